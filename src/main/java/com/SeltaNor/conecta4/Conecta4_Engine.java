/*
 * Chooses the computer's moves and detects wins or draws on a PanelConecta4 board by scanning the
 * lines that p.getTipoVector returns for each TipoVector direction through a square.
 * getMejorMovimiento slides a window along one line, getListaPreCandidatas gathers its results
 * over all directions, and getCandidata turns them into one playable square. obtenerMovimiento
 * runs these scans in a fixed order of priorities, and ActualizaEstado uses compruebaContiguas to
 * look for a run of match pieces. setJugadores must be called before ActualizaEstado, and the list
 * fields are scratch buffers shared by these methods.
 */
package com.seltaNor.conecta4;

import com.seltaNor.conecta4.panel.Cuadro;
import com.seltaNor.conecta4.panel.Panel;
import com.seltaNor.conecta4.panel.PanelConecta4;
import com.seltaNor.conecta4.tipos.TipoDificultad;
import com.seltaNor.conecta4.tipos.TipoFicha;
import com.seltaNor.conecta4.tipos.TipoVector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Conecta4_Engine
{
	//--------------------------------------------------------------------------
	//							(  Lista de Variables  )
	//--------------------------------------------------------------------------
	//Datos que nos pasan de inicializacion/mantenimiento.
	private TipoDificultad nivel;
	private Jugador j1;
	private Jugador j2;
	private int match;
	private PanelConecta4 p;

	//Ultimos cuadros jugados
	private Cuadro lastj1;
	private Cuadro lastj2;

	//propias de los packs de Fichas
	private List<List<Cuadro>> precandidatas;
	/**
	 * Scratch lists are cleared and refilled on each call rather than reallocated, so a list a
	 * method returns stays valid only until the next call that reuses it.
	 */
	private List<Cuadro> precandidata_temp;
	private List<Cuadro> completas;
	private List<Cuadro> parciales;
	private List<Cuadro> invalidas;
	private List<Cuadro> lblancas;//lista de blancos
	private List<Cuadro> contiguas;//lista de Cuadros contiguos.
	private List<Cuadro> aux_cont;//lista auxiliar para calcular contiguos.
	private List<List<Cuadro>> llc;
	private List<List<Cuadro>> aux;

	/**
	 * Set once a win or a full board is found and cleared by resetGanador; while it is true,
	 * obtenerMovimiento returns null instead of a move.
	 */
	private boolean hayGanador;
	private Ganador ganador;//variable necesaria porque ed el resultado que obtiene la UI.
	private Jugador j;//variable auxiliar solo para los calculos temporales.

	private Random rnd;
	//-------------------------------
	//Inicio del código de la clase y sus metodos.
	//-------------------------------
	public Conecta4_Engine(PanelConecta4 panel, int match, TipoDificultad nivel)
	{

		this.p=panel;
		this.nivel=nivel;
		this.match=match;

		if(match>Panel.ALTO){
			throw new IllegalArgumentException("El panel es demasiado pequeño para contener la jugada");
		}
		if(match<3){
			throw new IllegalArgumentException("La jugada ganadora debe ser de al menos 3 fichas");
		}
		
		lastj2=null;
		lastj1=null;
		rnd=new Random(); 
		hayGanador=false;

		precandidatas=new ArrayList<List<Cuadro>>(20);
		precandidata_temp=new ArrayList<Cuadro>(20);
		
		completas = new ArrayList<Cuadro>(10);
		parciales = new ArrayList<Cuadro>(10);
		invalidas = new ArrayList<Cuadro>(10);
		
		lblancas = new ArrayList<Cuadro>(10);//lista de blancos
		contiguas= new ArrayList<Cuadro>(10);//lista de Piezas contiguas para una comprobacion de victoria.
		aux_cont=new ArrayList<Cuadro>(30);//variable auxiliar para la comprobacion de contiguas.
		llc=new ArrayList<List<Cuadro>>(10);
		aux=new ArrayList<List<Cuadro>>(10);
	} 
	//-------------------------------
	private List<List<Cuadro>> getMejorMovimiento(TipoFicha fichadeseada,List<Cuadro> lista,int fichasdeseadas, int blancas_deseadas)
	{
		boolean fallo = false;
		int ultimofallo=0;
		int blancasobtenidas=0;
		int cont=0;int a=0;
		int anchopalabra=fichasdeseadas+blancas_deseadas;
		
		Cuadro c;
		
		precandidatas.clear();
		precandidata_temp.clear();
		
		// Each pass tests the window of anchopalabra squares starting at cont, and the bound keeps
		// cont+a inside the list. For example, 7 squares and width 4 give starts 0 to 3, and a
		// list shorter than the window gives an empty result.
		while(cont<lista.size()-(anchopalabra-1)){

			while(a < anchopalabra && !fallo) {
				c= lista.get(cont+a);
				if(c.valor.equals(TipoFicha.VACIA)){
					// A window is kept only if it holds exactly blancas_deseadas blanks, so with 3
					// wanted pieces and 1 blank, a window with two pieces and two blanks fails the
					// size test below.
					if(blancasobtenidas>blancas_deseadas) {
						fallo=true;
					} else {
						precandidata_temp.add(c);
						blancasobtenidas++;
					}
				} else if(!c.valor.equals(fichadeseada)) {
					fallo=true;
					ultimofallo=cont+a;
					
					if(cont>0) ultimofallo--;
				}
				
				a++;
			}

			if(!fallo && blancas_deseadas == precandidata_temp.size()){ precandidatas.add(new ArrayList<Cuadro>(precandidata_temp));}
			
			precandidata_temp.clear();
			blancasobtenidas=0;
			a=0;
			// Example with width 4 and cont 0: a foreign piece at index 2 sets ultimofallo to 2,
			// so the next window starts at 3. ultimofallo is never reset, so the max keeps cont
			// moving forward.
			fallo=false;
			
			// Moves on at least one square and skips only windows that hold the last mismatch.
			cont=Math.max(cont,ultimofallo)+1;
		}
		return precandidatas;
	}

	/**
	 * True only if p.esTiradavalida accepts every square; an empty list counts as valid.
	 */
	private boolean todos_blancos_validos(List<Cuadro> l) {
		boolean valido=true;
		for(Cuadro c : l) {
			if(!p.esTiradavalida(c)) {
				valido=false;
				break;
			}
		}
		return valido;
	}
	
	private List<List<Cuadro>> getListaPreCandidatas(Cuadro c,TipoFicha tf,int numdeseadas,int blancasdeseadas)
	{

		llc.clear();
		aux.clear();
		for(int i = 0;i<TipoVector.values().length;i++){
			
			// getMejorMovimiento returns the shared precandidatas list, which its next call
			// clears, so addAll must copy the entries into llc before the next direction is
			// scanned.
			aux= getMejorMovimiento(tf,p.getTipoVector(TipoVector.values()[i], c), numdeseadas, blancasdeseadas);
				llc.addAll(aux);
		}
		return llc;
	}
	//-------------------------------
	private Cuadro getCandidata(Cuadro c,TipoFicha tf,int numdeseadas, int blancasdeseadas)
	{

		// Windows whose blanks are all playable feed completas; from the other windows, each
		// playable blank goes to parciales and the rest go to invalidas.
		completas.clear();
		parciales.clear();
		invalidas.clear();
		
		List<Cuadro> aux;
		List<List<Cuadro>> llc = getListaPreCandidatas(c,tf,numdeseadas,blancasdeseadas);

		if(llc != null){
			for(int a = 0;a<llc.size();a++){
				aux = llc.get(a);
				Iterator<Cuadro> it = aux.iterator();
				if(todos_blancos_validos(aux)) {
					while(it.hasNext()) {
						completas.add(it.next());
					}
				} else {
					while(it.hasNext()) {
						Cuadro cuadro = it.next();
						if(p.esTiradavalida(cuadro)) {
							parciales.add(cuadro);
						}else {
							invalidas.add(cuadro);
						}
					}
				}
			}
			
			Cuadro cuadro = null;
			// completas is preferred over parciales, and the result is null when both are empty. A
			// square found in several windows appears several times, so it is more likely to be
			// drawn.
			if(completas != null && completas.size() >0) {
				cuadro = completas.get(rnd.nextInt(completas.size()));
			} else if(parciales != null && parciales.size()>0) {
				cuadro = parciales.get(rnd.nextInt(parciales.size()));
			}
			return cuadro;
		}
		return null;
	}

	//-------------------------------
	private boolean compruebaContiguas(List<Cuadro> l,TipoFicha t,int numero)
	{
		boolean hayContiguas=false;
		int c_fichas=0;
		int cont=0;

		if(numero<1){
			throw new IllegalArgumentException("compruebaContiguas:Número debe ser mayor que 0");
		}

		aux_cont.clear();

		// Once the current run of t reaches numero, the run so far goes into contiguas, and each
		// later matching square is added on its own. With numero 4 and a run of 5, four squares
		// are added at the fourth and one more at the fifth.
		while(cont<l.size())
		{
			Cuadro c=l.get(cont);

			if(c.valor.equals(t)){
				c_fichas++;
				aux_cont.add(c);
			}else{
				c_fichas=0;
				aux_cont.clear();
			}
			
			if(c_fichas >= numero){
				hayContiguas=true;
				contiguas.addAll(aux_cont);
				aux_cont.clear();
			}
			cont++;
		}

		return hayContiguas;

	}
	//-------------------------------
	public Conecta4_Engine.Ganador ActualizaEstado(){

		Ganador ganadorRET= null;
		
		if(p==null){
			throw new IllegalStateException("Opps!, No tengo panel en el que mirar...");
		}
		if(j1==null || j2== null){
			throw new IllegalArgumentException("Opps!, Si me faltan jugadores no puedo pensar...");
		}

		Cuadro last;

		// The latest square of each player is read again on every call, and only lines through the
		// last square of the player chosen by Jugador.turno are checked.
		lastj1=p.getUltimoCuadro(j1.getTipoficha());
		lastj2=p.getUltimoCuadro(j2.getTipoficha());
		
		if(lastj1==null || lastj2==null)//Si alguno no ha jugado todavía no hay movimientos comprobables.
		{
			return null;
		}

		if(Jugador.turno==1){
			this.j=j1;
			last=lastj1;
		}else{
			this.j=j2;
			last=lastj2;
		}

		int n = 0;
		// Clearing contiguas here keeps runs from an earlier call out of this result; runs from
		// every winning direction in this call accumulate, and n keeps the last direction found.
		resetGanador();
		
		for(int a=0;a<TipoVector.values().length;a++){
			if(compruebaContiguas(p.getTipoVector(TipoVector.values()[a],last),j.getTipoficha(),match)){
				hayGanador=true;
				n=a;
			}
		}
		
			if(hayGanador){
				// The Ganador holds the contiguas list itself, so the next resetGanador or
				// ActualizaEstado call empties it.
				ganadorRET = new Ganador(j.getTipoficha(),TipoVector.values()[n],last, contiguas);
			}
		
		// A full board with no run counts as a draw, reported as TipoFicha.ANY with every other
		// field null.
		if(p.panelLleno() && ganadorRET == null)
		{
			hayGanador=true;
			ganadorRET= new Ganador(TipoFicha.ANY,null,null,null);
		}
		
		if(ganadorRET != null){
			hayGanador=true;
			this.ganador = ganadorRET;
		}

		return ganadorRET;
	}
	//-------------------------------

	public void resetGanador(){
		contiguas.clear();
		hayGanador=false;
	}
	//-------------------------------

	public Cuadro obtenerMovimiento(){

		boolean encontrado=false;
		TipoFicha yo_tf = null;
		TipoFicha op_tf = null;
		Cuadro cuadroRET=p.getCuadroLibreRND(), clibre=cuadroRET,cuadro;
		int i = 0;
		// While j1 has not played on turn 1, or j2 has not played at all, the random free square
		// picked above is used.
		if(Jugador.turno==1 && lastj1 == null)
		{
			cuadro = new Cuadro(clibre);
		} else if(lastj2==null) {//cuando entra a k la computadora es la segunda jugadora
			cuadro = new Cuadro(clibre);
		} else if (hayGanador) {
			cuadro = null;
		} else {
			
			switch(Jugador.turno)
			{
				case 1:
					yo_tf=j1.getTipoficha();
					op_tf=j2.getTipoficha();
					break;
				case 2:
					yo_tf=j2.getTipoficha();
					op_tf=j1.getTipoficha();
					break;
			}
			lblancas.clear();
			lblancas = p.getLibres();
			
			// First priority is my own win: for each free square, look for a window of match-1 own
			// pieces plus one playable blank on any line through it.
			while(!encontrado && i<lblancas.size())
			{
				clibre = lblancas.get(i);
				cuadroRET=getCandidata(clibre,yo_tf,match-1,1);
				if(cuadroRET != null) {encontrado=true;}
				i++;
			}
			
			if(encontrado){//Si lo he encontrado tengo jugada ganadora.
				cuadro = new Cuadro(cuadroRET);
			} else{
				i=0;
				encontrado=false;
				
				// Second priority, skipped on FACIL, is the same search for the opponent's pieces,
				// so the returned square blocks its win.
				if(!nivel.equals(TipoDificultad.FACIL)) {//si es dificultad Facil no voy a ver póders ganadores del oponente
					while(!encontrado && i<lblancas.size())
					{
						clibre = lblancas.get(i);

						cuadroRET=getCandidata(clibre,op_tf,match-1,1);

						if(cuadroRET != null) {encontrado=true;}

						i++;
					}

					if(encontrado){
						return new Cuadro(cuadroRET);
					}
				}
				
				// The condition below holds half the time on EXPERTO, because nextInt(10)>4 is
				// true for 5 of its 10 values. It always holds on MEDIO or EXPERTO while fewer
				// than match*2 squares are occupied, for example fewer than 8 with match 4.
				i=0;
				encontrado=false;

				//Según la dificultad intento cortar jugadas del oponente a las que
				//aún les faltan dos fichas, siempre que mi tirada no quede comprometida.
				
				if((nivel.equals(TipoDificultad.EXPERTO) && rnd.nextInt(10)>4) ||
				 ((nivel.equals(TipoDificultad.MEDIO) || nivel.equals(TipoDificultad.EXPERTO))
					&& p.getOcupados() < match*2))
				{
					//variable auxiliar para saber si mi jugada resulta comprometida.
					boolean comprometida=false;
					while(!encontrado && i<lblancas.size())
					{
						clibre = lblancas.get(i);
						cuadroRET=getCandidata(clibre,op_tf,match-2,2);
						comprometida = jugada_comprometida(cuadroRET,op_tf,yo_tf);
						
						if(cuadroRET != null && !comprometida) {encontrado=true;}
						i++;
					}

					if(encontrado){
						return new Cuadro(cuadroRET);
					}
				}
				
				//Busco jugadas propias con cada vez más huecos
				i=0;
				int n=2; //número de huecos buscados en la jugada.
				encontrado=false;
				boolean comprometida_jugada= false;
				// n is the number of blanks wanted in a window of match squares, so match 4 tries
				// 2 own pieces with 2 blanks, then 1 piece with 3. Compromised squares are dropped
				// from lblancas and are not tried again.
				while(!encontrado && n<match)
				{
					while(!encontrado && i<lblancas.size())
					{
						clibre = lblancas.get(i);
						
						cuadroRET=getCandidata(clibre,yo_tf,match-n,n);
						boolean comprometida = jugada_comprometida(cuadroRET,op_tf,yo_tf);
						if(cuadroRET != null && !comprometida){encontrado=true;}
						else if(comprometida) {
							// The next square moves into i, so i is held.
							lblancas.remove(i--);
							comprometida_jugada = true;
						}
						i++;
					}
					n++;
					i=0;
				}
				
				// If no move was found, a random square is drawn from the free squares left after
				// the compromised ones were dropped, or from the whole board when none were
				// dropped.
				if(!encontrado && comprometida_jugada && !lblancas.isEmpty()) {
					cuadroRET = lblancas.get(rnd.nextInt(lblancas.size()));
				} else if (!encontrado && !comprometida_jugada) {
					cuadroRET = p.getCuadroLibreRND();
				}
				cuadro = new Cuadro(cuadroRET);
			}
		}
		return cuadro;
	}
	//-------------------------------

	private boolean jugada_comprometida(Cuadro c, TipoFicha op, TipoFicha yo)
	{
		boolean comprometida = false;
		int fila;
		
		if(c != null)
		{
			//añado mi jugada para comprobar las consecuencias.
			c.valor = yo;
			// The piece is undone with removeLast on both paths, but c.valor is not restored, so
			// the square passed in keeps yo afterwards.
			p.SetCuadro(c);
			//obtengo el cuadro inferior para ver las jugadas que podría hacer el otro.
			fila = p.getCuadroLibre(c.x);
			if (fila == -1) {
				p.removeLast();
			} else {
				Cuadro aux = p.getCuadro(c.x,fila);
				Cuadro comprometida_op = getCandidata(aux,op,match-1,1);
				Cuadro comprometida_yo = getCandidata(aux,yo,match-1,1);
				p.removeLast();
				// The move is compromised when the square getCuadroLibre reports for that column
				// after the placement would complete a line of match-1 pieces plus one blank for
				// either player.
				if(comprometida_op != null || comprometida_yo != null) {
					comprometida=true;
				}
			}
		}
		return comprometida;
	}
	//-------------------------------
	public Ganador getGanador()
	{
		return ganador;
	}
	//-------------------------------
	public class Ganador{

		/**
		 * The UI reads these fields: the winning piece type, the last winning direction found, the
		 * square the scan started from, and the winning squares.
		 */
		public TipoFicha FichaGanadora;
		public TipoVector VectorGanador;
		public Cuadro CuadroGanador;
		public List<Cuadro> lcontiguas;

		public Ganador(TipoFicha f, TipoVector v, Cuadro c, List<Cuadro> lcont){
			this.FichaGanadora=f;
			this.VectorGanador=v;
			this.CuadroGanador=c;
			lcontiguas=lcont;
		}
	}
	//-------------------------------
	public void setJugadores(Jugador j1, Jugador j2){
		// Both players must be set before ActualizaEstado, which throws otherwise;
		// obtenerMovimiento reads their piece types.
		this.j1 = j1;
		this.j2 = j2;
	}
}
