package com.base.muslim.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.base.library.utils.AbNumberUtil;

/**
 * A TextView that shows the digits of its text as Arabic-Indic digits.
 */
public class ArNumberTextView extends AppCompatTextView {

    public ArNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text is rebuilt as a plain String, so spans are lost; null stays null.
        super.setText(text == null ? null : AbNumberUtil.convertToNumber(text.toString()), type);
    }
}
