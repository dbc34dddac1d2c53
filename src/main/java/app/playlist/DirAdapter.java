/*
 * Binds a list of MatrixVideoModel entries to RecyclerView rows. Each bind hands the row binding
 * the item, this adapter, the row's own holder and the selectable flag. Click handling in the
 * layout can then reach the adapter, its listener and the exact row. The list reference can be
 * swapped through setItems.
 */
package app.playlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;

import app.databinding.SelectorBarBinding;

import app.upload.MatrixVideoModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DirAdapter extends RecyclerView.Adapter {

    /**
     * 数据源
     */
    public List<MatrixVideoModel> items;
    /**
     * The same value goes to every row as its checked state. A change shows only after the rows
     * are bound again.
     */
    public boolean selectable;
    /**
     * Required at construction; a null listener throws at once.
     */
    public final DirListener listener;

    public static final class DirHolder extends RecyclerView.ViewHolder {
        public final SelectorBarBinding binding;
        public DirHolder(SelectorBarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public DirAdapter(List<MatrixVideoModel> items, DirListener listener, boolean selectable) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.items = items;
        this.listener = listener;
        this.selectable = selectable;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView then reuses a
        // holder only for the same position, so it creates one holder per position.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_dir,parent,false
        );
        // Fails fast if inflation returned no binding; the string is only the failure message.
        Intrinsics.checkNotNullExpressionValue(binding,
                "inflate(\n            Lay…ut.item_dir,parent,false)");
        // The layout's binding must be SelectorBarBinding, otherwise this cast throws.
        return new DirHolder((SelectorBarBinding) binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        DirHolder dh = (DirHolder) holder;
        MatrixVideoModel model = items.get(position);
        dh.binding.setItem(model);
        dh.binding.setAdapter(DirAdapter.this);
        dh.binding.setHolder(dh);
        dh.binding.setChecked(selectable);
        dh.binding.executePendingBindings();
    }

    /**
     * 用于设置新的视频列表
     */
    public final void setItems(List<MatrixVideoModel> list) {
        // Only swaps the reference. The RecyclerView is not notified here, so callers must trigger
        // a refresh themselves.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        items = list;
    }

}
