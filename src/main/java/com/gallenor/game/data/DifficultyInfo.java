/*
 * Plain data holder pairing a difficulty name with its per-string note lists; the list starts
 * empty and setArrStrings replaces it by reference.
 */
package com.gallenor.game.data;

import java.util.ArrayList;

public class DifficultyInfo {
	private String name;
	private ArrayList<StringInfo> arrStrings;

	public DifficultyInfo(){
		arrStrings = new ArrayList<StringInfo>();
	}
	public ArrayList<StringInfo> getArrStrings() {
		return arrStrings;
	}

	public void setArrStrings(ArrayList<StringInfo> arrStrings) {
		this.arrStrings = arrStrings;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
