package com.seltaNor.conecta4.panel;

import com.seltaNor.conecta4.tipos.TipoFicha;

/**
 * @brief Clase que encapsula un cuadro en un panel de juego
 * 
 * Encapsula las caracteristicas de un cuadro de un panel de juego tanto fisicas como relativas al propio juego
 */
public class Cuadro {


	/** Posicion on el panel en coordenadas Cartesianas*/
	public int x,y;

	/** Indica el tipo de ficha, ficha o cuadro vacio**/
	public TipoFicha valor;
	
	/**
	 * Panel stores each square at panel[y][x], so x is the column and y is the row.
	 */
	public Cuadro(){
		
	}
	
	/**
	 * @brief Realiza una copia de un objeto Cuadro
	 *
	 * Crea un nuevo objeto cuadro con la misma informacion que otro
	 */
	public Cuadro(Cuadro c){
		// The copy takes x, y and the valor reference. Later changes to the copy's position do not
		// move the source square.
		this.x = c.x;
		this.y = c.y;
		this.valor = c.valor;

	}
	/**
	 * @brief Construye un objeto tipo cuadro
	 * @param x Posicion en el panel en x
	 * @param y Posicion en el panel en y
	 * @param v Valor inicial del cuadro creado
	 */
	public Cuadro(int x,int y, TipoFicha v){
		this.x =x;
		this.y =y;
		valor = v;
	}

	/**
	 * @brief Imprime el objeto cuadro en formato estandar
	 */
	public void print(){
		System.out.print("y:" + y);
		System.out.print(",");
		System.out.print("x:" + x);
		System.out.print(",");

		shortPrint();
	}

	/**
	 * @brief Imprime el objeto cuadro en formato corto
	 */
	public void shortPrint () { 
		String  ficha ="";
		// A null valor throws NullPointerException. Any value without a case here, such as ANY,
		// prints an empty string.
		switch (valor) {
		case CRUZ: 
			ficha = "X";
			break;

		case CIRCULO:
			ficha = "0";
			break;

		case VACIA:
			ficha = ".";
			break;
		}

		System.out.print(ficha);
		
	}
	
	@Override
	/**
	 * Comprueba la igualdad entre un objeto Cuadro
	 * @return true si son iguales
	 */
	public boolean equals(Object o){

		// Two squares are equal only when both position and valor match.
		if(o instanceof Cuadro){
			return ((Cuadro)o).x==x && ((Cuadro)o).y==y && ((Cuadro)o).valor == valor;

		}else{
			return false;
		}
	}

	
	
	
	

}
