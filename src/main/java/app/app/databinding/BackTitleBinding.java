/*
 * Binds a layout with a back button, a title text and a subtitle text, and takes no layout
 * variables. The constructor maps the layout's views into six slots, passes the ones
 * TitledImageBaseBinding keeps to its constructor, clears their binding tags, and ends with
 * invalidateAll(). That call stores the dirty bit 4 and requests a rebind. executeBindings() then
 * attaches clickListener to backButton and sets both texts to null, so every full rebind empties
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;

import app.ui.listener.ClickListener;

public class BackTitleBinding extends TitledImageBaseBinding implements ClickListener.ClickCallback {

    /**
     * Maps the two views found by id to slots 4 and 5 of the array that mapBindings() fills; slots
     * 1 to 3 come from binding tags in the layout.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    public final View.OnClickListener clickListener;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.bg_image, 4);
        VIEWS_WITH_IDS.put(R.id.btn_title, 5);
    }

    public BackTitleBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, VIEWS_WITH_IDS));
    }

    /**
     * Each cast index must match the view's slot in the layout. Starting dirtyFlags at -1 keeps
     * hasPendingBindings() true until invalidateAll() narrows it to 4.
     */
    private BackTitleBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (LinearLayout) objArr[4], (TextView) objArr[5], (ImageView) objArr[3], (TextView) objArr[2], (TextView) objArr[1]);
        this.dirtyFlags = -1;
        this.backButton.setTag((Object) null);
        ((LinearLayout) objArr[0]).setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With the value 4 from invalidateAll(), 4 & 5 is 4, so both texts are cleared in the same
        // pass that attaches the listener.
        long textDirty = dirty & 5;
        // Bit 4 is the full rebind that invalidateAll() sets, and the listener is attached only then.
        if ((dirty & 4) != 0) {
            this.backButton.setOnClickListener(this.clickListener);
        }
        if (textDirty != 0) {
            this.subtitleText.setText((CharSequence) null);
            this.titleText.setText((CharSequence) null);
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
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    public final void onViewClick(int sourceId, View view) {
    }
}
