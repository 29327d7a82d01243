/*
 * One Matrix is the image's only transform. fit() rebuilds it whenever the bitmap or the view size
 * changes, and touch events then post translations and scales onto it. fitScale remembers the
 * fitted scale so pinches can clamp against it. lastX, lastY and lastSpan carry pointer state from
 * one event to the next.
 */
package com.welrilor.IntezaarShayari;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The crop dialog's image: fitted inside the view, panned with one finger and zoomed with two,
 * never below the fitted size. The listener hears every move.
 */
public class TouchImageView extends ImageView {

	public interface OnTouchImageViewListener {
		void onMove();
	}

	private final Matrix matrix = new Matrix();
	private OnTouchImageViewListener listener;
	private float fitScale = 1, lastX, lastY, lastSpan;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Scales the image to fit inside the view, centred. */
	private void fit() {
		Drawable d = getDrawable();
		// With no image, or before layout gives the view a size, fit() returns early;
		// onSizeChanged calls it again once a size exists.
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// The smaller ratio keeps the whole image inside the view. For example, a 400x200 image in
		// a 300x300 view gives min(0.75, 1.5) = 0.75, then offsets (300-300)/2 = 0 and (300-150)/2
		// = 75.
		fitScale = Math.min(getWidth() / (float) dw, getHeight() / (float) dh);
		matrix.setScale(fitScale, fitScale);
		matrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			// Index of the finger that stays. It becomes the drag reference, so the next
			// one-finger move does not jump.
			int kept = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(kept);
			lastY = event.getY(kept);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float span = span(event);
				float[] values = new float[9];
				matrix.getValues(values);
				// If the pinch would take the scale below fitScale, the factor becomes fitScale
				// divided by the current scale, which lands exactly on the fitted size.
				float factor = Math.max(span / lastSpan, fitScale / values[Matrix.MSCALE_X]);
				matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				lastSpan = span;
			} else {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			setImageMatrix(matrix);
			if (listener != null) {
				listener.onMove();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
