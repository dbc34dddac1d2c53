/*
 * Binds one search-result row: a RelativeLayout holding a TextView that shows the name variable
 * and, when tapped, hands that name to the adapter's listener through onItemSelected. Setters
 * record a bit in mDirtyFlags and request a rebind. executeBindings takes and clears the bits
 * under the lock, then updates only the views whose bits are set. Bit 1 is the name, bit 2 the
 * adapter and bit 4 a full invalidation.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.playlist.EditorItemAdapter;
import app.ui.listener.ClickListener;

import com.prinefen.middle.R;

public class CloudSearchItemBinding extends ItemBinding implements ClickListener.ClickCallback {
        public long mDirtyFlags;
        public final TextView textView;
        public final View.OnClickListener clickListener;

        public CloudSearchItemBinding(DataBindingComponent bindings, View root) {
            super(bindings, root, 0);
            // With no id map, the two slots are the tagged views: 0 is the root layout and 1 is
            // the text view.
            Object[] views = mapBindings(bindings, root, 2, null, null);
            this.mDirtyFlags = -1L;
            ((RelativeLayout)views[0]).setTag((Object)null);
            this.textView = (TextView)views[1];
            this.textView.setTag((Object)null);
            root.setTag(R.id.dataBinding, this);
            clickListener = new ClickListener(this, 1);
            invalidateAll();
        }

        @Override
        public final void onViewClick(int sourceId, View view){
            // Name and adapter are read at click time, so the latest setter values apply; a null
            // adapter or a null listener drops the click.
            String keyword = CloudSearchItemBinding.this.name;
            EditorItemAdapter viewModel = CloudSearchItemBinding.this.adapter;

            if (viewModel != null && viewModel.listener != null) {
                viewModel.listener.onItemSelected(keyword);
            }
        }

        @Override
        public void executeBindings() {
            long dirtyFlags = 0L;
            synchronized(this) {
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0L;
            }

            String keywordValue = name;
            // Mask 5 is name (1) plus full invalidation (4). For example, after only setAdapter
            // the flags are 2, so neither the text nor the listener is touched.
            long keywordChanged = dirtyFlags & 5L;
            if ((dirtyFlags & 4L) != 0L) {
                textView.setOnClickListener(clickListener);
            }

            if (keywordChanged != 0L) {
                TextViewBindingAdapter.setText(this.textView, keywordValue);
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
                // Assigning rather than OR-ing is enough, because bit 4 alone passes both checks
                // in executeBindings.
                this.mDirtyFlags = 4L;
            }

            requestRebind();
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match those sent by notifyPropertyChanged in the setters; any other id returns
        // false.
        if (12 == variableId) {
            setAdapter((EditorItemAdapter) variable);
        } else if (44 == variableId) {
            setName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

        @Override
        public void setAdapter(EditorItemAdapter viewModel) {
            this.adapter = viewModel;
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            notifyPropertyChanged(12);
            requestRebind();
        }

        @Override
        public void setName(String keyword) {
            this.name = keyword;
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(44);
            requestRebind();
        }
    }
