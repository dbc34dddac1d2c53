/*
 * Abstract binding that keeps references to a layout's controls container and VideoView and
 * declares an activity variable, which a subclass sets through setActivity. The constructor
 * forwards the base arguments to ViewDataBinding and stores controlsLayout and videoView.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.ui.platform.coeus.activity.VideoPlayActivity;

public abstract class VideoPlayBinding2 extends ViewDataBinding {

    public final LinearLayout controlsLayout;

    public final VideoView videoView;

    public VideoPlayActivity activity;

    public VideoPlayBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout logoLayout, LinearLayout controlsLayout, VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlsLayout = controlsLayout;
        this.videoView = videoView;
    }

    public abstract void setActivity(VideoPlayActivity activity);
}
