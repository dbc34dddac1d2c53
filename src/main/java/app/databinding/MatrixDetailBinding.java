/*
 * Declares the views of the matrix detail screen and a fragment variable. Subclasses implement
 * setFragment and setViewModel to bind a MatrixDetailFragment and a MatrixViewModel. The
 * constructor passes the binding component, root and field count on to ViewDataBinding. It keeps
 * the scroll view, back icon, content layout, four text views and list in fields. The text views
 * and the list are marked nullable, so code that uses them must check for null.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.detail.MatrixDetailFragment;

import app.matrix.MatrixViewModel;

public abstract class MatrixDetailBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAG = 0x0;

  // views
  public final android.widget.ImageView ivBack;

  public final android.widget.LinearLayout layoutContent;

  public final android.widget.HorizontalScrollView scrollView;

  public final android.widget.TextView tvAddress;

  public final android.widget.TextView tvCount;

  public final android.widget.TextView tvName;

  public final android.widget.TextView tvStatus;

  /**
   * May be null, because the constructor argument is nullable.
   */
  @Nullable
  public final androidx.recyclerview.widget.RecyclerView rvList;

  // variables
  public MatrixDetailFragment fragment;

  /**
   * The layoutTop, layoutRight, layoutBottom, tvTitle and layoutMiddle arguments are not kept in
   * fields.
   */
  public MatrixDetailBinding(@NonNull final Object _bindingComponent,
      @NonNull final android.view.View _root, final int _localFieldCount,
      final android.widget.HorizontalScrollView scrollView, final android.widget.ImageView ivBack,
      final android.widget.LinearLayout layoutContent, final android.widget.LinearLayout layoutTop,
      final android.widget.LinearLayout layoutRight, final android.widget.LinearLayout layoutBottom,
      @Nullable final android.widget.TextView tvName, @Nullable final android.widget.TextView tvStatus,
      @Nullable final android.widget.TextView tvAddress, @Nullable final android.widget.TextView tvCount,
      @Nullable final androidx.recyclerview.widget.RecyclerView rvList,
      final android.widget.TextView tvTitle, final android.widget.LinearLayout layoutMiddle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.ivBack = ivBack;
    this.layoutContent = layoutContent;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvAddress = tvAddress;
    this.tvCount = tvCount;
    this.rvList = rvList;
  }
  // variable setters
  public abstract void setFragment(
      @Nullable MatrixDetailFragment Fragment);
  /**
   * The view model has no field declared here, so a subclass decides where it is stored.
   */
  public abstract void setViewModel(
      @Nullable MatrixViewModel ViewModel);
}
