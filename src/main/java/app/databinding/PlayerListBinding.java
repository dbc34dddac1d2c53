/*
 * Binds a play-list screen's views to three variables (an AppContainer, a SettingsViewModel and a
 * BasePlayListFragment) and sends the screen's clicks back to the fragment. Setters and LiveData
 * change callbacks set bits in dirtyFlags2 and request a rebind. executeBindings then takes and
 * clears those bits and updates only the views whose bit masks overlap them. Click ids given to
 * ClickListener come back through onViewClick, whose switch calls fragment methods, while three
 * nested listener classes hold the fragment for the Wi-Fi hint and toggle rows.
 */
package app.databinding;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import state.AppContainer;
import app.playlist.PlayerListAdapter;
import app.playlist.ui.BasePlayListFragment;
import app.playlist.ui.SettingsViewModel;
import app.ui.listener.ClickListener;
import app.ui.listener.SearchTextListener;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.prinefen.middle.ui.base.DragListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Acts as the click callback for every ClickListener built in the constructor and as the host of
 * the search-field text listener.
 */
public class PlayerListBinding extends MatrixListBinding4 implements ClickListener.ClickCallback, SearchTextListener.SearchHost {
   /**
    * These three listener instances are created on the first bind that has a click handler, then
    * reused; each later bind only swaps their model.
    */
   public NoopClickListener noopClickListener;
   public WifiToggleClickListener wifiToggleListener;
   public WifiSettingsClickListener wifiSettingsListener;
   /**
    * Pending-change bit set. Bits 0 to 6 are the seven LiveData slots (progressVisible, selected,
    * cacheVisible, downloadProgress, uploadProgress, visible, enabled), bits 7 to 9 are the
    * footer, list and click variables, and bit 10 (1024) forces a full rebind.
    */
   public long dirtyFlags2;
   public final LinearLayout llPlay;
   public final LinearLayout llProgress;
   public final LinearLayout llWifiSetting;
   public final TextView tvNetworkHint;
   public final LinearLayout llToggle;
   public final LinearLayout llCache;
   /**
    * Receives the search field's text changes with id 2, which onViewClick has no case for.
    */
   public final TextViewBindingAdapter.OnTextChanged onProgressChange;
   public final View.OnClickListener onCancelClick;
   public final View.OnClickListener onPlayClick;
   public final View.OnClickListener onSelectAllClick;
   public final View.OnClickListener onSettingsClick;
   public final View.OnClickListener onDeleteClick;
   public final View.OnClickListener onBackClick;
   public final View.OnClickListener onRemoveClick;
   /**
    * Maps view ids that have no binding expressions to their slots (19 to 23) in the array built
    * by mapBindings, so the constructor can fetch them by index.
    */
   public static final SparseIntArray idToResourceMap = new SparseIntArray();
   public final AutoLinearLayout autoLlEdit;
   public final NumberProgressBar progressDownload;
   public final NumberProgressBar progressUpload;
   public final View.OnClickListener onPlayToggleClick;

   static {
      idToResourceMap.put(com.prinefen.middle.R.id.rl_content_center, 19);
      idToResourceMap.put(com.prinefen.middle.R.id.edit_img, 20);
      idToResourceMap.put(com.prinefen.middle.R.id.edit_text, 21);
      idToResourceMap.put(com.prinefen.middle.R.id.swipe_refresh_layout, 22);
      idToResourceMap.put(com.prinefen.middle.R.id.lv_player_list, 23);
   }

   public PlayerListBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings walks the layout once and fills a 24-slot array. Tagged views land in slots 0
      // to 18 and the mapped ids land in 19 to 23, matching the casts in the other constructor.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, idToResourceMap));
   }

   private PlayerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 7 matches the seven LiveData registration slots, 0 to 6, used in executeBindings and
      // onFieldChange. Each cast must agree with the view type at that slot in the layout.
      super(bindingComponent, root, 7, ((CheckBox)bindings[11]), ((ImageView)bindings[1]), ((ImageView)bindings[20]), ((TextView)bindings[21]), ((EditText)bindings[2]), ((AutoLinearLayout)bindings[14]), ((AutoLinearLayout)bindings[4]), ((AutoLinearLayout)bindings[10]), ((AutoLinearLayout)bindings[5]), ((DragListView)bindings[23]), ((TextView)bindings[12]), ((TextView)bindings[13]), ((AutoRelativeLayout)bindings[19]), ((SwipeRefreshLayout)bindings[22]));
      // The -1 value is replaced by invalidateAll at the end of this constructor, which sets only
      // bit 10.
      dirtyFlags2 = -1L;
      // Clearing each tag removes the layout's binding markers from the views, so they are not
      // seen as unbound views later.
      this.listCheck.setTag((Object)null);
      this.matrixBack.setTag((Object)null);
      this.searchEdit.setTag((Object)null);
      this.matrixRower.setTag((Object)null);
      this.menuLayout.setTag((Object)null);
      this.searchLayout.setTag((Object)null);
      this.footerLayout.setTag((Object)null);
      ((LinearLayout)bindings[0]).setTag((Object)null);
      this.tvNetworkHint = ((TextView)bindings[15]);
      this.tvNetworkHint.setTag((Object)null);
      this.llWifiSetting = ((LinearLayout)bindings[16]);
      this.llWifiSetting.setTag((Object)null);
      this.llPlay = ((LinearLayout)bindings[17]);
      this.llPlay.setTag((Object)null);
      this.llToggle = ((LinearLayout)bindings[18]);
      this.llToggle.setTag((Object)null);
      this.autoLlEdit = ((AutoLinearLayout)bindings[3]);
      this.autoLlEdit.setTag((Object)null);
      this.llProgress = ((LinearLayout)bindings[6]);
      this.llProgress.setTag((Object)null);
      this.progressDownload = ((NumberProgressBar)bindings[7]);
      this.progressDownload.setTag((Object)null);
      this.llCache = ((LinearLayout)bindings[8]);
      this.llCache.setTag((Object)null);
      this.progressUpload = ((NumberProgressBar)bindings[9]);
      this.progressUpload.setTag((Object)null);
      this.matrixTitle.setTag((Object)null);
      this.matrixSummary.setTag((Object)null);
      // Storing this binding on the root view lets it be found again from the root.
      root.setTag(com.prinefen.middle.R.id.dataBinding, this);
      // Each id passed here comes back as the first argument of onViewClick, and the cases there
      // decide the action. Id 7 calls submitSelected(1), id 8 calls submitSelected(0), and so on.
      this.onDeleteClick = new ClickListener(this, 7);
      this.onSettingsClick = new ClickListener(this, 3);
      this.onRemoveClick = new ClickListener(this, 8);
      this.onPlayClick = new ClickListener(this, 4);
      this.onCancelClick = new ClickListener(this, 9);
      this.onSelectAllClick = new ClickListener(this, 5);
      this.onBackClick = new ClickListener(this, 1);
      this.onPlayToggleClick = new ClickListener(this, 6);
      this.onProgressChange = new SearchTextListener(this, 2);
      // Bit 10 makes the first executeBindings pass set every listener and read every LiveData.
      invalidateAll();
   }

   @Override
   public final void onViewClick(int id, View view) {
      switch (id) {
         case 1: {
            // Id 1 is set on matrixBack.
            BasePlayListFragment fragment = this.mClick;
            if (fragment != null) {
               fragment.goBack();
            }
            break;
         }
         case 3: {
            // Id 3 is set on autoLlEdit and triggers a fragment refresh.
            BasePlayListFragment fragment = this.mClick;
            if (fragment != null) {
               fragment.refresh();
            }
            break;
         }
         case 4: {
            // Id 4 is set on menuLayout. The branch below is chosen by the adapter's compactNames
            // flag, so every press flips between the two states.
            BasePlayListFragment fragment = this.mClick;
            if (fragment != null) {
               Objects.requireNonNull(fragment);
               // Switches the list between normal and edit mode
               Boolean shown = AppContainer.AppHolder.INSTANCE.actionsEnabled ? Boolean.TRUE : Boolean.FALSE;
               // Both LiveData values get the same value from the global actionsEnabled flag
               // before either branch runs.
               fragment.getBasePlayListViewModel().visible.setValue(shown);
               fragment.getBasePlayListViewModel().selected.setValue(shown);
               // compactNames false means the list is in normal mode. This branch enters edit
               // mode: it stops any refresh and disables pull-to-refresh so swipes go to the drag
               // list, sets the item drag handle, and sets compactNames to true so the next press
               // takes the other path.
               if (!fragment.getMPlayListAdapter().compactNames) {
                  fragment.setRefreshing(false);
                  fragment.getBaseBinding().refreshLayout.setEnabled(false);
                  fragment.getBasePlayListViewModel().enabled.setValue(Boolean.TRUE);
                  fragment.getBaseBinding().matrixMore.setImageResource(com.prinefen.middle.R.drawable.ic_list_edit_done);
                  fragment.getBaseBinding().matrixNoData.setText(com.prinefen.middle.R.string.video_complete);
                  PlayerListAdapter adapter = fragment.getMPlayListAdapter();
                  adapter.compactNames = true;
                  adapter.notifyDataSetChanged();
                  fragment.getBaseBinding().dragList.setDragViewId(com.prinefen.middle.R.id.lv_player_item);
                  // The break ends the switch, so the exit-mode steps below run only when
                  // compactNames was already true.
                  break;
               }
               // Leaving edit mode turns pull-to-refresh back on, unchecks the select-all box,
               // sets the drag handle id to 0, clears every selection and then refreshes the list.
               fragment.getBaseBinding().refreshLayout.setEnabled(true);
               fragment.getBasePlayListViewModel().enabled.setValue(Boolean.FALSE);
               fragment.getBaseBinding().matrixMore.setImageResource(com.prinefen.middle.R.drawable.ic_list_editname);
               fragment.getBaseBinding().matrixNoData.setText(com.prinefen.middle.R.string.video_edit);
               PlayerListAdapter adapter = fragment.getMPlayListAdapter();
               adapter.compactNames = false;
               adapter.notifyDataSetChanged();
               fragment.getMPlayListAdapter().notifyDataSetChanged();
               fragment.getBaseBinding().listCheck.setChecked(false);
               fragment.getBaseBinding().dragList.setDragViewId(0);
               fragment.setAllSelected(false);
               fragment.refresh();
            }
            break;
         }
         case 5: {
            BasePlayListFragment fragment = this.mClick;
            if (fragment != null) {
               // Id 5 is set on footerLayout, and the clicked view is passed on to the fragment.
               fragment.bindViews(view);
            }
            break;
         }
         case 6: {
            BasePlayListFragment fragment = this.mClick;
            if (fragment != null) {
               // Id 6 is set on listCheck, a CheckBox, so the cast holds for that view. The new
               // checked state becomes the select-all state.
               Objects.requireNonNull(fragment);
               Intrinsics.checkNotNullParameter(view, "view");
               fragment.setAllSelected(((CheckBox)view).isChecked());
            }
            break;
         }
         case 7: {
            BasePlayListFragment fragment = this.mClick;
            if (fragment != null) {
               // Id 7 is set on matrixTitle and id 8 on matrixSummary. They differ only in the 1
               // or 0 passed to submitSelected.
               fragment.submitSelected(1);
            }
            break;
         }
         case 8: {
            BasePlayListFragment fragment = this.mClick;
            if (fragment != null) {
               fragment.submitSelected(0);
            }
            break;
         }
         case 9: {
            BasePlayListFragment fragment = this.mClick;
            if (fragment != null) {
               // Id 9 is set on matrixRower.
               fragment.initViews();
            }
            break;
         }
         default:
            break;
      }
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // The flags are copied and zeroed under the lock so that any change arriving during this
      // pass sets fresh bits and causes another pass instead of being lost.
      synchronized(this) {
         dirtyFlags = this.dirtyFlags2;
         this.dirtyFlags2 = 0L;
      }

      // Each variable is read once into a local so the whole pass uses one consistent value even
      // if a setter runs at the same time.
      SettingsViewModel pageHandler = this.mFooter;
      AppContainer appContainer = this.mList;
      BasePlayListFragment clickHandler = this.mClick;
      // 8 is View.GONE and 0 is View.VISIBLE. cacheVisibility starts as GONE and becomes VISIBLE
      // only when cacheVisible is true.
      int cacheVisibility = 8;
      int enabledVisibility;
      int selectedVisibility;
      int visibleVisibility;
      // Mask 0x4e2 covers the footer variable (128), the full rebind (1024) and the selected,
      // visible and enabled slots. Each inner mask narrows it to one slot plus those two shared
      // bits.
      if ((0x4e2L & dirtyFlags) != 0L) {
         if ((dirtyFlags & 0x482L) != 0L) {
            LiveData<Boolean> selectedLiveData = pageHandler != null ? pageHandler.selected : null;
            // Registering under slot 1 means a later change to selected reaches onFieldChange case
            // 1, which sets bit 2. Bit 2 lies inside mask 0x482, so the next pass recomputes
            // matrixSummary's visibility. A null footer unregisters the slot and safeUnbox turns
            // the missing value into false, so the view becomes GONE.
            updateLiveDataRegistration(1, selectedLiveData);
            boolean selected = ViewDataBinding.safeUnbox(selectedLiveData != null ? selectedLiveData.getValue() : null);
            dirtyFlags |= selected ? 262144L : 131072L;
            selectedVisibility = selected ? 0 : 8;
         } else {
            selectedVisibility = 0;
         }

         if ((dirtyFlags & 0x4a0L) != 0L) {
            LiveData<Boolean> visibleLiveData = pageHandler != null ? pageHandler.visible : null;
            updateLiveDataRegistration(5, visibleLiveData);
            boolean visible = ViewDataBinding.safeUnbox(visibleLiveData != null ? visibleLiveData.getValue() : null);
            dirtyFlags |= visible ? 16384L : 8192L;
            visibleVisibility = visible ? 0 : 8;
         } else {
            visibleVisibility = 0;
         }

         if ((dirtyFlags & 0x4c0L) != 0L) {
            LiveData<Boolean> enabledLiveData = pageHandler != null ? pageHandler.enabled : null;
            updateLiveDataRegistration(6, enabledLiveData);
            boolean enabled = ViewDataBinding.safeUnbox(enabledLiveData != null ? enabledLiveData.getValue() : null);
            dirtyFlags |= enabled ? 65536L : 32768L;
            enabledVisibility = enabled ? 0 : 8;
         } else {
            enabledVisibility = 0;
         }
      } else {
         enabledVisibility = 0;
         selectedVisibility = 0;
         visibleVisibility = 0;
      }

      int progressDownloadVisibility;
      int progressDownloadValue;
      int progressUploadValue;
      // Mask 0x51d covers the list variable (256), the full rebind and slots 0, 2, 3 and 4, which
      // come from the AppContainer. A progress value of null unboxes to 0.
      if ((0x51dL & dirtyFlags) != 0L) {
         if ((dirtyFlags & 0x501L) != 0L) {
            LiveData<Boolean> progressVisibleLiveData = appContainer != null ? appContainer.progressVisible : null;
            updateLiveDataRegistration(0, progressVisibleLiveData);
            boolean downloadVisible = ViewDataBinding.safeUnbox(progressVisibleLiveData != null ? progressVisibleLiveData.getValue() : null);
            dirtyFlags |= downloadVisible ? 4096L : 2048L;
            progressDownloadVisibility = downloadVisible ? 0 : 8;
         } else {
            progressDownloadVisibility = 0;
         }

         if ((dirtyFlags & 0x504L) != 0L) {
            LiveData<Boolean> cacheVisibleLiveData = appContainer != null ? appContainer.cacheVisible : null;
            updateLiveDataRegistration(2, cacheVisibleLiveData);
            boolean cacheVisible = ViewDataBinding.safeUnbox(cacheVisibleLiveData != null ? cacheVisibleLiveData.getValue() : null);
            dirtyFlags |= cacheVisible ? 1048576L : 524288L;
            if (cacheVisible) {
               cacheVisibility = 0;
            }
         } else {
            cacheVisibility = 0;
         }

         if ((dirtyFlags & 0x508L) != 0L) {
            LiveData<Integer> downloadProgressLiveData = appContainer != null ? appContainer.downloadProgress : null;
            updateLiveDataRegistration(3, downloadProgressLiveData);
            progressDownloadValue = ViewDataBinding.safeUnbox(downloadProgressLiveData != null ? downloadProgressLiveData.getValue() : null);
         } else {
            progressDownloadValue = 0;
         }

         if ((dirtyFlags & 0x510L) != 0L) {
            LiveData<Integer> uploadProgressLiveData = appContainer != null ? appContainer.uploadProgress : null;
            updateLiveDataRegistration(4, uploadProgressLiveData);
            progressUploadValue = ViewDataBinding.safeUnbox(uploadProgressLiveData != null ? uploadProgressLiveData.getValue() : null);
         } else {
            progressUploadValue = 0;
         }
      } else {
         progressDownloadValue = 0;
         progressDownloadVisibility = 0;
         cacheVisibility = 0;
         progressUploadValue = 0;
      }

      // Bits 512 (click variable) and 1024 decide whether the Wi-Fi row listeners are reattached.
      long handlerFlags = 0x600L & dirtyFlags;
      NoopClickListener noopListener;
      WifiSettingsClickListener settingsListener;
      WifiToggleClickListener toggleListener;
      // When the click handler is null the listeners stay null, and the views below get null,
      // which removes their click handlers.
      if (handlerFlags != 0L && clickHandler != null) {
         noopListener = this.noopClickListener;
         if (noopListener == null) {
            noopListener = new NoopClickListener();
            this.noopClickListener = noopListener;
         }
         noopListener.model = clickHandler;
         settingsListener = this.wifiSettingsListener;
         if (settingsListener == null) {
            settingsListener = new WifiSettingsClickListener();
            this.wifiSettingsListener = settingsListener;
         }
         settingsListener.model = clickHandler;
         toggleListener = this.wifiToggleListener;
         if (toggleListener == null) {
            toggleListener = new WifiToggleClickListener();
            this.wifiToggleListener = toggleListener;
         }
         toggleListener.model = clickHandler;
      } else {
         settingsListener = null;
         toggleListener = null;
         noopListener = null;
      }

      // The ClickListener fields never change, so they are attached only on a full rebind, never
      // on partial passes.
      if ((dirtyFlags & 0x400L) != 0L) {
         this.listCheck.setOnClickListener(this.onPlayToggleClick);
         this.matrixBack.setOnClickListener(this.onBackClick);
         // Only the on-text-changed slot is filled, so before- and after-change callbacks are not
         // installed on the search field.
         TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, this.onProgressChange, null, null);
         this.matrixRower.setOnClickListener(this.onCancelClick);
         this.menuLayout.setOnClickListener(this.onPlayClick);
         this.footerLayout.setOnClickListener(this.onSelectAllClick);
         this.autoLlEdit.setOnClickListener(this.onSettingsClick);
         this.matrixTitle.setOnClickListener(this.onDeleteClick);
         this.matrixSummary.setOnClickListener(this.onRemoveClick);
      }

      // Every setter below is guarded by the same mask that computed its value. Otherwise a value
      // left at its default 0 (VISIBLE, or progress 0) would overwrite the view.
      if ((0x4c0L & dirtyFlags) != 0L) {
         this.searchLayout.setVisibility(enabledVisibility);
      }

      if (handlerFlags != 0L) {
         this.tvNetworkHint.setOnClickListener(settingsListener);
         // The same toggle listener serves both llWifiSetting and llToggle, so either row flips
         // the Wi-Fi toggle.
         this.llWifiSetting.setOnClickListener(toggleListener);
         this.llPlay.setOnClickListener(noopListener);
         this.llToggle.setOnClickListener(toggleListener);
      }

      if ((dirtyFlags & 0x501L) != 0L) {
         this.llProgress.setVisibility(progressDownloadVisibility);
      }

      if ((0x508L & dirtyFlags) != 0L) {
         this.progressDownload.setProgress(progressDownloadValue);
      }

      if ((dirtyFlags & 0x504L) != 0L) {
         this.llCache.setVisibility(cacheVisibility);
      }

      if ((dirtyFlags & 0x510L) != 0L) {
         this.progressUpload.setProgress(progressUploadValue);
      }

      if ((0x4a0L & dirtyFlags) != 0L) {
         this.matrixTitle.setVisibility(visibleVisibility);
      }

      if ((dirtyFlags & 0x482L) != 0L) {
         this.matrixSummary.setVisibility(selectedVisibility);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Any set bit, including those set only by a setter, counts as pending.
         return this.dirtyFlags2 != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assignment, not OR: earlier bits are dropped, and bit 10 alone already satisfies every
         // mask in executeBindings.
         this.dirtyFlags2 = 1024L;
      }

      requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the slot given to updateLiveDataRegistration, so case numbers must match
      // the slots used in executeBindings.
      switch (localFieldId) {
         case 0:
            return this.onChangeProgressVisible((MutableLiveData<Boolean>)object, fieldId);
         case 1:
            return this.onChangeSelected((MutableLiveData<Boolean>)object, fieldId);
         case 2:
            return this.onChangeCacheVisible((MutableLiveData<Boolean>)object, fieldId);
         case 3:
            return this.onChangeDownloadProgress((MutableLiveData<Integer>)object, fieldId);
         case 4:
            return this.onChangeUploadProgress((MutableLiveData<Integer>)object, fieldId);
         case 5:
            return this.onChangeVisible((MutableLiveData<Boolean>)object, fieldId);
         case 6:
            return this.onChangeEnabled((MutableLiveData<Boolean>)object, fieldId);
         default:
            return false;
      }
   }

   private boolean onChangeProgressVisible(MutableLiveData<Boolean> liveData, int fieldId) {
      // fieldId 0 is the whole-value change that LiveData observation reports. Returning true asks
      // the binding to schedule a rebind, and the bit set here selects which views that rebind
      // touches.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags2 |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeSelected(MutableLiveData<Boolean> liveData, int fieldId) {
      // Bit 2 feeds mask 0x482, which only drives matrixSummary's visibility.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags2 |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeCacheVisible(MutableLiveData<Boolean> liveData, int fieldId) {
      // Bit 4 feeds mask 0x504, which drives llCache's visibility.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags2 |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeDownloadProgress(MutableLiveData<Integer> liveData, int fieldId) {
      // Bit 8 feeds mask 0x508, the download progress bar value.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags2 |= 8L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeUploadProgress(MutableLiveData<Integer> liveData, int fieldId) {
      // Bit 16 feeds mask 0x510, the upload progress bar value.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags2 |= 16L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVisible(MutableLiveData<Boolean> liveData, int fieldId) {
      // Bit 32 feeds mask 0x4a0, matrixTitle's visibility.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags2 |= 32L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeEnabled(MutableLiveData<Boolean> liveData, int fieldId) {
      // Bit 64 feeds mask 0x4c0, searchLayout's visibility.
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags2 |= 64L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Returns false for any id it does not know, so the caller can tell whether this layout
      // declares that variable. Each id matches the one its setter passes to
      // notifyPropertyChanged.
      boolean variableSet = true;
      if (34 == variableId) {
         setList((AppContainer) variable);
      } else if (4 == variableId) {
         setFooter((SettingsViewModel) variable);
      } else if (7 == variableId) {
         setClick((BasePlayListFragment) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void setList(AppContainer appContainer) {
      // The field is written before the dirty bit, so a rebind triggered by the bit reads the new
      // container.
      this.mList = appContainer;
      synchronized(this) {
         // Bit 256 reruns the AppContainer block, which also moves the five container LiveData
         // registrations onto the new object's fields.
         this.dirtyFlags2 |= 256L;
      }

      notifyPropertyChanged(34);
      requestRebind();
   }

   @Override
   public void setFooter(SettingsViewModel pageHandler) {
      this.mFooter = pageHandler;
      synchronized(this) {
         // Bit 128 reruns the selected, visible and enabled lookups against the new view model.
         this.dirtyFlags2 |= 128L;
      }

      notifyPropertyChanged(4);
      requestRebind();
   }

   @Override
   public void setClick(BasePlayListFragment clickHandler) {
      this.mClick = clickHandler;
      synchronized(this) {
         // Bit 512 only reattaches the Wi-Fi row listeners; the ClickListener fields read mClick
         // at click time, so they need no rebind.
         this.dirtyFlags2 |= 512L;
      }

      notifyPropertyChanged(7);
      requestRebind();
   }

   public static class NoopClickListener implements View.OnClickListener {
      public BasePlayListFragment model;

      @Override
      public void onClick(View view) {
         // Throws if no fragment was assigned and does nothing further.
         Objects.requireNonNull(this.model);
      }
   }

   public static class WifiToggleClickListener implements View.OnClickListener {
      public BasePlayListFragment model;

      @Override
      public void onClick(View view) {
         BasePlayListFragment model = this.model;
         // Writes true under the fragment's first-show key before the toggle changes. model must
         // be set, which executeBindings does before attaching this listener.
         PreferenceManager.getDefaultSharedPreferences(model.getContext()).edit().putBoolean(model.getFirstShowWifiIconKey(), true).apply();
         AppContainer appContainer = AppContainer.AppHolder.INSTANCE;
         Object current = appContainer.wifiToggle.getValue();
         // A null toggle value throws here, so wifiToggle must hold a value before the first
         // click. For example, true becomes false and posts to all of its observers.
         Intrinsics.checkNotNull(current);
         Boolean toggled = !((Boolean) current);
         appContainer.wifiToggle.setValue(toggled);
      }
   }

   public static class WifiSettingsClickListener implements View.OnClickListener {
      public BasePlayListFragment model;

      @Override
      public void onClick(View view) {
         BasePlayListFragment model = this.model;
         // Records the same first-show flag as the toggle listener, then opens the system Wi-Fi
         // settings screen.
         PreferenceManager.getDefaultSharedPreferences(model.getContext()).edit().putBoolean(model.getFirstShowWifiIconKey(), true).apply();
         Intent intent = new Intent();
         intent.setAction("android.settings.WIFI_SETTINGS");
         // Request code 103 is the code the fragment's activity-result callback will see when the
         // settings screen returns.
         model.startActivityForResult(intent, 103);
      }
   }
}
