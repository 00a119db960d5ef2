package com.gallenor.screens;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Reaches the screens' private actors and records what the desktop platform handler prints. */
final class ScreenAccess {
	static final List<String> logged = new CopyOnWriteArrayList<>();

	private ScreenAccess() {
	}

	/**
	 * Records every line the launcher prints from now on: it prints the platform calls it gets,
	 * while the game logs nothing unless in debug.
	 */
	static void recordLog() {
		System.setOut(new PrintStream(System.out, true) {
			@Override
			public void println(String line) {
				if (line.startsWith("[DesktopLauncher] "))
					logged.add(line.substring("[DesktopLauncher] ".length()));
				super.println(line);
			}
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
