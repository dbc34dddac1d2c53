package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.adapters.BindingAdapters;
import app.playlist.EditorItemAdapter;
import app.ui.device.InputPopupWindow;
import app.ui.listener.ClickListener;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudFragment;

/**
 * Binds a search suggestion row. It shows the keyword and, on tap, copies it into the fragment's
 * search box. Dirty bits: 1 keyword, 2 view model, 4 full rebind.
 */
public class CloudSearchItemBinding extends CloudSearchItemBindingBase implements ClickListener.ClickCallback {
        public long mDirtyFlags;
        public final TextView textView;
        public final View.OnClickListener clickListener;

        public CloudSearchItemBinding(DataBindingComponent bindings, View root) {
            super(bindings, root, 0);
            // Slot 0 is the root layout and slot 1 the text view; no views are mapped by ID.
            Object[] views = mapBindings(bindings, root, 2, null, null);
            this.mDirtyFlags = -1L;
            ((RelativeLayout)views[0]).setTag((Object)null);
            this.textView = (TextView)views[1];
            this.textView.setTag((Object)null);
            root.setTag(R.id.dataBinding, this);
            // Source id 1 is passed back to onViewClick, which ignores it.
            clickListener = new ClickListener(this, 1);
            invalidateAll();
        }

        @Override
        public final void onViewClick(int sourceId, View view){
            String keyword = CloudSearchItemBinding.this.keyword;
            EditorItemAdapter viewModel = CloudSearchItemBinding.this.viewModel;

            boolean viewModelNull = viewModel != null;
            // Runs only when a view model is set. Its listener must be a
            // CoeusCloudFragment.SearchKeywordListener, or the cast below throws.
            if(viewModelNull){
                InputPopupWindow.SelectionListener listener = viewModel.listener;
                if(listener != null){
                    CoeusCloudFragment.SearchKeywordListener silentListener = (CoeusCloudFragment.SearchKeywordListener)listener;
                    EditText input = silentListener.getFragment().getSearchBar().keywordInput;
                    input.setText(keyword);
                    input.clearFocus();
                    PopupWindow popupWindow = silentListener.getFragment().getPopupWindow();
                    // The fragment may have no popup, so dismiss only when one exists.
                    if(popupWindow != null){
                        popupWindow.dismiss();
                    }
                }
            }
        }

        @Override
        public void executeBindings() {
            long dirtyFlags = 0L;
            // Snapshot and clear the flags under the lock. Changes made while binding then set
            // fresh bits for the next pass instead of being lost.
            synchronized(this) {
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0L;
            }

            String keywordValue = keyword;
            // Mask 5 is bit 1 (keyword) or bit 4 (full rebind).
            long keywordChanged = dirtyFlags & 5L;
            // The listener is attached only on a full rebind, which the constructor triggers
            // through invalidateAll.
            if ((dirtyFlags & 4L) != 0L) {
                textView.setOnClickListener(clickListener);
            }

            if (keywordChanged != 0L) {
                BindingAdapters.setText(this.textView, keywordValue);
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
                this.mDirtyFlags = 4L;
            }

            requestRebind();
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        public void setViewModel(EditorItemAdapter viewModel) {
            this.viewModel = viewModel;
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            notifyPropertyChanged(12);
            requestRebind();
        }

        @Override
        public void setKeyword(String keyword) {
            this.keyword = keyword;
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(44);
            requestRebind();
        }
    }
