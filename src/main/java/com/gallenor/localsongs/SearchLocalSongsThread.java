/*
 * Scans one directory without descending into it. Subdirectories are recorded so the pool can hand
 * them to other threads, and mp3 files become song entries. Each new entry goes into the list
 * shared by all scan threads and is passed to the screen on the render thread. When the loop ends,
 * the thread reports to the pool through jobComplete, which collects the recorded subdirectories.
 * An interrupt stops the scan between files.
 */
package com.gallenor.localsongs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.gallenor.Config;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.screens.AbstractMusicListScreen;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Vector;

public class SearchLocalSongsThread extends Thread {
	private AbstractMusicListScreen parent;
	protected ArrayList<SongInfo> songsList;
	private String path;
	private SearchThreadsPool pool;
	/**
	 * Shared by every scan thread; counts the mp3 files seen.
	 */
	private static Integer totalSongs = new Integer(0);
	private Vector<String> newPathToSearch = null;

	public SearchLocalSongsThread(String pathToStart,
			ArrayList<SongInfo> songs, AbstractMusicListScreen parent,
			SearchThreadsPool pool) {
		this.path = pathToStart;
		songsList = songs;
		this.parent = parent;
		this.pool = pool;
		newPathToSearch = new Vector<String>();
	}

	public void searchLocalSongs(String path2) {

		int count = 1;

		File fileList = new File(path2);

		File[] files = fileList.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File file, String name) {

				// Directories pass so they can be queued; any other file must end in .mp3, in any
				// letter case.
				if (new File(file, name).isDirectory()&& !file.getPath().equals("tmp/")) {
					return true;
				}

				return name.toLowerCase().endsWith("." + "mp3");
			}
		});

		// register new jobs
		if (files != null) {

			for (int i = 0; i < files.length && !Thread.currentThread().isInterrupted(); i++) {
				File f = files[i];

				if (f.isDirectory()
						&& !Thread.currentThread().isInterrupted() && !f.getName().equals("tmp")) {
					// Not searched here; jobComplete moves these into the pool's queue.
					newPathToSearch.add(f.getAbsolutePath());
				} else {
					FileHandle file = Gdx.files.absolute(f.getAbsolutePath());
					// This check is case-sensitive, so only a lower-case mp3 extension makes an
					// entry.
					if (file.extension().equals("mp3")&& !Thread.currentThread().isInterrupted()) {
						totalSongs++;

						Gdx.app.log(getClass().getName(), "Song " + count++
								+ ": " + file.path());

						final SongInfo info = songOf(file);
						if(info.path.equals("tmp/")){
							return;
						}

						// checking if it does exist
						if (addNew(info)) {
							// postRunnable makes addSong run on the render thread, not on this
							// scan thread.
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									parent.addSong(info);
								}
							});
						}
					}
				}
			}
		}

		pool.jobComplete(this);
	}

	/**
	 * Adds the song unless the list has it. The scan threads share the list, so they take turns.
	 */
	private boolean addNew(SongInfo info) {
		synchronized (songsList) {
			// Duplicates are found with SongInfo's equals; add runs only when contains is false.
			return !songsList.contains(info) && songsList.add(info);
		}
	}

	/**
	 * The song entry of an mp3 file, as the search adds it; the file dialogs build theirs here too.
	 */
	public static SongInfo songOf(FileHandle file) {
		final SongInfo info = new SongInfo();

		// Song name is limited to 16 characters
		String name = file.nameWithoutExtension().substring(0,
				file.nameWithoutExtension().length() < Config.MAX_LENGHT_NAME ? file
						.nameWithoutExtension().length() : Config.MAX_LENGHT_NAME);

		info.name = name;
		info.code = name;

		info.path = file.path();
		info.id = Config.SONGS.SELECTEDSONG;
		return info;
	}

	@Override
	public void run() {
		searchLocalSongs(path);
	}

	public void reset(String path) {
		this.path = path;
		// jobComplete skips a null list, so a reset thread adds no paths.
		newPathToSearch = null;
	}

	public Vector<String> getNewPathToSearh() {
		return newPathToSearch;
	}

}
