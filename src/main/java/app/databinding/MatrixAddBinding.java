/*
 * Declares the views of the matrix add screen and its two variables, an activity and a
 * MatrixAddViewModel. A subclass sets both through the abstract setters. The constructor passes
 * the binding component, root and field count on to ViewDataBinding. It then keeps only the scroll
 * view, the header and content layouts, the three EditTexts, the list and the three
 * PowerSpinnerViews in fields.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.matrix.add.MatrixAddViewModel;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

public abstract class MatrixAddBinding extends ViewDataBinding {

  public final android.widget.EditText etAddress;

  public final android.widget.EditText etName;

  public final android.widget.EditText etPort;

  public final android.widget.LinearLayout layoutContent;

  public final android.widget.LinearLayout layoutHeader;

  public final androidx.recyclerview.widget.RecyclerView rvList;

  public final android.widget.HorizontalScrollView scrollView;

  public final com.skydoves.powerspinner.PowerSpinnerView spinnerCount;

  public final com.skydoves.powerspinner.PowerSpinnerView spinnerMode;

  public final com.skydoves.powerspinner.PowerSpinnerView spinnerSource;

  /**
   * Holds the view model. It is null until setViewModel is called, so expressions and listeners
   * that read it must allow for null.
   */
  @Nullable
  public MatrixAddViewModel mViewModel;

  /**
   * Holds the activity. It is null until setActivity is called.
   */
  @Nullable
  public MatrixAddActivity mActivity;

  public MatrixAddBinding(@NonNull final Object _bindingComponent, @NonNull final android.view.View _root, final int _localFieldCount, final android.widget.HorizontalScrollView scrollView, final android.widget.LinearLayout layoutLeft, final android.widget.LinearLayout layoutRight, final android.widget.LinearLayout layoutTop, final android.widget.LinearLayout layoutBottom, final android.widget.LinearLayout layoutMiddle, final android.widget.LinearLayout layoutHeader, final android.widget.LinearLayout layoutContent, final android.widget.EditText etName, final android.widget.EditText etAddress, final android.widget.EditText etPort, final androidx.recyclerview.widget.RecyclerView rvList, final com.skydoves.powerspinner.PowerSpinnerView spinnerMode, final com.skydoves.powerspinner.PowerSpinnerView spinnerSource, final com.skydoves.powerspinner.PowerSpinnerView spinnerCount, final android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.layoutHeader = layoutHeader;
    this.layoutContent = layoutContent;
    this.etName = etName;
    this.etAddress = etAddress;
    this.etPort = etPort;
    this.rvList = rvList;
    this.spinnerMode = spinnerMode;
    this.spinnerSource = spinnerSource;
    this.spinnerCount = spinnerCount;
  }

  /**
   * A subclass stores the activity and schedules a rebind, so the views reflect it only after the
   * next binding pass.
   */
  public abstract void setActivity(@Nullable MatrixAddActivity Activity);

  /**
   * A subclass stores the view model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MatrixAddViewModel ViewModel);

}
