/*
 * A vertical percentage bar. A background image sits under a foreground texture region whose top
 * is cropped according to the vertical scale of an invisible helper actor. changeValue clamps the
 * value, briefly fades in a percent label, and animates the helper's scale up from 0. act turns
 * that scale into a new region Y every frame. reinitTextures rebuilds the foreground region and
 * replays the fill animation.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Assets;

public class PercentBarUp extends Group {
	public static float TIME_ANIM=1f;
	private float value;
	private Image img;
	private Label percentLbl;
	/**
	 * This actor is never drawn. Its animated scaleY is the fill fraction that act reads.
	 */
	private Actor scaleTo;
	private TextureRegion textureFore;
	private float originalForeHeight, originalForeY;
	private Sprite fg;
	
	public PercentBarUp(float value,Sprite normalBg,Sprite colorFg) {
	    originalForeHeight= colorFg.getHeight();
        scaleTo=new Actor();
        this.addActor(scaleTo);
        fg = colorFg;
        img= new Image(normalBg);
        this.addActor(img);
        this.setWidth(img.getWidth());
        this.setHeight(img.getHeight());
		textureFore = new TextureRegion(colorFg);
		originalForeY = textureFore.getRegionY();
		Actor fg2 = new Actor(){
			@Override
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				batch.draw(textureFore, this.getX(), this.getY());
			}
		};
		this.addActor(fg2);
        percentLbl =new Label("lalala",Assets.skinTable,Assets.TEXTSTYLES.txtWhiteSmall.name());
        percentLbl.setAlignment(Align.center);
        percentLbl.setScale(0.1f);
        percentLbl.setWidth(img.getWidth()*percentLbl.getScaleY());
        percentLbl.setY(img.getHeight()/2-percentLbl.getHeight()/2);
        percentLbl.setX(this.getWidth()*0.9f);
        this.addActor(percentLbl);
        this.changeValue(value, TIME_ANIM);
	}
	/**
	 * Cambia el valor con la fuencia
	 */
	public void changeValue(float value,float time){
		// The stored value is clamped to [0, 1], so 1.3 becomes 1 and -0.2 becomes 0.
		if(value>1){
			value=1;
		}else if(value<0){
			value=0;
		}
		this.value=value;
		if(this.value<1){
			// The percentage is truncated, so 0.456 shows "45%". At exactly 1 the label stays
			// transparent.
			percentLbl.setText(String.valueOf((int) (this.value*100)) + "%");
		    percentLbl.getColor().a=0;
			percentLbl.addAction(Actions.sequence(Actions.fadeIn(0.5f),Actions.delay(0.1f),Actions.fadeOut(0.5f)));
		}else{
			percentLbl.getColor().a=0;
        }
		scaleTo.setScaleY(0);
		scaleTo.clearActions();
		if(value > 0){
			// Only the drawn fill is adjusted: non-zero values below 0.2 are raised to 0.2, and
			// values between 0.8 and 1 are lowered to 0.8. For example, 0.1 is drawn at 0.2 while
			// the label still reads "10%".
			if (value < 0.2f) {
	            value=0.2f;
	        }else if(value < 1f && value > 0.8f){
	            value=0.8f;
	        }
		}

		// elasticOut can overshoot above the target scale, which act caps at 1. A full bar fills
		// linearly instead.
		scaleTo.addAction(Actions.scaleTo(0f,value,time,this.value<1?Interpolation.elasticOut:Interpolation.linear));
	}
	
	@Override
	public void act(float delta) {
		// The cap keeps the crop from going negative when the elastic animation overshoots.
		if(scaleTo.getScaleY() > 1)
			scaleTo.setScaleY(1);
		float actualForeHeight = originalForeHeight * scaleTo.getScaleY();
		// For example, with a foreground height of 100 and scale 0.3, the visible height is 30.
		// The region's Y moves down by 70, which leaves only the lower 30 pixels shown.
		int newY = (int) (originalForeY + (originalForeHeight - actualForeHeight));
		textureFore.setRegionY(newY);
		super.act(delta);
	}
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		percentLbl.setVisible(visible);
	}
	
	public void reinitTextures(){
		percentLbl.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.txtWhiteSmall.name(),Label.LabelStyle.class));
		textureFore = new TextureRegion(fg);
		// The value is saved first because changeValue(0, 0) overwrites it. The second call then
		// replays the fill from empty.
		float valueAux = this.value;
		this.changeValue(0, 0);
		this.changeValue(valueAux, TIME_ANIM);
	}
}
