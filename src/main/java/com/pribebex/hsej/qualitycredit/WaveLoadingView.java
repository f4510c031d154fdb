/*
 * Draws a circle filled from the bottom up to mPercent. Each frame clears a fixed 900 by 900
 * offscreen bitmap, paints a red circle into it, then paints the fill path with SRC_IN so the fill
 * appears only inside the circle, and copies the bitmap onto the view. setPercent clamps the value
 * but does not request a redraw itself.
 */
package com.pribebex.hsej.qualitycredit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {

	private PorterDuffXfermode mMode;
	private Paint mPaint;
	private Path mPath;
	private int mWidth;
	private int mHeight;
	private int x;
	private int y;
	private int mPercent;
	private boolean isLeft;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private final Paint mSRCPaint;
	private Paint mTextPaint;

	public WaveLoadingView(Context context) {
		this(context, null);
	}
	
	public WaveLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		mPaint = new Paint();
		mPaint.setStrokeWidth(10);

		mPath = new Path();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.parseColor("#cecfea"));

		mSRCPaint = new Paint();
		mSRCPaint.setAntiAlias(true);
		mBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		mSRCPaint.setColor(Color.parseColor("#de504f"));

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		// Only exact sizes are taken. In other modes the width and height keep their earlier
		// values, which start at 0.
		if (widthMode == MeasureSpec.EXACTLY) {
			mWidth = widthSize;
		}
		
		if (heightMode == MeasureSpec.EXACTLY) {
			mHeight = heightSize;
		}
		
		y = mHeight;
		
		setMeasuredDimension(mWidth, mHeight);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (mPercent == 0) {
			return;
		}
		
		// x moves by one per draw and turns back once it goes above 50 or below 0. It is used as
		// the curve's control point.
		if (x > 50) {
			isLeft = true;
		} else if (x < 0) {
			isLeft = false;
		}

		if (isLeft) {
			x -= 1;
		} else {
			x += 1;
		}

		mPath.reset();
		// This is the fill level measured from the top: for a height of 400 at 25 percent, y = 400
		// * 0.75 = 300. Every point of the curve shares this y.
		y = (int) (mHeight * (1 - mPercent / 100f));
		mPath.moveTo(0, y);
		mPath.cubicTo(x, y, x, y, mWidth, y);
		mPath.lineTo(mWidth, mHeight);
		mPath.lineTo(0, mHeight);
		mPath.close();
		// Clearing to transparent every frame keeps earlier circles and fills from piling up in
		// the reused bitmap.
		mBitmap.eraseColor(Color.parseColor("#00000000"));
		mCanvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2, mSRCPaint);
		// SRC_IN draws the fill only where the circle already has pixels.
		mPaint.setXfermode(mMode);
		mCanvas.drawPath(mPath, mPaint);
		mPaint.setXfermode(null);
		canvas.drawBitmap(mBitmap, 0, 0, null);
	}
	
	/**
	 * 设置进度条
	 */
	public void setPercent(int percent) {
		if (percent < 0) {
			percent = 0;
		}
		
		if (percent > 100) {
			percent = 100;
		}
		
		mPercent = percent;
	}
	
}
