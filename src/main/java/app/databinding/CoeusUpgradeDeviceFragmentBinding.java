/*
 * Binds the upgrade-device screen's views to a view model's LiveData and sends clicks back to the
 * fragment. Observers registered in executeBindings set bits in mDirtyFlags through onFieldChange
 * and the onChangeViewModel methods. The next executeBindings pass snapshots those bits, reads
 * only the affected LiveData and updates only the views that depend on them. Bit 0x8000 marks a
 * full refresh, 0x4000 a new view model and 0x2000 a new fragment, and bits 0x1 to 0x1000 each
 * match one LiveData registration index. Clicks arrive through ClickListener instances with ids 1
 * to 5, and onViewClick dispatches them, reading the fragment field at click time.
 */
package app.databinding;

import androidx.navigation.Navigation;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.AppUtils;
import app.ui.device.TipsDialogFragment;
import app.ui.listener.ClickListener;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDevicdeFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDeviceViewModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Objects;
import java.util.Timer;

public class CoeusUpgradeDeviceFragmentBinding extends UpgradeDeviceBinding2 implements ClickListener.ClickCallback {

    /**
     * Maps view ids to slots in the bindings array. Only the package list, at slot 18, is found by
     * id here; mapBindings places the other views it fills by their binding tags.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.app_package_list, 18);
    }
    // views
    public final Button cancelButton;
    public final ScrollView contentScrollView;
    public final ImageView iconImage;
    public final TextView leftTabText;
    public final ScrollView leftPanelScrollView;
    public final LinearLayout leftPanelLayout;
    public final TextView messageText;
    public final TextView rightTabText;
    public final Button checkButton;
    public final NumberProgressBar upgradeProgressBar;
    /**
     * The five click listeners are created once in the constructor and attached in executeBindings
     * on a full refresh. Their number suffixes do not match the ids passed to ClickListener, and
     * onViewClick switches on those ids.
     */
    public final View.OnClickListener mCallback14;
    public final View.OnClickListener mCallback12;
    public final View.OnClickListener mCallback10;
    public final View.OnClickListener mCallback13;
    public final View.OnClickListener mCallback11;
    public final TextView statusText2;
    public final Button retryButton;
    public final Button uploadButton;
    public final TextView titleText4;
    public final NumberProgressBar secondaryProgressBar;
    // state
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 19-slot array, which the private constructor then casts
     * into the typed view fields.
     */
    public CoeusUpgradeDeviceFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, viewIndexMap));
    }

    private CoeusUpgradeDeviceFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of LiveData registration slots, matching indices 0 to 12 used in
        // executeBindings and onFieldChange. Slots 18, 10 and 1 are handed to the superclass
        // constructor.
        super(bindingComponent, root, 13, (RecyclerView) bindings[18], (TextView) bindings[10], (TextView) bindings[1]);
        ((AutoLinearLayout) bindings[0]).setTag(null);
        uploadButton = (Button) bindings[11];
        uploadButton.setTag(null);
        retryButton = (Button) bindings[12];
        retryButton.setTag(null);
        contentScrollView = (ScrollView) bindings[13];
        contentScrollView.setTag(null);
        statusText2 = (TextView) bindings[14];
        statusText2.setTag(null);
        upgradeProgressBar = (NumberProgressBar) bindings[15];
        upgradeProgressBar.setTag(null);
        checkButton = (Button) bindings[16];
        checkButton.setTag(null);
        cancelButton = (Button) bindings[17];
        cancelButton.setTag(null);
        leftTabText = (TextView) bindings[2];
        leftTabText.setTag(null);
        rightTabText = (TextView) bindings[3];
        rightTabText.setTag(null);
        leftPanelScrollView = (ScrollView) bindings[4];
        leftPanelScrollView.setTag(null);
        leftPanelLayout = (LinearLayout) bindings[5];
        leftPanelLayout.setTag(null);
        iconImage = (ImageView) bindings[6];
        iconImage.setTag(null);
        titleText4 = (TextView) bindings[7];
        titleText4.setTag(null);
        secondaryProgressBar = (NumberProgressBar) bindings[8];
        secondaryProgressBar.setTag(null);
        messageText = (TextView) bindings[9];
        messageText.setTag(null);
        statusText.setTag(null);
        titleText.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets data-binding lookups from
        // the root view return this instance.
        root.setTag(R.id.dataBinding, this);

        // register callbacks
        mCallback11 = new ClickListener(this, 4);
        mCallback12 = new ClickListener(this, 1);
        mCallback10 = new ClickListener(this, 2);
        mCallback14 = new ClickListener(this, 5);
        mCallback13 = new ClickListener(this, 3);
        // Requests the first binding pass, so every view gets its initial state and listeners.
        invalidateAll();
    }

    @Override
    public final void onViewClick(int viewId, View view) {
        // The field is read once per click, so a fragment set later by setFragment takes effect
        // without a rebind. Every case does nothing when no fragment is set.
        final CoeusUpgradeDevicdeFragment fragment = CoeusUpgradeDeviceFragmentBinding.this.fragment;

        switch (viewId) {
            case 1:
                if (fragment != null) {
                    Objects.requireNonNull(fragment);
                    // The NavController is resolved from the clicked view, which must sit inside a
                    // NavHost's view hierarchy; otherwise findNavController throws
                    // IllegalStateException.
                    Navigation.findNavController(view).navigateUp();
                }
                return;
            case 2:
                if (fragment != null) {
                    // The left tab passes true and the right tab passes false to
                    // refreshPackageView.
                    fragment.refreshPackageView(true);
                }
                return;
            case 3:
                if (fragment != null) {
                    fragment.refreshPackageView(false);
                }
                return;
            case 4:
                if (fragment != null) {
                    String string = fragment.getContext().getResources().getString(R.string.tip_upload_app_to_device);
                    // The dialog is shown through the fragment's child fragment manager, with the
                    // upload tip string as its message.
                    TipsDialogFragment dialog = new TipsDialogFragment(2, "CoeusUpgradeDevicdeFrag", 2, fragment, fragment.getChildFragmentManager());
                    dialog.showTips(dialog, fragment.getContext(), string);
                }
                return;
            case 5:
                if (fragment != null) {
                    // With downloading false the user gets a toast asking them to choose a
                    // package. Otherwise a non-cancelable progress dialog appears, and a
                    // NetworkCheckTask built with the fragment runs after 2000 ms on the Timer's
                    // own background thread, not on the main thread.
                    if (!fragment.downloading) {
                        AppUtils.showCenteredToastResId(fragment.getContext(), R.string.upgrade_3dapp_selectpackage, 0);
                    } else {
                        // setCancelable(false) stops the back key from closing this dialog, so it
                        // stays up until code holding the fragment dismisses it.
                        fragment.progressDialog = new ProgressDialog(fragment.getContext());
                        fragment.progressDialog.setMessage(fragment.getContext().getResources().getString(R.string.check_network));
                        fragment.progressDialog.setCancelable(false);
                        fragment.progressDialog.show();
                        new Timer().schedule(new CoeusUpgradeDevicdeFragment.NetworkCheckTask(fragment), 2000L);
                    }
                }
                return;
        }
    }

    /**
     * Runs one binding pass: it computes each value whose dirty bits are set, then applies only
     * the view changes guarded by the same masks. Masks containing 0xc000 depend on the view model
     * instance or a full refresh. Masks containing only 0x8000 cover static LiveData on
     * CoeusUpgradeDeviceViewModel, which a new view model instance does not change.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the same lock the change handlers use. A change
        // arriving mid-pass therefore sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CoeusUpgradeDeviceViewModel viewModel = CoeusUpgradeDeviceFragmentBinding.this.viewModel;
        // 0x8 is the uploadFailed registration and 0x8000 a full refresh. The view model bit is
        // not in the mask because uploadFailed is read from a static field.
        long uploadFailedDirty = dirtyFlags & 0x8008L;
        int messageVisibility;
        int uploadProgressVisibility;
        if (uploadFailedDirty != 0L) {
            LiveData uploadFailedData = CoeusUpgradeDeviceViewModel.uploadFailed;
            // The token is read from AppUtils on each pass that recomputes uploadFailed and is not
            // observed, so a token change alone does not refresh the views.
            String token = AppUtils.getToken();
            // the version parts of the token decide whether the upload progress is shown
            boolean versionSupported;
            if (!TextUtils.isEmpty(token)) {
                // Parts 1 to 3 are compared as numbers against 1.5.3, so "x_1_5_3" and "x_1_10_0"
                // pass and "x_1_4_9" fails. A token with fewer than four parts, or with non-digit
                // parts, fails.
                String[] parts = token.split("_");
                if (isVersionAtLeast153(parts)) {
                    versionSupported = true;
                } else {
                    versionSupported = false;
                }
            } else {
                versionSupported = false;
            }
            // Registration index 3 ties this LiveData to case 3 of onFieldChange, which sets bit
            // 0x8 when its value changes.
            updateLiveDataRegistration(3, uploadFailedData);
            // safeUnbox turns a null value, or a missing LiveData, into false.
            boolean uploadFailed = ViewDataBinding.safeUnbox(uploadFailedData != null ? (Boolean) uploadFailedData.getValue() : null);
            if (uploadFailedDirty != 0L) {
                dirtyFlags |= uploadFailed ? 0x8000000L : 0x4000000L;
            }
            // Example: a supported token with uploadFailed true shows both the secondary progress
            // bar and the message text. With an unsupported token only the message text appears.
            boolean showUploadProgress = versionSupported & uploadFailed;
            messageVisibility = uploadFailed ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x8008L) != 0L) {
                dirtyFlags |= showUploadProgress ? 0x80000L : 0x40000L;
            }
            uploadProgressVisibility = showUploadProgress ? View.VISIBLE : View.GONE;
        } else {
            // These zeros are never applied, because the setters below check the same 0x8008 mask
            // that skipped this branch.
            uploadProgressVisibility = 0;
            messageVisibility = 0;
        }
        int downloadProgress;
        // 0x10 is the downloadProgress registration; a null value binds as progress 0.
        if ((dirtyFlags & 0x8010L) != 0L) {
            LiveData downloadProgressData = CoeusUpgradeDeviceViewModel.downloadProgress;
            updateLiveDataRegistration(4, downloadProgressData);
            downloadProgress = ViewDataBinding.safeUnbox(downloadProgressData != null ? (Integer) downloadProgressData.getValue() : null);
        } else {
            downloadProgress = 0;
        }
        boolean showDownload;
        int leftTabColor;
        int rightTabColor;
        String tips;
        int contentVisibility;
        String description;
        String title;
        int uploadButtonVisibility;
        int retryVisibility;
        String selectedModel;
        int iconRes;
        int actionVisibility;
        // 0xcfe7 is the union of every mask below that reads a LiveData from the viewModel
        // instance, so a pass that touches none of them skips the whole block.
        if ((dirtyFlags & 0xcfe7L) != 0L) {
            if ((dirtyFlags & 0xc001L) != 0L) {
                LiveData selectedModelData;
                // A null view model yields a null LiveData. updateLiveDataRegistration then drops
                // slot 0's observer, and the text binds as null.
                if (viewModel != null) {
                    selectedModelData = viewModel.selectedModel;
                } else {
                    selectedModelData = null;
                }
                updateLiveDataRegistration(0, selectedModelData);
                if (selectedModelData != null) {
                    selectedModel = (String) selectedModelData.getValue();
                } else {
                    selectedModel = null;
                }
            } else {
                selectedModel = null;
            }
            long showDownloadButtonDirty = dirtyFlags & 0xc002L;
            if (showDownloadButtonDirty != 0L) {
                LiveData showDownloadButtonData;
                if (viewModel != null) {
                    showDownloadButtonData = viewModel.showDownloadButton;
                } else {
                    showDownloadButtonData = null;
                }
                updateLiveDataRegistration(1, showDownloadButtonData);
                boolean showDownloadButton = ViewDataBinding.safeUnbox(showDownloadButtonData != null ? (Boolean) showDownloadButtonData.getValue() : null);
                if (showDownloadButtonDirty != 0L) {
                    dirtyFlags |= showDownloadButton ? 0x2000000L : 0x1000000L;
                }
                // This value drives only retryButton's visibility.
                retryVisibility = showDownloadButton ? View.VISIBLE : View.GONE;
            } else {
                retryVisibility = 0;
            }
            if ((dirtyFlags & 0xc004L) != 0L) {
                LiveData descriptionData;
                if (viewModel != null) {
                    descriptionData = viewModel.description;
                } else {
                    descriptionData = null;
                }
                updateLiveDataRegistration(2, descriptionData);
                if (descriptionData != null) {
                    description = (String) descriptionData.getValue();
                } else {
                    description = null;
                }
            } else {
                description = null;
            }
            long showUploadButtonDirty = dirtyFlags & 0xc020L;
            if (showUploadButtonDirty != 0L) {
                LiveData showUploadButtonData;
                if (viewModel != null) {
                    showUploadButtonData = viewModel.showUploadButton;
                } else {
                    showUploadButtonData = null;
                }
                updateLiveDataRegistration(5, showUploadButtonData);
                boolean showUploadButton = ViewDataBinding.safeUnbox(showUploadButtonData != null ? (Boolean) showUploadButtonData.getValue() : null);
                if (showUploadButtonDirty != 0L) {
                    dirtyFlags |= showUploadButton ? 0x80000000L : 0x40000000L;
                }
                uploadButtonVisibility = showUploadButton ? View.VISIBLE : View.GONE;
            } else {
                uploadButtonVisibility = 0;
            }
            long showActionDirty = dirtyFlags & 0xc040L;
            if (showActionDirty != 0L) {
                LiveData showActionData;
                if (viewModel != null) {
                    showActionData = viewModel.showAction;
                } else {
                    showActionData = null;
                }
                updateLiveDataRegistration(6, showActionData);
                // Example: showAction true colours the left tab with text_active and the right tab
                // with text_inactive, and shows both left-panel views. False swaps the colours and
                // hides the panels with GONE.
                boolean showAction = ViewDataBinding.safeUnbox(showActionData != null ? (Boolean) showActionData.getValue() : null);
                if (showActionDirty != 0L) {
                    if (showAction) {
                        dirtyFlags = dirtyFlags | 0x20000L | 0x800000L | 0x20000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x400000L | 0x10000000L;
                    }
                }
                actionVisibility = showAction ? View.VISIBLE : View.GONE;
                // getColorFromResource resolves the colour through the given view's context.
                leftTabColor = showAction ? getColorFromResource(leftTabText, R.color.text_active) : getColorFromResource(leftTabText, R.color.text_inactive);
                rightTabColor = showAction ? getColorFromResource(rightTabText, R.color.text_inactive) : getColorFromResource(rightTabText, R.color.text_active);
            } else {
                rightTabColor = 0;
                leftTabColor = 0;
                actionVisibility = 0;
            }
            if ((dirtyFlags & 0xc080L) != 0L) {
                LiveData titleData;
                if (viewModel != null) {
                    titleData = viewModel.title;
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(7, titleData);
                if (titleData != null) {
                    title = (String) titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 0xc200L) != 0L) {
                LiveData tipsData;
                if (viewModel != null) {
                    tipsData = viewModel.tips;
                } else {
                    tipsData = null;
                }
                updateLiveDataRegistration(9, tipsData);
                if (tipsData != null) {
                    tips = (String) tipsData.getValue();
                } else {
                    tips = null;
                }
            } else {
                tips = null;
            }
            if ((dirtyFlags & 0xc400L) != 0L) {
                LiveData iconResData;
                if (viewModel != null) {
                    iconResData = viewModel.iconRes;
                } else {
                    iconResData = null;
                }
                updateLiveDataRegistration(10, iconResData);
                // iconRes unboxes to 0 when the LiveData or its value is null.
                iconRes = ViewDataBinding.safeUnbox(iconResData != null ? (Integer) iconResData.getValue() : null);
            } else {
                iconRes = 0;
            }
            // The mask includes the downloading bit 0x100 as well as showDownload's 0x800. The
            // check and cancel buttons below combine both values, so they need showDownload
            // whenever either one changes.
            if ((dirtyFlags & 0xc900L) != 0L) {
                LiveData showDownloadData;
                if (viewModel != null) {
                    showDownloadData = viewModel.showDownload;
                } else {
                    showDownloadData = null;
                }
                updateLiveDataRegistration(11, showDownloadData);
                showDownload = ViewDataBinding.safeUnbox(showDownloadData != null ? (Boolean) showDownloadData.getValue() : null);
                if ((dirtyFlags & 0xc800L) != 0L) {
                    dirtyFlags |= showDownload ? 0x200000000L : 0x100000000L;
                }
                // contentVisibility follows showDownload only. A pass triggered by downloading
                // alone leaves it at 0, and the matching setter is skipped because it checks
                // 0xc800.
                if ((dirtyFlags & 0xc800L) != 0L) {
                    contentVisibility = showDownload ? View.VISIBLE : View.GONE;
                } else {
                    contentVisibility = 0;
                }
            } else {
                showDownload = false;
                contentVisibility = 0;
            }
        } else {
            showDownload = false;
            iconRes = 0;
            rightTabColor = 0;
            contentVisibility = 0;
            uploadButtonVisibility = 0;
            leftTabColor = 0;
            title = null;
            actionVisibility = 0;
            description = null;
            retryVisibility = 0;
            selectedModel = null;
            tips = null;
        }
        int progressBarVisibility;
        int checkVisibility;
        int cancelVisibility;
        if ((dirtyFlags & 0xc900L) != 0L) {
            LiveData downloadingData = CoeusUpgradeDeviceViewModel.downloading;
            // The value defaults to GONE and becomes VISIBLE only while downloading, when 0x8100
            // is dirty. The other VISIBLE branch is never applied, because the upgradeProgressBar
            // setter also checks 0x8100.
            progressBarVisibility = View.GONE;
            updateLiveDataRegistration(8, downloadingData);
            boolean downloading = ViewDataBinding.safeUnbox(downloadingData != null ? (Boolean) downloadingData.getValue() : null);
            if ((dirtyFlags & 0x8100L) != 0L) {
                dirtyFlags |= downloading ? 0x2000000000L : 0x1000000000L;
            }
            // Example: showDownload true and downloading true shows cancel and hides check.
            // showDownload true and downloading false shows check and hides cancel. showDownload
            // false hides both buttons.
            boolean showCancel = showDownload & downloading;
            boolean notDownloading = !downloading;
            if ((dirtyFlags & 0xc900L) != 0L) {
                dirtyFlags |= showCancel ? 0x200000L : 0x100000L;
            }
            cancelVisibility = showCancel ? View.VISIBLE : View.GONE;
            boolean showCheck = showDownload & notDownloading;
            if ((dirtyFlags & 0xc900L) != 0L) {
                dirtyFlags |= showCheck ? 0x800000000L : 0x400000000L;
            }
            checkVisibility = showCheck ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x8100L) != 0L) {
                if (downloading) {
                    progressBarVisibility = View.VISIBLE;
                }
            } else {
                progressBarVisibility = View.VISIBLE;
            }
        } else {
            checkVisibility = 0;
            cancelVisibility = 0;
            progressBarVisibility = 0;
        }
        long uploadProgressDirty = dirtyFlags & 0x9000L;
        int uploadProgress;
        if (uploadProgressDirty != 0L) {
            // Like uploadFailed, this is read from a static field, so 0x9000 covers its bit 0x1000
            // and a full refresh but not a view model change.
            LiveData uploadProgressData = CoeusUpgradeDeviceViewModel.uploadProgress;
            updateLiveDataRegistration(12, uploadProgressData);
            uploadProgress = ViewDataBinding.safeUnbox(uploadProgressData != null ? (Integer) uploadProgressData.getValue() : null);
        } else {
            uploadProgress = 0;
        }

        // Only a full refresh sets 0x8000, so the final listeners are attached on the first pass
        // and again whenever invalidateAll runs.
        if ((dirtyFlags & 0x8000L) != 0L) {
            uploadButton.setOnClickListener(mCallback11);
            checkButton.setOnClickListener(mCallback14);
            leftTabText.setOnClickListener(mCallback10);
            rightTabText.setOnClickListener(mCallback13);
            this.titleText.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xc004L) != 0L) {
            // One description string labels all four buttons.
            TextViewBindingAdapter.setText(uploadButton, description);
            TextViewBindingAdapter.setText(this.retryButton, description);
            TextViewBindingAdapter.setText(checkButton, description);
            TextViewBindingAdapter.setText(cancelButton, description);
        }
        if ((dirtyFlags & 0xc020L) != 0L) {
            uploadButton.setVisibility(uploadButtonVisibility);
        }
        if ((dirtyFlags & 0xc002L) != 0L) {
            this.retryButton.setVisibility(retryVisibility);
        }
        if ((dirtyFlags & 0xc800L) != 0L) {
            contentScrollView.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0xc080L) != 0L) {
            // The title goes to both status text views.
            TextViewBindingAdapter.setText(statusText2, title);
            TextViewBindingAdapter.setText(this.statusText, title);
        }
        if ((dirtyFlags & 0x8010L) != 0L) {
            upgradeProgressBar.setProgress(downloadProgress);
        }
        if ((dirtyFlags & 0x8100L) != 0L) {
            upgradeProgressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0xc900L) != 0L) {
            checkButton.setVisibility(checkVisibility);
            cancelButton.setVisibility(cancelVisibility);
        }
        if ((dirtyFlags & 0xc040L) != 0L) {
            leftTabText.setTextColor(leftTabColor);
            rightTabText.setTextColor(rightTabColor);
            leftPanelScrollView.setVisibility(actionVisibility);
            leftPanelLayout.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 0xc400L) != 0L) {
            ImageView view = iconImage;
            // iconRes must be a valid drawable id here. Resources.getDrawable throws
            // Resources.NotFoundException for an unknown id, including the 0 that a null value
            // unboxes to.
            view.setImageDrawable(view.getContext().getResources().getDrawable(iconRes));
        }
        if ((dirtyFlags & 0xc001L) != 0L) {
            TextViewBindingAdapter.setText(titleText4, selectedModel);
        }
        if (uploadProgressDirty != 0L) {
            secondaryProgressBar.setProgress(uploadProgress);
        }
        if ((dirtyFlags & 0x8008L) != 0L) {
            // Both visibilities come from uploadFailed, and the progress bar also depends on the
            // token. The message text's content comes from tips under its own mask.
            secondaryProgressBar.setVisibility(uploadProgressVisibility);
            messageText.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0xc200L) != 0L) {
            TextViewBindingAdapter.setText(messageText, tips);
        }
    }

    /**
     * Returns true when the numeric parts at indices 1, 2 and 3 form a version of at least 1.5.3,
     * comparing major, then minor, then patch. Example: ["a","2","0","0"] returns true on the
     * major check, and ["a","1","5","2"] returns false on the patch check. Index 0 is never read.
     */
    private static boolean isVersionAtLeast153(String[] parts) {
        if (parts.length < 4) {
            return false;
        }
        try {
            int major = Integer.parseInt(parts[1]);
            int minor = Integer.parseInt(parts[2]);
            int patch = Integer.parseInt(parts[3]);
            if (major != 1) {
                return major > 1;
            }
            if (minor != 5) {
                return minor > 5;
            }
            return patch >= 3;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reports pending work while any dirty bit is set, including the 0x8000 set at construction,
     * until the first pass clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the registration index passed to updateLiveDataRegistration, and each case
     * sets the bit 1 << index; for example, index 12 sets 0x1000. Returning true makes the base
     * class schedule a rebind, and unknown indices return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSelectedModel((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 1:
                return onChangeViewModelShowDownloadButton((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 2:
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 3:
                return onChangeViewModelUploadFailed((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 4:
                return onChangeViewModelDownloadProgress((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 5:
                return onChangeViewModelShowUploadButton((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 6:
                return onChangeViewModelShowAction((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 7:
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 8:
                return onChangeViewModelDownloading((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 9:
                return onChangeViewModelTips((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 10:
                return onChangeViewModelIconRes((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 11:
                return onChangeViewModelShowDownload((androidx.lifecycle.MutableLiveData) object, fieldId);

            case 12:
                return onChangeViewModelUploadProgress((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Replaces all pending bits with 0x8000. Every mask in executeBindings includes that bit, so
     * the next pass recomputes and reapplies everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * fieldId 0 is what the LiveData observer reports for a change of the whole value; any other
     * field id is ignored.
     */
    private boolean onChangeViewModelUploadProgress(androidx.lifecycle.MutableLiveData ViewModelUploadProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x8, which the 0x8008 mask for the upload-failed views picks up.
     */
    private boolean onChangeViewModelUploadFailed(androidx.lifecycle.MutableLiveData ViewModelUploadFailed, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x800, which both the 0xc800 content mask and the 0xc900 button masks read.
     */
    private boolean onChangeViewModelShowDownload(androidx.lifecycle.MutableLiveData ViewModelShowDownload, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTips(androidx.lifecycle.MutableLiveData ViewModelTips, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelectedModel(androidx.lifecycle.MutableLiveData ViewModelSelectedModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowUploadButton(androidx.lifecycle.MutableLiveData ViewModelShowUploadButton, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDownloadProgress(androidx.lifecycle.MutableLiveData ViewModelDownloadProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x100, which both the 0x8100 progress-bar mask and the 0xc900 button masks include.
     */
    private boolean onChangeViewModelDownloading(androidx.lifecycle.MutableLiveData ViewModelDownloading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowDownloadButton(androidx.lifecycle.MutableLiveData ViewModelShowDownloadButton, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIconRes(androidx.lifecycle.MutableLiveData ViewModelIconRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x40, which drives the tab colours and the left-panel visibility under the 0xc040 mask.
     */
    private boolean onChangeViewModelShowAction(androidx.lifecycle.MutableLiveData ViewModelShowAction, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 12 sets the fragment and id 23 the view model. Any other id returns false, telling the
     * caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setFragment((CoeusUpgradeDevicdeFragment) variable);
        } else if (23 == variableId) {
            setViewModel((CoeusUpgradeDeviceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x2000, which no mask in executeBindings tests, so the resulting pass changes no
     * views. Clicks pick up the new fragment by reading the field.
     */
    @Override
    public void setFragment(CoeusUpgradeDevicdeFragment _Fragment) {
        this.fragment = _Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    /**
     * Sets 0x4000, which every view-model mask contains. The next pass re-reads each instance
     * LiveData and moves its observers to the new model's LiveData.
     */
    @Override
    public void setViewModel(CoeusUpgradeDeviceViewModel Cost) {
        this.viewModel = Cost;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }
}
