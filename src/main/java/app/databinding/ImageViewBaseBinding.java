/*
 * Declares an abstract binding base that keeps one ImageView, passed in by a subclass such as
 * CloseBinding, as a final public field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageViewBaseBinding extends ViewDataBinding{
    public final ImageView imageView;
    public ImageViewBaseBinding(Object bindings, View root, int localFieldCount, ImageView imageView){
        super(bindings, root, localFieldCount);
        this.imageView = imageView;
    }
}
