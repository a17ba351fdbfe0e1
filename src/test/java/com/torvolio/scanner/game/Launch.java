/*
 * Runs a single launch of Aviso with whatever the server holds. When Aviso started no activity, it
 * prints the notice's title, text and button; otherwise it prints the class of the view in
 * Principal's banner layout. It then prints every log line under the ad and analytics tags.
 */
package com.torvolio.scanner.game;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;
import static android.os.Looper.getMainLooper;
import static com.torvolio.scanner.game.AvisoTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does and prints what the user then sees, with the stand-ins' log
 * lines (README: mvn test -Dtest=Launch). Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// Grants the permissions here because this class does not run AvisoTest's @Before.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
		Aviso aviso = AvisoTest.launch();
		Intent next = shadowOf(aviso).getNextStartedActivity();
		System.out.println("==== The screen ====");
		// No started intent means launch stopped on the notice or reached its deadline.
		if (next == null) {
			System.out.println("Notice: " + text(aviso, R.id.titulo) + "\n" + text(aviso, R.id.contenido) + "\n[" + text(aviso, R.id.ok) + "]");
		} else {
			// Builds Principal from the very intent Aviso started, then idles the main looper so
			// that posted ad loads answer first.
			ViewGroup banner = Robolectric.buildActivity(Principal.class, next).setup().get().findViewById(R.id.banner);
			shadowOf(getMainLooper()).idle();
			System.out.println("Principal; its banner layout holds " + (banner.getChildCount() == 0 ? "nothing" : banner.getChildAt(0).getClass().getName()));
		}
		System.out.println("==== Stand-ins' log ====");
		Set<String> standIns = Set.of("AdSdk", "EasyTracker", "AdView", "InterstitialAd", "StartAppAd", "StartAppSDK", "Banner", "TAPPXAdInterstitial");
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (standIns.contains(item.tag)) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
