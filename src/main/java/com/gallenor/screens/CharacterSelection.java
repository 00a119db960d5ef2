/*
 * Lets the player choose between a boy and a girl character and edit the character's name. The
 * first tap on a selector selects it and unselects the other one; a tap on the selector already
 * selected saves the choice and name on the player, closes both on-screen keyboards and moves to
 * the next screen. reset reloads both names from the player.
 */
package com.gallenor.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.CharacterSelector;
import com.gallenor.game.windows.elements.CommonButtonListener;

public class CharacterSelection extends AbstractEntitledScreen {

	private CharacterSelector boySelector, girlSelector;
	
	public CharacterSelection(MyGame pmG, boolean fade){
		// The literal title "Character" gives this screen a single background without the
		// cross-fade; changeTitle then shows the localized title.
		super(pmG, fade, "Character", Assets.pathBgCharSelection, false);
		
		changeTitle(game.langMan.getString("charSelectTitle"));
		
		// Colours are 0–255 channel values divided by 255, e.g. 220/255 ≈ 0.86.
		boySelector = new CharacterSelector(Assets.sprCharSelectBg, true, Assets.sprCharSelectBoyName, Assets.sprCharSelectedFrameBoy, new Color(13f/255f, 130f/255f, 220f/255f, 1), Config.player.getMaleName());
		girlSelector = new CharacterSelector(Assets.sprCharSelectBg, false, Assets.sprCharSelectGirlName, Assets.sprCharSelectedFrameGirl, new Color(222f/255f, 38f/255f, 219f/255f, 1), Config.player.getFemaleName());
		
		boySelector.addListener(new CommonButtonListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				// The first tap selects, and a tap on an already selected selector confirms.
				if (!boySelector.isSelected()) { // select
					
					boySelector.select();
					
					// The girl selector's select() is called only when it is currently selected.
					if (girlSelector.isSelected()) girlSelector.select();
					
				} else { // confirm
					Config.player.setCharacter(Config.enumChars.BOY);
					Config.player.setMaleName(boySelector.getText());
					// Both keyboards are closed before leaving, so none stays open on the next
					// screen.
					girlSelector.closeOnScreenKeyboard();
					boySelector.closeOnScreenKeyboard();
					MyGame.instance.NextScreen();
				}
			}
		});
		
		girlSelector.addListener(new CommonButtonListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				if (!girlSelector.isSelected()) {
					
					girlSelector.select();
					
					if (boySelector.isSelected()) boySelector.select();
					
				} else { // confirm
					Config.player.setCharacter(Config.enumChars.GIRL);
					Config.player.setFemaleName(girlSelector.getText());
					girlSelector.closeOnScreenKeyboard();
					boySelector.closeOnScreenKeyboard();
					MyGame.instance.NextScreen();
				}
			}
		});
		
		// The boy selector's left edge and the girl selector's right edge meet at the centre, e.g.
		// 720 wide and 300-wide selectors give 360 and 60.
		boySelector.setPosition(stage.getWidth() / 2f, stage.getHeight() / 2f - boySelector.getHeight() / 2f);
		girlSelector.setPosition(stage.getWidth() / 2f - girlSelector.getWidth(), stage.getHeight() / 2f - girlSelector.getHeight() / 2f);
		
		stage.addActor(girlSelector);
		stage.addActor(boySelector);
	}

	@Override
	public void reset() {
		super.reset();
		
		// Typed but unconfirmed names are replaced by the names stored on the player.
		girlSelector.setText(Config.player.getFemaleName());
		boySelector.setText(Config.player.getMaleName());
	}
	
	@Override
	protected void reinitTextures() {
		super.reinitTextures();
		
		girlSelector.reinitTextures();
		boySelector.reinitTextures();
	}
	
	

}
