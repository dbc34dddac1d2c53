/*
 * Binds the matrix chooser layout: a root LinearLayout and a RecyclerView found by its
 * matrix_choose_rc id. It holds no variables and no expressions. The constructor maps both views,
 * clears the root's tag and calls invalidateAll. executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;

public class MatrixChooseBinding extends BaseViewBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is found by id and becomes the RecyclerView passed to the base class.
    sViewsWithIds.put(R.id.matrix_choose_rc, 1);
  }

  /**
   * -1 until the constructor's invalidateAll sets it to 0x1.
   */
  public long mDirtyFlags = -1L;

  public MatrixChooseBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
         2, null, sViewsWithIds));
  }
  private MatrixChooseBinding(final DataBindingComponent bindingComponent, final View root,
                              final Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
    // Rejects every variable id, because the layout declares none.
    return false;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // There are no expressions to apply, so the pass only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
