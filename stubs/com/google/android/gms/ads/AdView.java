// Stand-in for Google AdMob's banner view: a plain blue strip 50dp high that logs its calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFF1565C0);
		setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
	}

	public void setAdSize(AdSize adSize) {
		Log.i("AdView", "setAdSize");
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
		Log.i("AdView", "setAdUnitId " + adUnitId);
	}

	/**
	 * Only logs; the real one fetches an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("AdView", "loadAd " + adUnitId);
	}
}
