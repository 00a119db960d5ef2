/*
 * Builds a clickable actor from one or two drawables, sized to the first drawable and with its
 * origin at the centre. With two drawables, a press shows the down image in place of the up one,
 * and a release swaps them back. addSound adds a separate listener that plays a stored sound on
 * each click.
 */
package com.gallenor;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ImageButtonAction extends Group {
	
	Sound snd;
	float vol;
	Image imgUp, imgDown;
	
	public ImageButtonAction(Drawable m, Drawable n){
		super();
		imgUp = new Image(m);
		imgDown = new Image(n);
		this.setWidth(imgUp.getWidth());
		this.setHeight(imgUp.getHeight());
		this.setOrigin(getWidth()/2, getHeight()/2);
		imgDown.setVisible(false);
		this.addActor(imgUp);
		this.addActor(imgDown);
		this.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				imgUp.setVisible(false);
				imgDown.setVisible(true);
				// ClickListener's own touchDown result decides whether this listener keeps
				// tracking the press, so touchUp depends on passing it on.
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
				imgUp.setVisible(true);
				imgDown.setVisible(false);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	public ImageButtonAction(Drawable m){
		super();
		imgUp = new Image(m);
		this.setWidth(imgUp.getWidth());
		this.setHeight(imgUp.getHeight());
		this.setOrigin(getWidth()/2, getHeight()/2);
		this.addActor(imgUp);
	}
	
	public void addSound(Sound snd, float vol){
		this.snd = snd;
		this.vol = vol;
		// Each call adds another listener, and all of them read the fields, so every listener
		// plays the last sound and volume set.
		this.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(ImageButtonAction.this.snd, ImageButtonAction.this.vol);
				super.clicked(event, x, y);
			}
		});
	}
}
