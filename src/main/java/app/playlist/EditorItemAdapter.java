/*
 * Lists strings in a RecyclerView, one popup editor row per string. Each row binding gets this
 * adapter when it is created and the string for its position on every bind.
 */
package app.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;

import app.databinding.ItemBinding;

import app.ui.device.InputPopupWindow;

import java.util.List;

public class EditorItemAdapter extends RecyclerView.Adapter {

    /**
     * 数据源
     */
    public List<String> items;
    /**
     * Used to inflate rows instead of the parent's context, so it must be set before the first row
     * is created.
     */
    public Context context;
    public InputPopupWindow.SelectionListener listener;

    public EditorItemAdapter(Context context, List<String> items, InputPopupWindow.SelectionListener listener) {
        this.context = context;
        // The reference is kept, not copied, and it must be non-null because getItemCount reads
        // its size.
        this.items = items;
        this.listener = listener;
    }

    public class EditorItemHolder extends RecyclerView.ViewHolder {
        public ItemBinding binding;

        public EditorItemHolder(ItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToParent is false because RecyclerView attaches the row itself.
        ItemBinding in = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_popupwindow_editor, parent, false);
        //绑定
        in.setAdapter(EditorItemAdapter.this);
        return new EditorItemHolder(in);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder creates only EditorItemHolder.
        EditorItemAdapter.EditorItemHolder edh2 = (EditorItemAdapter.EditorItemHolder) holder;
        edh2.binding.setName(items.get(i));
        edh2.binding.executePendingBindings();//通知尽快更新
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
