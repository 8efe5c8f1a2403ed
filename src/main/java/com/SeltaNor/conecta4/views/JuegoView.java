/*
 * Runs one Connect Four game screen: the constructor reads preferences, loads bitmaps and buttons,
 * and calls start() to build the board panel and engine, while initJugadores and initFichas must
 * still be called before the surface appears. initFichas must come before initbitmaps, which sizes
 * those pieces. surfaceCreated lays everything out once from screen metrics and onResume starts a
 * GameLoop thread given this view; update() advances state and render() draws it. A touch on the
 * grid hovers a piece and its release starts a drop, which update() animates, commits, checks for
 * a winner and follows with a turn swap, or update() asks the engine for a CPU move after a pause.
 * The static STATE flags are shared by the touch, button and loop code.
 */
package com.seltaNor.conecta4.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.seltaNor.GraphUtil.conecta4.HBitmap;
import com.seltaNor.GraphUtil.conecta4.HButton;
import com.seltaNor.GraphUtil.conecta4.HButtonClickListener;
import com.seltaNor.GraphUtil.conecta4.HCheckButton;
import com.seltaNor.GraphUtil.conecta4.HSimpleText;
import com.seltaNor.GraphUtil.conecta4.HView;
import com.seltaNor.conecta4.Conecta4_Engine;
import com.seltaNor.conecta4.Configuracion;
import com.seltaNor.conecta4.ElapsedCounter;
import com.seltaNor.conecta4.GameLoop;
import com.seltaNor.conecta4.IncDec_Vector;
import com.seltaNor.conecta4.Jugador;
import com.seltaNor.conecta4.R;
import com.seltaNor.conecta4.actividades.Conecta4Activity;
import com.seltaNor.conecta4.panel.Cuadro;
import com.seltaNor.conecta4.panel.Panel;
import com.seltaNor.conecta4.panel.PanelConecta4;
import com.seltaNor.conecta4.tipos.TipoDificultad;
import com.seltaNor.conecta4.tipos.TipoFicha;
import com.seltaNor.conecta4.tipos.TipoJugador;

/**
 * Receives surface lifecycle callbacks and clicks from its own buttons, which onHBClick tells
 * apart by the IDs 1 to 5 set in the constructor.
 */
public class JuegoView extends HView implements SurfaceHolder.Callback,
		HButtonClickListener {
	private Context ctx;

	/**
	 * Font scale factor from the display metrics; it multiplies the paddings in initbitmaps and
	 * the fall acceleration in update.
	 */
	private float densidad_escalado;
	private int metrics_height;
	private int metrics_width;

	private Vibrator vib;

	/**
	 * RGB_565 with inScaled off decodes each drawable at its raw pixel size in 16 bits per pixel,
	 * and the view then resizes the bitmaps explicitly.
	 */
	private BitmapFactory.Options opciones;

	/**
	 * Static flags, so they outlive any single view; start() resets most of them, while turnos and
	 * pasadasturno are set by initJugadores, undo and finPartida.
	 */
	public static class STATE {
		static boolean initbitmaps;
		static boolean animacion_caida = false;
		static boolean deslizando = false;
		/**
		 * Counts drops since the undo button was last enabled; when it reaches pasadasturno it
		 * goes back to 0 and undo is enabled, and update() pauses the loop only while it is 0.
		 */
		static int turnos = 0;
		/**
		 * Drops per undo cycle: 2 against the CPU (one human and one CPU drop), 1 when both
		 * players are human.
		 */
		static int pasadasturno = 2;
		static boolean touching = false;
		static boolean finpartida = false;
		static boolean cambiandofondo = false;
	}

	// variables
	private float count = 0;
	private Cuadro cuadro;
	private Cuadro ficha;
	private Point point;
	/**
	 * Start values in unscaled units; initbitmaps multiplies them by the density and then replaces
	 * them with the grid's real left and top offsets.
	 */
	private int padX = 10;
	private int padY = 150;
	private Jugador j1;
	private Jugador j2;
	private Conecta4_Engine Ai;
	private Conecta4_Engine.Ganador ganador;
	private Jugador jugador;

	private String gana = null;

	private int nivel;

	/**
	 * Leftover pixels when the usable width is divided into Panel.ANCHO columns; they are cut from
	 * the grid and added to padX.
	 */
	private int ajustecuadricula;

	private int tamcasilla;

	private int anchopantalla;
	private int altopantalla;

	private HBitmap bcentro;
	private HBitmap bg;
	private HBitmap bcirculo;
	private HBitmap bcruz;
	private HBitmap bcirculoturno;
	private HBitmap bcruzturno;

	/**
	 * Current top y of the falling piece, reset to one cell above the grid after each landing.
	 */
	private int caida_yy;

	private PanelConecta4 p;
	private GameLoop gameloop;

	/**
	 * Index of the grid skin that the next press of bcp will apply, always one ahead of the skin
	 * shown, wrapping from 8 back to 0.
	 */
	private int rotacuadricula = 0;

	private Activity actividad;
	private HButton bundo;
	private HButton bback;
	private HButton bnew;

	private HCheckButton bsonido;
	private HButton bcp;

	private HBitmap cuadricula;
	private HBitmap fondo;
	private Paint paint;
	private ElapsedCounter esperador;

	private HSimpleText vtext1, vtext2, vganador;

	private IncDec_Vector contadorPartidas;

	private AlertDialog.Builder alertdialogbuilder;

	/* configuraciones */
	private boolean config_cuadricula;
	private boolean config_bloqnew;
	private boolean config_fondo;
	private boolean config_sonido;
	private boolean config_ultima;
	private HBitmap bcaida;
	/**
	 * Per-frame fall step; it starts at 0 for the first drop and is reset to 6 times the density
	 * after each landing.
	 */
	private float acel;

	public JuegoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		ctx = context;
		getHolder().addCallback(this);
		// Renames the main looper's thread, which is the thread this constructor runs on.
		context.getApplicationContext().getMainLooper().getThread()
				.setName("C4_ACT");
		densidad_escalado = context.getResources().getDisplayMetrics().scaledDensity;

		metrics_height = context.getResources().getDisplayMetrics().heightPixels;
		metrics_width = context.getResources().getDisplayMetrics().widthPixels;

		vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		opciones = new BitmapFactory.Options();
		opciones.inPreferredConfig = Bitmap.Config.RGB_565;
		opciones.inScaled = false;

		// leer configuraciones
		config_ultima = ((Conecta4Activity) context).getPrefs().getBoolean(
				"ultimo", Configuracion.PREFS_ULTIMO);
		// Each preference read casts the context to Conecta4Activity, so the view can only be
		// inflated inside that activity.
		config_sonido = ((Conecta4Activity) context).getPrefs().getBoolean(
				"sonido", Configuracion.PREFS_SONIDO);
		config_cuadricula = ((Conecta4Activity) context).getPrefs().getBoolean(
				"cuadricula", Configuracion.PREFS_CUADRICULA);
		config_bloqnew = ((Conecta4Activity) context).getPrefs().getBoolean(
				"bloqnew", Configuracion.PREFS_BLOQ_NEW);

		config_fondo = ((Conecta4Activity) context).getPrefs().getBoolean(
				"fondo", false);
		// The level is stored as a string and parsed here; start() uses it as an index into the
		// TipoDificultad constants, so it must be within their range.
		nivel = Integer.parseInt(((Conecta4Activity) context).getPrefs()
				.getString(Configuracion.PREFS_NIVEL_KEY, Configuracion.NIVEL));

		// graphics
		load_cuadricula();

		// The background bitmap is loaded only when config_fondo is off; render() and initbitmaps
		// check the same flag and fill black otherwise.
		if (!config_fondo) {
			fondo = new HBitmap(getResources(), R.drawable.fnd1, opciones);

		}

		bcaida = new HBitmap(getResources(), R.drawable.c100, opciones);
		bcentro = new HBitmap(getResources(), R.drawable.centro, opciones);
		bg = new HBitmap(getResources(), R.drawable.g, opciones);

		// Boton de deshacer movimiento
		bundo = new HButton(getResources(), R.drawable.undo_n, opciones,
				HButton.hoverMode.Smaller);
		// Undo starts disabled and is enabled by update() once a full cycle of drops has landed.
		bundo.setDesactivado(true);
		bundo.setOnHBClickListener(this);
		bundo.setID(1);

		// Botón de vuelta (pantalla anterior)
		bback = new HButton(getResources(), R.drawable.back_n, opciones,
				HButton.hoverMode.Smaller);
		bback.setOnHBClickListener(this);
		bback.setID(2);

		// Botón de nueva partida
		bnew = new HButton(getResources(), R.drawable.new_n, opciones,
				HButton.hoverMode.Smaller);
		bnew.setOnHBClickListener(this);
		bnew.setID(3);

		// Botón de sonido
		bsonido = new HCheckButton(getResources(), R.drawable.sound_u,
				R.drawable.sound_c, opciones, HButton.hoverMode.Smaller);
		bsonido.setOnHBClickListener(this);
		bsonido.setID(4);

		// Botón para cambiar y grabar la cuadricula seleccionada
		bcp = new HButton(getResources(), R.drawable.cp, opciones,
				HButton.hoverMode.Lighter);
		bcp.setDesactivado(false);
		bcp.setOnHBClickListener(this);
		bcp.setID(5);

		paint = new Paint();
		paint.setColor(Color.YELLOW);

		this.esperador = new ElapsedCounter();

		try {

			// Text sizes are fractions of the screen width: on a 1080 px wide screen the scores
			// get 60 px and the winner banner 180 px.
			vtext1 = new HSimpleText(Typeface.createFromAsset(
					context.getAssets(), "fonts/interdimensional.ttf"),
					metrics_width / 18);
			vtext2 = new HSimpleText(Typeface.createFromAsset(
					context.getAssets(), "fonts/interdimensional.ttf"),
					metrics_width / 18);
			vganador = new HSimpleText(Typeface.createFromAsset(
					context.getAssets(), "fonts/interdimensional.ttf"),
					metrics_width / 6);

		} catch (Exception e) {
		}

		// inicia el contador de Partidas ganadas
		contadorPartidas = new IncDec_Vector(3);

		// The check button's checked state means muted, so it is the inverse of config_sonido here
		// and in onHBClick.
		bsonido.setChecked(!config_sonido);

		// Makes the first surfaceCreated run the layout; initbitmaps clears it so later surfaces
		// keep the existing sizes.
		STATE.initbitmaps = true;

		// hace que el juego obtenga el foco del mensaje tactil
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);

		// inicializa el panel y el motor de la partida
		start();

	}

	/**
	 * Configura las fichas "circulo" & "cruz" con las figuras gráficas pasadas
	 * como parametro.
	 * 
	 * @param oBitmap
	 *            , figura para la ficha circular
	 * @param xBitmap
	 *            , figura para la ficha cruz
	 */
	public void initFichas(int oBitmap, int xBitmap) {

		// Must run before initbitmaps, which sizes these bitmaps and would otherwise hit null
		// fields.
		this.bcirculo = new HBitmap(getResources(), oBitmap, opciones);
		this.bcruz = new HBitmap(getResources(), xBitmap, opciones);

		// The turn indicators are separate HBitmap instances so they can be half a cell wide and
		// faded by alpha without touching the board pieces.
		this.bcirculoturno = new HBitmap(getResources(), oBitmap, opciones);
		this.bcruzturno = new HBitmap(getResources(), xBitmap, opciones);

	}

	/**
	 * Asigna un dialogo de alerta para procesar la salida de la activity.
	 * 
	 * @param builder
	 *            : dialogo de alerta para asignar a la salida
	 * @param a1
	 *            : Activity contenedora
	 */
	public void setAlertDialogBuilder(AlertDialog.Builder builder, Activity a1) {
		// The activity stored here is used for sounds, the end-of-game texts, the interstitial and
		// finishing, so this must be called before play begins.
		this.alertdialogbuilder = builder;
		this.actividad = a1;

	}

	/**
	 * Crea e inicia el hilo GameLoop que actualiza y dibuja la vista.
	 * 
	 */
	public void onResume() {
		// A new thread is built on every resume because a Java Thread cannot be started twice.
		this.gameloop = new GameLoop(getHolder(), this);
		this.gameloop.setName("C4_GLP");
		this.gameloop.setPriority(Thread.MAX_PRIORITY);
		this.gameloop.setRunning(true);

		this.gameloop.start();

	}

	/**
	 * Cuando los recursos necesiten ser liberados o la aplicacion no se
	 * encuentre en primer plano.
	 * 
	 */
	public void onPause() {
		// Stops the loop; join(1) waits at most 1 ms, and the loop repeats only if that wait is
		// interrupted. update() also calls this from the loop thread itself.
		this.gameloop.setRunning(false);
		boolean retry = true;
		while (retry) {
			try {
				this.gameloop.join(1);
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Inicializar los parametros para iniciar la partida, el objeto
	 * super-fundamento de la partida "PanelConectar4" y "Conecta4_Engine".
	 * 
	 */
	public void start() {
		this.p = new PanelConecta4();
		// Builds a fresh panel and engine for each game; j1 and j2 are still null on the
		// constructor's call, and initJugadores passes them again.
		this.Ai = new Conecta4_Engine(p, 4,
				TipoDificultad.class.getEnumConstants()[nivel]);
		this.Ai.setJugadores(j1, j2);

		this.ganador = null;
		STATE.touching = false;
		STATE.animacion_caida = false;
		STATE.deslizando = false;
		STATE.finpartida = false;
		// With the block-new option on, a new game can only be requested after finPartida enables
		// the button again.
		if (this.config_bloqnew)
			this.bnew.setDesactivado(true);
	}

	/**
	 * Inicializar a los jugadores.
	 * 
	 * @param j1
	 *            : jugador 1
	 * @param j2
	 *            : jugador 2
	 */
	public void initJugadores(Jugador j1, Jugador j2) {

		this.j1 = j1;
		this.j2 = j2;

		// The static Jugador.turno picks who moves first; it is 1 or 2 here, and cambiaTurno keeps
		// it in that range.
		if (Jugador.turno == 1) {

			this.jugador = j1;

		}
		if (Jugador.turno == 2) {

			this.jugador = j2;

		}

		Ai.setJugadores(j1, j2);

		this.bundo.setDesactivado(true);
		// When player 2 starts against the CPU, turnos begins at -1 so the CPU's opening drop
		// brings it to 0 and undo waits for a full human and CPU pair.
		if (Jugador.turno == 1) {
			STATE.turnos = 0;
			STATE.pasadasturno = 2;
		} else
			STATE.turnos = -1;

		// Two humans: every drop completes a cycle, so undo is enabled after each one.
		if (j2.getTipo().equals(TipoJugador.HUMANO)) {
			STATE.pasadasturno = 1;
			STATE.turnos = 0;
		}

	}

	/**
	 * Inicializa los botones y los gráficos del tablero de juego según las
	 * dimensiones que le sean asignadas.
	 * 
	 * @param width
	 *            : Ancho de la pantalla
	 * @param height
	 *            : Altura de la pantalla
	 */
	public void initbitmaps(int width, int height) {

		// Runs once: padX and padY are scaled in place, so a second run would scale them again.
		STATE.initbitmaps = false;
		this.anchopantalla = width;
		this.altopantalla = height;

		if (!this.config_fondo)
			fondo.setDimensiones(0, 0, this.anchopantalla, this.altopantalla);

		// distancia por defecto (padX;padY)

		this.padX *= densidad_escalado;
		this.padY *= densidad_escalado;
		// barra de funciones

		int anchoboton = this.anchopantalla / 5;
		// Four buttons of one fifth of the width each, spaced a quarter of the width apart and
		// sitting 1.2 button heights above the bottom edge.
		int padboton = this.anchopantalla / 4;

		this.bback.setposX(this.padX);
		this.bback.setAncho(anchoboton);
		this.bback.setAlto(anchoboton);
		this.bback.setposY(this.altopantalla - (anchoboton * 1.2f));

		this.bundo.setposX(this.padX + padboton);
		this.bundo.setAncho(anchoboton);
		this.bundo.setAlto(anchoboton);
		this.bundo.setposY(this.bback.getposY());

		this.bnew.setposX(this.padX + padboton * 2);
		this.bnew.setAncho(anchoboton);
		this.bnew.setAlto(anchoboton);
		this.bnew.setposY(this.bback.getposY());

		this.bsonido.setposX(this.padX + padboton * 3);
		this.bsonido.setAncho(anchoboton);
		this.bsonido.setAlto(anchoboton);
		this.bsonido.setposY(this.bback.getposY());

		/* Causa del borde diferente en la parte inferior */

		this.ajustecuadricula = (this.anchopantalla - this.padX * 2)
				% Panel.ANCHO;
		// Calcula el ancho de la cuadricula de juego
		int anchocuadricula = this.anchopantalla - this.ajustecuadricula
				- this.padX * 2;
		// Sumar al desface de la cuadricula
		this.padX += this.ajustecuadricula;
		// Calcula el tamaño de cada cuadro segun la cuadricula y según el
		// modelo del panel.
		this.tamcasilla = anchocuadricula / Panel.ANCHO;

		// Añade el desface de la cuadricula
		this.padY = (int) (this.metrics_height * 0.52f) - this.tamcasilla
				* Panel.ALTO / 2;

		// The grid is sized to a whole number of cells: the usable width minus its remainder mod
		// Panel.ANCHO, divided by ANCHO, gives tamcasilla. padY then centres a board of ALTO cells
		// around 52 % of the screen height, and the grid image is one cell shorter than it is
		// wide.
		this.cuadricula.setDimensiones(this.padX, this.padY, this.padX
				+ anchocuadricula, this.padY + anchocuadricula - this.tamcasilla);

		this.bcp.setAncho(anchoboton / 2);
		this.bcp.setAlto(anchoboton / 2);
		this.bcp.setposX((int) (this.anchopantalla - this.bcp.getAncho() - 5 * this.densidad_escalado));
		// The skin-change button sits half a button in size at the right edge, 15 px below the
		// grid's bottom.
		this.bcp.setposY(cuadricula.getSuelo() + 15);

		// Tamaño de imagenes
		this.bcirculo.setAncho(this.tamcasilla);
		this.bcirculo.setAlto(this.tamcasilla);

		this.bcruz.setAncho(this.tamcasilla);
		this.bcruz.setAlto(this.tamcasilla);

		this.bcentro.setAlto(this.tamcasilla);
		this.bcentro.setAncho(this.tamcasilla);

		this.bg.setAlto(this.tamcasilla);
		this.bg.setAncho(this.tamcasilla);

		// Turn indicators are half a cell; the cross goes left and the circle right, both two
		// indicator heights above the grid.
		this.bcirculoturno.setAncho(this.tamcasilla / 2);
		this.bcirculoturno.setAlto(this.tamcasilla / 2);

		this.bcruzturno.setAncho(this.tamcasilla / 2);
		this.bcruzturno.setAlto(this.tamcasilla / 2);

		// Posicion de los graficos del estado de la partida
		this.bcruzturno.setposX(this.padX * 2);
		this.bcirculoturno.setposX(this.anchopantalla - this.tamcasilla / 2
				- this.padX * 2);

		this.bcruzturno.setposY(cuadricula.getposY() - this.bcruzturno.getAlto()
				* 2);
		this.bcirculoturno.setposY(cuadricula.getposY() - this.bcirculoturno.getAlto()
				* 2);
		// The circle starts dimmed; drawVistaturnos sets both alphas again on every frame from the
		// current player.
		this.bcirculoturno.setAlpha(50);

		// posicion de los graficos del marcador
		this.vtext1.setPosX(this.bcruzturno.getDerecha()
				+ this.bcruzturno.getAncho());
		this.vtext2.setPosX((int) (this.bcirculoturno.getposX() - this.bcirculoturno.getAncho()
				* 1.5));
		this.vtext1.setPosY(this.bcruzturno.getposY()
				+ this.bcruzturno.getAlto());
		this.vtext2.setPosY(this.bcirculoturno.getposY()
				+ this.bcirculoturno.getAlto());
		// Graficos de Fin de Partida
		this.vganador.setPosY(this.metrics_height / 2);
		// The winner banner starts at mid height; update() scrolls it left while the game is over.
		this.vganador.setPosX((int) (100 * this.densidad_escalado));
		vganador.setColor(Color.WHITE);
		vganador.setShadowLayer(10, 5, 5, Color.WHITE);

		// The hover and falling piece is one cell square, placed in the row just above the grid,
		// and caida_yy starts from that same y.
		this.bcaida.setDimensiones(0, this.padY - this.tamcasilla, 0
				+ this.tamcasilla, this.padY);
		this.bcaida.setposY(this.padY - this.tamcasilla);
		this.caida_yy = this.padY - this.tamcasilla;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// Only restores focus and clickability; the layout is not recomputed on size changes.
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);

	}

	/**
	 * A new surface gets the one-time layout if still pending and then always a new loop thread,
	 * since surfaceDestroyed stopped the previous one.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		/* parametros de inicio */
		if (STATE.initbitmaps)
			initbitmaps(this.metrics_width, this.metrics_height);

		// arranca el bucle de juego
		this.onResume();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.onPause();
	}

	private void comprobarGanador() {
		// The engine returns a non-null Ganador when the game is over, with FichaGanadora set to
		// ANY for a draw.
		ganador = Ai.ActualizaEstado();
		if (ganador != null)
			finPartida(ganador);

	}

	private void cambiaTurno() {
		// Swaps the static turn and the current player together; any value other than 1 or 2
		// leaves both unchanged.
		switch (Jugador.turno) {
		case 1:
			jugador = j2;
			Jugador.turno = 2;
			break;
		case 2:
			jugador = j1;
			Jugador.turno = 1;
			break;

		default:
			break;
		}
	}

	public void tirar(Cuadro casilla) {

		// Writes the piece to the panel; a null move is rejected with a NullPointerException.
		if (casilla == null)
			throw new NullPointerException(
					"Opps! La jugada debe contener un movimiento");

		this.p.SetCuadro(casilla);

	}

	private Point getCasillaPulsada(int x, int y) {

		// Integer division maps pixels to cells: x = padX + 2.5 cells gives column 2. Only the
		// column is used to place a drop; the row comes from the panel.
		int ejex = (x - this.padX) / this.tamcasilla;
		int ejey = (y - this.padY) / this.tamcasilla;

		return new Point(ejex, ejey);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean val = false;
		// Back is consumed and routed to the exit handling; other keys go to the superclass, but
		// the method still returns false for them.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.gestion_salida();
			val = true;
			break;

		default:
			super.onKeyDown(keyCode, event);
		}
		return val;

	}

	private boolean touchCuadriculavalido(int X, int Y) {
		// The accepted band runs from the top of the turn indicators down to the grid's bottom, so
		// touches in the row above the board also aim a column.
		return (X > this.padX && X < this.padX + this.cuadricula.getAncho())
				&& (Y > this.bcirculoturno.getposY() && Y < this.cuadricula
						.getSuelo());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// update() pauses the loop while waiting for a human, so a touch first restarts it to make
		// the hover and drop visible.
		super.onTouchEvent(event);

		int X = (int) event.getX();
		int Y = (int) event.getY();

		try {
			// Keeps update() from pausing the loop while the touch is being handled.
			STATE.touching = true;

			// si el hilo se paro
			// vuelve a reiniciar el bucle.
			if (!this.gameloop.getRunning()) {
				this.onResume();
			}
			// The skin button only takes events when it is drawn, under the same flag as in
			// render().
			if (!this.config_cuadricula)
				this.bcp.procesaEventos(event);

			this.bundo.procesaEventos(event);
			this.bback.procesaEventos(event);
			this.bnew.procesaEventos(event);
			this.bsonido.procesaEventos(event);

			switch (event.getAction()) {
			// DOWN falls through to MOVE, so the first contact already places the hover piece over
			// the touched column.
			case MotionEvent.ACTION_DOWN:

			case MotionEvent.ACTION_MOVE: {

				// Inside the grid the hover piece is fully opaque and follows the column; sliding
				// is shown only for a human whose piece is not already falling.
				if (this.touchCuadriculavalido(X, Y)) {
					if (!STATE.finpartida) {
						bcaida.setAlpha(255);
						point = this.getCasillaPulsada(X, Y);
						if (!STATE.animacion_caida
								&& jugador.getTipo().equals(TipoJugador.HUMANO)) {
							STATE.deslizando = true;
						}

					}
				} else {
					if (!this.touchCuadriculavalido(X, Y)) {
						// Outside the grid the hover piece is dimmed instead of hidden.
						bcaida.setAlpha(110);
					}

				}
				break;
			}
			case MotionEvent.ACTION_UP: {

				if (this.touchCuadriculavalido(X, Y)) {
					if (!STATE.finpartida) {

						if (!STATE.animacion_caida
								&& jugador.getTipo().equals(TipoJugador.HUMANO)) {
							// The target row is the column's lowest free cell from the panel;
							// point holds the column from the last DOWN or MOVE.
							Cuadro c = new Cuadro(point.x, this.p
									.getCuadroLibre(point.x), jugador
									.getTipoficha());
							try {
								// ficha must be set before the flag is raised, and undo is
								// disabled while the piece falls.
								if (p.esTiradavalida(c)) {
									// ficha is set first: the loop reads it once the flag is up.
									ficha = c;
									STATE.animacion_caida = true;
									STATE.deslizando = false;

									bcaida.setposX(ficha.x * tamcasilla + padX);
									this.bundo.setDesactivado(true);
								}
							} catch (Exception e) {
								return true;
							}

						}

					} else {
						// Touching the board after the game ended only gives a short vibration.
						this.vib.vibrate(10);
					}
				}

				break;
			}

			}

			// Cleared only after the event is handled so that update() may pause the loop again.
			STATE.touching = false;
		} catch (Exception e) {

		}
		return true;

	}

	@Override
	public void update(float elapsed) {
		count += elapsed;

		// Pone el hilo a 'colgar' cuando no vaya a haver mas cambios en el
		// tablero
		if ((STATE.turnos == 0 && !STATE.animacion_caida) && !STATE.touching
				&& !STATE.finpartida && !STATE.cambiandofondo
				&& !this.jugador.getTipo().equals(TipoJugador.CPU)) {
			// Pauses the loop when nothing can change: no fall, no touch, game not over, no skin
			// change and no CPU to move. onTouchEvent restarts it.
			this.onPause();
		}

		// An empty board has nothing to undo.
		if (this.p.getOcupados() == 0) {
			this.bundo.setDesactivado(true);
		}

		if (STATE.deslizando) {
			// The hover piece follows the last touched column in the row above the grid.
			bcaida.setposX(this.padX + this.point.x * this.tamcasilla);
			bcaida.setposY(this.padY - this.tamcasilla);
		}

		if (STATE.finpartida) {

			// The banner moves 5 scaled px per frame and wraps to the right edge once it is 280 px
			// beyond a full screen width past the left edge.
			vganador.setPosX((int) (vganador.getPosX() - 5 * this.densidad_escalado));
			if (vganador.getPosX() < -this.anchopantalla - 280)
				vganador.setPosX(this.anchopantalla + 1);

			try {
				// Slows the loop slightly while the end-of-game banner scrolls.
				Thread.sleep(5);
			} catch (InterruptedException e) {

			}

		}

		/* Animación de caida */
		if (STATE.animacion_caida) {
			this.bundo.setDesactivado(true);

			// The fall speeds up by 6 scaled px each frame: with density 2 the steps are 12, 24,
			// 36 px, so the piece is 12, 36 and 72 px down after three frames.
			bcaida.setposY(this.caida_yy);
			this.caida_yy += this.acel;
			this.acel += 6 * this.densidad_escalado;

			// The fall ends once the piece's bottom passes the top of row ALTO - getAltura(x) - 1
			// of its column.
			if (bcaida.getSuelo() > padY
					+ tamcasilla
					* (Panel.ALTO - this.p.getAltura(this.ficha.x) - 1)) {

				// The piece is moved off screen so it does not draw at the landing spot on the
				// next frame.
				bcaida.setposX((ficha.x * tamcasilla) + padX);
				bcaida.setposY(-tamcasilla);

				// The CPU's 0.6 s wait is counted from this landing.
				this.esperador.reset();

				this.caida_yy = this.padY - this.tamcasilla;
				this.acel = 6 * this.densidad_escalado;

				// Order matters: the panel gets the piece, the winner is checked on that board,
				// and only then is the turn handed over, so finPartida still sees the mover in
				// Jugador.turno.
				tirar(ficha);
				this.comprobarGanador();

				cambiaTurno();
				// si el ganador aun no ha sido definido.
				if (this.ganador == null) {
					// A winning drop does not count toward the undo cycle; finPartida has already
					// set turnos to 0 and enabled undo.
					STATE.turnos++;
				}
				// For example, against the CPU the human's drop makes turnos 1 and the CPU's reply
				// makes it 2, which resets it and enables undo.
				if (STATE.turnos == STATE.pasadasturno) {
					STATE.turnos = 0;
					this.bundo.setDesactivado(false);
				}

				STATE.animacion_caida = false;
				if (this.config_sonido)
					((Conecta4Activity) this.actividad).getSoundManager()
							.playSound(2);
			}

		}
		// si es el turno de la CPU y no se esta animando ninguna ficha
		else if (!STATE.animacion_caida
				&& jugador.getTipo().equals(TipoJugador.CPU)
				&& !STATE.finpartida) {

			// Measures elapsed time on the count clock, which update() advances by each frame's
			// elapsed time.
			this.esperador.resume(count);

			// espera 0.6 s antes de pedir el movimiento de la CPU
			if (this.esperador.getElapsed(count) >= .6f) {
				this.esperador.reset();
				Cuadro cuadro = this.Ai.obtenerMovimiento();
				// The engine's move gets the current player's piece type and starts the same fall
				// animation as a human drop; with no move the state is rechecked so a finished
				// board ends the game.
				if (cuadro != null) {
					cuadro.valor = jugador.getTipoficha();
					STATE.animacion_caida = true;
					ficha = cuadro;

					bcaida.setposX(ficha.x * this.tamcasilla + this.padX);

				} else
					this.comprobarGanador();
			}

		}

		// Score slots 1 and 2 hold the wins of j1 and j2, as counted in finPartida.
		vtext1.text(String.valueOf(this.contadorPartidas.getValue(1)));
		vtext2.text(String.valueOf(this.contadorPartidas.getValue(2)));
	}

	@Override
	public void render(Canvas lienzo) {

		// fondo de la pantalla
		if (!this.config_fondo)
			fondo.draw(lienzo);
		else
			lienzo.drawColor(Color.BLACK);

		// Draw order: background, turn indicators and scores, pieces, buttons, then the grid
		// overlay on top of the pieces, and the winner banner last.
		this.drawVistaturnos(lienzo);
		this.drawVistafichas(lienzo);

		// Redibuja botones
		this.bundo.draw(lienzo);
		this.bback.draw(lienzo);
		this.bnew.draw(lienzo);
		this.bsonido.draw(lienzo);

		// Both the skin button and the grid overlay are drawn only when config_cuadricula is off.
		if (!this.config_cuadricula) {
			this.bcp.draw(lienzo);
			this.cuadricula.draw(lienzo);
		}

		if (STATE.finpartida)
			this.vganador.draw(lienzo);
	}

	/**
	 * The player whose piece type is on turn is drawn at full alpha and the other at 50.
	 */
	private void drawVistaturnos(Canvas lienzo) {
		/* Turnos */
		switch (jugador.getTipoficha()) {
		case CRUZ:
			this.bcruzturno.setAlpha(255);
			this.bcirculoturno.setAlpha(50);
			break;
		case CIRCULO:
			this.bcruzturno.setAlpha(50);
			this.bcirculoturno.setAlpha(255);
			break;
		default:
			break;
		}
		this.bcruzturno.draw(lienzo);
		this.bcirculoturno.draw(lienzo);
		this.vtext1.draw(lienzo);
		this.vtext2.draw(lienzo);
		/* FIN Turnos */
	}

	private void drawVistafichas(Canvas lienzo) {
		/* Muestra las fichas dibujadas */

		int alto = Panel.ALTO;
		// Walks the cells from the last index down and stops once as many filled cells as the
		// panel reports have been seen, so empty cells are skipped only after the last piece.
		int ancho = Panel.ANCHO;

		try {
			// se necesita una cuenta para limitar el bucle.
			int contar = 0;
			for (int i = alto * ancho - 1; p != null
					&& p.getOcupados() > contar; i--) {
				cuadro = p.getCuadro(i);

				// Empty cells still pass through below, but their piece type matches no case.
				if (!cuadro.valor.equals(TipoFicha.VACIA))
					contar++;

				int posX = cuadro.x * this.tamcasilla + this.padX;
				int posY = cuadro.y * this.tamcasilla + this.padY;

				this.bcentro.setposX(posX);
				this.bcentro.setposY(posY);

				switch (cuadro.valor) {
				case CRUZ:
					bcruz.setposX(posX);
					bcruz.setposY(posY);
					bcruz.draw(lienzo);
					// With the last-move option on, a centre mark is drawn on the most recent
					// cross and the most recent circle.
					if (this.config_ultima) {
						if (p.getUltimoCuadro(TipoFicha.CRUZ).equals(cuadro))
							this.bcentro.draw(lienzo);
					}

					break;
				case CIRCULO:
					bcirculo.setposX(posX);
					bcirculo.setposY(posY);
					bcirculo.draw(lienzo);
					if (this.config_ultima) {
						if (p.getUltimoCuadro(TipoFicha.CIRCULO)
								.equals(cuadro))
							this.bcentro.draw(lienzo);
					}

					break;
				default:
					break;

				}

				/* Dibujos de ganador */

				if (this.ganador != null && this.ganador.lcontiguas != null) {
					// Cells in the winning line get a highlight whose alpha goes up by 1 for each
					// such cell on each frame and is set to -255 once it passes 255.
					if (this.ganador.lcontiguas.contains(cuadro)) {

						this.bg.setposX(posX);
						this.bg.setposY(posY);

						this.bg.setAlpha(this.bg.getAlpha() + 1);
						// reinicia el valor cuando pasa del limite.
						if (this.bg.getAlpha() > 255)
							this.bg.setAlpha(-255);

						this.bg.draw(lienzo);
					}
				}

				/* fin dibujos de ganador */

			}

			// The hover or falling piece uses the bitmap of the player on turn, copied into bcaida
			// just before drawing.
			if (STATE.animacion_caida || STATE.deslizando) {

				if (jugador.getTipoficha().equals(TipoFicha.CIRCULO)) {
					bcaida.setBitmap(bcirculo.getBitmap());
				} else {
					bcaida.setBitmap(bcruz.getBitmap());
				}
				bcaida.draw(lienzo);
			}

			/* FIN Muestra las fichas dibujadas */

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public void finPartida(Conecta4_Engine.Ganador ganador) {
		// Only the first call per game has an effect, because the STATE.finpartida flag is checked
		// and set below.
		String empate = this.actividad.getResources().getString(
				R.string.mensaje_empate);
		if (!STATE.finpartida) {
			STATE.finpartida = true;
			this.bundo.setDesactivado(false);
			this.bnew.setDesactivado(false);
			STATE.turnos = 0;

			// Cross wins count for j1 in slot 1, circle wins for j2 in slot 2, and a draw (ANY)
			// goes to slot 0.
			switch (ganador.FichaGanadora) {
			case CRUZ:

				gana = j1.getNombre() + " "
						+ this.actividad.getString(R.string.mensaje_gana);
				contadorPartidas.inc(1, 1);
				break;
			case CIRCULO:
				gana = j2.getNombre() + " "
						+ this.actividad.getString(R.string.mensaje_gana);
				contadorPartidas.inc(2, 1);
				break;
			case ANY:
				gana = empate;
				contadorPartidas.inc(0, 1);
				break;
			default:
				break;

			}

			Jugador j;
			// Jugador.turno still names the player who made the final drop, so sound 5 is played
			// when a human wins and sound 4 when the CPU wins.
			if (Jugador.turno == 1)
				j = j1;
			else
				j = j2;

			if (this.config_sonido && ganador.FichaGanadora != TipoFicha.ANY) {
				((Conecta4Activity) this.actividad).getSoundManager()
						.playSound(
								(j.getTipo() == TipoJugador.HUMANO) ? 5 : 4);
			}

			vganador.text(gana);

			// The Handler is built on the UI thread, which has a looper, and shows the
			// interstitial one second after the game ends.
			this.actividad.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							((Conecta4Activity) JuegoView.this.actividad)
									.muestraIntersticialSegs(90);
						}
					}, 1000);
				}

			});
		}
	}

	@Override
	public void onHBClick(HButton boton, MotionEvent event) {
		// Every button plays the click sound on press when sound is on.
		if (event.getAction() == MotionEvent.ACTION_DOWN && this.config_sonido) {
			((Conecta4Activity) this.actividad).getSoundManager().playSound(3);
		}

		switch (boton.getID()) {
		case 1:
			// deshacer el ultimo movimiento

			if (event.getAction() == MotionEvent.ACTION_UP
					&& this.p.getOcupados() > 0) {

				// Undo of a cross win removes one piece and gives the turn back, then returns. In
				// every other case one piece is removed, and against a CPU a second one too, so
				// the human is back on turn with turnos 0; if the board becomes empty after the
				// first removal, turnos is set to -1 to wait for the CPU's opening drop.
				STATE.deslizando = false;

				if (this.ganador != null && this.config_bloqnew)
					this.bnew.setDesactivado(true);

				if (this.ganador != null
						&& !this.ganador.FichaGanadora.equals(TipoFicha.ANY)) {
					// Only wins are taken back from the score; a draw stays counted in slot 0.
					this.contadorPartidas
							.dec(this.ganador.FichaGanadora
									.equals(TipoFicha.CRUZ) ? 1 : 2, 1);
					if (ganador.FichaGanadora.equals(TipoFicha.CRUZ)) {
						this.Ai.resetGanador();
						this.ganador = null;
						p.removeLast();
						this.cambiaTurno();

						STATE.finpartida = false;
						return;
					} else
						this.ganador = null;

				}
				STATE.finpartida = false;

				this.Ai.resetGanador();

				p.removeLast();
				this.cambiaTurno();

				// For example, if the CPU's circle has just won, both the CPU's winning piece and
				// the human's previous piece are removed.
				if (this.j2.getTipo().equals(TipoJugador.CPU)) {

					if (p.getOcupados() > 0) {
						p.removeLast();
						this.cambiaTurno();
						STATE.turnos = 0;

					} else if (p.getOcupados() <= 0) {
						STATE.turnos = -1;
					}

				}
			}

			break;
		case 2:
			// regresar
			if (event.getAction() == MotionEvent.ACTION_UP)
				this.gestion_salida();
			break;
		case 3:
			// nueva partida
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// A new game is allowed only between drop cycles; otherwise the press only
				// vibrates. finpartida is raised first, which stops the CPU and the board input.
				if (STATE.turnos == 0) {
					STATE.finpartida = true;
					((Conecta4Activity) this.actividad).siguientePartida();

				} else
					this.vib.vibrate(10);

			}
			break;
		case 4:
			// sonido
			if (event.getAction() == MotionEvent.ACTION_UP
					&& boton instanceof HCheckButton) {
				// Checked means muted, and the new state is saved to the preferences right away.
				this.config_sonido = !((HCheckButton) boton).Checked();
				((Conecta4Activity) this.actividad).setPrefs("sonido",
						this.config_sonido);

			}
			break;
		case 5:

			// The skin is changed on a worker thread; cambiandofondo stops update() from pausing
			// the loop meanwhile, and the button stays disabled until the change is saved.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.bcp.setDesactivado(true);
				new Thread(new Runnable() {

					@Override
					public void run() {

						STATE.cambiandofondo = true;
						JuegoView.this.guarda_cuadricula();
						STATE.cambiandofondo = false;
						JuegoView.this.bcp.setDesactivado(false);

					}
				}).start();

			}

			break;

		}

	}

	private void gestion_salida() {
		// During a game the exit goes through the confirmation dialog; after it ends the loop is
		// stopped and the activity is closed directly.
		if (!STATE.finpartida) {
			AlertDialog alert = this.alertdialogbuilder.create();
			alert.show();
		} else {
			STATE.finpartida = true;
			this.onPause();
			this.actividad.finish();
		}
	}

	private void load_cuadricula() {
		// The saved index 0 to 8 picks the grid skin, with 2 as the default; index i maps to the
		// same drawable here and in guarda_cuadricula.
		int opcion = ((Conecta4Activity) ctx).getPrefs().getInt(
				"cuadriculabitmap", 2);
		switch (opcion) {
		case 0:
			this.rotacuadricula = 1;
			this.cuadricula = new HBitmap(getResources(),
					R.drawable.cuadriculahd3, this.opciones);

			break;
		case 1:
			this.rotacuadricula = 2;
			this.cuadricula = new HBitmap(getResources(),
					R.drawable.cuadriculahd2, this.opciones);

			break;
		case 2:
			this.rotacuadricula = 3;
			this.cuadricula = new HBitmap(getResources(),
					R.drawable.cuadriculahd, this.opciones);
			break;
		case 3:
			this.rotacuadricula = 4;
			this.cuadricula = new HBitmap(getResources(),
					R.drawable.cuadriculahd4, this.opciones);
			break;
		case 4:
			this.rotacuadricula = 5;
			this.cuadricula = new HBitmap(getResources(),
					R.drawable.cuadriculahd5, this.opciones);
			break;
		case 5:
			this.rotacuadricula = 6;
			this.cuadricula = new HBitmap(getResources(),
					R.drawable.cuadriculahd6, this.opciones);
			break;

		case 6:
			this.rotacuadricula = 7;
			this.cuadricula = new HBitmap(getResources(),
					R.drawable.cuadriculahd7, this.opciones);
			break;

		case 7:
			this.rotacuadricula = 8;
			this.cuadricula = new HBitmap(getResources(),
					R.drawable.cuadriculahd8, this.opciones);
			break;
		case 8:
			this.rotacuadricula = 0;
			this.cuadricula = new HBitmap(getResources(),
					R.drawable.cuadriculahd9, this.opciones);
			break;

		default:
			break;
		}

	}

	private void guarda_cuadricula() {
		int indice = 0;

		// Applies the skin at rotacuadricula, records that index as the one shown, and moves
		// rotacuadricula to the next index, so presses cycle through all nine skins.
		switch (rotacuadricula) {
		case 0:
			indice = 0;
			this.rotacuadricula = 1;
			this.cuadricula.setBitmap((new HBitmap(getResources(),
					R.drawable.cuadriculahd3, opciones)).getBitmap());
			break;
		case 1:
			indice = 1;
			this.rotacuadricula = 2;
			this.cuadricula.setBitmap((new HBitmap(getResources(),
					R.drawable.cuadriculahd2, opciones)).getBitmap());
			break;
		case 2:
			indice = 2;
			this.rotacuadricula = 3;
			this.cuadricula.setBitmap((new HBitmap(getResources(),
					R.drawable.cuadriculahd, opciones)).getBitmap());
			break;
		case 3:
			indice = 3;
			this.rotacuadricula = 4;
			this.cuadricula.setBitmap((new HBitmap(getResources(),
					R.drawable.cuadriculahd4, opciones)).getBitmap());
			break;
		case 4:
			indice = 4;
			this.rotacuadricula = 5;
			this.cuadricula.setBitmap((new HBitmap(getResources(),
					R.drawable.cuadriculahd5, opciones)).getBitmap());
			break;
		case 5:
			indice = 5;
			this.rotacuadricula = 6;
			this.cuadricula.setBitmap((new HBitmap(getResources(),
					R.drawable.cuadriculahd6, opciones)).getBitmap());
			break;

		case 6:
			indice = 6;
			this.rotacuadricula = 7;
			this.cuadricula.setBitmap((new HBitmap(getResources(),
					R.drawable.cuadriculahd7, opciones)).getBitmap());
			break;

		case 7:
			indice = 7;
			this.rotacuadricula = 8;
			this.cuadricula.setBitmap((new HBitmap(getResources(),
					R.drawable.cuadriculahd8, opciones)).getBitmap());
			break;
		case 8:
			indice = 8;
			this.rotacuadricula = 0;
			this.cuadricula.setBitmap((new HBitmap(getResources(),
					R.drawable.cuadriculahd9, opciones)).getBitmap());

			break;

		default:
			break;
		}
		SharedPreferences.Editor ed = ((Conecta4Activity) ctx).getPrefs()
				.edit();

		ed.putInt("cuadriculabitmap", indice);
		// commit() writes synchronously on the worker thread, so load_cuadricula reopens with the
		// skin that was last shown.
		ed.commit();
	}

}
