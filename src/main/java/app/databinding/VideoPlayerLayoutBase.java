package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.video.VideoPlayFragment;

/**
 * Base of the fragment_video_play binding: the button back to the video pager and the player.
 */
public abstract class VideoPlayerLayoutBase extends ViewDataBinding {

    public final ImageButton actionButton;

    public final ConstraintLayout playerLayout;

    public final LinearLayout controlsLayout;

    public final VideoView videoView;

    public VideoPlayFragment mPlayerHost;

    public VideoPlayerLayoutBase(Object bindingComponent, View root, int localFieldCount, ImageButton actionButton,
            ConstraintLayout playerLayout, LinearLayout controlsLayout, VideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.playerLayout = playerLayout;
        this.controlsLayout = controlsLayout;
        this.videoView = videoView;
    }

    public abstract void setPlayerHost(VideoPlayFragment playerHost);
}
