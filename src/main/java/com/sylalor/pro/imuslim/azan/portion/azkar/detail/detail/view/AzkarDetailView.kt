package com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view

import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarCommentBean

/**
 * Detail screen contract. The azkar's like, share and read counts and a comment's likes have
 * their own setters, so they can change without showing the whole azkar again.
 */
interface AzkarDetailView {

    fun showAzkar(azkar:AzkarBean)
    fun setCommentLikes(likes:Int)
    fun setAzkarShares(shares:Int)
    fun setAzkarLikes(likes:Int)
    fun setReads(reads:Int)

    fun showComments(comments:List<AzkarCommentBean>, isRefresh:Boolean)

    fun showComment(comment: AzkarCommentBean)

    fun showError(message:String)

    fun refreshComment(refreshType: String, count: String, isAdded: Boolean)

}
