/*
 * Confirmation dialog that shows a message and leaves the OK choice to a DialogCallback supplied
 * by the caller. newInstance stores the message in the arguments bundle under messageKey and keeps
 * the callback in a field. onCreateDialog reads the message back with the same key, so both must
 * use that one key.
 */
package app.camera.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import listeners.DialogClickListener;
import app.settings.dialog.ButtonClickListener;

public class PermissionDialogFragment extends DialogFragment {

    public static final int DEFAULT_CODE;

    public String messageKey = "message";

    public DialogCallback callback;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Action for confirmation; the camera settings code supplies PermissionRequestCallback,
     * AppSettingsCallback or null.
     */
    public interface DialogCallback {
        void onConfirm();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        return new AlertDialog.Builder(activity)
                .setMessage(getArguments().getString(messageKey))
                .setPositiveButton(android.R.string.ok,
                        new DialogClickListener(this, 4))
                .setNegativeButton(android.R.string.cancel,
                        ButtonClickListener.DISMISS_WITH_VERSION)
                .create();
    }

    public static PermissionDialogFragment newInstance(String message,
                                                       DialogCallback callback) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        Bundle args = new Bundle();
        args.putString(fragment.messageKey, message);
        fragment.setArguments(args);
        // Only the message goes into the bundle; the callback exists only on the instance built
        // here.
        fragment.callback = callback;
        return fragment;
    }
}
