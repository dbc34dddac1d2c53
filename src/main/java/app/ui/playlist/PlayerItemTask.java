/*
 * Background job that hands a player item to VideoEncoder. It builds the encoder on the fragment's
 * context, looks up the current device's ChipInfo through the shared MediaInfo, and starts
 * encodeVideo with the player id, that chip's resolution and the two names. encodeVideo also
 * receives an UploadCallback built around the fragment.
 */
package app.ui.playlist;

import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayerListFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.playlist.UploadCallback;

import app.di.component.AppConfig;
import app.di.component.ChipInfo;
import app.ffmpeg.VideoEncoder;

import state.AppContainer;

import app.upload.MediaInfo;

public final class PlayerItemTask implements Runnable {
    public final CoeusPlayerListFragment fragment;
    public final Integer playerId;
    public final String name;
    public final String newName;

    public PlayerItemTask(final CoeusPlayerListFragment fragment, final Integer playerId, final String name, final String newName) {
        this.fragment = fragment;
        this.playerId = playerId;
        this.name = name;
        this.newName = newName;
    }

    @Override
    public final void run() {
        final CoeusPlayerListFragment fragment = this.fragment;
        final Integer playerId = this.playerId;
        final String name = this.name;
        final String newName = this.newName;
        final VideoEncoder videoEncoder = new VideoEncoder(fragment.getContext());
        // mediaInfo must be set, and its model name must be a key in modelTypeByName. Otherwise chipInfo
        // is null and reading bitRate throws NullPointerException.
        final MediaInfo mediaInfo = AppContainer.AppHolder.INSTANCE.mediaInfo;
        // 码率取决于当前设备型号
        final ChipInfo chipInfo = AppConfig.modelTypeByName.get(mediaInfo.thumbnailPath);
        // name and newName are passed in field order; RenameValidator fills name with the typed
        // name and newName with its own name field.
        videoEncoder.encodeVideo(playerId, chipInfo.resolution, name, newName, new UploadCallback(fragment));
    }
}
