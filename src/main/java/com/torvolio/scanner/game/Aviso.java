/*
 * Acts as a splash screen. With a connected network it fetches one Parse object and copies its
 * ad-network codes into the static TIPO fields that Anuncios and AnunciosNew read. It then either
 * shows a one-time notice or goes straight to Principal. Every other outcome, such as no network,
 * a failed query or a bad field, ends in inicia_principal, which starts Principal and finishes
 * this activity. On the notice, OK opens the remote Url and moves on when that returns, while the
 * close icon and back go directly to Principal.
 */
package com.torvolio.scanner.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.inter.firesdklib.AdSdk;
import com.parse.GetCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public class Aviso extends Activity  implements View.OnClickListener {
	
	/**
	 * Id of the single Parse object, of class "Aviso", that holds the remote settings.
	 */
	public static final String ObjectID = "jXpVHbCwgL";
	public static final String DEV_HASH = "YOUR_DEV_HASH";
	public static final String PARSE_APPLICATION_ID = "YOUR_PARSE_APPLICATION_ID";
	public static final String PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
	public static final String DEVELP_ID= "YOUR_STARTAPP_DEVELOPER_ID";
	public static final String APP_ID		 = "YOUR_STARTAPP_APP_ID";
	static final String AD_UNIT_ID_1 = "YOUR_ADMOB_INTERSTITIAL_ID";
	static final String TAPPX_KEY 		 = "YOUR_TAPPX_KEY";
	static final String BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    /**
     * Defaults used until the remote object supplies non-null values; being static, whatever is
     * set stays for the life of the process.
     */
    public static String TIPOANUNCIO ="a";
    public static String TIPOBANNER ="a";
    public static String TIPOANUNCIOSEC ="t";

	
	String locale;
	String banner;
	String interstitial;
	String interstitialsec;

	

    ProgressDialog pDialog;
	
	private String titulo ="";
	private String contenido="";
	private String boton ="";
	private SharedPreferences prefe;
	private int cont=0;
	private TextView tituloView;
	private TextView contenidoView;
	private Button aceptar;
	private ImageView cancelar;
	String url=null;
	boolean activo = false;
	String pais;
	String tipoaviso;
	public static int pantalla =1;
	
	@SuppressLint("NewApi")
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);

	//Compruebo que no es primera vez que ejecuto y visualizo el aviso siempre y cuando no vuelva aparecer en esa vez.
	AdSdk.initSdk(this);
	prefe = PreferenceManager.getDefaultSharedPreferences(this);
	
	// Called before the dialog, so the one-time broadcast goes out whatever the network state.
	lanza_broadcast();
	
	pDialog = new ProgressDialog(
	this);
	// Showing progress dialog before making http request
	pDialog.setIndeterminate(true);
	pDialog.setMessage("Loading...");
	// Not cancelable: every path below dismisses it before moving on.
	pDialog.setCancelable(false);
	pDialog.show();
	try {
	// Without an active, connected network Parse is never initialized and the app goes straight to
	// Principal.
	if (isInternetAllowed(this))
	{
		Parse.initialize(this, PARSE_APPLICATION_ID, PARSE_CLIENT_KEY);
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Aviso");
		// The result arrives later in done(); onCreate returns with the dialog still showing.
		query.getInBackground(ObjectID,new
		GetCallback<ParseObject>() {
				public void done(ParseObject object, ParseException e)
				{
				if (e == null)
				{
				pDialog.dismiss();
				try
				{
				// Full locale string such as "fr_FR"; the country matching below is a substring
				// test against it.
				locale = getResources().getConfiguration().locale.toString();
				interstitial = (String) object.get("Interstitial");
				banner = (String) object.get("Banner");
				interstitialsec = (String) object.get("Interstitialsec");
				
				// A missing remote field keeps the current code, so the defaults above survive.
				if (interstitial != null) {
					TIPOANUNCIO=interstitial;
				}
				if (banner != null) {
					TIPOBANNER=banner;
				}
				if (interstitialsec != null) {
					TIPOANUNCIOSEC=interstitialsec;
				}
				
				
				
				url =(String) object.get("Url");
				// If Activo is absent, the null Boolean fails to unbox and throws, as does any
				// field of the wrong type; the catch then skips the notice and opens Principal.
				activo = (Boolean)object.get("Activo");
				pais=(String) object.get("Pais");
				//Ahora puedo ver el aviso u otro en caso de que halla algún problema 
				tipoaviso = (String) object.get("Tipoaviso");
									
				} catch (Exception e1)
				{
				inicia_principal();
				return;
				}
				// The notice needs all of these: first run (the flag defaults to true), Activo
				// true and a non-empty country list; otherwise Principal opens.
				if (prefe.getBoolean("primeraVez", true) && activo && pais !=null && pais.length() !=0 )
				{
				// Example: Pais "es,fr" with locale "fr_FR" splits into "es" and "fr", and "fr"
				// matches; an entry " fr" with a space would not, since the test is a plain
				// substring check.
				String [] listaPaises = pais.split(",");
				boolean existe=false;
				for (int i=0;i<listaPaises.length;i++)
				{
				// After the first match the remaining entries are skipped.
				if (!existe)
				{
				if (locale.contains(listaPaises[i]) || "todos".equals(listaPaises[i]))
				{
				//Esto lanzaria solo una vez la pantalla del aviso....
				existe=true;
				}
				}
				}
				if (existe)
				{
				// The flag is cleared only when the notice is actually shown, so a device that
				// didn't match is checked again on every launch.
				prefe.edit().putBoolean("primeraVez", false).commit();
				//El aviso esta activo para el pais que corresponde.
				inicia_aviso();
				}
				else
				{
				inicia_principal();
				}
				}

				else
				{
				inicia_principal();
				}
				}
				else
				{
				// A failed query falls back to Principal without the notice.
				pDialog.dismiss();
				inicia_principal();
				}
				}
				});
				} else
				{
				pDialog.dismiss();
				inicia_principal();
				}
				}
				catch (Exception e)
				{
				// Any exception while setting up Parse lands here with the same fallback.
				pDialog.dismiss();
				inicia_principal();

				}

	}

	@SuppressLint("NewApi")
	public void inicia_aviso()
	{
		
		// setFinishOnTouchOutside exists only from Honeycomb on, so older devices skip it.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			setFinishOnTouchOutside(false);	
		}		
		// The layout must supply titulo, contenido, ok and button_close, which are looked up
		// below.
		setContentView(R.layout.aviso);

		
		//Filtro por tipo de idioma y lo personalizo.
		if  ( "1".equals(tipoaviso)   ) 
		{
			// Tipoaviso "1" selects the new-version message; any other value, null included, takes
			// the else branch with the recommendation message.
			titulo = "Oops";
			contenido= "There is a new version available more optimized for Android > 2.3 and have more features \nDonwload the new version\nIts FREE";
			// Each locale test overwrites contenido in turn, so English is the fallback and, if
			// several codes appear in the locale string, the last one tested wins; for "pt_BR"
			// only the Portuguese text applies.
			if (locale.contains("es")) 
			{
				contenido= "Hay una nueva version disponible mas optimizada para Android > 2.3 y tiene mas opciones."+
						"\nDescarga la nueva version\nEs Gratis !";
			}
			if (locale.contains("fr")) 
			{
				contenido= "Une nouvelle version améliorée avec plus d'options est disponible pour Android > 2.3."+
						"\nTélécharge la nouvelle version."+
						"\nC'est gratuit !";
			}	
			if (locale.contains("ru")) 
			{
				contenido= "Существует новая версия более оптимальная для Андроида >2.3 имеет больше инструментов.\nСкачай новую версию бесплатно.!";
			}	
			if (locale.contains("it")) 
			{
				contenido= "É disponibile una nuova versione ottimizzata per Android > 2.3 possiede piú strumenti\nScarica la nuova versione.\nè gratis!";
			}
			
			if (locale.contains("uk")) 
			{
				contenido= "Доступна нова, бiльш оптимiзована версiя для Андроiд >  2.3 яка маэ бiльше инструментiв.\nЗавантажуй нову версiю.";
			}	
			if (locale.contains("tr")) 
			{
				contenido= "Daha fazla Android> 2.3 daha fazla araç var için optimize edilmiş mevcut yeni bir sürümü var.\nYeni sürümünü indirin.\nBu Bedava var.";
			}	
			
			if (locale.contains("pl")) 
			{
				contenido= "Jest nowa , zoptymalizowana  wersja dla systemu Android> 2.3 ma więcej narzędzi.\nPobierz nową wersję.\nZa darmo";
			}
			
			if (locale.contains("bg")) 
			{
				contenido= "Налице е нова  оптимизирана версия за Android> 2.3 има повече инструменти.\nИзтеглете новата версия.\nБезплатно.";
			}
			
			if (locale.contains("pt")) 
			{
				contenido= "Há uma nova versão disponível mais otimizado para Android> 2.3 e tem mais opções\nBaixe a nova versão\nÉ grátis!";
			
			}
			
			if (locale.contains("de")) 
			{
				contenido= "Es gibt eine neue Version optimiert für Android> 2.3 verfügbar, die weitere Optionen hast.\nDownloaden Sie die neue Version\nEs ist kostenlos!";
			}
			boton="OK";

		}
		else
		{
			// Same locale scheme as above, with English as the default text.
			titulo = "Stop";
			contenido= "You need to download this other application if you like free applications.\nWe recommend it";
			if (locale.contains("es")) 
			{
				contenido= "Tú necesitas descargar esta otra aplicacion si te gustan las aplicaciones gratuitas ."
						+"\nTe la recomendamos";
			}
			if (locale.contains("fr")) 
			{
				contenido= "Vous devez télécharger cette autre application si vous aimez les applications gratuites."
						+"\nNous recommandons";
			}
			if (locale.contains("ru")) 
			{
				contenido= "Вы должны скачать этот другое приложение, если Вам нравится бесплатных приложений.\nМы рекомендуем его";
			}
			if (locale.contains("it")) 
			{
				contenido= "È necessario scaricare altre applicazioni, se volete applicazioni gratuite."
						+"\nLo consigliamo";
			}
			if (locale.contains("uk")) 
			{
				contenido= "Ви повинні завантажити цей інший додаток, якщо Вам подобається безкоштовних додатків.\nМи рекомендуємо його";
			}
			if (locale.contains("tr")) 
			{
				contenido= "Sen ücretsiz uygulamalar isterseniz bu diğer uygulamayı indirmeniz gerekir.\nBiz bunu tavsiye";
			}
			
			if (locale.contains("pl")) 
			{
				contenido= "Należy pobrać tę inną aplikację, jeśli lubisz darmowe aplikacje.\nPolecamy";
				}
			
			if (locale.contains("bg")) 
			{
				contenido= "Вие трябва да изтеглите тази друга заявка, ако искате безплатни приложения.\nНие го препоръчвам";
			}
			
			if (locale.contains("pt")) 
			{
				contenido= "Você precisa baixar este outro aplicativo se você gosta de aplicações gratuitas.\nRecomendamos";
			
			}
			
			if (locale.contains("de")) 
			{
				contenido= "Sie müssen diese andere Anwendung herunterladen, wenn Sie kostenlose Anwendungen wie.\nWir empfehlen";
			
			}
			
			
			boton="OK";

		}
	
		
		tituloView = (TextView) findViewById(R.id.titulo);
		contenidoView = (TextView) findViewById(R.id.contenido);
		aceptar = (Button) findViewById(R.id.ok);
		cancelar = (ImageView) findViewById(R.id.button_close);
	
		tituloView.setText(titulo);
		contenidoView.setText(contenido);
		//Modificamos el boton y ponermos la llamada
		aceptar.setText(boton);
		aceptar.setOnClickListener(this);
		cancelar.setOnClickListener(this);
		// Muestra el boton de cerrar pasados 2 segundos
		cancelar.setVisibility(View.GONE);
		cancelar.setClickable(false);
		new Handler().postDelayed(new Runnable() {
		public void run() {
			cancelar.setVisibility(View.VISIBLE);
			cancelar.setClickable(true);
		 
		}
		}, 2000);
		}

		public void inicia_principal()
		{
			//Lanza la pantalla principal
				Intent i = new Intent(getApplicationContext(), Principal.class);
				// Calling finish() right after means back from Principal won't return to this
				// splash screen.
				startActivity(i);
				//cierre el Splash Activity
				finish();
		}
		


		@Override
		public void onClick(View v) {
			// OK opens the configured link; the close icon skips straight to Principal.
			switch (v.getId()) {
			case R.id.ok: 
			lanza_boton();
			break;
			case R.id.button_close:
			inicia_principal();
			break;
			}
	}
		
	/**
	 * If Url is null or cannot be parsed, a bare ACTION_VIEW intent is started instead, and if no
	 * app can open that either, Principal is started.
	 */
	public void lanza_boton()
	{
		 Intent intent = new Intent(android.content.Intent.ACTION_VIEW );
		 try {
			intent.setData(Uri.parse(url));
			// onActivityResult watches for request code 1 to move on to Principal.
			startActivityForResult(intent, 1);
			
		} catch (Exception e) {
			// A fresh intent with no data replaces the one that failed.
			intent = new Intent(android.content.Intent.ACTION_VIEW );
			try {
				startActivityForResult(intent, 1);
			} catch (android.content.ActivityNotFoundException e2) {
				inicia_principal();
			}

		}
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Returning from the link with code 1 opens Principal, whatever the result code.
	if (requestCode == 1)
	{
		inicia_principal();
	}
	}
	
	@Override
	public void onBackPressed() {
	// super finishes this activity and Principal is then started anyway, so back from the splash
	// or the notice still lands there.
	super.onBackPressed();
	inicia_principal();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking of the activity runs between these paired start and stop calls.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	private boolean isInternetAllowed(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which the first check
		// turns into false.
		return (ni != null && ni.isAvailable() && ni.isConnected());
	}

	public void lanza_broadcast() {

		prefe = PreferenceManager.getDefaultSharedPreferences(this);

		// Only on the first launch: the flag is cleared before an explicit broadcast is sent to
		// ReceiverBootCompleted, so later launches send nothing.
		if (prefe.getBoolean("primeraVezBroad", true)) {
			prefe.edit()
					.putBoolean("primeraVezBroad", false)
					.commit();
			Intent intent = new Intent(this, ReceiverBootCompleted.class);
			sendBroadcast(intent);
		  }

	}
	
	@Override
	  protected void onDestroy()
	  {
	    super.onDestroy();
	    AdSdk.dismissFloat(this);
	  }	

}
