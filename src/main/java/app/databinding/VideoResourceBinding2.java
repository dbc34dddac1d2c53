/*
 * Holds the views of a video resource screen: a grid, a progress area, and an error area with its
 * text, under a root ConstraintLayout. No expressions are bound, so executeBindings only clears
 * dirtyFlags. The single variable, the activity, is accepted by setVariable and passed on to
 * setActivity. The constructor tags the root with this binding and calls invalidateAll, so
 * hasPendingBindings reports one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.activity.VideoResourceActivity;

public class VideoResourceBinding2 extends VideoResourceBinding {

    /**
     * Ids map to slots of the 5-slot array from mapBindings: grid 1, progress 2, error layout 3,
     * error text 4; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.grid_view, 1);
        sViewsWithIds.put(R.id.progressbar, 2);
        sViewsWithIds.put(R.id.err, 3);
        sViewsWithIds.put(R.id.err_text, 4);
    }
    
    public long dirtyFlags = -1L;

    public VideoResourceBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private VideoResourceBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the error layout, error text, grid and progress views in that
        // order, which differs from their slot order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (GridView) bindings[1]
            , (LinearLayout) bindings[2]
            );
        
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a full pass as pending until executeBindings clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the activity; every other id returns false.
        if (1 == variableId) {
            setActivity((VideoResourceActivity) variable);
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
    public void setActivity(VideoResourceActivity activity) {
    }
}
