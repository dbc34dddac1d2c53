/*
 * RecyclerView adapter that shows a list of ListViewModel items. Each row inflates item_upload_bin
 * through data binding, and binding a position sets that item as the row's viewModel variable and
 * applies it immediately.
 */
package app.upload2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;

import app.databinding.SingleViewModelBaseBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UploadBinAdapter extends RecyclerView.Adapter<UploadBinAdapter.BinViewHolder> {

    /**
     * The caller's list is stored as is, so changes to it show up in getItemCount and binding once
     * the adapter is notified.
     */
    public List<ListViewModel> items;

    public UploadBinAdapter(List<ListViewModel> list) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public BinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. The cast assumes the
        // layout's binding is a SingleViewModelBaseBinding.
        SingleViewModelBaseBinding binding = (SingleViewModelBaseBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_upload_bin, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "binding");
        return new BinViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BinViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ListViewModel item = items.get(position);
        holder.binding.setViewModel(item);
        // Applies the binding right away, so a recycled row never shows the previous item's data
        // while it waits for the next frame.
        holder.binding.executePendingBindings();
    }

    public final class BinViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept on the holder so onBindViewHolder can rebind without looking up views again.
         */
        public final SingleViewModelBaseBinding binding;

        public BinViewHolder(SingleViewModelBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
