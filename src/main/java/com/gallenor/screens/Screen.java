/*
 * Base for every screen. Each owns a Stage on a StretchViewport of Config.screenWidth by
 * Config.screenHeight, may fade in when created, and handles back and debug keys as an input
 * processor. Load and Unload swap asset sets only when a move crosses between the menu screens and
 * the in-game group of GAME, GAMEOVER and LEVELCOMPLETED. On each reset, the first call after
 * construction skips reinitTextures, later calls rebuild textures through the subclass, and both
 * end in onScreenEnter.
 */
package com.gallenor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;

/**
 * Abstract base for all screens
 * @category Screens
 */
public abstract class Screen implements InputProcessor,Disposable {
	MyGame.Screens nextScreen;
	private boolean recentlyCreated;
	private boolean isLoadScreen;
	public MyGame game;
	public Stage stage;
	public OrthographicCamera cam;
	protected BitmapFont font;

	public Screen(MyGame game,boolean isLoadScreen, boolean fade) {
		recentlyCreated = true;
		this.isLoadScreen = isLoadScreen;		
		this.game = game;
		
		stage = new Stage(new StretchViewport(Config.screenWidth, Config.screenHeight));
		
		if (fade) {
			// Alpha is set to 0 first, so the fade always runs from fully transparent over
			// Config.timeBetwenScreens.
			stage.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(Config.timeBetwenScreens)));
		}
		
		cam = (OrthographicCamera) stage.getCamera();
		font = new BitmapFont();

	}
	public Screen(MyGame game,boolean fade) {
		this (game,false,fade);

	}
	public void act(float delta) {
		if(isLoadScreen){		
		}else{
		}
	} 

	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		
		stage.act(delta);		
		stage.draw();
		
		// The FPS text is drawn after stage.draw in its own begin and end pair, so it sits on top
		// of the scene near the top-right corner.
		if (Config.DEBUG) {
			stage.getBatch().begin();
			font.draw(stage.getBatch(), Integer.toString(Gdx.graphics.getFramesPerSecond()) + "FPS", stage.getWidth() - 50, stage.getHeight() - 20);
			stage.getBatch().end();
		}
	}
	
	public void showSwapIn(MyGame.Screens nextScreen) {
		this.nextScreen = nextScreen;
	}
	
	public void Load(MyGame.Screens previousScreen,MyGame.Screens nextScreen) {
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Menu assets load on the very first load or when leaving the in-game group for a menu
		// screen. GAMEOVER to GAME, or a move between two menu screens, matches neither branch and
		// loads nothing.
		if( previousScreen == MyGame.Screens.FIRST_LOAD ||
				((previousScreen == MyGame.Screens.GAME || previousScreen == MyGame.Screens.GAMEOVER || previousScreen == MyGame.Screens.LEVELCOMPLETED) && 
				(nextScreen != MyGame.Screens.GAME && nextScreen != MyGame.Screens.GAMEOVER && nextScreen != MyGame.Screens.LEVELCOMPLETED)))
		{
			MyGame.instance.assets.LoadMenu();
		Gdx.app.log("Cargue", "LoadMenu()");

		}
		else if( (previousScreen != MyGame.Screens.GAME && previousScreen != MyGame.Screens.GAMEOVER && previousScreen != MyGame.Screens.LEVELCOMPLETED) && 
				(nextScreen == MyGame.Screens.GAME || nextScreen == MyGame.Screens.GAMEOVER || nextScreen == MyGame.Screens.LEVELCOMPLETED))
		{
			// Entering the in-game group from a menu loads both game and song assets.
			MyGame.instance.assets.LoadGame();
			MyGame.instance.assets.LoadSong();
		Gdx.app.log("Cargue", "LoadGame()");

		}
	}
	
	public boolean Unload(MyGame.Screens previousScreen,MyGame.Screens nextScreen) {
		boolean isLoadingNew = false;

		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Desde game/gameover/levelcompleted a cualquier otra Pantalla
		if((previousScreen == MyGame.Screens.GAME || previousScreen == MyGame.Screens.GAMEOVER || previousScreen == MyGame.Screens.LEVELCOMPLETED) && 
				(nextScreen != MyGame.Screens.GAME && nextScreen != MyGame.Screens.GAMEOVER && nextScreen != MyGame.Screens.LEVELCOMPLETED)){
		MyGame.instance.assets.UnloadGame();
			isLoadingNew = true;

		} // Desde escenas del menu a game/gameover
		else if((previousScreen != MyGame.Screens.GAME && previousScreen != MyGame.Screens.GAMEOVER && previousScreen != MyGame.Screens.LEVELCOMPLETED) && 
				(nextScreen == MyGame.Screens.GAME || nextScreen == MyGame.Screens.GAMEOVER || nextScreen == MyGame.Screens.LEVELCOMPLETED)){
			MyGame.instance.assets.UnloadMenu();
			isLoadingNew = true;

		}
		return isLoadingNew;		
	}
	
	public void reset() {
		// The first reset after construction skips reinitTextures, since the textures were just
		// built; every later entry rebuilds them.
		if (recentlyCreated) {
			recentlyCreated = false;
		} else {
			reinitTextures();
		}
		onScreenEnter();
	}
	
	protected void onScreenEnter() {
		// Music restarts only when it is not already playing and the current screen is not GAME.
		if (!Assets.mscGame.isPlaying() && game.actualScreen != MyGame.Screens.GAME) {
			MyGame.instance.playMusic();
		}
	}
	
	public abstract void popupOkPressed();
	
	protected abstract void reinitTextures();

	
	@Override
	public boolean keyDown(int keycode) {
		// Back and Escape are consumed and go to onScreenExit, which returns to the previous
		// screen unless a subclass overrides it. Debug keys return false, so the event is not
		// marked handled.
		if (Keys.BACK == keycode || Keys.ESCAPE == keycode) {
			onScreenExit();			
			return true;
		}
		else if (Config.DEBUG) {
			if(keycode == Keys.P)
				Config.player.addPicks(1);
			if(keycode == Keys.L)
				Config.player.removePicks(1);
			if(keycode == Keys.S)
				this.game.setActualScreen(MyGame.Screens.SETTINGS);
		}
		return false;
	}	
	
	protected void onScreenExit(){
		game.BackScreen();
	}
	
	public void showButtons() {
		
	}
	public void showSwapOut() {
		
	}


}
