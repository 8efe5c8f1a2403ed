package com.seltaNor.conecta4.panel;

import com.seltaNor.conecta4.tipos.TipoFicha;
import com.seltaNor.conecta4.tipos.TipoVector;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * @brief Implementacion de un panel o tablero de un juego
 * 
 * Esta clase encapsula las caracteristicas de un tablero y ofrece un API para poder tratarlo de forma simple
 * Esta formado por una matriz de Cuadros finitos con posibles fichas en ellos. 
 */
public class Panel implements PanelI {

	/** Alto del panel */
	public static int ALTO;
	
	/** Ancho del panel */
	public static int ANCHO;

	/**
	 * This field is reused on every getUltimoCuadro call.
	 */
	private Iterator<Cuadro> it;
	
	/** Auxiliar para manejar el panel como una estructura de matrices */
	private Cuadro panel[][];
	
	/** Ocupacion actual del tablero **/
	private int ocupacion;
	
	/** Vector auxiliar para contener vectores genericos **/
	private VectorList<Cuadro> vector;

	/** Contenedor de objetos tipo Cuadro **/
	private List<Cuadro> pila;
	
	/** Contenedor auxiliar para trabajar con cuadros temporalmente **/
	private List<Cuadro> l;

	/**
	 * Holds the squares matching the filter in getCuadroRND, from which one is drawn at random.
	 */
	private List<Cuadro> laux;
	
	/**
	 * @brief Constructor por defecto
	 * 
	 * Crea un tablero o panel de 3x3 con todo a 0
	 */
	public Panel() {
		this(3);

	}

	/**
	 * @brief Constructor paramerizado
	 * 
	 * Crea un nuevo panel con una capacidad cuadrada NxN y todo a 0  (CUADROS_VACIOS por defecto)
	 * @param capacidad Capacidad del tablero NxN
	 */
	public Panel(int capacidad) {
		this(capacidad,capacidad);
	}

	/**
	 * @brief Constructor paramerizado
	 * 
	 * Crea un nuevo panel con una capacidad NxM  y todo a 0  (CUADROS_VACIOS por defecto)
	 * @param altura Altura del tablero M
	 * @param anchura Anchura del tablero N
	 */
	public Panel(int altura, int anchura){
		//Inicializa variables
		ANCHO = anchura;
		// ANCHO and ALTO are static, so each new Panel resets the dimensions for every instance.
		ALTO = altura;

		// init reads ALTO and ANCHO, so it must run after they are set.
		panel = init();
		
		ocupacion = 0 ;
	
		vector = new VectorList<Cuadro>();
		pila   = new ArrayList<Cuadro>();	
		// Shared result buffer: most query methods clear and refill l and return it. A caller must
		// copy the list to keep it past the next query.
		l      = new ArrayList<Cuadro>(20);
		laux   = new ArrayList<Cuadro>(20);
	}

	/**
	 * Inicializa el tablero con todos los cuadros iniciados a 0
	 */
	private Cuadro[][] init(){
		//Un pequeño truco para crear tablas de 2 dimensiones genericas
		int [] is = { ALTO, ANCHO };
		// The dimensions {ALTO, ANCHO} give panel[row][column]. A 6x7 board has 6 rows of 7.
		Cuadro[][] tablero = (Cuadro[][]) Array.newInstance(Cuadro.class, is);

		for (int i = 0 ; i < ALTO ; i++ ) 
			for (int j = 0 ; j < ANCHO ; j++ ){
				//creamos un puntero para evitar problemas
				tablero[i][j] = new Cuadro();
				tablero[i][j].x=j;
				tablero[i][j].y=i;
				tablero[i][j].valor= TipoFicha.VACIA;
			}

		return tablero;

	}


	@Override
	public Panel getPanel() {return this;};

	@Override
	public boolean removeLast() {
		boolean ret = false;
		// pila keeps the newest move at index 0. Undo clears that square and returns false when
		// there is nothing to undo.
		if(!pila.isEmpty()){
			Cuadro c = pila.remove(0);
			panel[c.y][c.x].valor = TipoFicha.VACIA;
			ocupacion--;
			
			ret = true;
		}
		return ret;

	}

	@Override
	public Cuadro getUltimoCuadro(TipoFicha t) {
		it =pila.iterator();
		Cuadro c = null; 
		boolean encontrado =false;

		// Because pila runs newest first, the result is the most recent move of type t. A null t
		// returns the newest move, but throws NoSuchElementException on an empty pila.
		if(t==null||(t.equals(TipoFicha.ANY)&&it.hasNext())) return it.next();

		else
			while (it.hasNext() && !encontrado){ 

				c = it.next();

				if(c.valor.equals(t))
					encontrado=true; 
				else
					c=null;
			}
		return c;
	}

	@Override
	public void SetCuadro(Cuadro c) {
		if (c.x<0) throw new IllegalArgumentException("Cuadro invalido:fuera de rango en x");
		if (c.x>ANCHO-1) throw new IllegalArgumentException("Cuadro invalido:fuera de rango en x");
		if (c.y<0) throw new IllegalArgumentException("Cuadro invalido:fuera de rango en y");
		if (c.y>ALTO-1) throw new IllegalArgumentException("Cuadro invalido:fuera de rango en y");
		// ANY is a query wildcard only and is never stored on the board.
		if (c.valor.equals(TipoFicha.ANY)) throw new IllegalArgumentException("Operación invalida: El valor "+ c.valor.toString()+ " No es válido para escritura");

		// ocupacion grows on every call. Writing to an empty square keeps it equal to the number
		// of pieces. pila holds the caller's object, not the board cell.
		panel[c.y][c.x].valor = c.valor;
		ocupacion++;

		pila.add(0, c); //Siempre añadimos los ultimos al tope de la pila
	}

	@Override
	public Cuadro getCuadro(int x, int y){
		// There is no bounds check. Coordinates outside the board throw
		// ArrayIndexOutOfBoundsException.
		return panel[y][x];
	}

	@Override
	public Cuadro getCuadro(int index) {
		// Row-major index: index = y*ANCHO + x. With ANCHO 7, index 15 is row 2, column 1.
		return panel[index/ANCHO][index%ANCHO];
	}

	@Override
	public TipoFicha getValorCuadro(Cuadro c){
		return panel[c.y][c.x].valor;
	}


	@Override
	public List<Cuadro> getDiagonalID(Cuadro c) {

		l.clear();

		Cuadro aux = new Cuadro(c);

		// The square steps back to the top or left edge, then walks down and right, so the list
		// includes c. For example, x=3, y=1 starts at (2,0).
		int vI = Math.min(aux.x, aux.y);		//Coincide con la posicion del cuadro

		aux.x -= vI;	//Columna
		aux.y -= vI;	//Fila

		while(aux.y<=ALTO-1 && aux.x <= ANCHO-1){

			l.add(getCuadro(aux.x, aux.y));		//Fase de añadido

			aux.x++;							//Avance en diagonal
			aux.y++;
		}
		return l;
	}

	@Override
	public List<Cuadro> getDiagonalDI(Cuadro c) {


		l.clear();

		Cuadro aux = new Cuadro(c);

		// The square steps up and right to the top or right edge, then walks down and left. With
		// ANCHO 7, x=3, y=1 gives vD=1 and a start at (4,0).
		int vD = Math.min(ANCHO-1-aux.x, aux.y);//Coincide con la posicion del cuadro

		aux.x += vD;	//Columna
		aux.y -= vD;	//Fila

		while(aux.y<=ALTO-1 && aux.x >= 0){
			l.add(getCuadro(aux.x, aux.y));		//Fase de añadido

			aux.x--;							//Avance en diagonal
			aux.y++;
		}		
		return l;

	}

	@Override
	public VectorList<Cuadro> getDiagonales(Cuadro c) {
		// vector is reused and emptied on each call.
		vector.removeAll();

		l.clear();

		Cuadro aux = new Cuadro(c);

		int vI = Math.min(aux.x, aux.y);		//Coincide con la posicion del cuadro
		int vD = Math.min(ANCHO-1-aux.x, aux.y);//Coincide con la posicion del cuadro

		aux.x -= vI;	//Columna
		aux.y -= vI;	//Fila

		while(aux.y<=ALTO-1 && aux.x <= ANCHO-1){

			l.add(getCuadro(aux.x, aux.y));		//Fase de añadido

			aux.x++;							//Avance en diagonal
			aux.y++;
		}

		vector.addNewList(l);				//Se agrega al vector principal para el retorno unificado

		aux = new Cuadro(c);
		aux.x += vD;	
		aux.y -= vD;

		l.clear();
		while(aux.y<=ALTO-1 && aux.x >= 0){
			l.add(getCuadro(aux.x, aux.y));		//Fase de añadido

			aux.x--;							//Avance en diagonal
			aux.y++;
		}

		vector.addNewList(l);				//Se agrega al vector principal para el retorno unificado

		return vector;
	}

	@Override
	public List<Cuadro> getVertical(Cuadro c) {
		int x = c.x;

		l.clear();

		// Walks the column from row 0 down, giving ALTO entries.
		for(int i = 0 ; i < ALTO; i++)
			l.add(panel[i][x]);						//se mantiene la x, para ver una columna vertical
		return  l;
	}

	@Override
	public List<Cuadro> getHorizontal(Cuadro c) {
		int y = c.y;

		l.clear();

		for(int i = 0 ; i < ANCHO; i++)	
			l.add(panel[y][i]);						//se mantiene la y, para ver una fila horizontal
		return  l;
	}

	@Override
	public List<Cuadro> getListaCuadros(TipoFicha t) {
		l.clear();
		// Scans in row-major order. ANY returns every square.
		for(int i = 0 ; i < ANCHO*ALTO; i++){
			Cuadro c = getCuadro(i);
			if(t.equals(TipoFicha.ANY)||c.valor.equals(t))
				l.add(c);						
		}
		return  l;
	}
	
	@Override
	public Cuadro getCuadroRND(TipoFicha t, TipoVector v , Cuadro c) {
		Cuadro cuadro = null;
		Random r = new Random();
		
		l.clear();
		laux.clear();
		
		switch (v){
			case HORIZONTAL:	       
				l = getHorizontal(c); 
				break;
				
			case VERTICAL:		       
				l = getVertical(c); 
				break;
				
			case DIAGONALID:	      
				l = getDiagonalID(c); 
				break;
				
			case DIAGONALDI:	       
				l = getDiagonalDI(c); 
				break;	
		}
			
		for(int i = 0 ; i <l.size(); i++)
			if(
					(cuadro = l.get(i)).valor.equals(t)||	
					(t.equals(TipoFicha.ANY))
				)
				laux.add(cuadro);
		
		if(laux.size()>0)
			cuadro = laux.get(r.nextInt(laux.size()));	
		else
			cuadro = null;
		
		return cuadro;
	}
			


	@Override
	public Cuadro getCuadroRND(TipoFicha t){
		Random r = new Random();
		Cuadro c =null;
		
		List<Cuadro> l = getListaCuadros(t);
		if(l.size()>0)
			c = l.get(r.nextInt(l.size()));	
		
		return c;
	}
	

	@Override
	public Cuadro getCuadroAdyacenteRND(Cuadro c,TipoFicha t) {
		
		Random r = new Random();
		Cuadro cuadro =null;
		
		List<Cuadro> l = GetAdyacentes(c,t);
		if(l.size()>0)
			cuadro =l.get(r.nextInt(l.size()));
		
		return cuadro;
	}

	@Override
	public List<Cuadro> getCuadroAdyacente_Y(Cuadro c, TipoFicha t) {
		// Each neighbour is returned as a new Cuadro carrying t, not the cell's stored value. With
		// ANY, every in-range neighbour comes back tagged ANY.
		l.clear();

		if(c.y>0){
			if((panel[c.y-1][c.x].valor==t)||t.equals(TipoFicha.ANY))
				l.add(new Cuadro(c.x,c.y-1,t));
		}

		if(c.y<ALTO-1){
			if((panel[c.y+1][c.x].valor==t)||t.equals(TipoFicha.ANY))
				l.add(new Cuadro(c.x,c.y+1,t));
		}
		
		return l;
		
	}

	@Override
	public List<Cuadro> getCuadroAdyacente_X(Cuadro c, TipoFicha t) {
		l.clear();

		if(c.x>0){
			if((panel[c.y][c.x-1].valor==t)||t.equals(TipoFicha.ANY))
				l.add(new Cuadro(c.x-1,c.y,t));
		}
		
		if(c.x<ANCHO-1){
			if((panel[c.y][c.x+1].valor==t)||t.equals(TipoFicha.ANY))
				l.add(new Cuadro(c.x+1,c.y,t));
		}
		
		return l;
		
	}
	@Override
	public List<Cuadro> getCuadroAdyacente_D(Cuadro c, TipoFicha t) {
		// There are up to four diagonal neighbours, fewer at edges and corners.
		l.clear();
		if(c.y>0){
			if(c.x>0){
				if((panel[c.y-1][c.x-1].valor==t)||t.equals(TipoFicha.ANY))
					l.add(new Cuadro(c.x-1,c.y-1,t));
			}

			if(c.x<ANCHO-1){
				if((panel[c.y-1][c.x+1].valor==t)||t.equals(TipoFicha.ANY))
					l.add(new Cuadro(c.x+1,c.y-1,t));
			}
		}
		if(c.y<ALTO-1){
			if(c.x<ANCHO-1){
				if((panel[c.y+1][c.x+1].valor==t)||t.equals(TipoFicha.ANY))
					l.add(new Cuadro(c.x+1,c.y+1,t));
			}
			if(c.x>0){
				if ((panel[c.y+1][c.x-1].valor==t)||t.equals(TipoFicha.ANY))
					l.add(new Cuadro(c.x-1,c.y+1,t));			
			}
		}
		
		return l;
	}

	
	@Override
	public List<Cuadro> GetAdyacentes(Cuadro c,TipoFicha t){
		//Cada consulta reutiliza l, por eso se acumulan en una lista aparte
		List<Cuadro> adyacentes = new ArrayList<Cuadro>(getCuadroAdyacente_D(c,t));
		adyacentes.addAll(getCuadroAdyacente_Y(c,t));
		adyacentes.addAll(getCuadroAdyacente_X(c,t));

		// The result goes back in l: diagonals first, then vertical, then horizontal, up to 8
		// squares.
		l.clear();
		l.addAll(adyacentes);

		return l;
		
	}
	
	@Override
	public List<Cuadro> getTipoVector(TipoVector v,Cuadro c){
		List<Cuadro> l =null;
		
		switch (v){
			case HORIZONTAL:	       
				l = getHorizontal(c); 
				break;
				
			case VERTICAL:		       
				l = getVertical(c); 
				break;
				
			case DIAGONALID:	      
				l = getDiagonalID(c); 
				break;
				
			case DIAGONALDI:	       
				l = getDiagonalDI(c); 
				break;
			
		}
		return l;
	}


	@Override
	public int getOcupados() { return this.ocupacion;}


	/**
	 * This is only accurate if SetCuadro is never called on an occupied square.
	 */
	@Override
	public boolean panelLleno() { return ocupacion == (ANCHO*ALTO);	}


	@Override
	public void print(int tipo) {

		int j = 0;
		for (int i = 0 ; i < ANCHO*ALTO ;i++){ 
			System.out.print("[");
			if(tipo==0)	getCuadro(i).shortPrint();

			if(tipo==1)	getCuadro(i).print();
			
			System.out.print("]");
			// A line break is printed after every ANCHO squares.
			if (++j > ANCHO-1){
				System.out.println();
				j=0;
			}
		}

		
	}
}
