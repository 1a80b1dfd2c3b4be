/*
 * A ViewPager that shows neighbouring pages in its padding, turns off overscroll, and reorders
 * child drawing so the page nearest the pager's on-screen center is drawn on top.
 */
package com.sylalor.pro.imuslim.azan.portion.common.mzbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {

    private ArrayList<Integer> childCenterXAbs = new ArrayList<>();

    private SparseArray<Integer> childIndex = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Lets children draw into the padding area, so pages beside the current one stay visible.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override protected int getChildDrawingOrder(int childCount, int drawIndex) {
        // the order is cached and only rebuilt on the first draw index or when the child count changes;
        // children closest to the center are drawn last
        if (drawIndex == 0 || childIndex.size() != childCount) {
            childCenterXAbs.clear();
            childIndex.clear();
            int viewCenterX = getViewCenterX(this);
            for (int i = 0; i < childCount; i++) {
                // The key is the horizontal distance from the pager center; for example, distances
                // 200, 0, 200 become keys 200, 0, 201, which sort to 0, 200, 201, so drawIndex 0,
                // 1, 2 return children 2, 0, 1.
                int centerXAbs = Math.abs(viewCenterX - getViewCenterX(this.getChildAt(i)));
                if (childIndex.get(centerXAbs) != null) {
                    // ensure key is different
                    centerXAbs++;
                }
                childCenterXAbs.add(centerXAbs);
                childIndex.append(centerXAbs, i);
            }

            Collections.sort(childCenterXAbs);
        }
        return childIndex.get(childCenterXAbs.get(childCount - 1 - drawIndex));
    }

    private int getViewCenterX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Uses screen coordinates for both the pager and its children, so their centers compare in
        // the same frame.
        return location[0] + view.getWidth() / 2;
    }

}
