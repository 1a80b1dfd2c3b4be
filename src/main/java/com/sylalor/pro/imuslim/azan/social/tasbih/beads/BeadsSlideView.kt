/*
 * Draws nine bead bitmaps along the upper-left arc of a circle fitted through three points of the
 * view, and moves them along that arc as the user drags, flings or taps. When the size changes,
 * the circle, each bead's starting angle and the degree-per-pixel ratios are computed in that
 * order, since each step reads the results of the one before. A touch sets a pixel offset,
 * scrollOffset, which onDraw turns into each bead's drawn angle. On release an animator drives the
 * offset to zero or to a full step, and then ScrollListener hears of a completed step.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.beads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.animation.Animator
import android.animation.ValueAnimator
import android.support.annotation.DrawableRes
import android.support.v4.view.GestureDetectorCompat
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.sylalor.pro.imuslim.azan.social.R
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 曲线排列的珠子，点击/滑动会有相应动画效果
 */
class BeadsSlideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
    /**
     * These callbacks fire only when an animation ends on a full step: onScrolled first, then
     * onScrolledForward for a positive step or onScrolledBackward for a negative one. A return to
     * the rest position calls none of them.
     */
    interface ScrollListener {
        fun onScrolled()

        fun onScrolledForward()

        fun onScrolledBackward()
    }

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 图片最终大小 */
    private var beadSize: Int = 105

    /**
     * Fixed at construction. drawBeads subtracts it so that a bitmap's center, not its corner,
     * sits on the arc.
     */
    private var halfBeadSize: Float = beadSize / 2F

    private var bitmap: Bitmap? = null

    @DrawableRes
    private var beadImgResource: Int = R.mipmap.social_beads_img1

    /** 圆弧两端点的高度比率 */
    private var upperRatio: Float = 2F / 3

    /** 圆弧最高点的高度比率 */
    private var lowerRatio: Float = 1F / 3

    /** 外切圆外接矩形区域 */
    private var circleBounds = RectF()

    /** 外切圆半径 */
    private var circleRadius = 0.0

    /** 外切圆圆心x坐标 */
    private var circleCenterX = 0F

    /** 外切圆圆心y坐标 */
    private var circleCenterY = 0F

    /** 圆弧轨迹的起始角度偏移（相对180度） */
    private var startAngle = 0F

    /** 相邻珠子间角度 */
    private var beadAngleStep = 0.0

    /** 相邻珠子（中心珠子及其右珠子）间弧度 */
    private var angleSpan = 0.0

    /** 相邻珠子（中心珠子及其右珠子）间水平直线距离 */
    private var beadStepX = 0F

    /** 相邻珠子（中心珠子及其右珠子）间弧度分布比例 = angleSpan / beadStepX */
    private var angleRatio = 0.0

    /** 珠子实际间距（已考虑图片宽度）分布比例 = beadAngleStep / beadStepX */
    private var spacingRatio = 0.0

    /** 滚动偏移量 */
    private var scrollOffset: Float = 0F

    /** point: index - 角度，计算珠子位置 */
    private var beads = mutableListOf<BeadAngle>()

    /** 中心珠子点的索引 */
    private val centerIndex: Int = 4

    /**
     * 动画：
     * 用滚动距离计算动画时长，确保滚动速率是一致的
     * 通过偏移量的变化不断重绘来模拟滑动动画
     */
    private var animator: ValueAnimator? = null

    /** 滚动监听器 */
    var scrollListener: ScrollListener? = null

    /**
     * Lazy, so the detector, whose listener is an inner class calling back into this view, is
     * built on first use.
     */
    private val gestureDetectorLazy: Lazy<GestureDetectorCompat> = lazy { GestureDetectorCompat(context, GestureListener()) }

    init {
        initialize()
    }

    private fun initialize() {
        initPaint()
        setBeadImgResource(R.mipmap.social_beads_img1)
    }

    private fun initPaint() {
        // This paint strokes only the arc track. Bitmaps are drawn with no paint.
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 5F
    }

    fun setBeadImgResource(@DrawableRes drawableId: Int) {
        beadImgResource = drawableId
        bitmap = BitmapFactory.decodeResource(resources, drawableId)
        // Scaling to a beadSize square makes every bead the same size, whatever the pixel size of
        // the drawable.
        bitmap = Bitmap.createScaledBitmap(bitmap, beadSize, beadSize, true)

        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The order matters: createBeads reads startAngle and beadAngleStep set by
        // getThreePointCircle, and getBeadScrollRatio reads the beads list.
        getThreePointCircle()
        createBeads()
        getBeadScrollRatio()
    }

    private fun getThreePointCircle() {
        /** 初始三点位置 */
        val upperRatioPoint = Point(0, (height * upperRatio).toInt())
        val lowerRatioPoint = Point(width, (height * lowerRatio).toInt())
        val startRatioPoint = Point(2 * width, (height * upperRatio).toInt())

        // For a 300×300 view the points are (0,200), (300,100) and (600,200). d1 is 600, and d2
        // and d3 are both √100000, so the radius is 600·100000 / (100·600·2) = 500, and the top
        // point (300,100) lies one radius above the center (300,600).
        val d1 = distance(upperRatioPoint, startRatioPoint)
        val d2 = distance(upperRatioPoint, lowerRatioPoint)
        val d3 = distance(startRatioPoint, lowerRatioPoint)
        /** 由于比率点位置已定，外切圆半径即可计算得出：半径=(abc) / 4S（S = (h*a) / 2） */
        circleRadius = (d1 * d2 * d3) / ((upperRatioPoint.y - lowerRatioPoint.y) * d1 * 2.0)

        // Canvas degrees grow clockwise because y points down, and 270 points straight up. In the
        // 300×300 example atan2(400, 300) gives 53.13, which puts the left endpoint at 233.13°.
        startAngle = Math.toDegrees(Math.atan2(circleRadius - (upperRatioPoint.y - lowerRatioPoint.y), lowerRatioPoint.x - upperRatioPoint.x.toDouble())).toFloat()

        // The angle whose sine is beadSize over the radius serves as the angle between
        // neighbouring beads. With radius 500 it is asin(0.21), about 12.12°.
        beadAngleStep = Math.toDegrees(Math.asin(beadSize / circleRadius))

        /** 圆的最高点即中间比率点 */
        circleBounds.set((lowerRatioPoint.x - circleRadius).toFloat(), lowerRatioPoint.y.toFloat(), (lowerRatioPoint.x + circleRadius).toFloat(), (lowerRatioPoint.y + 2 * circleRadius).toFloat())

        circleCenterX = circleBounds.centerX()
        circleCenterY = circleBounds.centerY()
    }

    private fun createBeads() {
        /** 初始化珠子角度 */
        beads.clear()
        for (index in 0 until 9) {
            // Beads 0–4 start half a step before the left endpoint and climb one step at a time.
            // Beads 5–8 end half a step past the top at 270°. The gap from bead 4 to bead 5 is
            // therefore 90 − startAngle − 6·beadAngleStep, not one step.
            val angle = if (index <= centerIndex) 180 + startAngle + beadAngleStep * (index - .5F) else 270 + beadAngleStep * (index - 7.5F)
            beads.add(index, BeadAngle(angle, angle))
        }
    }

    private fun getBeadScrollRatio() {
        // angleSpan and beadStepX are the angular and horizontal distances from the center bead to
        // the bead after it. A drag of beadStepX pixels counts as one step.
        angleSpan = beads[centerIndex + 1].initAngle - beads[centerIndex].initAngle
        beadStepX = beadX(circleCenterX, circleRadius, beads[centerIndex + 1].initAngle) - beadX(circleCenterX, circleRadius, beads[centerIndex].initAngle)
        /** 角度比例和间距比例 */
        angleRatio = angleSpan / beadStepX
        // With these ratios, a drag of beadStepX moves a bead either across angleSpan or by
        // exactly one beadAngleStep.
        spacingRatio = beadAngleStep / beadStepX
    }

    private fun beadX(circleCenterX: Float, radius: Double, currentAngle: Double): Float {
        return (circleCenterX + radius * cosDeg(currentAngle)).toFloat()
    }

    private fun beadY(circleCenterY: Float, radius: Double, currentAngle: Double): Float {
        return (circleCenterY + radius * sinDeg(currentAngle)).toFloat()
    }

    private fun cosDeg(angle: Double): Double {
        return cos(angle * PI / 180)
    }

    private fun sinDeg(angle: Double): Double {
        return sin(angle * PI / 180)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawArcTrack(canvas)

        drawBeads(canvas)
    }

    private fun drawArcTrack(canvas: Canvas) {
        // The sweep runs from the left endpoint at 180 + startAngle up to 270°, so only the left
        // half of the arc is stroked.
        canvas.drawArc(circleBounds, 180 + startAngle, 90 - startAngle, false, paint)
    }

    private fun drawBeads(canvas: Canvas) {
        // Angles are refreshed from scrollOffset before each draw, so every invalidate during a
        // drag or an animation shows the current offset.
        moveBeads()

        beads.forEach {
            val beadLeft = beadX(circleCenterX, circleRadius, it.finalAngle) - halfBeadSize
            val beadTop = beadY(circleCenterY, circleRadius, it.finalAngle) - halfBeadSize
            canvas.drawBitmap(bitmap, beadLeft, beadTop, null)
        }
    }

    /** 移动角度 */
    private fun moveBeads() {
        // When the offset rounds to zero, finalAngle is left untouched. The angles from the last
        // animation frame and from fixBeadSpacing therefore stay on screen until the next drag.
        if (Math.round(scrollOffset) == 0) {
            return
        }

        for (index in 0 until 9) {
            /**
             * 正向滑动时中心珠子、反向滑动时中心的下一个珠子按差值比例移动，其余珠子按间距比例移动
             */
            val offset = when {
                // At a full step the bead moved by angleRatio covers angleSpan. Forward, the
                // center bead reaches bead 5's starting angle; backward, bead 5 reaches bead 4's.
                // The others move one beadAngleStep.
                index == centerIndex + 1 && isScrolledBackward() -> scrollOffset * angleRatio
                index == centerIndex && isScrolledForward() -> scrollOffset * angleRatio
                else -> scrollOffset * spacingRatio
            }
            // Each frame starts from initAngle, not from the previous finalAngle, so offsets never
            // pile up across frames.
            beads[index].finalAngle = beads[index].initAngle + offset
        }
    }

    private fun isScrolledBackward() = scrollOffset < 0

    private fun isScrolledForward() = scrollOffset > 0

    /**
     * 两点之间距离计算公式：sqrt((a.x - b.x)^2 + (a.y - b.y)^2)
     */
    private fun distance(a: Point, b: Point): Double {
        return sqrt(((a.x - b.x).toDouble()).pow(2) + (a.y - b.y).toDouble().pow(2))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view attached again after a detach draws the last chosen bead image decoded anew.
        if (bitmap!!.isRecycled) {
            setBeadImgResource(beadImgResource)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once recycled, the bitmap cannot be drawn; onAttachedToWindow decodes it again.
        if (!bitmap!!.isRecycled) {
            bitmap!!.recycle()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        /** 不向下传递事件 */
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }

        // The detector consumes presses, taps and flings. An up after a slow drag returns false
        // from it and reaches here, so release snaps the beads or springs them back.
        if (MotionEvent.ACTION_UP == event.action) {
            release()
            performClick()
        }
        // A parent that takes over the drag sends a cancel instead; the beads snap as on a lift.
        if (MotionEvent.ACTION_CANCEL == event.action) {
            release()
        }

        /** 不向上传递事件 */
        return true
    }

    /**
     * Only delegates. It is reached on each lift that the detector does not consume.
     */
    override fun performClick(): Boolean {
        return super.performClick()
    }

    /** 松手时，若滑动超过步长的1/3则吸附到下一个位置，否则回到原位 */
    private fun release() {
        val forward = isScrolledForward()
        // For example, with a beadStepX of 90 px a drag of 31 px snaps a whole step, while a drag
        // of 30 px springs back. A zero offset counts as backward with no snap.
        val snapToNextPosition = Math.abs(scrollOffset) > beadStepX / 3
        animateTo(forward, snapToNextPosition)
    }

    private fun animateTo(forward: Boolean, snapToNextPosition: Boolean) {
        val toOffset: Float
        if (snapToNextPosition) {
            toOffset = if (forward) beadStepX else -beadStepX
        } else {
            toOffset = 0F
        }

        // end() finishes a running animation at once and runs its end listener, which sets
        // scrollOffset to 0 and may notify ScrollListener. The new animation then starts from
        // rest.
        if (animator != null && animator!!.isRunning) {
            animator!!.end()
        }
        // The duration scales with the distance left, so the speed stays the same. A full step
        // takes DURATION, springing back from 30 px with a beadStepX of 90 takes 66 ms, and no
        // distance gives 0 ms.
        val resetDuration = Math.abs((toOffset - scrollOffset) * DURATION / beadStepX).toLong()

        animator = ValueAnimator.ofFloat(scrollOffset, toOffset)
        animator!!.interpolator = DecelerateInterpolator()
        animator!!.duration = resetDuration
        animator!!.addUpdateListener { animation ->
            scrollOffset = animation.animatedValue as Float
            invalidate()
        }
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // fixBeadSpacing works on the angles of the last frame. The listener is told only when
            // the animation ended on a full step.
            override fun onAnimationEnd(animation: Animator) {
                scrollOffset = 0F
                fixBeadSpacing()
                invalidate()
                if (scrollListener != null) {
                    if (snapToNextPosition) {
                        scrollListener!!.onScrolled()
                    }
                    if (snapToNextPosition && forward) {
                        scrollListener!!.onScrolledForward()
                    }
                    if (snapToNextPosition && !forward) {
                        scrollListener!!.onScrolledBackward()
                    }
                }
            }

            // A cancelled animation only clears the offset: it makes no spacing fix and calls no
            // listener.
            override fun onAnimationCancel(animation: Animator) {
                scrollOffset = 0F
                invalidate()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator!!.start()
    }

    /** 修正首个间距异常的相邻珠子，使其对齐到单倍或双倍间距 */
    private fun fixBeadSpacing() {
        // Gaps and limits are rounded to hundredths, so 12.1234 becomes 12.12, and tiny float
        // differences do not move a gap into the range.
        val perBeadAngle = roundToHundredths(beadAngleStep)
        val doubleBeadAngle = roundToHundredths(angleSpan)
        for (i in 1..8) {
            val current = beads[i-1].finalAngle
            val next = beads[i].finalAngle
            val result = roundToHundredths(next - current)
            // Only the first gap lying strictly between one step and angleSpan changes, and only
            // bead i moves; later beads keep their angles. A gap above twice a step is widened to
            // angleSpan, and any other gap is narrowed to one step.
            if(result > perBeadAngle && result < doubleBeadAngle) {
                when {
                    result > 2*perBeadAngle -> beads[i].finalAngle = beads[i-1].finalAngle + doubleBeadAngle
                    else -> beads[i].finalAngle = beads[i-1].finalAngle + perBeadAngle
                }

                break
            }
        }
    }

    private fun roundToHundredths(num: Double): Float {
        return Math.round(num * 100) / 100F
    }

    private val gestureDetector: GestureDetectorCompat
        get() {
            return gestureDetectorLazy.value
        }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            /**
             * 点击时默认向前滑动一个位置
             */
            animateTo(true, true)

            return true
        }

        /**
         * Returning true makes onTouchEvent return at once on a press.
         */
        override fun onDown(e: MotionEvent?): Boolean {
            /** 消费按下事件 */
            return true
        }

        /** 滑动过程中更新scrollOffset，限制在一个步长以内 */
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // The offset is the total horizontal distance from the press, not the per-event
            // distanceX, and it is clamped to one step. Dragging 150 px with a beadStepX of 90
            // holds it at 90.
            scrollOffset = e2.x - e1.x
            if(scrollOffset > beadStepX) scrollOffset = beadStepX
            else if(scrollOffset < -beadStepX) scrollOffset = -beadStepX

            invalidate()
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling ends the drag at once through release, so its velocity plays no part; only
            // the current offset decides whether to snap.
            release()

            return true
        }
    }

    /** 珠子的初始角度与当前绘制角度 */
    private class BeadAngle(val initAngle: Double = 0.0, var finalAngle: Double = 0.0) {

        override fun toString(): String {
            return "{initAngle:" + initAngle + " finalAngle:" + finalAngle
        }

        /**
         * compareTo treats NaN as equal to itself and 0.0 as different from -0.0, which matches
         * the bit-based hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return (other is BeadAngle
                    && this.initAngle.compareTo(other.initAngle) == 0
                    && this.finalAngle.compareTo(other.finalAngle) == 0)
        }

        override fun hashCode(): Int {
            // Each Double's 64 bits are folded into 32 the way Double.hashCode does, and the two
            // results are combined with 31.
            var result = initAngle.toBits().xor(initAngle.toBits().ushr(32)).toInt()
            result = 31 * result + finalAngle.toBits().xor(finalAngle.toBits().ushr(32)).toInt()
            return result
        }
    }

    companion object {
        /**
         * Milliseconds of animation for one full beadStepX of travel.
         */
        private const val DURATION = 200
    }
}
