/*
 * Holds a growable list of lists, created empty and filled one inner list at a time, with items
 * addressed by list index and position.
 */
package com.seltaNor.conecta4.panel;

import java.util.ArrayList;
import java.util.List;

public class VectorList<T> {
	private List<List<T>> lista=new ArrayList<List<T>>();
	
	/**
	 * Package-private, so only code in the panel package can create one.
	 */
	VectorList() {}
	
	/**
	 * Returns the new inner list so the caller can fill it directly.
	 */
	public List<T> addNewList() {
		lista.add(new ArrayList<T>());
		return lista.get(lista.size()-1);
	}
	public void addNewList(List<T> list) {
		lista.add(list);
	}
	public List<T> getList(int i) {
		return lista.get(i);
	}
	public int getLenght() {
		return lista.size();
	}
	public void removeAll() {
		lista.clear();
	}
	public int getLenght(int Listnumber) {
		return lista.get(Listnumber).size();
	}
	public void addItem(int Listnumber,T item) {
		lista.get(Listnumber).add(item);
	}
	public T getItem(int ListNumber,int index) {
		return lista.get(ListNumber).get(index);
	}
}
