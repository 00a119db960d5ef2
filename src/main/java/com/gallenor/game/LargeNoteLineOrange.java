/*
 * Orange long-note line that lights and darkens with the held state of its lane, reading the blue
 * lane's flag and using the orange tint.
 */
package com.gallenor.game;

import com.badlogic.gdx.graphics.Color;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.screens.Game;

public class LargeNoteLineOrange extends LargeNoteLine {

	public LargeNoteLineOrange(Game game) {
		// The blue lane index drives the hittingLargeNote lookups, while isOrange selects the
		// orange tint in setLigth.
		super(game, Config.NOTES.BLUE, Assets.sprLargeNoteLineOrange);
		isOrange = true;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// No attached or hit large note is required here; only the held flag matters.
		if (game.ui.hittingLargeNote[color.ordinal()] && !isLigth) {
			setLigth();
		}
		else if (isLigth && !game.ui.hittingLargeNote[color.ordinal()]) {
			setDark();
		}		
	}
	
	@Override
	public void setLigth() {
		isLigth = true;
		if (isOrange) {
			this.setColor(1, 0.5f, 0.1f, 1);
		}
		else {
			switch (color) {
			case GREEN:
				this.setColor(Color.GREEN);
				break;
				
			case RED:
				this.setColor(1, 0.1f, 0.1f, 1);
				break;
				
			case BLUE:
				this.setColor(0.01f, 0.9f, 1, 1);
				break;
			}
				
		}
			
		
	}
}
