/*
 * Sets up a two-player drop-piece game screen in full screen. It builds the first player as a
 * human with crosses, and the second as the CPU or a second human, using names from private
 * preferences. It hands both players and the piece bitmaps to the game view, and gives it a
 * leave-confirmation dialog. It loads banner and interstitial ads and registers sound clips. The
 * static Jugador.turno, together with ultimoturno, sets who moves first in each game, and the
 * lifecycle methods pass pause and destroy on to the ads, the view and the sounds.
 */
package com.seltaNor.conecta4.actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.seltaNor.conecta4.Configuracion;
import com.seltaNor.conecta4.Jugador;
import com.seltaNor.conecta4.R;
import com.seltaNor.conecta4.SoundManager;
import com.seltaNor.conecta4.tipos.TipoFicha;
import com.seltaNor.conecta4.tipos.TipoJugador;
import com.seltaNor.conecta4.views.JuegoView;

import java.util.Random;

public class Conecta4Activity extends Activity{
	
  public AlertDialog menu;
  private Jugador Jugador1;
  private Jugador Jugador2;  
  /**
   * Player number (1 or 2) who started the current game; siguientePartida flips it so the opening
   * move alternates.
   */
  private int ultimoturno;
  private JuegoView j;  
  private SharedPreferences prefs;
  private AdView admob;
  private InterstitialAd interstitial;
  /**
   * Milliseconds of the last interstitial check that passed; it starts at zero, so the first
   * muestraIntersticialSegs call always passes.
   */
  private long lastLapInterstitial;
  private SoundManager sound;
  
  LinearLayout publi; 
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);     
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    
    prefs = getSharedPreferences(Configuracion.SHARED_PREFERENCES_STRING, MODE_PRIVATE);
    
    // A missing "Jugadores" extra defaults to 2, two humans; 1 makes the second player the CPU.
    int jugadores = getIntent().getIntExtra("Jugadores", 2);
    
    this.Jugador1 = new Jugador(prefs.getString("nombre1", Configuracion.NAME1), TipoJugador.HUMANO, TipoFicha.CRUZ);
    switch (jugadores) {
      case 1 : this.Jugador2 = new Jugador("CPU", TipoJugador.CPU, TipoFicha.CIRCULO); break;
      case 2 : this.Jugador2 = new Jugador(prefs.getString("nombre2", Configuracion.NAME2), TipoJugador.HUMANO, TipoFicha.CIRCULO); break;
    }
    // Jugador.turno is static and shared across players, so this makes player 1 move first in the
    // first game.
    Jugador.turno = 1;
    ultimoturno = 1;
    setContentView(R.layout.main);
    j = findViewById(R.id.juegoView1);        
    publi = findViewById(R.id.publi);
    
    j.initJugadores(this.Jugador1, this.Jugador2);
    // Saved color keys pick the bitmaps, falling back to "4" for circles and "2" for crosses when
    // nothing is stored.
    j.initFichas(Configuracion.getOBitmap(prefs.getString(Configuracion.PREFS_OCOLOR_KEY, "4")), Configuracion.getXBitmap(prefs.getString(Configuracion.PREFS_XCOLOR_KEY, "2")));
             
    this.admob = new AdView(this);
    admob.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
    admob.setAdSize(AdSize.SMART_BANNER);
    this.publi.addView(this.admob);
    
    AdRequest adRequest = new AdRequest.Builder().build();
    this.admob.loadAd(adRequest);
    
    this.interstitial = new InterstitialAd(this);
    this.interstitial.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
    
    // Reloading when an ad closes keeps a new interstitial loading after each one is shown.
    this.interstitial.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        regeneraIntersticial();
      }
    });    
    regeneraIntersticial();
    
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // The dialog cannot be cancelled: Yes pauses the game view before finishing, and No only
    // dismisses it. The builder is handed to the view rather than shown here.
    builder.setMessage(R.string.mensaje_abandonar).setCancelable(false).setPositiveButton(R.string.mensaje_si, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        j.onPause();
        finish();
      }
    }).setNegativeButton(R.string.mensaje_no, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });  
    j.setAlertDialogBuilder(builder, this);
    this.sound = this.soundInit();
  }  
  
  public SoundManager getSoundManager() {
    return this.sound;
  }
  
  private SoundManager soundInit() {
    final SoundManager sound = new SoundManager();
    sound.setVolumen(0.7f);
    sound.initSounds(this);
    // Ids 1 to 5 are the keys these clips are registered under.
    sound.addSound(1, R.raw.caida);
    sound.addSound(2, R.raw.golpe);
    sound.addSound(3, R.raw.boton);    
    sound.addSound(4, R.raw.wow);
    sound.addSound(5, R.raw.fallo);
    return sound;    
  }
  
  /**
   * Only Boolean and Integer values are written; any other type commits an unchanged editor, and
   * commit writes synchronously.
   */
  public void setPrefs(String key, Object valor) {
    SharedPreferences.Editor editor;
    
    editor = this.prefs.edit();

    if (valor instanceof Boolean) { 
      editor.putBoolean(key, ((Boolean)valor).booleanValue());
    }
    
    if (valor instanceof Integer) { 
      editor.putInt(key, ((Integer)valor).intValue());
    }   
    
    editor.commit();
  }

  public SharedPreferences getPrefs() {
    return this.prefs;
  }

  /**
   * After a game started by player 1, turno and ultimoturno become 2, and the reverse; the view
   * then gets the players again and restarts.
   */
  public void siguientePartida() {
    switch (this.ultimoturno) {
      case 2 :
        Jugador.turno = 1;
        this.ultimoturno = 1;
      break;
      case 1 :
        Jugador.turno = 2;
        this.ultimoturno = 2;
      break;
    }
        
    j.initJugadores(this.Jugador1, this.Jugador2);
    j.start();
  }
  
  public void onResume() {
    super.onResume();    
    this.admob.resume();    
  }
  
  public void onPause() {
    this.admob.pause();
    j.onPause();
    super.onPause();    
  }

  
  public void onDestroy() { 
    this.admob.destroy();
    this.sound.release();
    super.onDestroy();    
  }  
  
  /**
   * prob is clamped to 0..100, and the ad shows when a draw from 0..99 exceeds it. For example,
   * prob 30 shows on draws 31..99, which is 69 of 100. Showing runs on the UI thread and is
   * skipped if no ad has loaded.
   */
  public void muestraIntersticialProb(int prob) {
    Random rnd;
    
    rnd = new Random();    
    if (prob > 100) prob = 100;
    if (prob < 0) prob = 0;
    
    if (rnd.nextInt(100) > prob) {
      runOnUiThread(new Runnable() {
        public void run() {
          if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();               
          }          
        }
      });      
    }
  }
  
  /**
   * With segsLap 60, a call 45000 ms after the last pass does nothing, while one at 60000 ms
   * resets the timestamp and shows a loaded ad. The timestamp moves even when no ad is loaded.
   */
  public void muestraIntersticialSegs(int segsLap) {
    long lap;    
    long dif;
    
    lap = System.currentTimeMillis();    
    dif = lap - this.lastLapInterstitial;
    
    if (dif >= segsLap * 1000) {
      lastLapInterstitial = lap;
      runOnUiThread(new Runnable() {
        public void run() {
          if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();               
          }          
        }
      });
    }    
  }  

  
  /**
   * Called once in onCreate and again after every closed ad.
   */
  private void regeneraIntersticial() {
    AdRequest adRequest;
    
    adRequest = new AdRequest.Builder().build();
    this.interstitial.loadAd(adRequest);    
  }
  
}
