package com.gallenor.screens.popup;

/**
 * Class to implement in any class that want to add a popup, need to have these
 * methods to show popup
 * 
 * 
 */
public interface Poppeable {

	/**
	 * Implementers show a popup with the given message alignment.
	 */
	public void showPopUp(String msg, int align);

	/**
	 * Popups call this when a button closes them.
	 */
	public void hidePopup();

}
