/*
 * Binds a row layout that shows radio and download status read from an AppContainer, takes
 * SettingsViewModel and BasePlayListFragment as layout variables, and embeds an included binding
 * in slot 10. Setters and LiveData changes only OR bits into dirtyFlags and request a rebind.
 * executeBindings() takes and clears those bits under the lock, re-reads just the LiveData whose
 * own bit, the container bit 512 or the full-rebind bit 2048 is set, and writes the matching
 * views. Clicks and switch changes return through onViewClick() and onItemChecked(), which forward
 * to the fragment held in mState. Invalidation, the lifecycle owner, the pending check and
 * execution are all passed on to the included binding.
 */
package app.databinding;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.prinefen.middle.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import state.AppContainer;
import app.playlist.ui.BasePlayListFragment;
import app.playlist.ui.SettingsViewModel;

public class CoeusPlayerListBinding extends SwitchItemBinding implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeCallback {

    /**
     * Declares one include inside the root view (slot 0) whose binding lands in slot 10 of the
     * mapped array; the constructor casts that slot to MatrixListBinding4, so the two numbers must
     * stay in step.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;

    public final TextView downloadFloatText;

    public final LinearLayout downloadLayout;

    public final View.OnClickListener iconClickListener;

    public final View.OnClickListener downloadClickListener;

    public final CompoundButton.OnCheckedChangeListener switchListener;

    // One bit per changed variable or observed LiveData that still needs a rebind.
    public long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        INCLUDED_LAYOUTS = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"fragment_coues_player_list_base"}, new int[]{10}, new int[]{R.layout.fragment_coues_player_list_base});
    }

    /**
     * Eleven slots: 0 is the root, 1 to 9 are the tagged views and 10 is the include; there are no
     * id-only views, hence the null map.
     */
    public CoeusPlayerListBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, INCLUDED_LAYOUTS, null));
    }

    private CoeusPlayerListBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 8 matches the observed slots 0 to 7 that onFieldChange() accepts. Each objArr index must match
        // its slot in the layout, or the cast fails or binds the wrong view.
        super(bindingComponent, view, 8, (MatrixListBinding4) objArr[10], (ImageView) objArr[2], (Switch) objArr[7], (TextView) objArr[4], (ImageView) objArr[3], (TextView) objArr[5], (AutoRelativeLayout) objArr[1], (AutoRelativeLayout) objArr[8]);
        // All bits stay set until invalidateAll() below narrows them to the single full-rebind bit 2048.
        this.dirtyFlags = -1;
        // Makes this binding the container of the included one, so a rebind the child requests is
        // scheduled through this binding.
        setContainedBinding(this.includeLayout);
        this.iconView.setTag((Object) null);
        this.switchView.setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.arrowIcon.setTag((Object) null);
        this.statusText.setTag((Object) null);
        ((AutoLinearLayout) objArr[0]).setTag((Object) null);
        TextView textView = (TextView) objArr[6];
        this.downloadFloatText = textView;
        textView.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) objArr[9];
        this.downloadLayout = linearLayout;
        linearLayout.setTag((Object) null);
        this.rowA.setTag((Object) null);
        this.rowB.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // onViewClick() branches on sourceId 1 and 3, the ids given to the two click listeners,
        // and the switch listener carries id 2.
        this.iconClickListener = new ClickListener(this, 1);
        this.downloadClickListener = new ClickListener(this, 3);
        this.switchListener = new CheckedChangeListener(this, 2);
        invalidateAll();
    }

    /**
     * Bits used below: 1 to 64 are LiveData slots 0 to 6, 256 is the status variable, 512 the info
     * container, 1024 the state fragment and 2048 the full rebind. Each LiveData mask adds 512 and
     * 2048 to its own bit; for example 2564 is 2048 + 512 + 4.
     */
    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingsViewModel settingsViewModel = this.mStatus;
        AppContainer appContainer = this.mInfo;
        BasePlayListFragment basePlayListFragment = this.mState;
        String downloadFloat;
        int connectedVisibility;
        int disconnectedVisibility;
        String downloadState;
        Drawable dotDrawable;
        int downloadLayoutVisibility;
        boolean radioConnected;
        String radioState;
        // 2687 is the union of the seven LiveData masks, so a pass that only changes status or
        // state skips every LiveData read. The defaults in the else branch are never written to
        // views, because each setter below checks the same mask.
        if ((dirty & 2687) != 0) {
            if ((dirty & 2561) != 0) {
                LiveData radio_connected = appContainer != null ? appContainer.radioConnected : null;
                // Points observed slot 0 at the current container's LiveData, or at nothing when
                // appContainer is null, so a new container replaces the old observation; a later
                // change of that LiveData reaches onFieldChange() with slot 0.
                updateLiveDataRegistration(0, radio_connected);
                // safeUnbox turns a null value into false, so a missing container or an unset
                // LiveData leaves the switch unchecked.
                radioConnected = ViewDataBinding.safeUnbox(radio_connected != null ? (Boolean) radio_connected.getValue() : null);
            } else {
                radioConnected = false;
            }
            if ((dirty & 2562) != 0) {
                LiveData download_float = appContainer != null ? appContainer.downloadFloat : null;
                updateLiveDataRegistration(1, download_float);
                downloadFloat = download_float != null ? (String) download_float.getValue() : null;
            } else {
                downloadFloat = null;
            }
            if ((dirty & 2564) != 0) {
                LiveData state_radio = appContainer != null ? appContainer.stateRadio : null;
                updateLiveDataRegistration(2, state_radio);
                radioState = state_radio != null ? (String) state_radio.getValue() : null;
            } else {
                radioState = null;
            }
            long connectDirty = dirty & 2568;
            if (connectDirty != 0) {
                LiveData download_connect = appContainer != null ? appContainer.downloadConnect : null;
                updateLiveDataRegistration(3, download_connect);
                boolean connected = ViewDataBinding.safeUnbox(download_connect != null ? (Boolean) download_connect.getValue() : null);
                if (connectDirty != 0) {
                    dirty = connected ? dirty | 131072 | 524288 : dirty | 65536 | 262144;
                }
                // Visibility codes: 0 is VISIBLE and 8 is GONE. A true downloadConnect shows rowA
                // and hides rowB, and false or null does the reverse.
                connectedVisibility = connected ? 0 : 8;
                disconnectedVisibility = connected ? 8 : 0;
            } else {
                disconnectedVisibility = 0;
                connectedVisibility = 0;
            }
            if ((dirty & 2576) != 0) {
                LiveData download_state = appContainer != null ? appContainer.downloadState : null;
                updateLiveDataRegistration(4, download_state);
                downloadState = download_state != null ? (String) download_state.getValue() : null;
            } else {
                downloadState = null;
            }
            long downloadingDirty = dirty & 2592;
            if (downloadingDirty != 0) {
                LiveData download_ing = appContainer != null ? appContainer.downloading : null;
                updateLiveDataRegistration(5, download_ing);
                boolean downloading = ViewDataBinding.safeUnbox(download_ing != null ? (Boolean) download_ing.getValue() : null);
                if (downloadingDirty != 0) {
                    dirty |= downloading ? 8192 : 4096;
                }
                // A true downloading value hides downloadLayout; false or null shows it.
                downloadLayoutVisibility = downloading ? 8 : 0;
            } else {
                downloadLayoutVisibility = 0;
            }
            long onlineDirty = dirty & 2624;
            if (onlineDirty != 0) {
                LiveData online = appContainer != null ? appContainer.online : null;
                updateLiveDataRegistration(6, online);
                boolean isOnline = ViewDataBinding.safeUnbox(online != null ? (Boolean) online.getValue() : null);
                if (onlineDirty != 0) {
                    dirty |= isOnline ? 32768 : 16384;
                }
                Context context;
                int dotRes;
                // Online picks the green dot drawable and offline, including a null value, picks
                // the red one, loaded with arrowIcon's context.
                if (isOnline) {
                    context = this.arrowIcon.getContext();
                    dotRes = R.drawable.shape_green_dot;
                } else {
                    context = this.arrowIcon.getContext();
                    dotRes = R.drawable.shape_red_dot;
                }
                dotDrawable = AppCompatResources.getDrawable(context, dotRes);
            } else {
                dotDrawable = null;
            }
        } else {
            dotDrawable = null;
            radioState = null;
            downloadFloat = null;
            radioConnected = false;
            downloadLayoutVisibility = 0;
            downloadState = null;
            disconnectedVisibility = 0;
            connectedVisibility = 0;
        }
        // Status goes to the included binding on bit 256 or 2048 (mask 2304), and the state
        // fragment goes on bit 1024 or 2048 (mask 3072).
        long stateDirty = dirty & 3072;
        if ((dirty & 2304) != 0) {
            this.includeLayout.setFooter(settingsViewModel);
        }
        if (stateDirty != 0) {
            this.includeLayout.setClick(basePlayListFragment);
        }
        // Listeners are attached only on the full rebind, so they are set once per invalidateAll()
        // rather than on every pass.
        if ((dirty & 2048) != 0) {
            this.iconView.setOnClickListener(this.iconClickListener);
            CompoundButtonBindingAdapter.setListeners(this.switchView, this.switchListener, null);
            this.downloadLayout.setOnClickListener(this.downloadClickListener);
        }
        if ((dirty & 2561) != 0) {
            // This runs after the switch listener is attached, so when it flips the checked state
            // the change also reaches onItemChecked() and the fragment.
            CompoundButtonBindingAdapter.setChecked(this.switchView, radioConnected);
        }
        if ((dirty & 2564) != 0) {
            TextViewBindingAdapter.setText(this.nameText, radioState);
        }
        if ((dirty & 2624) != 0) {
            this.arrowIcon.setBackground(dotDrawable);
        }
        if ((dirty & 2576) != 0) {
            TextViewBindingAdapter.setText(this.statusText, downloadState);
        }
        if ((dirty & 2562) != 0) {
            TextViewBindingAdapter.setText(this.downloadFloatText, downloadFloat);
        }
        if ((dirty & 2592) != 0) {
            this.downloadLayout.setVisibility(downloadLayoutVisibility);
        }
        if ((dirty & 2568) != 0) {
            this.rowA.setVisibility(connectedVisibility);
            this.rowB.setVisibility(disconnectedVisibility);
        }
        // Runs the included binding's pending work in this same pass, after it has received status
        // and state above.
        executeBindingsOn(this.includeLayout);
    }

    /**
     * Pending if this binding has any dirty bit or the included binding reports pending work; the
     * child is asked after this object's lock is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Resets to the single bit 2048, which every mask in executeBindings() contains, so the next
     * pass recomputes everything; the included binding is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2048;
        }
        this.includeLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Slot k with fieldId 0 sets bit 1 << k and returns true so that a rebind is scheduled; any
     * other fieldId or slot returns false and leaves dirtyFlags unchanged. For example a change in
     * the downloading LiveData, slot 5, sets 32, which hits mask 2592 and recomputes
     * downloadLayout's visibility.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (localFieldId == 1) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (localFieldId == 2) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (localFieldId == 3) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (localFieldId == 4) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (localFieldId == 5) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (localFieldId == 6) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (localFieldId != 7 || fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
    }

    /**
     * Forwards the new checked state to the fragment; with no state set, the change is dropped.
     * Only one checked-change listener exists, so sourceId is not needed.
     */
    @Override
    public final void onItemChecked(int sourceId, CompoundButton compoundButton, boolean checked) {
        BasePlayListFragment basePlayListFragment = this.mState;
        boolean hasFragment = basePlayListFragment != null;
        if (hasFragment) {
            basePlayListFragment.onPlaySwitchChanged(checked);
        }
    }

    /**
     * Source 1 (iconView) calls openCamera with the clicked view and source 3 (downloadLayout)
     * calls openLocationSettings; other ids, or a null fragment, do nothing.
     */
    @Override
    public final void onViewClick(int sourceId, View view) {
        if (sourceId == 1) {
            BasePlayListFragment basePlayListFragment = this.mState;
            boolean hasFragment = basePlayListFragment != null;
            if (hasFragment) {
                basePlayListFragment.openCamera(view);
            }
        } else if (sourceId == 3) {
            BasePlayListFragment basePlayListFragment = this.mState;
            boolean hasFragment = basePlayListFragment != null;
            if (hasFragment) {
                basePlayListFragment.openLocationSettings();
            }
        }
    }

    /**
     * Ids 34, 4 and 7 select info, status and state, the same ids their setters pass to
     * notifyPropertyChanged(). An unknown id returns false with nothing changed, and a value of
     * the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (34 == variableId) {
            setInfo((AppContainer) variable);
        } else if (4 == variableId) {
            setStatus((SettingsViewModel) variable);
        } else if (7 == variableId) {
            setState((BasePlayListFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 512 is part of every LiveData mask, so a new container makes the next pass re-read and
     * re-register all seven LiveData fields, and a null container unregisters them.
     */
    @Override
    public void setInfo(AppContainer appContainer) {
        this.mInfo = appContainer;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    /**
     * The owner decides when LiveData observations are active, so it is passed to the included
     * binding as well to keep both on one owner.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.includeLayout.setLifecycleOwner(owner);
    }

    /**
     * Bit 1024 only reaches mask 3072, so a new fragment goes to the included binding's setClick()
     * and rewrites no view here; the click callbacks read mState when they fire.
     */
    @Override
    public void setState(BasePlayListFragment basePlayListFragment) {
        this.mState = basePlayListFragment;
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Bit 256 only matters for mask 2304, which passes the value to the included binding's
     * setFooter().
     */
    @Override
    public void setStatus(SettingsViewModel settingsViewModel) {
        this.mStatus = settingsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }
}
