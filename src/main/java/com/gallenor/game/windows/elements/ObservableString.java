/*
 * Holds a string, initially empty, and notifies its observers after each changeString call.
 * toString returns the current text.
 */
package com.gallenor.game.windows.elements;

import java.util.Observable;

public class ObservableString extends Observable{

	private String txt = new String();
	
	public ObservableString(){
		super();
	}
	
	public void changeString(String txt){
		this.txt = txt;
		// Observable.notifyObservers sends nothing unless setChanged was called first.
		this.setChanged();
		
		this.notifyObservers();
	}
	
	public String toString(){
		return txt;
	}
}
