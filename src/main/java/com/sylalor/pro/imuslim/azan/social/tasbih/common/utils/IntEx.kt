/*
 * Pads an Int with zeros to at least two digits, so 7 becomes "07" and 123 stays "123".
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.common.utils

fun Int.to2String(): String {
  return String.format("%02d", this)
}
