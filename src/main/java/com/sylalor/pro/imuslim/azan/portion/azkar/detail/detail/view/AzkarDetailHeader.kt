/*
 * Shows one azkar as the header item of a recycler list and sends its like, unlike and share
 * requests. onCreateView must run before onBindView, because bindViews reads rootView, and
 * bindData and the click listeners read the views it finds. A tap on the like area records the
 * wanted state in sentLike and sends a request through httpManager. The reply comes back in
 * onNext, which updates the icon, the count, the bean and detailView. The share dialog calls back
 * onShareClicked, whose reply updates the share count the same way.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.detail.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.base.library.retrofit_rx.exception.ApiException
import com.base.library.retrofit_rx.http.HttpManager
import com.base.library.retrofit_rx.listener.HttpOnNextListener
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.base.library.utils.FirebaseUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.like.DislikeAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.like.LikeAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.api.share.ShareAzkarApi
import com.sylalor.pro.imuslim.azan.portion.azkar.common.bean.AzkarBean
import com.sylalor.pro.imuslim.azan.portion.azkar.common.share.AzkarShareDialog
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.AzkarUtils
import com.sylalor.pro.imuslim.azan.portion.azkar.common.utils.LikeStatusUtils
import java.util.Locale

class AzkarDetailHeader(
    val context: Context,
    val azkarBean: AzkarBean,
    private val detailView: AzkarDetailView
) : RecyclerArrayAdapter.ItemView, HttpOnNextListener, AzkarShareDialog.ShareListener {

    private lateinit var rootView: View
    private lateinit var userImage: ImageView
    private lateinit var userName: TextView
    private lateinit var createTime: TextView
    private lateinit var readPeople: TextView
    private lateinit var content: TextView
    private lateinit var zanLayout: LinearLayout
    private lateinit var zanIcon: ImageView
    private lateinit var zanNum: TextView
    private lateinit var shareLayout: LinearLayout
    private lateinit var officialAzkarTitle: TextView
    private lateinit var officialImage: ImageView
    /** The like state that the last like or unlike request asked for. */
    private var sentLike = false

    /**
     * Created on first use, so a header that is never tapped makes no manager. The cast requires
     * context to be an RxAppCompatActivity, and this header is the listener that receives every
     * reply in onNext or onError.
     */
    private val httpManager by lazy { HttpManager(this, context as RxAppCompatActivity)}
    /**
     * Each request reuses the same api instance, and onNext compares its method against the
     * reply's method to tell the three kinds of reply apart.
     */
    private val likeAzkarApi by lazy { LikeAzkarApi()}
    private val dislikeAzkarApi by lazy { DislikeAzkarApi()}
    private val shareAzkarApi by lazy { ShareAzkarApi()}

    override fun onCreateView(parent: ViewGroup?): View {
        // Inflated with no parent. The view is kept in rootView, where bindViews looks up every
        // child.
        rootView = View.inflate(context, R.layout.azkar_detail_header, null)
        return rootView
    }

    override fun onBindView(view: View?) {
        // The lookups must come first, because bindData and bindClickListeners use these lateinit
        // fields and would throw if they were unset.
        bindViews()
        bindData()
        bindClickListeners()
    }

    private fun bindViews() {
        // 初始化View
        userImage = rootView.findViewById(R.id.azkar_detail_userImage)
        userName = rootView.findViewById(R.id.azkar_detail_userName)
        createTime = rootView.findViewById(R.id.azkar_detail_createTime)
        readPeople = rootView.findViewById(R.id.azkar_detail_readPeople)
        content = rootView.findViewById(R.id.azkar_detail_content)
        zanLayout = rootView.findViewById(R.id.azkar_detail_duas_layout)
        zanNum = rootView.findViewById(R.id.detail_duas_num)
        zanIcon = rootView.findViewById(R.id.detail_duas_icon)
        shareLayout = rootView.findViewById(R.id.azkar_detail_share_layout)
        officialAzkarTitle = rootView.findViewById(R.id.offical_azkar_title)
        officialImage = rootView.findViewById(R.id.official_azkar_image)
    }

    private fun bindData() {
        // 设置参数
        if (TextUtils.isEmpty(azkarBean.officialTitle)) {
            Glide.with(context)
                .asBitmap()
                .load(azkarBean.avatar)
                .apply(RequestOptions().placeholder(R.mipmap.user_default_photo))
                .into(userImage)

            // When the anonymous flag is set, the localized anonymous label replaces the poster's
            // name.
            userName.text = if (azkarBean.isIs_anonymous) {
                context.getString(R.string.azkar_Anonymously)
            } else {
                azkarBean.uname
            }
        } else {
            officialAzkarTitle.visibility = View.VISIBLE
            officialImage.visibility = View.VISIBLE

            userName.setTextColor(context.resources.getColor(R.color.c_00732F))
            userName.text = context.getString(R.string.app_name)

            userImage.setImageResource(R.mipmap.ic_launcher)
            officialAzkarTitle.text = azkarBean.officialTitle
            Glide.with(context)
                .load(azkarBean.bless_background)
                .into(officialImage)
        }

        val language = Locale.getDefault().language
        // Only the language code is checked, so any code containing "ar" takes the Arabic form.
        createTime.text = if (language.contains("ar")) {
            getArabicReleaseText()
        } else {
            getReleaseText()
        }

        content.text = azkarBean.content
        readPeople.text = context.getString(R.string.azkar_people_readed, azkarBean.cnt_read.toString())

        // Only a value of exactly 1 shows the liked style. Any other value shows the unliked
        // style, and both show cnt_like.
        if (azkarBean.like == 1) {
            LikeStatusUtils.changeToLikeStatus(context, zanIcon, zanNum, zanLayout, azkarBean.cnt_like.toString())
        } else {
            LikeStatusUtils.changeToDislikeStatus(context, zanIcon, zanNum, zanLayout, azkarBean.cnt_like.toString())
        }
    }

    private fun getArabicReleaseText(): String {
        var text = context.getString(R.string.azkar_released)
        // The placeholder is removed and the time is appended after a space, so the time always
        // follows the text instead of sitting where the placeholder was.
        text = text.replace("%1\$s", "")
        return "$text ${AzkarUtils.getCreateTime(azkarBean.create_date.toLong())}"
    }

    @SuppressLint("StringFormatInvalid")
    private fun getReleaseText(): String {
        // Here the formatted time fills the string's first placeholder.
        return context.getString(R.string.azkar_released, AzkarUtils.getCreateTime(azkarBean.create_date.toLong()))
    }

    private fun bindClickListeners() {
        zanLayout.setOnClickListener {
            // When AzkarUtils.isLogin returns false, the tap ends here and no request is sent.
            if (!AzkarUtils.isLogin(context)) {
                return@setOnClickListener
            }
            // The selected state of the icon is the like state shown; it changes only in onNext,
            // so a second tap before the reply repeats the same request.
            sentLike = !zanIcon.isSelected
            // An icon that is already selected sends the unlike request, and an unselected one
            // sends the like request.
            if (zanIcon.isSelected) {
                dislike()
            } else {
                like()
            }
        }

        shareLayout.setOnClickListener {
            // The dialog receives this header as its listener, so choosing a share target leads to
            // onShareClicked.
            AzkarShareDialog.create(context)
                .setOtherVisibility(2)
                .setAzkarBean(azkarBean)
                .setListener(this@AzkarDetailHeader)
                .show()

            // Analytics
            val bundle = Bundle()
            // Each share tap reports an analytics event carrying the azkar id, whether or not the
            // share goes ahead.
            bundle.putString("banner_shareduas", "1")
            bundle.putString("banner_shareduas_id", azkarBean.id)
            FirebaseUtils.getInstance().report(context.getString(R.string.a_click_shareduas), bundle)
        }
    }

    override fun onShareClicked() {
        // An empty title gives "user_azkar" and any other title gives "offical_azkar". like and
        // dislike use the same rule.
        val azkarType = if (TextUtils.isEmpty(azkarBean.title)) "user_azkar" else "offical_azkar"
        shareAzkarApi.toShareAzkar(azkarBean.id, azkarType)
        httpManager.doHttpDeal(shareAzkarApi)
    }

    /**
     * The analytics event is reported only for azkar with a non-empty title. Every like request is
     * still sent.
     */
    private fun like() {
        var azkarType = "user_azkar"
        if (!TextUtils.isEmpty(azkarBean.title)) {
            azkarType = "offical_azkar"

            // Analytics
            val bundle = Bundle()
            bundle.putString("banner_duasforthis", "1")
            bundle.putString("banner_duasforthis_id", azkarBean.id)
            FirebaseUtils.getInstance().report(context.getString(R.string.a_click_duasforthis), bundle)
        }
        likeAzkarApi.toLikeAzkar(azkarBean.id, azkarType)
        httpManager.doHttpDeal(likeAzkarApi)
    }

    private fun dislike() {
        val azkarType = if (TextUtils.isEmpty(azkarBean.title)) "user_azkar" else "offical_azkar"
        dislikeAzkarApi.dislikeAzkar(azkarBean.id, azkarType)
        httpManager.doHttpDeal(dislikeAzkarApi)
    }

    /**
     * For example, if sentLike is true and the body is "12", then like becomes 1, cnt_like becomes
     * 12, the icon takes the liked style showing 12, and detailView receives 12. The body must be
     * a plain integer for toInt to succeed.
     */
    override fun onNext(resulte: String, method: String) {
        // Like and dislike share one branch: the reply shows the state its request asked for, and
        // the bean keeps it for the next bind. The body is taken as the new like count.
        if (method == likeAzkarApi.method || method == dislikeAzkarApi.method) {
            azkarBean.like = if (sentLike) 1 else 0
            azkarBean.cnt_like = resulte.toInt()
            if (!sentLike) {
                LikeStatusUtils.changeToDislikeStatus(context, zanIcon, zanNum, zanLayout, resulte)
            } else {
                LikeStatusUtils.changeToLikeStatus(context, zanIcon, zanNum, zanLayout, resulte)
            }
            // 返回的是点赞数
            detailView.setAzkarLikes(resulte.toInt())
        } else if (method == shareAzkarApi.method) {
            // 注意，返回值是 AzkarBean 的集合，但是我们只需要集合中的第一个AzkarBean的分享数
            val list = JSONObject.parseArray(resulte, AzkarBean::class.java)
            // 返回的是分享数
            detailView.setAzkarShares(list[0].cnt_shared)
        }
    }

    /**
     * Failures of all three requests end here with a toast only. The icon, the count and the bean
     * keep their earlier values, so a later tap sends the same request again.
     */
    override fun onError(e: ApiException, method: String) {
        AzkarUtils.showToast(context, e.displayMessage)
    }
}
