/*
 * Shows one comment's avatar, author name, time, text and like count in a list header, and toggles
 * that comment's like state through server requests. onBindView looks up the views, fills them
 * from the bean, and then attaches the click handler to the like icon. A click from a logged-in
 * user records the requested state in sentLike and sends whichever request reverses the icon's
 * selected state, through an HttpManager that reports back to this class. onNext applies the
 * recorded state and the new count and passes both to the LikeStateListener, while onError only
 * shows a toast.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.replyComments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.like.DislikeCommentsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.comment.like.LikeCommentsApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarCommentBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils

class CommentHeaderHolder(val context: Context,private val listener:LikeStateListener,val bean:AzkarCommentBean,val azkarType:String) : RecyclerArrayAdapter.ItemView,HttpOnNextListener{

    /**
     * The context must be an RxAppCompatActivity, and the cast only runs when a click first sends
     * a request, so any other Context type fails at that point instead of at construction.
     */
    private val httpManager: HttpManager by lazy { HttpManager(this,(context as RxAppCompatActivity)) }
    private val likeCommentsApi: LikeCommentsApi by lazy {
        LikeCommentsApi()
    }
    private val dislikeCommentsApi: DislikeCommentsApi by lazy {
        DislikeCommentsApi()
    }
    /**
     * The icon's isSelected flag holds the like state on screen and decides which request the next
     * click sends.
     */
    private lateinit var zanBtn:ImageView
    private lateinit var likePeopleNum: TextView
    private lateinit var content: TextView
    private lateinit var userName: TextView
    private lateinit var createTime: TextView
    private lateinit var userImage: ImageView
    /** The like state that the last like or unlike request asked for. */
    private var sentLike = false
    override fun onCreateView(parent: ViewGroup?): View {
        // The view is inflated without a parent, so it is not attached here; the adapter attaches
        // it.
        return View.inflate(context,R.layout.azkar_reply_azkar_comments_header_layout,null)
    }

    override fun onBindView(headerView: View) {
        bindViews(headerView)
        bindHeaderData()
        bindListeners()
    }

    private fun bindViews(headerView: View) {
        userImage=headerView.findViewById(R.id.comments_detail_userImage)
        userName=headerView.findViewById(R.id.comments_detail_userName)
        createTime=headerView.findViewById(R.id.comments_detail_createTime)
        content=headerView.findViewById(R.id.comments_detail_content)
        likePeopleNum=headerView.findViewById(R.id.comment_like_people_num)
        zanBtn=headerView.findViewById(R.id.reply_comment_zan)
    }
    private fun bindHeaderData(){
        Glide.with(context).asBitmap()
                .load(bean.avatar)
                .apply(RequestOptions().placeholder(R.mipmap.user_default_photo))
                .into(userImage)
        userName.text=bean.commenter_name
        createTime.text=AzkarUtils.getCreateTime(bean.comment_time.toLong())
        content.text=bean.content
        likePeopleNum.text=bean.cnt_like.toString()
        // Only a value of 1 counts as liked, and any other value shows the unliked icon.
        if(bean.like==1){
            showLike()
        }else{
            showUnlike()
        }
    }

    private fun showUnlike() {
        zanBtn.setImageResource(R.mipmap.like_ic)
        zanBtn.isSelected = false
    }

    private fun showLike() {
        zanBtn.setImageResource(R.mipmap.like_ic_s)
        zanBtn.isSelected = true
    }

    private fun bindListeners() {
        zanBtn.setOnClickListener {
            if(!AzkarUtils.isLogin(context)){
                return@setOnClickListener
            }
            // Both requests are prepared; the one sent depends on the current like state
            dislikeCommentsApi.toDislikeComment(bean.id.toString(),azkarType)
            likeCommentsApi.toLikeComment(bean.id.toString(),azkarType)
            // Example: if the icon is selected (liked), sentLike becomes false and the dislike
            // request goes out; if it is unselected, sentLike becomes true and the like request is
            // sent.
            sentLike = !zanBtn.isSelected
            httpManager.doHttpDeal(if(zanBtn.isSelected) dislikeCommentsApi else likeCommentsApi)
        }
    }

    /**
     * The icon takes the state its request asked for only after the server answers, so the shown
     * state matches the server; a failed request leaves it as it was.
     */
    override fun onNext(resulte: String, method: String) {
        if(!sentLike){
            showUnlike()
        }else{
            showLike()
        }
        // The response body is shown as the new count exactly as received, without parsing.
        likePeopleNum.text = resulte
        // showLike or showUnlike has just set isSelected, so the listener receives the state the
        // server confirmed.
        listener.onLikeChanged(resulte,zanBtn.isSelected)


    }

    override fun onError(e: ApiException, method: String) {
        // The listener is not called, so nothing outside this header hears about the failure.
        AzkarUtils.showToast(context,e.displayMessage)
    }
}
