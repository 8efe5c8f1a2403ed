/*
 * Builds the full-screen main menu, checks ad blocking, adds a banner ad under the menu view and
 * asks for cookie consent until it is accepted. onCreate sets up the window, layout and ad;
 * onStart shows the consent dialog; onResume checks Google Play services. The pause, resume and
 * destroy callbacks pass the lifecycle on to the shared AdView and, on pause, to the MenuView.
 */
package com.seltaNor.conecta4.actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.SeltaNor.Util.ADSfree;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.seltaNor.conecta4.Configuracion;
import com.seltaNor.conecta4.R;
import com.seltaNor.conecta4.views.MenuView;

import java.io.IOException;
import java.util.Locale;

public class MenuActivity extends Activity{

	private MenuView m;
	private AdView admob;
    private LinearLayout publi;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// If the check throws IOException, the trace is printed and the menu still opens.
		try {
			if (ADSfree.Areadsblocked()){
				Toast.makeText(this, R.string.adblocking, Toast.LENGTH_SHORT).show();
				finish();
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		
        setContentView(R.layout.mainmenu);
        m = findViewById(R.id.menuView1);
        publi = findViewById(R.id.publi);
	        
        // The ad view is created in code and placed inside the publi container of the layout.
        admob = new AdView(this);
        admob.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        admob.setAdSize (AdSize.SMART_BANNER);
               
        publi.addView(admob);
	        
        AdRequest adRequest = new AdRequest.Builder().build();
        admob.loadAd(adRequest);
	}


    @Override
    public void onStart(){
        super.onStart();

        // The "cookies" flag stays false until the user presses yes, so the dialog returns on
        // every start until then.
        final SharedPreferences prefs = getSharedPreferences(Configuracion.SHARED_PREFERENCES_STRING, Activity.MODE_PRIVATE);
        Boolean cookiesAceptadas = prefs.getBoolean("cookies",false);

        if(!cookiesAceptadas){
            // Cookies is built from the device country code and supplies the dialog message and
            // the more-info button label.
            final Cookies cok = new Cookies(Locale.getDefault().getCountry());
            AlertDialog.Builder b = new AlertDialog.Builder(this);

            // The dialog cannot be cancelled, so the user has to press one of its two buttons.
            b.setCancelable(false)
                    .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("cookies",true);
                            // commit writes the flag to storage before it returns.
                            editor.commit();
                        }
                    })
                    .setNegativeButton(cok.getMensajeMasInfo(),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Lowercasing with Locale.ROOT keeps the country code in the URL free
                            // of locale-specific case rules. This button does not store the flag.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com/intl/"+Locale.getDefault().getCountry().toLowerCase(Locale.ROOT)+"/policies/privacy/partners/"));
                            startActivity(intent);
                        }
                    })
                    .setTitle("Cookies")
                    .setMessage(cok.getMensajeCookies())
                    .show();
        }
    }


    public void onResume(){
		super.onResume();
		
		int ret = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		
		// Only these three results show Google's error dialog. Any other non-success result is
		// ignored.
		if (ret==ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || ret == ConnectionResult.SERVICE_MISSING || ret == ConnectionResult.SERVICE_DISABLED ){
			GooglePlayServicesUtil.getErrorDialog(ret, this, 0).show();

		}
		admob.resume();

	}
	/**
	 * The ad and the menu view are paused before the call to super.
	 */
	public void onPause(){
		admob.pause();
		m.onPause();
		super.onPause();

	}

	public void onDestroy(){
		admob.destroy();
		super.onDestroy();	
	}
	
}
