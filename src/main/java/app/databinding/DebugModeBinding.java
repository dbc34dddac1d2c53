/*
 * Declares the views and variables of the fragment_coeus_debugmode layout, and inflates that
 * layout through DataBindingUtil. A subclass must implement the setters for the fragment and view
 * model.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeViewModel;

public abstract class DebugModeBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAG = 0x0;

  // views
  public final android.widget.TextView tvAction;

  public final android.widget.TextView tvSubtitle;

  public final android.widget.TextView tvTitle;

  // variables
  @Nullable
  public DebugModeFragment fragment;

  @Nullable
  public DebugModeViewModel viewModel;

  /**
   * Only tvTitle, tvSubtitle and tvAction are kept in fields. The local field count is passed on
   * to ViewDataBinding.
   */
  public DebugModeBinding(@NonNull final Object _bindingComponent,
      @NonNull final android.view.View _root, final int _localFieldCount,
      final android.widget.TextView tvTitle, final android.widget.TextView tvSubtitle,
      final android.widget.ImageView ivIcon, final android.widget.TextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvAction = tvAction;
  }
  public static DebugModeBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to DataBindingUtil, which returns a binding for the fragment_coeus_debugmode
    // layout. With attachToRoot false the view is not added to root.
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.prinefen.middle.R.layout.fragment_coeus_debugmode, root, attachToRoot);
  }
  // variable setters
  public abstract void setFragment(
      @Nullable DebugModeFragment Fragment);
  public abstract void setViewModel(
      @Nullable DebugModeViewModel ViewModel);
}
