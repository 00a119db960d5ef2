package com.gallenor.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.gallenor.GameHarness;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Reaches the screens' private actors and records what the desktop platform handler logs. */
final class ScreenAccess {
	static final List<String> logged = new CopyOnWriteArrayList<>();

	private ScreenAccess() {
	}

	/**
	 * Records every info log line from now on: the launcher logs the platform calls it gets, and
	 * the game logs nothing unless in debug.
	 */
	static void recordLog() {
		GameHarness.run(() -> {
			Gdx.app.setLogLevel(Application.LOG_INFO);
			Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
				@Override
				public void log(String tag, String message) {
					logged.add(message);
					super.log(tag, message);
				}
			});
		});
	}

	/** The value of the named field, declared in the owner's class or a superclass. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		throw new AssertionError("no field " + name);
	}
}
