package com.selrotra.guitarlegend;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.engine.IAchievementsHandler;
import com.gallenor.engine.IActivityHandler;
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
public class DesktopLauncher implements IActivityHandler, IAchievementsHandler {
	public static final String PREFERENCES = "guitarlegend";
	public MyGame game;
	private boolean mainMenuShown;

	public static void main(String[] args) {
		DesktopLauncher launcher = new DesktopLauncher();
		launcher.game = new MyGame(PREFERENCES, launcher, Locale.getDefault().getLanguage(), 600, 1024, 0, launcher);
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Guitar Legend");
		config.setWindowedMode(600, 1024);
		config.setResizable(false);
		new Lwjgl3Application(launcher.game, config);
	}

	private void log(String message) {
		Gdx.app.log("DesktopLauncher", message);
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
		return true;
	}

	@Override
	public void showFileDialog() {
		EventQueue.invokeLater(() -> {
			JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
			chooser.setFileFilter(new FileNameExtensionFilter("mp3", "mp3"));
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
		log("Exit");
	}

	@Override
	public void OpenReviewConsentPopup() {
		log("Review consent");
	}

	@Override
	public boolean ShouldIShowButtonInSettings() {
		return false;
	}

	@Override
	public void storeTotalScore(int score) {
		log("Total score " + score);
	}

	@Override
	public int getTotalScore() {
		return 0;
	}

	@Override
	public void submitScore(int score, int worldNumber) {
		log("Submit score " + score + " of world " + worldNumber);
	}

	@Override
	public void showMainMenuContent() {
		log("Main menu content");
	}

	@Override
	public void onLeaderBoardsPressed() {
		log("Leaderboards");
	}

	@Override
	public void onAchievementsPressed() {
		log("Achievements");
	}

	@Override
	public void onMoreGamesClick() {
		log("More games");
	}

	@Override
	public void onRateClick() {
		log("Rate");
	}

	@Override
	public void onMesageClick() {
		log("Message");
	}

	@Override
	public void showScoreLoop(int score) {
		log("Score loop " + score);
	}

	@Override
	public void GoToPrivacyPolicy() {
		log("Privacy policy");
	}

	@Override
	public void showPlusOne() {
		log("Show +1");
	}

	@Override
	public void hidePlusOne() {
		log("Hide +1");
	}

	@Override
	public void showBanner(boolean show) {
		log("Banner " + show);
	}

	@Override
	public void hideBanner() {
		log("Hide banner");
	}

	@Override
	public void onPlayedCareerMode() {
		log("Achievement: onPlayedCareerMode");
	}

	@Override
	public void onPlayedClassicMode() {
		log("Achievement: onPlayedClassicMode");
	}

	@Override
	public void onPlayedPhoneMode() {
		log("Achievement: onPlayedPhoneMode");
	}

	@Override
	public void onSlowdownUsed() {
		log("Achievement: onSlowdownUsed");
	}

	@Override
	public void onExplotionUsed() {
		log("Achievement: onExplotionUsed");
	}

	@Override
	public void onAchievedThreeStars() {
		log("Achievement: onAchievedThreeStars");
	}

	@Override
	public void onCharacterNameChange() {
		log("Achievement: onCharacterNameChange");
	}

	@Override
	public void onRookieDifficultyCompleted() {
		log("Achievement: onRookieDifficultyCompleted");
	}

	@Override
	public void onNormalDifficultyCompleted() {
		log("Achievement: onNormalDifficultyCompleted");
	}

	@Override
	public void onProfessionalDifficultyCompleted() {
		log("Achievement: onProfessionalDifficultyCompleted");
	}

	@Override
	public void onLegendDifficultyCompleted() {
		log("Achievement: onLegendDifficultyCompleted");
	}

	@Override
	public void onCompletedClassicMode() {
		log("Achievement: onCompletedClassicMode");
	}

	@Override
	public void onCompletedCareerMode() {
		log("Achievement: onCompletedCareerMode");
	}

	@Override
	public void onCompletedCareerModeAlive() {
		log("Achievement: onCompletedCareerModeAlive");
	}

	@Override
	public void onPlaytimeReachedTwoHours() {
		log("Achievement: onPlaytimeReachedTwoHours");
	}

	@Override
	public void onGuitarBuyed() {
		log("Achievement: onGuitarBuyed");
	}

	@Override
	public void onAllGuitarsBuyed() {
		log("Achievement: onAllGuitarsBuyed");
	}

	@Override
	public void onScoreSubmitted() {
		log("Achievement: onScoreSubmitted");
	}
}
