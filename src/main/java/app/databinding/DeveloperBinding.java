/*
 * Holds the views of a developer screen (an input field, a spinner and a result text) together
 * with the activity and view model the layout binds to. Those two live in non-final fields, and
 * their abstract setters are left for subclasses to implement.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperActivity;
import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperViewModel;

public abstract class DeveloperBinding extends ViewDataBinding {

	public final android.widget.EditText inputEdit;
	public final com.skydoves.powerspinner.PowerSpinnerView spinner;
	public final android.widget.TextView resultText;
	public com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperActivity activity;
	public DeveloperViewModel viewModel;
	/**
	 * Hands the component, root and local field count to ViewDataBinding, then keeps the three
	 * views in final fields for callers to use directly.
	 */
	public DeveloperBinding(Object bindingComponent, android.view.View root, int localFieldCount, android.widget.EditText inputEdit,  android.widget.ImageView imageView38, com.skydoves.powerspinner.PowerSpinnerView spinner, android.widget.TextView resultText) {
		super(bindingComponent, root, localFieldCount);
		this.inputEdit = inputEdit;
		this.spinner = spinner;
		this.resultText = resultText;
	}
	public abstract void setActivity(DeveloperActivity Activity);
	public abstract void setViewModel(DeveloperViewModel ViewModel);
}
