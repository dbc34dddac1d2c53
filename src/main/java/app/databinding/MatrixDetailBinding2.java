/*
 * Binds the matrix detail screen, where only the back icon has behavior. executeBindings attaches
 * one click listener to ivBack on a full invalidate, and onViewClick runs when it is tapped. If a
 * fragment is set, the click shows a loading indicator, marks every device in the fragment's
 * matrix model offline, redraws the list, then broadcasts through DeviceSyncManager's client.
 * Nothing is observed, so bindings change only through invalidateAll and setFragment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.detail.MatrixDetailFragment;

import app.connection.DeviceSyncManager;
import app.ui.listener.ClickListener;
import app.toast.ToastUtilsKt;
import app.matrix.MatrixViewModel;

import java.util.Iterator;

public class MatrixDetailBinding2 extends MatrixDetailBinding implements ClickListener.ClickCallback {

    /**
     * Views found by id, mapped to slots 2 to 13 of the 14-slot array; slot 0 is the root and slot
     * 1 the back ImageView, both found by tag.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tv_add_matrix, 2);
        VIEW_IDS.put(R.id.ll_matrix_name, 3);
        VIEW_IDS.put(R.id.matrix_name, 4);
        VIEW_IDS.put(R.id.ll_matrix_type, 5);
        VIEW_IDS.put(R.id.matrix_type, 6);
        VIEW_IDS.put(R.id.ll_matrix_size, 7);
        VIEW_IDS.put(R.id.matrix_w, 8);
        VIEW_IDS.put(R.id.matrix_h, 9);
        VIEW_IDS.put(R.id.tv_tips, 10);
        VIEW_IDS.put(R.id.ll_matrix, 11);
        VIEW_IDS.put(R.id.hscroll, 12);
        VIEW_IDS.put(R.id.rc_matrix, 13);
    }

    /**
     * Bits: 0x1 fragment set, 0x4 full invalidate; the initial -1 is overwritten by invalidateAll
     * in the constructor.
     */
    public long dirtyFlags = -1L;
    public final View.OnClickListener clickListener;

    public MatrixDetailBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, VIEW_IDS));
    }

    private MatrixDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] os) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, view, 0, (HorizontalScrollView)os[12], (ImageView)os[1], (LinearLayout)os[11], (LinearLayout)os[3], (LinearLayout)os[7], (LinearLayout)os[5], (TextView)os[9], (TextView)os[4], (TextView)os[6], (TextView)os[8], (RecyclerView)os[13], (TextView)os[2], (LinearLayout)os[10]);

        this.ivBack.setTag(null);
        ((ConstraintLayout)os[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The single listener uses id 1, but onViewClick ignores the id and always runs the same
        // action.
        this.clickListener = new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFragment(MatrixDetailFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            // Bit 0x1 triggers no view update, since executeBindings checks only 0x4; the fragment
            // is read at click time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
    @Override
    public void setViewModel(MatrixViewModel viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setFragment((MatrixDetailFragment) variable);
        } else if (42 == variableId) {
            setViewModel((MatrixViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // The listener is set on the first pass after invalidateAll and not touched by later
        // passes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivBack.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onViewClick(int viewId, View view) {
        MatrixDetailFragment fragment = this.fragment;
        if (fragment != null) {
            androidx.fragment.app.FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity != null) {
                // Loading is shown only if the fragment is attached to an activity; the reset and
                // broadcast run either way.
                ToastUtilsKt.showLoading(fragmentActivity);
            }
            MatrixModel fragmentMatrixModel = fragment.matrixModel;
            Iterator ite = fragmentMatrixModel.deviceList.iterator();
            // Devices are marked offline before notifyDataSetChanged so the redraw shows the reset
            // state; the broadcast comes last.
            while (ite.hasNext()) {
                ((MatrixDeviceModel) ite.next()).setOnline(false);
            }
            fragment.adapter.notifyDataSetChanged();

            DeviceSyncManager.client.broadcastToAll();
        }
    }
}
