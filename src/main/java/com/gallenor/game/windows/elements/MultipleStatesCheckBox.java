/*
 * Shows one drawable per state and chooses the state from where a click lands. The actor's width
 * is split into equal horizontal bands, one per state, and a click in band i shows drawable i.
 * getSelectedValue returns that index, which starts at 0.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.gallenor.Assets;

import java.util.Vector;

public class MultipleStatesCheckBox extends Table {
	private Image btnImage;
	private Vector<Drawable> states;
	private int maxValues;
	private int actualValue = 0;
	public MultipleStatesCheckBox(Drawable[] statesVector) {
		super(Assets.skinTable);
		states = new Vector<Drawable>();
		this.setTouchable(Touchable.enabled);
		
		// Se preparan las imagenes a usar.
		this.states = new Vector<Drawable>();
		// An empty array leaves states empty, and states.get(0) below then throws, so at least one
		// drawable is required.
		this.maxValues = statesVector.length;
		for(int i = 0; i < this.maxValues; i++)
			this.states.add(statesVector[i]);
		
		// Se pone el boton comun.
		this.btnImage = new Image(states.get(actualValue));
		this.add(btnImage);
		
		// Se le asigna el listener para detectar clicks.
		this.addListener(new CommonButtonListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				int i = 0;
				while(i < MultipleStatesCheckBox.this.maxValues){
					// For example, with width 90 and 3 states, a click at x=40 fails 40<30 and
					// passes 40<60, so toggle(1) runs. A click at x≥90 matches no band and changes
					// nothing.
					if(x < (MultipleStatesCheckBox.this.getWidth()*(i+1))/((float)MultipleStatesCheckBox.this.maxValues)){
						MultipleStatesCheckBox.this.toggle(i);
						break;
					}
					i++;
				}
			}
		});
	}
	/**
	 * Cambia el boton al onValue especificado
	 */
	public void toggle(int onValue){
		// Redrawing is skipped when the index is unchanged. The index is not range-checked, so
		// callers must pass a value below the number of states.
		if(this.actualValue != onValue){
			this.actualValue = onValue;
			this.btnImage.setDrawable(this.states.get(this.actualValue));
		}
	}

	public int getSelectedValue(){
		return this.actualValue;
	}
}
