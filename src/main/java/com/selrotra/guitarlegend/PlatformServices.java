/*
 * Joins the game's two callback interfaces into one type, so a single launcher object can serve as
 * both. The only abstract method added here is log. Every default below reports through log, so an
 * implementor gets these services without writing them, but it must still supply log and any
 * IActivityHandler method not given a default here. The defaults that return a value return a
 * fixed answer.
 */
package com.selrotra.guitarlegend;

import com.gallenor.engine.IAchievementsHandler;
import com.gallenor.engine.IActivityHandler;

/**
 * The game's platform services that both starts serve alike: those with no client in this
 * program (scores, leaderboards, store links, +1, review consent and the achievement events)
 * write a log line.
 */
public interface PlatformServices extends IActivityHandler, IAchievementsHandler {

	/**
	 * Each default writes through this method, so the implementor decides where these lines go:
	 * standard output on the desktop and the Android log on the device.
	 */
	void log(String message);

	@Override
	default void OpenReviewConsentPopup() {
		log("Review consent");
	}

	@Override
	default boolean ShouldIShowButtonInSettings() {
		// This is a fixed answer, so every caller is told not to show the button.
		return false;
	}

	@Override
	default void storeTotalScore(int score) {
		// The score is only logged, not stored, so getTotalScore below cannot return it.
		log("Total score " + score);
	}

	@Override
	default int getTotalScore() {
		// This is always 0, whatever totals were passed to storeTotalScore.
		return 0;
	}

	@Override
	default void submitScore(int score, int worldNumber) {
		log("Submit score " + score + " of world " + worldNumber);
	}

	@Override
	default void showMainMenuContent() {
		log("Main menu content");
	}

	@Override
	default void onLeaderBoardsPressed() {
		log("Leaderboards");
	}

	@Override
	default void onAchievementsPressed() {
		log("Achievements");
	}

	@Override
	default void onMoreGamesClick() {
		log("More games");
	}

	@Override
	default void onRateClick() {
		log("Rate");
	}

	@Override
	default void onMesageClick() {
		log("Message");
	}

	@Override
	default void showScoreLoop(int score) {
		log("Score loop " + score);
	}

	@Override
	default void GoToPrivacyPolicy() {
		log("Privacy policy");
	}

	@Override
	default void showPlusOne() {
		log("Show +1");
	}

	@Override
	default void hidePlusOne() {
		log("Hide +1");
	}

	/**
	 * Each achievement default logs "Achievement: " followed by its own method name, so the log
	 * shows exactly which event fired.
	 */
	@Override
	default void onPlayedCareerMode() {
		log("Achievement: onPlayedCareerMode");
	}

	@Override
	default void onPlayedClassicMode() {
		log("Achievement: onPlayedClassicMode");
	}

	@Override
	default void onPlayedPhoneMode() {
		log("Achievement: onPlayedPhoneMode");
	}

	@Override
	default void onSlowdownUsed() {
		log("Achievement: onSlowdownUsed");
	}

	@Override
	default void onExplotionUsed() {
		log("Achievement: onExplotionUsed");
	}

	@Override
	default void onAchievedThreeStars() {
		log("Achievement: onAchievedThreeStars");
	}

	@Override
	default void onCharacterNameChange() {
		log("Achievement: onCharacterNameChange");
	}

	@Override
	default void onRookieDifficultyCompleted() {
		log("Achievement: onRookieDifficultyCompleted");
	}

	@Override
	default void onNormalDifficultyCompleted() {
		log("Achievement: onNormalDifficultyCompleted");
	}

	@Override
	default void onProfessionalDifficultyCompleted() {
		log("Achievement: onProfessionalDifficultyCompleted");
	}

	@Override
	default void onLegendDifficultyCompleted() {
		log("Achievement: onLegendDifficultyCompleted");
	}

	@Override
	default void onCompletedClassicMode() {
		log("Achievement: onCompletedClassicMode");
	}

	@Override
	default void onCompletedCareerMode() {
		log("Achievement: onCompletedCareerMode");
	}

	@Override
	default void onCompletedCareerModeAlive() {
		log("Achievement: onCompletedCareerModeAlive");
	}

	@Override
	default void onPlaytimeReachedTwoHours() {
		log("Achievement: onPlaytimeReachedTwoHours");
	}

	@Override
	default void onGuitarBuyed() {
		log("Achievement: onGuitarBuyed");
	}

	@Override
	default void onAllGuitarsBuyed() {
		log("Achievement: onAllGuitarsBuyed");
	}

	@Override
	default void onScoreSubmitted() {
		log("Achievement: onScoreSubmitted");
	}
}
