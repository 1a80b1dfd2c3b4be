package com.sylalor.pro.imuslim.azan.portion.azkar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.muslim.base.fragment.BaseFragment
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.list.AzkarChildFragment
import com.sylalor.pro.imuslim.azan.portion.azkar.list.ScrollOffsetListener
import com.sylalor.pro.imuslim.azan.portion.common.ui.TitledFragmentAdapter
import kotlinx.android.synthetic.main.azkar_fragment_azkar.*

/**
 * The azkar tab of the main screen: the "new" and "top" feeds as two pages, and the post button, which
 * posts from the shown page and hides while a feed scrolls down.
 */
class AzkarFragment : BaseFragment(), ScrollOffsetListener {

    // Pages are built when the fragment is built. Index 0 is "new" and 1 is "top", the same order
    // as the titles, and currentItem picks by that index.
    private val pages = listOf("new", "top").map { type ->
        AzkarChildFragment().apply { arguments = Bundle().apply { putString("arguments_key", type) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.azkar_fragment_azkar, container, false)

    override fun initView() {
        pages.forEach { it.setScrollListener(this) }
        val titles = listOf(getString(R.string.azkar_new), getString(R.string.azkar_top))
        azkar_viewPager.adapter = TitledFragmentAdapter(fragmentManager, titles, pages)
        azkar_TabLayout.setupWithViewPager(azkar_viewPager)
    }

    override fun initData() {
        azkar_post_btn.setOnClickListener { pages[azkar_viewPager.currentItem].sendAzkar() }
    }

    override fun onScrollOffset(offset: Int) {
        // An offset of 0 leaves the button as it is. A positive offset hides it and a negative one
        // shows it. INVISIBLE keeps its space in the layout.
        if (offset != 0) azkar_post_btn.visibility = if (offset > 0) View.INVISIBLE else View.VISIBLE
    }
}
