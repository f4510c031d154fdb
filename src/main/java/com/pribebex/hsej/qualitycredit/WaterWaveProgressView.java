/*
 * Draws a liquid-filled ball by stretching a wave bitmap into a rectangle whose top rises with
 * progress, then cutting it to a mask bitmap's shape. The two bitmaps are combined with DST_IN
 * inside a saved layer, so wave pixels survive only under opaque mask pixels. While the view is
 * attached, a self-reposting runnable slides the source window across the wave bitmap and requests
 * a redraw every 50 ms, which animates the wave. onSizeChanged builds the rectangles, so drawing
 * depends on it having run first.
 */
package com.pribebex.hsej.qualitycredit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.pribebex.hsej.R;

public class WaterWaveProgressView extends View {

	/**
	 * Pixels the source window moves on each 50 ms tick.
	 */
	private static final int WAVE_TRANS_SPEED = 4;

	// 进度起点
	private int mCurrentPosition = 10;
	// 这里的进度相当于动点
	private int progress;
	private Paint mBitmapPaint;
	// 画笔的混合模式
	private PorterDuffXfermode mPorterDuffXfermode;
	private RefreshProgressRunnable mRefreshProgressRunnable;
	private int mTotalWidth, mTotalHeight;
	private int mCenterX;
	private Rect mSrcRect, mDestRect;
	private Rect mMaskSrcRect, mMaskDestRect;
	private Bitmap mSrcBitmap;
	private Bitmap mMaskBitmap;

	public WaterWaveProgressView(Context context) {
		this(context, null);
	}

	public WaterWaveProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaterWaveProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
		initBitmap();
		mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// At zero nothing is drawn, not even the mask.
		if (progress == 0) {
			return;
		}
		
		// 根据进度值的大小，动态切换水球的图标
		if (progress > 95) {
			mSrcBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.wave_2)).getBitmap();
		} else if (progress > 80) {
			mSrcBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.wave_3)).getBitmap();
		} else if (progress < 20) {
			mSrcBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.wave_1)).getBitmap();
		} else {
			mSrcBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.wave)).getBitmap();
		}

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));

		// The offscreen layer makes DST_IN below blend the mask only against the wave just drawn,
		// not against whatever lies under the view.
		int sc = canvas.saveLayer(0, 0, mTotalWidth, mTotalHeight, null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		mBitmapPaint.setAntiAlias(true);
		// The source window is half the view wide and starts mCurrentPosition pixels into the
		// bitmap, so moving that start scrolls the wave.
		mSrcRect.set(mCurrentPosition, 0, mCenterX + mCurrentPosition,
				mTotalHeight);
		// 减去20,是因为要留padding,用来显示外围的黑圈
		mDestRect.set(10, mTotalHeight - 10 - (progress * (mTotalWidth - 20))
				/ 100, mTotalWidth - 10, mTotalHeight - 10);

		// The destination top is mTotalHeight - 10 - progress*(mTotalWidth - 20)/100. For a 220 by
		// 220 view at progress 50 that is 220 - 10 - 100 = 110, so the wave fills y 110 to 210.
		canvas.drawBitmap(mSrcBitmap, mSrcRect, mDestRect, mBitmapPaint);

		// DST_IN keeps the wave only where the mask has alpha. The mode is cleared right after so
		// that the next frame starts with a plain paint.
		mBitmapPaint.setXfermode(mPorterDuffXfermode);
		canvas.drawBitmap(mMaskBitmap, mMaskSrcRect, mMaskDestRect,
				mBitmapPaint);
		mBitmapPaint.setXfermode(null);
		canvas.restoreToCount(sc);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mRefreshProgressRunnable = new RefreshProgressRunnable();
		// Posting here starts the tick loop. The runnable reposts itself, and detaching removes
		// it.
		post(mRefreshProgressRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(mRefreshProgressRunnable);
	}

	private void initBitmap() {
		mSrcBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wave)).getBitmap();
		mMaskBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wave_basement)).getBitmap();
	}

	private void initPaint() {
		mBitmapPaint = new Paint();
		mBitmapPaint.setDither(true);
		mBitmapPaint.setFilterBitmap(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mTotalWidth = w;
		mTotalHeight = h;
		mCenterX = w / 2;
		mSrcRect = new Rect();
		mDestRect = new Rect();
		int dstH = mMaskBitmap.getHeight(), dstW = mMaskBitmap.getWidth();

		// The whole mask is scaled into the view, inset by 10 on each side.
		mMaskSrcRect = new Rect(0, 0, dstW, dstH);
		// 这里之所以要留出20的padding值,是为了提前留出黑色圆圈
		mMaskDestRect = new Rect(10, 10, mTotalWidth - 10, mTotalHeight - 10);
	}

	/**
	 * 设置进度
	 * 
	 * @param progress
	 *            进度值 0 <=progress <=100
	 */
	public void setProgress(int progress) {
		// Nothing is redrawn here; while the view is attached, the next tick's postInvalidate
		// shows the new value.
		this.progress = progress;
	}

	private class RefreshProgressRunnable implements Runnable {
		public void run() {
			synchronized (WaterWaveProgressView.this) {
				mCurrentPosition += WAVE_TRANS_SPEED;
				// The window start wraps back to 10 once it reaches the wave bitmap's width.
				if (mCurrentPosition >= mSrcBitmap.getWidth()) {
					mCurrentPosition = 10;
				}
				postInvalidate();
				postDelayed(this, 50);
			}
		}
	}

}
