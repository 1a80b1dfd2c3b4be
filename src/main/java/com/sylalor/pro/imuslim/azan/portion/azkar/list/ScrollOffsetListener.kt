/*
 * Receives the vertical scroll deltas forwarded from the azkar list.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.list

interface ScrollOffsetListener {
	fun onScrollOffset(offset: Int)
}
