package com.welrilor.IntezaarShayari;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the image the editor has just saved, Global.bmp. */
public class Save1 extends Activity {

	/**
	 * Reads Global.bmp once, when created; later changes to it are not shown here.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save1);
		((ImageView) findViewById(R.id.saved_image)).setImageBitmap(Global.bmp);
	}
}
