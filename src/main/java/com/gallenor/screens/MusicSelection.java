/*
 * Shows the player's songs as clickable rows for classic mode, built on the shared list screen
 * that owns songsList, uiElements, tracksContainer and the scroll widgets. The constructor loads
 * songsList from the player and then lays out the rows. Clicking a row stores its song, switches
 * the mode to CLASSIC and moves to the next screen. After a texture reload, the scroll area is
 * rebuilt and each existing row refreshes its info and textures.
 */
package com.gallenor.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.game.windows.elements.AbstractTrackInfoTable;
import com.gallenor.game.windows.elements.CommonButtonListener;
import com.gallenor.game.windows.elements.TrackInfoTable;

public class MusicSelection extends AbstractMusicListScreen {

	public MusicSelection(MyGame game, boolean fade) {
		super(game, fade, "Tracks");
		
		changeTitle(this.game.langMan.getString("tracksTitle"));
		super.showPicks(false);
		this.loadTracklist();
		this.addTrackList(0.31f, 0.2f);
	}

	@Override
	public void addSong(SongInfo si) {
		
		final TrackInfoTable trackui = new TrackInfoTable(si, this);
		trackui.addListener(new CommonButtonListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A row acts only while it reports no click received, so a repeated tap does not
				// start a second screen change.
				if(!trackui.hasReciveClick()) {
					super.clicked(event, x, y);
					
					Config.actualSong = trackui.getSongInfo();
					Config.player.setActualGameMode(Config.enumModes.CLASSIC);

					game.NextScreen();
				}
			}
		});
		// size is read before this row is added, so the first row (size 0) is highlighted, the
		// second is not, the third is, and so on.
		if (uiElements.size() % 2 == 0) { //se alterna el color de los track		
			trackui.setSelected(true);
		}
				
		tracksContainer.add(trackui).left().top().expand().fill();
		tracksContainer.row();
		
		uiElements.add(trackui);
	}

	@Override
	public void removeSong(SongInfo info) {
		songsList.remove(info);
		// The break right after remove ends the for-each before its iterator advances again, so
		// the list is not touched mid-iteration; only the first row whose song equals info is
		// dropped.
		for(AbstractTrackInfoTable trackui : uiElements) {
			if(trackui.getSongInfo().equals(info)) {
				uiElements.remove(trackui);
				break;
			}
		}
	}
	@Override
	public void loadTracklist() {
		this.songsList = Config.player.getSongsList();
	}

	@Override
	protected void reinitTextures() {
		super.reinitTextures();
		
		ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
		scrollStyle.vScroll = new NinePatchDrawable(Assets.sprScrollbar9);
		scrollStyle.vScrollKnob = new NinePatchDrawable(Assets.sprKnob9);
		
		// The three containers are emptied before addTrackList so the rebuilt list replaces the
		// old one instead of being stacked under it.
		bgTable.clear();
		scrollContainer.clear();
		scroller.clear();

		scroller.setStyle(scrollStyle);
		
		this.addTrackList(cutTop, cutBottom);
		
		for(AbstractTrackInfoTable t : uiElements) {
			t.updateTrackInfo();
			t.reinitTextures();
		}
	}
}
