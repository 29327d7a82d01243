/*
 * Keeps an ordered list of Items, each a drawable with a centre point and a scale. List order is
 * draw order, so the last item paints on top. Touches change the selected item's position or
 * scale, and every touch event ends in a redraw.
 */
package touch.code;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The editor's overlay: draws the added images (stickers and text) in order. One finger on an
 * image selects it, brings it to the front and drags it; two fingers resize the selected one.
 */
public class OverlayView extends View {

	private static class Item {
		final Drawable drawable;
		float x, y, scale = 1;

		Item(Drawable drawable, float x, float y) {
			this.drawable = drawable;
			this.x = x;
			this.y = y;
		}

		/**
		 * The box is the intrinsic size times scale, centred on (x, y). For example, a 96x96
		 * drawable at scale 1 centred on (200, 200) spans 152 to 248 on each axis.
		 */
		Rect bounds() {
			float halfW = drawable.getIntrinsicWidth() * scale / 2;
			float halfH = drawable.getIntrinsicHeight() * scale / 2;
			return new Rect(Math.round(x - halfW), Math.round(y - halfH),
					Math.round(x + halfW), Math.round(y + halfH));
		}
	}

	private final ArrayList<Item> items = new ArrayList<Item>();
	private Item selected;
	private boolean dragging;
	private float lastX, lastY, startSpan, startScale;

	public OverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds the image in the middle of the overlay and selects it. */
	public void addImage(Context context, Drawable drawable) {
		// Uses the view's current size, so an item added before layout is centred on (0, 0).
		selected = new Item(drawable, getWidth() / 2f, getHeight() / 2f);
		items.add(selected);
		invalidate();
	}

	public void removeImage() {
		items.remove(selected);
		selected = null;
		invalidate();
	}

	public void removeAllImages() {
		items.clear();
		selected = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Item item : items) {
			item.drawable.setBounds(item.bounds());
			item.drawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			// Hit-tests from the topmost item down and stops at the first hit. Moving that item to
			// the end of the list brings it to the front. A touch on empty space keeps the
			// previous selection but starts no drag.
			for (int i = items.size() - 1; i >= 0 && !dragging; i--) {
				if (items.get(i).bounds().contains((int) event.getX(), (int) event.getY())) {
					selected = items.remove(i);
					items.add(selected);
					dragging = true;
				}
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (selected != null) {
				startSpan = span(event);
				startScale = selected.scale;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays becomes the drag reference, so a later one-finger drag
			// continues without a jump.
			int kept = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(kept);
			lastY = event.getY(kept);
			break;
		case MotionEvent.ACTION_MOVE:
			// Scale is relative to the pinch start, not the last event: a span growing from 40 to
			// 80 doubles the scale held at pointer-down. startSpan > 0 keeps the division defined.
			if (selected != null && event.getPointerCount() > 1 && startSpan > 0) {
				selected.scale = startScale * span(event) / startSpan;
			} else if (dragging && event.getPointerCount() == 1) {
				selected.x += event.getX() - lastX;
				selected.y += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		}
		invalidate();
		return true;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
