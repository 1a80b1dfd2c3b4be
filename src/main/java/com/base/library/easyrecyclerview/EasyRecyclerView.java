/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and layers an empty view over the list inside one
 * inner FrameLayout, so that one of the two is shown at a time. Adapter updates reach
 * dataObserver, which calls showRecyclerIfData to pick the list or the empty view from the
 * adapter's counts. setAdapter shows the list straight away, whatever its size. The constructor
 * must build content before setEmptyView runs, because that method adds to content and reads the
 * list's visibility.
 */
package com.base.library.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.base.library.R;
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView inside a pull-to-refresh layout, with an empty view (attribute app:layout_empty,
 * by default @layout/view_empty) shown by showEmpty, or when an update leaves the list without rows, until the
 * adapter has data again.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout ptrLayout;
    private final FrameLayout content;
    private final RecyclerView recyclerView;
    private View emptyView;

    /**
     * RecyclerArrayAdapter reports every change through notifyDataSetChanged, which lands in
     * onChanged; insert ranges from other adapters land in onItemRangeInserted.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showRecyclerIfData();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showRecyclerIfData();
        }
    };

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
        // Falls back to view_empty when the attribute is absent, and the TypedArray is recycled
        // right after this one read.
        int emptyLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, R.layout.view_empty);
        a.recycle();
        ptrLayout = new SwipeRefreshLayout(context);
        // Pull-to-refresh works only once a refresh listener is set.
        ptrLayout.setEnabled(false);
        content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        content.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ptrLayout.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The refresh layout's direct child is content, which never scrolls itself, so without
        // this callback a pull would start a refresh while the list is scrolled down;
        // canScrollVertically(-1) is true unless the list is at its top.
        ptrLayout.setOnChildScrollUpCallback((parent, child) -> recyclerView.canScrollVertically(-1));
        addView(ptrLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Inflated against content only for its layout params; setEmptyView does the adding.
        setEmptyView(LayoutInflater.from(context).inflate(emptyLayout, content, false));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        // Unregistering keeps an old adapter's updates from switching the views of this one.
        if (old != null) old.unregisterAdapterDataObserver(dataObserver);
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
        showRecycler();
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setEmptyView(View view) {
        if (emptyView != null) content.removeView(emptyView);
        emptyView = view;
        content.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A new empty view takes the opposite of the list's state: it is GONE while the list is
        // VISIBLE, and it shows at once after showEmpty has made the list INVISIBLE.
        view.setVisibility(recyclerView.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** Hides the list behind the empty view until the adapter reports data. */
    public void showEmpty() {
        recyclerView.setVisibility(INVISIBLE);
        emptyView.setVisibility(VISIBLE);
    }

    private void showRecycler() {
        emptyView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    private void showRecyclerIfData() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // For a RecyclerArrayAdapter only data rows count, so headers and footers alone do not
        // hide the empty view. With 2 headers and no data, count is 0 but getItemCount is 2, so
        // neither branch runs and the views stay as they were; with no rows at all, showEmpty
        // runs.
        int count = adapter instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
        if (count > 0) showRecycler();
        else if (adapter.getItemCount() == 0) showEmpty();
    }

    public void setRefreshing(boolean refreshing) {
        ptrLayout.setRefreshing(refreshing);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        ptrLayout.setEnabled(true);
        ptrLayout.setOnRefreshListener(listener);
    }
}
