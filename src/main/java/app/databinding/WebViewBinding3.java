/*
 * Binds a web page layout so a progress bar is visible while a loading flag is true and gone
 * otherwise. The constructor maps three slots (root RelativeLayout, progress bar, web view),
 * registers the binding on the root and schedules a first pass. setLoading, or setVariable with id
 * 43, marks bit 0x1; executeBindings applies the visibility when bit 0x1 or 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;

@SuppressWarnings("unchecked")
public class WebViewBinding3 extends WebViewBinding2 {

    /**
     * The web view has no binding expression, so it is found by id and placed in slot 2.
     */
    public static final SparseIntArray viewIdFlags = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        viewIdFlags.put(R.id.unity_webview, 2);
    }

    public WebViewBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdFlags));
    }

    private WebViewBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[1], (WebView) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // invalidateAll sets 0x2, so the first pass applies whatever mLoading holds at that point.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step keeps a concurrent setLoading from being
        // wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progressBarVISIBLEProgressBarGONE = 0;
        boolean loading = false;

        loading = this.mLoading;
        // Mask 0x3 covers setLoading's 0x1 and invalidateAll's 0x2; true maps to VISIBLE and false
        // to GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            progressBarVISIBLEProgressBarGONE = ((loading) ? (ProgressBar.VISIBLE) : (ProgressBar.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.progressBar.setVisibility(progressBarVISIBLEProgressBarGONE);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (43 == variableId) {
            // The value has to be a non-null Boolean. Null fails when unboxed into setLoading's
            // boolean parameter, and any other type fails the cast.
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
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
}
