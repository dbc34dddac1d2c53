/*
 * Abstract base that holds a root ConstraintLayout and a DonutProgress view, both supplied by a
 * subclass constructor; it declares no variables.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.circleprogress.DonutProgress;

public abstract class DonutProgressBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final DonutProgress progressDonut;

    /**
     * The subclass passes in the views it found along with its observable field count.
     */
    public DonutProgressBinding(Object bindingComponent, View root, int fieldCount, ConstraintLayout rootLayout, DonutProgress progressDonut) {
        super(bindingComponent, root, fieldCount);
        this.rootLayout = rootLayout;
        this.progressDonut = progressDonut;
    }
}
