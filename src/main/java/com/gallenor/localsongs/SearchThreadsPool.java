/*
 * Runs a breadth-first search of a directory tree over at most maxElements worker threads. The run
 * loop takes the oldest path off a shared queue and starts a new SearchLocalSongsThread for it.
 * Each worker's jobComplete appends the subdirectories it found and lowers the active count. The
 * search ends when the queue is empty and no worker is active; the screen is then told, unless the
 * pool was interrupted. interrupt stops the loop and interrupts the live workers.
 */
package com.gallenor.localsongs;

import com.badlogic.gdx.Gdx;
import com.gallenor.Config;
import com.gallenor.game.data.classicmode.SongInfo;
import com.gallenor.screens.LocalMusicSelection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class SearchThreadsPool extends Thread {
	private boolean finishSearchingSongs;
	/**
	 * Raised before each worker starts and lowered in jobComplete, both under this object's lock.
	 */
	private int activeThreads = 0;
	private int maxElements;
	private ArrayList<SearchLocalSongsThread> threadsList;
	private LocalMusicSelection screen;
	private ArrayList<SongInfo> songs;
	private String path;
	private Vector<String> searchPaths;
	private boolean debugMode = false;

	public SearchThreadsPool(int max, ArrayList<SongInfo> songs,
			LocalMusicSelection screen, String startDirectory) {
		threadsList = new ArrayList<SearchLocalSongsThread>();

		maxElements = max;
		this.screen = screen;
		this.songs = songs;
		path = startDirectory;

		searchPaths = new Vector<String>();
		searchPaths.add(path);
	}

	/**
	 * Returns null when maxElements are in use and none has finished. A finished thread cannot start
	 * again, so a new one takes its place with the new path.
	 */
	private SearchLocalSongsThread createNewThread(String path) {

		SearchLocalSongsThread thread = null;

		// check if we can create a new thread
		if (threadsList.size() < maxElements) {
			thread = new SearchLocalSongsThread(path, songs, screen, this);
			threadsList.add(thread);
		} else {
			// maybe any thread it's free
			Iterator<SearchLocalSongsThread> it = threadsList.iterator();
			SearchLocalSongsThread currT = null;

			while (it.hasNext()) {
				currT = it.next();
				if (!currT.isAlive()) {
					thread = new SearchLocalSongsThread(path, songs, screen, this);
					// The dead thread's slot is reused, so the list never grows past maxElements.
					threadsList.set(threadsList.indexOf(currT), thread);
					break;
				}
			}
		}

		return thread;
	}

	@Override
	public void run() {

		String currPath = null;

		while (!finishSearchingSongs) {
			currPath = null;

			synchronized (searchPaths) {
				if (searchPaths.size() > 0) {
					currPath = searchPaths.get(0);

					searchPaths.remove(0);

					if (debugMode) {
						Gdx.app.log(getClass().getName(),
								"Adding new Search path at : " + currPath);
					}
				} else {
					// Both checks run under the searchPaths lock, and jobComplete adds paths
					// before lowering the count. So the loop cannot end while a finishing worker
					// still has paths to queue.
					if (allThreadsSleeping()) {
						finishSearchingSongs = true;
					}
				}
			}

			if (currPath != null) {
				SearchLocalSongsThread t = null;
				synchronized (threadsList) {
					// search for an available thread
					while (t == null) {
						t = createNewThread(currPath);
					}

					if (debugMode) {
						Gdx.app.log(getClass().getName(), "Starting new job");
					}
					// increase active thread count and start, under the lock jobComplete counts down with
					synchronized (this) {
						// Counted before start, so a worker that finishes at once cannot let the
						// loop see zero active threads while its job is pending.
						activeThreads++;
					}
					t.start();
					currPath = null;
				}
			}
		}

		if(!isInterrupted()){
			screen.searchFinished();
		}
	}

	private boolean allThreadsSleeping() {
		return activeThreads == 0;
	}

	public synchronized void jobComplete(SearchLocalSongsThread thread) {
		Vector<String> findedPaths = thread.getNewPathToSearh();

		if (Config.DEBUG) {
			Gdx.app.log(getClass().getName(), "Job completed");
		}

		if (findedPaths != null) {
			synchronized (searchPaths) {
				// Appended at the end, which keeps the queue in breadth-first order.
				searchPaths.addAll(findedPaths);
			}
		}

		activeThreads--;
	}

	@Override
	public void interrupt() {
		super.interrupt();

		// Ends the run loop; the interrupted flag set above then skips searchFinished.
		finishSearchingSongs = true;

		synchronized (threadsList) {
			for (SearchLocalSongsThread t : threadsList) {
				if (t.isAlive()) {
					t.interrupt();
				}
			}
		}
	}

}
