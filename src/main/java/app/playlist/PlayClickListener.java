/*
 * Handles a tap on a playlist row's play icon, mirroring the pause listener. For the row that is
 * currently playing, it sends a play frame to the device and shows the pause icon while the GIF
 * animates.
 */
package app.playlist;

import android.view.View;
import android.widget.ImageView;

import com.cunoraz.gifview.library.GifView;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

import device.session.DeviceCommander;

public final class PlayClickListener implements View.OnClickListener {
    /**
     * owner.itemListener is cast to WldyPlayerListFragment in onClick, so the adapter must be
     * wired to that fragment.
     */
    public final PlayerListAdapter2 owner;
    public final PlayerListModel model;

    public final ImageView playIcon;
    public final ImageView pauseIcon;
    public final GifView gifView;
    public PlayClickListener(PlayerListAdapter2 owner, PlayerListModel model, ImageView playIcon, ImageView pauseIcon, GifView gifView) {
        this.owner = owner;
        this.model = model;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;

        this.gifView = gifView;
    }
    @Override
    public final void onClick(View view) {


        int playingIndex = model.position;
        int painterIndex = model.playingPosition;
        // Only the playing row reacts; the icons changed below are the ones captured when the row
        // was bound.
        if (playingIndex == painterIndex) {
            DeviceCommander deviceCommander = ((WldyPlayerListFragment) this.owner.itemListener).playerService;

            // send the play command (3)
            deviceCommander.sendFrame(deviceCommander.buildFrame(new byte[]{Integer.valueOf(3).byteValue()}, new byte[]{Integer.valueOf(0).byteValue()}));
            playIcon.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.VISIBLE);
            gifView.play();
        }
    }
}
