package com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view

import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarCommentBean

/**
 * Detail screen contract. Like, dislike, share and read counts have their own setters, so they
 * can change without showing the whole azkar again.
 */
interface AzkarDetailView {

    fun showAzkar(azkar:AzkarBean)
    fun setLikes(likes:Int)
    fun setDislikes(dislikes:Int)
    fun setShares(shares:Int)
    fun setReads(reads:Int)

    fun showComments(comments:List<AzkarCommentBean>, isRefresh:Boolean)

    fun showComment(comment: AzkarCommentBean)

    fun showError(message:String)

    fun showMessage(title: String, message: String, dismiss: Boolean)

}
