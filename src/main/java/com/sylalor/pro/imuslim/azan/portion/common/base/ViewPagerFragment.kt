/*
 * Turns pager visibility changes into page hooks, plus a first-visible hook that fires once. Hint
 * changes count only after a root view is set through setContentView. onViewCreated covers the
 * case where the page was already visible before any hint was handled, and both paths go through
 * onUserVisibilityChanged. initView and initData just forward to setupViews and onLazyLoad.
 */
package com.sylalor.pro.imuslim.azan.portion.common.base

import android.os.Bundle
import android.view.View

import com.base.muslim.base.fragment.BaseFragment

import java.util.HashMap

abstract class ViewPagerFragment : BaseFragment() {
    protected var rootView: View? = null
    /**
     * This becomes true once a hint has been handled with a root view, which stops onViewCreated
     * from reporting visibility a second time.
     */
    private var hasLoaded: Boolean = false
    /**
     * Pairs the notifications so that hidden is reported only after visible; for example, hints
     * true, false, false give visible, hidden, then nothing.
     */
    private var isVisibleNotified: Boolean = false
    private var firstVisibleNotified: Boolean = false

    protected fun setContentView(rootView: View?) {
        this.rootView = rootView
    }

    protected fun getContentView(): View? {
        return rootView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before setContentView are dropped entirely.
        if (rootView == null) {
            return
        }
        hasLoaded = true
        if (isVisibleToUser) {
            onUserVisibilityChanged(true)
            isVisibleNotified = true
        } else if (isVisibleNotified) {
            onUserVisibilityChanged(false)
            isVisibleNotified = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasLoaded && userVisibleHint) {
            onUserVisibilityChanged(true)
            isVisibleNotified = true
        }
    }

    /**
     * By default tells the page hooks below; the first time visible also counts as onFirstVisible.
     */
    open fun onUserVisibilityChanged(visible: Boolean) {
        onPageSelected(visible)
        onFragmentVisibleChange(visible)
        // firstVisibleNotified is never reset, so onFirstVisible runs at most once for each
        // fragment instance.
        if (visible && !firstVisibleNotified) {
            firstVisibleNotified = true
            onFirstVisible()
        }
    }

    open fun onPageSelected(fragmentIsVisible: Boolean) {}

    open fun onFragmentVisibleChange(isVisibleToUser: Boolean) {}

    open fun onFirstVisible() {}

    /** Builds the views; runs from initView, before the first visibility is reported. */
    open fun setupViews() {}

    open fun onLazyLoad() {}

    override fun initView() {
        setupViews()
    }

    override fun initData() {
        onLazyLoad()
    }

    fun logEvent(event: String, params: Bundle) {
        report(event, params)
    }

    fun logSimpleEvent(event: String) {
        report(event)
    }


    private var cachedViews: HashMap<Int, View?>? = null

    fun findCachedView(resId: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        // A missing id caches null and is searched again on the next call.
        var view: View? = cachedViews!![resId]
        if (view == null) {
            // With no fragment view, this returns null and caches nothing.
            val rootView = this.view ?: return null
            view = rootView.findViewById(resId)
            cachedViews!![resId] = view
        }
        return view
    }

    fun clearCachedViews() {
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
