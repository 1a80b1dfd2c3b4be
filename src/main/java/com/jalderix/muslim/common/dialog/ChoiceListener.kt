/*
 * Callback that ChoiceDialog calls with the newly chosen option's index.
 */
package com.jalderix.muslim.common.dialog

interface ChoiceListener {
    fun onSelect(index: Int)
}
