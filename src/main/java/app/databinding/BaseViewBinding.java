/*
 * Abstract ViewDataBinding base that can keep the ViewGroup given at creation in mContainer; the
 * three-argument constructor leaves mContainer null.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {
    /**
     * Declared as Object, so callers must cast it back to ViewGroup to use it as one.
     */
    public Object mContainer;

    public BaseViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public BaseViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewGroup container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mContainer = container;
    }
}
