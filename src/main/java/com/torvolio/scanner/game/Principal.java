package com.torvolio.scanner.game;

import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * The main screen that every path of Aviso ends in: it puts the banner and the interstitial by
 * the ad codes held in Aviso.
 */
public class Principal extends Anuncios {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before the banner call, which takes its LinearLayout from this layout.
		setContentView(R.layout.principal);
		llamadaPubliBanner((LinearLayout) findViewById(R.id.banner));
		llamadaPubliIntest();
	}
}
