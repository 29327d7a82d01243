/*
 * Exercises the overlay and the text dialog through the harness: stickers added, dragged,
 * reordered, resized and removed, typed text sizing, fonts, colours and textures, the colour
 * pickers, and text carried from Second. Results are checked by rendering main1 or the text view
 * to a bitmap with Photo_Status.image_from_view. Pixels are then compared against each drawable's
 * centre colour.
 */
package com.welrilor.IntezaarShayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class OverlayTest extends EditorHarness {

	/**
	 * Indices into Global.sticker used by the sticker tests.
	 */
	private static final int SQUARE = 3, CIRCLE = 0;

	@Test
	public void stickerIsAddedInTheMiddleAndCloseCloses() {
		// One coordinate serves for both x and y, so the centre is sampled at (w/2, w/2).
		int middle = Global.w / 2;
		addSticker(SQUARE);
		assertEquals(color(Global.sticker[SQUARE]), capture().getPixel(middle, middle));

		click(R.id.emoji);
		assertEquals(Global.sticker.length,
				((GridView) latestDialog().findViewById(R.id.gv_for_sticker))
						.getAdapter().getCount());
		click(latestDialog(), R.id.btn_d_close);
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void typedTextStepsItsSizeDownWithLength() {
		openText();
		float sp = editor.getResources().getDisplayMetrics().scaledDensity;
		// Text length maps to size: 20 characters give 30sp, 21 give 20sp, 500 give 10sp and 1001
		// give 9sp. Expected sizes are converted to pixels through scaledDensity.
		int[][] lengthToSize = { { 20, 30 }, { 21, 20 }, { 500, 10 }, { 1001, 9 } };
		for (int[] pair : lengthToSize) {
			// A string of n 'a' characters, built from n NUL chars.
			String text = new String(new char[pair[0]]).replace('\0', 'a');
			editor.edittext1.setText(text);
			assertEquals(text, editor.textview1.getText().toString());
			assertEquals(pair[1] * sp, editor.textview1.getTextSize(), 0.01);
		}
	}

	@Test
	public void fontListShowsEachFaceAndTappingOneSetsIt() {
		openText();
		ListView fonts = editor.listview1;
		for (int i = 0; i < editor.for_font_array.length; i++) {
			TextView row = (TextView) fonts.getAdapter().getView(i, null, fonts);
			// Each row's paint must measure "Text Font" like a paint using that font file, which
			// shows the row is drawn in its own face.
			assertEquals(width(editor.for_font_array[i], row.getPaint()),
					row.getPaint().measureText("Text Font"), 0.01);
		}

		editor.edittext1.setText("Text Font");
		// Row 6 gives fontstatus7.otf, so the list positions are zero-based against the numbered
		// font files.
		fonts.performItemClick(null, 6, 6);
		Paint shown = editor.textview1.getPaint();
		assertEquals(width("fontstatus7.otf", shown), shown.measureText("Text Font"), 0.01);
	}

	@Test
	public void colourGridSetsItsColoursTakesTexturesOffAndOpensThePicker() {
		openText();
		assertEquals(9, editor.gridview1.getAdapter().getCount());
		// A texture is applied first, so the colour pick can be seen removing it.
		pick(latestDialog(), R.id.gv_shader, 0);
		pick(latestDialog(), R.id.gridview1, 4);
		assertEquals(editor.for_color_hide[4], editor.textview1.getCurrentTextColor());
		assertNull(editor.textview1.getPaint().getShader());

		pick(latestDialog(), R.id.gv_shader, 0);
		pick(latestDialog(), R.id.gridview1, 8);
		// Cell 8 opens a picker, and confirming it gives Color.GREEN.
		okInPicker();
		assertEquals(Color.GREEN, editor.textview1.getCurrentTextColor());
		assertNull(editor.textview1.getPaint().getShader());
	}

	@Test
	public void shadeButtonsSwitchTexturesAndTheTappedOnePaintsTheText() {
		openText();
		editor.edittext1.setText("WWW");
		int[][] sets = { Global.img_candy, Global.img_metal, Global.img_text };
		View[] buttons = { editor.btn_candy, editor.btn_metal, editor.btn_text };
		// Runs text, metal and candy in reverse order, so each button must replace the previous
		// set and not only the initial one.
		for (int s = 2; s >= 0; s--) {
			buttons[s].performClick();
			assertEquals(sets[s].length, editor.gv_shader.getAdapter().getCount());
			assertEquals(sets[s][1], editor.gv_shader.getAdapter().getItem(1));
			pick(latestDialog(), R.id.gv_shader, 1);
			// The rendered text must contain the centre colour of texture 1.
			assertTrue(shows(Photo_Status.image_from_view(editor.textview1), color(sets[s][1])));
		}
	}

	@Test
	public void backgroundPickerColoursThePreview() {
		openText();
		editor.btn_color_main.performClick();
		okInPicker();
		assertEquals(Color.YELLOW, ((ColorDrawable) editor.main_rel.getBackground()).getColor());
	}

	@Test
	public void savedTextIsAddedAndBlankTextAddsNothing() {
		Bitmap empty = capture();
		openText();
		// Whitespace-only text must close the dialog yet leave main1 pixel-identical to the empty
		// capture.
		type("   ");
		click(latestDialog(), R.id.btn_save);
		assertFalse(latestDialog().isShowing());
		assertTrue(empty.sameAs(capture()));

		openText();
		type("Intezaar");
		click(latestDialog(), R.id.btn_save);
		assertFalse(latestDialog().isShowing());
		assertTrue(shows(capture(), Color.WHITE));
	}

	@Test
	public void lineTappedInSecondOpensTheTextDialogAndSavingClearsIt() {
		Second second = Robolectric.buildActivity(Second.class).setup().get();
		ListView lines = (ListView) second.findViewById(R.id.list_lines);
		// Row 1 is tapped. The editor built from the resulting intent must open the text dialog
		// prefilled with that line.
		lines.performItemClick(null, 1, 1);
		String line = second.getResources().getStringArray(R.array.lines)[1];
		assertEquals(line, Global.pendingText);
		assertEquals(2, Global.openedFrom);
		Intent started = shadowOf(second).getNextStartedActivity();

		editor = Robolectric.buildActivity(Photo_Status.class, started).setup().get();
		Dialog text = latestDialog();
		assertTrue(text.isShowing());
		assertEquals(line, editor.edittext1.getText().toString());
		click(text, R.id.btn_save);
		assertNull(Global.pendingText);
	}

	@Test
	public void oneFingerBringsToFrontAndDragsTwoFingersResize() {
		int middle = Global.w / 2, squareColor = color(Global.sticker[SQUARE]);
		addSticker(SQUARE);
		// The square is moved 30 px left. The circle, added next, sits on top at the centre where
		// the two overlap.
		drag(editor.ps_view, middle, middle, middle - 30, middle);
		addSticker(CIRCLE);
		// overlap is 10 px left of centre, inside both stickers. squareOnly is 70 px left, inside
		// only the moved square.
		int overlap = middle - 10, squareOnly = middle - 70;
		assertEquals(color(Global.sticker[CIRCLE]), capture().getPixel(overlap, middle));
		// A tap without movement selects the square and brings it to the front, so it covers the
		// circle at overlap.
		drag(editor.ps_view, squareOnly, middle, squareOnly, middle);
		assertEquals(squareColor, capture().getPixel(overlap, middle));

		// Drags the square 20 px left and 40 px down, moving its centre to (middle-50, middle+40).
		drag(editor.ps_view, squareOnly, middle, squareOnly - 20, middle + 40);
		assertEquals(squareColor, capture().getPixel(squareOnly - 20, middle + 40));
		assertFalse(squareColor == capture().getPixel(squareOnly, middle - 20));

		// beyondHalf is 68 px, 20 past the 48 px half-width the check assumes at scale 1, so the
		// point starts outside the square.
		int square = middle - 50, beyondHalf = 48 + 20;
		assertFalse(squareColor == capture().getPixel(square - beyondHalf, middle + 40));
		// A span from 40 to 80 doubles the scale and the half-width goes from 48 to 96, so the
		// point 68 px from the centre becomes covered.
		pinch(editor.ps_view, square, middle + 40, 40, 80);
		assertEquals(squareColor, capture().getPixel(square - beyondHalf, middle + 40));
	}

	@Test
	public void removeTakesTheSelectedItemAndClearTakesAllBothHidingTheSlider() {
		Bitmap empty = capture();
		int middle = Global.w / 2;
		addSticker(SQUARE);
		addSticker(CIRCLE);
		click(R.id.opacity);
		// Removes only the selected item, the circle added last. The square stays visible at the
		// centre and the slider is hidden.
		click(R.id.r_o_text);
		assertEquals(View.GONE, editor.seek1.getVisibility());
		assertEquals(color(Global.sticker[SQUARE]), capture().getPixel(middle, middle));

		addSticker(CIRCLE);
		click(R.id.opacity);
		// Clears every item, restoring the empty capture.
		click(R.id.r_a_text);
		assertEquals(View.GONE, editor.seek1.getVisibility());
		assertTrue(empty.sameAs(capture()));
	}

	private void addSticker(int position) {
		click(R.id.emoji);
		Dialog stickers = latestDialog();
		pick(stickers, R.id.gv_for_sticker, position);
		assertFalse(stickers.isShowing());
	}

	private void openText() {
		click(R.id.for_text);
		assertNotNull(editor.textview1);
	}

	/** Types the text and lets the dialog lay out again, as it does between keystrokes. */
	private void type(String text) {
		editor.edittext1.setText(text);
		ShadowLooper.idleMainLooper();
	}

	private static void okInPicker() {
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** How wide "Text Font" is in the named font, at the size of the given paint. */
	private float width(String font, Paint sized) {
		Paint paint = new Paint();
		paint.setTextSize(sized.getTextSize());
		paint.setTypeface(Typeface.createFromAsset(editor.getAssets(), font));
		return paint.measureText("Text Font");
	}

	private Bitmap capture() {
		return Photo_Status.image_from_view(editor.main1);
	}

	private int color(int drawable) {
		Bitmap b = BitmapFactory.decodeResource(editor.getResources(), drawable);
		// The centre pixel stands for the drawable's colour in every pixel check.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/**
	 * Linear scan that returns on the first exact colour match.
	 */
	private static boolean shows(Bitmap bitmap, int color) {
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				if (bitmap.getPixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}
}
