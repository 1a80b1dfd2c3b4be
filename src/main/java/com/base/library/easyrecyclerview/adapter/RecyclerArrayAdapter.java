package com.base.library.easyrecyclerview.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * An adapter over a list of data with header and footer views and an optional load-more footer.
 * Adapter positions count the headers first; item clicks and getItem use data indexes.
 * Every data change notifies the whole list, so callers that notify again themselves stay consistent.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        /** The load-more footer came into view: load the next page. */
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * NONE: no load-more row. SHOW: the load-more layout after the last row. END: the no-more
     * layout, if one is set.
     */
    private static final int MORE_NONE = 0, MORE_SHOW = 1, MORE_END = 2;

    protected List<T> mObjects;
    protected OnItemClickListener mItemClickListener;
    private final Context mContext;
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private ProgressDialog progressDialog;

    private int moreLayout;
    private int noMoreLayout;
    private OnMoreListener moreListener;
    private int moreState = MORE_NONE;
    /**
     * True from the moment onMoreShow is posted until a page arrives, stopMore or setMore.
     * Repeated binds of the load-more row therefore ask only once.
     */
    private boolean loadingMore;

    private final ItemView moreView = new ItemView() {
        @Override
        public View onCreateView(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(moreLayout, parent, false);
            // A click asks the listener directly, whatever loadingMore says.
            view.setOnClickListener(v -> moreListener.onMoreClick());
            return view;
        }

        @Override
        public void onBindView(View headerView) {
            // Asks for the next page once per page shown; posted so the listener may change the data.
            if (loadingMore) return;
            loadingMore = true;
            headerView.post(() -> moreListener.onMoreShow());
        }
    };

    private final ItemView noMoreView = new ItemView() {
        @Override
        public View onCreateView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(noMoreLayout, parent, false);
        }

        @Override
        public void onBindView(View headerView) {
        }
    };

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * Copied into an ArrayList because the list from Arrays.asList rejects add and remove.
     */
    public RecyclerArrayAdapter(Context context, T[] objects) {
        this(context, new ArrayList<>(Arrays.asList(objects)));
    }

    /**
     * The list is kept, not copied: getAllData hands out this same list.
     */
    private RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return mContext;
    }

    public void add(T object) {
        mObjects.add(object);
        dataAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        mObjects.addAll(collection);
        // An empty collection counts as a last page and ends load-more.
        dataAdded(collection.size());
    }

    public void remove(T object) {
        // Removes only the first equal element. If none is equal nothing is removed, but the list
        // is still refreshed.
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void removeAll() {
        clear();
    }

    /** The live list: callers may change it and then notify. */
    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** The number of data items, without headers and footers. */
    public int getCount() {
        return mObjects.size();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void removeAllFooter() {
        footers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * Shows the given layout after the last item while pages keep coming; the listener hears when it
     * is shown. A page of no items, or stopMore, ends it.
     */
    public void setMore(int layoutRes, OnMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
        // With no data yet no load-more row shows; the first non-empty add turns it on.
        moreState = getCount() > 0 ? MORE_SHOW : MORE_NONE;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /** The layout shown once load-more has ended. */
    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void stopMore() {
        // Without a listener the state is left alone, so no no-more row appears.
        if (moreListener != null) moreState = MORE_END;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * A non-empty page shows load-more again and an empty one ends it. Without a listener this
     * only notifies.
     */
    private void dataAdded(int count) {
        if (moreListener != null) {
            moreState = count > 0 ? MORE_SHOW : MORE_END;
            loadingMore = false;
        }
        notifyDataSetChanged();
    }

    private ItemView eventView() {
        // A state whose layout was never set shows no row and adds nothing to getItemCount.
        if (moreState == MORE_SHOW && moreLayout != 0) return moreView;
        if (moreState == MORE_END && noMoreLayout != 0) return noMoreView;
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Shows a progress dialog on the adapter's context (an activity). */
    public void showLoading(boolean cancelable, String message) {
        if (progressDialog == null) progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void closeLoading() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        // Row order is headers, data, footers, then at most one load-more or no-more row. For
        // example, 1 header, 10 items, no footers and load-more on gives 12 rows.
        return headers.size() + getCount() + footers.size() + (eventView() == null ? 0 : 1);
    }

    /** Header and footer rows are typed by their ItemView; data rows are type 0. */
    private ItemView itemViewAt(int position) {
        if (position < headers.size()) return headers.get(position);
        // Returns null for a data row. For example, with 2 headers and 5 items, position 7 becomes
        // 0: the first footer, or the load-more or no-more row if there are no footers.
        position -= headers.size() + getCount();
        if (position < 0) return null;
        return position < footers.size() ? footers.get(position) : eventView();
    }

    private static int typeOf(ItemView view) {
        // The same ItemView object always maps to the same type, so a recycled row is matched to
        // the ItemView that created it.
        return -1 - System.identityHashCode(view) / 2;
    }

    @Override
    public int getItemViewType(int position) {
        ItemView view = itemViewAt(position);
        return view == null ? 0 : typeOf(view);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both load-more rows are searched whatever the state, so their types always resolve. A
        // type matching no ItemView falls through to the subclass's holder.
        List<ItemView> special = new ArrayList<>(headers);
        special.addAll(footers);
        special.add(moreView);
        special.add(noMoreView);
        for (ItemView view : special) {
            if (typeOf(view) != viewType) continue;
            // a header or footer inflated without a parent spans the list's width
            View row = view.onCreateView(parent);
            if (row.getLayoutParams() == null) row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Anonymous subclass because BaseViewHolder is abstract. onBindViewHolder binds these
            // rows through their ItemView, not setData.
            return new BaseViewHolder<Object>(row) {
            };
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        // Lets getDataPosition subtract the header count.
        holder.ownerAdapter = this;
        // The position is read at click time and headers are subtracted to give a data index.
        // While a change is pending it comes out negative.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(holder.getAdapterPosition() - headers.size());
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemView view = itemViewAt(position);
        // For example, position 3 with 2 headers binds getItem(1).
        if (view != null) view.onBindView(holder.itemView);
        else holder.setData(getItem(position - headers.size()));
    }
}
