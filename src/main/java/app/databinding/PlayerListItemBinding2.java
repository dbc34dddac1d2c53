/*
 * Concrete binding for one row of a player list: it maps seventeen views and turns a
 * PlayerListModel and two Boolean flags into text, icons and visibilities. It routes row taps,
 * count changes, hide toggles, removal and play/pause to the PlayerListAdapter's listener. Each
 * setter stores its value, sets a dirty bit and requests a rebind, and executeBindings then
 * recomputes only the views whose mask overlaps the dirty bits. Click handlers act on the model
 * and adapter held at click time, not on bound values, and every handler does nothing until an
 * adapter is set.
 */
package app.databinding;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.playlist.PlayerListAdapter;
import app.toast.AppUtils;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import state.AppContainer;
import app.upload.MediaInfo;

import com.cunoraz.gifview.library.GifView;
import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class PlayerListItemBinding2 extends PlayerListItemBinding implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeCallback {
    /**
     * Only play_count is looked up by id, in slot 16 of the 17-slot bindings array.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Dirty bits: 1 player, 2 adapter, 4 the setExpanded value, 8 the setSelected value, 16 full
     * invalidate. executeBindings tests masks 17, 20, 21 and 24, each of which includes 16; the
     * starting -1 keeps hasPendingBindings true until the constructor's invalidateAll sets it to
     * 16.
     */
    public long mDirtyFlags = -1L;
    /**
     * label shows the eye icon for the hidden flag, and iconActions is a layout hidden in selected
     * mode; both are kept in this class rather than in the parent binding.
     */
    public final ImageView label;
    public final LinearLayout iconActions;
    public final View.OnClickListener removeListener;
    public final View.OnClickListener playListener;
    public final View.OnClickListener itemChange;
    public final View.OnClickListener increaseListener;
    public final View.OnClickListener decreaseListener;
    public final View.OnClickListener visibilityListener;
    public final CompoundButton.OnCheckedChangeListener checkListener;

    static {
        VIEWS_WITH_IDS.put(R.id.play_count, 16);
    }

    public PlayerListItemBinding2(DataBindingComponent bindingComponent, View View) {
        this(bindingComponent, View, ViewDataBinding.mapBindings(bindingComponent, View, 17, null, VIEWS_WITH_IDS));
    }

    private PlayerListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[9], (TextView) bindings[11], (CheckBox) bindings[2], (ImageView) bindings[4], (ImageView) bindings[13], (ImageView) bindings[3], (ImageView) bindings[15], (GifView) bindings[5], (TextView) bindings[10], (AutoLinearLayout) bindings[1], (TextView) bindings[16], (ImageView) bindings[7], (TextView) bindings[6], (TextView) bindings[8]);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.selectCheckBox.setTag(null);
        this.coverImage.setTag(null);
        this.iconImage.setTag(null);
        this.arrowImage.setTag(null);
        this.badgeImage.setTag(null);
        this.loadingGifView.setTag(null);
        this.durationText.setTag(null);
        this.itemLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.label = (ImageView) bindings[12];
        this.label.setTag(null);
        this.iconActions = (LinearLayout) bindings[14];
        this.iconActions.setTag(null);
        this.thumbnailImage.setTag(null);
        this.subtitleText.setTag(null);
        this.infoText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.removeListener = new ClickListener(this, 6);
        // The ids 1 and 3 to 7 match the cases in onViewClick; id 2 belongs to the checked-change
        // listener.
        this.playListener = new ClickListener(this, 1);
        this.itemChange = new ClickListener(this, 7);
        this.increaseListener = new ClickListener(this, 4);
        this.decreaseListener = new ClickListener(this, 3);
        this.visibilityListener = new ClickListener(this, 5);
        this.checkListener = new CheckedChangeListener(this, 2);

        // Sets only bit 16, which falls inside every mask, so the first executeBindings computes
        // every view and attaches all listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids: 16 adapter, 22 setExpanded, 29 player, 35 setSelected; any other id is
        // rejected with false.
        if (16 == variableId) {
            setListViewModel((PlayerListAdapter) variable);
        } else if (22 == variableId) {
            setExpanded((Boolean) variable);
        } else if (29 == variableId) {
            setPlayer((PlayerListModel) variable);
        } else if (35 == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListViewModel(PlayerListAdapter Adapter) {
        // Bit 2 sits in none of the masks executeBindings tests, so a new adapter changes no view;
        // the click handlers read this field when they run.
        this.listViewModel = Adapter;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public void setExpanded(Boolean expanded) {
        // The value is stored in the selected field and flags bit 4; executeBindings reads it as
        // isSelected, which drives the edit-mode visibilities and whether hidden rows are shown.
        this.selected = expanded;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public void setPlayer(PlayerListModel item) {
        this.playerModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }

    @Override
    public void setSelected(Boolean selected) {
        // Stored in the expanded field under bit 8; executeBindings uses it only for the label's
        // visibility.
        this.expanded = selected;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter that runs during the bind
            // keeps its bit for the next pass.
            this.mDirtyFlags = 0L;
        }
        PlayerListModel item = this.playerModel;
        Boolean selected = this.selected;
        Boolean expanded = this.expanded;
        String title;
        boolean check;
        String duration;
        Drawable badgeRes;
        Drawable imageDrawable;
        Drawable expandRes;
        Drawable draw;
        int editVisible;
        int gifVisible;
        int actionsVisible;
        int itemVisible;
        String info;
        // Mask 21 covers the player, the setExpanded value and a full invalidate. When none of
        // these is dirty, every computed value falls to its default and only the label visibility,
        // under mask 24, can still be written.
        if ((dirtyFlags & 21L) != 0L) {
            long itemDirty = dirtyFlags & 17L;
            if (itemDirty != 0L) {
                int count;
                boolean pause;
                int type;
                // A null player yields null texts, count 0, not playing and type 0, so the row
                // shows 0, the play badge and the picture icons.
                if (item != null) {
                    title = item.name;
                    count = item.count;
                    pause = item.playing;
                    check = item.checked;
                    info = item.info;
                    type = item.type;
                } else {
                    title = null;
                    count = 0;
                    pause = false;
                    check = false;
                    type = 0;
                    info = null;
                }
                if (itemDirty != 0L) {
                    dirtyFlags |= pause ? 65536L : 32768L;
                }
                // The count is shown as its decimal text; for example, count 3 puts 3 in
                // durationText.
                duration = "" + count;
                badgeRes = AppCompatResources.getDrawable(this.badgeImage.getContext(), pause ? R.drawable.ic_list_pause : R.drawable.ic_list_play);
                // Type 1 picks the video icons for the thumbnail and arrow images; any other type
                // picks the picture icons.
                boolean thumbnail = type == 1;
                if ((dirtyFlags & 17L) != 0L) {
                    dirtyFlags |= thumbnail ? 256L : 128L;
                    dirtyFlags |= thumbnail ? 4194304L : 2097152L;
                }
                imageDrawable = AppCompatResources.getDrawable(this.thumbnailImage.getContext(), thumbnail ? R.drawable.ic_list_video : R.drawable.ic_list_pic);
                expandRes = AppCompatResources.getDrawable(this.arrowImage.getContext(), thumbnail ? R.drawable.ic_preview_video : R.drawable.ic_preview_pic);
            } else {
                // Reached when only the setExpanded value changed; these nulls are never written,
                // because the player-derived views are updated only under mask 17.
                title = null;
                duration = null;
                badgeRes = null;
                expandRes = null;
                imageDrawable = null;
                check = false;
                info = null;
            }

            // hidden is read even when the player is unchanged, because row visibility depends on
            // it together with the selected value.
            int status = item != null ? item.hidden : 0;
            // safeUnbox turns a null Boolean into false, so an unset flag counts as not selected.
            boolean isSelected = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 20L) != 0L) {
                dirtyFlags |= isSelected ? 1048576L : 524288L;
            }
            boolean hidden = status == 1;
            boolean notSelected = !isSelected;
            if ((dirtyFlags & 17L) != 0L) {
                dirtyFlags |= hidden ? 16384L : 8192L;
            }
            if ((dirtyFlags & 20L) != 0L) {
                dirtyFlags |= notSelected ? 64L : 32L;
                dirtyFlags |= notSelected ? 4096L : 2048L;
            }
            // Computed only when the player is dirty: hidden 1 picks eyes_close, any other value
            // eyes_open.
            draw = (dirtyFlags & 17L) != 0L ? AppCompatResources.getDrawable(this.label.getContext(), hidden ? R.drawable.eyes_close : R.drawable.eyes_open) : null;
            // A row is removed from layout (GONE, 8) only when it is hidden and not selected; for
            // example, hidden 1 with selected false gives 8, while selected true keeps it visible.
            boolean hideItem = notSelected & hidden;
            if ((dirtyFlags & 21L) != 0L) {
                dirtyFlags |= hideItem ? 1024L : 512L;
            }
            itemVisible = hideItem ? 8 : 0;

            // In selected mode nameText, timeText, the checkbox and coverImage become visible
            // while loadingGifView, iconActions and infoText are gone; otherwise the reverse
            // holds. The defaults in the else branch are never written, since these views update
            // only under mask 20.
            long selectedDirty = dirtyFlags & 20L;
            if (selectedDirty != 0L) {
                editVisible = notSelected ? 8 : 0;
                gifVisible = notSelected ? 0 : 8;
            } else {
                gifVisible = 0;
                editVisible = 0;
            }
            actionsVisible = selectedDirty != 0L && isSelected ? 8 : 0;
        } else {
            gifVisible = 0;
            draw = null;
            itemVisible = 0;
            actionsVisible = 0;
            title = null;
            duration = null;
            badgeRes = null;
            expandRes = null;
            imageDrawable = null;
            check = false;
            editVisible = 0;
            info = null;
        }

        // Mask 24 covers the setSelected value and a full invalidate; true shows the label, while
        // false or null hides it.
        long expandedDirty = dirtyFlags & 24L;
        int labelVisible;
        if (expandedDirty != 0L) {
            boolean isExpanded = ViewDataBinding.safeUnbox(expanded);
            if (expandedDirty != 0L) {
                dirtyFlags |= isExpanded ? 262144L : 131072L;
            }
            labelVisible = isExpanded ? 0 : 8;
        } else {
            labelVisible = 0;
        }
        // Listeners are attached only on a full invalidate: nameText decreases and timeText
        // increases the count, iconImage removes, badgeImage toggles play and pause, itemLayout is
        // the row tap and label toggles hidden.
        if ((dirtyFlags & 16L) != 0L) {
            this.nameText.setOnClickListener(this.decreaseListener);
            this.timeText.setOnClickListener(this.increaseListener);
            CompoundButtonBindingAdapter.setListeners(this.selectCheckBox, this.checkListener, null);
            this.iconImage.setOnClickListener(this.removeListener);
            this.badgeImage.setOnClickListener(this.itemChange);
            this.itemLayout.setOnClickListener(this.playListener);
            this.label.setOnClickListener(this.visibilityListener);
        }
        // setVisibility
        if ((dirtyFlags & 20L) != 0L) {
            this.nameText.setVisibility(editVisible);
            this.timeText.setVisibility(editVisible);
            this.selectCheckBox.setVisibility(editVisible);
            this.coverImage.setVisibility(editVisible);
            this.loadingGifView.setVisibility(gifVisible);
            this.iconActions.setVisibility(actionsVisible);
            this.infoText.setVisibility(actionsVisible);
        }
        if ((dirtyFlags & 17L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.selectCheckBox, check);
            this.arrowImage.setImageDrawable(expandRes);
            this.badgeImage.setImageDrawable(badgeRes);
            TextViewBindingAdapter.setText(this.durationText, duration);
            this.label.setImageDrawable(draw);
            this.thumbnailImage.setImageDrawable(imageDrawable);
            TextViewBindingAdapter.setText(this.subtitleText, title);
            TextViewBindingAdapter.setText(this.infoText, info);
        }
        if ((dirtyFlags & 21L) != 0L) {
            this.itemLayout.setVisibility(itemVisible);
        }
        if ((dirtyFlags & 24L) != 0L) {
            this.label.setVisibility(labelVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemChecked(int Position, CompoundButton CompoundButton, boolean b) {
        // The checkbox state is written straight to the model and nothing is notified; with no
        // adapter bound, the change is dropped.
        PlayerListModel item = this.playerModel;
        PlayerListAdapter Adapter = this.listViewModel;
        if (Adapter != null) {
            item.checked = b;
        }
    }

    @Override
    public final void onViewClick(int Position, View View) {
        PlayerListModel item;
        PlayerListAdapter Adapter;
        PlayerListAdapter.PlayerListListener callback;
        switch (Position) {
            case 1:
                item = this.playerModel;
                Adapter = this.listViewModel;
                // Row taps are ignored while an upload runs or while the adapter is in edit
                // (compact) mode.
                if (Adapter != null && !Boolean.TRUE.equals(AppContainer.AppHolder.INSTANCE.isUploading.getValue()) && !Adapter.compactNames) {
                    // With no media info the get_setting toast is shown; if isChecked is set, the
                    // listener gets onItemRangeInserted(index, 4) and no toast appears; otherwise
                    // the device_not_running toast is shown.
                    MediaInfo status = AppContainer.AppHolder.INSTANCE.mediaInfo;
                    Context context;
                    int message;
                    if (status == null) {
                        context = Adapter.context;
                        message = R.string.get_setting;
                    } else {
                        if (status.isChecked) {
                            callback = Adapter.listener;
                            if (callback != null) {
                                callback.onItemRangeInserted(item.index, 4);
                            }
                            return;
                        }
                        context = Adapter.context;
                        message = R.string.device_not_running;
                    }
                    AppUtils.showCenteredToastResId(context, message, 0);
                }
                return;
            case 3:
                item = this.playerModel;
                Adapter = this.listViewModel;
                if (Adapter == null) {
                    return;
                }
                // Decrement keeps the count at 1 or more: count 3 stores 2 and reports
                // onItemRangeRemoved(index, 2), while count 1 gives 0 and the tap is ignored.
                int fav = item.count - 1;
                if (fav > 0) {
                    item.count = fav;
                    callback = Adapter.listener;
                    if (callback != null) {
                        callback.onItemRangeRemoved(item.index, fav);
                    }
                    return;
                }
                return;
            case 4:
                item = this.playerModel;
                Adapter = this.listViewModel;
                if (Adapter == null) {
                    return;
                }
                // Increment reports the new count the same way; at Integer.MAX_VALUE the sum wraps
                // negative and the tap is ignored.
                int rint = item.count + 1;
                if (rint > 0) {
                    item.count = rint;
                    callback = Adapter.listener;
                    if (callback != null) {
                        callback.onItemRangeRemoved(item.index, rint);
                    }
                    return;
                }
                return;
            case 5:
                item = this.playerModel;
                Adapter = this.listViewModel;
                if (Adapter != null) {
                    // Any hidden value other than 1 becomes 1, and 1 becomes 0.
                    item.hidden = item.hidden != 1 ? 1 : 0;
                    // No dirty bit is set here, so the eye icon and row visibility change only
                    // after the player is bound again; the listener receives the changed model in
                    // a one-element list.
                    ArrayList<PlayerListModel> list = new ArrayList<>();
                    list.add(item);
                    callback = Adapter.listener;
                    if (callback != null) {
                        callback.onItemsReplaced(list);
                    }
                    return;
                }
                return;
            case 6:
                item = this.playerModel;
                Adapter = this.listViewModel;
                // Removal needs both an adapter and a model, and reports only the index.
                if (!(Adapter == null || item == null)) {
                    int index = item.index;
                    callback = Adapter.listener;
                    if (callback != null) {
                        callback.onItemRemoved(index);
                    }
                    return;
                }
                return;
            case 7:
                item = this.playerModel;
                Adapter = this.listViewModel;
                if (Adapter == null) {
                    return;
                }
                int index = item.index;
                // This acts only on the row whose index equals the item's currentIndex. On that
                // row it toggles between pause and play, passing 5 where a row tap passes 4.
                if (index == item.currentIndex) {
                    if (item.playing) {
                        // pause
                        callback = Adapter.listener;
                        if (callback != null) {
                            callback.onItemChanged(index);
                        }
                        return;
                    }
                    // play
                    callback = Adapter.listener;
                    if (callback != null) {
                        callback.onItemRangeInserted(index, 5);
                    }
                    return;
                }
                return;
            // Id 2 and unknown ids do nothing here.
            default:
                return;
        }
    }
}
