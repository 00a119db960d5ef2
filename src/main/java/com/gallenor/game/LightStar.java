/*
 * Star image that spins about its center by rotationSpeed times direction degrees per second;
 * changeDirection reverses the spin.
 */
package com.gallenor.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gallenor.Assets;

public class LightStar extends Image {
	
	private int direction;
	private float rotationSpeed = 5;
	
	public LightStar(int direction) {
		super(Assets.sprLightStar);
		
		this.direction = direction;
		this.setOrigin(Assets.sprLightStar.getWidth() / 2, Assets.sprLightStar.getHeight() / 2);
	}
	
	public void act(float delta) {
		
		// For example, speed 5, direction -1 and delta 0.2 give -1 degree this frame.
		this.rotateBy(rotationSpeed * delta * direction);
		
		super.act(delta);
	}


	public void changeDirection() {
		direction *= -1;
	}


	public void setRotationSpeed(int rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
	}
}
