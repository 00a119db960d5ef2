package com.selrotra.guitarlegend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.localsongs.SearchLocalSongsThread;

import java.util.Locale;

/**
 * Android start: the activity running MyGame at the display's size, with a banner on top and an
 * interstitial after each result screen. It is also the platform side the game asks for its
 * services; those with no client here write a log line.
 */
public class AndroidLauncher extends AndroidApplication implements PlatformServices {
	public static final String PREFERENCES = "guitarlegend";
	/** Test ad units: AdsUtilities also asks for test ads. */
	static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
	static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
	static final boolean ADS_TESTING = true;
	static final int REQUEST_FILE = 113;
	private static final String TAG = "AndroidLauncher";
	public MyGame game;
	AdsUtilities ads;
	PermissionRequestDialog permissionDialog;
	private boolean mainMenuShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics display = getResources().getDisplayMetrics();
		game = new MyGame(PREFERENCES, this, Locale.getDefault().getLanguage(), display.widthPixels, display.heightPixels, 0, this);
		initialize(game, new AndroidApplicationConfiguration());
		// Screen.keyDown handles BACK itself.
		Gdx.input.setCatchKey(Keys.BACK, true);

		ads = new AdsUtilities(this, ADS_TESTING);
		ads.InitAds();
		// The game keeps the top strip of its screens for the banner.
		ads.CreateBanner(BANNER_ID, true);
		ads.LoadInterstitial(INTERSTITIAL_ID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ads.onResume();
	}

	@Override
	protected void onPause() {
		ads.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ads.onDestroy();
		super.onDestroy();
	}

	@Override
	public void log(String message) {
		Log.i(TAG, message);
	}

	@Override
	public void afterFirstLoading() {
		// Called every frame once the first load is done: the main menu is opened only once.
		if (!mainMenuShown) {
			mainMenuShown = true;
			Gdx.app.postRunnable(game::showMainMenu);
		}
	}

	@Override
	public void onGameOver() {
		showInterstitialThenButtons();
	}

	@Override
	public void onLevelWin() {
		showInterstitialThenButtons();
	}

	/**
	 * The result screen's buttons come after the interstitial closes. With no interstitial loaded,
	 * or ads off (then AdsUtilities calls nothing back), they come at once.
	 */
	private void showInterstitialThenButtons() {
		if (ads.IsInterstitialLoaded(INTERSTITIAL_ID)) {
			ads.ShowInterstitial(INTERSTITIAL_ID, new AdCallback() {
				@Override
				public void OnRewardedEarned() {
				}

				@Override
				public void OnRewardedDeclined() {
				}

				@Override
				public void OnContinueWithFlow() {
					Gdx.app.postRunnable(game::showButtons);
					ads.LoadInterstitial(INTERSTITIAL_ID);
				}
			});
		} else {
			Gdx.app.postRunnable(game::showButtons);
			ads.LoadInterstitial(INTERSTITIAL_ID);
		}
	}

	@Override
	public void showBanner(boolean show) {
		if (show) {
			ads.ShowBanner(BANNER_ID);
		} else {
			ads.HideBanner();
		}
	}

	@Override
	public void hideBanner() {
		ads.HideBanner();
	}

	@Override
	public void showToast(final String message) {
		runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
	}

	@Override
	public void vibrate(long miliseconds) {
		Gdx.input.vibrate((int) miliseconds);
	}

	@Override
	public int getCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	@Override
	public void onExit() {
		finish();
	}

	@Override
	public boolean sdPermissionGranted() {
		return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void cantAccessExternalStorage() {
		final String message = game.langMan.getString("cantAccessStorageInfo");
		final String granted = game.langMan.getString("canAccessStorageInfo");
		runOnUiThread(() -> {
			permissionDialog = new PermissionRequestDialog(this, message, true);
			permissionDialog.setActions(() -> showToast(granted), () -> log("Storage permission denied"));
			permissionDialog.show(getFragmentManager(), "storage");
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (permissionDialog != null) {
			permissionDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void showFileDialog() {
		runOnUiThread(() -> startActivityForResult(new Intent(this, FileChooserActivity.class)
				.putExtra(FileChooserActivity.SELECTION_MODE, SelectionMode.MODE_OPEN), REQUEST_FILE));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_FILE && resultCode == RESULT_OK) {
			final String path = data.getStringExtra(FileChooserActivity.RESULT_PATH);
			Gdx.app.postRunnable(() -> Config.actualSong = SearchLocalSongsThread.songOf(Gdx.files.absolute(path)));
		}
	}
}
