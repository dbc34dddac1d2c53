/*
 * Backs a PowerSpinner's dropdown with a RecyclerView list of matrix devices, binding each row
 * through data binding. A tapped row's position goes to a ClickDispatcher built with this adapter.
 * notifyItemSelected is the path a selection takes: it records the index, pushes the display text
 * to the spinner view and forwards the chosen device to the registered listener. Callers that
 * replace the list with setItems must call notifyDataSetChanged themselves.
 */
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
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerInterface;
import com.skydoves.powerspinner.PowerSpinnerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DeviceSpinnerAdapter extends RecyclerView.Adapter implements PowerSpinnerInterface<MatrixDeviceModel> {

    /**
     * Holds the row binding so that onBindViewHolder can set the device without looking views up
     * again.
     */
    public static final class SpinnerViewHolder extends RecyclerView.ViewHolder {
        public final MatrixDeviceItemBinding binding;

        public SpinnerViewHolder(MatrixDeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public List<MatrixDeviceModel> devices;
    /**
     * The index the spinner uses for "nothing selected"; notifyItemSelected returns early on it.
     */
    public final int noSelection = -1;
    public OnSpinnerItemSelectedListener<MatrixDeviceModel> selectionListener;
    public final PowerSpinnerView spinner;
    /**
     * Starts at the spinner's own selected index when the adapter is built, then follows
     * notifyItemSelected and setIndex.
     */
    public int selectedIndex;

    public DeviceSpinnerAdapter(List<MatrixDeviceModel> items, PowerSpinnerView spinner) {
        this.devices = items;
        this.selectedIndex = spinner.getSelectedIndex();
        this.spinner = spinner;
    }

    @Override
    public int getIndex() {
        return this.selectedIndex;
    }

    @Override
    public void setIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public PowerSpinnerView getSpinnerView() {
        return this.spinner;
    }

    @Override
    public OnSpinnerItemSelectedListener<MatrixDeviceModel> getOnSpinnerItemSelectedListener() {
        return this.selectionListener;
    }

    @Override
    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener<MatrixDeviceModel> selectionCallback) {
        this.selectionListener = selectionCallback;
    }

    @Override
    public void setItems(List<? extends MatrixDeviceModel> items) {
        Intrinsics.checkNotNullParameter(items, "itemList");
        // Only the list reference is replaced; no change notification is sent here.
        this.devices = (List<MatrixDeviceModel>) items;
    }

    @Override
    public void notifyItemSelected(int index) {
        // An index of -1 leaves the stored index, the spinner text and the listener untouched.
        if (index == this.noSelection) {
            return;
        }
        this.selectedIndex = index;

        MatrixDeviceModel selectedItem = this.devices.get(index);

        // Spinner text is "<id>, <deviceNo>"; the id part is left out when negative
        StringBuilder displayText = new StringBuilder();
        // For example, id 3 with device number "A1" gives "3, A1", while id -1 gives just "A1".
        if (selectedItem.getId() >= 0) {
            displayText.append(selectedItem.getId()).append(", ");
        }
        displayText.append(selectedItem.getDeviceNo());

        this.spinner.notifyItemSelected(index, displayText.toString());

        OnSpinnerItemSelectedListener<MatrixDeviceModel> callback = this.selectionListener;
        if (callback != null) {
            // The listener always receives old index 0 and a null old item, never the previous
            // selection.
            callback.onItemSelected(0, null, index, this.devices.get(index));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpinnerViewHolder viewHolder = (SpinnerViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        MatrixDeviceModel item = this.devices.get(position);
        viewHolder.binding.setDevice(item);
        viewHolder.binding.executePendingBindings();

        // The position is captured at bind time. The click listener is replaced on every rebind,
        // so it follows the row's current position.
        viewHolder.itemView.setOnClickListener(new ClickDispatcher(this, position, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        MatrixDeviceItemBinding binding = (MatrixDeviceItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.item_matrix_add_spinner,
                parent,
                false);
        Intrinsics.checkNotNullExpressionValue(binding, "binding");
        return new SpinnerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }
}
