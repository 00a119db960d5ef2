/*
 * Holds one map location: its marker position, where its pop-up and arrow are drawn, the arrow's
 * angle, a locationStates value and four identifying strings. Fields are filled either by the full
 * constructor or, through the empty constructor and setters, by a reflective reader.
 */
package com.gallenor.game.data.map;

import com.badlogic.gdx.math.Vector2;
import com.gallenor.screens.Map.locationStates;

public class LocationMapData{
	private Vector2 pos;
	private locationStates state;
	private String code, name, country, id;
	private Vector2 posPopUp, posArrow;
	private float arrowRotation;
	
	/**
	 * The argument order differs from the field order: the positions and arrow rotation come
	 * first, then the state and the four strings.
	 */
	public LocationMapData(Vector2 pos, Vector2 posPopUp, Vector2 posArrow, float arrowRotation, locationStates state, String code, String name, String country, String id){
		super();
		this.pos = pos;
		this.state = state;
		this.code = code;
		this.name = name;
		this.country = country;
		this.id = id;
		this.posPopUp = posPopUp;
		this.arrowRotation = arrowRotation;
		this.posArrow = posArrow;
	}
	/**
	 * Leaves every field null or zero, so a reflective reader can create the object and fill it
	 * afterwards.
	 */
	public LocationMapData(){
		super();
	}
	
	public Vector2 getPos() {
		return pos;
	}
	public locationStates getState() {
		return state;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getCountry() {
		return country;
	}
	public String getId() {
		return id;
	}
	public void setPos(Vector2 pos) {
		this.pos = pos;
	}
	public void setState(locationStates state) {
		this.state = state;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Pop-up position, arrow position and arrow rotation have getters but no setters, so after
	 * construction they change only by mutating the returned Vector2 or through reflection.
	 */
	public Vector2 getPopUpPos() {
		return posPopUp;
	}
	public Vector2 getArrowPos() {
		return posArrow;
	}
	public float getArrowRotation() {
		return arrowRotation;
	}
}
