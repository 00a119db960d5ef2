/*
 * Shows a non-cancelable alert dialog that either asks the user to allow both storage permissions
 * or just confirms a message, then runs an accept or cancel action. onCreateDialog picks the
 * builder from obtainAndroidPermission. In permission mode, "Allow" starts the system request, and
 * onRequestPermissionsResult runs the matching action and dismisses. Title, message and mode are
 * saved and restored across recreation, but the actions are not.
 */
package com.selrotra.guitarlegend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PermissionRequestDialog extends DialogFragment  {
    /**
     * Request code shared with RequestPermissionCallback. Both match results against it and ignore
     * any other code.
     */
    public static final int REQUEST_WRITE_STORAGE = 112;
    /**
     * No-op default, so the dialog can run its actions without null checks when setActions is
     * never called.
     */
    private Runnable EmptyAction = new Runnable() {
        @Override
        public void run() {

        }
    };
    private Runnable onAcceptAction = EmptyAction;
    private Runnable onCancelAction = EmptyAction;
    /**
     * Set only by the constructors and used only when the fragment is not yet added. It is null
     * after the framework recreates the dialog.
     */
    private final Activity activity;
    private String message;
    private String title;
    private boolean obtainAndroidPermission;
    private boolean precheck = true;

    /**
     * The framework builds the dialog this way when it restores it; onCreate takes back the title,
     * message and kind from the saved state. The actions are not kept and stay no-ops.
     */
    public PermissionRequestDialog() {
        this(null, "", "", true);
    }

    /**
     * Requests the permissions at once. The fragment is not added yet, so isAdded is false and the
     * request goes through this activity, which receives the result instead of this dialog.
     */
    public PermissionRequestDialog(Activity activity, Runnable onAccept, Runnable onCancel) {
        this.activity = activity;
        this.message = "";
        this.title = "";
        this.obtainAndroidPermission = true;
        this.onAcceptAction = onAccept;
        this.onCancelAction = onCancel;
        obtainExternalWritePermission();
    }

    public PermissionRequestDialog(Activity activity, String title, String message, boolean obtainAndroidPermission) {
        this.message = message;
        this.obtainAndroidPermission = obtainAndroidPermission;
        this.title = title;
        this.activity = activity;
    }

    /**
     * Uses a fixed default title instead of taking one from the caller.
     */
    public PermissionRequestDialog(Activity activity,String message, boolean obtainAndroidPermission) {
        this.message = message;
        this.obtainAndroidPermission = obtainAndroidPermission;
        this.title = "Permision request";
        this.activity = activity;
    }

    /**
     * Must be called before the user answers, and again after recreation, because the actions are
     * not saved.
     */
    public void setActions(Runnable onAccept, Runnable onCancel)
    {
        this.onAcceptAction = onAccept;
        this.onCancelAction = onCancel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation. The keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            obtainAndroidPermission = savedInstanceState.getBoolean("obtainAndroidPermission");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putBoolean("obtainAndroidPermission", obtainAndroidPermission);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (obtainAndroidPermission) {
            return buildPermissionRequestDialog();
        } else {
            return buildConfirmationDialog();
        }
    }

    private Dialog buildPermissionRequestDialog() {
        // Uses getActivity rather than the activity field, so building also works after a restore,
        // when the field is null.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);

        // setCancelable(false) makes back presses and outside touches leave the dialog open, so
        // only a button or the permission result ends it.
        builder.setMessage(message)
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Does not dismiss here. The dialog stays open until
                        // onRequestPermissionsResult handles the answer.
                        obtainExternalWritePermission();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The cancel action runs before dismiss, while the fragment is still
                        // attached.
                        onCancelAction.run();
                        dismiss();
                    }
                })
                .setTitle(title)
                .setCancelable(false);

        return builder.create();
    }

    private Dialog buildConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);

        builder.setMessage(message)
                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onAcceptAction.run();
                        dismiss();
                    }
                })
                .setTitle(title)
                .setCancelable(false);

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes pass through untouched.
        if (requestCode == REQUEST_WRITE_STORAGE) {

            // Only the first entry is tested, which is WRITE_EXTERNAL_STORAGE in request order. So
            // {GRANTED, DENIED} counts as accepted, and an empty array counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onAcceptAction.run();
                dismiss();
            } else {
                onCancelAction.run();
                dismiss();
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void obtainExternalWritePermission()
    {
        // Both storage permissions are requested under one request code. A shown dialog asks
        // itself, so that the result comes back to it and not to the activity.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        // Once the dialog is added, the fragment's own request routes the result to this dialog's
        // onRequestPermissionsResult.
        if (isAdded()) {
            requestPermissions(permissions, REQUEST_WRITE_STORAGE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_WRITE_STORAGE);
        }
    }
}
