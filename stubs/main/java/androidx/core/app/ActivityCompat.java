/*
 * Stand-in for ActivityCompat of androidx.core, an AAR that Maven cannot compile against. It hands
 * permission requests on to the activity, whose onRequestPermissionsResult gets the answer.
 */
package androidx.core.app;

import android.app.Activity;

import androidx.annotation.NonNull;

public class ActivityCompat {
	public interface OnRequestPermissionsResultCallback {
		void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
	}

	public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
