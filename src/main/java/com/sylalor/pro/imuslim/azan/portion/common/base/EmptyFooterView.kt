/*
 * Provides a RecyclerArrayAdapter item view that shows only the no-content image, built fresh each
 * time onCreateView runs.
 */
package com.sylalor.pro.imuslim.azan.portion.common.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.sylalor.pro.imuslim.azan.portion.R

class EmptyFooterView(private val context: Context) : RecyclerArrayAdapter.ItemView {

    override fun onCreateView(parent: ViewGroup?): View {
        val imageView = ImageView(context)
        imageView.setImageResource(R.mipmap.no_content_img)
        return imageView
    }

    /**
     * Nothing is bound because the image is fixed when the view is created.
     */
    override fun onBindView(headerView: View?) {

    }
}
