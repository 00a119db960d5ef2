/*
 * Builds scene2d scale and rotation actions for buttons, each call returning a new action from the
 * Actions factory methods.
 */
package com.gallenor.engine;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Action;

public class ButtonActions {
	public static Action getAction1() {
		// Grows to twice the size in 0.2 s, then shrinks to nothing in 0.15 s, 0.35 s in all.
		return sequence(scaleTo(2f, 2f, 0.2f), scaleTo(0f, 0f, 0.15f));
	}

	public static Action getAction2() {
		return sequence(scaleTo(2f, 2f, 0.2f), parallel(scaleTo(0f, 0f, 0.5f), rotateBy(700f, 0.5f)));
	}

	public static Action getAction3() {
		return sequence(scaleTo(0.5f, 0.5f, 0.1f), scaleTo(2f, 2f, 0.2f), scaleTo(0f, 0f, 0.15f));
	}
	public static Action getAction4(){
		return scaleTo(1.1f, 1.1f);
	}
	public static Action getBubbleEffect(){
		// One cycle lasts 0.25 × 5 + 0.15 = 1.4 s, and forever repeats it with no end.
		Action actionToRepeat=sequence(scaleTo(1.0f, 1.0f,0.25f),scaleTo(1.02f, 1.0f,0.25f),scaleTo(1.07f, 1.05f,0.25f),scaleTo(1.08f, 1.03f,0.15f),scaleTo(1.05f, 1.02f,0.25f),scaleTo(1.02f, 1.0f,0.25f));
		return forever(actionToRepeat);
	}
}
