package listeners;

import android.content.DialogInterface;

import java.io.File;

import app.camera.settings.PermissionDialogFragment;
import app.photo.PhotoViewerFragment;
import app.video.VideoPagerFragment;

/**
 * The R8-merged positive-button listener of the confirm dialogs, by kind: 2 deletes the photo the
 * PhotoViewerFragment shows, 4 runs the PermissionDialogFragment's callback, 6 deletes the video
 * the VideoPagerFragment shows.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                PhotoViewerFragment fragment = (PhotoViewerFragment) target;
                int index = fragment.viewPager.getCurrentItem();
                File file = fragment.photoFiles.remove(index);
                file.delete();
                fragment.adapter.notifyItemRemoved(index);
                break;
            }
            case 4: {
                PermissionDialogFragment fragment = (PermissionDialogFragment) target;
                if (fragment.callback != null) {
                    fragment.callback.onConfirm();
                }
                break;
            }
            default: {
                VideoPagerFragment fragment = (VideoPagerFragment) target;
                int index = fragment.viewPager.getCurrentItem();
                File file = fragment.files.remove(index);
                file.delete();
                fragment.adapter.notifyItemRemoved(index);
                break;
            }
        }
    }
}
