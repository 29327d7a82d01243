/*
 * Follows the launcher's editor button end to end. It checks the started intent and the origin
 * flag, then builds the editor from that intent with no active network. The editor must show
 * backgrounds[8] behind sub1 and leave mainLayout1 at zero height.
 */
package com.welrilor.IntezaarShayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensEditorWithDefaultBackgroundAndCollapsedBanner() {
		Slash slash = Robolectric.buildActivity(Slash.class).setup().get();
		slash.findViewById(R.id.btn_editor).performClick();
		Intent started = shadowOf(slash).getNextStartedActivity();
		assertEquals(Photo_Status.class.getName(), started.getComponent().getClassName());
		assertEquals(1, Global.openedFrom);

		ConnectivityManager network = (ConnectivityManager) slash
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Global.isNetworkConnected reads null active network info as not connected.
		shadowOf(network).setActiveNetworkInfo(null);
		Photo_Status editor = Robolectric.buildActivity(Photo_Status.class, started).setup().get();
		BitmapDrawable background = (BitmapDrawable) editor.findViewById(R.id.sub1).getBackground();
		assertTrue(background.getBitmap().sameAs(
				BitmapFactory.decodeResource(editor.getResources(), Global.backgrounds[8])));
		View banner = editor.findViewById(R.id.mainLayout1);
		// Zero height after setup shows the banner area stayed collapsed with no network.
		assertEquals(0, banner.getHeight());
	}
}
