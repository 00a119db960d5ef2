package com.gallenor;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.math.Vector2;
import com.selrotra.guitarlegend.DesktopLauncher;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the real desktop game (the launcher as its platform handler) in a window on a thread of
 * its own, and runs test code on its render thread. Surefire gives every test class a new JVM and
 * a working folder of its own under target/, so each class starts from fresh progress.
 */
public final class GameHarness {
	public static DesktopLauncher launcher;
	public static MyGame game;
	private static Thread renderThread;

	private GameHarness() {
	}

	/** Starts the game as DesktopLauncher.main does and waits until the main menu shows. */
	public static MyGame start() {
		for (String saved : new String[] { "data", "prefs" })
			new FileHandle(saved).deleteDirectory();
		launcher = new DesktopLauncher();
		game = new MyGame(DesktopLauncher.PREFERENCES, launcher, "en", 600, 1024, 0, launcher);
		launcher.game = game;
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(600, 1024);
		config.setResizable(false);
		config.setPreferencesConfig("prefs", Files.FileType.Local);
		renderThread = new Thread(() -> new Lwjgl3Application(game, config), "game");
		renderThread.setDaemon(true);
		renderThread.start();
		waitFor(() -> game.actualScreen == MyGame.Screens.MENU && game.refToScreenActual != null, 120);
		return game;
	}

	/** Runs the call on the render thread and returns its result. */
	public static <T> T onRender(Callable<T> call) {
		if (Thread.currentThread() == renderThread) {
			try {
				return call.call();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(60, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the code on the render thread and waits for it. */
	public static void run(Runnable code) {
		onRender(() -> {
			code.run();
			return null;
		});
	}

	/** Waits until the condition, read on the render thread, holds. */
	public static void waitFor(BooleanSupplier condition, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			if (Gdx.app != null && onRender(condition::getAsBoolean))
				return;
			sleep(100);
		}
		throw new AssertionError("condition not reached in " + seconds + " s, screen " + game.actualScreen);
	}

	/** Waits until the given screen is the game's current one. */
	public static void waitForScreen(MyGame.Screens screen) {
		waitFor(() -> game.actualScreen == screen && game.refToScreenActual != null, 60);
	}

	/** Touches the actor at its centre as a finger would: touch down, then up. */
	public static void click(Actor actor) {
		run(() -> {
			Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
				InputEvent event = new InputEvent();
				event.setType(type);
				event.setStage(actor.getStage());
				event.setStageX(p.x);
				event.setStageY(p.y);
				event.setPointer(0);
				event.setButton(0);
				actor.fire(event);
			}
		});
	}

	/** Reads a field of the object or of one of its classes, private ones too. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}

	/** Clicks the named actor field of the current screen, then waits for the given screen. */
	public static void clickAndWait(String button, MyGame.Screens next) {
		click(field(game.refToScreenActual, button));
		waitForScreen(next);
	}

	/**
	 * Main menu -> Classic -> the difficulty's button -> the song list, where the track-th song is
	 * touched; waits for its game and gives the list's rows.
	 */
	public static List<?> playClassic(String difficulty, int track) {
		clickAndWait("btnPlay", MyGame.Screens.MODE_SELECTION);
		clickAndWait("btnClassic", MyGame.Screens.DIFFICULTY_SELECT_CLASSIC);
		clickAndWait(difficulty, MyGame.Screens.MUSIC_SELECT);
		List<?> rows = onRender(() -> field(game.refToScreenActual, "uiElements"));
		click((Actor) rows.get(track));
		waitForScreen(MyGame.Screens.GAME);
		return rows;
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
