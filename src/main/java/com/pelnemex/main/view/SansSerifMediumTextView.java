/*
 * Both constructors end in the two-argument one. That constructor sets the typeface after the
 * superclass has applied the XML attributes, so this family replaces any font set in the layout.
 */
package com.pelnemex.main.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view in the medium weight of the sans-serif family. */
public class SansSerifMediumTextView extends AppCompatTextView {

    public SansSerifMediumTextView(Context context) {
        this(context, null);
    }

    public SansSerifMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
