/*
 * Shows the player's career profile: a localized greeting, a level badge, achievements and
 * leaderboard buttons, a tilted table of career statistics and an animated character preview that
 * opens character selection when clicked. The constructor builds and places every actor from
 * Config.player values. reset refreshes the title and stat texts and rebuilds the preview, so
 * changes made on other screens show on return. reinitTextures reapplies skin styles after assets
 * reload, and the key handlers close the score popup before leaving and, in debug, swap guitars on
 * the preview.
 */
package com.gallenor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.gallenor.Animator;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.ParticleFactory;
import com.gallenor.SpineAnimationActor;
import com.gallenor.engine.ParticleActor;
import com.gallenor.game.windows.elements.CommonButtonListener;
import com.gallenor.game.windows.elements.ScoreBox;
import com.gallenor.shop.ShopLogicLayer;

public class MyCareer extends AbstractEntitledScreen {
	
	//Table stats
	private com.badlogic.gdx.scenes.scene2d.ui.Label levelTitle;
	/**
	 * Each *Title label holds a fixed localized caption, and its *Value or *Number partner holds
	 * the figure that updateStats rewrites on reset; each pair shares one text style.
	 */
	private com.badlogic.gdx.scenes.scene2d.ui.Label levelNumber;
	private com.badlogic.gdx.scenes.scene2d.ui.Label scoreTitle;
	private com.badlogic.gdx.scenes.scene2d.ui.Label scoreNumber;
	
	private com.badlogic.gdx.scenes.scene2d.ui.Label completedTitle;
	private com.badlogic.gdx.scenes.scene2d.ui.Label completedValue;
	
	private com.badlogic.gdx.scenes.scene2d.ui.Label timeTitle;
	private com.badlogic.gdx.scenes.scene2d.ui.Label timeValue;
	
	private com.badlogic.gdx.scenes.scene2d.ui.Label winsTitle;
	private com.badlogic.gdx.scenes.scene2d.ui.Label winsValue;
	
	private com.badlogic.gdx.scenes.scene2d.ui.Label loosesTitle;
	private com.badlogic.gdx.scenes.scene2d.ui.Label loosesValue;
	
	
	//Aux
	private Label titleStats;
	/**
	 * Holds the stats background image and every stat label, so the whole table moves as one unit.
	 */
	private Group table;
	private Image levelNumberBg;
	private Image levelBg;
	
	
	private com.badlogic.gdx.scenes.scene2d.ui.Image bgTable;
	
	/**
	 * Preview group whose children resetCharDemo rebuilds, with characterBgEffect kept behind the
	 * character animation.
	 */
	private Group charDemo;
	private SpineAnimationActor anim = null;

	/**
	 * Popup opened by the leaderboards button; keyDown closes it before any Back or Escape can
	 * leave the screen.
	 */
	private ScoreBox scoreBox;

	//Botones
	private com.badlogic.gdx.scenes.scene2d.ui.ImageButton btnAchievements;
	private com.badlogic.gdx.scenes.scene2d.ui.ImageButton btnLeaderBoards;
	/**
	 * Level background, caption, number background and number, placed together under the buttons.
	 */
	private Group levelGroup;

	/**
	 * Particle effect behind the character; reinitTextures replaces it with a new instance.
	 */
	private ParticleActor characterBgEffect;


	public MyCareer(MyGame game, boolean fade) {
		super(game, fade, "Hi, " + Config.player.getName(), Assets.pathBgCareer,false);
		
		// Replaces the fixed title passed to super with the localized greeting.
		changeTitle(this.game.langMan.getString("hi")+", "+Config.player.getName()+"!");
		
		charDemo = new Group();
		
		characterBgEffect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleBackPlayerBlue);
		
		// charDemo and characterBgEffect must already exist, because resetCharDemo adds the effect
		// to the group.
		resetCharDemo();
		
		levelBg = new Image (Assets. sprBgYourName);
		
		levelNumberBg = new Image (Assets. sprLvlNmbrBg);		
		// Places the number badge near the right end of levelBg, 1.4 badge widths in from the edge
		// and slightly below its bottom.
		levelNumberBg.setPosition(levelBg.getWidth() - levelNumberBg.getWidth()*1.4f, -levelNumberBg.getHeight()*0.1f);
		

		scoreBox = new ScoreBox( this);

		btnAchievements = new ImageButton(new Image(Assets.sprBtnAchievements).getDrawable());
		btnAchievements.addListener(new CommonButtonListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.activityHandler.onAchievementsPressed();			
			}
		});
		btnLeaderBoards = new ImageButton(new Image(Assets.sprBtnLeaderBoards).getDrawable());
		btnLeaderBoards.addListener(new CommonButtonListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				scoreBox.showPopup();
				game.activityHandler.onLeaderBoardsPressed();

				
			}
		});
		btnLeaderBoards.setPosition(stage.getWidth()*0.46f, stage.getHeight()*0.75f);
		// Achievements is shifted so its right edge ends one levelBg width to the right of the
		// leaderboards button's x, on the same row.
		btnAchievements.setPosition(btnLeaderBoards.getX() + levelBg.getWidth()- btnAchievements.getWidth(), btnLeaderBoards.getY());
		stage.addActor(btnAchievements);
		stage.addActor(btnLeaderBoards);		

		//Table

		//Stats
		String time = this.formatTime((int) Config.player.getPlayTime(Config.enumModes.CAREER)); //HH:MM:SS

		levelTitle = new com.badlogic.gdx.scenes.scene2d.ui.Label(this.game.langMan.getString("statsLevel"), Assets.skinTable, Assets.TEXTSTYLES.title.name());
		levelTitle.setSize(levelBg.getWidth(),levelBg.getHeight());
		levelTitle.setScale(1.1f);
		levelTitle.setAlignment(Align.left);
		levelTitle.setPosition(levelNumberBg.getWidth()* .2f, 0);

		levelNumber = new com.badlogic.gdx.scenes.scene2d.ui.Label(Integer.toString(Config.player.getCareerLevel()), Assets.skinTable, Assets.TEXTSTYLES.title.name());
		levelNumber.setPosition(levelNumberBg.getX(), 0);
		levelNumber.setAlignment(Align.center);
		levelNumber.setSize(levelNumberBg.getWidth(), levelNumberBg.getHeight());
		scoreTitle = new com.badlogic.gdx.scenes.scene2d.ui.Label(this.game.langMan.getString("statsScore"), Assets.skinTable, Assets.TEXTSTYLES.blueText.name());
		scoreNumber = new com.badlogic.gdx.scenes.scene2d.ui.Label(Integer.toString(Config.player.getCareerTotalScore()), Assets.skinTable, Assets.TEXTSTYLES.blueText.name());

		completedTitle = new com.badlogic.gdx.scenes.scene2d.ui.Label(this.game.langMan.getString("statsCompleted"), Assets.skinTable, Assets.TEXTSTYLES.green.name());
		// The completion fraction is truncated to a whole percent; for example, 0.456 gives "45
		// %".
		completedValue = new com.badlogic.gdx.scenes.scene2d.ui.Label(String.valueOf(((int) (Config.player.getCareerCompletation() * 100))) + " %", Assets.skinTable, Assets.TEXTSTYLES.green.name());

		timeTitle = new com.badlogic.gdx.scenes.scene2d.ui.Label(this.game.langMan.getString("statsTime"), Assets.skinTable, "default");
		timeValue = new com.badlogic.gdx.scenes.scene2d.ui.Label(time, Assets.skinTable, "default");

		winsTitle = new com.badlogic.gdx.scenes.scene2d.ui.Label(this.game.langMan.getString("statsWins"), Assets.skinTable, Assets.TEXTSTYLES.green.name());
		winsValue = new com.badlogic.gdx.scenes.scene2d.ui.Label(String.valueOf(Config.player.getCareerWinsCount()), Assets.skinTable, Assets.TEXTSTYLES.green.name());

		loosesTitle = new com.badlogic.gdx.scenes.scene2d.ui.Label(this.game.langMan.getString("statsLooses"), Assets.skinTable, Assets.TEXTSTYLES.txtRed.name());
		loosesValue = new com.badlogic.gdx.scenes.scene2d.ui.Label(String.valueOf(Config.player.getCareerLooseCount()), Assets.skinTable, Assets.TEXTSTYLES.txtRed.name());
		
		table = new Group();
		bgTable = new Image(Assets.sprBgStats);

		table.setSize(bgTable.getWidth(), bgTable.getHeight());


		table.addActor(bgTable);
		titleStats = new Label(this.game.langMan.getString("statsTitle"),Assets.skinTable,Assets.TEXTSTYLES.title.name());
		titleStats.setPosition(stage.getWidth()*0.125f , table.getHeight()-stage.getWidth()*0.15f);
		
		float xStatsLabels = (stage.getWidth() * 0.09f );

		float xPosM = stage.getWidth() * 0.075f;
		float xPosStatsNumbers = (stage.getWidth()  / 2) + xPosM/ 2  ;

		// Rows stack upward from the losses row. For a stage 800 high, sep is 45, so losses sits
		// at y 60, wins at 105, time at 150, completed at 195 and score at 240.
		float sep = stage.getHeight() * 0.05625f ;

		//Coords iniciales DEL VALUE (RIGHT)
		loosesTitle.setPosition(xStatsLabels,  stage.getHeight() * 0.075f );
		// Each value sits 11 units above its caption's y, in a column that starts just right of
		// the stage centre.
		loosesValue.setPosition(xPosStatsNumbers, loosesTitle.getY() + 11);

		winsTitle.setPosition(loosesTitle.getX(), loosesTitle.getY() + sep);
		winsValue.setPosition(loosesValue.getX(), winsTitle.getY() + 11);

		timeTitle.setPosition(loosesTitle.getX(), winsTitle.getY() + sep);
		timeValue.setPosition(loosesValue.getX(), timeTitle.getY() + 11);

		completedTitle.setPosition(loosesTitle.getX(), timeTitle.getY() + sep);
		completedValue.setPosition(loosesValue.getX(), completedTitle.getY() + 11);

		scoreTitle.setPosition(loosesTitle.getX() , completedTitle.getY() + sep);
		scoreNumber.setPosition(loosesValue.getX(), scoreTitle.getY() + 11);


		scoreTitle.setAlignment(Align.left);
		// Values get a fixed width of stage width / 2.75 and right alignment, so figures of
		// different lengths end at the same x.
		scoreNumber.setSize(stage.getWidth() / 2.75f, sep  );
		scoreNumber.setAlignment(Align.right);

		completedTitle.setAlignment(Align.left);
		completedValue.setSize(stage.getWidth() / 2.75f, sep  );
		completedValue.setAlignment(Align.right);

		timeTitle.setAlignment(Align.left);
		timeValue.setSize(stage.getWidth() / 2.75f, sep  );
		timeValue.setAlignment(Align.right);

		winsTitle.setAlignment(Align.left);
		winsValue.setSize(stage.getWidth() / 2.75f, sep  );
		winsValue.setAlignment(Align.right);

		loosesTitle.setAlignment(Align.left);
		loosesValue.setSize(stage.getWidth() / 2.75f, sep  );
		loosesValue.setAlignment(Align.right);


		// All ten stat labels get this same rotation, the arctangent of the fixed slope converted
		// to degrees, so the rows stay parallel.
		float rot = (float) Math.toDegrees(Math.atan(0.028350515463917525f));



		scoreTitle.setRotation(rot);
		scoreNumber.setRotation(rot);

		completedTitle.setRotation(rot);
		completedValue.setRotation(rot);

		timeTitle.setRotation(rot);
		timeValue.setRotation(rot);

		winsTitle.setRotation(rot);
		winsValue.setRotation(rot);

		loosesTitle.setRotation(rot);
		loosesValue.setRotation(rot);

		table.addActor(titleStats);
		table.addActor(scoreTitle);
		table.addActor(scoreNumber);

		table.addActor(completedTitle);
		table.addActor(completedValue);

		table.addActor(timeTitle);
		table.addActor(timeValue);

		table.addActor(winsTitle);
		table.addActor(winsValue);

		table.addActor(loosesTitle);
		table.addActor(loosesValue);

		table.setPosition(0,stage.getHeight() *.15625f);
		
		levelGroup = new Group();
		levelGroup.addActor(levelBg);
		levelGroup.addActor(levelTitle);
		levelGroup.addActor(levelNumberBg);
		levelGroup.addActor(levelNumber);
		levelGroup.setPosition(btnLeaderBoards.getX(), btnLeaderBoards.getY() - levelGroup.getHeight() - btnLeaderBoards.getHeight()*0.75f);
		stage.addActor(levelGroup);
		
		stage.addActor(table);
		stage.addActor(charDemo);
		
		organizeTables();
		
		// The stage takes input so the buttons and the preview receive their clicks.
		Gdx.input.setInputProcessor(stage);
		characterBgEffect.getEffect().start();

	}
	
	/**
	 * Splits seconds into hours, minutes and seconds with two-digit padding and ": " separators;
	 * for example, 3725 gives "01: 02: 05". Hours are not wrapped, so 360000 seconds prints "100:
	 * 00: 00".
	 */
	private String formatTime(int totalSeconds) {
		int seconds = totalSeconds;
		int minutes = seconds / 60;
		int hours = minutes / 60;

		minutes = minutes % 60;
		seconds = seconds % 60;
		return String.format("%02d", hours) + ": " + String.format("%02d", minutes) + ": " + String.format("%02d", seconds);
	}
	
	/**
	 * Builds a new Spine actor for the selected character with a random animation and the assigned
	 * guitar, then lays out charDemo. It runs from the constructor and from reset after
	 * charDemo.clear(), which in scene2d also drops the previous click listener, so one listener
	 * stays active.
	 */
	public void resetCharDemo() {
		
		AnimationState state = Animator.getInstance().createRandomMapAnimation(16);
		// The ordinal is shifted by one, so the first guitar in the enum becomes id 1.
		int guitarId = ShopLogicLayer.getInstace().getAssignedGuitar().ordinal() + 1;
		// BOY uses the rock boy skeleton with the boy flag true; any other selection uses the girl
		// skeleton with it false.
		if(Config.player.getSelectedCharacter() == Config.enumChars.BOY) {
			anim = new SpineAnimationActor(state,Animator.skeletonBoyRock);
			Animator.getInstance().setGuitar(Animator.skeletonBoyRock, true, guitarId);
			
		} else {
			anim = new SpineAnimationActor(state,Animator.skeletonGirl);	
			Animator.getInstance().setGuitar(Animator.skeletonGirl,false,guitarId);
		}
				
		anim.setPosition(stage.getWidth()*0.14583f,0);
		charDemo.setSize(stage.getWidth()*0.29f, stage.getHeight() * 0.2625f);
		charDemo.addActor(anim);
		characterBgEffect.setPosition(charDemo.getWidth()/2, charDemo.getHeight()/2);
		// Inserting at index 0 draws the effect under the character; it is centred in the group.
		charDemo.addActorAt(0,characterBgEffect);
		
		charDemo.setPosition(stage.getWidth()*0.05f, stage.getHeight()*0.635f);

		charDemo.addListener(new CommonButtonListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MyGame.instance.goToScreen(MyGame.Screens.CHARACTER_SELECTION);
			}
		});
	}
	
	@Override
	public void reset() {
		// super.reset calls reinitTextures on re-entry, which makes a new characterBgEffect;
		// rebuilding charDemo below is what puts that new effect into the preview.
		super.reset();
		changeTitle(game.langMan.getString("hi") + ", " + Config.player.getName() + "!");
		organizeTables();		
		updateStats();
		charDemo.clear();
		resetCharDemo();
	}

	@Override
	protected void reinitTextures() {
		super.reinitTextures();
		
		// A new particle actor is made and started after the reload, and every label gets back the
		// same skin style the constructor gave it.
		characterBgEffect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleBackPlayerBlue);
		characterBgEffect.getEffect().start();

		titleStats.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.title.name(),Label.LabelStyle.class));
		levelTitle.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.title.name(),Label.LabelStyle.class));
		levelNumber.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.title.name(),Label.LabelStyle.class));
		
		scoreNumber.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.blueText.name(), Label.LabelStyle.class));
		scoreTitle.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.blueText.name(), Label.LabelStyle.class));
		
		completedTitle.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.green.name(), Label.LabelStyle.class));
		completedValue.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.green.name(), Label.LabelStyle.class));
		
		timeTitle.setStyle(Assets.skinTable.get("default", Label.LabelStyle.class));
		timeValue.setStyle(Assets.skinTable.get("default", Label.LabelStyle.class));

		winsTitle.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.green.name(), Label.LabelStyle.class));
		winsValue.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.green.name(), Label.LabelStyle.class));
		
		loosesTitle.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.txtRed.name(), Label.LabelStyle.class));
		loosesValue.setStyle(Assets.skinTable.get(Assets.TEXTSTYLES.txtRed.name(), Label.LabelStyle.class));
	}

	private void updateStats() {
		
		int seconds = (int) Config.player.getPlayTime(Config.enumModes.CAREER);
		String time = "";
		// Zero career play time shows "--:--:--"; any other value uses the same format as
		// formatTime.
		if (seconds == 0){
			time = "--:--:--";
		}
		else{
			int minutes = seconds / 60;
			int hours = minutes / 60;
			minutes = minutes % 60;
			seconds = seconds % 60;
			time = String.format("%02d", hours) + ": " + String.format("%02d", minutes) + ": " + String.format("%02d", seconds);
		}		
		levelNumber.setText(String.valueOf(Config.player.getCareerLevel()));
		completedValue.setText(String.valueOf((int) (Config.player.getCareerCompletation() * 100) + " %"));
		timeValue.setText(time);
		winsValue.setText(String.valueOf(Config.player.getCareerWinsCount()));
		loosesValue.setText(String.valueOf(Config.player.getCareerLooseCount()));
		scoreNumber.setText(String.valueOf(Config.player.getCareerTotalScore()));
	}
	
	@Override
	public boolean keyTyped(char c) {
		// Debug only: keys 1 to 4 put guitar 1 to 4 on the current preview skeleton without
		// changing the assigned guitar, and any other key falls through to the parent.
		if (Config.DEBUG) {
			if(c == '1') {
				Animator.getInstance().setGuitar(anim.getSkeleton(), Config.player.getSelectedCharacter().equals(Config.enumChars.BOY), 1);
	    		return true;
	    	}
			if(c == '2') {
				Animator.getInstance().setGuitar(anim.getSkeleton(), Config.player.getSelectedCharacter() == Config.enumChars.BOY, 2);
	    		return true;
	    	}
			if(c == '3') {
				Animator.getInstance().setGuitar(anim.getSkeleton(), Config.player.getSelectedCharacter().equals(Config.enumChars.BOY), 3);
	    		return true;
	    	}
			if(c == '4') {
				Animator.getInstance().setGuitar(anim.getSkeleton(), Config.player.getSelectedCharacter().equals(Config.enumChars.BOY), 4);
	    		return true;
	    	}
		}
		return super.keyTyped(c);
	}

	@Override
	public boolean keyDown(int keycode) {
		// While the score popup is open, Back and Escape close it and are consumed, so the screen
		// is not left; otherwise Screen.keyDown handles them.
		if (scoreBox.isShowingPopup()){
			if(keycode == Keys.BACK || keycode == Keys.ESCAPE) {
				scoreBox.hideWithEffect();
	    		return true;
			}
		}
		
		return super.keyDown(keycode);
	}
	
	public void organizeTables(){
		return;
	}
		

}
