/*
 * Callback interface that receives a single integer value.
 */
package com.jalderix.muslim.common.player

interface ValueListener {
    fun onValue(value: Int)
}
