/*
 * Binds a dialog layout with a label text and a value text fed by two String variables, plus four
 * views found by id that the base class receives. setLabel() and setValue() store the string, set
 * bit 1 or 2, notify the property change and request a rebind. executeBindings() copies each
 * string into its TextView only when its own bit or the full-rebind bit 4 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinefen.middle.R;

public class DownloadDialogBinding extends TextPairBinding {

    /**
     * Maps the id-only views to slots 3 to 6; slots 1 and 2 are the tagged label and value texts,
     * and slot 0 is the root.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    public final TextView labelText;

    public final TextView valueText;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.downlaod_title, 3);
        VIEWS_WITH_IDS.put(R.id.rename, 4);
        VIEWS_WITH_IDS.put(R.id.cancel, 5);
        VIEWS_WITH_IDS.put(R.id.downlaod, 6);
    }

    public DownloadDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, VIEWS_WITH_IDS));
    }

    /**
     * The base constructor takes slots 5, 6, 3 and 4 in that order, which need not follow slot
     * order; each index must match its parameter's view type.
     */
    private DownloadDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (TextView) objArr[5], (TextView) objArr[6], (TextView) objArr[3], (ImageView) objArr[4]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
        TextView textView = (TextView) objArr[1];
        this.labelText = textView;
        textView.setTag((Object) null);
        TextView valueTextView = (TextView) objArr[2];
        this.valueText = valueTextView;
        valueTextView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String label = this.mLabel;
        String value = this.mValue;
        // Example: setLabel() alone leaves 1, so 1 & 5 updates labelText, while 1 & 6 is 0 and
        // valueText is left alone.
        long valueDirty = dirty & 6;
        if ((dirty & 5) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }
        if (valueDirty != 0) {
            TextViewBindingAdapter.setText(this.valueText, value);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 meets both masks in executeBindings().
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Ids 28 and 33 match those passed to notifyPropertyChanged() in setLabel() and setValue().
     * Other ids return false, and a non-String value throws ClassCastException, though null is
     * accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setLabel((String) variable);
        }
        else if (33 == variableId) {
            setValue((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLabel(String str) {
        this.mLabel = str;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public void setValue(String str) {
        this.mValue = str;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }
}
