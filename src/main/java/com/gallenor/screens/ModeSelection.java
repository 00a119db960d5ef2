/*
 * Builds the game-mode menu: a top-aligned table of four buttons over a background sprite, with a
 * flying-notes particle effect placed behind it in bgTable. Each button's listener sets the
 * player's game mode where relevant and asks the game to switch screens. reinitTextures rebuilds
 * the effect and restyles the text buttons after textures reload, and reset shows a storage-access
 * message when MusicLoader asks for one.
 */
package com.gallenor.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MusicLoader;
import com.gallenor.MyGame;
import com.gallenor.ParticleFactory;
import com.gallenor.engine.NotesEffect;
import com.gallenor.game.windows.elements.CommonButtonListener;

public class ModeSelection extends AbstractEntitledScreen {
	
	private TextButton btnStory,btnClassic;
	private ImageButton btnLegend,btnFromPhone;
	private NotesEffect flyNotes;
	
	
	public ModeSelection(MyGame game, boolean fade) {
		super(game, fade, "Mode",Assets.pathBgCommon,true);
		
		changeTitle(this.game.langMan.getString("modeTitle"));
		super.showPicks(false);
		final Table table = new Table();
		table.top();

		table.setBackground(new SpriteDrawable(Assets.sprModeSelectBg));

		flyNotes = new NotesEffect(ParticleFactory.particleFlyNotes);
		// Added to bgTable before the table, so it draws behind the buttons.
		bgTable.addActor(flyNotes);
		flyNotes.getEffect().start();

		bgTable.add(table).padTop(115f);
		
		
		btnStory =  new TextButton(this.game.langMan.getString("btnCareer"),Assets.skinBtns);
		btnStory.addListener(new CommonButtonListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Config.player.setActualGameMode(Config.enumModes.CAREER);
				// Career needs a chosen character; without one the player goes to character
				// selection first.
				if(Config.player.isCharacterSelected()){
					ModeSelection.this.game.goToScreen(MyGame.Screens.MAP);
				}else{
					ModeSelection.this.game.goToScreen(MyGame.Screens.CHARACTER_SELECTION);
				}
			}
		});
		Image bntnew = new Image(Assets.sprBtnNew);
		// Puts the badge across the button's right edge, vertically centred: x = width -
		// badgeWidth / 1.3, so a 65-wide badge overhangs by 15.
		bntnew.setPosition(btnStory.getWidth()-bntnew.getWidth()/1.3f,(btnStory.getHeight()-bntnew.getHeight())/2);
		btnStory.addActor(bntnew);
		
		btnClassic =  new TextButton(this.game.langMan.getString("btnClassic"),Assets.skinBtns,Assets.BUTTONSTYLES.orange.name());
		btnClassic.addListener(new CommonButtonListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Config.player.setActualGameMode(Config.enumModes.CLASSIC);
				ModeSelection.this.game.goToScreen(MyGame.Screens.DIFFICULTY_SELECT_CLASSIC);
			}
		});
		
		btnLegend =  new ImageButton(new SpriteDrawable(Assets.sprBtnTxtGrey));
		btnLegend.addListener(new CommonButtonListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Config.player.setActualGameMode(Config.enumModes.LEGEND);
				// Legend goes through NextScreen rather than a named screen.
				ModeSelection.this.game.NextScreen();
			}
		});
		
		btnFromPhone =  new ImageButton(new SpriteDrawable(Assets.sprBtnFromMyPhone));
		btnFromPhone.addListener(new CommonButtonListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Leaves the current game mode unchanged.
				ModeSelection.this.game.goToScreen(MyGame.Screens.LOCAL_MUSIC_SELECTION);

			}
		});
		
		table.add(btnStory).padTop(45f).padBottom(25f).row();
		table.add(btnClassic).padBottom(20f).row();
		table.add(btnLegend).padBottom(30f).row();
		table.add(btnFromPhone).row();
		
	}
	
	@Override
	protected void reinitTextures() {
		super.reinitTextures();
		// The new effect takes the old one's place, behind the buttons.
		flyNotes.remove();
		flyNotes = new NotesEffect(ParticleFactory.particleFlyNotes);
		bgTable.addActorAt(0, flyNotes);
		flyNotes.getEffect().start();
		// Re-fetches the same skin styles as the constructor so the buttons use the reloaded skin.
		btnStory.setStyle(Assets.skinBtns.get("default",TextButton.TextButtonStyle.class));
		btnClassic.setStyle(Assets.skinBtns.get(Assets.BUTTONSTYLES.orange.name(),TextButton.TextButtonStyle.class));
	}

	@Override
	public void reset() {
		super.reset();	
		// The warning is checked first, so at most one message shows per reset; setLastMessage
		// records which one appeared.
		if(MusicLoader.getInstance().showPopUpWarning()){
			showPopUpInfo(game.langMan.getString("cantAccessStorageInfo"));
			MusicLoader.getInstance().setLastMessage(MusicLoader.lastMessageShowed.cannotAccess);
		}else if(MusicLoader.getInstance().showPopUpOk()){
			showPopUpInfo(game.langMan.getString("canAccessStorageInfo"));
			MusicLoader.getInstance().setLastMessage(MusicLoader.lastMessageShowed.canAccess);
		}
	}
}
