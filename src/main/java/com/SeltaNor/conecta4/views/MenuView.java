/*
 * Draws the game's main menu on a surface through a GameLoop thread and turns button clicks into
 * actions. The constructor loads the bitmaps and lays them out once from the screen size and
 * density; touches restart drawing if stopped and go to each button, which calls back onHBClick
 * with its ID. Each ID starts the game with one or two players, opens preferences, opens a web
 * page, or asks before opening the store.
 */
package com.seltaNor.conecta4.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.seltaNor.GraphUtil.conecta4.HBitmap;
import com.seltaNor.GraphUtil.conecta4.HButton;
import com.seltaNor.GraphUtil.conecta4.HButtonClickListener;
import com.seltaNor.GraphUtil.conecta4.HView;
import com.seltaNor.conecta4.GameLoop;
import com.seltaNor.conecta4.Promo;
import com.seltaNor.conecta4.R;
import com.seltaNor.conecta4.actividades.Conecta4Activity;
import com.seltaNor.conecta4.actividades.PrefsActivity;

public class MenuView extends HView implements  SurfaceHolder.Callback,HButtonClickListener { 
    private HBitmap fondo;
    private float escalado;
    private int metrics_height,metrics_width;
    private GameLoop gameloop;
    private Intent i;
    private HButton onep,twop,onlinep,bprefs,bfacebook,b_promo;
    private boolean initbitmaps;
    /**
     * Shared decoding options for the buttons: 32-bit ARGB pixels with density scaling.
     */
    private BitmapFactory.Options o;
    private AlertDialog.Builder builder;
    private Activity ac;
    private Promo promo;
    
	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		builder = new AlertDialog.Builder(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		ac=(Activity)context;
		getHolder().addCallback(this);
		o=new BitmapFactory.Options();
		o.inPreferredConfig=Bitmap.Config.ARGB_8888;
		o.inScaled=true;
		// Converts fixed offsets to pixels, e.g. a 15 gap becomes 30 px when escalado is 2.
		escalado = context.getResources().getDisplayMetrics().scaledDensity;
		metrics_height=context.getResources().getDisplayMetrics().heightPixels;
		metrics_width=context.getResources().getDisplayMetrics().widthPixels;
		promo=new Promo(context.getResources(),Promo.APPS.CONECTA);
		// Its ID is not set here; onHBClick handles the large promo IDs with the store dialog.
		b_promo=promo.getAppArt();
		fondo=new HBitmap(getResources(),R.drawable.fnd_menu,null);
		onep=new HButton(getResources(),R.drawable.onep,o,HButton.hoverMode.Bigger);
		onep.setOnHBClickListener(this);
		onep.setID(1);
		twop=new HButton(getResources(), R.drawable.twop,o,HButton.hoverMode.Bigger);
		twop.setOnHBClickListener(this);
		twop.setID(2);
		onlinep=new HButton(getResources(), R.drawable.onlinep,o,HButton.hoverMode.Bigger);
		onlinep.setOnHBClickListener(this);
		onlinep.setID(3);
		bprefs=new HButton(getResources(), R.drawable.prefs,o,HButton.hoverMode.Bigger);
		bprefs.setOnHBClickListener(this);
		bprefs.setID(4);
		bfacebook=new HButton(getResources(), R.drawable.f_logo,o,HButton.hoverMode.Bigger);
		bfacebook.setOnHBClickListener(this);
		bfacebook.setID(10);
		b_promo.setOnHBClickListener(this);
		if(!initbitmaps)initbitmaps();
	}
	private void initbitmaps() {
		initbitmaps=true;
		fondo.setDimensiones(0, 0, metrics_width,metrics_height);
		onep.setDimensiones(0, 0,metrics_width/2 ,metrics_width/9);
		// Centres the button then shifts it right by 30*escalado: with width 720, button 360 and
		// escalado 2, x is 180+60=240.
		onep.setposX((int)((metrics_width-onep.getAncho()+escalado*60)/2));
		twop.setDimensiones(0, 0,metrics_width/2 , metrics_width/9);
		twop.setposX((int)(metrics_width-twop.getAncho()+escalado*60)/2);
		onlinep.setposX((int)(metrics_width-onlinep.getAncho()+escalado*60)/2);
		bprefs.setDimensiones(0, 0, metrics_width/2, metrics_width/9);
		bprefs.setposX((int) (metrics_width-bprefs.getAncho()+escalado*60)/2);
		
		// Taller than 480 px screens put the first button 35*escalado below mid-height, e.g. 1280
		// px and escalado 2 gives 640+70=710.
		onep.setposY((int)(metrics_height/2-(metrics_height>480?-35*escalado:0*escalado)));
		// Each button sits 15*escalado below the bottom edge of the one above it.
		twop.setposY((int) (onep.getSuelo()+escalado*15));
		onlinep.setposY((int) (twop.getSuelo()+escalado*15));
		bprefs.setposY((int) (twop.getSuelo()+escalado*15));
		bfacebook.setDimensiones(0, 0,metrics_width/10, metrics_width/10);
		// The round icon starts at the right edge of the first button, on the row below bprefs.
		bfacebook.setposX(onep.getDerecha());
		bfacebook.setposY((int) (bprefs.getSuelo()+escalado*15));
		b_promo.setDimensiones(0, 0, metrics_width/10, metrics_width/10);
		// The promo icon sits left of the social icon with a 25*escalado gap, on the same row.
		b_promo.setposX((int) (bfacebook.getposX()-b_promo.getAncho()-25*escalado));
		b_promo.setposY((int) (bprefs.getSuelo()+escalado*15));
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		onResume();
		
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

	@Override
	public void update(float dt) {
		// Each update clears the loop's running flag; onTouchEvent starts a fresh loop when it
		// sees the flag cleared.
		onPause();
	}

	@Override
	public void render(Canvas canvas) {
		// Background first so the buttons draw over it; any drawing exception is swallowed here.
		try {
			fondo.draw(canvas);
			onep.draw(canvas);
			twop.draw(canvas);
			bprefs.draw(canvas);
			bfacebook.draw(canvas);
			b_promo.draw(canvas);
			
		} catch (Exception e) {
			
		}
	}
	
		public void onResume() {
			// A new thread every time, since a Thread cannot be started twice; gameloop is null
			// until this has run.
			gameloop=new GameLoop(getHolder(),this);
			gameloop.setName("C4_GLP1");
			gameloop.setPriority(Thread.MAX_PRIORITY);
			gameloop.setRunning(true);
			gameloop.start();
		}

		public void onPause() {
			gameloop.setRunning(false);
			boolean retry=true;
			while(retry) {
				try {
				// The 1 ms timeout lets the join return even if the thread has not ended; an
				// interrupt just retries.
				gameloop.join(1L);
				retry=false;
				}catch (InterruptedException e) {}
			}
			
		}

	

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			super.onTouchEvent(e);
			try {
				// Every touch is also offered to each button, and true marks it consumed.
				if(!gameloop.getRunning()) onResume();
				onep.procesaEventos(e);
				twop.procesaEventos(e);
				bprefs.procesaEventos(e);
				bfacebook.procesaEventos(e);
				b_promo.procesaEventos(e);
			} catch (Exception e2) {}
			
			return true;
		}
		@Override
		public void onHBClick(HButton b, MotionEvent m) {
			switch (b.getID()){
			case 1:
				// Actions fire only when the finger is lifted; the Jugadores extra carries the
				// player count.
				if(m.getAction()==MotionEvent.ACTION_UP) {
					i=new Intent(ac,Conecta4Activity.class);
					i.putExtra("Jugadores", 1);
					ac.startActivity(i);
				}
				break;
			case 2:
				if(m.getAction()==MotionEvent.ACTION_UP) {
					i=new Intent(ac,Conecta4Activity.class);
					i.putExtra("Jugadores", 2);
					ac.startActivity(i);
				}
				break;
			case 3:
				if(m.getAction()==MotionEvent.ACTION_UP) {
					
				}
				break;
			case 4:
				if(m.getAction()==MotionEvent.ACTION_UP) {
					i=new Intent(ac,PrefsActivity.class);
					ac.startActivity(i);
				}
				break;
			case 10:
				if(m.getAction()==MotionEvent.ACTION_UP) {
					// Failure to start the viewer is silently ignored.
					try {
						i = new Intent( Intent.ACTION_VIEW , Uri.parse ( "http://social.example/pages/app-page" ));
						ac.startActivity(i);
					} catch (Exception e) {
					
					}
				}
				break;

			case 10000:
			case 11000:
			case 20000:
			case 30000:
			case 50000:
				if(m.getAction()==MotionEvent.ACTION_UP) {
					// The shared builder creates and shows the dialog on the UI thread.
					ac.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							builder.setTitle(ac.getString(R.string.mensajeplaystore))
							.setPositiveButton(ac.getString(R.string.si), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The store app URI is tried first; if starting it throws, the
									// web store search opens instead.
									try {
										Intent i = new Intent( Intent.ACTION_VIEW , Uri.parse ( "market://search?q=examplestudio" ));
									ac.startActivity(i);
									} catch (Exception e) {
										Intent i = new Intent( Intent.ACTION_VIEW , Uri.parse ( "https://play.google.com/store/search?q=examplestudio&hl=es" ));
										ac.startActivity(i);
									}
								}
							}).setNegativeButton(ac.getString(R.string.no), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create().show();
							
						}
					});
				}
				break;
			}
			
		}
}
