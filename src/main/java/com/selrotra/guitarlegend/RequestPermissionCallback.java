/*
 * Permission result listener that an activity can forward results to. For the storage request
 * code, it runs onAccept when the first result is granted and onCancel otherwise. Any other code
 * is ignored.
 */
package com.selrotra.guitarlegend;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class RequestPermissionCallback implements ActivityCompat.OnRequestPermissionsResultCallback {

    private Runnable onAccept;
    private Runnable onCancel;

    public RequestPermissionCallback(Runnable onAccept,Runnable onCancel)
    {
        this.onAccept = onAccept;
        this.onCancel = onCancel;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionRequestDialog.REQUEST_WRITE_STORAGE) {
            // An empty result array counts as a denial. A null action is skipped rather than run.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(onAccept != null)
                {
                    onAccept.run();
                }
            } else {
                if(onCancel != null)
                {
                    onCancel.run();
                }

            }
        }
    }
}
