/*
 * Binds playlist rows for pictures and videos, and switches every row between an edit mode and a
 * playback mode through setEditMode, which rebinds all rows. Checked, played, paused and
 * loop-count state is read and written in the static list GetPlayerListPresenterImpl.players by
 * row position, so that list must stay index-aligned with the adapter data. Edit mode shows a
 * checkbox, rename and delete buttons, and loop-count buttons. Playback mode shows play, pause and
 * a playing animation, and makes the row tappable. User actions are forwarded to the
 * AdapterOperateListener; the adapter itself only updates flags in the shared list.
 */
package com.prinefen.middle.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.presenter.GetPlayerListPresenterImpl;
import com.prinefen.middle.ui.base.CommonAdapter;
import com.prinefen.middle.ui.base.Util;
import com.prinefen.middle.ui.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PlayerListAdapter extends CommonAdapter<PlayerListModel> {

    private AdapterOperateListener mAdapterOperateListener;
    private Context mContext;
    /**
     * Chooses which controls convert shows. Change it through setEditMode so that every row is
     * rebound.
     */
    private boolean mEditMode;
    private boolean mAllEdit;


    public PlayerListAdapter(Context context, List<PlayerListModel> mDatas, int type) {
        super(context, mDatas, R.layout.item_player_list);
        mContext = context;
    }

    /**
     * 实现父类对视图信息的绑定操作
     */
    @Override
    public void convert(final ViewHolder holder, final PlayerListModel item, final int position) {
        final CheckBox cb = ((CheckBox) holder.getView(R.id.cb));
        final ImageView editname = ((ImageView) holder.getView(R.id.iv_editname));
        final ImageView delete = ((ImageView) holder.getView(R.id.iv_delete));
        final ImageView play = ((ImageView) holder.getView(R.id.iv_play));
        final ImageView pause = ((ImageView) holder.getView(R.id.iv_pause));
        final TextView tv_name = ((TextView) holder.getView(R.id.tv_name));
        final TextView tv_size = ((TextView) holder.getView(R.id.tv_size));
        final ImageView tv_icon = ((ImageView) holder.getView(R.id.tv_icon));
        final ImageView iv_head = ((ImageView) holder.getView(R.id.iv_head));
        final GifView playing = ((GifView) holder.getView(R.id.iv_playing));

        TextView loop_count = (TextView) holder.getView(R.id.loop_count);
        TextView btn_loop_up = (TextView) holder.getView(R.id.btn_loop_up);
        TextView btn_loop_down = (TextView) holder.getView(R.id.btn_loop_down);

        // Edit mode allows fewer characters because the extra controls share the row. For example,
        // "holiday_clip_PIC.mp4" becomes "holiday_clip" (12 characters): edit mode shows
        // "holiday_cl..." and playback mode shows it whole.
        final int mMaxShortLength = mEditMode ? 10 : 25;

        tv_size.setText(item.getSize());

        // A null name leaves tv_name unchanged.
        if (item.getName()!=null){
            // Every "_PIC" and ".mp4" is removed before the length is measured.
            String name = item.getName().replace("_PIC", "").replace(".mp4", "");
            if (name.length() > mMaxShortLength) {
                String namel = name.substring(0, mMaxShortLength) + "...";
                // position + 1 is summed as an int before string concatenation, so position 2
                // shows as "3. ".
                tv_name.setText(position + 1 + ". " + namel);
            } else {
                tv_name.setText(position + 1 + ". " + name);
            }
        }

        // Type 0 gets the picture icons; every other type gets the video icons.
        if (item.getType() == 0) {
            tv_icon.setImageResource(R.drawable.ic_list_pic);
            iv_head.setImageResource(R.drawable.ic_preview_pic);
        } else {
            tv_icon.setImageResource(R.drawable.ic_list_video);
            iv_head.setImageResource(R.drawable.ic_preview_video);
        }

        // Appending "" makes the count a string. Passing the bare int to setText would treat it as
        // a resource id.
        loop_count.setText(item.getLoopCount() + "");

        btn_loop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is changed on the shared list's entry at this position, not on item.
                // The loop_count label is not updated here, so it shows the new value only when
                // the row is bound again.
                PlayerListModel playerListModel = GetPlayerListPresenterImpl.players.get(position);

                int loopCount = playerListModel.getLoopCount() + 1;

                playerListModel.setLoopCount(loopCount);


                if (mAdapterOperateListener != null) {
                    mAdapterOperateListener.setLoopCount(position, loopCount);
                }
            }
        });

        btn_loop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerListModel playerListModel = GetPlayerListPresenterImpl.players.get(position);

                int loopCount = playerListModel.getLoopCount() - 1;
                // The count never drops below 1: 3 becomes 2, while 1 would become 0 and is raised
                // back to 1. There is no upper bound when counting up.
                if (loopCount <= 1) loopCount = 1;

                playerListModel.setLoopCount(loopCount);

                if (mAdapterOperateListener != null) {
                    mAdapterOperateListener.setLoopCount(position, loopCount);
                }
            }
        });

        if (mEditMode) {
            //设置可编辑按钮隐藏或者显示
            try {
                cb.setVisibility(View.VISIBLE);
                editname.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);

                // hide playback controls
                play.setVisibility(View.GONE);
                pause.setVisibility(View.GONE);
                playing.setVisibility(View.GONE);

                btn_loop_up.setVisibility(View.VISIBLE);
                btn_loop_down.setVisibility(View.VISIBLE);

                //设置是否被选中
                List<PlayerListModel> players = GetPlayerListPresenterImpl.players;
                // If the shared list has fewer entries than position, get throws, and the catch
                // below logs it and leaves the checkbox as it was.
                PlayerListModel playerListModel = players.get(position);
                if (playerListModel.isChecked()) {
                    cb.setChecked(true);
                } else if (!playerListModel.isChecked()) {
                    cb.setChecked(false);
                }
            } catch (Exception e) {
                Log.i("OutIndex", "play check OutIndex");
            }

            editname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterOperateListener != null) {
                        mAdapterOperateListener.onEdit(position);
                    }
                }
            });

            // onDelete carries no position, so which entries are removed is left to the listener.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterOperateListener != null) {
                        mAdapterOperateListener.onDelete();
                    }
                }
            });

            // This only ever sets the checkbox to true, following item rather than the shared
            // list.
            if (item.isChecked()) {
                cb.setChecked(true);
            }

            //当可编辑状态下复选框的点击事件
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<PlayerListModel> players = GetPlayerListPresenterImpl.players;
                    PlayerListModel playerListModel = players.get(position);

                    // Toggles the checked flag of the shared list entry. The same object is then
                    // set back at its position.
                    if (playerListModel.isChecked()){
                        playerListModel.setChecked(false);
                    }else if (!playerListModel.isChecked()){
                        playerListModel.setChecked(true);
                    }

                    players.set(position,playerListModel);
                }
            });
            // The empty listener replaces any playback listener a reused row view still carries,
            // so tapping a row in edit mode does nothing.
            holder.getView(R.id.lv_player_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // A transparent background clears the playing highlight.
            holder.getView(R.id.lv_player_item).setBackgroundColor(Color.parseColor("#00000000"));

        } else {
            //设置不可编辑按钮隐藏
            cb.setVisibility(View.GONE);
            // Hidden controls also get empty click listeners below, replacing the edit-mode
            // listeners a reused row view may still carry.
            editname.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);

            //当不可编辑状态下，删除按钮的点击事件
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            //非编辑模式下 点击编辑按钮后事件
            editname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            btn_loop_up.setVisibility(View.GONE);
            btn_loop_down.setVisibility(View.GONE);

            // A played entry shows pause and the animated indicator. A paused entry shows play
            // with the indicator frozen. Any other entry shows play only. Both played and paused
            // rows get the highlight.
            if (item.isPlayed()) {
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                playing.setVisibility(View.VISIBLE);
                playing.setGifResource(R.drawable.playing);
                playing.play();
                holder.getView(R.id.lv_player_item).setBackgroundColor(Color.parseColor("#003333"));
            } else if (item.isPaused()) {
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                playing.setVisibility(View.VISIBLE);
                playing.setGifResource(R.drawable.playing);
                playing.pause();
                holder.getView(R.id.lv_player_item).setBackgroundColor(Color.parseColor("#003333"));
            } else {
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                playing.setVisibility(View.GONE);
                holder.getView(R.id.lv_player_item).setBackgroundColor(Color.parseColor("#00000000"));
            }

            // mAdapterOperateListener is called without a null check, so it must be set before
            // rows are tapped in playback mode.
            holder.getView(R.id.lv_player_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When Util.isFastClick() reports true, the tap is dropped.
                    if (Util.isFastClick()) {
                        return;
                    }
                    // A paused entry is passed to onPause and any other entry to onPlay, both with
                    // the row position.
                    if (GetPlayerListPresenterImpl.players.get(position).isPaused()) {
                        mAdapterOperateListener.onPause(position);
                    } else {
                        mAdapterOperateListener.onPlay(position);
                    }

                    // Marks only the tapped entry as played and clears every paused flag. For
                    // example, tapping row 1 of three leaves played as false, true, false and
                    // paused all false.
                    for (int i = 0; i < GetPlayerListPresenterImpl.players.size(); i++) {
                        PlayerListModel playerListModel = GetPlayerListPresenterImpl.players.get(i);
                        if (i == position) {
                            playerListModel.setPlayed(true);
                        } else {
                            playerListModel.setPlayed(false);
                        }
                        playerListModel.setPaused(false);
                        GetPlayerListPresenterImpl.players.set(i,playerListModel);
                    }
                }
            });

            // Same play logic as tapping the row, but without the fast-click guard.
            holder.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GetPlayerListPresenterImpl.players.get(position).isPaused()) {
                        mAdapterOperateListener.onPause(position);
                    } else {
                        mAdapterOperateListener.onPlay(position);
                    }

                    for (int i = 0; i < GetPlayerListPresenterImpl.players.size(); i++) {
                        PlayerListModel playerListModel = GetPlayerListPresenterImpl.players.get(i);
                        if (i == position) {
                            playerListModel.setPlayed(true);
                        } else {
                            playerListModel.setPlayed(false);
                        }
                        playerListModel.setPaused(false);
                        GetPlayerListPresenterImpl.players.set(i,playerListModel);
                    }
                }
            });

            holder.getView(R.id.iv_pause).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterOperateListener.onPause(position);
                    // Clears every played flag and marks only this entry as paused. For example,
                    // pausing row 2 of three leaves played all false and paused as false, false,
                    // true.
                    for (int i = 0; i < GetPlayerListPresenterImpl.players.size(); i++) {
                        PlayerListModel playerListModel = GetPlayerListPresenterImpl.players.get(i);
                        playerListModel.setPlayed(false);
                        if (i == position) {
                            playerListModel.setPaused(true);
                        } else {
                            playerListModel.setPaused(false);
                        }
                        GetPlayerListPresenterImpl.players.set(i,playerListModel);
                    }
                }
            });

            //非编辑模式下 组长按的监听
            holder.getView(R.id.lv_player_item).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        AutoUtils.autoSize(holder.getConvertView());
    }



    /**
     * notifyDataSetChanged rebinds every row, so all rows switch between edit and playback
     * controls together.
     */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        //刷新数据
        notifyDataSetChanged();
    }


    public boolean getEditMode() {
        return mEditMode;
    }



    /**
     * Stores the flag and rebinds all rows; convert does not read mAllEdit.
     */
    public void setAllEdit(boolean allEdit) {
        mAllEdit = allEdit;
        //刷新数据源
        notifyDataSetChanged();
    }

    public interface AdapterOperateListener {
        void onEdit(int index);

        void onDelete();

        void change(int from, int to);

        void onPlay(int index);

        void onPause(int index);

        void fastClickTips();

        void setLoopCount(int position, int loopCount);
    }

    public void setAdapterOperateListener(
            AdapterOperateListener adapterOperateListener) {
        this.mAdapterOperateListener = adapterOperateListener;
    }

    /**
     * Moving a row onto itself is ignored. Otherwise the listener is called without a null check,
     * so it must already be set.
     */
    public void change(int from, int to) {
        if (from != to) {
            mAdapterOperateListener.change(from, to);
        }

    }
}
