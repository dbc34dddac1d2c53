/*
 * Binds a video player layout whose only bound behaviour is its action button: on a full rebind
 * the button gets a click listener, and a click swaps the camera_container fragment for a
 * VideoPagerFragment opened at the player host's position. The host, a VideoPlayFragment, is held
 * in mPlayerHost and read only at click time, so setting it marks bit 0x1 without changing any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.listener.ClickListener;
import app.video.VideoPagerFragment;
import app.video.VideoPlayFragment;

import com.prinefen.middle.R;

public class VideoPlayerBinding extends VideoPlayerLayoutBase implements ClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 2 to 4; slot 0 is the root ConstraintLayout and slot 1 the tagged action
        // button, for five slots in total.
        sViewsWithIds.put(R.id.constraintLayout2, 2);
        sViewsWithIds.put(R.id.vv_paly, 3);
        sViewsWithIds.put(R.id.constraintLayout, 4);
    }

    // dirty flags: 0x1 playerHost, 0x2 everything
    public long dirtyFlags;

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the action button and slot 3 the VideoView.
        super(bindingComponent, root, /* fieldCount= */0, (ImageButton)bindings[1], (ConstraintLayout)bindings[4], (LinearLayout)bindings[2], (VideoView)bindings[3]);
        dirtyFlags = -1;
        this.actionButton.setTag(null);
        ((ConstraintLayout)bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 1);
        invalidateAll();
    }

    public final ClickListener mCallback2;

    @Override
    public final void onViewClick(int sourceId , View mview) {
        VideoPlayFragment playerHost = mPlayerHost;
        boolean playerHostJavaLangObjectNull = false;

        // A null host makes the click a no-op. Otherwise the host activity's fragment manager
        // replaces whatever sits in camera_container with a pager starting at the host's position;
        // commit schedules the swap rather than running it at once.
        playerHostJavaLangObjectNull = (playerHost) != (null);
        if (playerHostJavaLangObjectNull) {
            FragmentManager fm = playerHost.getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            VideoPagerFragment pagerFragment = new VideoPagerFragment(playerHost.position);
            transaction.replace(R.id.camera_container, pagerFragment);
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
        // Only the full-rebind bit 0x2 from invalidateAll installs the listener; a setPlayerHost
        // rebind carries only 0x1 and touches no view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mCallback2);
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
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the player host; any other id returns false.
        if (1 == variableId) {
            setPlayerHost((VideoPlayFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerHost(VideoPlayFragment PlayerHost) {
        this.mPlayerHost = PlayerHost;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
