/*
 * Wraps a fixed-size int array, starting at zero, whose entries are increased or decreased by
 * index. lenght equals the given size, and indexes outside 0 to lenght-1 throw
 * ArrayIndexOutOfBoundsException.
 */
package com.seltaNor.conecta4;

public class IncDec_Vector 
{
	private int [] vector;
	public final int lenght;
	//--------------------------------
	public IncDec_Vector(int size) {
		vector=new int[size];
		lenght=vector.length;
	}
	//--------------------------------
	public void inc(int position,int increment){
		vector[position] += increment;
	}
	//--------------------------------
	public void dec(int position, int decrement){
		vector[position] -= decrement;
	}
	//--------------------------------
	public int getValue(int position){
		return vector[position];
	}
	//--------------------------------
}
