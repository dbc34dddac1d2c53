/*
 * Abstract base for a row with label, value and detail texts and an icon: it stores the views a
 * subclass passes in and the label and value strings, and leaves setLabel, setValue and the
 * binding work to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

    public final TextView labelView;
    public final TextView valueView;
    public final TextView detailView;
    public final ImageView iconView;

    public String mLabel;
    public String mValue;

    public TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelView,
            TextView valueView, TextView detailView, ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        this.valueView = valueView;
        this.detailView = detailView;
        this.iconView = iconView;
    }

    public abstract void setLabel(String label);

    public abstract void setValue(String value);
}
