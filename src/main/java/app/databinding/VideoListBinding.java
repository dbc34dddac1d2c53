/*
 * Binds a drawer screen of videos: a select-all checkbox, a button that deletes the checked
 * videos, a recycler view, a title area and a JzvdStd player, all kept as fields of
 * DrawerVideoBaseBinding. The checkbox's checked state follows the view model's refreshing
 * LiveData, observed as registration 0. Toggling the checkbox calls setAllChecked on the
 * fragment's videoListHelper, and clicking btnBack calls deleteCheckedVideos. The fragment is
 * stored in holderState and the view model in listState, each read when a click or a bind happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.cut.VideoTabFragment;
import app.cut.VideoViewModel;
import app.matrix.cut.VideoListHelper;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import kotlin.jvm.internal.Intrinsics;

import cn.jzvd.JzvdStd;


public class VideoListBinding extends DrawerVideoBaseBinding implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeCallback {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is the refreshing LiveData, bit 2 the fragment, 4 the view model and 8 a full
     * invalidation.
     */
    public long mDirtyFlags;
    public final CompoundButton.OnCheckedChangeListener checkedListener;
    public final View.OnClickListener clickListener;


    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 are found by id; slots 0 to 2 are the tagged drawer root, the checkbox and
        // the button.
        sViewsWithIds.put(com.prinefen.middle.R.id.rv, 4);
        sViewsWithIds.put(com.prinefen.middle.R.id.ll_video, 5);
        sViewsWithIds.put(com.prinefen.middle.R.id.video_title, 6);
        sViewsWithIds.put(com.prinefen.middle.R.id.video, 7);
        // Slot 3 is passed to the base as a LinearLayout.
        sViewsWithIds.put(com.prinefen.middle.R.id.title, 3);
    }

    public VideoListBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, mapBindings(bindings, root, 8, null, sViewsWithIds));
    }

    private VideoListBinding(DataBindingComponent bindings, View root, Object[] views) {
        // One local field is reserved for the refreshing registration.
        super(bindings, root, 1
                , (CheckBox) views[1]
                , (DrawerLayout) views[0]
                , (ImageButton) views[2]
                , (LinearLayout) views[5]
                , (RecyclerView) views[4]
                , (LinearLayout) views[3]
                , (JzvdStd) views[7]
                , (TextView) views[6]
        );
        // Source ids 2 and 1 identify the click and checked listeners; each callback ignores the
        // id, since there is one source of each kind.
        this.clickListener = new ClickListener(this, 2);
        this.checkedListener = new CheckedChangeListener(this, 1);
        this.mDirtyFlags = -1L;
        checkAll.setTag(null);
        this.drawerLayout.setTag(null);
        this.btnBack.setTag((Object) null);
        root.setTag(com.prinefen.middle.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void onViewClick(int sourceId, View view) {
        // With no fragment set, the click is ignored.
        VideoTabFragment cutModel = this.holderState;
        boolean holderNull = cutModel != null;
        if (holderNull) {
            VideoListHelper videoListHelper = cutModel.videoListHelper;
            // An unset helper makes throwUninitializedPropertyAccessException throw, so the
            // following throw null is never reached.
            if (videoListHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoListHelper");
                throw null;
            }
            FragmentActivity context = cutModel.getActivity();
            // getActivity returns null when the fragment is not attached, and checkNotNull then
            // throws instead of passing null on.
            Intrinsics.checkNotNull(context);
            videoListHelper.deleteCheckedVideos(context, null);
        }
    }

    @Override
    public final void onItemChecked(int sourceId, CompoundButton btn, boolean checked) {
        VideoTabFragment cutModel = this.holderState;
        boolean holderNull = cutModel != null;
        if (holderNull) {
            VideoListHelper videoListHelper = cutModel.videoListHelper;
            if (videoListHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoListHelper");
                throw null;
            }
            // The new checked state goes straight to the helper, including changes made by
            // setChecked in executeBindings once the listener is attached.
            videoListHelper.setAllChecked(checked);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        boolean checked = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        VideoViewModel viewModel = this.listState;
        // 13 is 1+4+8: refreshing changed, a new view model was set, or a full pass is running. A
        // change to the fragment alone (2) binds nothing.
        long checkedChanged = dirtyFlags & 13L;
        if (checkedChanged != 0L) {
            LiveData refreshing;
            if (viewModel != null) {
                refreshing = viewModel.refreshing;
            } else {
                refreshing = null;
            }
            this.updateLiveDataRegistration(0, refreshing);

            // A null view model or a null value unboxes to false, which leaves the checkbox
            // unchecked.
            checked = ViewDataBinding.safeUnbox(refreshing != null ? (Boolean) refreshing.getValue() : null);
        }

        if (checkedChanged != 0L) {
            // setChecked changes the box only when the value differs. On the first full pass the
            // listener is attached after this call, so the initial value is not forwarded; on
            // later passes a change fires onItemChecked and setAllChecked.
            CompoundButtonBindingAdapter.setChecked(this.checkAll, checked);
        }

        if ((dirtyFlags & 8L) != 0L) {
            // A null InverseBindingListener means the checkbox only calls checkedListener and
            // writes nothing back to the view model.
            CompoundButtonBindingAdapter.setListeners(this.checkAll, this.checkedListener, null);
            this.btnBack.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 suffices because 8 is in both masks that executeBindings tests.
            this.mDirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0:
                MutableLiveData liveData = (MutableLiveData) object;
                // Only fieldId 0, a change to the LiveData value, marks bit 1.
                if (fieldId != 0) {
                    return changed;
                }

                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                    changed = true;
                }

                return changed;
            default:
                return changed;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 7 and 42 match those notified by setCutModel and setHolderModel; other ids return
        // false without storing anything.
        if (7 == variableId) {
            setCutModel((VideoTabFragment) variable);
        } else if (42 == variableId) {
            setHolderModel((VideoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCutModel(VideoTabFragment cutModel) {
        this.holderState = cutModel;
        synchronized (this) {
            // No mask in executeBindings tests bit 2; the handlers read holderState directly.
            this.mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setHolderModel(VideoViewModel holderModel) {
        this.listState = holderModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        notifyPropertyChanged(42);
        requestRebind();
    }
}
