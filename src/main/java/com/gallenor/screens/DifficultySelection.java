/*
 * Shows four difficulty buttons (easy, normal, hard, legend), each with a completion figure from
 * the player's song statistics. A tap sets the game-wide difficulty and moves to the next screen.
 * reset updates the player's song status before it refreshes the four figures, and reinitTextures
 * reloads each button's style from the button skin under the same style names used at
 * construction. On desktop the D key fills the buttons with fixed test figures.
 */
package com.gallenor.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.DifficultyConfiguration;
import com.gallenor.MyGame;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.game.windows.elements.BtnDifficult;
import com.gallenor.game.windows.elements.CommonButtonListener;

public class DifficultySelection extends AbstractEntitledScreen {

	protected ImageButton btnBack;
	
	protected BtnDifficult btnEasy;
	protected BtnDifficult btnMedium;
	protected BtnDifficult btnHard;
	protected BtnDifficult btnLegend;

	protected SongInfo song;
	
	public DifficultySelection(MyGame game, boolean fade, SongInfo song) {
		// Any title other than "Character" gives the cross-fading backgrounds.
		super(game, fade, "Difficulty", Assets.pathBgCommon, true);

		changeTitle(this.game.langMan.getString("difficultyTitle"));
		this.song = song;
		super.showPicks(false);
                
		Table table = new Table();
		table.setBackground(new SpriteDrawable(Assets.sprDifficultBg));
		table.top();
		
		btnEasy = new BtnDifficult(this.game.langMan.getString("btnEasy"), Assets.BUTTONSTYLES.green.name(), Config.player.getSongsModeEasyStatus(), -1);
		btnEasy.addListener(new CommonButtonListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The difficulty is set on MyGame itself, so whatever runs next reads it from
				// there.
				MyGame.setDifficulty(new DifficultyConfiguration(Config.enumDifficultySettings.EASY));
				DifficultySelection.this.game.NextScreen();
			}
		});
		
		btnMedium = new BtnDifficult(this.game.langMan.getString("btnNormal"), "default", Config.player.getSongsModeMediumStatus());
		btnMedium.addListener(new CommonButtonListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MyGame.setDifficulty(new DifficultyConfiguration(Config.enumDifficultySettings.NORMAL));
				DifficultySelection.this.game.NextScreen();
			}
		});
		
		btnHard = new BtnDifficult(this.game.langMan.getString("btnHard"), Assets.BUTTONSTYLES.orange.name(), Config.player.getSongsModeHardStatus());
		btnHard.addListener(new CommonButtonListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MyGame.setDifficulty(new DifficultyConfiguration(Config.enumDifficultySettings.HARD));
				DifficultySelection.this.game.NextScreen();
			}
		});
		
		btnLegend = new BtnDifficult(this.game.langMan.getString("btnLegend"), Assets.BUTTONSTYLES.red.name(), Config.player.getSongsModeLegendStatus());
		btnLegend.addListener(new CommonButtonListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MyGame.setDifficulty(new DifficultyConfiguration(Config.enumDifficultySettings.LEGEND));
				DifficultySelection.this.game.NextScreen();
			}
		});
		
		// The first row sits 130 below the table's top, leaving room on the background image, and
		// the rows are spaced 20 to 23 apart.
		table.add(btnEasy).padBottom(20).padTop(130).row();
		table.add(btnMedium).padBottom(23).row();
		table.add(btnHard).padBottom(20).row();
		table.add(btnLegend).padBottom(20).row();
		
		bgTable.add(table);
	}

	@Override
	public boolean keyDown(int keycode) {
		// On desktop only, D shows easy's real figure and fixed values 1, 0.2 and 0.3 for the
		// other three.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// debugging
			if (keycode == Keys.D) {
				btnEasy.updatePercent(Config.player.getSongsModeEasyStatus());
				btnMedium.updatePercent(1);
				btnHard.updatePercent(0.2f);
				btnLegend.updatePercent(0.3f);
			}
		}
		// Every key still goes on to the base screen, so Back and Escape keep working.
		return super.keyDown(keycode);
	}
	
	@Override
	protected void reinitTextures() {
		super.reinitTextures();
		
		btnEasy.setStyle(Assets.skinBtns.get(Assets.BUTTONSTYLES.green.name(), TextButton.TextButtonStyle.class));
		btnMedium.setStyle(Assets.skinBtns.get("default", TextButton.TextButtonStyle.class));
		btnHard.setStyle(Assets.skinBtns.get(Assets.BUTTONSTYLES.orange.name(), TextButton.TextButtonStyle.class));
		btnLegend.setStyle(Assets.skinBtns.get(Assets.BUTTONSTYLES.red.name(), TextButton.TextButtonStyle.class));
	}
	
	@Override
	public void reset() {
		super.reset();
		
		Config.player.updateSongStatus();

		// These figures are read after updateSongStatus, so they come from the status refreshed on
		// this return to the screen.
		btnEasy.updatePercent(Config.player.getSongsModeEasyStatus());
		btnMedium.updatePercent(Config.player.getSongsModeMediumStatus());
		btnHard.updatePercent(Config.player.getSongsModeHardStatus());
		btnLegend.updatePercent(Config.player.getSongsModeLegendStatus());

	}

}
