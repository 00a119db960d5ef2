/*
 * Blue long-note line: after the superclass update, while the attached large note has been hit, it
 * lights when the UI reports its lane held and darkens on release.
 */
package com.gallenor.game;

import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.screens.Game;

public class LargeNoteLineBlue extends LargeNoteLine {
	public LargeNoteLineBlue(Game game) {
		super(game, Config.NOTES.BLUE, Assets.sprLargeNoteLineBlue);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (large != null && large.hitted) {
			if (game.ui.hittingLargeNote[color.ordinal()] && !isLigth) {
				setLigth();
			}
			else if (isLigth && !game.ui.hittingLargeNote[color.ordinal()]) {
				setDark();
			}
		}
	}
	
	@Override
	public void setLigth() {
		isLigth = true;
		// The orange tint takes priority over the blue lane color.
		if (isOrange)
			this.setColor(1, 0.5f, 0.1f, 1);
		else
			this.setColor(0.01f, 0.9f, 1, 1);		
	}
}
