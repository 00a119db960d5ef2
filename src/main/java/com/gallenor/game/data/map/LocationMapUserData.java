/*
 * Pairs a place code and a level code with a locationStates value. Equality and hashing use only
 * levelCode.
 */
package com.gallenor.game.data.map;

import com.gallenor.screens.Map.locationStates;

public class LocationMapUserData {
	private String placeCode;
	private String levelCode;
	private locationStates state;

	public String getPlaceCode() {
		return placeCode;
	}
	public void setPlaceCode(String placeCode) {
		this.placeCode = placeCode;
	}
	public LocationMapUserData(){}
	public LocationMapUserData(String placeCode, String levelCode, locationStates state){
		super();
		this.levelCode = levelCode;
		this.placeCode = placeCode;
		this.state = state;
	}
	public String getLevelCode() {
		return levelCode;
	}
	public locationStates getState() {
		return state;
	}
	/**
	 * Despite its name, this sets levelCode, not placeCode.
	 */
	public void setCode(String code) {
		this.levelCode = code;
	}
	public void setState(locationStates state) {
		this.state = state;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((levelCode == null) ? 0 : levelCode.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LocationMapUserData other = (LocationMapUserData) obj;
		if (levelCode == null) {
			if (other.levelCode != null)
				return false;
		} else if (!levelCode.equals(other.levelCode))
			return false;
		return true;
	}
}
