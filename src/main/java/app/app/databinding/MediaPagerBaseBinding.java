/*
 * Abstract binding base that keeps the layout's single ImageView in mediaPager; subclasses map the
 * view and pass it in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class MediaPagerBaseBinding extends ViewDataBinding {

    public final ImageView mediaPager;

    public MediaPagerBaseBinding(Object obj, View view, int localFieldCount, ImageView mediaPager) {
        super(obj, view, localFieldCount);
        this.mediaPager = mediaPager;
    }
}
