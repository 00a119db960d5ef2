/*
 * Callbacks the game makes into its host platform: dialogs and toasts, storing and submitting
 * scores, vibration, banners, leaderboards and achievements, external storage permission and a
 * file dialog, and the CPU core count. The interface declares only the calls, and each platform
 * supplies its own behaviour for them.
 */
package com.gallenor.engine;

public interface IActivityHandler {
	public void OpenReviewConsentPopup();

	public void showToast(final String message);

	public void storeTotalScore(int score);

	public int getTotalScore();

	public void submitScore(int score, int worldNumber);

	public void vibrate(long miliseconds);

	public void onLevelWin();

	public void showMainMenuContent();

	public void onGameOver();

	public void onLeaderBoardsPressed();

	public void onAchievementsPressed();

	public void onMoreGamesClick();

	public void onRateClick();

	public void onMesageClick();

	public void showScoreLoop(final int score);

	public void afterFirstLoading();

	public void GoToPrivacyPolicy();

	public boolean ShouldIShowButtonInSettings();

	public void onExit();

	public void showPlusOne();

	public void hidePlusOne();

	public void showBanner(boolean show);

	public void hideBanner();

	public void cantAccessExternalStorage();

	public void showFileDialog();

	public boolean sdPermissionGranted();

	public int getCores();
}
