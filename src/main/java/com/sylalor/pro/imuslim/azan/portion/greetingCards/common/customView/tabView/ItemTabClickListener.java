/*
 * Callback that BottomTabView invokes after each click, passing the selected TabType.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.customView.tabView;

public interface ItemTabClickListener {
    void onItemTabClick(TabType type);
}
