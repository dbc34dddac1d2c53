/*
 * Abstract base for the upload row binding: it keeps the upload task variable and the container
 * and two donut progress views passed in by the subclass, and leaves setItem and all binding work
 * to DonutItemBinding.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.upload.UploadTask;
import com.github.lzyzsd.circleprogress.DonutProgress;

public abstract class DonutProgressBinding3 extends ViewDataBinding {

    public UploadTask mItem;
    public final ConstraintLayout container;
    public final DonutProgress progressA;
    public final DonutProgress progressB;

    public DonutProgressBinding3(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container,
            DonutProgress progressA, DonutProgress progressB) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressA = progressA;
        this.progressB = progressB;
    }

    public abstract void setItem(UploadTask item);
}
