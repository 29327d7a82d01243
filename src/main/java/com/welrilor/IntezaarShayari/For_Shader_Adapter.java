/*
 * Each grid position maps to one drawable id in the array given to the constructor. getCount and
 * getItem read that array directly, and the item id is the position itself.
 */
package com.welrilor.IntezaarShayari;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid adapter showing one square image per drawable id. The sticker, background and colour
 * grids use it through their own subclasses.
 */
public class For_Shader_Adapter extends BaseAdapter {

	Context context;
	int[] images;

	public For_Shader_Adapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView, so a view of another type handed
		// back by the grid is never cast.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(context);
		// Converts 56 density-independent pixels to pixels. For example, at density 2.0 each cell
		// is 112 by 112.
		int size = (int) (56 * context.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new GridView.LayoutParams(size, size));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(images[position]);
		return image;
	}
}
