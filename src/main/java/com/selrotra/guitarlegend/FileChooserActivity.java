package com.selrotra.guitarlegend;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * The file chooser for Add: lists the folders and mp3 files of a folder, from the external
 * storage's root, with ".." first for the parent. A folder opens on a tap; a file is returned as
 * RESULT_PATH, its absolute path. Only SelectionMode.MODE_OPEN is served.
 */
public class FileChooserActivity extends ListActivity {
	public static final String SELECTION_MODE = "SELECTION_MODE";
	public static final String RESULT_PATH = "RESULT_PATH";
	private File folder;
	private File[] entries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFolder(Environment.getExternalStorageDirectory());
	}

	private void showFolder(File folder) {
		this.folder = folder;
		entries = folder.listFiles(f -> f.isDirectory() || f.getName().toLowerCase().endsWith(".mp3"));
		if (entries == null) {
			entries = new File[0];
		}
		Arrays.sort(entries);
		String[] names = new String[entries.length + 1];
		names[0] = "..";
		for (int i = 0; i < entries.length; i++) {
			names[i + 1] = entries[i].isDirectory() ? entries[i].getName() + "/" : entries[i].getName();
		}
		setTitle(folder.getAbsolutePath());
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File chosen = position == 0 ? folder.getParentFile() : entries[position - 1];
		if (chosen == null) {
			return;
		}
		if (chosen.isDirectory()) {
			showFolder(chosen);
		} else {
			setResult(RESULT_OK, new Intent().putExtra(RESULT_PATH, chosen.getAbsolutePath()));
			finish();
		}
	}
}
