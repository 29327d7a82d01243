/*
 * Drives the editor's background controls through the harness. Covered are the built-in picture
 * grid, the gallery and camera behind runtime permissions, and the denied-permission dialog. Also
 * covered are decoding picked files into the crop dialog, crop gestures and rotation, and the
 * opacity slider. Tests check visible results: dialog state, started intents, bitmap sizes and
 * view alpha.
 */
package com.welrilor.IntezaarShayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends EditorHarness {

	@Test
	public void builtInPictureBecomesBackgroundAndCloseCloses() {
		click(R.id.nature);
		Dialog grid = latestDialog();
		GridView pictures = (GridView) grid.findViewById(R.id.gv_for_sticker);
		assertEquals(Global.backgroundThumbnails.length, pictures.getAdapter().getCount());
		// Position 2 must give backgrounds[2], and the full-size bitmap is compared rather than
		// the thumbnail.
		pick(grid, R.id.gv_for_sticker, 2);
		assertFalse(grid.isShowing());
		assertTrue(background(editor.sub1).sameAs(
				BitmapFactory.decodeResource(editor.getResources(), Global.backgrounds[2])));

		click(R.id.nature);
		click(latestDialog(), R.id.btn_d_close);
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void galleryAsksForStorageThenPicksAnImage() {
		Intent pick = askThenStart(R.id.select_photo, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
	}

	@Test
	public void deniedPermissionOffersLaterOrTheAppSettings() {
		String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		int[] denied = { PackageManager.PERMISSION_DENIED };
		// Calls the result method directly with request code 1, skipping the system prompt. It is
		// called twice so each dialog button can be reached.
		editor.onRequestPermissionsResult(1, storage, denied);
		Dialog later = latestDialog();
		click(later, R.id.btn_later);
		assertFalse(later.isShowing());
		assertNull(shadowOf(editor).getNextStartedActivity());

		editor.onRequestPermissionsResult(1, storage, denied);
		click(latestDialog(), R.id.btn_letdothis);
		Intent settings = shadowOf(editor).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The app's own details page is opened through a package: URI.
		assertEquals("package:" + editor.getPackageName(), settings.getData().toString());
	}

	@Test
	public void pickedPhotoOpensTheCropDialogDownsampled() throws Exception {
		File photo = new File(editor.getCacheDir(), "big.jpg");
		// A 2000x1500 file must arrive as 1000x750, halved on each side when decoded.
		jpeg(new FileOutputStream(photo), 2000, 1500);
		pickResult(Uri.fromFile(photo));
		assertTrue(editor.image_dialog.isShowing());
		Bitmap shown = cropped().getBitmap();
		assertEquals(1000, shown.getWidth());
		assertEquals(750, shown.getHeight());
	}

	@Test
	public void pickedFileThatIsNoImageSaysSoAndOpensNoDialog() throws Exception {
		File text = new File(editor.getCacheDir(), "note.txt");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("not a picture".getBytes());
		}
		pickResult(Uri.fromFile(text));
		// Undecodable input gives a toast and leaves image_dialog null, so no crop dialog was ever
		// built.
		assertEquals("Somthing wrong", ShadowToast.getTextOfLatestToast());
		assertNull(editor.image_dialog);
	}

	@Test
	public void cropPansZoomsNeverBelowFitRotatesAndSetsTheSquareAsBackground() {
		Global.cropBitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		Global.cropBitmap.eraseColor(0xff336699);
		editor.showCropDialog();
		// Idling lets the dialog lay out, which sizes the TouchImageView and runs its fit before
		// the fitted scale is read.
		ShadowLooper.idleMainLooper();
		TouchImageView crop = (TouchImageView) editor.image_dialog.findViewById(R.id.crop);
		float fit = values(crop)[Matrix.MSCALE_X];

		float left = values(crop)[Matrix.MTRANS_X];
		// A move of 30 px right and 10 px up must shift the x translation by exactly 30.
		drag(crop, 100, 100, 130, 90);
		assertEquals(left + 30, values(crop)[Matrix.MTRANS_X], 0.01);
		// A span from 50 to 100 doubles the scale. The next pinch, from 100 to 10, would shrink it
		// tenfold but is clamped back to the fitted scale.
		pinch(crop, 160, 160, 50, 100);
		assertEquals(2 * fit, values(crop)[Matrix.MSCALE_X], 0.01);
		pinch(crop, 160, 160, 100, 10);
		assertEquals(fit, values(crop)[Matrix.MSCALE_X], 0.01);

		// Rotating swaps the sides of Global.cropBitmap, from 400x200 to 200x400.
		click(editor.image_dialog, R.id.rotate);
		assertEquals(200, Global.cropBitmap.getWidth());
		assertEquals(400, Global.cropBitmap.getHeight());

		Dialog crops = editor.image_dialog;
		click(crops, R.id.done);
		assertFalse(crops.isShowing());
		ShadowLooper.idleMainLooper();
		// After done, p_diag_box must also be closed once the posted work has run.
		assertFalse(editor.p_diag_box.isShowing());
		Bitmap square = background(editor.sub1);
		// The cropped result is a square, Global.w on each side.
		assertEquals(Global.w, square.getWidth());
		assertEquals(Global.w, square.getHeight());
	}

	@Test
	public void cameraAsksThenWritesThroughTheProviderIntoTheCropDialog() throws Exception {
		Intent capture = askThenStart(R.id.camera, Manifest.permission.CAMERA);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera's output target is the content provider's URI, so the test writes the photo
		// through the resolver as a camera app would.
		assertEquals(InternalStorageContentProvider.CONTENT_URI, output);

		jpeg(editor.getContentResolver().openOutputStream(output), 640, 480);
		shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
		assertTrue(editor.image_dialog.isShowing());
		// A 640-wide photo keeps its width, unlike the 2000-wide gallery file.
		assertEquals(640, cropped().getBitmap().getWidth());
	}

	@Test
	public void opacityShowsTheSliderWhichSetsAlphaAndZeroKeepsIt() {
		click(R.id.opacity);
		assertEquals(View.VISIBLE, editor.seek1.getVisibility());
		SeekBar slider = editor.seek1;
		// Progress n sets alpha n/10, so 3 gives 0.3. Progress 0 leaves alpha unchanged: first at
		// 1.0, and later at 0.3.
		slider.setProgress(0);
		assertEquals(1.0f, editor.sub1.getAlpha(), 0.001);
		slider.setProgress(3);
		assertEquals(0.3f, editor.sub1.getAlpha(), 0.001);
		slider.setProgress(0);
		assertEquals(0.3f, editor.sub1.getAlpha(), 0.001);
		click(R.id.opacity);
		assertEquals(View.GONE, editor.seek1.getVisibility());
	}

	private void pickResult(Uri picked) {
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(R.id.select_photo);
		Intent pick = shadowOf(editor).getNextStartedActivity();
		// Answers the pick intent just started with the given URI as the gallery's result.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowLooper.idleMainLooper();
	}

	private BitmapDrawable cropped() {
		return (BitmapDrawable) ((TouchImageView) editor.image_dialog.findViewById(R.id.crop))
				.getDrawable();
	}

	private static float[] values(TouchImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	/**
	 * Writes a blank JPEG of the given size and closes the stream, including one opened through
	 * the content resolver.
	 */
	private static void jpeg(OutputStream out, int width, int height) throws Exception {
		try (OutputStream closed = out) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.JPEG, 80, closed);
		}
	}
}
