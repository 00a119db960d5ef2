/*
 * A held note: besides moving like a Note, it draws a trail image from itself up to an end marker.
 * The first setLineData takes a string note from the pool as that marker; until info's duration
 * passes, the trail runs to the top of the screen, then the marker joins the stage and the trail
 * ends at it. While hit and held on its lane it credits the engine each frame and tints the trail;
 * after duration plus arrival time, outside slow motion, it removes itself and goes back to the
 * pool, where reset clears its flags.
 */
package com.gallenor.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.pools.PoolManager;
import com.gallenor.screens.Game;

public class LargeNote extends Note {
	private boolean exploded;
	public Array<LargeNoteLine> arrayNotes;
	public Note auxNote;
	private boolean notePut;
	private boolean auxNoteCreated;
	public boolean estelaCreated;
	public Image imgEstela;
	public float timeNoteOn = 0;
	/**
	 * Starts at the difficulty's value and grows each frame; only its value at the first
	 * setLineData call reaches the marker's timing.
	 */
	public float timeToPutLine;
	boolean hitChecked;
	private boolean fadeOutLine;
	public boolean isLineLighten;	
	public float timeHittingLine;
	
	public LargeNote(Sprite sprite, Game game) {
		super(sprite, game);
		arrayNotes = new Array<LargeNoteLine>();
		if(MyGame.getDifficultySetting().getDifficulty().equals(Config.enumDifficultySettings.HARD)){
			timeToPutLine = Config.timeToPutLineHard;
		}else if(MyGame.getDifficultySetting().getDifficulty().equals(Config.enumDifficultySettings.NORMAL)){
			timeToPutLine = Config.timeToPutLineMedium;
		}else{
			timeToPutLine = Config.timeToPutLineEasy;
		}
		
		notePut = false;
	}
	
	public void setLineData(int initYPos, int finalYPos, int textureHeight, int lineOffset, float seconds){
		
		// Only the first call creates the marker; later calls just redraw the trail.
		if(!auxNoteCreated){
			auxNote = PoolManager.getStringNote(cuerda.noteType);			
			auxNote.setData(cuerda, seconds);		
			auxNoteCreated = true;
		}		
		
		showLine(game.showLine(initYPos, finalYPos, textureHeight, lineOffset, this));						
		// Shares the same vector object, so the marker moves exactly as this note does.
		auxNote.vecMovement = vecMovement;
		auxNote.getColor().a = 0.3f;	
		auxNote.setVisible(false);
	}
	
	public void showLine(TextureRegion texLine){		
		imgEstela.setVisible(true);
		imgEstela.setDrawable(new SpriteDrawable(new Sprite(texLine)));
		imgEstela.setHeight(texLine.getRegionHeight());
		imgEstela.setY(this.getY() + this.getHeight() / 2);
		// The fade is added only when the trail has no action running, so it starts once instead
		// of every frame.
		if(fadeOutLine){
			
			if(imgEstela.getActions().size < 1){
				imgEstela.addAction(Actions.fadeOut(0.8f));
			}
		}
		
		// A held note keeps the trail fully opaque, cancelling any fade.
		if(hitted){
			imgEstela.clearActions();
			imgEstela.getColor().a = 1;
		}
	}
	
	public void setData(Cuerda cuerda, float seconds){
		super.setData(cuerda, seconds);		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);																	
		
		timeNoteOn += delta;
		timeToPutLine += delta;
				
		int textHeight = 0;
		int lineOffset = 0;
		
		// Texture height and offset are chosen only for screen heights 1920, 1024 and 800; any
		// other height leaves both at 0.
		if(Config.screenHeight == 1920){
			textHeight = 2048;
			lineOffset = -140;
		}else if(Config.screenHeight == 1024){				
			textHeight = 1024;
			lineOffset = -50;
		}else if(Config.screenHeight == 800){						
			textHeight = 1024;
			lineOffset = -10;			
		}
		
		if(!notePut){							
			setLineData((int)this.getY(), Config.screenHeight, textHeight, lineOffset, Config.timeToArriveNote + timeToPutLine);
		}else{			
			setLineData((int)this.getY(), (int)auxNote.getY(), textHeight, lineOffset, Config.timeToArriveNote);
		}
		
		// notePut makes the marker join the stage once, on the first frame timeNoteOn reaches the
		// duration.
		if(timeNoteOn < info.getDuration() || notePut){			
		}else{
			notePut = true;
			game.stage.addActor(auxNote);			
			auxNote.setPosition(auxNote.getX(), auxNote.getY());
		}
		
		// Held credit needs both the hit flag and the UI reporting the lane pressed; once
		// released, hitted stays false, since only hit sets it true.
		if(hitted && game.ui.hittingLargeNote[cuerda.noteType.ordinal()]){
			game.gameEngine.addLongNotePress(delta);						
		}else{		
			hitted = false;			
		}			
		
		// After grading, a release or a pass starts the trail fading.
		if(hitChecked && (!hitted || hasPass)){						
			fadeOutLine = true;						
		}
		
		if(hitted && !isLineLighten){
			this.setLineLight();
		}
		
		if(!hitted && isLineLighten){
			this.setLineDark();
		}
	
		// Slow motion defers the end; with duration 1.5 and arrival time 2, the note ends after
		// 3.5 s of act time.
		if(!game.gameEngine.inSlowmo){
			if(timeNoteOn > info.getDuration() + Config.timeToArriveNote){			
				auxNote.setVisible(false);
				game.gameEngine.noteHits++;
				destroy();
			}
		}
	}	
	
	/**
	 * Takes the note, its label and its trail off the stage, drops it from the engine's note list,
	 * frees it to the pool and clears the lane's held flag.
	 */
	private void destroy(){
		this.remove();
		
		if(this.debugLabel != null){
			this.debugLabel.remove();
		}
		if(imgEstela != null){
			imgEstela.remove();
		}		
		game.gameEngine.arrNotes.removeValue(this, false);		
		PoolManager.freeLargeNote(this);
		game.ui.hittingLargeNote[this.cuerda.noteType.ordinal()] = false;
	}
	
	@Override
	public void onExplode() {
		// Destroys the note before Note's own explosion handling runs.
		exploded = true;	
		destroy();
		super.onExplode();
	}

	@Override
    public void hit(boolean pressedCorrectly) {
    	if(debugLabel != null){
    		debugLabel.remove();
    	}
    	if (pressedCorrectly) {
    		hitted = true;
    		// Graded once: a release clears hitted, so a later tap must not find the note again.
    		canBeTouched = false;
    		Assets.vibrate(Config.timeNoteToVibrate);
    		this.setVisible(false);
    	} else {
    		// A wrong press costs mania only before the note was first graded.
    		if (!hitChecked) {
    			game.gameEngine.mania -= Config.MANIA_MISS_VALUE;
    		}
    	}

    	// Linked stuff
    	if(isLinked){
    		// A linked child that is hit detaches itself from its parent and clears the dots
    		// between them.
    		if(Note.isChildOfLink(this)){
    			linkedParent.clearConnectingDots();
    			linkedParent.setLinkedChild(null);
    			linkedParent.info.setLinkedChild(null);     			
    		}
    	}

    	hitChecked = true;
    }
	
	@Override
	public boolean remove() {
		game.ui.clearHittingLargeNote(cuerda.noteType.ordinal());
		return super.remove();
	}

	@Override
    public void reset() {
            super.reset();
            
            // timeToPutLine goes back to the current difficulty's start value.
            timeNoteOn = 0;
            
            
            if(MyGame.getDifficultySetting().getDifficulty().equals(Config.enumDifficultySettings.HARD)){
            	timeToPutLine = Config.timeToPutLineHard;
    		}else if(MyGame.getDifficultySetting().getDifficulty().equals(Config.enumDifficultySettings.NORMAL)){
    			timeToPutLine = Config.timeToPutLineMedium;
    		}else{
    			timeToPutLine = Config.timeToPutLineEasy;
    		}
            
            hitChecked = false;
            
            fadeOutLine = false;
            exploded = false;
            
            this.setVisible(true);
            
            auxNoteCreated = false;
            estelaCreated = false;
            notePut = false;
            isLineLighten = false;
    }
	
	public void setLineLight(){
		isLineLighten = true;
		// Orange-ball mode overrides the lane colour; note types not listed keep the trail's
		// current colour.
		if(game.showOrangeBalls){
			imgEstela.setColor(1.0f, 0.5f, 0.1f, 1);
		}else{			
			switch(this.noteType){
	    	case BLUE:
	    	case LARGEBLUE:
	    		imgEstela.setColor(0.1f, 0.5f, 1.0f, 1);		
	    		break;
	    	case GREEN:		    		
	    	case LARGEGREEN:
	    		imgEstela.setColor(0.1f, 1.0f, 0.1f, 1);		    			
	    		break;
	    	case ORANGE:	
	    		imgEstela.setColor(1.0f, 0.7f, 0.1f, 1);	    	
	    		break;
	    	case RED:			    		
	    	case LARGERED:
	    		imgEstela.setColor(1.0f, 0.1f, 0.1f, 1);				
	    		break;
        	case VIOLET:
        		imgEstela.setColor(0.5f, 0.5f, 1.0f, 1);				        		
        		break;
            }    		
		}
	}
	
	public void setLineDark(){
		// White leaves the trail texture untinted.
		isLineLighten = false;
		imgEstela.setColor(1, 1, 1, 1);
	}
}
