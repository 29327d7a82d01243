package com.welrilor.IntezaarShayari;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/** The launcher: opens the editor on its own, or the list of lines in Second. */
public class Slash extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slash);
		findViewById(R.id.btn_editor).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 1 tells the editor it was opened directly, not with a chosen line.
				Global.openedFrom = 1;
				startActivity(new Intent(Slash.this, Photo_Status.class));
			}
		});
		findViewById(R.id.btn_shayari).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Second sets openedFrom itself when a line is tapped.
				startActivity(new Intent(Slash.this, Second.class));
			}
		});
	}
}
