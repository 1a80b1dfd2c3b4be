/*
 * Discards any Throwable it receives, serving as an RxJava error consumer that does nothing.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.image.gif

import io.reactivex.functions.Consumer

internal object NoOpErrorConsumer : Consumer<Throwable> {
    private fun ignoreError(ignored: Throwable) {}

    override fun accept(t: Throwable) {
        ignoreError(t)
    }
}
