package com.base.library.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A holder built from a layout resource; subclasses bind one item in setData.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    /** Set by the RecyclerArrayAdapter that created this holder. */
    RecyclerArrayAdapter<?> ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflated with the parent's layout params but not attached; RecyclerView adds the row itself.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    /**
     * Unchecked cast: the caller's target type must match the view with that id, or a
     * ClassCastException follows. Returns null when no view has the id.
     */
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The index of this holder's item in the adapter's data, headers not counted. */
    protected int getDataPosition() {
        // Without an owner adapter the adapter position is returned as it is. NO_POSITION (-1)
        // stays negative after the subtraction.
        return getAdapterPosition() - (ownerAdapter == null ? 0 : ownerAdapter.getHeaderCount());
    }
}
