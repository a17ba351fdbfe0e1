/*
 * Checks which banner view and which interstitial calls Principal makes for the ad codes in
 * Aviso's static fields, judging by the banner layout's first child and the log lines the ad
 * classes write.
 */
package com.torvolio.scanner.game;

import static android.os.Looper.getMainLooper;
import static com.torvolio.scanner.game.AvisoTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Principal's ad routing through Anuncios and AnunciosNew. */
@RunWith(RobolectricTestRunner.class)
public class AnunciosTest {

	@Before
	public void forgetTheSharedInstance() throws Exception {
		// Resets AnunciosNew's static instance through reflection so that an ad loaded in one test
		// is not found and shown in the next.
		Field instance = AnunciosNew.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static LinearLayout principal(String banner, String interstitial) {
		Aviso.TIPOBANNER = banner;
		Aviso.TIPOANUNCIO = interstitial;
		Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
		// Delivers the load answers that InterstitialAd and StartAppAd post to the main looper, so
		// the asserts see their effect.
		shadowOf(getMainLooper()).idle();
		return principal.findViewById(R.id.banner);
	}

	@Test
	public void principalPutsBannerAndInterstitialByCode() {
		assertTrue(principal("a", "s").getChildAt(0) instanceof AdView);
		assertEquals(List.of("loadAd", "showAd"), logs("StartAppAd"));
		assertTrue(principal("s", "t").getChildAt(0) instanceof Banner);
		assertEquals(List.of("ConfigureAndShow YOUR_TAPPX_KEY"), logs("TAPPXAdInterstitial"));
		// An unknown code adds no banner and, by the unchanged counts below, makes no interstitial
		// call.
		assertEquals(0, principal("x", "x").getChildCount());
		assertEquals(2, logs("StartAppAd").size());
		assertEquals(1, logs("TAPPXAdInterstitial").size());
	}

	@Test
	public void sharedInterstitialShowsWhenLoadedAndLoadsTheNextAfterClose() {
		// The first Principal only loads; the second finds the ad loaded and shows it, and show's
		// onAdClosed loads the next ad on the same object, so setAdUnitId appears once.
		principal("x", "a");
		principal("x", "a");
		assertEquals(List.of("setAdUnitId YOUR_ADMOB_INTERSTITIAL_ID", "loadAd YOUR_ADMOB_INTERSTITIAL_ID",
				"show YOUR_ADMOB_INTERSTITIAL_ID", "loadAd YOUR_ADMOB_INTERSTITIAL_ID"), logs("InterstitialAd"));
	}

	@Test
	public void failedLoadSendsTheCallToTheSecondaryNetwork() {
		// Offline the load fails with code 2, and only the next call goes to the secondary code.
		AvisoTest.setOffline();
		Aviso.TIPOANUNCIOSEC = "t";
		principal("x", "a");
		assertTrue(logs("TAPPXAdInterstitial").isEmpty());
		principal("x", "a");
		assertEquals(List.of("ConfigureAndShow YOUR_TAPPX_KEY"), logs("TAPPXAdInterstitial"));
		Aviso.TIPOANUNCIOSEC = "s";
		principal("x", "a");
		assertEquals(List.of("loadAd"), logs("StartAppAd"));
	}
}
