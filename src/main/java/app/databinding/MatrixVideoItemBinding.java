/*
 * Binds one row of a video list. The item's file name, type, thumbnail and checked flag fill the
 * views, and a separate checked variable shows or hides the action button. Checkbox and click
 * events are passed back to the adapter's listener. Nothing is observed, so only the four setters
 * mark dirty bits, and executeBindings applies them. Listeners are attached on the full rebind and
 * read item, adapter and holder when an event arrives.
 */
package app.databinding;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.DirAdapter;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import app.upload.MatrixVideoModel;

import com.prinefen.middle.R;

public class MatrixVideoItemBinding extends SelectorBarBinding implements CheckedChangeListener.CheckedChangeCallback, ClickListener.ClickCallback {

    /**
     * Maps untagged view ids to slots 7 to 11 of the 12-slot array that mapBindings fills.
     */
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Bits: 0x1 item, 0x2 holder, 0x4 adapter, 0x8 checked, 0x10 full rebind. It starts with every
     * bit set, and the constructor's invalidateAll replaces that with 0x10.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout llVideo;
    @NonNull
    public final TextView tvName;
    /**
     * Source ids: the checkbox callback sends 2, button sends 3 and llVideo sends 1. The id, not
     * the field number, selects the branch in the callback methods.
     */
    public final CompoundButton.OnCheckedChangeListener mCallback3;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ll_video, 7);
        VIEWS_WITH_IDS.put(R.id.iv_arrow, 8);
        VIEWS_WITH_IDS.put(R.id.ll_matrix_video, 9);
        VIEWS_WITH_IDS.put(R.id.hs_view, 10);
        VIEWS_WITH_IDS.put(R.id.rv_matrix, 11);
    }

    public MatrixVideoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEWS_WITH_IDS));
    }

    private MatrixVideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, (ImageButton) bindings[6], (CheckBox) bindings[2], (HorizontalScrollView) bindings[10], (ImageView) bindings[8], (ImageView) bindings[3], (LinearLayout) bindings[9], (LinearLayout) bindings[7], (RecyclerView) bindings[11], (TextView) bindings[4]);
        this.button.setTag(null);
        this.checkBox.setTag(null);
        this.endImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.llVideo = (LinearLayout) bindings[1];
        this.llVideo.setTag(null);
        this.tvName = (TextView) bindings[5];
        this.tvName.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new CheckedChangeListener(this, 2);
        mCallback2 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, the full-rebind bit. Both view masks in executeBindings include it, so
            // every view is set on the next pass.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Unknown ids return false. The holder and adapter bits (0x2, 0x4) are in no view mask, so
     * those setters only affect later events.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setItem((MatrixVideoModel) variable);
        }
        else if (18 == variableId) {
            setHolder((DirAdapter.DirHolder) variable);
        }
        else if (7 == variableId) {
            setAdapter((DirAdapter) variable);
        }
        else if (21 == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MatrixVideoModel Model) {
        this.item = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setHolder(@Nullable DirAdapter.DirHolder Holder) {
        this.holder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable DirAdapter Presenter) {
        this.adapter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Never asks for a rebind, because no LiveData or observable field is registered.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MatrixVideoModel model = item;
        Boolean checked = this.checked;
        String ModelType = null;
        int checkedViewVISIBLEViewGONE = 0;
        String ModelFileName = null;
        boolean modelChecked = false;
        String ModelThumbnailPath = null;

        // 0x11 means item or full rebind. A null item leaves the checked flag false and the
        // strings null, so the row shows an unchecked box, the placeholder image and no text.
        if ((dirtyFlags & 0x11L) != 0) {
                if (model != null) {
                    // read model.checked
                    modelChecked = model.checked;
                    // read model.type
                    ModelType = model.type;
                    // read model.thumbnailPath
                    ModelThumbnailPath = model.thumbnailPath;
                    // read model.fileName
                    ModelFileName = model.fileName;
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                // A null checked unboxes to false and hides button; setChecked(true) makes it
                // VISIBLE.
                boolean checkedValue = ViewDataBinding.safeUnbox(checked);
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= checkedValue ? 0x40L : 0x20L;
            }

                // read checked ? View.VISIBLE : View.GONE
                checkedViewVISIBLEViewGONE = ((checkedValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            this.button.setVisibility(checkedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.button.setOnClickListener(mCallback2);
            // Attaches the checked-change callback with no attribute-change listener.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, mCallback3, null);
            this.llVideo.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // setChecked only changes the box when the value differs. Because the listener is
            // attached above, such a change also reaches onItemChecked.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, modelChecked);
            ImageView ivThumbnail = this.endImage;
            // show the local thumbnail, or a placeholder when there is no path
            if (!TextUtils.isEmpty(ModelThumbnailPath)) {
                // createFromPath decodes the file during binding. A file that cannot be decoded
                // yields null, leaving the image empty.
                ivThumbnail.setImageDrawable(BitmapDrawable.createFromPath(ModelThumbnailPath));
            } else {
                ivThumbnail.setImageResource(R.drawable.ic_baseline_broken_image_24);
            }
            // tvName shows the type string and titleText shows the file name.
            TextViewBindingAdapter.setText(this.tvName, ModelType);
            TextViewBindingAdapter.setText(this.titleText, ModelFileName);
        }
    }
    // callback impls
    @Override
    public final void onItemChecked(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Writes the new state into the item and passes the adapter's whole item list to its
        // listener. Nothing happens while no adapter is set.
        MatrixVideoModel model = item;
        DirAdapter presenter = adapter;
        if (presenter != null) {
            model.checked = callbackArg_1;
            presenter.listener.onItemsReplaced(presenter.items);
        }
    }
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // Source 3 (button) reports the item through onItemLongClick, and source 1 (llVideo)
        // passes both item and holder to onItemAction. Any other id has no effect.
        switch(sourceId) {
            case 3: {
                MatrixVideoModel model = item;
                DirAdapter presenter = adapter;
                if (presenter != null) {
                    presenter.listener.onItemLongClick(model);
                }
                break;
            }
            case 1: {
                MatrixVideoModel model = item;
                DirAdapter presenter = adapter;
                DirAdapter.DirHolder holder = this.holder;
                if (presenter != null) {
                    presenter.listener.onItemAction(model, holder);
                }
                break;
            }
        }
    }
}
