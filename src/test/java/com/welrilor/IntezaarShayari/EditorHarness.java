/*
 * Each test starts on a fresh Photo_Status built through Robolectric's full lifecycle, after
 * resetting the Global fields the editor reads. Helpers click views, grant permissions, pick grid
 * cells and synthesise touch sequences. Most of them idle the main looper afterwards, so posted
 * work such as dialogs or layout passes runs before the assertions.
 */
package com.welrilor.IntezaarShayari;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Opens the editor and drives its controls, dialogs and touches as a person would. */
abstract class EditorHarness {

	Photo_Status editor;

	@Before
	public void openEditor() {
		// Global is static and outlives each test, so resetting it here keeps one test's carried
		// text or origin out of the next.
		Global.pendingText = null;
		Global.openedFrom = 1;
		editor = Robolectric.buildActivity(Photo_Status.class).setup().get();
	}

	void click(int id) {
		editor.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	void grant(String permission) {
		shadowOf(editor.getApplication()).grantPermissions(permission);
	}

	/** The permission was asked for, and nothing else was started. */
	void assertOnlyAskedFor(String permission) {
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
				shadowOf(editor).getNextStartedActivity().getAction());
		assertArrayEquals(new String[] { permission },
				shadowOf(editor).getLastRequestedPermission().requestedPermissions);
		// The permission request counts as one started activity. A second poll returning null
		// proves that no camera or gallery intent followed it.
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	/** Clicks the control, which asks for the permission; once granted, a click starts. */
	Intent askThenStart(int control, String permission) {
		click(control);
		assertOnlyAskedFor(permission);
		grant(permission);
		click(control);
		return shadowOf(editor).getNextStartedActivity();
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void pick(Dialog dialog, int gridId, int position) {
		((GridView) dialog.findViewById(gridId)).performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
	}

	static Bitmap background(View view) {
		return ((BitmapDrawable) view.getBackground()).getBitmap();
	}

	/** One finger from (x0, y0) to (x1, y1). */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x0, y0));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x1, y1));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x1, y1));
	}

	/** Two fingers on a horizontal line through (x, y), from one span apart to another. */
	static void pinch(View view, float x, float y, float fromSpan, float toSpan) {
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - fromSpan / 2, y));
		// Sets the action's pointer-index bits to 1, marking the second finger as the one going
		// down or up.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second,
				x - fromSpan / 2, y, x + fromSpan / 2, y));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - toSpan / 2, y, x + toSpan / 2, y));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second,
				x - toSpan / 2, y, x + toSpan / 2, y));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - toSpan / 2, y));
	}

	/**
	 * Builds a finger event from x,y pairs. The pointer count is half the array length, and each
	 * pointer's id equals its index.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		PointerProperties[] properties = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
