/*
 * Callback receiving the index of a tapped ScriptureClickSpan.
 */
package com.jalderix.muslim.common.view.article

interface ScriptureClickListener {
    fun onClick(index: Int)
}
