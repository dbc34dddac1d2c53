package app.matrix.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MatrixDeviceItemBinding;
import app.playlist.ClickDispatcher;
import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.util.List;

/**
 * Dropdown adapter for devices. A selection updates the spinner text and notifies the registered
 * listener.
 */
public final class DeviceSpinnerAdapter extends RecyclerView.Adapter implements g7.e_2 {

    public static final class SpinnerViewHolder extends RecyclerView.ViewHolder {
        public final MatrixDeviceItemBinding binding;

        public SpinnerViewHolder(MatrixDeviceItemBinding binding) {
            super(binding.e_4);
            this.binding = binding;
        }
    }

    public List<MatrixDeviceModel> devices;
    /**
     * The index meaning no selection. c ignores it.
     */
    public final int noSelection = -1;
    public g7.c_2<MatrixDeviceModel> selectionListener;
    public final PowerSpinnerView spinner;
    public int selectedIndex;

    public DeviceSpinnerAdapter(List<MatrixDeviceModel> items, PowerSpinnerView spinner) {
        this.devices = items;
        // Starts from whatever index the spinner already shows.
        this.selectedIndex = spinner.getSelectedIndex();
        this.spinner = spinner;
    }

    @Override
    public void a(g7.c_2 selectionCallback) {
        this.selectionListener = selectionCallback;
    }

    @Override
    public void b(List items) {
        t.d_2.h(items, "itemList");
        this.devices = items;
    }

    @Override
    public void c(int index) {
        if (index == this.noSelection) {
            return;
        }
        this.selectedIndex = index;

        // index must be within devices, or get throws.
        MatrixDeviceModel selectedItem = this.devices.get(index);

        // Spinner text is "<id>, <deviceNo>"; the id part is left out when negative
        StringBuilder displayText = new StringBuilder();
        // For example, id 3 and deviceNo A1 give "3, A1".
        if (selectedItem.id >= 0) {
            displayText.append(selectedItem.id).append(", ");
        }
        displayText.append(selectedItem.deviceNo);

        this.spinner.o(index, displayText.toString());

        g7.c_2<MatrixDeviceModel> callback = this.selectionListener;
        if (callback != null) {
            // The listener gets 0 and null in the old index and old item slots. Only the new index
            // and item carry data.
            callback.c(0, null, index, this.devices.get(index));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpinnerViewHolder viewHolder = (SpinnerViewHolder) holder;
        t.d_2.h(viewHolder, "holder");

        MatrixDeviceModel item = this.devices.get(position);
        viewHolder.binding.setDevice(item);
        viewHolder.binding.i();

        // Each bind installs a fresh click listener carrying this position.
        viewHolder.itemView.setOnClickListener(new ClickDispatcher(this, position, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        t.d_2.h(parent, "parent");

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        MatrixDeviceItemBinding binding = (MatrixDeviceItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.item_matrix_add_spinner,
                parent,
                false);
        t.d_2.g(binding, "binding");
        return new SpinnerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    /**
     * Each position is its own view type, so rows are never recycled across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
