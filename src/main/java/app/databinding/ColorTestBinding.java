/*
 * Declares the views and fragment variable for a color test screen: the constructor keeps the root
 * layout, the included device bar, the input field and the option group, and setFragment is left
 * to a subclass that supplies the fragment. DEFAULT_FLAGS is fixed at 0 by the static block.
 */
package app.databinding;

import android.view.View;

public abstract class ColorTestBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    public com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.ColorTestFragment mFragment;
    public final android.widget.LinearLayout llRoot;
    public final DeviceSpinnerBinding includeBar;
    public final android.widget.EditText etInput;
    public final android.widget.RadioGroup rgOptions;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Receives the views already found in the layout and passes the binding component, root and
     * observed-field count on to ViewDataBinding; of the two radio buttons passed in, neither is
     * kept in a field.
     */
    public ColorTestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llRoot
        , DeviceSpinnerBinding includeBar
        , android.widget.EditText etInput
        , android.widget.RadioGroup rgOptions
        , android.widget.RadioButton rbSerial
        , android.widget.RadioButton rbNet
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llRoot = llRoot;
        this.includeBar = includeBar;
        this.etInput = etInput;
        this.rgOptions = rgOptions;
    }

    public abstract void setFragment(com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.ColorTestFragment Fragment);
}
