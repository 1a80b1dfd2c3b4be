/*
 * Lets the user style a greeting card and then share it as an image. Glide loads a background
 * image and a card image, and the card text comes from the Text bean passed in the extras. Three
 * bottom-tab fragments call back through EditCardListener to change the text's size, font, color,
 * opacity, alignment and shadow. Sending captures cards_total_layout as a bitmap, adds a
 * watermark, saves it as a JPEG and opens a share dialog. The app picked in that dialog receives
 * the saved file. readArguments must run before loadPictures, and showFirstFragment before any tab
 * switch, because both rely on lateinit fields.
 */
package com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards

import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.widget.LinearLayout
import com.base.library.utils.AbImageUtil
import com.base.muslim.tipsdialog.TipsDialog
import com.base.muslim.base.activity.InitActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sylalor.pro.imuslim.azan.portion.R
import com.sylalor.pro.imuslim.azan.portion.common.ui.ShareHelper
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.customView.tabView.TabType
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Pictures
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.model.bean.Text
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.share.CardsShareDialog
import com.sylalor.pro.imuslim.azan.portion.greetingCards.common.utils.Constant
import com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.listener.EditCardListener
import com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.aa.AaFragment
import com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.align.AlignFragment
import com.sylalor.pro.imuslim.azan.portion.greetingCards.editCards.color.ColorFragment
import io.reactivex.Observable
import kotlinx.android.synthetic.main.greeting_cards_activity_edit_cards.*
import watermark.wyf.com.watermarkdemo.watermark.WatermarkUtil
import java.io.File

class EditActivity :  InitActivity(), TipsDialog.TipsDialogListener
        , CardsShareDialog.OnShareAppListener, EditCardListener {

    // Holds the card's text-image URL and its original text; it is set only by readArguments, so
    // reading it earlier throws.
    private lateinit var textBean: Text
    // Holds the background picture URL and an optional text color, which loadPictures and
    // CardBitmapTarget both read.
    private lateinit var pictureBean: Pictures

    override fun prepare() {
        setContentView(R.layout.greeting_cards_activity_edit_cards)
        super.prepare()
    }

    override fun initView() {
        readArguments()
        loadPictures()
        showFirstFragment()
        bindEditListeners()
    }

    override fun initData() {
        setupToolbar()
        setupCardLayout()
        setupTabs()
        setSendClickListener()
        setCardClickListeners()
    }

    //---------------------------------------------------------------------------------------------
    //Bitmap
    inner class CardBitmapTarget: SimpleTarget<Bitmap>() {
        /**
         * Keeps the bitmap so that setColor can recolor it later; without a text_color the bitmap
         * is shown unchanged.
         */
        override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
            cardBitmap = resource
            //设置卡片图片
            if (TextUtils.isEmpty(pictureBean.text_color)){

                text_Drag_ImageView.setImageBitmap(cardBitmap)
                return
            }

            val  colorString =pictureBean.text_color
            // The color is accepted with or without a leading '#', so "FF0000" is parsed as
            // "#FF0000".
            val colorInt = if (colorString[0].toString() == "#") {
                Color.parseColor(colorString)
            } else {
                Color.parseColor("#$colorString")
            }
            text_Drag_ImageView.setBitmapWithColor(cardBitmap,colorInt)
        }
    }
    // Stays null until Glide delivers the card image, which is why setColor checks it before
    // tinting.
    private var cardBitmap:Bitmap? = null

    // Both beans are read from the launching intent's extras under the keys in Constant.
    private fun readArguments(){
        extras.run {
            //获取文本
            textBean = getParcelable(Constant.TEXT_BEAN_KEY)
            //获取背景图
            pictureBean = getParcelable(Constant.PICTURE_BEAN_KEY)
        }
    }

    // The background goes straight into bg_imageView, while the card image is loaded as a Bitmap
    // through CardBitmapTarget so it can be tinted.
    private fun loadPictures(){

        //加载背景图片
        Glide.with(this) //1.上下文
            .load(pictureBean.picture)
            .apply(RequestOptions()
                .placeholder(R.drawable.shape_bg_place_img))
            .into(bg_imageView)

        //加载卡片图
        Glide.with(this)
                .asBitmap() //2.加载Bitmap
                .load(textBean.clifford_text_img) //3.url
                .into(CardBitmapTarget())

        //设置文本
        cards_text.setText(textBean.clifford_original)

         // Applies the same '#'-tolerant parsing to the text view, so the text starts in the
         // picture's color; an empty text_color leaves the view's own color.
         if (!TextUtils.isEmpty(pictureBean.text_color)) {
             val  colorString =pictureBean.text_color
             val colorInt = if (colorString[0].toString() == "#") {
                 Color.parseColor(colorString)
             } else {
                 Color.parseColor("#$colorString")
             }
             cards_text.setTextColor(colorInt)
         }
    }

    //---------------------------------------------------------------------------------------------
    //底部三个Fragment

    private val aaFragment by lazy { AaFragment() }
    // Each fragment is created once on first use and then reused, so its state survives switching
    // tabs.
    private val colorFragment by lazy { ColorFragment() }
    private val alignFragment by lazy { AlignFragment() }
    private val cancelDialog by lazy { TipsDialog(this,this) }
    private lateinit var preFragment: Fragment
    private val cardsShareDialog: CardsShareDialog.ShareDialog by lazy { CardsShareDialog.create(this) }

    // Simple class names serve as the fragment-manager tags when the fragments are added.
    private val aaFragmentTag = AaFragment::class.java.simpleName
    private val colorFragmentTag = ColorFragment::class.java.simpleName
    private val alignFragmentTag = AlignFragment::class.java.simpleName

    // Sets preFragment, which switchFragment hides first, so this must run before any tab is
    // tapped.
    private fun showFirstFragment() {
        preFragment = aaFragment
        addFragment(preFragment,aaFragmentTag)
    }

    // Each fragment reports the user's edits back to this activity through the EditCardListener
    // methods below.
    private fun bindEditListeners(){
        aaFragment.setEditListener(this)
        colorFragment.setEditListener(this)
        alignFragment.setEditListener(this)
    }

    // Tapping either the text or the card resets the drag view's background to bg_undashgap.
    private fun setCardClickListeners(){

        cards_text.setOnClickListener {
            text_Drag_ImageView.setBackgroundResource(R.drawable.bg_undashgap)
        }

        cards_total_layout.setOnClickListener {
            text_Drag_ImageView.setBackgroundResource(R.drawable.bg_undashgap)
        }
    }

    //---------------------------------------------------------------------------------------------
    //发送卡片
    private lateinit var file:File
    private fun setSendClickListener(){

        send_cards_Btn.setOnClickListener {

            // The background is reset before the capture, so the saved image is taken with
            // bg_undashgap on the drag view.
            text_Drag_ImageView.setBackgroundResource(R.drawable.bg_undashgap)

            // The capture and save run on the scheduler given to subscribeOn, so the dialog, or
            // the message that the card could not be saved, is posted back to the UI thread.
            Observable
                    .just(cards_total_layout)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .subscribe ( {
                        // Draws the whole card layout, with its background, image and text, into
                        // one bitmap.
                        val bitmap = AbImageUtil.getMagicDrawingCache(cards_total_layout, false)
                        val externalFilesDir: File = getExternalFilesDir(null)
                        // For example, the directory becomes <external files dir>/CardsImage,
                        // which is created on first use.
                        val path = externalFilesDir.path + "/" + "CardsImage"
                        val fileP= File(path)
                        if (!fileP.exists()) {
                            fileP.mkdirs()
                        }
                        // The current time in milliseconds names the file, so each send writes a
                        // new JPEG rather than overwriting one.
                        val picShowFile = File(fileP, System.currentTimeMillis().toString() + ".jpg")
                        // Kept in a field because onAppSelected later passes this path to the
                        // chosen app.
                        file = picShowFile
                        // Places the watermark_img mipmap at "right_bottom" on the captured bitmap
                        // before it is saved.
                        val wateredBitmap = WatermarkUtil.getInstance().addWatermark(this, bitmap!!, R.mipmap.watermark_img, "right_bottom", 255)
                        AbImageUtil.saveBitmap(wateredBitmap, picShowFile)

                        runOnUiThread {
                            showShareDialog()
                        }
                    },{
                        runOnUiThread {
                            showToast(R.string.greeting_cards_send_failed)
                        }
                    })

            // The click is reported as soon as the background work is subscribed, without waiting
            // for the save to finish.
            report(getString(R.string.gc_click_send))
        }
    }

    //---------------------------------------------------------------------------------------------
    //分享卡片
    private fun showShareDialog() {
        // The dialog hands the chosen app back through onAppSelected, since this activity is
        // registered as its listener.
        cardsShareDialog.withListener(this).show()
    }

    //分享应用
    override fun onAppSelected(appInfo: ResolveInfo) {
        // The share carries the app name as the title, the download URL as the text and the saved
        // card file.
        val title = getString(R.string.app_name)
        val premiumShareText = getString(R.string.app_downloadUrl)
        ShareHelper.shareToApp(this, appInfo, title, premiumShareText, file.toString())
        //报道数据
        report(getString(R.string.gc_click_sendset),Bundle().apply {
            // The chosen app's visible label is reported under the "senttypeid" key.
            putString("senttypeid", appInfo.loadLabel(packageManager).toString())
        })
    }

    //---------------------------------------------------------------------------------------------
    //返回键

    override fun onConfirm() {
        // Called from cancelDialog when the user confirms leaving, which ends the editor.
        report(getString(R.string.gc_click_yes))
        finish()
    }
    // Back never closes the editor directly; it always asks first through the exit dialog.
    override fun onBackPressed() {
        showExitDialog()
    }

    //---------------------------------------------------------------------------------------------
    //设置Toolbar
    private fun setupToolbar(){
        setSupportActionBar(editPage_Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
    }

    //---------------------------------------------------------------------------------------------
    //设置卡片大小

    private fun setupCardLayout(){
        // For example, at 1080 px width and density 3, dp(15f) is 45, so the card is 1035 wide and
        // 1035 - 207 = 828 tall.
        val cardWidth = resources.displayMetrics.widthPixels - dp(15f)
        val cardHeight = cardWidth - cardWidth / 5
        val cardViewLayoutParams = LinearLayout.LayoutParams(cardWidth, cardHeight)
        cardViewLayoutParams.gravity =Gravity.CENTER
        cardViewLayoutParams.topMargin =dp(15f)
        cardViewLayoutParams.bottomMargin =dp(15f)
        cards_total_layout.layoutParams = cardViewLayoutParams
    }
    private fun setupTabs(){

        cards_BottomTabView.setItemTabClickListener {
            when(it){
                TabType.TAB_AA -> {
                    switchFragment( aaFragment,aaFragmentTag)
                    report(getString(R.string.gc_click_images_font))
                }

                TabType.TAB_COLOR -> {
                    switchFragment( colorFragment,colorFragmentTag)
                    report(getString(R.string.gc_click_color))
                }

                TabType.TAB_ARRANGEMENT -> {
                    switchFragment( alignFragment,alignFragmentTag)
                    report(getString(R.string.gc_click_typesetting))
                }
            }
        }
    }

    // Used only for the first fragment; commitAllowingStateLoss lets the commit go ahead even
    // after state has been saved.
    private fun addFragment(fragment: Fragment,tag: String){
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer,fragment,tag)
        transaction.commitAllowingStateLoss()
    }

    // Hides the current fragment and then shows the target, adding it if needed. Tapping the
    // current tab hides and re-shows it in one transaction, so it stays visible.
    private fun switchFragment(fragment: Fragment,tag: String){
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(preFragment)

        if (fragment.isAdded) transaction.show(fragment)
        else transaction.add(R.id.fragmentContainer,fragment,tag)

        transaction.commitAllowingStateLoss()
        preFragment = fragment
    }
    //---------------------------------------------------------------------------------------------
    //返回键

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home asks to exit just like the back key, but the call still falls through to the
        // superclass handler.
        if (item.itemId == android.R.id.home) {
            showExitDialog()
        }
        return super.onOptionsItemSelected(item)
    }
    private fun showExitDialog() {
        cancelDialog.show(null,getString(R.string.greeting_cards_exit_Hint))
    }

    //---------------------------------------------------------------------------------------------
    //点击Fragment

    private fun dp(dp: Float) = (dp * resources.displayMetrics.density + 0.5f).toInt()

    override fun setTextSize(fontSize: Float) {
        cards_text.textSize = fontSize
    }

    override fun setFontType(ttfPath: String){
        // ttfPath names a font file inside the assets "fonts" folder, for example
        // "fonts/<ttfPath>".
        cards_text.typeface = Typeface.createFromAsset(assets, "fonts/$ttfPath")
    }

    override fun setColor(color: Int) {
        // color is a color resource id that is resolved here; the card image is tinted with it
        // only once it has loaded.
        cards_text.setTextColor(resources.getColor(color))
        if (cardBitmap!=null)
            text_Drag_ImageView.setBitmapWithColor(cardBitmap,resources.getColor(color))
    }

    override fun setOpacity(opacity: Float) {
        // Sets the alpha of both the card image and the text, where 0 is invisible and 1 is
        // opaque.
        text_Drag_ImageView.alpha = opacity
        cards_text.alpha = opacity
    }

    override fun setArrangement(gravity: Int) {
        // gravity takes Gravity constants from the align fragment and changes only how the text is
        // aligned.
        cards_text.gravity = gravity
    }

    override fun setShadow(shadow: Float) {
        cards_text.apply {
            // The shadow uses the value as its radius and x offset and the value plus 5 as its y
            // offset, so 2 gives radius 2 at (2, 7). Its color is the text color at the moment of
            // the call.
            setShadowLayer(shadow,shadow,shadow+5,currentTextColor)
        }
    }
}
