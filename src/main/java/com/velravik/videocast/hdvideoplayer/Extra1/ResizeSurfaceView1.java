/*
 * Provides a SurfaceView whose holder uses a transparent pixel format and whose buffer size can be
 * fixed through setSurfaceSize. Pinch callbacks in the inner ScaleListener first hide the player's
 * brightness, volume and forward controls, which VideoPlayerActivity holds in static fields. They
 * then resize both the surface buffer and that activity's shared layout params. The width and
 * height carry over from onScaleBegin, which snapshots the current surface size, into each onScale
 * call, which multiplies them by the gesture's scale factor.
 */
package com.velravik.videocast.hdvideoplayer.Extra1;

import app.player.VideoPlayerActivity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;

public class ResizeSurfaceView1 extends SurfaceView {

	public boolean scaling;

	public ResizeSurfaceView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().setFormat(PixelFormat.TRANSPARENT);

		int screenWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeightPixels = context.getResources().getDisplayMetrics().heightPixels;
		float density = context.getResources().getDisplayMetrics().density;

		new ScaleGestureDetector(context, new ScaleListener());
		new GestureDetector(context,
				new ResizeSurfaceView1.DoubleTapListener());
	}

	/**
	 * Sets the holder's buffer size only; the view's own measured size is decided separately in
	 * onMeasure.
	 */
	public void setSurfaceSize(int width, int height) {
		getHolder().setFixedSize(width, height);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	public class DoubleTapListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Log.d("Double Tap", "Tapped at: (" + e.getX() + "," + e.getY() + ")");
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
	}

	public class ScaleListener implements
			ScaleGestureDetector.OnScaleGestureListener {
		public int viewWidth, viewHeight;

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scaling=false;
			VideoPlayerActivity.brightnessIcon.setVisibility(View.GONE);
			VideoPlayerActivity.brightnessSeek.setVisibility(View.GONE);
			VideoPlayerActivity.volumeIcon.setVisibility(View.GONE);
			VideoPlayerActivity.volumeSeek.setVisibility(View.GONE);
			VideoPlayerActivity.forwardLayout.setVisibility(View.GONE);
			// Each step multiplies the previous result and truncates: 1080×608 at factor 1.1 gives
			// 1188×668, because 608×1.1 is 668.8.
			viewWidth = (int) (viewWidth * detector.getScaleFactor());
			viewHeight = (int) (viewHeight * detector.getScaleFactor());

			// Fall back to the current surface size when scaled too small.
			if (viewWidth < 100) {
				// E.g. 110 × 0.8 gives 88, below the limit, so both sides reset together to the
				// surface's current size and keep its proportions.
				viewWidth = VideoPlayerActivity.surfaceView.getWidth();
				viewHeight = VideoPlayerActivity.surfaceView.getHeight();
			}
			Log.d("onScale", "scale=" + detector.getScaleFactor() + ", w="
					+ viewWidth + ", h=" + viewHeight);
			setSurfaceSize(viewWidth, viewHeight);
			// The same object is held statically by VideoPlayerActivity, so these writes are
			// visible to that activity wherever it uses the params.
			VideoPlayerActivity.videoLayoutParams.height = viewHeight;
			VideoPlayerActivity.videoLayoutParams.width = viewWidth;

			invalidate();
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			scaling=false;
			VideoPlayerActivity.brightnessIcon.setVisibility(View.GONE);
			VideoPlayerActivity.brightnessSeek.setVisibility(View.GONE);
			VideoPlayerActivity.volumeIcon.setVisibility(View.GONE);
			VideoPlayerActivity.volumeSeek.setVisibility(View.GONE);
			VideoPlayerActivity.forwardLayout.setVisibility(View.GONE);
			// Reading from VideoPlayerActivity.surfaceView, not from this view, makes each gesture
			// start from that surface's current size.
			viewWidth = VideoPlayerActivity.surfaceView.getWidth();
			viewHeight = VideoPlayerActivity.surfaceView.getHeight();

			Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w="
					+ viewWidth + ", h=" + viewHeight);
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w="
					+ viewWidth + ", h=" + viewHeight);
		}
	}

}
