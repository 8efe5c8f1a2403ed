package com.seltaNor.conecta4.panel;

import com.seltaNor.conecta4.tipos.TipoFicha;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Clase que maneja el panel de juego para el Conecta 4
 */
public class PanelConecta4 extends Panel {
	//Control de llenado por colmunas
	private int llenocolumna[]=new int[ANCHO];
	/**
	 * Shared result list for getLibres; each call clears and refills it, so callers must not keep
	 * it across calls.
	 */
	private List<Cuadro> l=new ArrayList<Cuadro>(20);
	private Cuadro cuadroaux = new Cuadro();
	
	public PanelConecta4() {
		this(6,7);
	}
	public PanelConecta4(int elementosmatriz) {
		this(elementosmatriz,elementosmatriz);
	}
	public PanelConecta4(int altura,int anchura) {
		super(altura,anchura);
	}
	public void SetCuadro(Cuadro c) {
		super.SetCuadro(c);
		// Column count rises on every SetCuadro; removeLast is the only place it falls.
		llenocolumna[c.x]++;
	}
	public boolean removeLast() {
		// Read before super.removeLast so the column of the removed square is still known.
		Cuadro c=getUltimoCuadro(null);
		boolean b=super.removeLast();
		if(b) {
			llenocolumna[c.x]--;
			return true;
		}
		return false;
	}
	public List<Cuadro> getLibres() {
		// Adds at most one square per column, so the result size is never more than ANCHO.
		l.clear();
		for(int x=0;x<ANCHO;x++) {
			int y=getCuadroLibre(x);
			if(y>=0) l.add(getCuadro(x, y));
		}
		return l;
	}
	/**
	 * Obtiene un cuadro libre aleatorio
	 * @return El cuadro libre
	 */
	public Cuadro getCuadroLibreRND() {
		Random r=new Random();
		Cuadro c=null;
		List<Cuadro> l=getLibres();
		int s=l.size();
		if(s>0) {
			int n=r.nextInt(s);
			c=getCuadro(l.get(n).x,l.get(n).y);
		}
		
		return c;
	}
	/**
	 * Obtiene el cuadro libre para una columna definida
	 * @param columna
	 * @return La altura del cuadro libre o -1 si no existe cuadro libre
	 */
	public int getCuadroLibre(int columna) {
		// cuadroaux is reused as the query square, so calls must not overlap.
		Cuadro c=cuadroaux;
		boolean encontrado=false;
		int h=-1;
		c.x=columna;
		List<Cuadro> l=getVertical(c);
		Iterator<Cuadro> it=l.iterator();
		c.valor=TipoFicha.ANY;
		c.y=-1;
		// h ends as the number of empty squares before the first occupied one, minus one. For
		// example, three empty then one occupied gives 2, and a first occupied square gives -1.
		while(it.hasNext() && !encontrado) {
			if(it.next().valor.equals(TipoFicha.VACIA)) {
				h++;
			}else {
				encontrado=true;
			}
		}
		return h;
	}
	/**
	 * Obtiene la altura de la columna especificada
	 * @param columna La columna
	 * @return La altura especificada
	 */
	public int getAltura(int columna) {
		return llenocolumna[columna];
	}
	/**
	 * Comprueba si una columna ya está llena
	 * @param columna
	 * @return TRUE si la columna está llena
	 */
	public boolean columnaLlena(int columna) {
		
		return llenocolumna[columna]==ALTO;
	}
	/**
	 * Comprueba si la ficha es válida y se puede poner en el cuadro especificado
	 * @param c Cuadro en el que poner la ficha
	 * @return FALSE si no se puede poner la ficha en el cuadro especificado, TRUE si se puede
	 */
	public boolean esTiradavalida(Cuadro c) {
		boolean r=false;
		if(c!=null && !columnaLlena(c.x)) {
			Cuadro ncd=getCuadro(c.x, c.y);
			if(ncd.valor.equals(TipoFicha.VACIA)) {
				// A square on the last row is valid when empty; otherwise the square at y+1 must
				// be occupied.
				if(ncd.y==ALTO-1) {
					r=true;
				}else if(getCuadro(ncd.x, ncd.y+1).valor.equals(TipoFicha.VACIA)) {
					r=false;
				}else {
					r=true;
				}
			}
		}
		return r;
	}
}
