/*
 * Declares eighteen no-argument void callbacks, so an implementation learns only which event
 * fired. PlatformServices gives each one a default that logs the method's name, and
 * CareerFinishTest catches them through a proxy that records those names.
 */
package com.gallenor.engine;

/**
 * Achievement events the core game reports to the platform, one call an event.
 */
public interface IAchievementsHandler {
	public void onPlayedCareerMode();

	public void onPlayedClassicMode();

	public void onPlayedPhoneMode();

	public void onSlowdownUsed();

	public void onExplotionUsed();

	public void onAchievedThreeStars();

	public void onCharacterNameChange();

	public void onRookieDifficultyCompleted();

	public void onNormalDifficultyCompleted();

	public void onProfessionalDifficultyCompleted();

	public void onLegendDifficultyCompleted();

	public void onCompletedClassicMode();

	public void onCompletedCareerMode();

	public void onCompletedCareerModeAlive();

	public void onPlaytimeReachedTwoHours();

	public void onGuitarBuyed();

	public void onAllGuitarsBuyed();

	public void onScoreSubmitted();
}
