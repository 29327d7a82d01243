/*
 * Builds the album folder by string concatenation as a "dcim" subfolder under the external storage
 * root.
 */
package com.welrilor.IntezaarShayari;

import android.os.Environment;

import java.io.File;

public final class BaseAlbumDirFactory extends AlbumStorageDirFactory {

	@Override
	public File getAlbumStorageDir(String albumName) {
		return new File(Environment.getExternalStorageDirectory() + "/dcim/"
				+ albumName);
	}
}
