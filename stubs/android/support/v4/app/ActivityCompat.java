/*
 * Stand-in for the old support library's ActivityCompat, which no registry here serves as a jar:
 * the one call the app makes, handed to the platform's own Activity.requestPermissions.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	/**
	 * The support library also covered Android before 6.0; this calls the platform directly.
	 */
	public static void requestPermissions(Activity activity, String[] permissions,
			int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
