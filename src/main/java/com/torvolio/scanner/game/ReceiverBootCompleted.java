package com.torvolio.scanner.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.inter.firesdklib.AdSdk;

/**
 * Reached at boot and once on the first launch (Aviso.lanza_broadcast): starts the ad SDK.
 */
public class ReceiverBootCompleted extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// On a first launch Aviso also calls initSdk, so it runs twice.
		AdSdk.initSdk(context);
	}
}
