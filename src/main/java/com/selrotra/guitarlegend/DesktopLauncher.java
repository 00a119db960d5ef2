/*
 * Desktop entry point: main creates the launcher, creates the game with the launcher passed in as
 * its platform callbacks, then starts the LWJGL3 window with that game. Calls for result buttons,
 * the main menu and a picked file are sent back with Gdx.app.postRunnable, so the game is only
 * changed on the render thread.
 */
package com.selrotra.guitarlegend;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.localsongs.SearchLocalSongsThread;

import java.awt.EventQueue;
import java.io.File;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Desktop start: a 600x1024 window running MyGame. It is also the platform side the game asks for
 * its services; those with no desktop service write a log line.
 */
public class DesktopLauncher implements PlatformServices {
	public static final String PREFERENCES = "guitarlegend";
	public MyGame game;
	/**
	 * Stays false until afterFirstLoading first runs and is never reset, so only one showMainMenu
	 * is ever queued.
	 */
	private boolean mainMenuShown;

	public static void main(String[] args) {
		DesktopLauncher launcher = new DesktopLauncher();
		// The game is assigned before the application starts, so callbacks that use game never
		// find it null; 600x1024 matches the window size set below.
		launcher.game = new MyGame(PREFERENCES, launcher, Locale.getDefault().getLanguage(), 600, 1024, 0, launcher);
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Guitar Legend");
		config.setWindowedMode(600, 1024);
		// The window cannot be resized, so it keeps the size the game was given.
		config.setResizable(false);
		new Lwjgl3Application(launcher.game, config);
	}

	@Override
	public void log(String message) {
		System.out.println("[DesktopLauncher] " + message);
	}

	@Override
	public void afterFirstLoading() {
		// Called every frame once the first load is done: the main menu is opened only once.
		if (!mainMenuShown) {
			mainMenuShown = true;
			Gdx.app.postRunnable(game::showMainMenu);
		}
	}

	@Override
	public void onGameOver() {
		// The desktop shows no interstitial, so the result buttons are queued at once.
		Gdx.app.postRunnable(game::showButtons);
	}

	@Override
	public void onLevelWin() {
		Gdx.app.postRunnable(game::showButtons);
	}

	@Override
	public int getCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	@Override
	public boolean sdPermissionGranted() {
		// The desktop asks for no storage permission, so this always reports granted.
		return true;
	}

	@Override
	public void showFileDialog() {
		// The Swing dialog runs on the AWT event thread, so the render loop keeps running while it
		// is open.
		EventQueue.invokeLater(() -> {
			JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
			chooser.setFileFilter(new FileNameExtensionFilter("mp3", "mp3"));
			// Cancelling leaves Config.actualSong unchanged; the filter lists folders and files
			// ending in mp3.
			if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				File chosen = chooser.getSelectedFile();
				Gdx.app.postRunnable(() -> Config.actualSong = SearchLocalSongsThread.songOf(Gdx.files.absolute(chosen.getAbsolutePath())));
			}
		});
	}

	@Override
	public void showToast(String message) {
		log("Toast: " + message);
	}

	@Override
	public void cantAccessExternalStorage() {
		log("No access to external storage");
	}

	@Override
	public void vibrate(long miliseconds) {
		log("Vibrate " + miliseconds + " ms");
	}

	@Override
	public void onExit() {
		// Only logs; the window is not closed here.
		log("Exit");
	}

	@Override
	public void showBanner(boolean show) {
		log("Banner " + show);
	}

	@Override
	public void hideBanner() {
		log("Hide banner");
	}
}
