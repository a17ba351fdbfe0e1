// Stand-in for Tappx's interstitial; the ad service itself is not rebuilt.
package com.tappx;

import android.app.Activity;
import android.util.Log;

public class TAPPXAdInterstitial {

	/**
	 * Logs, shows nothing.
	 */
	public static void ConfigureAndShow(Activity activity, String key) {
		Log.i("TAPPXAdInterstitial", "ConfigureAndShow " + key);
	}
}
