package com.welrilor.IntezaarShayari;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the editor's temp photo in internal storage to a camera app, for when external storage
 * is not mounted: whatever is written through CONTENT_URI lands in the file the editor reads.
 */
public class InternalStorageContentProvider extends ContentProvider {

	/**
	 * The authority must match the provider as declared for the app; the path names the temp file,
	 * but openFile ignores it.
	 */
	public static final Uri CONTENT_URI = Uri.parse(
			"content://com.welrilor.IntezaarShayari.InternalStorageContentProvider/"
					+ Photo_Status.TEMP_PHOTO_NAME);

	@Override
	public boolean onCreate() {
		// Nothing to set up; each request opens the file itself.
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		// Every uri opens the same file in the app's files directory, and the camera's mode, such
		// as "w", is passed through.
		File file = new File(getContext().getFilesDir(), Photo_Status.TEMP_PHOTO_NAME);
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		// Always JPEG, whatever the uri.
		return "image/jpeg";
	}

	/**
	 * Only file access is offered; query, insert, delete and update do nothing.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
