/*
 * Pooled dot of a link line that shrinks as it rises; attach and detach add it to and remove it
 * from a stage.
 */
package com.gallenor.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.gallenor.Config;

public class LinkDot extends Image implements Pool.Poolable {
	private Stage stage;
	private static final float MaxScale = 0.6f;
	public Config.NOTES noteType;
	
	public LinkDot(Sprite sprite) {
		super(sprite);
		setScale(0.1f);
	}
	
	public void attach(Stage stage) {
		this.stage = stage;
		this.stage.addActor(this);
	}
	
	@Override
	public void setPosition(float x, float y) {
		// Scale falls linearly from MaxScale at y 0 to 0 at the top; with a screen height of 800
		// and y 400 it is 0.3.
		setScale(MaxScale / Config.screenHeight * (Config.screenHeight - y));
		
		super.setPosition(x, y);
	}
	
	public void detach() {
		remove();
	}

	@Override
	public void reset() {
		setScale(0.1f);
		setVisible(true);
	}
}
