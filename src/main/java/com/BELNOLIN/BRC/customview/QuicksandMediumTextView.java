/*
 * A read-only text view that always uses the medium Quicksand font. Every constructor ends in
 * init, so the asset font replaces any typeface the superclass applied from XML or styles.
 */
package com.BELNOLIN.BRC.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Textview with Quicksand-Medium.ttf font
 */

public class QuicksandMediumTextView extends AppCompatTextView {

    public QuicksandMediumTextView(Context context) {
        super(context);
        init();
    }

    public QuicksandMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuicksandMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each call builds a new Typeface from the assets folder, so every instance of this view loads
     * the font file on its own.
     */
    private void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Quicksand-Medium.ttf");
        setTypeface(tf);
    }

}
