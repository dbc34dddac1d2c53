/*
 * Binds a LinearLayout holding an ImageView and a TextView, with no variables; each binding pass
 * clears the icon and sets the text to null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinefen.middle.R;

public class IconTextBinding extends BaseViewBinding {
    public final ImageView imageView;
    public long mDirtyFlags;
    public final TextView textView;

    public IconTextBinding(DataBindingComponent bindings, View root) {
        super(bindings, root, 0);
        this.mDirtyFlags = -1L;
        // There are three tagged slots: 0 is the root, 1 the image and 2 the text.
        Object[] views = mapBindings(bindings, root, 3, null, null);
        ((LinearLayout)views[0]).setTag((Object)null);
        this.imageView = (ImageView)views[1];
        this.imageView.setTag((Object)null);
        this.textView = (TextView)views[2];
        this.textView.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int iconRes = 0;
        // Mask 3 covers bit 2, the only bit invalidateAll sets, so the views are reset on the
        // first pass and on every later invalidation.
        long changed = dirtyFlags & 3L;
        if (changed != 0L) {
            // safeUnbox of a null Integer returns 0, so iconRes is always 0 here and the drawable
            // is set to null.
            iconRes = safeUnbox((Integer) null);
        }

        if (changed != 0L) {
            ImageView icon = this.imageView;
            // An iconRes of 0 shows no icon; any other value must be a valid drawable ID, or
            // getDrawable throws Resources.NotFoundException.
            icon.setImageDrawable(iconRes != 0 ? icon.getContext().getResources().getDrawable(iconRes) : null);
            // A null text clears the TextView.
            TextViewBindingAdapter.setText(this.textView, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing loses nothing, since no other bit is used in this
            // class.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
