package com.base.muslim.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.base.share_data.ShareSparse;
import com.base.share_data.user.User;

/**
 * A TextView for Quran text in the user's chosen font.
 */
public class SpTextView extends AppCompatTextView {

    public SpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the typeface from assets/fonts/ named by the user's font; a missing file keeps the
     * current one.
     */
    public void applyStyle() {
        // Read on each call, so the current font choice is used.
        User user = (User) ShareSparse.getValueBy(ShareSparse.USER);
        try {
            // createFromAsset throws for a missing file, which the catch below turns into a log
            // entry, leaving the current typeface.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + user.getSpFontTtf()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
