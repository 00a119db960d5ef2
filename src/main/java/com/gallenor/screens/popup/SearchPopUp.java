/*
 * Waiting popup that starts with only the cancel button visible and, while drawn, adds zero to
 * three dots after the message every half second. Calling changeToOkButton or showBtnSubmit(true)
 * sets finished, which stops the animation once the accept button is shown.
 */
package com.gallenor.screens.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;

public class SearchPopUp extends SimplePopup {

	private boolean finished;
	private int actualTxt;
	private float lastTime;
	
	public SearchPopUp(Poppeable game, String msg, int align) {
		super(game, msg, false,align);
		
	}
	
	public void changeToOkButton(){
		invertButtons();
		showBtnCancel(false);
		showBtnSubmit(true);

		finished = true;		
	}
	
	/**
	 * actualTxt steps 1, 2, 3, 0, so the label reads msg., msg.., msg..., msg in turn, always
	 * built from the unchanged base msg.
	 */
	public void animateSearch(){
		actualTxt++;
		if(actualTxt > 3){
			actualTxt = 0;
		}
		String additionalTxt = new String();
		for(int i=0;i<actualTxt;i++){
			additionalTxt = additionalTxt+".";
		}
		
		msgLbl.setText(msg + additionalTxt);
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
		
		// If it is not finished add time and animate
		if(!finished){
			lastTime += Gdx.graphics.getDeltaTime();
			// Check if need to animate
			if(lastTime > 0.5f){
				lastTime = 0.0f;
				animateSearch();
			}
		}
		
	}
	
	@Override
	public void showBtnSubmit(boolean show) {
		// Still need to show button submit
		super.showBtnSubmit(show);
		
		if(show){
			finished = true;
		}
		
	}

}
