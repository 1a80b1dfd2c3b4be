/*
 * Shows a ViewPager with a row of dots laid over its bottom centre, both built in code. setPages
 * installs an adapter that makes each page through a fresh holder and rebuilds one dot per item,
 * and a page change listener recolours the dots. start and pause post or cancel a Runnable that
 * advances one page per tick, wraps at the end, and posts itself again until removed.
 */
package com.sylalor.pro.imuslim.azan.portion.common.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.sylalor.pro.imuslim.azan.portion.common.mzbanner.holder.MZHolderCreator;
import com.sylalor.pro.imuslim.azan.portion.common.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that moves on to the next page every few seconds while started, with a row of dots
 * marking the shown page. Each page's view comes from a holder made by the given creator.
 */
public class MZBannerView<T> extends RelativeLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /** How long a page stays before the banner moves on. */
    private static final int PAGE_TIME = 3000;

    private final CustomViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Bound to the looper of the thread that creates the view, so ticks run on that thread.
     */
    private final Handler handler = new Handler();
    private List<T> pages = new ArrayList<>();
    private BannerPageClickListener clickListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With three pages the index goes 0, 1, 2, 0. With one page or none it stays put, and
            // the modulo never divides by zero.
            if (pages.size() > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            // Reposts itself even when it does not move, so ticking continues until pause.
            handler.postDelayed(this, PAGE_TIME);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CustomViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The time in ms that moving from one page to the next takes. */
    public void setDuration(final int duration) {
        try {
            // Swaps ViewPager's private scroller by reflection. A missing field name throws and is
            // rethrown as an IllegalStateException.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new Scroller(getContext()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // Every scroll, swipes included, now uses the given duration in place of the
                    // one passed in.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setPages(final List<T> pages, final MZHolderCreator<? extends MZViewHolder<T>> creator) {
        this.pages = pages;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(getContext());
                // Each position gets a new holder and view; nothing is reused across instantiate
                // calls.
                holder.onBind(getContext(), position, pages.get(position));
                view.setOnClickListener(v -> {
                    // Read at click time, so a listener set after setPages still receives clicks.
                    if (clickListener != null) clickListener.onPageClick(v, position);
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        // Six dp in pixels. At density 2.0 a dot is 12 px square, with 6 px side margins and 12 px
        // top and bottom.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(new View(getContext()), params);
        }
        // Marks the first dot because a new adapter shows page 0; onPageSelected handles later
        // changes.
        markIndicator(0);
    }

    private void markIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    /** Starts moving through the pages. */
    public void start() {
        // Removing first keeps repeated start calls from stacking several Runnables.
        handler.removeCallbacks(next);
        handler.postDelayed(next, PAGE_TIME);
    }

    public void pause() {
        handler.removeCallbacks(next);
    }
}
