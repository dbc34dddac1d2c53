/*
 * RecyclerView adapter that shows matrix devices in rows built through data binding, with this
 * adapter set as each row's presenter. Each bind writes a label back into the device model before
 * binding it: the id for a checked device, otherwise "height-width".
 */
package app.matrix.add;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DeviceItemBaseBinding;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;

import java.util.List;

public final class MatrixDeviceAdapter extends RecyclerView.Adapter {
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final DeviceItemBaseBinding binding;

        public DeviceViewHolder(DeviceItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Read by position on every bind. The label written during binding changes these shared model
     * objects.
     */
    public List<MatrixDeviceModel> devices;
    public final DeviceModelListener listener;

    public MatrixDeviceAdapter(List<MatrixDeviceModel> models, DeviceModelListener listener) {
        this.devices = models;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        DeviceItemBaseBinding binding = (DeviceItemBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_matrix_add, viewGroup, false);
        // Every row binding gets this adapter as its presenter variable.
        binding.setPresenter(this);
        return new DeviceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder holder2 = (DeviceViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        MatrixDeviceModel model = this.devices.get(position);
        String deviceId;
        // For example, a checked device with id 2 gets "2", and an unchecked one with height 4 and
        // width 8 gets "4-8".
        if (model.getChecked()) {
            deviceId = String.valueOf(model.getId());
        } else {
            deviceId = model.getHeight() + "-" + model.getWidth();
        }
        Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
        // The label is rewritten on each bind, so a change to checked shows only after the row is
        // rebound.
        model.setLabel(deviceId);
        holder2.binding.setDevice(model);
        holder2.binding.executePendingBindings();
    }
}
