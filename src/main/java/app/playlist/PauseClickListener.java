/*
 * Handles a tap on a playlist row's pause icon. For the row that is currently playing, it sends a
 * pause frame to the device and switches the row to its paused look, with the play icon shown and
 * the GIF frozen.
 */
package app.playlist;

import android.view.View;
import android.widget.ImageView;

import com.cunoraz.gifview.library.GifView;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

import device.session.DeviceCommander;

public final class PauseClickListener implements View.OnClickListener {
    /**
     * owner.itemListener must be a WldyPlayerListFragment, because onClick casts it to reach
     * playerService.
     */
    public final  PlayerListAdapter2 owner;
    public final  PlayerListModel model;
    public final ImageView playIcon;
    public final ImageView pauseIcon;
    public final GifView gifView;

    public PauseClickListener(PlayerListAdapter2 owner, PlayerListModel model, ImageView playIcon, ImageView pauseIcon, GifView gifView) {
        this.owner = owner;
        this.model = model;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;

        this.gifView = gifView;
    }

    @Override
    public final void onClick(final View view) {

        int playingIndex = model.position;
        int painterIndex = model.playingPosition;
        // Taps on rows other than the playing one are ignored: no frame is sent and no view
        // changes.
        if (playingIndex == painterIndex) {
            DeviceCommander deviceCommander = ((WldyPlayerListFragment) this.owner.itemListener).playerService;

            // send the pause command (2)
            deviceCommander.sendFrame(deviceCommander.buildFrame(new byte[]{Integer.valueOf(2).byteValue()}, new byte[]{Integer.valueOf(0).byteValue()}));
            playIcon.setVisibility(View.VISIBLE);
            pauseIcon.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            gifView.pause();
        }
    }
}
