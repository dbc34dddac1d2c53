/*
 * Connects the player list layout to a WldyPlayerListFragment and its WldyPlayerListViewModel.
 * Eight listener objects route seven kinds of click and one check change back into onViewClick()
 * and onItemChecked() by a numeric source id. Those handlers act on the fragment: they delete
 * checked items after confirmation, toggle selection mode, open a popup menu, refresh, flip the
 * view model's visible flag or send a frame to the device. On the display side, executeBindings()
 * registers eleven LiveData sources: the view model's state, nine fields of that state and the
 * view model's visible flag. It copies their values into texts, progress bars, a switch, a
 * background and visibilities. onFieldChange() turns each change into a dirty bit, so only the
 * affected views are rewritten on the next pass.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.image.PlayerViewModel;
import app.playlist.PlayerListAdapter2;
import app.playlist2.FragmentCallbacks;
import app.toast.AppUtils;
import app.toast.PermissionUtils;
import app.ui.device.TipsDialogFragment;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import device.session.DeviceCommander;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.base.DragListView;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListViewModel;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements both listener callbacks itself, so every ClickListener and CheckedChangeListener
 * built in the constructor calls back into this object with its own source id.
 */
public class WldyPlayerListFragmentBinding extends PlayerListFragmentBinding implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeCallback {
    
    /**
     * Maps view ids to fixed slots 19 to 25 of the bindings array, so mapBindings() finds those
     * views by id. The constructor hands the slots to the parent constructor.
     */
    @Nullable
    public static final SparseIntArray sViewIdIndexes;
    
    /**
     * Dirty bits: 0x1 to 0x400 are observed fields 0 to 10 (bit 1 << index), 0x800 fragment,
     * 0x1000 viewModel, 0x2000 full rebind. The constructor's call to invalidateAll() replaces this starting
     * value.
     */
    public long mDirtyFlags = -1L;
    
    @NonNull
    public final View.OnClickListener mCameraClickListener;
    
    @NonNull
    public final View.OnClickListener mDeleteClickListener;
    
    @NonNull
    public final View.OnClickListener mMenuClickListener;
    
    @NonNull
    public final View.OnClickListener mRefreshClickListener;
    
    @NonNull
    public final CompoundButton.OnCheckedChangeListener mSelectAllCheckedListener;
    
    @NonNull
    public final View.OnClickListener mSelectAllClickListener;
    
    @NonNull
    public final View.OnClickListener mToggleEditListener;
    
    @NonNull
    public final View.OnClickListener mToggleFlagClickListener;
    
    @NonNull
    public final AutoLinearLayout mSyncBar;
    
    @NonNull
    public final LinearLayout mDeleteBar;
    
    @NonNull
    public final NumberProgressBar mDownloadProgress;
    
    @NonNull
    public final LinearLayout mUploadBar;
    
    @NonNull
    public final NumberProgressBar mUploadProgress;
    
    static {
        sViewIdIndexes = new SparseIntArray();
        sViewIdIndexes.put(R.id.rl_content_center, 19);
        sViewIdIndexes.put(R.id.et_search_song, 20);
        sViewIdIndexes.put(R.id.edit_img, 21);
        sViewIdIndexes.put(R.id.edit_text, 22);
        sViewIdIndexes.put(R.id.ll_edit_container, 23);
        sViewIdIndexes.put(R.id.swipe_refresh_layout, 24);
        sViewIdIndexes.put(R.id.play_list, 25);
    }
    
    public WldyPlayerListFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // 26 is the bindings array size. Slots 0 to 18 hold the views whose tags the constructor
        // clears, and slots 19 to 25 hold the id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 26, null, sViewIdIndexes));
    }
    
    private WldyPlayerListFragmentBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The 11 is the number of observed fields, matching fieldIndex 0 to 10 in q() and the x()
        // indexes in executeBindings().
        super(bindingComponent, view, 11, (ImageView) bindings[2], (CheckBox) bindings[17], (ImageView) bindings[9], (Switch) bindings[7], (ImageView) bindings[21], (TextView) bindings[22], (EditText) bindings[20], (TextView) bindings[5], (ImageView) bindings[4], (TextView) bindings[6], (TextView) bindings[3], (AutoLinearLayout) bindings[18], (AutoLinearLayout) bindings[11], (AutoLinearLayout) bindings[23], (AutoLinearLayout) bindings[12], (DragListView) bindings[25], (AutoRelativeLayout) bindings[19], (AutoRelativeLayout) bindings[1], (AutoRelativeLayout) bindings[8], (SwipeRefreshLayout) bindings[24]);
        // Clears the layout tags that mapBindings() used to locate these views. The root view is
        // then tagged with this binding instead.
        this.iconTop.setTag((Object) null);
        this.selectAllCheck.setTag((Object) null);
        this.iconSearch.setTag((Object) null);
        this.autoPlaySwitch.setTag((Object) null);
        this.countText.setTag((Object) null);
        this.footerLayout.setTag((Object) null);
        this.emptyText.setTag((Object) null);
        this.hintText.setTag((Object) null);
        this.iconDelete.setTag((Object) null);
        this.headerLayout.setTag((Object) null);
        this.toolbarLayout.setTag((Object) null);
        ((AutoLinearLayout) bindings[0]).setTag((Object) null);
        // Slots 10 and 13 to 16 are not taken by the parent constructor, so this class keeps those
        // five views in its own fields. Slot 0, the root, is only untagged.
        this.mSyncBar = (AutoLinearLayout) bindings[10];
        this.mSyncBar.setTag((Object) null);
        this.mDeleteBar = (LinearLayout) bindings[13];
        this.mDeleteBar.setTag((Object) null);
        this.mDownloadProgress = (NumberProgressBar) bindings[14];
        this.mDownloadProgress.setTag((Object) null);
        this.mUploadBar = (LinearLayout) bindings[15];
        this.mUploadBar.setTag((Object) null);
        this.mUploadProgress = (NumberProgressBar) bindings[16];
        this.mUploadProgress.setTag((Object) null);
        this.topBar.setTag((Object) null);
        this.bottomBar.setTag((Object) null);
        view.setTag(R.id.dataBinding, (Object) this);
        // Source ids used by onViewClick(): 1 navigates to the camera, 3 flips the visible flag, 4
        // refreshes, 5 toggles selection mode, 6 opens the menu, 7 checks or unchecks all items
        // and 8 deletes. Id 2 belongs to the check listener, which is handled by onItemChecked().
        this.mMenuClickListener = new ClickListener(this, 6);
        this.mToggleEditListener = new ClickListener(this, 5);
        this.mCameraClickListener = new ClickListener(this, 1);
        this.mSelectAllClickListener = new ClickListener(this, 7);
        this.mSelectAllCheckedListener = new CheckedChangeListener(this, 2);
        this.mDeleteClickListener = new ClickListener(this, 8);
        this.mToggleFlagClickListener = new ClickListener(this, 3);
        this.mRefreshClickListener = new ClickListener(this, 4);
        // Must stay last. It leaves only the full rebind bit pending, and only that bit makes the
        // first executeBindings() attach the listeners built just above.
        this.invalidateAll();
    }
    
    @Override
    public final void onViewClick(final int sourceId, @NonNull final View view) {
        // Every case does nothing when no fragment has been set. An id without a case, such as 2,
        // falls to the default.
        switch (sourceId) {
            default: {
                break;
            }
            case 8: {
                final WldyPlayerListFragment fragment = this.fragment;
                if (fragment != null) {
                    // Collects the checked items from the adapter's list. A null list acts as
                    // empty and leads to the toast below.
                    final List<PlayerListModel> list = fragment.playerListAdapter.items;
                    final ArrayList<PlayerListModel> delete = new ArrayList<PlayerListModel>();
                    if (list != null) {
                        for (final PlayerListModel playerListModel : list) {
                            if (playerListModel.checked) {
                                delete.add(playerListModel);
                            }
                        }
                    }
                    // With at least one checked item, a confirmation dialog is built from the
                    // fragment and its child fragment manager. With none, a centered toast asks
                    // the user to select a playlist.
                    if (delete.size() > 0) {
                        final TipsDialogFragment tipsDialog = new TipsDialogFragment(0, "PlayerListFragment", 2, fragment, fragment.getChildFragmentManager());
                        final Context context = fragment.context;
                        tipsDialog.showTips(tipsDialog, context, context.getResources().getString(R.string.confirm_delete));
                        break;
                    }
                    AppUtils.showCenteredToastResId(fragment.context, R.string.select_play_list, 1);
                    break;
                }
                break;
            }
            case 7: {
                final WldyPlayerListFragment fragment = this.fragment;
                if (fragment != null) {
                    // The clicked view is cast to CheckBox, so id 7 must only be attached to a
                    // CheckBox. The binding gives it to selectAllCheck.
                    fragment.setAllItemsChecked(((CheckBox) view).isChecked());
                    break;
                }
                break;
            }
            case 6: {
                final WldyPlayerListFragment fragment = this.fragment;
                // Ignored while the view state is busy. The online value is unboxed directly, so
                // it must be non-null here.
                if (fragment != null && !fragment.viewState.busy) {
                    if (!fragment.viewState.online.getValue().booleanValue()) {
                        AppUtils.showCenteredToastResId(fragment.context, R.string.device_unconnected, 0);
                        break;
                    }
                    // The storage permission check runs before the menu opens. Menu item clicks go
                    // to a FragmentCallbacks that wraps the fragment.
                    PermissionUtils.checkStoragePermission(fragment.getActivity());
                    final Context context = view.getContext();
                    final PopupMenu popupMenu = new PopupMenu(context, view);
                    popupMenu.setOnMenuItemClickListener(new FragmentCallbacks(fragment));
                    popupMenu.getMenuInflater().inflate(R.menu.menu_popup, popupMenu.getMenu());
                    popupMenu.show();
                    break;
                }
                break;
            }
            case 5: {
                final WldyPlayerListFragment fragment = this.fragment;
                if (fragment != null) {
                    // Entering selection mode disables pull to refresh, shows the list layout (0
                    // is View.VISIBLE) and swaps the icon and the title. Leaving reverses those
                    // steps (8 is View.GONE), redraws the adapter and unchecks everything.
                    if (!fragment.playerListAdapter.selectionMode) {
                        // The drag view id is set only when the wifiSsid value starts with one of
                        // the protocolVersions prefixes. That value must be non-null, and a second
                        // matching prefix just sets the same id again.
                        for (final String prefix : Arrays.asList(WldyPlayerListFragment.protocolVersions)) {
                            if (fragment.viewState.wifiSsid.getValue().startsWith(prefix)) {
                                fragment.binding.playlistView.setDragViewId(R.id.wldy_lv_player_item);
                            }
                        }
                        fragment.binding.refreshLayout.setEnabled(false);
                        fragment.binding.listLayout.setVisibility(0);
                        fragment.binding.iconAdd.setImageResource(R.drawable.ic_list_edit_done);
                        fragment.binding.titleText.setText(R.string.video_complete);
                        fragment.playerListAdapter.selectionMode = true;
                        break;
                    }
                    fragment.binding.refreshLayout.setEnabled(true);
                    fragment.binding.listLayout.setVisibility(8);
                    fragment.binding.iconAdd.setImageResource(R.drawable.ic_list_editname);
                    fragment.binding.titleText.setText(R.string.video_edit);
                    final PlayerListAdapter2 adapter = fragment.playerListAdapter;
                    adapter.selectionMode = false;
                    adapter.notifyDataSetChanged();
                    // Unchecking the header box together with every item keeps the select-all box
                    // in step with the items.
                    fragment.binding.selectAllCheck.setChecked(false);
                    fragment.setAllItemsChecked(false);
                    break;
                }
                break;
            }
            case 4: {
                final WldyPlayerListFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.refreshList();
                    break;
                }
                break;
            }
            case 3: {
                final WldyPlayerListFragment fragment = this.fragment;
                if (fragment != null) {
                    // Flips the view model's visible flag, which must hold a non-null value. The
                    // binding observes this flag as field 3, so the next pass swaps the topBar and
                    // bottomBar visibilities.
                    final MutableLiveData<Boolean> searchMode = fragment.viewModel.visible;
                    searchMode.setValue(!searchMode.getValue().booleanValue());
                    break;
                }
                break;
            }
            case 1: {
                final WldyPlayerListFragment fragment = this.fragment;
                if (fragment != null) {
                    // The fragment is only a guard here. Navigation goes through the NavController
                    // found from the clicked view.
                    Navigation.findNavController(view).navigate(R.id.action_wldyPlayerListFragment_to_cameraActivity, null);
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public final void onItemChecked(final int sourceId, final CompoundButton compoundButton, final boolean isChecked) {
        // sourceId is not read, because the only CheckedChangeListener built (id 2) is attached to
        // autoPlaySwitch.
        final WldyPlayerListFragment fragment = this.fragment;
        if (fragment != null) {
            // Sends the auto play on (0) or off (1) command to the device.
            if (isChecked) {
                // Turning the switch on sends a frame only while powerStatus is false, and turning
                // it off only while it is true. A setChecked() from executeBindings() that already
                // matches powerStatus therefore sends nothing.
                if (!fragment.viewState.powerStatus.getValue().booleanValue()) {
                    final DeviceCommander commander = fragment.playerService;
                    commander.sendFrame(commander.buildFrame(new byte[] { (byte) 0 }, new byte[] { (byte) 0 }));
                }
            }
            else if (fragment.viewState.powerStatus.getValue().booleanValue()) {
                // Only the off path writes powerStatus itself, before sending the frame.
                fragment.viewState.powerStatus.setValue(Boolean.FALSE);
                final DeviceCommander commander = fragment.playerService;
                commander.sendFrame(commander.buildFrame(new byte[] { (byte) 1 }, new byte[] { (byte) 0 }));
            }
        }
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The pending bits are taken and cleared under the lock. Changes that arrive during the
        // writes below set new bits for a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final WldyPlayerListViewModel viewModel = this.viewModel;
        String hintValue;
        boolean autoPlayChecked;
        int uploadProgressValue;
        Drawable connectDrawable;
        String emptyValue;
        int uploadBarVisibility;
        int downloadProgressValue;
        String countValue;
        int deleteBarVisibility;
        int openViewVisibility;
        int exitViewVisibility;
        // 0x37ff covers every field bit plus the view model and rebind bits, leaving out only the
        // fragment bit 0x800. A fragment change alone therefore skips every read.
        if ((dirtyFlags & 0x37ffL) != 0L) {
            // 0x37f7 also drops bit 0x8. When only the visible flag changed, the state fields are
            // not reread.
            if ((dirtyFlags & 0x37f7L) != 0L) {
                final LiveData playerStateData = (viewModel != null) ? viewModel.viewStateData : null;
                // Points observer slot 0 at the current state LiveData. With a null view model,
                // the slot gets null and every value below falls back to null, false or 0.
                updateLiveDataRegistration(0, playerStateData);
                final PlayerViewModel playerState = (playerStateData != null) ? (PlayerViewModel) playerStateData.getValue() : null;
                // Each state field read is gated by its own bit plus 0x1 (the state LiveData) and
                // 0x3000. For example, wifiSsid uses 0x3003, so a new state object re-registers
                // and rereads all nine fields.
                if ((dirtyFlags & 0x3003L) != 0L) {
                    final LiveData hintData = (playerState != null) ? playerState.wifiSsid : null;
                    updateLiveDataRegistration(1, hintData);
                    hintValue = (hintData != null) ? (String) hintData.getValue() : null;
                }
                else {
                    hintValue = null;
                }
                if ((dirtyFlags & 0x3005L) != 0L) {
                    final LiveData autoPlayData = (playerState != null) ? playerState.powerStatus : null;
                    updateLiveDataRegistration(2, autoPlayData);
                    // safeUnbox turns a null Boolean into false and a null Integer into 0. An
                    // unset LiveData therefore shows as unchecked or as zero progress.
                    autoPlayChecked = ViewDataBinding.safeUnbox((autoPlayData != null) ? (Boolean) autoPlayData.getValue() : null);
                }
                else {
                    autoPlayChecked = false;
                }
                if ((dirtyFlags & 0x3011L) != 0L) {
                    final LiveData uploadProgressData = (playerState != null) ? playerState.uploadPercent : null;
                    updateLiveDataRegistration(4, uploadProgressData);
                    uploadProgressValue = ViewDataBinding.safeUnbox((uploadProgressData != null) ? (Integer) uploadProgressData.getValue() : null);
                }
                else {
                    uploadProgressValue = 0;
                }
                final long connectedDirty = dirtyFlags & 0x3021L;
                if (connectedDirty != 0L) {
                    final LiveData connectedData = (playerState != null) ? playerState.online : null;
                    updateLiveDataRegistration(5, connectedData);
                    final boolean connected = ViewDataBinding.safeUnbox((connectedData != null) ? (Boolean) connectedData.getValue() : null);
                    if (connectedDirty != 0L) {
                        dirtyFlags |= connected ? 131072L : 65536L;
                    }
                    final Context context;
                    final int dotRes;
                    // Both branches use the footer's context. A true online value picks the green
                    // dot shape, and false or null picks the red one.
                    if (connected) {
                        context = this.footerLayout.getContext();
                        dotRes = R.drawable.shape_green_dot;
                    }
                    else {
                        context = this.footerLayout.getContext();
                        dotRes = R.drawable.shape_red_dot;
                    }
                    connectDrawable = AppCompatResources.getDrawable(context, dotRes);
                }
                else {
                    connectDrawable = null;
                }
                if ((dirtyFlags & 0x3041L) != 0L) {
                    final LiveData emptyTextData = (playerState != null) ? playerState.statusText : null;
                    updateLiveDataRegistration(6, emptyTextData);
                    emptyValue = (emptyTextData != null) ? (String) emptyTextData.getValue() : null;
                }
                else {
                    emptyValue = null;
                }
                final long uploadVisibleDirty = dirtyFlags & 0x3081L;
                if (uploadVisibleDirty != 0L) {
                    final LiveData uploadVisibleData = (playerState != null) ? playerState.progressVisible : null;
                    updateLiveDataRegistration(7, uploadVisibleData);
                    final boolean uploadVisible = ViewDataBinding.safeUnbox((uploadVisibleData != null) ? (Boolean) uploadVisibleData.getValue() : null);
                    if (uploadVisibleDirty != 0L) {
                        dirtyFlags |= uploadVisible ? 524288L : 262144L;
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE, so the upload bar is shown only
                    // while progressVisible is true.
                    uploadBarVisibility = uploadVisible ? 0 : 8;
                }
                else {
                    uploadBarVisibility = 0;
                }
                if ((dirtyFlags & 0x3101L) != 0L) {
                    final LiveData downloadProgressData = (playerState != null) ? playerState.transcodePercent : null;
                    updateLiveDataRegistration(8, downloadProgressData);
                    downloadProgressValue = ViewDataBinding.safeUnbox((downloadProgressData != null) ? (Integer) downloadProgressData.getValue() : null);
                }
                else {
                    downloadProgressValue = 0;
                }
                if ((dirtyFlags & 0x3201L) != 0L) {
                    final LiveData countTextData = (playerState != null) ? playerState.countText : null;
                    updateLiveDataRegistration(9, countTextData);
                    countValue = (countTextData != null) ? (String) countTextData.getValue() : null;
                }
                else {
                    countValue = null;
                }
                final long deleteVisibleDirty = dirtyFlags & 0x3401L;
                if (deleteVisibleDirty != 0L) {
                    final LiveData deleteVisibleData = (playerState != null) ? playerState.tipVisible : null;
                    updateLiveDataRegistration(10, deleteVisibleData);
                    final boolean deleteVisible = ViewDataBinding.safeUnbox((deleteVisibleData != null) ? (Boolean) deleteVisibleData.getValue() : null);
                    if (deleteVisibleDirty != 0L) {
                        dirtyFlags |= deleteVisible ? 32768L : 16384L;
                    }
                    // The delete bar follows tipVisible in the same way: it is shown for true and
                    // gone for false or null.
                    deleteBarVisibility = deleteVisible ? 0 : 8;
                }
                else {
                    deleteBarVisibility = 0;
                }
            }
            else {
                // Reached when only the visible flag changed. These defaults are never written,
                // because every write mask below for them needs a bit that is not pending.
                deleteBarVisibility = 0;
                hintValue = null;
                uploadBarVisibility = 0;
                downloadProgressValue = 0;
                connectDrawable = null;
                emptyValue = null;
                autoPlayChecked = false;
                uploadProgressValue = 0;
                countValue = null;
            }
            // The visible flag comes from the view model itself and not from the state, so its
            // mask 0x3008 leaves out 0x1.
            final long searchModeDirty = dirtyFlags & 0x3008L;
            if (searchModeDirty != 0L) {
                final LiveData searchModeData = (viewModel != null) ? viewModel.visible : null;
                updateLiveDataRegistration(3, searchModeData);
                final boolean searchMode = ViewDataBinding.safeUnbox((searchModeData != null) ? (Boolean) searchModeData.getValue() : null);
                if (searchModeDirty != 0L) {
                    if (searchMode) {
                        dirtyFlags = dirtyFlags | 0x200000L | 8388608L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x100000L | 4194304L;
                    }
                }
                // A true value shows topBar and hides bottomBar, and false or null does the
                // reverse.
                exitViewVisibility = searchMode ? 8 : 0;
                openViewVisibility = searchMode ? 0 : 8;
            }
            else {
                openViewVisibility = 0;
                exitViewVisibility = 0;
            }
        }
        else {
            // Reached only when the fragment bit alone is pending. No view write below then passes
            // its mask.
            openViewVisibility = 0;
            deleteBarVisibility = 0;
            hintValue = null;
            uploadBarVisibility = 0;
            downloadProgressValue = 0;
            connectDrawable = null;
            emptyValue = null;
            autoPlayChecked = false;
            uploadProgressValue = 0;
            countValue = null;
            exitViewVisibility = 0;
        }
        // Listeners are attached only on a full rebind, which invalidateAll() in the constructor
        // makes sure of for the first pass.
        if ((dirtyFlags & 0x2000L) != 0L) {
            this.iconTop.setOnClickListener(this.mCameraClickListener);
            this.selectAllCheck.setOnClickListener(this.mSelectAllClickListener);
            this.iconSearch.setOnClickListener(this.mToggleFlagClickListener);
            // Attaches the check listener (source id 2) to autoPlaySwitch. The null argument means
            // no change listener for two-way binding.
            CompoundButtonBindingAdapter.setListeners(this.autoPlaySwitch, this.mSelectAllCheckedListener, null);
            this.iconDelete.setOnClickListener(this.mDeleteClickListener);
            this.headerLayout.setOnClickListener(this.mToggleEditListener);
            this.toolbarLayout.setOnClickListener(this.mMenuClickListener);
            this.mSyncBar.setOnClickListener(this.mRefreshClickListener);
        }
        if ((dirtyFlags & 0x3005L) != 0L) {
            // The adapter's setChecked() skips the call when the switch already has that state, so
            // an unchanged powerStatus does not fire onItemChecked() again.
            CompoundButtonBindingAdapter.setChecked(this.autoPlaySwitch, autoPlayChecked);
        }
        if ((dirtyFlags & 0x3201L) != 0L) {
            TextViewBindingAdapter.setText(this.countText, countValue);
        }
        if ((dirtyFlags & 0x3021L) != 0L) {
            this.footerLayout.setBackground(connectDrawable);
        }
        if ((dirtyFlags & 0x3041L) != 0L) {
            TextViewBindingAdapter.setText(this.emptyText, emptyValue);
        }
        if ((dirtyFlags & 0x3003L) != 0L) {
            TextViewBindingAdapter.setText(this.hintText, hintValue);
        }
        if ((dirtyFlags & 0x3401L) != 0L) {
            this.mDeleteBar.setVisibility(deleteBarVisibility);
        }
        if ((dirtyFlags & 0x3101L) != 0L) {
            this.mDownloadProgress.setProgress(downloadProgressValue);
        }
        if ((dirtyFlags & 0x3081L) != 0L) {
            this.mUploadBar.setVisibility(uploadBarVisibility);
        }
        if ((dirtyFlags & 0x3011L) != 0L) {
            this.mUploadProgress.setProgress(uploadProgressValue);
        }
        // Both bars share the 0x3008 mask, so they are always updated together and stay opposite
        // each other.
        if ((dirtyFlags & 0x3008L) != 0L) {
            this.topBar.setVisibility(openViewVisibility);
            this.bottomBar.setVisibility(exitViewVisibility);
        }
    }
    
    @Override
    protected boolean onFieldChange(final int fieldIndex, final Object object, final int fieldId) {
        // Each of the eleven observed LiveData maps to bit 1 << fieldIndex. Only fieldId 0 marks
        // that bit and returns true. Any other fieldId, or an index outside 0 to 10, returns
        // false.
        switch (fieldIndex) {
            default: {
                return false;
            }
            case 10: {
                final MutableLiveData liveData = (MutableLiveData) object;
                // For example, index 9 (countText) sets 0x200, which the 0x3201 mask in executeBindings() then
                // picks up.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x400L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
            case 9: {
                final MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x200L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
            case 8: {
                final MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x100L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
            case 7: {
                final MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x80L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
            case 6: {
                final MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x40L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
            case 5: {
                final MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x20L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
            case 4: {
                final MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x10L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
            // Field 3 is the view model's visible flag. Its bit 0x8 reaches only the topBar and
            // bottomBar writes.
            case 3: {
                final MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x8L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
            // Field 2 is powerStatus. Its bit 0x4 rewrites the checked state of autoPlaySwitch.
            case 2: {
                final MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x4L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
            case 1: {
                final MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
            // Field 0 is the state LiveData itself. Its bit 0x1 is in every state field mask, so a
            // new state value rereads all nine fields.
            case 0: {
                final MutableLiveData liveData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                }
                else {
                    final int handled = 0;
                    return handled != 0;
                }
                final int handled = 1;
                return handled != 0;
            }
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is pending, including the fragment bit, which writes no
        // views.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    /**
     * Replaces all pending bits with 0x2000 alone. Every mask in executeBindings() includes 0x2000, so
     * everything is recomputed and the listeners are reattached.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8192L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 12 and 23 match the ids that setFragment() and setViewModel() pass to
        // notifyPropertyChanged(). Any other id returns false and stores nothing.
        if (12 == variableId) {
            setFragment((WldyPlayerListFragment) variable);
        } else if (23 == variableId) {
            setViewModel((WldyPlayerListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The fragment is used only by the click handlers, so its bit 0x800 triggers no view writes in
     * executeBindings().
     */
    @Override
    public void setFragment(@Nullable final WldyPlayerListFragment fragment) {
        // The field is written before its bit is set, so the click handlers and the next pass see
        // this fragment.
        this.fragment = fragment;
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
        }
        this.notifyPropertyChanged(12);
        this.requestRebind();
    }
    
    @Override
    public void setViewModel(@Nullable final WldyPlayerListViewModel viewModel) {
        // Bit 0x1000 is in every field mask, so a new view model makes the next pass re-register
        // and reread all eleven sources.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
        }
        this.notifyPropertyChanged(23);
        this.requestRebind();
    }
}
