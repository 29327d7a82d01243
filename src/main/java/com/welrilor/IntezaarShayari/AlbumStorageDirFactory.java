package com.welrilor.IntezaarShayari;

import java.io.File;

/** Where the camera's pictures go: one album folder named after the app. */
public abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
