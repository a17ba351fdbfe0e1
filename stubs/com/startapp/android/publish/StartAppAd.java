// Stand-in for StartApp's interstitial; the ad service itself is not rebuilt. A load answers later
// on the main looper: an ad when the device has a connected network, else a failure.
package com.startapp.android.publish;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd extends Ad {

	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void loadAd(final AdEventListener listener) {
		Log.i("StartAppAd", "loadAd");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (ni != null && ni.isConnected()) {
					listener.onReceiveAd(StartAppAd.this);
				} else {
					listener.onFailedToReceiveAd(StartAppAd.this);
				}
			}
		});
	}

	/**
	 * Only logs; nothing is shown.
	 */
	public void showAd() {
		Log.i("StartAppAd", "showAd");
	}
}
