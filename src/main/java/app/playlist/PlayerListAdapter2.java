/*
 * Binds the device playlist into list rows and reports drag reordering to the device. bindView
 * builds each row's look from the model's position, playingPosition, manualPlaying and checked
 * fields and from the adapter-wide selectionMode flag. It attaches fresh click listeners that
 * capture the row's item and icon views. The play and pause listeners reach the hosting fragment
 * through itemListener, and the selection checkbox uses ActionClickListener kind 0 to flip
 * item.checked.
 */
package app.playlist;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.BaseItemAdapter;
import app.ui.ViewHolder;

import com.cunoraz.gifview.library.GifView;
import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;

import device.session.DeviceCommander;

import java.util.List;

public class PlayerListAdapter2 extends BaseItemAdapter<PlayerListModel> implements ItemMoveListener {



    public DeviceCommander playerController;

    public ItemListener itemListener;

    /**
     * Read only in bindView, so a change shows once rows are bound again.
     */
    public boolean selectionMode = false;

    public PlayerListAdapter2(androidx.fragment.app.FragmentActivity context, List<PlayerListModel> datas, int layoutId) {
        super(context, datas, layoutId);
        // This commander comes from DeviceCommander.InstanceHolder.instance. The play and pause listeners
        // use the fragment's playerService instead.
        playerController = DeviceCommander.InstanceHolder.instance;
    }

    public interface ItemListener{
        void onItemCheckedChanged();
    }

    @Override
    public void onItemMove(int from, int to) {

        // A drop on the same position sends nothing. Each index is narrowed with byteValue, which
        // keeps only its low eight bits, so 130 goes out as -126 and 256 as 0.
        if (from != to) {
            // tell the device to move the entry from one position to another (command 38)
            playerController.sendFrame(playerController.buildFrame(new byte[]{Integer.valueOf(38).byteValue()}, new byte[]{Integer.valueOf(from).byteValue(), Integer.valueOf(to).byteValue()}));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(ViewHolder holder, PlayerListModel item, int position) {
        // Every optional view is hidden first, so the branches below only reveal what their state
        // uses.
        holder.findView(R.id.cb).setVisibility(View.GONE);
        holder.findView(R.id.iv_delete).setVisibility(View.GONE);
        holder.findView(R.id.iv_editname).setVisibility(View.GONE);
        holder.findView(R.id.play_count).setVisibility(View.GONE);
        holder.findView(R.id.loop_count).setVisibility(View.GONE);
        ImageView playIcon = (ImageView) holder.findView(R.id.iv_play);
        ImageView pauseIcon = (ImageView) holder.findView(R.id.iv_pause);
        TextView name = (TextView) holder.findView(R.id.tv_name);
        holder.findView(R.id.tv_size).setVisibility(View.GONE);
        ImageView type = (ImageView) holder.findView(R.id.tv_icon);
        ImageView thumb = (ImageView) holder.findView(R.id.iv_head);
        GifView gifView = (GifView) holder.findView(R.id.iv_playing);

        // The label is the position plus the file name with .bin removed; position 3 and intro.bin
        // give "3. intro".
        String painter = item.position+". ";
        name.setText(painter + item.fileName.replace(".bin", ""));
        type.setImageResource(R.drawable.ic_list_video);

        thumb.setImageResource(R.drawable.ic_preview_video);

        // The playing flag is recomputed on every bind from the two positions, overwriting what
        // the model held.
        boolean isP = item.position == item.playingPosition;
        item.playing = isP;
        if (isP) {
            playIcon.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.VISIBLE);
           gifView.setGifResource(R.drawable.playing);
           gifView.play();
            holder.findView(R.id.wldy_lv_player_item).setBackgroundColor(Color.parseColor("#003333"));
        } else {

            // A row that is not current but is marked manualPlaying keeps the highlight and shows
            // a frozen GIF; otherwise the row is plain, with no GIF.
            if (item.manualPlaying) {
                playIcon.setVisibility(View.VISIBLE);
                pauseIcon.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                gifView.setGifResource(R.drawable.playing);

                // keep the animation frozen for an item that is not the current one
                gifView.pause();
                holder.findView(R.id.wldy_lv_player_item).setBackgroundColor(Color.parseColor("#003333"));
            } else {
                playIcon.setVisibility(View.VISIBLE);
                pauseIcon.setVisibility(View.GONE);

                gifView.setVisibility(View.GONE);
                holder.findView(R.id.wldy_lv_player_item).setBackgroundColor(Color.parseColor("#00000000"));
            }

        }





        // New listeners are made on every bind so each one captures this row's current item and
        // views.
        holder.findView(R.id.wldy_lv_player_item).setOnClickListener(new ClickHandler(this, item,1));

        holder.findView(R.id.iv_play).setOnClickListener(new PlayClickListener(this, item, playIcon, pauseIcon, gifView));

        holder.findView(R.id.iv_pause).setOnClickListener(new PauseClickListener(this, item, playIcon, pauseIcon, gifView));
        // Selection mode overrides the play state: it hides both icons and clears the background,
        // but leaves the GIF as set above.
        if (selectionMode) {
            CheckBox itemCb = (CheckBox) holder.findView(R.id.cb);
            itemCb.setVisibility(View.VISIBLE);
            holder.findView(R.id.iv_delete).setVisibility(View.VISIBLE);
            itemCb.setChecked(item.checked);
            playIcon.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.GONE);
            itemCb.setOnClickListener(new ActionClickListener(item, 0));
            holder.findView(R.id.wldy_lv_player_item).setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            holder.findView(R.id.cb).setVisibility(View.GONE);
            holder.findView(R.id.iv_delete).setVisibility(View.GONE);
        }
        return;
    }
}
