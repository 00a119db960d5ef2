/*
 * Shared base for screens that list songs in a vertically scrolling panel over the common
 * background. A subclass fills songsList, then calls addTrackList, which builds the panel and
 * calls the subclass's addSong for each song while holding the list's lock. The screen observes
 * PreviewMusic objects, so that a starting preview stops the game music and the preview playing
 * before it, and a stop can bring the game music back. reset refreshes each row's info, and
 * dispose frees each row.
 */
package com.gallenor.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.game.windows.elements.AbstractTrackInfoTable;
import com.gallenor.game.windows.elements.PreviewMusic;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public abstract class AbstractMusicListScreen extends AbstractEntitledScreen implements Observer {

	/**
	 * Rows built for the listed songs; reset refreshes them and dispose frees them.
	 */
	protected Vector<AbstractTrackInfoTable> uiElements = new Vector<AbstractTrackInfoTable>();
	
	protected Vector<Cell> cells = new Vector<Cell>();
	
	protected ScrollPane scroller;
	
	private Cell<ScrollPane> scrollerCell;
	
	protected ArrayList<SongInfo> songsList = new ArrayList<SongInfo>();
	
	protected AbstractTrackInfoTable elementSelected;
	
	/**
	 * Fractions of the scroll pane's height, used as its top and bottom padding inside the panel.
	 */
	protected float cutTop, cutBottom;
	
	protected Table scrollContainer;
	
	protected Table tracksContainer;

	/**
	 * Always holds the preview to stop when another one starts.
	 */
	protected PreviewMusic lastPlaying = new PreviewMusic();
	
	public AbstractMusicListScreen(MyGame g, boolean fade, String title) {
		// Every list screen uses the common background and asks the top bar for its small
		// shortcuts bar.
		super(g, fade, title, Assets.pathBgCommon, true);
	}
	
	@Override
	public void dispose(){
		super.dispose();
		
		for(AbstractTrackInfoTable a : uiElements){
			a.dispose();
		}
	}
	
	/**
	 * Called once songsList is ready; each song becomes a row through the subclass's addSong.
	 */
	public void addTrackList(float cutTop, float cutBottom) {
		
		this.cutTop = cutTop;
		this.cutBottom = cutBottom;
		
		scrollContainer = new Table();
		scrollContainer.top();
		scrollContainer.setBackground(new SpriteDrawable(Assets.sprTrackListBg));
		scrollContainer.setSize(Assets.sprTrackListBg.getWidth(), Assets.sprTrackListBg.getHeight());
                
		tracksContainer = new Table();
		tracksContainer.top().center();
		
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
		style.vScroll = new NinePatchDrawable(Assets.sprScrollbar9);
		style.vScrollKnob = new NinePatchDrawable(Assets.sprKnob9);
                
		scroller = new ScrollPane(tracksContainer, style);
		scroller.setSmoothScrolling(true);
		scroller.setScrollingDisabled(true, false); // scroll only vertical
		
		// The rows are built anew for the songs, so rows of an earlier build are dropped.
		uiElements.clear();
		// A search's scan threads add to songsList under its lock, so the walk takes it too.
		synchronized (songsList) {
			for(SongInfo s : songsList) {
				addSong(s);
			}
		}
				
		// Places the panel at 10,10 and sizes it from the sprite's size, e.g. 600 × 1000 becomes
		// 540 × 700.
		scrollContainer.setBounds(10,10, scrollContainer.getWidth() * 0.9f, scrollContainer.getHeight() * 0.7f);
		
		scrollerCell = scrollContainer.add(scroller).bottom().center().pad(15);
		// percentHeight is worked out against the scroll pane's own height, e.g. a cutTop of 0.1
		// on a 500-high pane gives 50 of top padding.
		scrollerCell.padTop(Value.percentHeight(cutTop)).padBottom(Value.percentHeight(cutBottom));

		// The panel hangs from the top of bgTable, 25 below it, with 70 kept free under it.
		bgTable.add(scrollContainer).top().padBottom(70).padTop(25);
	}
	
	public abstract void addSong(SongInfo songInfo);

	public abstract void loadTracklist();
	
	public abstract void removeSong(SongInfo songInfo);
	
	@Override
	protected void reinitTextures() {
		super.reinitTextures();
	}
	
	@Override
	public void update(Observable o, Object arg) {
		// Observable sources are expected to be PreviewMusic, and arg either a Boolean or null.
		PreviewMusic previewMusic = (PreviewMusic) o;

		Boolean stopped = (Boolean)arg;
		
		// A newly started preview stops the game music and the previous preview, unless that is
		// this same preview started again, then becomes the one to stop next. lastPlaying starts
		// as an empty PreviewMusic, so it is never null.
		if(previewMusic.isPlaying()) {
			Assets.mscGame.stop();
			if(lastPlaying != previewMusic)
				lastPlaying.stopByOtherSong();
			lastPlaying = previewMusic;
		} else if(stopped != null && !stopped && Config.player.isSoundEnabled()) {
			Assets.mscGame.play();
		}
	}

	@Override
	public void reset() {
		super.reset();
		
		// Rows refresh on return so they show data that may have changed elsewhere.
		for(AbstractTrackInfoTable uiElement : uiElements) {
			uiElement.updateTrackInfo();
		}
	}
}
