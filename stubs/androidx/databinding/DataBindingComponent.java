/*
 * Stand-in for the androidx data binding runtime's DataBindingComponent (not served): this app has no
 * instance binding adapters, so it declares nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
