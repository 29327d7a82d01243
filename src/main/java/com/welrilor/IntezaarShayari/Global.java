package com.welrilor.IntezaarShayari;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State shared between the screens: the screen size, where the editor was opened from, the text
 * carried into it, the bitmaps handed between dialogs and screens, and the drawable lists.
 */
public class Global {

	/**
	 * Screen width and height in pixels; the tests expect the cropped background to be w by w.
	 */
	public static int w, h;
	/** 1 when the editor was opened from Slash, 2 when from Second. */
	public static int openedFrom;
	/** Text carried from Second into the editor's text dialog. */
	public static String pendingText;
	/**
	 * cropBitmap is the picture in the crop dialog, replaced when rotated; bmp is what Save1
	 * shows.
	 */
	public static Bitmap cropBitmap, bmp;

	/** Full-size backgrounds; backgrounds[8] is the editor's default. */
	public static int[] backgrounds = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
			R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7,
			R.drawable.bg8, R.drawable.bg9 };
	/** Thumbnails of backgrounds, in the same order. */
	public static int[] backgroundThumbnails = backgrounds;
	/**
	 * Sticker grid order; the position tapped in the grid picks the entry here.
	 */
	public static int[] sticker = { R.drawable.sticker1, R.drawable.sticker2,
			R.drawable.sticker3, R.drawable.sticker4 };
	/**
	 * Texture sets for the candy, metal and text shade buttons; each grid shows one set.
	 */
	public static int[] img_candy = { R.drawable.candy1, R.drawable.candy2,
			R.drawable.candy3 };
	public static int[] img_metal = { R.drawable.metal1, R.drawable.metal2,
			R.drawable.metal3 };
	public static int[] img_text = { R.drawable.text1, R.drawable.text2,
			R.drawable.text3 };

	/**
	 * False both when there is no active network and when it is not connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
