/*
 * Runs the Android launcher activity under Robolectric and checks its platform jobs: banner
 * visibility, the single main menu request, the interstitial at game over, rewarded videos, the
 * storage permission dialog, the file chooser and toasts. No render thread runs, so whatever the
 * launcher adds to getRunnables waits until runRenderThread runs it. Work posted to the main
 * looper likewise waits until idle runs it. Each test gets a fresh activity from start, while
 * MyGame.instance and Config stay static state shared with the game.
 */
package com.selrotra.guitarlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import com.badlogic.gdx.utils.Array;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.engine.LanguageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Android start under Robolectric: the activity starts (no GL surface, so MyGame.create is not
 * called) and its platform jobs are driven as the game calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	private ActivityController<AndroidLauncher> controller;
	private AndroidLauncher launcher;

	@Before
	public void start() {
		// setup takes the activity through create, start and resume, so its views and the game
		// exist before each test.
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
	}

	/** Runs what was posted to the render thread, which does not run here. */
	private void runRenderThread() {
		// The list is copied and cleared before running, so runnables that post more runnables
		// leave them for a later call instead of changing the list being looped over.
		Array<Runnable> posted = new Array<Runnable>(launcher.getRunnables());
		launcher.getRunnables().clear();
		for (Runnable runnable : posted) {
			runnable.run();
		}
	}

	private static void idle() {
		// Robolectric's paused main looper holds posted work; idle runs everything due now, such
		// as showing dialogs and toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsTheGameWithItsHandlerAndShowsTheBannerOnlyWhenAsked() {
		assertSame(launcher.game, MyGame.instance);
		assertSame(launcher, MyGame.instance.activityHandler);
		View banner = launcher.ads.adBannerView;
		assertEquals(View.GONE, banner.getVisibility());
		launcher.showBanner(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		launcher.showBanner(false);
		assertEquals(View.GONE, banner.getVisibility());

		// afterFirstLoading comes every frame; the main menu is asked for once.
		launcher.afterFirstLoading();
		// A second call still leaves one runnable, so the main menu request is posted only on the
		// first call.
		launcher.afterFirstLoading();
		assertEquals(1, launcher.getRunnables().size);
	}

	@Test
	public void gameOverShowsTheInterstitialThenTheGamesButtons() {
		final boolean[] buttonsShown = { false };
		// The game is replaced by a subclass that only records the showButtons call.
		launcher.game = new MyGame(AndroidLauncher.PREFERENCES, launcher, "en", 600, 1024, 0, launcher) {
			@Override
			public boolean showButtons() {
				buttonsShown[0] = true;
				return true;
			}
		};
		// The stub InterstitialAd reports loaded as soon as loadAd runs.
		assertTrue(launcher.ads.IsInterstitialLoaded(AndroidLauncher.INTERSTITIAL_ID));
		launcher.onGameOver();
		// The launcher does not call showButtons itself; it posts it for the render thread, so it
		// runs only in runRenderThread.
		assertFalse(buttonsShown[0]);
		runRenderThread();
		assertTrue(buttonsShown[0]);
		// The next interstitial is loaded for the next result screen.
		assertTrue(launcher.ads.IsInterstitialLoaded(AndroidLauncher.INTERSTITIAL_ID));
	}

	@Test
	public void rewardedVideoReportsEarnedThenContinueAndWithNothingLoadedShowsAToast() {
		final List<String> events = new ArrayList<String>();
		AdCallback callback = new AdCallback() {
			@Override
			public void OnRewardedEarned() {
				events.add("earned");
			}

			@Override
			public void OnRewardedDeclined() {
				events.add("declined");
			}

			@Override
			public void OnContinueWithFlow() {
				events.add("continue");
			}
		};
		launcher.ads.LoadRewardedVideo("reward");
		// With a video loaded, showing it reports the reward and then continue, in that order, and
		// no decline.
		launcher.ads.ShowRewardedVideo("reward", callback);
		assertEquals(List.of("earned", "continue"), events);

		// The first show used the video up, so a second show adds no events and only shows the
		// toast.
		launcher.ads.ShowRewardedVideo("reward", callback);
		assertEquals(2, events.size());
		assertEquals("We are loading the reward, try in a few seconds again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storageDialogAllowRequestsThePermissionAndItsResultRunsAcceptOrCancelAlsoAfterARestore() {
		launcher.game.langMan = new LanguageManager("en");
		// Two rounds: both permissions granted, then both denied.
		int[][] results = { { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED },
				{ PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED } };
		for (int[] result : results) {
			launcher.cantAccessExternalStorage();
			idle();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("No access to storage", shadowOf(dialog).getMessage());
			// Allow asks the system for the permission, which Robolectric records as an activity
			// started for a result.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();

			// The toast count is taken before the answer, so a toast for a granted permission is
			// counted on its own.
			int toasts = ShadowToast.shownToastCount();
			answerPermissionRequest(result);
			// Accept tells the player with a toast; cancel only closes the dialog.
			boolean granted = result[0] == PackageManager.PERMISSION_GRANTED;
			assertEquals(granted ? toasts + 1 : toasts, ShadowToast.shownToastCount());
			if (granted) {
				assertEquals("Storage access granted", ShadowToast.getTextOfLatestToast());
			}
			assertFalse(dialog.isShowing());
		}

		// The activity is recreated with the dialog up: the dialog comes back, and Allow still ends it.
		launcher.cantAccessExternalStorage();
		idle();
		// recreate destroys and rebuilds the activity, so the launcher field has to be read again.
		controller.recreate();
		launcher = controller.get();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("No access to storage", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The permission answer goes to the new activity, which still has to close the restored
		// dialog.
		answerPermissionRequest(results[0]);
		assertFalse(dialog.isShowing());
	}

	/** Answers the storage request as the system's permission screen does. */
	private void answerPermissionRequest(int[] result) {
		// Activity.requestPermissions is recorded as an activity started for a result, carrying
		// the permission names in an extra and the request code.
		ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(PermissionRequestDialog.REQUEST_WRITE_STORAGE, request.requestCode);
		String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		// The answer sends the requested names back with one result code per name, the form in
		// which the platform passes it on to onRequestPermissionsResult.
		shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, result));
		idle();
	}

	@Test
	public void chosenFileBecomesTheActualSong() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Music");
		// The chooser lists real files, so the folder and an empty mp3 are created first.
		folder.mkdirs();
		File song = new File(folder, "A very long song title.mp3");
		song.createNewFile();

		launcher.showFileDialog();
		ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(SelectionMode.MODE_OPEN, started.intent.getIntExtra(FileChooserActivity.SELECTION_MODE, -1));
		FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, started.intent).setup().get();
		// Folder entries are listed with a trailing slash; picking the folder opens it, and
		// picking the file ends the chooser.
		pick(chooser, "Music/");
		pick(chooser, song.getName());
		assertTrue(chooser.isFinishing());

		// The chooser's result is handed to the launcher as the system would, and the song change
		// runs in the posted runnables, so runRenderThread has to follow.
		shadowOf(launcher).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		runRenderThread();
		assertEquals(Config.SONGS.SELECTEDSONG, Config.actualSong.id);
		// The stored name is not the file name: from A very long song title.mp3 it keeps A very
		// long song, while the path keeps the whole name.
		assertEquals("A very long song", Config.actualSong.name);
		assertEquals(song.getAbsolutePath(), Config.actualSong.path);
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
	}

	@SuppressWarnings("unchecked")
	private static void pick(FileChooserActivity chooser, String name) {
		// The row's position comes from the adapter's shown text; performItemClick at that
		// position stands for a touch on that row.
		int position = ((ArrayAdapter<String>) chooser.getListAdapter()).getPosition(name);
		chooser.getListView().performItemClick(null, position, position);
	}

	@Test
	public void showToastShowsAToast() {
		launcher.showToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}
}
