/*
 * The play screen of a rhythm game. The constructor builds the background, the fretboard, the
 * light and bubble effects when graphics quality allows, and the note-trail images, then creates
 * the GameEngine and UI, both of which receive this screen. Each frame, render advances the engine
 * and the stage by a delta that is halved in slow motion, bobs the background and turns the
 * lights, then draws the stage with the UI on top. Touch events go to the UI, while desktop keys
 * drive debug tools. startOrange and endOrange restyle the live notes, fretboard, bubbles and
 * pressdowns, and the showOrangeBalls flag tells showLine which trail textures to hand out.
 */
package com.gallenor.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.DifficultyConfiguration;
import com.gallenor.GroupImage;
import com.gallenor.MyGame;
import com.gallenor.ParticleFactory;
import com.gallenor.engine.ParticleActor;
import com.gallenor.engine.Rnd;
import com.gallenor.engine.Scr;
import com.gallenor.game.GameEngine;
import com.gallenor.game.LargeNote;
import com.gallenor.game.LargeNoteLine;
import com.gallenor.game.LightStar;
import com.gallenor.game.Note;
import com.gallenor.game.UI;
import com.gallenor.game.pools.PoolManager;
import com.gallenor.shop.ShopLogicLayer;

public class Game extends Screen 
{
	/** Velocidad del fondo hacia arriba y abajo */
	public float backGroundSpeed;
	/**
	 * Moves forever between y 0 and y 100, taking five seconds for each leg.
	 */
	public Image imgBackStars;
	/**
	 * Hidden until onFire shows it; the constructor puts it one step below the fretboard in z
	 * order.
	 */
	public Image imgBackFire;
	/**
	 * render moves this group by backGroundSpeed each frame and keeps it between -66 and 66.
	 */
	public GroupImage imgBackBase;
	public GroupImage imgBackBlack;
	public float INITIAL_FRET_Y = Config.screenHeight * 0.99f;
	public float INITIAL_FRET_SCALE = 0.04f;
	public float FRET_SCALE_TIME = 0f;
	public float FRET_SPEED_Y = 0f;
	public Image imgFret;
	public Image imgFretBoard;
	public GroupImage fretboardEnd;
	public Image imgFretBoardLines;
	float acumDelta;
	/**
	 * Set equal to the starting backGroundSpeed of 50 in setBackground.
	 */
	public float manosSpeed;
	/** Array contenedor de las estrellas */
	public LightStar[] lightStar;
	/**
	 * Seconds added up by updateLightsRotation and set back to zero once they pass
	 * timeToRotateLights.
	 */
	public float curTime = 0f;
	public float timeToRotateLights = 5f;
	/**
	 * Stays null when graphics quality is LOW or showBalls is false, so callers check it for null
	 * first.
	 */
	public ParticleActor bubbleEffect;
	/**
	 * The high emission value that the first emitter had at creation, stored so startOrange can
	 * restore it after endOrange has set it to zero.
	 */
	public float bubbleEmitters;
	public boolean showStar = false;
	public boolean moveManos = false;
	/** Permite crear el efecto de burbujas */
	public boolean showBalls = true;
	public boolean isGameOver;
	/**
	 * While true, render skips the engine, the stage actions and the background motion, but the UI
	 * still acts and draws.
	 */
	public boolean isPause;
	public boolean showOrangeBalls;
	
	/** Motor de juego. Contiene la logica del juego*/
	public GameEngine gameEngine;
	/** Controlador de la interfaz. Maneja las interacciones con el usuario*/
	public UI ui;
	/** Imagenes de las estelas*/
	public Image[] imgEstela;
	/**
	 * Indexed by PRESSDOWN value. showLine changes these regions in place, so a caller holding a
	 * returned region sees the slice set by the latest call.
	 */
	public TextureRegion[] tRegEstela;
	/**
	 * VIOLET reuses the blue orange texture.
	 */
	public TextureRegion[] tRegEstelaNaranja;
	public DifficultyConfiguration difficulty;
	
	public Game(MyGame _mg, boolean fade)
	{
		super(_mg, fade);
		// Read before anything else, so the difficulty is ready for the engine built below.
		this.difficulty = MyGame.getDifficultySetting();
		this.game.activityHandler.showBanner(true);
		Config.bannerHeightTop = Scr.getY(92.0f);
		Config.bannerHeightBottom = 0.0f;
		// The guitar has to be assigned before initImages, because setFretboardImage picks the
		// fretboard art by the guitar's ordinal.
		Config.player.setGuitar(ShopLogicLayer.getInstace().getAssignedGuitar());
		initImages();
		
		// lightStar and bubbleEffect are only built on MEDIUM and HIGH. On LOW they stay null, and
		// the effect entry points (onSpecialEffect, and render's call to updateLightsRotation) are
		// skipped on LOW.
		switch (Config.graphicsConf) {
    	case LOW:
    		break;
    	case MEDIUM:
    	case HIGH:
    		initEffects();
    		break;
    	}
		
		/*Indicamos que el pool de notas es para esta pantalla*/
		PoolManager.setGame(this);
		this.gameEngine = new GameEngine(this);
		this.ui = new UI(this);
		
		Assets.mscGame.stop();
		
		/*Configuramos las estelas*/
		this.imgEstela = new Image[Config.PRESSDOWN.values().length];
		this.tRegEstela = new TextureRegion[Config.PRESSDOWN.values().length];
		this.tRegEstela[Config.PRESSDOWN.BLUE.value]= new TextureRegion(new Texture(Gdx.files.internal("data/Estelas/blue.png")));
		this.tRegEstela[Config.PRESSDOWN.RED.value]= new TextureRegion(new Texture(Gdx.files.internal("data/Estelas/red.png")));
		this.tRegEstela[Config.PRESSDOWN.GREEN.value]= new TextureRegion(new Texture(Gdx.files.internal("data/Estelas/green.png")));
		this.tRegEstela[Config.PRESSDOWN.VIOLET.value]= new TextureRegion(new Texture(Gdx.files.internal("data/Estelas/violet.png")));
		for (int i = 0; i < Config.PRESSDOWN.values().length; i++) {
			if (this.tRegEstela[i] != null) {
				// Linear filtering keeps the trails smooth when they are scaled.
				this.tRegEstela[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				this.imgEstela[i] = new Image(this.tRegEstela[i]);
			}
		}
		// Screen widths of exactly 1152 and 600 get their own tuned offsets. Any other width only
		// sets X, as a larger fraction of the width; for example, a width of 800 puts the blue
		// trail at x 324.
		if (Config.screenWidth == 1152) {
			this.imgEstela[Config.PRESSDOWN.BLUE.value].setX(Config.screenWidth*0.03f);
			this.imgEstela[Config.PRESSDOWN.BLUE.value].setY(-Config.screenHeight*0.05f);
		} else if (Config.screenWidth == 600) {
			this.imgEstela[Config.PRESSDOWN.BLUE.value].setX(Config.screenWidth*0.0265f);
			this.imgEstela[Config.PRESSDOWN.BLUE.value].setY(-Config.screenHeight*0.043f);
		}
		else {
			this.imgEstela[Config.PRESSDOWN.BLUE.value].setX(Config.screenWidth*0.405f);
		}
		this.imgEstela[Config.PRESSDOWN.BLUE.value].setVisible(false);
		// Violet copies blue's position, because only one of the two is added to the stage, chosen
		// by the player's gender.
		this.imgEstela[Config.PRESSDOWN.VIOLET.value].setPosition(this.imgEstela[Config.PRESSDOWN.BLUE.value].getX(), this.imgEstela[Config.PRESSDOWN.BLUE.value].getY());
		this.imgEstela[Config.PRESSDOWN.VIOLET.value].setVisible(false);
		if (Config.screenWidth == 1152) {
			this.imgEstela[Config.PRESSDOWN.RED.value].setX(Config.screenWidth*0.01f);
			this.imgEstela[Config.PRESSDOWN.RED.value].setY(-Config.screenHeight*0.05f);
		} else if (Config.screenWidth == 600) {
			this.imgEstela[Config.PRESSDOWN.RED.value].setX(-Config.screenWidth*0.023f);
			this.imgEstela[Config.PRESSDOWN.RED.value].setY(-Config.screenHeight*0.026f);
		}
		else {
			this.imgEstela[Config.PRESSDOWN.RED.value].setX(Config.screenWidth*0.12f);
		}
		this.imgEstela[Config.PRESSDOWN.RED.value].setVisible(false);
		if (Config.screenWidth == 1152) {
			this.imgEstela[Config.PRESSDOWN.GREEN.value].setX(Config.screenWidth*0.02f);
			this.imgEstela[Config.PRESSDOWN.GREEN.value].setY(-Config.screenHeight*0.05f);
		} else if (Config.screenWidth == 600) {
			// At width 600 the green trail keeps x 0 and only moves down.
			this.imgEstela[Config.PRESSDOWN.GREEN.value].setY(-Config.screenHeight*0.025f);
		}
		else {
			this.imgEstela[Config.PRESSDOWN.GREEN.value].setX(Config.screenWidth*0.205f);
		}
		this.imgEstela[Config.PRESSDOWN.GREEN.value].setVisible(false);
		/*Estelas Especiales*/
		this.tRegEstelaNaranja = new TextureRegion[Config.PRESSDOWN.values().length];
		// The orange textures are filtered below but get no Image of their own; showLine swaps
		// them in while orange mode is on.
		this.tRegEstelaNaranja[Config.PRESSDOWN.RED.value]= new TextureRegion(new Texture(Gdx.files.internal("data/Estelas/redOrange.png")));
		this.tRegEstelaNaranja[Config.PRESSDOWN.GREEN.value]= new TextureRegion(new Texture(Gdx.files.internal("data/Estelas/greenOrange.png")));
		this.tRegEstelaNaranja[Config.PRESSDOWN.BLUE.value]= new TextureRegion(new Texture(Gdx.files.internal("data/Estelas/blueOrange.png")));
		this.tRegEstelaNaranja[Config.PRESSDOWN.VIOLET.value]= new TextureRegion(new Texture(Gdx.files.internal("data/Estelas/blueOrange.png")));
		for (int i = 0; i < Config.PRESSDOWN.values().length; i++) {
			if (this.tRegEstelaNaranja[i] != null) {
				this.tRegEstelaNaranja[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
		
		if (Config.playerFemale) {
			stage.addActor(imgEstela[Config.PRESSDOWN.VIOLET.value]);
		} else { 
			stage.addActor(imgEstela[Config.PRESSDOWN.BLUE.value]);
		}
		
		stage.addActor(imgEstela[Config.PRESSDOWN.RED.value]);
		stage.addActor(imgEstela[Config.PRESSDOWN.GREEN.value]);
		/*Fin Estelas*/
		
		imgBackFire.setZIndex(imgFretBoard.getZIndex()-1);
	}

	/**
	 * The order of the addActor calls sets the draw order: the base background group, the random
	 * background, the stars, the fire, the fretboard, its lines and then the end cap.
	 */
	public void initImages()
	{
		/*Configuramos los fondos de la pantalla de juego*/
		setBackground();
		//Configuramos el traste
		setFretboardImage();
		// bannerHeightBottom is set to 0 in the constructor, so the fretboard sits at y 5.
		imgFretBoard.setY(Config.bannerHeightBottom +5);
		stage.addActor(imgFretBoard);
		
		imgFretBoardLines = new Image(Assets.sprFretboardLines);
		// The lines overlay sits 44 units above the fretboard's bottom.
		imgFretBoardLines.setY(imgFretBoard.getY()+44);
		imgFretBoardLines.setX(Config.screenWidth*0.139f);
		stage.addActor(imgFretBoardLines);
		
		/*Tapita del traste*/
		fretboardEnd.setY(Config.bannerHeightBottom);
		stage.addActor(fretboardEnd);
	}
	
	/**
	 * The constructor calls this only on MEDIUM or HIGH, so the LOW case in the switch below is
	 * not reached from there.
	 */
	public void initEffects()
	{
		/*Creamos los objetos ligth star*/
		lightStar = new LightStar[2];
		// The arguments 1 and -1 give the two stars opposite directions.
		lightStar[0] = new LightStar(1);
		lightStar[1] = new LightStar(-1);
		// Each star is centred on one side edge at 35% of the screen height, and both use the
		// first star's width.
		lightStar[0].setPosition(0 - (lightStar[0].getWidth()/2), Config.screenHeight * 0.35f);
		lightStar[1].setPosition(Config.screenWidth - (lightStar[0].getWidth()/2), Config.screenHeight * 0.35f);
		lightStar[0].setVisible(false);
		lightStar[1].setVisible(false);
		stage.addActor(lightStar[0]);
		stage.addActor(lightStar[1]);
		// Both lights are drawn behind the fretboard and stay hidden until a special effect shows
		// them.
		lightStar[0].setZIndex(imgFretBoard.getZIndex()-1);
		lightStar[1].setZIndex(imgFretBoard.getZIndex()-1);
		
		switch (Config.graphicsConf) {
    	case LOW:
    		break;
    	case MEDIUM:
    	case HIGH:
    		if (showBalls) {
    			bubbleEffect = new ParticleActor(Assets.particleFactory, ParticleFactory.particleBubbles);
    			// The emitter sits at the top centre, at 90% of the screen height.
    			bubbleEffect.getEffect().setPosition(Config.screenWidth/2, Config.screenHeight * 0.90f);
    			this.bubbleEmitters = bubbleEffect.getEffect().getEmitters().get(0).getEmission().getHighMax();
    			stage.addActor(bubbleEffect);
    			bubbleEffect.setZIndex(imgFretBoard.getZIndex()-1);
    			// Hidden until startOrange shows it, and only on HIGH quality.
    			bubbleEffect.setVisible(false);
    		}
    		break;
    	}
	}
		
	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// The UI decides whether the touch is consumed.
		return ui.touchDown(x, y, pointer, button);
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		return ui.touchUp(x, y, pointer, button);
	}
	
	@Override
	protected void reinitTextures()
	{
	}
	
	@Override
	public void render() 
	{	
		float dt =  Gdx.graphics.getDeltaTime();
		
		// Slow motion halves time for everything below; for example, a 0.0167 s frame becomes
		// 0.0083 s.
		if (this.gameEngine.inSlowmo) {
			dt *= 0.5f; 
		}
		
		if (!isPause) {
			super.act(dt);
			
			this.gameEngine.act(dt);
			this.stage.act(dt);
			
			// Acting may have switched to another screen. In that case this frame stops here and
			// draws nothing for this screen.
			if (this.game.refToScreenActual != this) {
				return;
			}
			// y moves by speed times dt. Once it passes 66 or -66 it is clamped there and the
			// direction flips, with a random factor of 0.5 to 1.5; newSpeed is computed every
			// frame but only used when a limit is hit.
			this.imgBackBase.setY(this.imgBackBase.getY() + (this.backGroundSpeed * dt));
			float newSpeed = (this.backGroundSpeed * -1) * Rnd.GetFloat(0.5f, 1.5f);
			if (this.imgBackBase.getY() >= 66){ 
				this.imgBackBase.setY(66);
				this.backGroundSpeed = newSpeed;
			}
			if (this.imgBackBase.getY() <= -66){ 
				this.imgBackBase.setY(-66);
				this.backGroundSpeed = newSpeed;
			}
			//Evitar super velocidades
			if (this.backGroundSpeed > 70 || this.backGroundSpeed < -70) {
				this.backGroundSpeed = Math.signum(this.backGroundSpeed) * 70;
			}
			if (Config.graphicsConf != Config.GRAPHIC_QUALITY.LOW) {
				updateLightsRotation(dt);
			}
		}
		
		// The UI acts even while paused, so the pause window keeps responding.
		ui.act(dt);
		stage.draw();
		ui.draw();
		
		if (Config.DEBUG) {
			stage.getBatch().begin();
			// The FPS count is drawn near the top right corner of the stage.
			font.draw(stage.getBatch(), Integer.toString(Gdx.graphics.getFramesPerSecond())+"FPS", stage.getWidth()-50, stage.getHeight()-20);
			stage.getBatch().end();
		}
	}
	
	/**
	 * A debug helper. It creates the ShapeRenderer shared by the three draw helpers on first use
	 * and projects through the stage camera.
	 */
	public void drawCircle(Circle collision) {
		if (collision != null) {
			if (shape == null) {
				shape = new ShapeRenderer();
			}
			
			shape.setProjectionMatrix(stage.getCamera().combined);
			shape.setColor(Color.MAGENTA);
			shape.begin(ShapeRenderer.ShapeType.Line);
			shape.circle(collision.x, collision.y, collision.radius);
			shape.end();
		}
	}
	
	public void drawNoteBox(Note note) {
		if (shape == null) {
			shape = new ShapeRenderer();
		}
		
		shape.begin(ShapeRenderer.ShapeType.Line);
		shape.setColor(Color.RED);
		// The red box has the note's scaled size and the green box its unscaled size. This method
		// does not set a projection, so it uses whatever was last set on shape.
		shape.box(note.getX(), note.getY(), 0, (note.getWidth() * note.getScaleX()), (note.getHeight() * note.getScaleY()), 2f);
		shape.setColor(Color.GREEN);
		shape.box(note.getX(), note.getY(), 0, note.getWidth(), note.getHeight(), 2f);
		shape.end();
	}
	
	Polygon pol;
	ShapeRenderer shape;
	public void drawCollisionCenterLine(Circle circle, Circle actor) {
		if (shape == null) {
			shape = new ShapeRenderer();
		}
		shape.begin(ShapeRenderer.ShapeType.Line);
		shape.setColor(Color.CYAN);
		shape.line(circle.x, circle.y, actor.x, actor.y);
		shape.end();
	}
	
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Both keys go through setPause, which either pauses or resumes depending on isPause.
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			setPause();
		}
		
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) 
		{
			switch (keycode)
			{
			// A, S and D log Java statements containing the current music position, one per lane
			// (red, green and blue), to build note charts while playing.
			case Keys.A:
				// Only A and E leave the switch with break, so only they reach the toggle of
				// DEBUG_EFFECTS at the end of this block; every other case returns at once.
				Gdx.app.log(this.getClass().getName(), "note = new NoteInfo();");
				Gdx.app.log(this.getClass().getName(), "note.setTime("+game.refToActualMusic.getPosition()+"f);");
				Gdx.app.log(this.getClass().getName(), "arrNotes.get(PRESSDOWN.RED.value).add(note);");
				Gdx.app.log(this.getClass().getName(), "");
				break;
			case Keys.B:
				// B, G, H, J, N and R choose which special effect to debug by storing that
				// effect's ordinal.
				Config.DEBUG_EFFECT = Config.enumNoteSpecial.Explotion.ordinal();
				return false;
			case Keys.D:
				Gdx.app.log(this.getClass().getName(), "note = new NoteInfo();");
				Gdx.app.log(this.getClass().getName(), "note.setTime("+game.refToActualMusic.getPosition()+"f);");
				Gdx.app.log(this.getClass().getName(), "arrNotes.get(PRESSDOWN.BLUE.value).add(note);");
				Gdx.app.log(this.getClass().getName(), "");
				return false;
			case Keys.E:
				break;
			case Keys.G:
				Config.DEBUG_EFFECT = Config.enumNoteSpecial.Drum.ordinal();
				return false;
			case Keys.H:
				Config.DEBUG_EFFECT = Config.enumNoteSpecial.Splash.ordinal();
				return false;
			case Keys.J:
				Config.DEBUG_EFFECT = Config.enumNoteSpecial.Redoblante.ordinal();
				return false;
			case Keys.L:
				this.gameEngine.volumeUp = false; 
				return false;
			case Keys.N:
				Config.DEBUG_EFFECT = Config.enumNoteSpecial.Fire.ordinal();
				return false;
			case Keys.O:
				// Left shift adds a star hit, right shift adds mania, and with no shift key the
				// ray bar grows by one star hit's worth.
				if (Gdx.input.isKeyPressed(Keys.SHIFT_LEFT)) {
					this.gameEngine.addStarHit();
				} else if (Gdx.input.isKeyPressed(Keys.SHIFT_RIGHT)) {
					this.gameEngine.addMania();
				} else {
					this.gameEngine.rayBarValue += Config.RAY_PER_STAR_HIT_VALUE;
				}
				return false;
			case Keys.Q:
				// Q toggles orange mode.
				if (this.showOrangeBalls) {
					this.endOrange();
				} else {
					this.startOrange();
				}
				return false;
			case Keys.R:
				Config.DEBUG_EFFECT = Config.enumNoteSpecial.Ray.ordinal();
				return false;
			case Keys.S:
				Gdx.app.log(this.getClass().getName(), "note = new NoteInfo();");
				Gdx.app.log(this.getClass().getName(), "note.setTime("+game.refToActualMusic.getPosition()+"f);");
				Gdx.app.log(this.getClass().getName(), "arrNotes.get(PRESSDOWN.GREEN.value).add(note);");
				Gdx.app.log(this.getClass().getName(), "");
				return false;
			case Keys.T:
				Config.DEBUG = !Config.DEBUG;
				// T flips the debug flag and the visibility of the explode and slow-motion buttons
				// together.
				this.ui.btnExplode.setVisible(!this.ui.btnExplode.isVisible());
				this.ui.btnSlowmo.setVisible(!this.ui.btnSlowmo.isVisible());
				return false;
			case Keys.U:
				// U and L set the engine's volumeUp flag to true and false.
				this.gameEngine.volumeUp = true; 
				return false;
			default:
				return false;
			}
			Config.DEBUG_EFFECTS = !Config.DEBUG_EFFECTS;
			Config.DEBUG_EFFECT = -1;
		}
		
		return false;
	}
	
	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		return ui.touchDragged(screenX, screenY, pointer);
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void popupOkPressed() {
	}
	
	/**
	 * Only sets the flag, and only the first time; later calls do nothing.
	 */
	public void gameOver() {
		if (!isGameOver) {
			isGameOver = true;
		}
	}
	
	/**
	 * Works out the visible slice of a long note's trail texture. For example, startY 100, actorY
	 * 300, totalY 500 and height 50 give regionY 200 and regionHeight 250. The note type's ordinal
	 * indexes arrays filled by PRESSDOWN value, so the two enumerations must line up for the
	 * colours used.
	 */
	public TextureRegion showLine(int startY, int actorY, int totalY, int height, LargeNote largeNote) {
		int subY = totalY-actorY;
		int newHeight = -startY + actorY;
		newHeight += height;
		int imageNumber = largeNote.cuerda.noteType.ordinal();
		// A female player uses the violet trail in place of the blue one.
		if (Config.playerFemale) {
			if (imageNumber == Config.NOTES.BLUE.ordinal()) {
				imageNumber = Config.NOTES.VIOLET.ordinal();
			}
		}
		// Each long note gets its own trail Image only once. It starts at the lane trail's
		// position, hidden, and is drawn at the end cap's z index.
		if (!largeNote.estelaCreated) {
			largeNote.imgEstela = new Image(this.tRegEstela[imageNumber]);
			largeNote.imgEstela.setX(this.imgEstela[imageNumber].getX());
			largeNote.imgEstela.setY(this.imgEstela[imageNumber].getY());
			largeNote.imgEstela.setVisible(false);
			largeNote.estelaCreated = true;
			stage.addActor(largeNote.imgEstela);
			largeNote.imgEstela.setZIndex(this.fretboardEnd.getZIndex());
		}
		// The shared region is changed in place and returned, so two notes in the same lane share
		// the slice set by the latest call.
		if (this.showOrangeBalls) {
			this.tRegEstelaNaranja[imageNumber].setRegionY(subY);
			this.tRegEstelaNaranja[imageNumber].setRegionHeight(newHeight);
			return this.tRegEstelaNaranja[imageNumber];
		} else {
			this.tRegEstela[imageNumber].setRegionY(subY);
			this.tRegEstela[imageNumber].setRegionHeight(newHeight);
			return this.tRegEstela[imageNumber];
		}
		
	}
	/**Evento cuando se presiona el boton perder/continuar partida*/
	public void setPause() {
		// When resuming, this branch only hides the pause background and calls ui.setPause; it
		// neither clears isPause nor resumes the music itself.
		if (this.isPause) {
			this.ui.imgPauseBackground.setVisible(false);
			this.ui.setPause();
		} else {
			// Slow motion is suspended before the pause flag is set.
			if (this.gameEngine.inSlowmo) {
				gameEngine.suspendSlowmo();
			}
			if (this.showOrangeBalls){
				this.ui.pauseOrangeMode();
			}
			this.isPause = true;
			this.ui.activatePauseWindow();
			game.refToActualMusic.pause();
			// The music position is logged right after pausing.
			Gdx.app.debug(getClass().getName(), "TimeSong before pause: " + game.refToActualMusic.getPosition());
		}
	}
	
	/**Evento cuando se empieza el modo naranja*/
	public void startOrange() {
		// The flag is set first because showLine reads it to hand out the orange trail regions.
		this.showOrangeBalls = true;
		PoolManager.freeAll();
		for (Note note : gameEngine.arrNotes) {
			// Each live note in the engine takes the orange sprite and type. Linked parents then
			// clear and redraw their dots so the links match the new type.
			note.setDrawable(new TextureRegionDrawable(Assets.sprNote[Config.NOTES.ORANGE.ordinal()]));
			note.noteType = Config.NOTES.ORANGE;
			//Checar linked notes
			if (Note.isParentOfLink(note)) {
				note.clearLinkedDots(true);
				note.drawLinked();
			}
			note.isOrange = true;
			if (note instanceof LargeNote) {
				// Every line of a long note turns orange, and lines that were lit get their light
				// applied again over the new drawable.
				for (LargeNoteLine largeNoteNot : ((LargeNote) note).arrayNotes) {
					
					largeNoteNot.isOrange = true;
					largeNoteNot.setDrawable(new TextureRegionDrawable(Assets.sprLargeNoteLineOrange));
					if (largeNoteNot.isLigth) {
						largeNoteNot.setLigth();
					}
				}
			}
		}
		
		// Old fretboard actions are cleared so colour loops don't pile up. The fretboard then
		// fades to half alpha over 0.5 s and cycles between magenta and orange, one second each,
		// forever.
		imgFretBoard.clearActions();
		imgFretBoard.addAction(Actions.alpha(0.5f, 0.5f));
		imgFretBoard.addAction(Actions.forever(Actions.sequence(Actions.color(Color.MAGENTA, 1.0f), Actions.color(Color.ORANGE, 1.0f))));
		if (this.bubbleEffect != null) {
			// Bubbles only show on HIGH. Emission goes back to the value stored at creation, and
			// reset restarts the effect.
			if (Config.graphicsConf == Config.GRAPHIC_QUALITY.HIGH) {
				this.bubbleEffect.setVisible(true);
				for (ParticleEmitter emitter : bubbleEffect.getEffect().getEmitters()) {
					emitter.getEmission().setHigh(this.bubbleEmitters);
				}
				this.bubbleEffect.getEffect().reset();
			}
		}
		this.gameEngine.switchPressdownsToOrange();
		this.ui.resetEffects();
	}
	/**Evento cuando se termina el modo naranja*/
	public void endOrange() {
		// Each note gets its type and sprite back from its info, and linked parents redraw their
		// dots to match.
		this.showOrangeBalls = false;
		PoolManager.freeAll();
		for (Note note : gameEngine.arrNotes) {
			note.noteType = note.info.getType();
			//Checar linked notes
			if (Note.isParentOfLink(note)) {
				note.clearLinkedDots(true);
				note.drawLinked();
			}
			note.setDrawable(new TextureRegionDrawable(Assets.sprNote[note.info.getType().ordinal()]));
			if (note instanceof LargeNote) {
				for (LargeNoteLine largeNoteNot : ((LargeNote) note).arrayNotes) {
					largeNoteNot.isOrange = false;
					// Only BLUE, RED and GREEN lines get a new drawable; a line of any other
					// colour keeps the drawable it has.
					switch (largeNoteNot.color) {
					case BLUE:
						largeNoteNot.setDrawable(new TextureRegionDrawable(Assets.sprLargeNoteLineBlue));
						break;
					case RED:
						largeNoteNot.setDrawable(new TextureRegionDrawable(Assets.sprLargeNoteLineRed));
						break;
					case GREEN:
						largeNoteNot.setDrawable(new TextureRegionDrawable(Assets.sprLargeNoteLineGreen));
						break;
					}
					if (largeNoteNot.isLigth) {
						largeNoteNot.setLigth();
					}
				}
			}
		}
		// The star-note pool is emptied as well.
		PoolManager.poolNoteStar.clear();
		imgFretBoard.clearActions();
		// The colour goes to white over 0.5 s, and white's alpha of 1 also undoes the half alpha
		// set by startOrange.
		imgFretBoard.addAction(Actions.color(Color.WHITE, 0.5f));
		if (this.bubbleEffect != null) {
			// With emission at zero, no new bubbles spawn whatever the quality, while the
			// particles already out can still play to their end.
			for (ParticleEmitter emitter : bubbleEffect.getEffect().getEmitters()) {
				emitter.getEmission().setHigh(0f);
			}
		}
		this.gameEngine.switchPressdownsToOriginal();
		this.ui.resetEffects();
	}
	
	/**Obtiene que traste ocupa.*/
	private void setFretboardImage(){
		// The guitar's ordinal picks both the fretboard and its end cap from parallel asset
		// arrays.
		int posImage = Config.player.getGuitar().ordinal();

		fretboardEnd = new GroupImage();
		fretboardEnd.addActor(Assets.sprFretboardEnds[posImage]);
		/*Fin del fretboard*/

		imgFretBoard = new Image(Assets.sprFretboards[posImage]);
	}
	
	public Sprite getRandomBackground() {
		// The bounds passed are 0 and availableBackgrounds minus 1, and the chosen index is
		// logged.
		int backgroundIndex = Rnd.GetInt(0, Config.availableBackgrounds-1);
		Gdx.app.log("BackgroundIndex", ""+backgroundIndex);
		return Assets.sprGameBackground[backgroundIndex];
	}
	
	public void setBackground() {
		// After drawing its children this group turns blending back on for the batch, so the
		// actors drawn after it blend.
		imgBackBase = new GroupImage() {
			@Override
			public void draw(Batch spriteBatch, float parentAlpha) {
				super.draw(spriteBatch, parentAlpha);
				spriteBatch.enableBlending();
			};
		};
		imgBackBase.addActor(Assets.sprGameBaseBackground);
		stage.addActor(imgBackBase);
		Image image = new Image(getRandomBackground());
		image.getColor().a = 0.6f;
		// The image starts at alpha 0.6, then fades out over 1.6 s, waits 2 s and fades in over
		// 1.6 s, in a loop. fadeIn goes to full alpha, so from the second cycle on it peaks at 1
		// rather than 0.6.
		image.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1.6f), Actions.delay(2.0f), Actions.fadeIn(1.6f))));
		stage.addActor(image);

		/*Agregamos las estrellas al fondo*/
		imgBackStars = new Image(Assets.sprStarsBack);
		imgBackStars.addAction(Actions.forever(Actions.sequence(Actions.moveTo(0, 100.0f, 5.0f), Actions.moveTo(0f, 0f, 5.0f))));
		stage.addActor(imgBackStars);
		
		imgBackFire = new Image(Assets.sprFireBack);
		imgBackFire.setVisible(false);
		imgBackFire.setY(100);
		stage.addActor(imgBackFire);
		// A positive speed starts the background moving up; render flips it at the limits.
		backGroundSpeed = 50;
		manosSpeed = backGroundSpeed;
	}
	
	public DifficultyConfiguration getDifficultySetting() {
		return this.difficulty;
	}
	
	@Override
	public void dispose()
	{
		// Only logs.
		Gdx.app.log(this.getClass().getName(), "Disposing the game..");
	}

	public void onSpecialEffect(Note note) {
		// Special effects are off on LOW quality. This guard is also what keeps the null lightStar
		// array from being touched on LOW.
		if (Config.graphicsConf == Config.GRAPHIC_QUALITY.LOW) {
			return;
		}
		Config.NOTES notes;
		// Special notes take their colour from their string (cuerda), other notes from their own
		// type. Ray always uses the string's colour.
		if (Note.isSpecialNote(note)) {
			notes = note.cuerda.noteType;
		} else {
			notes = note.noteType;
		}
		switch (note.special) {
		case Drum:
			this.onDrum(notes);
			break;
		case Splash:
			this.onSplash(notes);
			break;
		case Fire:
			this.onFire(notes, note.info.getDuration());
			break;
		case Explotion:
			this.onExplotion(notes, note.info.getDuration());
			break;
		case Ray:
			this.onRay(note.cuerda.noteType);
			break;
		// SuperRay plays the ray and the explosion together. Special kinds not listed in this
		// switch do nothing.
		case SuperRay:
			this.onRay(note.cuerda.noteType);
			this.onExplotion(notes, note.info.getDuration());
			break;
		case Redoblante:
			this.onRedoblante(notes);
			break;
		}
	}
	
	private Color getLightColor(Config.NOTES noteType) {
		switch (noteType) {
		case BLUE:
			return Color.CYAN;
		case RED:
			return Color.RED;
		case GREEN:
			return Color.GREEN;
		case VIOLET:
			return Color.MAGENTA;
		case ORANGE:
			return Color.ORANGE;
		}
		// Types not listed return null.
		return null;
	}

	/**
	 * Both stars flash: they show, fade in and tint over 0.2 s, hold for 0.4 s, then go back to
	 * white and fade out over 0.6 s, 1.2 s in all. clearActions cuts short any flash already
	 * running.
	 */
	public void onSplash(Config.NOTES noteType) {
		for (int i = 0; i < this.lightStar.length; i++) {
			this.lightStar[i].clearActions();
			this.lightStar[i].addAction(Actions.sequence(
					Actions.visible(true),
					Actions.parallel(Actions.fadeIn(0.2f), Actions.color(getLightColor(noteType), 0.2f)),
					Actions.delay(0.4f),
					Actions.parallel(Actions.color(Color.WHITE, 0.6f), Actions.fadeOut(0.6f))
			));
		}
	}

	/**
	 * Only the left star flashes, with shorter timing: 0.2 s, 0.2 s and 0.5 s, 0.9 s in all.
	 */
	public void onDrum(Config.NOTES noteType) {
		this.lightStar[0].clearActions();
		this.lightStar[0].addAction(Actions.sequence(
				Actions.visible(true),
				Actions.parallel(Actions.fadeIn(0.2f), Actions.color(getLightColor(noteType), 0.2f)),
				Actions.delay(0.2f),
				Actions.parallel(Actions.color(Color.WHITE, 0.5f), Actions.fadeOut(0.5f))
		));
	}

	/**
	 * HIGH only. The fire starts at alpha 0 and is shown, then its earlier actions are cleared.
	 */
	public void onFire(Config.NOTES noteType, float duration) {
		if (Config.graphicsConf != Config.GRAPHIC_QUALITY.HIGH) {
			return;
		}
		this.imgBackFire.getColor().a = 0f;
		this.imgBackFire.setVisible(true);
		this.imgBackFire.clearActions();
		if (duration > 0) {
			// The cast comes before the multiply. For a duration of 2.7, times is 2 × 3 = 6, and
			// each of the 12 alpha steps lasts 2.7/18 = 0.15 s, so the pulsing runs 1.8 s between
			// 0.2 s fades.
			int times = (int)duration * 3;
			this.imgBackFire.addAction(Actions.sequence(
					Actions.fadeIn(0.2f),
					Actions.repeat(times, Actions.sequence(
							Actions.alpha(0.8f, duration / (times * 3)), 
							Actions.alpha(1f,  duration / (times * 3)))),
					Actions.fadeOut(0.2f)
			));
		} else {
			// With no duration, a short fixed burst plays: 0.2 s fade in, 0.2 s hold, 0.25 s fade
			// out.
			this.imgBackFire.addAction(Actions.sequence(
					Actions.fadeIn(0.2f),
					Actions.delay(0.2f),
					Actions.fadeOut(0.25f)
			));
		}
	}

	/**
	 * An explosion is a splash of both stars plus the fire background.
	 */
	public void onExplotion(Config.NOTES noteType, float duration) {
		onSplash(noteType);
		onFire(noteType, duration);
	}

	public void onRay(Config.NOTES noteType) {
		// HIGH only. The lane index is the note type's ordinal, and the UI's showRay flag for that
		// lane is turned on.
		if (Config.graphicsConf != Config.GRAPHIC_QUALITY.HIGH) {
			return;
		}
		int posPressdown = noteType.ordinal();
		this.ui.showRay[posPressdown] = true;
		// For GREEN, the current hit effect is reset and then swapped with its flipped twin, so
		// green rays alternate between the two. Both branches do the same swap and only set the
		// flag to opposite values.
		if (noteType == Config.NOTES.GREEN) {
			this.ui.noteHitRay[posPressdown].reset();
			// Alterna entre el efecto normal y el volteado
			if (this.ui.isNoteHitRayFlipped[posPressdown]) {
				ParticleEffect effect = this.ui.noteHitRay[posPressdown];
				this.ui.noteHitRay[posPressdown] = this.ui.noteHitRayFlipped[posPressdown];
				this.ui.noteHitRayFlipped[posPressdown] = effect;
				this.ui.isNoteHitRayFlipped[posPressdown] = false;
			} else {
				ParticleEffect effect = this.ui.noteHitRay[posPressdown];
				this.ui.noteHitRay[posPressdown] = this.ui.noteHitRayFlipped[posPressdown];
				this.ui.noteHitRayFlipped[posPressdown] = effect;
				this.ui.isNoteHitRayFlipped[posPressdown] = true;
			}
		} else {
			this.ui.noteHitRay[posPressdown].reset();
		}
	}

	/**
	 * Only the right star flashes, with the same timing as onDrum.
	 */
	public void onRedoblante(Config.NOTES noteType) {
		this.lightStar[1].clearActions();
		this.lightStar[1].addAction(Actions.sequence(
				Actions.visible(true),
				Actions.parallel(Actions.fadeIn(0.2f), Actions.color(getLightColor(noteType), 0.2f)),
				Actions.delay(0.2f),
				Actions.parallel(Actions.color(Color.WHITE, 0.5f), Actions.fadeOut(0.5f))
		));
	}
	
	public void updateLightsRotation(float delta) {
		curTime += delta;
		// About every five seconds, both stars get one new random speed between 5 and 20 and
		// reverse direction together.
		if (curTime > timeToRotateLights) {
			curTime = 0f;
			int velocity = Rnd.GetInt(5, 20);
			lightStar[0].setRotationSpeed(velocity);
			lightStar[1].setRotationSpeed(velocity);
			lightStar[0].changeDirection();
			lightStar[1].changeDirection();
		}
	}
}
