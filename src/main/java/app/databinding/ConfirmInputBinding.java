/*
 * Concrete binding for a text entry dialog layout: it binds the input string into the edit field
 * and gives the cancel and confirm views no listeners. setInput and invalidateAll set bits 0x1 and
 * 0x2 in mDirtyFlags and request a rebind. executeBindings takes and clears the bits and copies
 * input into inputField if either was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinefen.middle.R;

public class ConfirmInputBinding extends AbstractTextInputBinding {
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags = -1L;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    // These ids are looked up by mapBindings and the views are placed at indexes 2 and 3, which
    // the constructor reads as cancel and confirm.
    sparseIntArray.put(R.id.cancel, 2);
    sViewsWithIds.put(R.id.confirm, 3);
  }
  
  public ConfirmInputBinding(DataBindingComponent paramComponent, View paramView) {
    this(paramComponent, paramView, ViewDataBinding.mapBindings(paramComponent, paramView, 4, null, sViewsWithIds));
  }
  
  private ConfirmInputBinding(DataBindingComponent paramComponent, View paramView, Object[] bindings) {
    // Index 1 is the edit field and index 0 the root layout.
    super(paramComponent, paramView, 0, (TextView)bindings[2], (TextView)bindings[3], (EditText)bindings[1]);
    this.inputField.setTag(null);
    ((ConstraintLayout)bindings[0]).setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Example: setInput("abc") sets bit 0x1, so the next pass writes abc into inputField. A pass
    // with neither bit set leaves the field, and anything typed in it, untouched.
    String inputValue = this.input;
    if ((dirtyFlags & 0x3L) != 0L) {
      TextViewBindingAdapter.setText(this.inputField, inputValue);
    }
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool = (this.mDirtyFlags != 0L);
      return bool;
    }
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (28 == variableId) {
      setInput((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  public void setInput(String paramString) {
    this.input = paramString;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(28);
    requestRebind();
  }
}
