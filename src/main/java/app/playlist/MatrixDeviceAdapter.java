/*
 * Serves as both a RecyclerView adapter and a PowerSpinner adapter for MatrixDeviceModel entries.
 * Binding attaches a kind-0 ClickDispatcher to each row, which calls notifyItemSelected with that
 * row's position. notifyItemSelected stores the index, pushes the row's display text to the
 * spinner view, and then reports the old and new selection to the listener if one is set.
 * selectedPosition starts from the spinner's own index and is read and written through getIndex
 * and setIndex.
 */
package app.playlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerInterface;
import com.skydoves.powerspinner.PowerSpinnerView;

import app.databinding.DeviceBinding;

import kotlin.jvm.internal.Intrinsics;


import java.util.List;

public final class MatrixDeviceAdapter extends RecyclerView.Adapter implements PowerSpinnerInterface<MatrixDeviceModel> {

    /**
     * 数据源
     */
    public List<MatrixDeviceModel> items;
    /**
     * Always -1; a selection request with this value is ignored and changes nothing.
     */
    public final int noSelection;
    public OnSpinnerItemSelectedListener<MatrixDeviceModel> selectionListener;
    /**
     * Current selection. It may be -1 or outside the list, which is why the old item is looked up
     * with a range check.
     */
    public int selectedPosition;
    public final PowerSpinnerView spinner;

    @Override
    public void notifyItemSelected(int position) {
        // Captured before the update so the listener can receive the previous selection.
        int oldIndex = this.selectedPosition;
        if (position == this.noSelection) {
            return;
        } else {
            this.selectedPosition = position;
        }
        MatrixDeviceModel lightDevice = (MatrixDeviceModel) this.items.get(position);
        String column;
        String text;
        column = "";
        // Example: id 3 and deviceNo A12 give "3, A12". With a negative id the text is just "A12".
        if ((lightDevice.getId() >= 0)) {
            // 序号前缀
            column = new StringBuilder("").append(lightDevice.getId()).append(", ").toString();
        }
        text = new StringBuilder(column).append(lightDevice.getDeviceNo()).toString();
        // The spinner shows this text for the chosen position.
        this.spinner.notifyItemSelected(position, text);
        OnSpinnerItemSelectedListener<MatrixDeviceModel> listener = this.selectionListener;
        if (listener != null) {
            // Example: on the first pick, with oldIndex -1, the listener receives -1 and a null
            // old item.
            MatrixDeviceModel oldItem = (oldIndex >= 0 && oldIndex < this.items.size()) ? this.items.get(oldIndex) : null;
            listener.onItemSelected(oldIndex, oldItem, position, this.items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MatrixDeviceHolder mdh = (MatrixDeviceHolder) holder;
        MatrixDeviceModel model = items.get(position);
        mdh.binding.setDevice(model);
        mdh.binding.executePendingBindings();
        // The position is fixed when the row is bound. Every bind installs a new listener, so a
        // click uses the position of the latest bind.
        mdh.itemView.setOnClickListener(new ClickDispatcher(this, position, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        DeviceBinding binding = (DeviceBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_matrix_device, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "binding");
        return new MatrixDeviceHolder(binding);
    }

    public MatrixDeviceAdapter(List<MatrixDeviceModel> list, PowerSpinnerView spinnerView) {
        this.items = list;
        this.noSelection = -1;
        // Starts from the spinner's selection so that getIndex matches what the spinner already
        // shows.
        this.selectedPosition = spinnerView.getSelectedIndex();
        this.spinner = spinnerView;
    }

    @Override
    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener<MatrixDeviceModel> selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void setItems(List list) {
        // Swaps the reference only, without notifying the RecyclerView.
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

    @Override
    public int getIndex() {
        return this.selectedPosition;
    }

    @Override
    public void setIndex(int index) {
        this.selectedPosition = index;
    }

    @Override
    public PowerSpinnerView getSpinnerView() {
        return this.spinner;
    }

    @Override
    public OnSpinnerItemSelectedListener<MatrixDeviceModel> getOnSpinnerItemSelectedListener() {
        return this.selectionListener;
    }

    public static final class MatrixDeviceHolder extends RecyclerView.ViewHolder {

        public final DeviceBinding binding;
        public MatrixDeviceHolder(DeviceBinding deviceBinding) {
            super(deviceBinding.getRoot());
            this.binding = deviceBinding;
        }
    }

}
