/*
 * Holds the three LinearLayouts of a bottom navigation item for data binding, passing the binding
 * component, root view and observable-slot count to ViewDataBinding. The two bound variables,
 * enabledState and progressValue, are public fields whose setters are left abstract.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBottomNavBinding extends ViewDataBinding {
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    /**
     * Both values are boxed, so null is a possible state distinct from false or 0.
     */
    public Boolean enabledState;
    public Integer progressValue;

    public ItemBottomNavBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout firstLayout,
                                LinearLayout secondLayout, LinearLayout thirdLayout) {
        super(bindingComponent, root, localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    public abstract void setEnabledState(Boolean enabledState);

    public abstract void setProgressValue(Integer progressValue);
}
