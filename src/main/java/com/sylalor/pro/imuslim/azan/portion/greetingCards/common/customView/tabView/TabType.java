/*
 * Identifies which of BottomTabView's three buttons was last clicked.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.customView.tabView;

public enum TabType {
    TAB_AA,
    TAB_COLOR,
    TAB_ARRANGEMENT
}
