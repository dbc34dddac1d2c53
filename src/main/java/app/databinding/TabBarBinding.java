/*
 * Binds a layout of icons and labels to two variables. A Boolean switches one icon between on and
 * off drawables, and an Integer index marks either the first or the second tab as selected by
 * swapping its icon and text color. Setters set dirty bits 1 and 2 and request a rebind,
 * invalidateAll sets bit 4, and executeBindings takes the bits and refreshes only the affected
 * views. No observable fields are registered, so onFieldChange never triggers a rebind.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;

import androidx.appcompat.content.res.AppCompatResources;

public class TabBarBinding
        extends ItemBottomNavBinding {
    /**
     * These are views with ids but no binding expressions. They land at slots 6 to 8 of the
     * mapBindings array and are passed to the superclass constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playList, 6);
        sViewsWithIds.put(R.id.deviceSwitch, 7);
        sViewsWithIds.put(R.id.setting, 8);
    }

    /**
     * Bits are 1 when enabledState is set, 2 when progressValue is set, and 4 for a full
     * invalidate. The field starts at -1 until invalidateAll replaces it with 4.
     */
    public long dirtyFlags = -1L;
    public final ImageView listIcon;
    public final TextView ball;
    public final ImageView fileSize;
    public final ImageView valueText;
    public final TextView password;

    public TabBarBinding(
            DataBindingComponent bindingComponent,
            View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewsWithIds));
    }

    private TabBarBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] objects) {
        // 0 observed local fields, because both variables are plain values with nothing to watch.
        super(
                bindingComponent,
                view,
                0,
                (LinearLayout) objects[7],
                (LinearLayout) objects[6],
                (LinearLayout) objects[8]);
        ((LinearLayout) objects[0]).setTag(null);
        listIcon =
                (ImageView) objects[1];
        listIcon.setTag(null);
        ball =
                (TextView) objects[2];
        ball.setTag(null);
        fileSize =
                (ImageView) objects[3];
        fileSize.setTag(null);
        valueText =
                (ImageView) objects[4];
        valueText.setTag(null);
        password =
                (TextView) objects[5];
        password.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Bit 4 falls in both masks 5 and 6, so the first pass sets every view, using false and
        // index 0 for variables that are still null.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long l;
        // Flags are swapped under the lock, so a setter called mid-pass queues another pass.
        synchronized (this) {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        Boolean enabled = enabledState;
        Integer selectedIndex = progressValue;
        Drawable listDrawable = null;
        // Mask 5 covers an enabledState change or a full invalidate. safeUnbox turns a null
        // Boolean into false, so a null state shows ic_tab_off.
        long l2 = l & 5L;
        Drawable temp;
        if (l2 != 0L) {
            boolean bl = ViewDataBinding.safeUnbox(enabled);
            if (l2 != 0L) {
                // The high bits ORed into l only record the branch taken. Later tests use masks 5
                // and 6, which these bits do not touch.
                if (bl) {
                    l = 0x10 | l;
                } else {
                    l = 0x8 | l;
                }
            }
            Context context;
            int resId;
            if (bl) {
                context = fileSize.getContext();
                resId = R.drawable.ic_tab_on;
            } else {
                context = fileSize.getContext();
                resId = R.drawable.ic_tab_off;
            }
            temp = AppCompatResources.getDrawable(context, resId);
        } else {
            temp = null;
        }
        // Mask 6 covers a progressValue change or a full invalidate. A null index unboxes to 0 and
        // so selects the first tab.
        long l3 = l & 6L;
        int listColor = 0;
        int settingColor;
        Drawable settingDrawable;
        if (l3 != 0L) {
            int i2 = ViewDataBinding.safeUnbox(selectedIndex);
            boolean first = i2 == 0;
            boolean second = i2 == 1;
            if (l3 != 0L) {
                if (first) {
                    l |= 0x100;
                    l2 = 0x400;
                } else {
                    l |= 0x80;
                    l2 = 0x200;
                }
                l |= l2;
            }
            if ((l & 6L) != 0L) {
                if (second) {
                    l |= 0x40;
                    l3 = 0x1000;
                } else {
                    l |= 0x20;
                    l3 = 0x800;
                }
                l |= l3;
            }
            // Example: index 1 gives the list icon ic_tab_list_nor with download_text_active, and
            // the setting icon ic_tab_setting_selected with download_button_active. Any index
            // other than 0 or 1 leaves both unselected.
            if (first) {
                listColor = ViewDataBinding.getColorFromResource(ball, R.color.download_button_active);
            } else {
                listColor = ViewDataBinding.getColorFromResource(ball, R.color.download_text_active);
            }
            listDrawable = AppCompatResources.getDrawable(listIcon.getContext(),
                    first ? R.drawable.ic_tab_list_selected : R.drawable.ic_tab_list_nor);
            if (second) {
                settingColor = ViewDataBinding.getColorFromResource(password, R.color.download_button_active);
            } else {
                settingColor = ViewDataBinding.getColorFromResource(password, R.color.download_text_active);
            }
            settingDrawable = AppCompatResources.getDrawable(valueText.getContext(),
                    second ? R.drawable.ic_tab_setting_selected : R.drawable.ic_tab_setting_nor);
        } else {
            settingDrawable = null;
            settingColor = 0;
        }
        // Views are written only for the masks whose inputs were recomputed, so a setEnabledState
        // call never resets the tab colors.
        if ((l & 6L) != 0L) {
            listIcon.setImageDrawable(listDrawable);
            ball.setTextColor(listColor);
            valueText.setImageDrawable(settingDrawable);
            password.setTextColor(settingColor);
        }
        if ((l & 5L) != 0L) {
            fileSize.setImageDrawable(temp);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object obj,
            int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces any pending bits. Because 4 is in both masks, every view is
            // refreshed.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setEnabledState(Boolean boolean1) {
        enabledState = boolean1;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // notifyPropertyChanged informs listeners on this binding, while the view update itself
        // comes from requestRebind.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setProgressValue(Integer integer) {
        progressValue = integer;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    // Variable ids are the ones the setters notify: 31 enabledState, 20 progressValue.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            setEnabledState((Boolean) variable);
        } else if (20 == variableId) {
            setProgressValue((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
