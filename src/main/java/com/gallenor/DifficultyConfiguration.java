/*
 * Pairs a difficulty with the note arrival time picked for it in the constructor, and persists the
 * difficulty name as a setting.
 */
package com.gallenor;

public class DifficultyConfiguration {
	private Config.enumDifficultySettings difficulty;

	private float timeToArriveNote;

	public Config.enumDifficultySettings getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Config.enumDifficultySettings difficulty) {
		this.difficulty = difficulty;
	}

	public float getTimeToArriveNote() {
		return timeToArriveNote;
	}

	public void setTimeToArriveNote(float timeToArriveNote) {
		this.timeToArriveNote = timeToArriveNote;
	}

	public DifficultyConfiguration(Config.enumDifficultySettings difficulty) {
		// Writes through Config.preferences, so Config.LoadConfig must have run first; e.g. HARD
		// stores "HARD" under "Difficulty" and sets the time to 1.3.
		Config.setDifficultySetting("Difficulty", difficulty.name());
		this.difficulty = difficulty;
		switch (difficulty) {
		case EASY:
			timeToArriveNote = 1.8f;
			break;
		case NORMAL:
			timeToArriveNote = 1.4f;
			break;
		case HARD:
			timeToArriveNote = 1.3f;
			break;
		case LEGEND:
			timeToArriveNote = 1.3f;
			break;
		default:
			break;
		}
	}
}
