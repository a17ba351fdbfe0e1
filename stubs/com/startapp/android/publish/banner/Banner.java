// Stand-in for StartApp's banner view: a plain orange strip 50dp high.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class Banner extends View {

	public Banner(Context context) {
		super(context);
		setBackgroundColor(0xFFEF6C00);
		setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
		Log.i("Banner", "Banner");
	}
}
