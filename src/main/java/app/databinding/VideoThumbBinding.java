/*
 * Binds a video thumbnail cell: the thumbnail image gets a click listener on the full rebind, and
 * a click replaces the camera_container fragment with a VideoPlayFragment for this cell's URL and
 * index. The adapter, index and URL are stored by their setters, each marking its own dirty bit,
 * but executeBindings acts only on the full-rebind bit 0x8 because all three values are read at
 * click time. The click goes through the adapter's fragment and that fragment's parent fragment
 * manager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.listener.ClickListener;
import app.video.VideoPlayFragment;
import app.video.VideoThumbAdapter;

import com.prinefen.middle.R;

public class VideoThumbBinding extends VideoThumbLayoutBase implements ClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // thumbnail_container and iv_video take slots 2 and 3; slot 0 is the root and slot 1 the
        // tagged thumbnail view, so mapBindings is asked for four slots.
        sViewsWithIds.put(R.id.thumbnail_container, 2);
        sViewsWithIds.put(R.id.iv_video, 3);
    }

    // dirty flags: 0x1 videoItem, 0x2 index, 0x4 videoUrl, 0x8 everything
    public long dirtyFlags;

    public VideoThumbBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private VideoThumbBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, /* fieldCount= */0, (ImageView)bindings[1], (ImageView)bindings[3], (ConstraintLayout)bindings[2]);
        dirtyFlags = -1;
        this.thumbnailView.setTag(null);
        ((ConstraintLayout)bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, 1);
        invalidateAll();
    }

    public final ClickListener mCallback4;

    @Override
    public final void onViewClick(int sourceId , View mview) {
        // Captures the current index, adapter and URL at click time; if setIndex or setVideoUrl
        // was never called, the null is passed to VideoPlayFragment as it is.
        Integer index = mIndex;
        VideoThumbAdapter videoItem = mVideoItem;
        String videoUrl = mVideoUrl;
        boolean videoItemJavaLangObjectNull = false;

        videoItemJavaLangObjectNull = (videoItem) != (null);
        // Without an adapter the click does nothing; with one, its fragment's parent fragment
        // manager swaps the camera_container content, and commit only schedules that transaction.
        if (videoItemJavaLangObjectNull) {
            FragmentManager fm = videoItem.fragment.getParentFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            VideoPlayFragment newFragment = new VideoPlayFragment(videoUrl, index);

            transaction.replace(R.id.camera_container, newFragment);
            transaction.commit();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Setting the adapter, index or URL marks 0x1, 0x2 or 0x4, none of which is tested here,
        // so those rebinds leave the views as they are; only 0x8 from invalidateAll installs the
        // listener.
        if ((dirtyFlags & 0x8L) != 0) {
            this.thumbnailView.setOnClickListener(mCallback4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 30, 1 and 40 select index, adapter and URL; other ids return false.
        if (30 == variableId) {
            setIndex((Integer) variable);
        }
        else if (1 == variableId) {
            setVideoItem((VideoThumbAdapter) variable);
        }
        else if (40 == variableId) {
            setVideoUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIndex(Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setVideoItem(VideoThumbAdapter VideoItem) {
        this.mVideoItem = VideoItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVideoUrl(String VideoUrl) {
        this.mVideoUrl = VideoUrl;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
