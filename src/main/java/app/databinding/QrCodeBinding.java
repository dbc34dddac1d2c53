/*
 * Binds the QR-code page layout: a WebView, a progress layout and an error layout, each found by
 * id, under a root ConstraintLayout. It holds no variables and no expressions. The constructor
 * only maps the views and calls invalidateAll, and executeBindings just clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;

public class QrCodeBinding extends QrCodeBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The ids map to slots 1 to 3. The base constructor receives them in the order 3, 2, 1.
    sViewsWithIds.put(R.id.qrCode_url, 1);
    sViewsWithIds.put(R.id.progressbar, 2);
    sViewsWithIds.put(R.id.err_page_404, 3);
  }

  /**
   * -1 until the constructor's invalidateAll sets it to 0x1.
   */
  public long mDirtyFlags = -1L;

  public QrCodeBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
         4, null, sViewsWithIds));
  }
  private QrCodeBinding(final DataBindingComponent bindingComponent, final View root,
                        final Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.webkit.WebView) bindings[1]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // No observable fields are registered (the local field count is 0), so no field change
    // triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout has no variables.
    return false;
  }

  @Override
  public void executeBindings() {
    // There is nothing to write to the views, so only the flags are reset.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
