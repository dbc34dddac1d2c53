/*
 * Abstract data-binding base for a text entry view with cancel and confirm labels and an edit
 * field. ConfirmInputBinding implements setInput, storing the string and copying it into
 * inputField on the next rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextInputBinding extends ViewDataBinding {
  public String input;
  
  public final TextView cancelView;
  
  public final TextView confirmView;
  
  public final EditText inputField;
  
  public AbstractTextInputBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView1, TextView paramTextView2, EditText paramEditText) {
    super(paramObject, paramView, paramInt);
    this.cancelView = paramTextView1;
    this.confirmView = paramTextView2;
    this.inputField = paramEditText;
  }
  
  public abstract void setInput(String paramString);
}
