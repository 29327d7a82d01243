/*
 * Tests the editor's save, share, back and Base64 paths under Robolectric, using EditorHarness's
 * editor and its click, grant and openEditor helpers. Saving needs the write permission. It writes
 * a PNG into an album folder under external storage, broadcasts a media scan and opens Save1 with
 * the same image. Sharing hands a JPEG to a chooser. The album and scans helpers give the folder
 * path and the scan broadcasts that several tests check.
 */
package com.welrilor.IntezaarShayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest extends EditorHarness {

	@Test
	public void saveWritesTheSquareScansItAndShowsItInSave1() throws Exception {
		click(R.id.btn_save);
		// Without the permission, the first click only asks for write access and writes nothing,
		// so the album folder must still be absent.
		assertOnlyAskedFor(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertFalse(album().exists());

		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The square is captured before saving so that the saved file and Save1's image can both
		// be compared pixel for pixel against it.
		Bitmap square = Photo_Status.image_from_view(editor.main1);
		click(R.id.btn_save);
		File saved = new File(album(), editor.saveName + ".png");
		assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(square));
		assertTrue(ShadowToast.showedToast("Image saved"));
		assertEquals(Uri.fromFile(saved), scans().get(0).getData());
		assertTrue(editor.isFinishing());

		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(Save1.class.getName(), next.getComponent().getClassName());
		Save1 shown = Robolectric.buildActivity(Save1.class, next).setup().get();
		Bitmap image = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.saved_image))
				.getDrawable()).getBitmap();
		// Save1 must hold a bitmap that has not been recycled, or drawing it would fail.
		assertFalse(image.isRecycled());
		assertTrue(image.sameAs(square));
	}

	@Test
	public void saveThatCannotWriteBroadcastsNoScan() throws Exception {
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A plain file placed at the album's path keeps the folder from being created, so the
		// write fails before any scan or activity start.
		album().getParentFile().mkdirs();
		album().createNewFile();
		click(R.id.btn_save);
		assertTrue(scans().isEmpty());
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void shareSendsTheSquareAsJpegThroughAChooser() throws Exception {
		click(R.id.btn_share);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		Bitmap shared = BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(image));
		// The decoded width must equal Global.w, so the shared JPEG keeps the square's width.
		assertEquals(Global.w, shared.getWidth());
	}

	@Test
	public void shareThatTheMediaStoreRefusesSaysSoAndStartsNothing() {
		// A media store whose insert gives no row, as one that is full or not permitted does.
		Robolectric.setupContentProvider(InternalStorageContentProvider.class, MediaStore.AUTHORITY);
		click(R.id.btn_share);
		assertTrue(ShadowToast.showedToast("Somthing wrong"));
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void backClearsTheTextAndReturnsWhereTheEditorWasOpened() {
		// openedFrom 1 maps to Slash and 2 to Second, indexed as a - 1.
		Class<?>[] returnsTo = { Slash.class, Second.class };
		for (int a = 1; a <= 2; a++) {
			openEditor();
			Global.openedFrom = a;
			Global.pendingText = "line";
			editor.onBackPressed();
			assertNull(Global.pendingText);
			assertTrue(editor.isFinishing());
			assertEquals(returnsTo[a - 1].getName(),
					shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void base64RoundTripKeepsSizeAndPixels() {
		Bitmap square = Photo_Status.image_from_view(editor.main1);
		assertTrue(Photo_Status.decodeBase64(Photo_Status.encodeToBase64(square)).sameAs(square));
	}

	private File album() {
		return new File(Environment.getExternalStorageDirectory(),
				"DCIM/" + editor.getString(R.string.app_name));
	}

	private List<Intent> scans() {
		List<Intent> sent = shadowOf(editor.getApplication()).getBroadcastIntents();
		// Only media-scanner broadcasts are kept, so get(0) is the first scan broadcast and an
		// empty list means no scan was sent.
		sent.removeIf(i -> !Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()));
		return sent;
	}
}
