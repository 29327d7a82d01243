/*
 * Builds the album folder as a subfolder named albumName inside the platform's public Pictures
 * directory, using the File(parent, child) constructor.
 */
package com.welrilor.IntezaarShayari;

import android.os.Environment;

import java.io.File;

public final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), albumName);
	}
}
