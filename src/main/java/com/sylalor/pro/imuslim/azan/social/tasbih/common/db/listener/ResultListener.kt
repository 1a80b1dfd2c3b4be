/*
 * Callback contract that delivers either a typed result through onNext or an error message.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.common.db.listener

interface ResultListener<T> {
  fun onNext(result: T)
  fun onError(msg: String)
}
