/*
 * Binds the matrix list screen. The header icons, the select-all row and the add entries get click
 * listeners and visibility from three variables (the fragment, a loading Boolean and a
 * MatrixListViewModel) and from the view model's loading and loadingState LiveData. Setters and
 * LiveData changes only OR dirty bits and request a rebind; executeBindings snapshots and clears
 * the bits, then updates just the views whose bits were set. Each view's ClickListener carries an
 * id that onViewClick switches on, calling into the fragment, its adapter and its view model to
 * open the console, navigate, toggle edit mode, check every row or confirm deletion of the checked
 * rows. The fragment is only read at click time, so setting it changes no view.
 */
package app.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import app.matrix.ui.CenterGravityAction;
import app.matrix.ui.DeleteConfirmListener;
import app.matrix.ui.DismissDialogAction;
import app.matrix.ui.MatrixListViewModel;
import app.matrix.ui.MatrixPredicate;
import app.toast.AppUtils;
import app.ui.listener.ClickListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MatrixListBinding2 extends MatrixListBinding implements ClickListener.ClickCallback {

    /**
     * Slots for views that have ids but no binding expressions: the title row, the title text, the
     * empty-list placeholder, the refresh layout and the recycler view, at 10 to 14.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 = loadingState changed, 2 = loading LiveData changed, 4 = loading variable set, 8 =
     * fragment set, 16 = view model set, 32 = full invalidate. Bits 64 and up are only set inside
     * executeBindings to record branches.
     */
    public long mDirtyFlags = -1L;

    public final ImageView ivEdit;
    public final ImageView ivDelete;
    public final LinearLayout llSelectAll;
    public final CheckBox cbSelectAll;
    public final ImageView ivSelectAll;
    /**
     * This ivAdd is the layout at slot 8 and hides the superclass field of the same name, which is
     * the image at slot 4; both are bound, each with its own listener.
     */
    public final LinearLayout ivAdd;
    public final LinearLayout llAddMatrix;
    /**
     * Each callback's ClickListener id selects a case in onViewClick; executeBindings decides
     * which view gets which callback.
     */
    public final View.OnClickListener addClickCallback;
    public final View.OnClickListener ivEmptycallback;
    public final View.OnClickListener ivSelectAllcallback;
    public final View.OnClickListener ivEditcallback;
    public final View.OnClickListener cleanDatacallback;
    public final View.OnClickListener ivAddcallback;
    public final View.OnClickListener callback2;
    public final View.OnClickListener refreshCallback;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ll_matrix_title, 10);
        sparseIntArray.put(R.id.tv_title, 11);
        sparseIntArray.put(R.id.ll_no_matrix, 12);
        sparseIntArray.put(R.id.refresh_ll, 13);
        sparseIntArray.put(R.id.rv_martix_list, 14);
    }

    public MatrixListBinding2(
            DataBindingComponent component,
            View rootView) {
        this(component, rootView, mapBindings(component, rootView, 15, null, sViewsWithIds));
    }

    // The views are looked up once and handed over as an array.
    private MatrixListBinding2(
            DataBindingComponent component,
            View rootView,
            Object[] bindings) {
        // The localFieldCount of 2 covers the loadingState (0) and loading (1) LiveData handled in
        // onFieldChange.
        super(
                component,
                rootView,
                2,
                (ImageView) bindings[3],
                (RelativeLayout) bindings[10],
                (LinearLayout) bindings[12],
                (SwipeRefreshLayout) bindings[13],
                (RecyclerView) bindings[14],
                (ImageView) bindings[4],
                (TextView) bindings[11]);
        ivEmpty.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        ivEdit = (ImageView) bindings[1];
        ivEdit.setTag(null);
        ivDelete = (ImageView) bindings[2];
        ivDelete.setTag(null);
        llSelectAll = (LinearLayout) bindings[5];
        llSelectAll.setTag(null);
        cbSelectAll = (CheckBox) bindings[6];
        cbSelectAll.setTag(null);
        ivSelectAll = (ImageView) bindings[7];
        ivSelectAll.setTag(null);
        ivAdd = (LinearLayout) bindings[8];
        ivAdd.setTag(null);
        llAddMatrix = (LinearLayout) bindings[9];
        llAddMatrix.setTag(null);
        super.ivAdd.setTag(null);
        // Lets DataBindingUtil.getBinding on the root find this instance.
        rootView.setTag(R.id.dataBinding, this);
        addClickCallback = new ClickListener(this, 7);
        ivEmptycallback = new ClickListener(this, 5);
        ivSelectAllcallback = new ClickListener(this, 3);
        ivEditcallback = new ClickListener(this, 1);
        cleanDatacallback = new ClickListener(this, 6);
        ivAddcallback = new ClickListener(this, 4);
        callback2 = new ClickListener(this, 2);
        refreshCallback = new ClickListener(this, 8);
        // Runs after all fields and callbacks exist, since the pass it schedules uses them.
        invalidateAll();
    }

    @Override
    public final void onViewClick(int i, View view) {
        MatrixListFragment matrixListFragment;
        switch (i) {
            // Id 1 (the edit icon) and id 8 (the llAddMatrix row) both open the matrix console.
            case 1:
                matrixListFragment = mFragment;
                if (matrixListFragment != null) {
                    matrixListFragment.openMatrixConsole();
                }
                return;
            // Id 2, from the delete icon, navigates to the offline cut destination with no
            // arguments.
            case 2:
                matrixListFragment = mFragment;
                if (matrixListFragment != null) {
                    Objects.requireNonNull(matrixListFragment);
                    NavHostFragment.findNavController(matrixListFragment).navigate(
                            R.id.action_matrixListFragment_to_offlineCutFragment, null);
                }
                return;
            // Id 3, from the ivEmpty icon, toggles edit mode: the loading LiveData is flipped, and
            // the adapter's editable flag is set to the new value at once. A null LiveData value
            // fails checkNotNull.
            case 3:
                matrixListFragment = mFragment;
                if (matrixListFragment != null) {
                    MatrixListViewModel viewModel = matrixListFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Boolean loading = (Boolean) viewModel.loading.getValue();
                    Intrinsics.checkNotNull(loading);

                    boolean newLoad = !loading;

                    MatrixListViewModel viewModel2 = matrixListFragment.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // postValue applies the value on the main thread later, so views bound to
                    // loading update after the adapter, which is refreshed directly here.
                    viewModel2.loading.postValue(Boolean.valueOf(newLoad));
                    MatrixListFragment.MatrixAdapter matrixAdapter = matrixListFragment.adapter;
                    if (matrixAdapter != null) {
                        matrixAdapter.editable = newLoad;
                        matrixAdapter.notifyDataSetChanged();
                        matrixListFragment.refreshSelectionState();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                return;
            // Ids 4 and 7 both navigate to the add-matrix destination with an empty bundle.
            case 4:
                matrixListFragment = mFragment;
                if (matrixListFragment != null) {
                    Objects.requireNonNull(matrixListFragment);
                    NavController controller = NavHostFragment.findNavController(matrixListFragment);
                    Bundle bundle = new Bundle();
                    controller.navigate(R.id.action_matrixListFragment_to_matrixAddActivity, bundle, null);
                }
                return;
            // Id 5 only comes from the select-all check box, so the view can be cast; every row's
            // checked flag takes the box's new state and the list is redrawn.
            case 5:
                matrixListFragment = mFragment;
                if (matrixListFragment != null) {
                    Objects.requireNonNull(matrixListFragment);
                    Intrinsics.checkNotNullParameter(view, "view");
                    boolean checked = ((CheckBox) view).isChecked();
                    MatrixListFragment.MatrixAdapter matrixAdapter = matrixListFragment.adapter;
                    if (matrixAdapter != null) {
                        Iterator<MatrixModel> iterator = matrixAdapter.matrices.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().checked = checked;
                        }
                        RecyclerView.Adapter recyclerAdapter = matrixListFragment.adapter;
                        if (recyclerAdapter != null) {
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                return;
            // Id 6, from the ivSelectAll icon, asks to delete the checked rows.
            case 6:
                MatrixListFragment fragment = mFragment;
                if (fragment != null) {
                    MatrixListFragment.MatrixAdapter matrixAdapter = fragment.adapter;
                    if (matrixAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Stream streamFiltered = matrixAdapter.matrices.stream().filter(MatrixPredicate.SELECTED_ONLY);
                    Intrinsics.checkNotNullExpressionValue(streamFiltered, "matrixList.stream().filter { it.checked }");
                    Object collect = streamFiltered.collect(Collectors.toList());
                    Intrinsics.checkNotNullExpressionValue(collect, "collect(Collectors.toList<T>())");
                    final List<MatrixModel> selectedMatrices = (List<MatrixModel>) collect;

                    // If no row is checked, a toast is shown and no dialog opens.
                    if (selectedMatrices.isEmpty()) {
                        AppUtils.showCenteredToastResId(fragment.getContext(), R.string.matrix_list_choose_nothing, 1);
                        return;
                    }
                    String messageText;
                    // One row shows its name; several rows show the count, a space and the count
                    // text from resources, so 3 rows give "3 " followed by that string.
                    if (selectedMatrices.size() == 1) {
                        messageText = selectedMatrices.get(0).name;
                    } else {
                        StringBuilder builder = new StringBuilder().append(selectedMatrices.size()).append(' ');
                        Context countContext = fragment.getContext();
                        Resources resources;
                        String countText;
                        if (countContext != null && (resources = countContext.getResources()) != null) {
                            countText = resources.getString(R.string.matrix_list_delete_count);
                        } else {
                            countText = null;
                        }
                        messageText = builder.append(countText).toString();
                    }

                    Context context = fragment.getContext();
                    // Without a context no dialog is shown.
                    if (context != null) {
                        final MaterialDialog dialog = new MaterialDialog(context, ModalDialog.INSTANCE);
                        dialog.title(R.string.matrix_list_delete, null);
                        dialog.message(null, String.valueOf(messageText), CenterGravityAction.INSTANCE);
                        // Confirm passes the fragment, the selected rows and the dialog to
                        // DeleteConfirmListener; cancel only dismisses. Back and outside taps are
                        // disabled below, so the dialog must be closed with one of these two
                        // buttons.
                        dialog.positiveButton(R.string.confirm, null, new DeleteConfirmListener(fragment, selectedMatrices, dialog));
                        dialog.negativeButton(R.string.dialog_cancel, null, new DismissDialogAction(dialog));
                        dialog.cancelable(false);
                        dialog.cancelOnTouchOutside(false);
                        dialog.show();
                    }
                    return;
                }
                return;
            case 7:
                matrixListFragment = mFragment;
                if (matrixListFragment != null) {
                    Objects.requireNonNull(matrixListFragment);
                    NavController controller = NavHostFragment.findNavController(matrixListFragment);
                    Bundle bundle = new Bundle();
                    controller.navigate(R.id.action_matrixListFragment_to_matrixAddActivity, bundle, null);
                }
                return;
            case 8:
                matrixListFragment = mFragment;
                if (matrixListFragment != null) {
                    matrixListFragment.openMatrixConsole();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock lets changes that arrive mid-pass set fresh bits for
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean loadingNow = mLoading;
        MatrixListViewModel statusKey = mViewModel;

        // 36 = bits 4 and 32: the loading variable only controls the two add entries.
        long loadingPredicate = dirtyFlags & 36L;
        int editVisibility = 0;
        boolean predicate;
        if (loadingPredicate != 0L) {
            // A null Boolean unboxes to false, so the add entries stay clickable until loading is
            // true.
            boolean processedNow = safeUnbox(loadingNow);
            if (loadingPredicate != 0L) {
                if (processedNow) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            predicate = !processedNow;
        } else {
            predicate = false;
        }

        boolean loadingSafeBool;
        int selectAllVisibility;
        Drawable iconDrawable;
        // 51 = bits 1, 2, 16 and 32: anything that touches the view model's LiveData.
        if ((dirtyFlags & 51L) != 0L) {
            // 49 = bits 1, 16 and 32: loadingState is re-observed as local field 0, and its value
            // checks the select-all box; a null view model or value reads as false.
            if ((dirtyFlags & 49L) != 0L) {
                LiveData data = statusKey != null ? statusKey.loadingState : null;
                updateLiveDataRegistration(0, data);
                loadingSafeBool = safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                loadingSafeBool = false;
            }

            // 50 = bits 2, 16 and 32: loading is re-observed as field 1 and drives the icon and
            // the visibilities.
            long dataPredicate = dirtyFlags & 50L;
            if (dataPredicate != 0L) {
                LiveData liveData = statusKey != null ? statusKey.loading : null;
                updateLiveDataRegistration(1, liveData);

                boolean loading = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (dataPredicate != 0L) {
                    if (loading) {
                        dirtyFlags |= 128L | 2048L | 8192L;
                    } else {
                        dirtyFlags |= 64L | 1024L | 4096L;
                    }
                }

                // Edit mode hides the edit and delete icons and shows the select-all row.
                editVisibility = loading ? 8 : 0;
                // 8 is View.GONE and 0 is View.VISIBLE, so loading true gives GONE edit and delete
                // icons, a VISIBLE select-all row and the checked icon.
                selectAllVisibility = loading ? 0 : 8;

                Context context;
                int iconResId;
                if (loading) {
                    context = ivEmpty.getContext();
                    iconResId = R.drawable.vector_checked_white;
                } else {
                    context = ivEmpty.getContext();
                    iconResId = R.drawable.vector_edit_white;
                }
                iconDrawable = AppCompatResources.getDrawable(context, iconResId);
            } else {
                iconDrawable = null;
                selectAllVisibility = 0;
            }
        } else {
            iconDrawable = null;
            selectAllVisibility = 0;
            loadingSafeBool = false;
        }

        // Listeners are attached only in a full pass: ivEmpty toggles edit mode, ivEdit opens the
        // console, ivDelete goes to offline cut, the check box checks all rows, ivSelectAll
        // deletes the checked rows, and the superclass ivAdd image opens the add screen.
        if ((32L & dirtyFlags) != 0L) {
            ivEmpty.setOnClickListener(ivSelectAllcallback);
            ivEdit.setOnClickListener(ivEditcallback);
            ivDelete.setOnClickListener(callback2);
            cbSelectAll.setOnClickListener(ivEmptycallback);
            ivSelectAll.setOnClickListener(cleanDatacallback);
            super.ivAdd.setOnClickListener(ivAddcallback);
        }
        if ((dirtyFlags & 50L) != 0L) {
            ivEmpty.setImageDrawable(iconDrawable);
            ivEdit.setVisibility(editVisibility);
            ivDelete.setVisibility(editVisibility);
            llSelectAll.setVisibility(selectAllVisibility);
        }
        if ((49L & dirtyFlags) != 0L) {
            // Bound only when bit 1, 16 or 32 is set, so loadingState changes leave the other
            // views alone.
            CompoundButtonBindingAdapter.setChecked(cbSelectAll, loadingSafeBool);
        }
        // The add layout and llAddMatrix become unclickable while the loading variable is true;
        // their listeners open the add screen and the console.
        if ((36L & dirtyFlags) != 0L) {
            ivAdd.setOnClickListener(addClickCallback);
            ivAdd.setClickable(predicate);
            llAddMatrix.setOnClickListener(refreshCallback);
            llAddMatrix.setClickable(predicate);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids: 7 is the fragment, 17 loading and 42 the view model; anything else returns
        // false.
        if (7 == variableId) {
            setFragment((MatrixListFragment) variable);
        } else if (17 == variableId) {
            setLoading((Boolean) variable);
        } else if (42 == variableId) {
            setViewModel((MatrixListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int index, Object value, int field) {
        switch (index) {
            case 0:
                // Index 0 is the loadingState LiveData and 1 the loading LiveData, matching the
                // registrations in executeBindings.
                return onChangeViewModelLoadingState((androidx.lifecycle.MutableLiveData) value, field);
            case 1:
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData) value, field);
        }
        return false;
    }

    @Override
    public void setFragment(MatrixListFragment matrixListFragment) {
        mFragment = matrixListFragment;
        synchronized (this) {
            // Bit 8 is in no mask of executeBindings, so the new fragment is first used at the
            // next click.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setLoading(Boolean bool) {
        mLoading = bool;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public void setViewModel(MatrixListViewModel matrixListViewModel) {
        mViewModel = matrixListViewModel;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; bit 32 is in every mask, so a full pass rebinds all
            // views.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    private boolean onChangeViewModelLoadingState(androidx.lifecycle.MutableLiveData resVar, int i) {
        // Only field id 0, the whole-value change a LiveData reports, sets the bit; other ids
        // return false.
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData resVar, int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
}
