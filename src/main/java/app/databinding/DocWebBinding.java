/*
 * Concrete binding for a layout holding a WebView and a ProgressBar, with one variable, a loading
 * flag that shows or hides the bar. setLoading marks bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the dirty bits under the object lock and sets the bar's
 * visibility. The constructor runs invalidateAll, which marks 0x2 so that the first pass always
 * applies the visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.prinefen.middle.R;

public class DocWebBinding extends WebViewBinding {

    /**
     * Maps the WebView's id to slot 2 of the array that mapBindings fills; the constructor reads
     * the root from slot 0 and the progress bar from slot 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.docWebView, 2);
    }

    // dirty flags: 0x1 loading changed, 0x2 rebind everything
    public long mDirtyFlags = 0xffffffffffffffffL;

    public DocWebBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private DocWebBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
            , (WebView) _bindings[2]
            , (ProgressBar) _bindings[1]
            );
        ((ConstraintLayout) _bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        // Storing the binding on the root view lets it be looked up later from that view.
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 43 is the same id that setLoading passes to notifyPropertyChanged; any other id returns
        // false so the caller knows the variable was not handled here.
        if (43 == variableId) {
            setLoading((Boolean) variable);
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
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = this.loading;
        long changed = dirtyFlags & 0x3L;
        int loadingProgressBarAndroidVisibleGone = 0;

        if (changed != 0) {
            if (changed != 0) {
                dirtyFlags |= loading ? 0x8L : 0x4L;
            }
            if (!loading) {
                // 8 is View.GONE, and the default 0 is View.VISIBLE. For example,
                // setLoading(false) leaves the flags at 0x1, so changed is 0x1 and the bar is
                // hidden.
                loadingProgressBarAndroidVisibleGone = 8;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.progressBar.setVisibility(loadingProgressBarAndroidVisibleGone);
        }
    }
}
