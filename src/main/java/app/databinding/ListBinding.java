/*
 * Holds the RecyclerView of a list layout for subclasses, passing the binding component, root and
 * field count on to ViewDataBinding.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListBinding extends ViewDataBinding {

  public final androidx.recyclerview.widget.RecyclerView rvList;

  public ListBinding(@NonNull final Object _bindingComponent, @NonNull final android.view.View _root, final int _localFieldCount, final androidx.recyclerview.widget.RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

}
