/*
 * A vertical group that shows a hit grade image above a combo image and a hit-count label.
 * setTiming puts the grade's image into slot 0; for hits it pops the group from scale 1.2 back to
 * 1 with a bounce and fades the grade out after 0.25 s, while a miss hides the combo image and the
 * label.
 */
package com.gallenor.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.VerticalGroupNG;

public class Combo extends VerticalGroupNG {
	public Image background;
	public Label lblComboHits;
	public Image imgCombo;
	/**
	 * Indexed by enumComboLbl ordinal; GREAT shows the Nice sprite.
	 */
	public Image[] imgTiming;
	public int actualLabel;
	int lastIndex = 0;
	
	public static enum enumComboLbl{
		MISS,
		BAD,
		GOOD,
		GREAT,
		PERFECT
	};	
	
	public Combo(){
		
		// Negative spacing overlaps neighbouring children by 18 units.
		this.space(-18);
		imgCombo = new Image(Assets.sprLblCombo);
		this.setBounds(Config.screenWidth * 0.4f, Config.screenHeight * 0.8f, 280, 140);
		this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
		
		imgTiming = new Image[enumComboLbl.values().length];
		
		imgTiming[enumComboLbl.MISS.ordinal()] = new Image(Assets.sprLblMiss);		
		imgTiming[enumComboLbl.BAD.ordinal()] = new Image(Assets.sprLblBad);
		imgTiming[enumComboLbl.GOOD.ordinal()] = new Image(Assets.sprLblGood);
		imgTiming[enumComboLbl.GREAT.ordinal()] = new Image(Assets.sprLblNice);		
		imgTiming[enumComboLbl.PERFECT.ordinal()] = new Image(Assets.sprLblPerfect);
		
		hideLabels();
		
		// Placeholder at index 0, so the removeActorAt(0) in setTiming removes a timing image and
		// not imgCombo.
		this.addActor(imgTiming[0]);
		lblComboHits = new Label("", Assets.styleReklameCombo);
		this.addActor(imgCombo);
		
		Table table = new Table();
		table.padBottom(20);
		this.addActor(table);		
		this.addActor(lblComboHits);
	}
	
	/**
	 * Indices 0 to 4 match the five grades, so a new grade needs a line here.
	 */
	private void hideLabels(){
		imgTiming[0].setVisible(false);		
		imgTiming[1].setVisible(false);
		imgTiming[2].setVisible(false);				
		imgTiming[3].setVisible(false);						
		imgTiming[4].setVisible(false);
	}
	
	public void setTiming(enumComboLbl lbl){
				
		imgCombo.setVisible(true);
		lblComboHits.setVisible(true);
		hideLabels();
		this.setScale(1.2f);
		
		
		actualLabel = lbl.ordinal();
		// Slot 0 holds the image shown last; swapping it rather than appending keeps one grade
		// image in the group.
		this.removeActorAt(0, true);

		this.addActorAt(0, imgTiming[actualLabel]);
		imgTiming[actualLabel].setVisible(true);
		// Drops any fade still running from the previous show of this grade.
		imgTiming[actualLabel].clearActions();		
		
		switch(lbl){
		case BAD:
		case GOOD:
		case GREAT:
		case PERFECT:
										
			this.addAction(Actions.sequence(
				Actions.alpha(1),
				Actions.scaleTo(1, 1, 0.2f, Interpolation.bounce)
			));
		
			imgTiming[actualLabel].addAction(Actions.sequence(				
				Actions.alpha(1),
				Actions.delay(0.25f),
				Actions.fadeOut(0.25f)
			));
			break;
		case MISS:
			imgCombo.setVisible(false);
			lblComboHits.setVisible(false);
			this.setScale(1);
			break;
		}
		// Runs for every grade, so the combo image and label come back fully opaque.
		imgCombo.addAction(Actions.alpha(1));
		lblComboHits.addAction(Actions.alpha(1));
		
	}
}
