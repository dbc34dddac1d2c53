/*
 * Shows UpgradeItem entries in RecyclerView rows through data binding. Each row's binding gets the
 * fragment once at creation and the item for its position on every bind.
 */
package app.playlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDevicdeFragment;

import app.databinding.UpgradeDeviceBinding;

import app.upload.UpgradeItem;

import java.util.List;

public class UpgradeDeviceAdapter extends RecyclerView.Adapter {

    /**
     * 数据源
     */
    public List<UpgradeItem> items;
    public CoeusUpgradeDevicdeFragment fragment;

    /**
     * Keeps the list reference without copying it. The list must be non-null, since getItemCount
     * reads its size.
     */
    public UpgradeDeviceAdapter(List<UpgradeItem> items, CoeusUpgradeDevicdeFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    public class UpgradeDeviceHolder extends RecyclerView.ViewHolder {
        public UpgradeDeviceBinding binding;
        public UpgradeDeviceHolder(UpgradeDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToParent is false because RecyclerView adds the row view itself. The fragment is
        // set once here because it is the same for every row.
        UpgradeDeviceBinding in = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_apppackage_recycleview, parent, false);
        in.setFragment(fragment);
        return new UpgradeDeviceHolder(in);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        UpgradeDeviceAdapter.UpgradeDeviceHolder dodh = (UpgradeDeviceAdapter.UpgradeDeviceHolder) holder;
        dodh.binding.setItem(items.get(i));
        dodh.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
