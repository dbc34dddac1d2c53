package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.video.VideoThumbAdapter;

/**
 * Base of the item_video_imageview binding: one video thumbnail with its index, adapter and path.
 */
public abstract class VideoThumbLayoutBase extends ViewDataBinding {

    public final ImageView thumbnailView;

    public final ImageView videoIcon;

    public final ConstraintLayout thumbnailContainer;

    public Integer mIndex;

    public VideoThumbAdapter mVideoItem;

    public String mVideoUrl;

    public VideoThumbLayoutBase(Object bindingComponent, View root, int localFieldCount, ImageView thumbnailView, ImageView videoIcon, ConstraintLayout thumbnailContainer) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnailView = thumbnailView;
        this.videoIcon = videoIcon;
        this.thumbnailContainer = thumbnailContainer;
    }

    public abstract void setIndex(Integer index);

    public abstract void setVideoItem(VideoThumbAdapter videoItem);

    public abstract void setVideoUrl(String videoUrl);
}
