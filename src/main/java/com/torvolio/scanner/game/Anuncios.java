/*
 * Picks an ad network for banners and interstitials from the one-letter codes in Aviso's static
 * fields: "a" goes to the AnunciosNew singleton, "s" to StartApp and "t" to Tappx. The no-argument
 * methods show ads on this activity. The Activity overloads let a caller supply another activity,
 * as AnunciosNew's fallback does. mActivity only remembers the last activity used.
 */
package com.torvolio.scanner.game;

import android.app.Activity;
import android.widget.LinearLayout;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.tappx.TAPPXAdInterstitial;

public class Anuncios extends Activity {

	private static final String LOG_TAG = "Anuncios";
	private Activity mActivity;
	
	public void StartApp() {
		mActivity = this;
		StartApp(mActivity);
	}

	public void Tapx() {
		mActivity = this;
		Tapx(mActivity);
	}


	public void banStartApp(LinearLayout banner) {
		mActivity = this;
		StartAppSDK.init(mActivity, Aviso.DEVELP_ID, Aviso.APP_ID, false);
		Banner startAppBanner = new Banner(this);
		banner.addView(startAppBanner);
	}
	
	public void llamadaPubliBanner(LinearLayout ban)
	{
		// Any code other than "a" or "s" leaves the layout without a banner.
		if (Aviso.TIPOBANNER.equals("a") ) {
			AnunciosNew.getInstance(Anuncios.this).banner(ban);
		}
		else if (Aviso.TIPOBANNER.equals("s") ) {
			banStartApp(ban);
		}
	}
	
	public void llamadaPubliIntest()
	{
			
		if (Aviso.TIPOANUNCIO.equals("a") ) {
			AnunciosNew.getInstance(Anuncios.this).showInterstitial();
		}
		
		// The letters are exclusive, so at most one network is asked, and an unknown code shows
		// nothing.
		if (Aviso.TIPOANUNCIO.equals("s") ) {
			StartApp();
		}
		else if (Aviso.TIPOANUNCIO.equals("t") ) {
			Tapx();
		}
		
	}
	

	public void llamadaPubliIntestSec(Activity cont)
	{
		
		if (Aviso.TIPOANUNCIOSEC.equals("s") ) {
			StartApp(cont);
		}
		else if (Aviso.TIPOANUNCIOSEC.equals("t") ) {
			Tapx(cont);
		}
		
	}
	
	public void StartApp(Activity con) {
		final StartAppAd startAppAdSec = new StartAppAd(con);
		mActivity = con;
		StartAppSDK.init(mActivity, Aviso.DEVELP_ID, Aviso.APP_ID, false);
		startAppAdSec.loadAd(new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {

				// The ad is shown only after a successful load; a failed load is dropped and
				// nothing appears.
				startAppAdSec.showAd();
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {

			}

		});

	}
	
	public void Tapx(Activity con) {
		mActivity = con;
		TAPPXAdInterstitial.ConfigureAndShow(mActivity, Aviso.TAPPX_KEY);
	}

}
