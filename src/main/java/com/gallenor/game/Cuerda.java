/*
 * One string of the board as an image, holding its note type, start and end positions, timing info
 * and the last note placed, -1 before any.
 */
package com.gallenor.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gallenor.Config;
import com.gallenor.game.info.StringInfo;
import com.gallenor.screens.Game;

public class Cuerda extends Image {
	Game game;
	public Config.NOTES noteType;
	
	public Vector2 vecInitialPos;	
	public Vector2 vecFinalPos;
	
	public StringInfo info;	
	public int lastNotePut;
	
	public Cuerda(Game game){
		this.game = game;
		this.info = new StringInfo();	
		this.lastNotePut = -1;
		this.vecFinalPos = new Vector2();
		this.vecInitialPos = new Vector2();
	}
	
	/**
	 * Overridden without calling super, so actions added to a string never run.
	 */
	@Override
	public void act(float delta) {
		// strings run no actions
	}
}
