// Stand-in for the AdSdk ad library; the ad service itself is not rebuilt.
package com.inter.firesdklib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AdSdk {

	public static void initSdk(Context context) {
		Log.i("AdSdk", "initSdk");
	}

	public static void dismissFloat(Activity activity) {
		Log.i("AdSdk", "dismissFloat");
	}
}
