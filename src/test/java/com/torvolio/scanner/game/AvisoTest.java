package com.torvolio.scanner.game;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Aviso against the parse-server of server/ (started by server/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class AvisoTest {

	@Before
	public void grantInstallPermissions() {
		// Grants both permissions to the application before every test, as an install would.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
	}

	/** Starts Aviso as the launcher does and runs the main looper until it shows the notice or leaves. */
	static Aviso launch() throws InterruptedException {
		Aviso aviso = Robolectric.buildActivity(Aviso.class).setup().get();
		// The Parse answer comes from a background thread, so the loop sleeps and then runs what
		// it posted to the main looper. It stops once Aviso is finishing, the titulo view exists,
		// or 60 seconds pass, and returns Aviso in every case for the caller to check.
		long deadline = System.currentTimeMillis() + 60000;
		while (!aviso.isFinishing() && aviso.findViewById(R.id.titulo) == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		return aviso;
	}

	/** Sets (or, for null, removes) fields of the server's Aviso object. */
	static void serverAviso(Object... fields) throws Exception {
		Parse.initialize(RuntimeEnvironment.getApplication(), Aviso.PARSE_APPLICATION_ID, Aviso.PARSE_CLIENT_KEY);
		ParseObject object = ParseObject.createWithoutData("Aviso", Aviso.ObjectID).fetch();
		// Arguments come in name, value pairs: serverAviso("Url", null) removes Url, and an odd
		// count throws ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < fields.length; i += 2) {
			if (fields[i + 1] == null) {
				object.remove((String) fields[i]);
			} else {
				object.put((String) fields[i], fields[i + 1]);
			}
		}
		object.save();
	}

	/** Sends a request with server/config.json's master key, which may delete and create objects. */
	private static void asMaster(String method, String path, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/classes/Aviso" + path).openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("X-Parse-Application-Id", Aviso.PARSE_APPLICATION_ID);
		connection.setRequestProperty("X-Parse-Master-Key", "scanner-master-key");
		connection.setRequestProperty("Content-Type", "application/json");
		if (body != null) {
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.getBytes("UTF-8"));
		}
		// Fails unless the status is 2xx, for example 201 / 100 = 2, with the method as the
		// failure message.
		assertEquals(method, 2, connection.getResponseCode() / 100);
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		// Messages for one tag in log order; Robolectric clears the log between tests, so the list
		// holds only the current test's lines.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void setOffline() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, the InterstitialAd and StartAppAd loads answer with a failure.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static void assertPrincipal(Activity activity) {
		assertTrue(activity.isFinishing());
		assertEquals(Principal.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static void clearFirstRun() {
		// Clearing the default preferences makes the next launch count as a first run again;
		// commit writes synchronously, so that launch already sees the change.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
	}

	private static int broadcastsToReceiver() {
		int count = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// Counts only explicit broadcasts addressed to ReceiverBootCompleted; intents without
			// a component are skipped.
			if (intent.getComponent() != null && ReceiverBootCompleted.class.getName().equals(intent.getComponent().getClassName())) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void offlineLaunchStartsTheAdSdkBroadcastsOnceAndOpensPrincipal() {
		setOffline();
		ActivityController<Aviso> controller = Robolectric.buildActivity(Aviso.class).setup();
		shadowOf(getMainLooper()).idle();
		assertEquals("Loading...", ((ShadowProgressDialog) shadowOf(ShadowDialog.getLatestDialog())).getMessage());
		assertPrincipal(controller.get());
		assertEquals(1, broadcastsToReceiver());
		// Aviso and ReceiverBootCompleted each start the ad SDK.
		assertEquals(List.of("initSdk", "initSdk"), logs("AdSdk"));
		assertPrincipal(Robolectric.buildActivity(Aviso.class).setup().get());
		// A second launch sends no further broadcast, so it goes out only on the first launch.
		assertEquals(1, broadcastsToReceiver());
		// Stopping and destroying the first Aviso logs the EasyTracker stop and
		// AdSdk.dismissFloat.
		controller.pause().stop().destroy();
		assertTrue(logs("EasyTracker").containsAll(List.of("activityStart Aviso", "activityStop Aviso")));
		assertTrue(logs("AdSdk").contains("dismissFloat"));
	}

	@Test
	public void bootStartsTheAdSdk() {
		// Sent without a component, the boot broadcast still reaches ReceiverBootCompleted, which
		// logs one initSdk.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of("initSdk"), logs("AdSdk"));
	}

	@Test
	public void firstRunShowsTheNoticeAndTakesTheAdCodes() throws Exception {
		// A country list that includes US still leads to the notice, and the three ad codes are
		// copied into Aviso's static fields.
		serverAviso("Activo", true, "Pais", "XX,US", "Tipoaviso", "1", "Interstitial", "s", "Banner", "s", "Interstitialsec", "s");
		Aviso aviso = launch();
		assertEquals("Oops", text(aviso, R.id.titulo));
		assertTrue(text(aviso, R.id.contenido).startsWith("There is a new version"));
		assertEquals("OK", text(aviso, R.id.ok));
		assertEquals("sss", Aviso.TIPOANUNCIO + Aviso.TIPOBANNER + Aviso.TIPOANUNCIOSEC);
		// The second launch skips the notice and goes straight to Principal, because the first run
		// is over.
		assertPrincipal(launch());
	}

	@Test
	public void noticeTextFollowsTypeAndLanguage() throws Exception {
		serverAviso("Activo", true, "Pais", "todos", "Tipoaviso", "2");
		Aviso aviso = launch();
		assertEquals("Stop", text(aviso, R.id.titulo));
		assertTrue(text(aviso, R.id.contenido).startsWith("You need to download"));
		clearFirstRun();
		RuntimeEnvironment.setQualifiers("fr-rFR");
		// Only Tipoaviso changes; Activo and Pais keep the values set above.
		serverAviso("Tipoaviso", "1");
		assertTrue(text(launch(), R.id.contenido).startsWith("Une nouvelle version"));
	}

	@Test
	public void inactiveOtherCountryOrMissingActivoOpenPrincipal() throws Exception {
		// Each of three server states sends Aviso straight to Principal: Activo false, a country
		// list without US, and Activo removed.
		serverAviso("Activo", false, "Pais", "todos");
		assertPrincipal(launch());
		serverAviso("Activo", true, "Pais", "XX,YY");
		assertPrincipal(launch());
		serverAviso("Activo", null, "Pais", "todos");
		assertPrincipal(launch());
	}

	@Test
	public void parseErrorOpensPrincipal() throws Exception {
		// Deleting the object makes Aviso's fetch fail; the finally block re-creates it under the
		// same id so later tests still find it.
		asMaster("DELETE", "/" + Aviso.ObjectID, null);
		try {
			assertPrincipal(launch());
		} finally {
			asMaster("POST", "", "{\"objectId\":\"" + Aviso.ObjectID + "\",\"Activo\":true,\"Pais\":\"todos\"}");
		}
	}

	@Test
	public void closeShowsAfterTwoSecondsAndEveryWayOutOpensPrincipal() throws Exception {
		serverAviso("Activo", true, "Pais", "todos", "Url", "https://example.com/app");
		Aviso aviso = launch();
		View close = aviso.findViewById(R.id.button_close);
		// The close button stays hidden at 1900 ms and appears once 2000 ms have passed.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(View.GONE, close.getVisibility());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertPrincipal(aviso);

		clearFirstRun();
		aviso = launch();
		aviso.findViewById(R.id.ok).performClick();
		IntentForResult view = shadowOf(aviso).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, view.intent.getAction());
		assertEquals("https://example.com/app", view.intent.getDataString());
		assertEquals(1, view.requestCode);
		// Returning a result for request code 1 sends Aviso on to Principal.
		shadowOf(aviso).receiveResult(view.intent, Activity.RESULT_OK, null);
		assertPrincipal(aviso);

		clearFirstRun();
		serverAviso("Url", null);
		aviso = launch();
		aviso.findViewById(R.id.ok).performClick();
		// Without Url, OK still starts an intent, but one that has no data.
		assertNull(shadowOf(aviso).getNextStartedActivityForResult().intent.getData());
		aviso.onBackPressed();
		assertPrincipal(aviso);

		// With no app to open the link, OK goes on to Principal.
		clearFirstRun();
		// Makes starting an activity throw when no activity resolves the intent, as with the
		// data-less intent here.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		aviso = launch();
		aviso.findViewById(R.id.ok).performClick();
		assertPrincipal(aviso);
	}
}
