package com.sylalor.pro.imuslim.azan.portion.common.mzbanner.holder;

/**
 * Makes a new view holder for each banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    /**
     * Called for every page instantiated, so each call should return a new holder.
     */
    VH createViewHolder();
}
