/*
 * A SimplePopup whose accept button is kept visible beside cancel.
 */
package com.gallenor.screens.popup;

public class PopUpConfirm extends SimplePopup  {

	public PopUpConfirm(Poppeable game, String msg, int align) {
		super(game, msg, true,align);
	}

	

}
