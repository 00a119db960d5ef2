/*
 * Reads a language file named data/languages/lang-<code>.xml, so "es" opens lang-es.xml, and
 * stores each label element's name and value in a Hashtable. Lookups by key return an empty string
 * for any key that is missing. Callers clear the table with unloadLanguage and then call
 * loadLanguage again to switch languages.
 */
package com.gallenor.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.Hashtable;

public class LanguageXMLReader {

	private String actualLang;
	private String langDir = "data/languages/";
	private String langFilePrefix = "lang-";
	private String langFileSuffix = ".xml";
	private Hashtable<String, String> languageStrings = new Hashtable<String, String>();

	public void loadLanguage(String lang) {
		try {
			// Set before parsing, so read(lang, id) accepts this language even when the file then
			// fails to load.
			actualLang = lang;
			long start = System.currentTimeMillis();
			Gdx.app.log("TIME", "starting read lang string");
			FileHandle langFile = Gdx.files.internal(langDir + langFilePrefix + lang + langFileSuffix);
			XmlReader reader = new XmlReader();
			XmlReader.Element xml = reader.parse(langFile);
			@SuppressWarnings("rawtypes")
			Array labels = xml.getChildrenByName("label");
			for (int i = 0; i < labels.size; i++) {
				XmlReader.Element o = (XmlReader.Element) labels.get(i);
				// The map is not cleared here, so keys from an earlier load stay unless
				// unloadLanguage runs first, and a duplicate name keeps the last value.
				languageStrings.put(o.getAttribute("name"), o.getAttribute("value"));
			}
			long time = System.currentTimeMillis() - start;
			Gdx.app.log("TIME", "lang string readed in " + Long.toString(time) + "ms");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unloadLanguage() {
		languageStrings.clear();
	}

	public String read(String lang, String id) {
		// Only the language passed last to loadLanguage is held, so any other language gets an
		// empty string.
		if (!actualLang.equals(lang)) {
			Gdx.app.error("LANG", "Language not loaded " + lang);
			return "";
		}
		String ret = languageStrings.get(id);
		return ret == null ? "" : ret;
	}

	public String read(String id) {
		String ret = languageStrings.get(id);
		return ret == null ? "" : ret;
	}

}
