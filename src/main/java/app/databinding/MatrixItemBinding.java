/*
 * Binds one matrix list row to a MatrixModel, an online flag and a click handler. The row holds a
 * checkbox, a size label and a toolbar icon, plus the icon, title and subtitle views held by the
 * superclass. Each setter stores its value, sets a dirty bit (0x1 online flag, 0x2 click handler,
 * 0x4 model), notifies the property id and requests a rebind. executeBindings later consumes the
 * bits and writes only the views whose inputs changed. Three ClickListener objects, built with
 * source ids 1 to 3, route clicks back to onViewClick, which reads the current handler and model
 * and then either records a selection or navigates.
 */
package app.databinding;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listener.ClickListener;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class MatrixItemBinding extends MatrixListBinding3 implements ClickListener.ClickCallback {
    /**
     * Holds slots for views that carry no binding expression; mapBindings finds them by id and
     * places them at indexes 7 to 11 of its 12-slot array.
     */
    public static final SparseIntArray viewIdFlags = new SparseIntArray();
    public long mDirtyFlags = -1L;
    @NonNull
    public final CheckBox listCheck;
    @NonNull
    public final TextView listSize;
    @NonNull
    public final ImageView listToolbar;
    @Nullable
    public final View.OnClickListener typeClickListener;
    @Nullable
    public final View.OnClickListener sizeClickListener;
    @Nullable
    public final View.OnClickListener selectClickListener;

    static {
        viewIdFlags.put(R.id.item_matrix_title, 7);
        viewIdFlags.put(R.id.ll_matrix_type, 8);
        viewIdFlags.put(R.id.textView6, 9);
        viewIdFlags.put(R.id.ll_matrix_size, 10);
        viewIdFlags.put(R.id.textView5, 11);
    }

    public MatrixItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdFlags));
    }

    private MatrixItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 6 hold the tagged views and slots 7 to 11 the id-only views from viewIdFlags;
        // each is cast to the type the superclass constructor expects.
        super(bindingComponent, root, 0, (LinearLayout) bindings[7], (LinearLayout) bindings[10], (LinearLayout) bindings[8], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[5]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.listCheck = (CheckBox) bindings[1];
        this.listCheck.setTag(null);
        this.listSize = (TextView) bindings[2];
        this.listSize.setTag(null);
        this.listToolbar = (ImageView) bindings[6];
        this.listToolbar.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Registering under R.id.dataBinding lets the binding be looked up later from its root
        // view.
        root.setTag(R.id.dataBinding, this);
        // The ids 2, 3 and 1 select the matching cases in onViewClick. The listeners are attached
        // to views only in an executeBindings pass that has bit 0x8 set.
        this.typeClickListener = new ClickListener(this, 2);
        this.sizeClickListener = new ClickListener(this, 3);
        this.selectClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onViewClick(int _sourceId, View view) {
        // Every case does nothing while no click handler is set, and each reads the handler and
        // model current at click time rather than at bind time.
        switch(_sourceId) {
            case 1: {
                // clickHandler
                MatrixListFragment.MatrixAdapter clickHandler = mClickHandler;
                // matrixModel
                MatrixModel matrixModel = mMatrixModel;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // The cast holds because id 1 belongs to selectClickListener, which is
                    // attached to listCheck. The checkbox's new state is copied into the model
                    // before the adapter's listener is told the selection changed.
                    matrixModel.checked = ((CheckBox) view).isChecked();
                    clickHandler.listener.onSelectionChanged();
                }
                break;
            }
            case 2: {
                // clickHandler
                MatrixListFragment.MatrixAdapter clickHandler = mClickHandler;
                // matrixModel
                MatrixModel matrixModel = mMatrixModel;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    NavController controller = Navigation.findNavController(view);
                    String matrixName = matrixModel.name;
                    HashMap map = new HashMap<>();
                    // A null name stops navigation to the detail screen with an
                    // IllegalArgumentException before any bundle is built.
                    if (matrixName == null) {
                        throw new IllegalArgumentException("Argument \"matrixName\" is marked as non-null but was passed a null value.");
                    }
                    map.put("matrixName", matrixName);
                    Bundle bundle = new Bundle();
                    // containsKey is true because the key was put just above, so the bundle always
                    // carries matrixName.
                    if (map.containsKey("matrixName")) {
                        bundle.putString("matrixName", (String) map.get("matrixName"));
                    }
                    controller.navigate(R.id.action_matrixListFragment_to_matrixDetailFragment, bundle, null);
                }
                break;
            }
            case 3: {
                // clickHandler
                MatrixListFragment.MatrixAdapter clickHandler = mClickHandler;
                // matrixModel
                MatrixModel matrixModel = mMatrixModel;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    NavController controller = Navigation.findNavController(view);
                    String matrixName = matrixModel.name;
                    HashMap map = new HashMap<>();
                    // Unlike the detail case, a null name is not rejected here; it is stored and
                    // passed on as a null string in the bundle.
                    map.put("matrixName", matrixName);
                    Bundle bundle = new Bundle();
                    if (map.containsKey("matrixName")) {
                        bundle.putString("matrixName", (String) map.get("matrixName"));
                    }
                    controller.navigate(R.id.action_matrixListFragment_to_matrixConsoleFragment, bundle, null);
                }
                break;
            }
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing the bits under the lock means a setter running meanwhile marks
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean fooEnabled = mOnlineFlag;
        java.lang.String matrixModelType = null;
        boolean matrixModelChecked = false;
        int fooEnabledViewVISIBLEViewGONE = 0;
        java.lang.String matrixModelName = null;
        int fooEnabledViewGONEViewVISIBLE = 0;
        MatrixModel matrixModel = mMatrixModel;

        boolean androidDatabindingViewDataBindingSafeUnboxFooEnabled = false;
        java.lang.String matrixModelFullSizePlusFooterX = null;
        int matrixModelWidth = 0;
        int matrixModelHeight = 0;

        // Mask 0xc covers the model bit 0x4 and the invalidate bit 0x8. With a null model the
        // texts stay null, the box stays unchecked and the subtitle becomes "0x0". A 1920 by 1080
        // model gives "1920x1080".
        if ((dirtyFlags & 0xcL) != 0) {



                if (matrixModel != null) {
                    // read matrixModel.type
                    matrixModelType = matrixModel.type;
                    // read matrixModel.name
                    matrixModelName = matrixModel.name;
                    // read matrixModel.checked
                    matrixModelChecked = matrixModel.checked;
                    // read matrixModel.width
                    matrixModelWidth = matrixModel.width;
                    // read matrixModel.height
                    matrixModelHeight = matrixModel.height;
                }


                // read matrixModel.width + "x" + matrixModel.height
                matrixModelFullSizePlusFooterX = matrixModelWidth + "x" + matrixModelHeight;
        }
        // Mask 0x9 covers the online-flag bit 0x1 and the invalidate bit 0x8; safeUnbox turns a
        // null flag into false.
        if ((dirtyFlags & 0x9L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(fooEnabled)
                androidDatabindingViewDataBindingSafeUnboxFooEnabled = ViewDataBinding.safeUnbox(fooEnabled);
            if((dirtyFlags & 0x9L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxFooEnabled) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(fooEnabled) ? View.VISIBLE : View.GONE
                fooEnabledViewVISIBLEViewGONE = androidDatabindingViewDataBindingSafeUnboxFooEnabled ? View.VISIBLE : View.GONE;
                // read androidx.databinding.ViewDataBinding.safeUnbox(fooEnabled) ? View.GONE : View.VISIBLE
                fooEnabledViewGONEViewVISIBLE = androidDatabindingViewDataBindingSafeUnboxFooEnabled ? View.GONE : View.VISIBLE;
        }
        // Uses the same mask as the read block above, so the views receive exactly the values just
        // gathered.
        if ((dirtyFlags & 0xcL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.listCheck, matrixModelChecked);
            TextViewBindingAdapter.setText(this.listSize, matrixModelName);
            TextViewBindingAdapter.setText(this.titleText, matrixModelType);
            TextViewBindingAdapter.setText(this.subtitleText, matrixModelFullSizePlusFooterX);
        }
        // The setters set only 0x1, 0x2 and 0x4, so bit 0x8 comes only from invalidateAll. This
        // wires the click listeners on invalidation passes, not on each variable change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.listCheck.setOnClickListener(this.selectClickListener);
            this.listToolbar.setOnClickListener(this.sizeClickListener);
            this.iconImage.setOnClickListener(this.typeClickListener);
        }
        // A true flag shows the checkbox and hides the toolbar and icon images. False or null does
        // the reverse, so exactly one of the two groups is visible.
        if ((dirtyFlags & 0x9L) != 0) {
            this.listCheck.setVisibility(fooEnabledViewVISIBLEViewGONE);
            this.listToolbar.setVisibility(fooEnabledViewGONEViewVISIBLE);
            this.iconImage.setVisibility(fooEnabledViewGONEViewVISIBLE);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is left unconsumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 is enough to redraw everything, because 0x8 falls inside every
                // mask executeBindings checks. It replaces, rather than adds to, the pending bits.
                mDirtyFlags = 8;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids match those the three setters pass to notifyPropertyChanged. A value of the
        // wrong type fails the cast, and an unknown id makes the method return false.
        if (7 == variableId) {
            setClickHandler((MatrixListFragment.MatrixAdapter) variable);
        }
        else if (11 == variableId) {
            setOnlineFlag((java.lang.Boolean) variable);
        }
        else if (24 == variableId) {
            setMatrixModel((MatrixModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind here.
        return false;
    }
    @Override
    public void setClickHandler(@Nullable MatrixListFragment.MatrixAdapter Click) {
        // The value is stored before the bit is set and the rebind requested. onViewClick reads
        // the field directly at click time.
        this.mClickHandler = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setOnlineFlag(@Nullable java.lang.Boolean Footer) {
        this.mOnlineFlag = Footer;
        synchronized(this) {
            // Bit 0x1 drives only the visibility block under mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setMatrixModel(@Nullable MatrixModel List) {
        this.mMatrixModel = List;
        synchronized(this) {
            // Bit 0x4 drives the checkbox and the three texts under mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
}
