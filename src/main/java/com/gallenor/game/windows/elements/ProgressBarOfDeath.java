/*
 * Draws a horizontal bar as a background image with a foreground texture region cropped in width
 * to the current progress. changeValue clamps the value to 0..1 and stores it as the Y scale of an
 * invisible helper actor, either at once or through a linear scale action. Every act reads that
 * scale and sets the region width to the original foreground width times it. reinitTextures
 * rebuilds the region from the kept foreground sprite and grows the bar back from empty to its
 * last value.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ProgressBarOfDeath extends Group
{
	/**
	 * Duration, in seconds, that reinitTextures uses to animate back to the previous value.
	 */
	public static float TIME_ANIM= 1;
	private boolean smoothMode;
	/**
	 * Full foreground width; act multiplies it by the progress, e.g. 200 * 0.25 gives a 50 px
	 * region.
	 */
	private float originalForeWidth;
	private TextureRegion textureFore;
	private Sprite fg;
	// Holds the current progress in its Y scale so it can be animated with actions
	private Actor scaleTo;
	private float value;
	
	
	public ProgressBarOfDeath(Sprite background, Sprite foreground, float x, float y)
	{
		this(background, foreground, background.getWidth(), background.getHeight(), foreground.getWidth(), foreground.getHeight(), x, y);
	}
	
	public ProgressBarOfDeath(Sprite background, Sprite foreground)
	{
		this(background, foreground, background.getWidth(), background.getHeight(), foreground.getWidth(), foreground.getHeight(), 0, 0);
	}

	public ProgressBarOfDeath(Sprite background, Sprite foreground, float backgroundWidth, float backgroundHeight, float foregroundWidth, float foregroundHeight, float foregroundX, float foregroundY)
	{
		this.originalForeWidth= foregroundWidth;
		scaleTo= new Actor();
		// Added as a child so the group's act advances its actions each frame.
		addActor(scaleTo);
		this.fg= foreground;
		
		Image bg= new Image(background);
		addActor(bg);
		
		this.setHeight(bg.getHeight());
		// The group takes the background's height but the foreground's width.
		this.setWidth(foregroundWidth);
		
		textureFore= new TextureRegion(foreground);
		
		// Draws the region unscaled at this actor's position; since only the region width shrinks,
		// the left part of the foreground is what shows.
		Actor clippedFG= new Actor()
		{
			public void draw(Batch batch, float parentAlpha)
			{
				super.draw(batch, parentAlpha);
				batch.draw(textureFore, getX(), getY());
			}
		};
		
		clippedFG.setPosition(foregroundX, foregroundY);
		addActor(clippedFG);
	}
	
	/**
	 * Returns the region's current pixel width, not the 0..1 fraction, as set by the last act.
	 */
	public int getValue()
	{
		return textureFore.getRegionWidth();
	}

	public void changeValue(float newValue, float time)
	{
		// Clamp, e.g. 1.3 becomes 1 and -0.2 becomes 0.
		if(newValue>1) newValue= 1;
		else if(newValue<0) newValue= 0;
		this.value= newValue;
		// Only the Y scale is read back in act, so the X target of 0 has no visible effect; in
		// either mode the drawn width changes on the next act.
		if(smoothMode) scaleTo.addAction(Actions.scaleTo(0, newValue, time, Interpolation.linear));
		else scaleTo.setScaleY(newValue);
	}
	
	public void setSmoothMode(boolean mode)
	{
		this.smoothMode= mode;
	}

	public void act(float delta)
	{
		if(scaleTo.getScaleY()>1) scaleTo.setScaleY(1);
		// The cast truncates, e.g. 200 * 0.333 = 66.6 gives 66.
		int newWidth= (int) (originalForeWidth*scaleTo.getScaleY());
		textureFore.setRegionWidth(newWidth);
		super.act(delta);
	}
	
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
	}

	public void reinitTextures() 
	{
		textureFore= new TextureRegion(fg);
		// Saved first because changeValue overwrites this.value.
		float prevValue = this.value;
		// Drops the bar to zero, then animates over TIME_ANIM back to the saved value.
		changeValue(0, 0);
		changeValue(prevValue, TIME_ANIM);
	}
}
