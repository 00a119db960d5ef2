package com.gallenor.engine;

import com.gallenor.Config;

public class LanguageManager {
	public static enum eLanguages {
		en, es, fr, it, de, ja, pt
	};

	private LanguageXMLReader languageReader;
	private volatile eLanguages language;

	public LanguageManager(String langName) {
		languageReader = new LanguageXMLReader();
		// The system language applies only until the user picks one. Unknown codes fall back to
		// English.
		if (!Config.isLangChangedByUser) {
			try {
				language = eLanguages.valueOf(langName);
			} catch (Exception e) {
				language = eLanguages.en;
			}
		} else {
			language = eLanguages.valueOf(Config.usedLanguage);
		}
		languageReader.loadLanguage(language.toString());
	}

	public void changeLaguage(String langName) {
		language = eLanguages.valueOf(langName);
		Config.usedLanguage = langName;
		Config.isLangChangedByUser = true;
		Config.save();
		// Strings are cleared at once and reloaded on another thread. Until that finishes,
		// getString returns "". One loader at a time clears and reads the latest language, so two
		// quick changes do not mix their strings.
		languageReader.unloadLanguage();
		new Thread() {
			public void run() {
				synchronized (languageReader) {
					languageReader.unloadLanguage();
					languageReader.loadLanguage(language.toString());
				}
			};
		}.start();

	}

	public String getResourceId(String key) {
		// Example: key "title" in Spanish gives "title-es".
		return key + "-" + language.toString();
	}

	public eLanguages getLenguage() {
		return language;
	}

	public String getString(String key) {
		return languageReader.read(key);
	}

	public String getString(String key, eLanguages lang) {
		return languageReader.read(lang.toString(), key);
	}

	@Deprecated
	public void setString(eLanguages lang, String key, String value) {
	}
}
