package com.base.muslim.weak

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/**
 * A read-only property delegate that keeps its value only weakly: `val a by WeakDelegate { x }`
 * gives x, or null once x has been collected.
 */
class WeakDelegate<T>(initializer: () -> T) {
    /**
     * The initializer runs once, at construction; only a weak reference to its result is kept.
     */
    private val reference = WeakReference(initializer())

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference.get()
}
