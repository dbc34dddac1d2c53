/*
 * Click listener that holds a target and a payload and acts by kind. Kind 0 hands an upload task
 * to the upload adapter's listener, kind 1 sends a play request for a player list entry to the
 * device, and any other kind selects the clicked row in a spinner list. Target and payload are
 * cast per kind, so the pair passed to the constructor must match the kind.
 */
package app.playlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

import app.toast.AppUtils;

import app.upload.UploadTask;

import device.session.DeviceCommander;

import com.skydoves.powerspinner.DefaultSpinnerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ClickHandler(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MatrixUploadAdapter adapter = (MatrixUploadAdapter) this.target;
                UploadTask model = (UploadTask) this.payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                // Has the same effect as the lambda that MatrixUploadAdapter sets on its rows.
                adapter.listener.onItemClick(model);
                return;
            }
            case 1: {
                PlayerListAdapter2 playerAdapter = (PlayerListAdapter2) this.target;
                PlayerListModel player = (PlayerListModel) this.payload;
                PlayerListAdapter2.ItemListener itemListener = playerAdapter.itemListener;
                boolean selectionMode = playerAdapter.selectionMode;
                // The adapter's listener must be this fragment type, because its playerService is
                // needed below. Any other type throws ClassCastException.
                WldyPlayerListFragment playerListFragment = (WldyPlayerListFragment) itemListener;
                Objects.requireNonNull(playerListFragment);
                // Clicks that come too quickly one after another send nothing, and neither does
                // any click while the adapter is in selection mode.
                if (AppUtils.isRapidClick() || selectionMode) return;
                DeviceCommander deviceCommander = playerListFragment.playerService;
                String fileName = player.fileName;
                Objects.requireNonNull(deviceCommander);
                // One-byte command of value 32, passed to buildFrame together with the encoded
                // file name.
                byte[] deviceBleCmd = {Integer.valueOf(32).byteValue()};
                byte[] dataString;
                try {
                    // File names are encoded as GBK bytes. If that charset is unavailable, the
                    // frame is built with an empty data part.
                    dataString = fileName.getBytes("gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    dataString = new byte[0];
                }
                // buildFrame combines the command bytes and data bytes into a string frame, which
                // sendFrame then sends.
                String frame = deviceCommander.buildFrame(deviceBleCmd, dataString);
                deviceCommander.sendFrame(frame);
                return;
            }
            default: {
                RecyclerView.ViewHolder holder = (DefaultSpinnerAdapter.DefaultSpinnerViewHolder) this.target;
                DefaultSpinnerAdapter listAdapter = (DefaultSpinnerAdapter) this.payload;
                Intrinsics.checkNotNullParameter(holder, "$this_apply");
                Intrinsics.checkNotNullParameter(listAdapter, "this$0");
                // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder
                // has no current adapter position, for example while it is being removed. That
                // case becomes null and the click is dropped.
                Integer valueOf = holder.getBindingAdapterPosition();
                if (valueOf.intValue() == -1) {
                    valueOf = null;
                }
                if (valueOf != null) {
                    listAdapter.notifyItemSelected(valueOf);
                    return;
                }
                return;
            }
        }
    }
}
