/*
 * A pooled segment of a long note's trail that moves by vecMovement each frame, grows and fades in
 * through setAction, fades out below y 172, and below y 90 leaves the stage and goes back to its
 * colour's pool or the orange pool.
 */
package com.gallenor.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.gallenor.Config;
import com.gallenor.game.pools.PoolManager;
import com.gallenor.screens.Game;

public class LargeNoteLine extends Image implements Pool.Poolable {
	/**
	 * Must be set before the first act, which reads it every frame.
	 */
	public Vector2 vecMovement;
	public Config.NOTES color = Config.NOTES.RED;
	public boolean isLigth = false;
	Game game;
	LargeNote large;
	public float rotation;
	public boolean isOrange;
	
	public LargeNoteLine(Game game, Config.NOTES color, Sprite sprite){
		super(sprite);
		this.game = game;
		this.color = color;		
		
		this.getColor().a = 0;
		
		this.setOriginX(this.getWidth() / 2);
		this.setScaleX(0.05f);
	}

	public void setLargeNote(LargeNote largeNote){
		this.large = largeNote;
	}
	
	public void setAction(){		
		this.addAction(Actions.scaleTo(1.5f, 1, Config.timeToArriveNote));
		// With an arrival time of 2 s the fade-in lasts 0.8 s while the width grows to 1.5 times.
		this.addAction(Actions.fadeIn(Config.timeToArriveNote / 2.5f));
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		 this.setX(this.getX() + vecMovement.x * delta);		 
	     this.setY(this.getY() + vecMovement.y * delta);
	     
	     if(this.getY() < 172){
	    	 // Alpha falls by delta, so a fully opaque line vanishes in about one second.
	    	 this.getColor().a -= delta;
	    	 if(this.getColor().a < 0){
	    		 this.getColor().a = 0;
	    	 }
	     }
	     
	     if(this.getY() < 90){	    	 
	    	 this.remove();
	    	 
	    	 if(isOrange){
	    		 PoolManager.freeLineOrange(this);
	    	 }else{
		    	 // Only BLUE, RED and GREEN have pools here; other colours leave the stage without
		    	 // being freed.
		    	 switch(color){
		    	 case BLUE:					    		 		
		    		 PoolManager.freeLineBlue(this);		    		 	    		 
		    		 break;
		    	 case RED:			    		
		    		 PoolManager.freeLineRed(this);			    		
		    		 break;
		    	 case GREEN:			    		
		    		 PoolManager.freeLineGreen(this);			    		
		    		 break;
		    	 }
	    	 }
	     }
	}
	
	public void setDark(){
		isLigth = false;
		this.setColor(1, 1, 1, 1);
	}

	public void setLigth(){
		
	}
	
	@Override
	public void reset() {
		isLigth = false;
		this.setColor(1, 1, 1, 1);		
		this.getColor().a = 0;
		this.setScaleX(0.05f);		
		this.setOriginX(this.getWidth()/ 2);
		
		this.large = null;
		this.getActions().clear();
	}
}
