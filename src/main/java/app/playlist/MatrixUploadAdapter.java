/*
 * Shows UploadTask entries in RecyclerView rows through data binding. Each bind sets the task on
 * the row. It also gives the row's container a click listener that passes that task to the
 * ItemClickListener from the constructor. Both constructor arguments are checked for null at once.
 */
package app.playlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;

import app.databinding.DonutProgressBinding3;

import app.upload.UploadTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MatrixUploadAdapter extends RecyclerView.Adapter {

    /**
     * 数据源
     */
    public List<UploadTask> items;
    /**
     * Called by row clicks here and by ClickHandler kind 0.
     */
    public ItemClickListener listener;
    public MatrixUploadAdapter(List<UploadTask> list, ItemClickListener clickListener) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(clickListener, "itemClickListener");
        items = list;
        listener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are not reused across positions.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ViewDataBinding dataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_matrix_upload,
                parent,
                false
        );
        // Throws if inflate returned null; the string only labels the failure.
        Intrinsics.checkNotNullExpressionValue(dataBinding, "inflate(\n            Lay…          false\n        )");
        // The layout must produce DonutProgressBinding3, or this cast throws.
        DonutProgressBinding3 binding = (DonutProgressBinding3) dataBinding;
        return new MatrixUploadHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MatrixUploadHolder adh = (MatrixUploadHolder) holder;
        UploadTask model = items.get(position);
        adh.binding.setItem(model);
        // The lambda captures the task of this bind, so a rebind with another task installs a new
        // listener.
        adh.binding.container.setOnClickListener(view -> listener.onItemClick(model));
        // Applies the item to the views now instead of on the next frame.
        adh.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class MatrixUploadHolder extends RecyclerView.ViewHolder {
        public final DonutProgressBinding3 binding;
        public MatrixUploadHolder(DonutProgressBinding3 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
