/*
 * A TextView that shows a list of scriptures as HTML, each preceded by an image, with a clickable
 * span over each one. setData builds the text and the span ranges. A tap reaches onClick through
 * the span, which moves the highlight to that scripture and opens OperateWindow beside it. setData
 * must run before any tap, because spData and spannableInfo are lateinit.
 */
package com.jalderix.muslim.common.view.article

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView

import com.base.library.utils.AbNumberUtil
import com.base.share_data.ShareSparse
import com.base.share_data.user.User
import com.jalderix.muslim.common.downloadScripture.bean.Scripture

@SuppressLint("AppCompatCustomView")
class SpArticleTextView : TextView, ScriptureClickListener {

    private lateinit var spannableInfo: SpannableString
    private lateinit var spData: List<Scripture>
    val user: User by lazy {
        ShareSparse.getValueBy(ShareSparse.USER) as User
    }
    private val operateWindow: OperateWindow by lazy {
        OperateWindow(context)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        loadTypeface()
    }

    private fun loadTypeface() {
        try {
            // Any failure here, including reading the user, is caught, and the default typeface
            // stays.
            typeface = Typeface.createFromAsset(context.assets, "fonts/${user.spFontTtf}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setData(spData: List<Scripture>, imageGetter: Html.ImageGetter) {
        this.spData = spData
        val stringBuffer = StringBuilder()
        val textBuffer = StringBuilder()
        var index = 0
        spData.forEach {
            // textBuffer adds one character where stringBuffer has an img tag, since Html.fromHtml
            // renders an img as one character; this keeps start and end in step with the spanned
            // text. Example: verses "ab" then "cde" give ranges 0 to 3 and 3 to 7.
            it.start = textBuffer.length
            stringBuffer.append("<img src=${AbNumberUtil.convertToNumber(it.aya_number)}>" + it.quran)
            textBuffer.append("1" + it.quran)
            it.end = textBuffer.length
            it.spanAreaClick = ScriptureClickSpan(index++, this@SpArticleTextView, context, false)
        }
        spannableInfo = SpannableString(Html.fromHtml(stringBuffer.toString(), imageGetter, null))
        for (scripture in spData) {
            // Spans stop at the first scripture whose range runs past the rendered text, leaving
            // it and all later ones unclickable.
            if (scripture.end > spannableInfo.length) {
                break
            }
            spannableInfo.setSpan(scripture.spanAreaClick, scripture.start, scripture.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = spannableInfo
        movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onClick(index: Int) {
        highlightSelected(index)
        operateWindow.showAt(this, spData[index])
    }

    /**
     * Each change removes and re-sets the span so that its new isSelected takes effect in drawing.
     * The loop stops once an old selection is cleared and the new one is set; with no earlier
     * selection it runs through every scripture.
     */
    private fun highlightSelected(selectedIndex: Int) {
        // flags[0]: previous selection cleared, flags[1]: new selection applied
        val flags = mutableListOf(false, false)
        for ((index, scripture) in spData.withIndex()) {
            if (scripture.spanAreaClick.isSelected) {
                flags[0] = true
                spannableInfo.removeSpan(scripture.spanAreaClick)
                scripture.spanAreaClick.isSelected = false
                spannableInfo.setSpan(scripture.spanAreaClick, scripture.start, scripture.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (index == selectedIndex) {
                flags[1] = true
                spannableInfo.removeSpan(scripture.spanAreaClick)
                scripture.spanAreaClick.isSelected = true
                spannableInfo.setSpan(scripture.spanAreaClick, scripture.start, scripture.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (flags[0] && flags[1]) {
                break
            }
        }
        text = spannableInfo
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setSpChoiceListener(onSpArticleChoiceListener: OnSpArticleChoiceListener) {
        operateWindow.listener = onSpArticleChoiceListener
    }
}
