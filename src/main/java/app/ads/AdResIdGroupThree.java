package app.ads;

public final class AdResIdGroupThree {
    // Generated resource id
    public static final int resourceId;

    static {
        // Static-block assignment keeps this out of compile-time constant folding, and every
        // reader gets it from this class.
        resourceId = 2131755111;
    }
}
