/*
 * Keeps one shared instance that places AdMob smart banners and keeps an AdMob interstitial
 * loading in the background. The first getInstance call builds it and starts the first
 * interstitial load. Later calls only swap in the new context, so banners use the latest context
 * while the interstitial stays bound to the first one. The listener records load success and
 * failure, and showInterstitial uses the failure flag to fall back to the secondary network in
 * Anuncios.
 */
package com.torvolio.scanner.game;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AnunciosNew {

		  private Context m_Context;
		  private boolean isLoaded;
		  private boolean isLoadedTap;
		  private InterstitialAd interstitialAd;
		  
		  private static AnunciosNew instance;
		  
		  public static AnunciosNew getInstance(Context context)
		  {
		    if (instance ==  null) {
		      instance = new AnunciosNew(context);
		    }
		    else {
		    	instance.m_Context = context;
		    }
		    return instance;
		  }

		  private AnunciosNew(Context context) {
		    m_Context = context;
		    
		    generateInterstitial();
		    
		  }

		  
	  public void banner(LinearLayout layout)
	  {

			AdView mAdView = new AdView(m_Context);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			mAdView.setAdUnitId(Aviso.BANNER_ID);
			layout.addView(mAdView);
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
	  }


		private void generateInterstitial() {
		
			isLoaded = false;
			// Create the interstitial.
			interstitialAd = new InterstitialAd(m_Context);
			interstitialAd.setAdUnitId(Aviso.AD_UNIT_ID_1);
			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();
			// Begin loading your interstitial.
			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// Load the next interstitial once this one is closed.
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitialAd.loadAd(adRequest);
				}

				@Override
				public void onAdFailedToLoad(int error) 
				{
					// Set once a load fails and never cleared, so from then on every call that
					// finds no ready ad falls back to the secondary network.
					isLoadedTap = true;
				}

				@Override
				public void onAdLoaded() {
					isLoaded = true;
				}
			});

		}
		

		public boolean isLoaded() {
			return isLoaded;
		}

			
		public boolean isLoadedTap() {
			return isLoadedTap;
		}

		
		public void showInterstitial() {
			if ( interstitialAd.isLoaded() ) {
				interstitialAd.show();
			}
			else if (isLoadedTap() ) 
			{
				Anuncios anuncio = new Anuncios();
				// m_Context must be an Activity here or the cast throws; the bare Anuncios only
				// routes to the network in TIPOANUNCIOSEC and shows it on that activity.
				anuncio.llamadaPubliIntestSec((Activity) m_Context);
				
			}	

		}
	
}
