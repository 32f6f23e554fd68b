package com.norvelio.view.common.crop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * An ImageView whose image is moved, scaled and rotated through one matrix. It keeps the image's
 * corners and centre in view coordinates.
 */
open class TransformImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    interface TransformImageListener {
        fun onLoadComplete()
        fun onLoadFailure(e: Exception)
        fun onRotate(currentAngle: Float)
        fun onScale(currentScale: Float)
    }

    protected val mCurrentImageMatrix = Matrix()
    private val mMatrixValues = FloatArray(9)
    private var mInitialImageCorners = FloatArray(8)
    private var mInitialImageCenter = FloatArray(2)
    /** The image's corners (x0, y0 … x3, y3, clockwise from top left) in view coordinates. */
    val mCurrentImageCorners = FloatArray(8)
    val mCurrentImageCenter = FloatArray(2)

    /** Set by whoever decodes the bitmap; a laid-out view then lays out the image it is given. */
    var mBitmapDecoded = false
    protected var mBitmapLaidOut = false
    protected var mTransformImageListener: TransformImageListener? = null

    /** The matrix scale at which currentScale is 1 (the scale the image was laid out at). */
    protected var mBaseScale = 1f

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setTransformImageListener(listener: TransformImageListener?) {
        mTransformImageListener = listener
    }

    override fun setImageBitmap(bm: Bitmap?) {
        mBitmapLaidOut = false
        super.setImageBitmap(bm)
    }

    /** Zoom relative to the laid-out image: 2 is twice as large as at first. */
    val currentScale: Float
        get() {
            mCurrentImageMatrix.getValues(mMatrixValues)
            return sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X] +
                    mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]) / mBaseScale
        }

    /** Degrees clockwise, in -180..180. */
    val currentAngle: Float
        get() {
            mCurrentImageMatrix.getValues(mMatrixValues)
            return -Math.toDegrees(
                atan2(mMatrixValues[Matrix.MSKEW_X], mMatrixValues[Matrix.MSCALE_X]).toDouble()
            ).toFloat()
        }

    override fun setImageMatrix(matrix: Matrix) {
        super.setImageMatrix(matrix)
        // the post* calls hand in mCurrentImageMatrix itself, which Robolectric's legacy Matrix.set would reset
        if (matrix !== mCurrentImageMatrix) mCurrentImageMatrix.set(matrix)
        mCurrentImageMatrix.mapPoints(mCurrentImageCorners, mInitialImageCorners)
        mCurrentImageMatrix.mapPoints(mCurrentImageCenter, mInitialImageCenter)
    }

    open fun postScale(deltaScale: Float, px: Float, py: Float) {
        if (deltaScale != 0f) {
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py)
            imageMatrix = mCurrentImageMatrix
            mTransformImageListener?.onScale(currentScale)
        }
    }

    fun postRotate(deltaAngle: Float, px: Float, py: Float) {
        if (deltaAngle != 0f) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py)
            imageMatrix = mCurrentImageMatrix
            mTransformImageListener?.onRotate(currentAngle)
        }
    }

    fun postTranslate(deltaX: Float, deltaY: Float) {
        if (deltaX != 0f || deltaY != 0f) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY)
            imageMatrix = mCurrentImageMatrix
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (mBitmapDecoded && (changed || !mBitmapLaidOut)) onImageLaidOut()
    }

    /** Places the current drawable with initialImageMatrix and tells the listener it is loaded. */
    open fun onImageLaidOut() {
        val drawable = drawable
        if (drawable == null || width == 0 || height == 0) {
            mTransformImageListener?.onLoadFailure(IllegalStateException("no image or no size to lay out"))
            return
        }
        val w = drawable.intrinsicWidth.toFloat()
        val h = drawable.intrinsicHeight.toFloat()
        mInitialImageCorners = floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h)
        mInitialImageCenter = floatArrayOf(w / 2, h / 2)
        mBitmapLaidOut = true
        imageMatrix = initialImageMatrix(w, h)
        mTransformImageListener?.onLoadComplete()
    }

    protected open fun initialImageMatrix(imageWidth: Float, imageHeight: Float): Matrix {
        mBaseScale = 1f
        return Matrix()
    }
}
