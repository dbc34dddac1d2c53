/*
 * List view adapter built on BaseItemAdapter, where getView does the row binding. For each row it
 * shortens and numbers the file name into displayName, starts or pauses the playing animation, and
 * highlights the row whose index equals currentIndex. Drag moves are passed on to
 * PlayerListListener.
 */
package app.playlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.cunoraz.gifview.library.GifView;
import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;

import app.ui.BaseItemAdapter;

import app.ui.ViewHolder;

import state.AppContainer;

import app.databinding.PlayerListItemBinding;

import app.toast.AppUtils;

import java.util.List;

public class PlayerListAdapter extends BaseItemAdapter<PlayerListModel> implements ItemMoveListener {

    public PlayerListListener listener;
    public Context context2;
    /**
     * When true, names are cut at 10 characters instead of 25, and the current row gets no
     * highlight colour.
     */
    public boolean compactNames = false;

    public PlayerListAdapter(FragmentActivity context, List<PlayerListModel> objects, int layout, PlayerListListener listener) {
        super(context, objects, layout);//数据源
        this.context2 = context;
        this.listener = listener;
    }

    // 拖拽视图
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A drop on the start position is not reported to the listener.
        if (fromPosition == toPosition) {
            return;
        }
        listener.onItemMoved(fromPosition, toPosition);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindView(ViewHolder holder, PlayerListModel obj, int position) {
        PlayerListModel model = (PlayerListModel) obj;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerListItemBinding binding;
        // A new row stores its binding as the view's tag, and a recycled view gets the binding
        // back from that tag. convertView must therefore come from this method.
        if (convertView == null) {
            binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_player_list, parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (PlayerListItemBinding) convertView.getTag();
        }
        binding.setListViewModel(this);
        // With no items, the row returns with only the adapter set, before items.get would be
        // called.
        if (AppUtils.isEmpty(items)) {
            return binding.getRoot();
        }
        PlayerListModel model = items.get(position);

        // Example: "summer_trip_video_PIC.mp4" at position 0 becomes "summer_trip_video", 17
        // characters. In compact mode that gives "1. summer_tri...", otherwise "1.
        // summer_trip_video".
        int maxLength = compactNames ? 10 : 25;
        if (model.fileName != null) {
            String tempPath = model.fileName;
            // replace removes every occurrence of the text, not only a suffix.
            tempPath = tempPath.replace("_PIC", "");
            tempPath = tempPath.replace(".mp4", "");
            if (tempPath.length() > maxLength) {
                tempPath = tempPath.substring(0, maxLength) + "...";
            }
            tempPath = (position + 1) + ". " + tempPath;
            // The result is written back into the model, so the PlayerListModel itself carries the
            // numbered name the binding shows.
            model.displayName = tempPath;
        }
        binding.setPlayer(model);
        binding.setExpanded(compactNames);
        // Every row gets the same selected value, from the global AppContainer holder.
        binding.setSelected(AppContainer.AppHolder.INSTANCE.selected);

        // The GIF is set on each bind and then played or paused according to model.playing, so a
        // recycled row does not keep the previous row's state.
        binding.loadingGifView.setGifResource(R.drawable.playing);
        if (model.playing) {
            binding.loadingGifView.play();
        } else {
            GifView gifView = binding.loadingGifView;
            gifView.pause();
        }
        // Only the row whose currentIndex equals its index gets #003333, and only outside compact
        // mode. Every other row is reset to transparent, which a recycled view needs.
        if (model.currentIndex == model.index) {
            binding.itemLayout.setBackgroundColor(Color.parseColor(!compactNames ? "#003333" : "#00000000"));
        } else {
            binding.itemLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
        binding.executePendingBindings();//立即刷新，绑定层需要等待，数据变化后丢到下一帧执行
        return binding.getRoot();
    }

    /**
     * Change callbacks for the list; in this class only onItemMoved is called.
     */
    public interface PlayerListListener {
        void onItemsReplaced(List<PlayerListModel> item);

        void onItemRemoved(int position);

        void onItemChanged(int position);

        void onItemMoved(int fromPosition, int toPosition);

        void onItemRangeInserted(int positionStart, int itemCount);

        void onItemRangeRemoved(int positionStart, int itemCount);
    }

}
