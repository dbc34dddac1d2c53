/*
 * Validates a rename typed into a MaterialDialog and, if it passes, starts the rename job in the
 * background. The checks run in order: length, special characters, then a duplicate check against
 * every name in the fragment's play-list adapter. Each failure shows a toast and leaves the dialog
 * open; only success dismisses it.
 */
package app.ui.playlist;

import android.content.Context;

import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayerListFragment;

import app.toast.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import concurrency.ExecutorHolder;


import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class RenameValidator implements Function1 {
    public final CoeusPlayerListFragment fragment;
    public final AtomicReference nameRef;
    public final Integer playerId;
    public final String name;
    public final MaterialDialog dialog;

    public RenameValidator(final CoeusPlayerListFragment fragment, final AtomicReference atomicReference, final Integer playerId, final String name, final MaterialDialog alert) {
        this.fragment = fragment;
        this.nameRef = atomicReference;
        this.playerId = playerId;
        this.name = name;
        this.dialog = alert;
    }

    @Override
    public final Object invoke(final Object o) {
        final CoeusPlayerListFragment fragment = this.fragment;
        final AtomicReference nameRef = this.nameRef;
        final Integer playerId = this.playerId;
        final String name = this.name;
        final MaterialDialog alert = this.dialog;
        // The name is whatever the input callback last stored in the shared reference.
        final String newName = (String) nameRef.get();
        Context context;
        int messageId;
        if (!AppUtils.isNameLengthValid(newName)) {
            context = fragment.getContext();
            messageId = R.string.matrix_cut_videoName_length;
        } else {
            // When special characters are found, control skips to the check_videoName toast below.
            if (!AppUtils.hasSpecialChars(newName)) {
                // 去掉".mp4"和"_PIC"后再比较是否重名
                String baseName = newName.replace(".mp4", "").replace("_PIC", "");
                List<PlayerListModel> players = fragment.getMPlayListAdapter().items;
                int size = players.size();
                boolean nameExists = false;
                // All items are compared, since the loop does not stop at the first match. For
                // example, a typed clip_PIC.mp4 and an existing clip.mp4 both reduce to clip, so
                // the rename is refused.
                for (int i = 0; i < size; i++) {
                    String playerName = players.get(i).name;
                    if (Objects.equals(baseName, playerName.replace(".mp4", "").replace("_PIC", ""))) {
                        nameExists = true;
                    }
                }
                if (nameExists) {
                    AppUtils.showCenteredToastResId(fragment.getContext(), R.string.tip_namerepeat, 0);
                    return null;
                }
                // The typed name fills PlayerItemTask's name slot and this validator's name field
                // fills its newName slot.
                ExecutorHolder.EXECUTOR.execute(new PlayerItemTask(fragment, playerId, newName, name));
                // The dialog closes as soon as the task is queued, not when encoding ends.
                alert.dismiss();
                return null;
            }
            context = fragment.getContext();
            messageId = R.string.matrix_cut_check_videoName;
        }
        // Both validation failures share this toast call, each with its own message.
        AppUtils.showCenteredToastResId(context, messageId, 1);
        return null;
    }
}
