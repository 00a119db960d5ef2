/*
 * Lists songs saved on the device, starting from the player's stored local songs, under a header
 * with Search and Add buttons. Search hands the shared songsList and this screen to a
 * SearchThreadsPool over external storage, and addSong is synchronized so rows are added one at a
 * time. render polls flags each frame: it adds a song picked through the file dialog, reports a
 * finished search and rebuilds the list after a row is added or removed or a search is stopped.
 * The popup casts to SearchPopUp rely on showPopUp having built one.
 */
package com.gallenor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.gallenor.Assets;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.game.windows.elements.AbstractTrackInfoTable;
import com.gallenor.game.windows.elements.CommonButtonListener;
import com.gallenor.game.windows.elements.LocalTrackInfoTable;
import com.gallenor.localsongs.SearchThreadsPool;
import com.gallenor.screens.popup.SearchPopUp;

import java.util.ArrayList;

public class LocalMusicSelection extends AbstractMusicListScreen {

	/**
	 * Size of songsList when the search began; the found count is the later size minus this.
	 */
	private int totalSongs = 0;

	private boolean searching = false;
	private TextButton btnSearch, btnAdd;
	private boolean hasAddedSong, haveToClearlist;
	private boolean hasBeenStoped;
	private SearchThreadsPool searcher;
	private int minThreads = 10;

	public LocalMusicSelection(MyGame game_, boolean fade) {
		super(game_, fade, "Phone");
		changeTitle(game.langMan.getString("localMusicTitle"));
		super.showPicks(false);

		//Button search
		Table btnSearchContainer = new Table(Assets.skinTable);
		btnSearchContainer.setBackground(new SpriteDrawable(Assets.btnSearchBg));
		btnSearchContainer.setSize(Assets.btnSearchBg.getWidth(), Assets.btnSearchBg.getHeight());
		btnSearchContainer.top();

		btnSearch = new TextButton(game.langMan.getString("btnSearch"), Assets.skinBtns, Assets.BUTTONSTYLES.orangeSearch.name());
		final LocalMusicSelection parent = this;
		btnSearch.addListener(new CommonButtonListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (Gdx.files.isExternalStorageAvailable()) {
					showPopUp(game.langMan.getString("searchingMsg"), Align.left);
					searching = true;
					totalSongs = songsList.size();
					// Threads scale with the graphics setting's ordinal but never fall below ten:
					// ordinal 0 or 1 gives 10, ordinal 2 gives 20.
					searcher = new SearchThreadsPool(Math.max(minThreads, minThreads * Config.graphicsConf.ordinal()), songsList, parent, Gdx.files.getExternalStoragePath());
					searcher.start();	
				}
				else {
					showPopUp(game.langMan.getString("cantSearch"), Align.center);
					((SearchPopUp)popup).changeToOkButton();
					game.activityHandler.cantAccessExternalStorage();
				}
			}
		});

		//Button add
		btnAdd = new TextButton(game.langMan.getString("btnAdd"), Assets.skinBtns, Assets.BUTTONSTYLES.blueAdd.name());
		btnAdd.addListener(new CommonButtonListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				addLocalSong();
			}
		});

		// The top bar is removed and added again after the header so it draws above it, as the
		// stage draws children in the order they were added.
		stage.getRoot().removeActor(topBar);

		Table buttons = new Table();
		buttons.bottom();
		buttons.add(btnSearch).center().expand().space(10);
		buttons.add(btnAdd).center().expand().space(10);

		btnSearchContainer.add(buttons).bottom().expand().pad(25);

		btnSearchContainer.setPosition(0, stage.getHeight() - btnSearchContainer.getHeight());
		stage.addActor(btnSearchContainer);
		stage.addActor(topBar);

		loadTracklist();
		addTrackList(0.99f, 0.3f);
	}

	public void addLocalSong() {
		MyGame.instance.activityHandler.showFileDialog();
		hasAddedSong = true;
	}

	@Override
	public void loadTracklist() {
		ArrayList<SongInfo> localSongs = Config.player.getLocalSongs();
		if (localSongs != null)
			songsList = localSongs;
	}

	@Override
	public synchronized void addSong(final SongInfo info) {
		final AbstractTrackInfoTable trackui = new LocalTrackInfoTable(info, this);
		trackui.addListener(new CommonButtonListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Clicks are ignored while hasReciveClick returns true.
				if (!trackui.hasReciveClick()) {
					super.clicked(event, x, y);
					if (Gdx.files.isExternalStorageAvailable()) {
						// A stored path may no longer exist; such a song is dropped from the list
						// after the notice.
						if (Gdx.files.absolute(trackui.getSongInfo().path).exists()) {
							Config.actualSong = trackui.getSongInfo();
							Config.player.setActualGameMode(Config.enumModes.FROMPHONE);
							game.NextScreen();	
						}
						else {
							showPopUp(game.langMan.getString("fileDontExist"), Align.center);
							((SearchPopUp)popup).changeToOkButton();
							removeSong(trackui.getSongInfo());
						}
					}
					else {
						showPopUp(game.langMan.getString("cantSearch"), Align.center);
						((SearchPopUp)popup).changeToOkButton();
						game.activityHandler.cantAccessExternalStorage();
					}
				}
			}
		});
		// Rows at even positions (first, third, and so on) are marked selected, so selection
		// alternates down the list.
		if (uiElements.size() % 2 == 0)
			trackui.setSelected(true);
		Cell cell = tracksContainer.add(trackui).left().top();
		tracksContainer.row();
		cells.add(cell);
		uiElements.add(trackui);
		// validate lays out the table at once, so the new row is sized before the next draw.
		tracksContainer.validate();
	}

	public void recreateSongList() {
		bgTable.clear();
		scrollContainer.clear();
		scroller.clear();

		for (AbstractTrackInfoTable ui : uiElements) {
			ui.updateTrackInfo();
			ui.reinitTextures();
		}

		// Re-adds the list with the stored cutTop and cutBottom, keeping the same bounds as
		// before.
		addTrackList(cutTop, cutBottom);
	}

	@Override
	public void hidePopup() {
		super.hidePopup();
		if (searcher != null) {
			if (searcher.isAlive())
				searcher.interrupt();
			// hasBeenStoped keeps render from replacing the popup message after a cancelled
			// search, and the rebuild shows whatever songs were added before it stopped.
			hasBeenStoped = true;
			haveToClearlist = true;
		}
	}

	@Override
	public void showPopUp(String message, int align) {
		// No second popup opens while one is showing; the transparent layer goes in first so the
		// popup sits above it.
		if (!isPopUp) {
			stage.addActor(transp);
			isPopUp = true;
			popup = new SearchPopUp(this, message, align);
			stage.addActor(popup);
		}
	}

	@Override
	public void render() {
		super.render();
		if (hasAddedSong) {
			//Checking if the actual song is selected one, if it is, adds it to the tracklist
			if (Config.actualSong != null && Config.actualSong.id.equals(Config.SONGS.SELECTEDSONG) && !songsList.contains(Config.actualSong)) {
				addSong(Config.actualSong);
				songsList.add(Config.actualSong);
				hasAddedSong = false;
				haveToClearlist = true;
			}
		}
		if (searching && !searcher.isAlive() && !hasBeenStoped) {
			searching = false;
			// For example, 12 songs before the search and 20 after reports 8.
			popup.setMessage(String.format(game.langMan.getString("searchingCompleteMsg"), songsList.size() - totalSongs));
			((SearchPopUp)popup).changeToOkButton();
		}

		if (haveToClearlist) {
			recreateSongList();
			haveToClearlist = false;
		}
	}

	public void searchFinished() {
		searching = false;
		int songCount = songsList.size() - totalSongs;
		// Zero new songs uses the not-found message instead.
		if (songCount > 0)
			popup.setMessage(String.format(game.langMan.getString("searchingCompleteMsg"), songCount));
		else
			popup.setMessage(String.format(game.langMan.getString("noSongFounded"), songCount));
		((SearchPopUp)popup).changeToOkButton();
	}

	@Override
	public void removeSong(SongInfo song) {
		songsList.remove(song);

		for (AbstractTrackInfoTable ui : uiElements) {
			if (ui.getSongInfo().equals(song)) {
				int index = uiElements.indexOf(ui);
				if (index != -1) {
					uiElements.remove(index);
					haveToClearlist = true;
				}
				// Stops after the first match because the list was just changed, so the loop must
				// not go on iterating it.
				break;
			}
		}

	}

	@Override
	protected void reinitTextures() {
		super.reinitTextures();

		btnSearch.setStyle(Assets.skinBtns.get(Assets.BUTTONSTYLES.orangeSearch.name(), TextButton.TextButtonStyle.class));
		btnAdd.setStyle(Assets.skinBtns.get(Assets.BUTTONSTYLES.blueAdd.name(), TextButton.TextButtonStyle.class));

		ScrollPane.ScrollPaneStyle scrollerStyle = new ScrollPane.ScrollPaneStyle();

		scrollerStyle.vScroll = new NinePatchDrawable(Assets.sprScrollbar9);
		scrollerStyle.vScrollKnob = new NinePatchDrawable(Assets.sprKnob9);

		// The containers are cleared before the new scroll style is set, and the list is rebuilt
		// afterwards with the rows refreshed.
		bgTable.clear();
		scrollContainer.clear();
		scroller.clear();

		scroller.setStyle(scrollerStyle);

		addTrackList(cutTop, cutBottom);
		
		for (AbstractTrackInfoTable ui : uiElements) {
			ui.updateTrackInfo();
			ui.reinitTextures();
		}
	}
}
