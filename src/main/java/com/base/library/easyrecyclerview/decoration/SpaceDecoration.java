/*
 * Computes each item's offsets from its adapter position and, under a GridLayoutManager, its span
 * index. Header and footer rows return early with no offsets, or with side and bottom space when
 * that is asked for.
 */
package com.base.library.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Even space between the items of a vertical list or grid: with edge-side padding also at the left
 * and right edges, with start padding also above the first row; headers and footers get space only
 * when asked.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Without a RecyclerArrayAdapter there are no headers, and every one of the state's items
        // counts as data.
        int headers = 0, count = state.getItemCount();
        if (parent.getAdapter() instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) parent.getAdapter();
            headers = adapter.getHeaderCount();
            count = adapter.getCount();
        }
        int edge = paddingEdgeSide ? space : 0;
        if (position < headers || position >= headers + count) {
            if (paddingHeaderFooter) outRect.set(edge, 0, edge, space);
            return;
        }
        int index = position - headers;
        int spans = 1, column = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        if (paddingEdgeSide) {
            // Splits space so that each gap between columns adds up to space and every cell gets
            // the same side total. With space 12 and 3 spans, the columns get left/right 12/4, 8/8
            // and 4/12, so both edges are 12 and both inner gaps are 4 + 8 = 12.
            outRect.left = space - column * space / spans;
            outRect.right = (column + 1) * space / spans;
        } else {
            // The same split with no outer edge: 0/8, 4/4 and 8/0 for space 12 and 3 spans.
            // Integer division can leave a one-pixel difference when spans does not divide space.
            outRect.left = column * space / spans;
            outRect.right = space - (column + 1) * space / spans;
        }
        // Only the first row's items, those with a data index below the span count, get top space.
        // Every row gets space below, which also separates the rows.
        outRect.top = paddingStart && index < spans ? space : 0;
        outRect.bottom = space;
    }
}
