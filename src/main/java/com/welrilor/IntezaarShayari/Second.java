/*
 * Loads the lines string array into a plain one-line list. A tap stores the chosen line and the
 * origin code 2 in Global's static fields, then starts Photo_Status.
 */
package com.welrilor.IntezaarShayari;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Lists the lines; a tapped line is carried into the editor's text dialog. */
public class Second extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);
		// Final so that the click listener indexes the same array the adapter shows, which lets a
		// tapped position map straight to its line.
		final String[] lines = getResources().getStringArray(R.array.lines);
		ListView list = (ListView) findViewById(R.id.list_lines);
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, lines));
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Global.pendingText = lines[position];
				Global.openedFrom = 2;
				startActivity(new Intent(Second.this, Photo_Status.class));
			}
		});
	}
}
