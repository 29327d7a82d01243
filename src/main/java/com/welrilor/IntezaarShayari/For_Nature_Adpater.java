/*
 * Passes the context and drawable ids unchanged to For_Shader_Adapter and adds no behaviour.
 */
package com.welrilor.IntezaarShayari;

import android.content.Context;

public class For_Nature_Adpater extends For_Shader_Adapter {

	public For_Nature_Adpater(Context context, int[] images) {
		super(context, images);
	}
}
