/*
 * Binds the main layout, which only holds the navigation host container and has no variables or
 * expressions. The constructor maps the root ConstraintLayout and main_navHost, then calls
 * invalidateAll. executeBindings only clears the dirty flags, because there is nothing to write to
 * the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;

public class MainBinding extends BaseViewBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is found by the main_navHost id and passed to the base class as its
    // FragmentContainerView.
    sViewsWithIds.put(R.id.main_navHost, 1);
  }

  /**
   * -1 marks everything dirty until the constructor's invalidateAll sets it to 0x1.
   */
  public long mDirtyFlags = -1L;

  public MainBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
         2, null, sViewsWithIds));
  }
  private MainBinding(final DataBindingComponent bindingComponent, final View root,
                      final Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.fragment.app.FragmentContainerView) bindings[1]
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
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id without storing anything.
    return true;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is enough to make hasPendingBindings return false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
