/*
 * AppCompatTextView with one extra setter that can switch the view to right-to-left text direction
 * while setting its text.
 */
package com.selriren.quran.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView for Sindhi text, which reads right to left. */
public class SindhiTextView extends AppCompatTextView {
    public SindhiTextView(Context context) {
        super(context);
    }

    public SindhiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text; rightToLeft sets the view's text direction to right to left. */
    public void setSindhiText(String text, boolean rightToLeft) {
        setText(text);
        // Passing false leaves whatever direction the view already had. It does not switch back to
        // left-to-right.
        if (rightToLeft) {
            setTextDirection(View.TEXT_DIRECTION_RTL);
        }
    }
}
