/*
 * Draws a divider under the data rows of a list. getItemOffsets reserves height pixels below each
 * data row, and onDraw paints a rectangle into that gap; both go through isData, so they agree on
 * which rows get one.
 */
package com.base.library.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A line of the given colour and height below each data item, inset by the left and right padding.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    /**
     * With a RecyclerArrayAdapter, only positions in [headers, headers + count) are data: 1 header
     * and 3 items give positions 1 to 3, leaving the header at 0 and any footer at 4 bare. Other
     * adapters treat every position as data except NO_POSITION (-1), which a view being removed
     * can report.
     */
    private boolean isData(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        if (!(parent.getAdapter() instanceof RecyclerArrayAdapter)) return position >= 0;
        RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) parent.getAdapter();
        return position >= adapter.getHeaderCount() && position < adapter.getHeaderCount() + adapter.getCount();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isData(parent, view)) outRect.bottom = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isData(parent, child)) continue;
            // The reserved gap lies past the child's bottom margin, so the rectangle starts there.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft() + paddingLeft, top, parent.getWidth() - parent.getPaddingRight() - paddingRight, top + height, paint);
        }
    }
}
