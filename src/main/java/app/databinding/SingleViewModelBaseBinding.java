/*
 * Declares an abstract binding base with one bindable ListViewModel variable, kept in a public
 * field and set through a subclass's setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.upload2.ListViewModel;

public abstract class SingleViewModelBaseBinding extends ViewDataBinding {

    public ListViewModel viewModel;

    public SingleViewModelBaseBinding(Object bindings, View root, int localFieldCount) {
        super(bindings, root, localFieldCount);
    }

    public abstract void setViewModel(ListViewModel model);
}
