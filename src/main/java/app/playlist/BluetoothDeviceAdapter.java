/*
 * Shows a list of BluetoothDevice entries in a RecyclerView through data binding. Each row's
 * binding gets the fragment once, when its holder is created. It gets the device for its position
 * on every bind, so layout expressions can reach both the row data and the fragment.
 */
package app.playlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;

import app.databinding.AbstractBluetoothBinding;

import app.upload.BluetoothDevice;

import java.util.List;

public class BluetoothDeviceAdapter extends RecyclerView.Adapter {

    /**
     * 数据源
     */
    public List<BluetoothDevice> items;
    public CoeusBluetoothFragment fragment;

    /**
     * Keeps the caller's list reference as it is, without copying it. The list must not be null,
     * since getItemCount reads its size directly, and later changes to it show only after the
     * RecyclerView is notified.
     */
    public BluetoothDeviceAdapter(List<BluetoothDevice> items, CoeusBluetoothFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    public class BluetoothDeviceHolder extends RecyclerView.ViewHolder {
        public AbstractBluetoothBinding binding;
        public BluetoothDeviceHolder(AbstractBluetoothBinding abstractBluetoothBinding) {
            super(abstractBluetoothBinding.getRoot());
            this.binding = abstractBluetoothBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToParent is false because RecyclerView adds the row view itself. The fragment is
        // set here rather than in onBindViewHolder because it is the same for every row.
        AbstractBluetoothBinding abstractBluetoothBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_bluetooth_recycleview, parent, false);
        abstractBluetoothBinding.setFragment(fragment);
        return new BluetoothDeviceAdapter.BluetoothDeviceHolder(abstractBluetoothBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder creates only BluetoothDeviceHolder.
        BluetoothDeviceAdapter.BluetoothDeviceHolder Bluetoothdh = (BluetoothDeviceAdapter.BluetoothDeviceHolder) holder;
        Bluetoothdh.binding.setViewModel(items.get(i));
        Bluetoothdh.binding.executePendingBindings();//通知尽快更新
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
