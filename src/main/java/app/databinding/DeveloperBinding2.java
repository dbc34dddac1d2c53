/*
 * Binds the developer screen's views to six string LiveData of DeveloperViewModel and sends its
 * clicks to actions on DeveloperActivity. Text typed into the edit fields flows back into the view
 * model through the InverseBindingListener fields. View model changes set bits in dirtyFlags
 * through onFieldChange, and the next executeBindings pass pushes them to the views. Clicks reach
 * onViewClick through ClickListener instances whose ids choose the action, and each action reads
 * the activity field at click time. The constructor calls invalidateAll last, so the first pass
 * attaches every listener and registers every LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperActivity;
import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperViewModel;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.zhy.autolayout.AutoLinearLayout;
import app.device.DeveloperLogHandler;
import app.device.DeviceController;
import app.ui.listener.ClickListener;
import app.toast.AppUtils;
import app.toast.HexUtils;

import java.util.Objects;

public class DeveloperBinding2 extends DeveloperBinding implements ClickListener.ClickCallback {

    /**
     * Slots 14 and 15 of the array built by mapBindings receive the back image and the resolution
     * spinner, which are only handed to the base class and never bound to values; the array has 16
     * slots, 0 to 15.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.im_back, 14);
        sViewsWithIds.put(R.id.spinner_chang_resolution, 15);
    }

    /**
     * Two-way write-back for ssidEdit: after its text changes, the text is stored into
     * statusLabel. Nothing is written while viewModel or that LiveData is null, so edits made
     * before setViewModel are not copied into the model.
     */
    public InverseBindingListener addressCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(DeveloperBinding2.this.ssidEdit);
            DeveloperViewModel viewModel = DeveloperBinding2.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> data = viewModel.statusLabel;
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Same write-back for passwordEdit, storing its text into deviceInfo, which case 3 of
     * onViewClick trims and sends as the server address.
     */
    public InverseBindingListener nameCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(DeveloperBinding2.this.passwordEdit);
            DeveloperViewModel viewModel = DeveloperBinding2.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> data = viewModel.deviceInfo;
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Write-back for portEdit into errorMessage, which case 3 parses as the port number.
     */
    public InverseBindingListener portCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(DeveloperBinding2.this.portEdit);
            DeveloperViewModel viewModel = DeveloperBinding2.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> data = viewModel.errorMessage;
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Write-back for commandEdit into debugResult, the hex text that case 6 sends and case 4
     * clears.
     */
    public InverseBindingListener tagCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(DeveloperBinding2.this.commandEdit);
            DeveloperViewModel viewModel = DeveloperBinding2.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> data = viewModel.debugResult;
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Write-back for resultText into wifiPrefix, the prefix that case 2 joins with the ssidEdit
     * text.
     */
    public InverseBindingListener statusCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(DeveloperBinding2.this.resultText);
            DeveloperViewModel viewModel = DeveloperBinding2.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> data = viewModel.wifiPrefix;
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    
    /**
     * Bit set of pending work: 0x1 to 0x20 mark singleChipLog, wifiPrefix, deviceInfo,
     * debugResult, errorMessage and statusLabel (local field ids 0 to 5), 0x40 the activity, 0x80
     * the view model and 0x100 a full rebind. It starts at -1 and invalidateAll replaces it with
     * 0x100; every read and write in this class holds the instance lock.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout connectLayout;
    public final Button clearButton;
    public final Button resetButton;
    public final Button sendButton;
    public final Button sendTestButton;
    public final EditText ssidEdit;
    public final Button connectButton;
    public final EditText passwordEdit;
    public final EditText portEdit;
    public final Button setPortButton;
    public final EditText commandEdit;
    
    /**
     * Each listener carries the id that onViewClick switches on: 1 back, 2 connect, 3 set port, 4
     * clear, 5 reset, 6 send, 7 send test.
     */
    public final View.OnClickListener sendClickListener;
    public final View.OnClickListener clearClickListener;
    public final View.OnClickListener setPortClickListener;
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener sendTestClickListener;
    public final View.OnClickListener resetClickListener;
    public final View.OnClickListener connectClickListener;

    /**
     * mapBindings walks the inflated view tree and fills a 16-slot array, putting tagged views at
     * their layout indexes and the views from sViewsWithIds at 14 and 15.
     */
    public DeveloperBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private DeveloperBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 6 reserves the six local field ids that updateLiveDataRegistration uses; the
        // four views handed to the base class become inputEdit, the back image, the spinner and
        // resultText.
        super(bindingComponent, root, 6
            , (EditText) bindings[9]
            , (ImageView) bindings[14]
            , (PowerSpinnerView) bindings[15]
            , (TextView) bindings[2]
        );

        // Clearing each view's tag removes the marker that mapBindings used to find the view.
        inputEdit.setTag(null);
        
        AutoLinearLayout autoLinearLayout = (AutoLinearLayout)bindings[0];
        autoLinearLayout.setTag(null);
        
        // connectLayout receives the back listener (id 1) in executeBindings.
        connectLayout = (LinearLayout)bindings[1];
        connectLayout.setTag(null);
        
        clearButton = (Button)bindings[10];
        clearButton.setTag(null);
        
        resetButton = (Button)bindings[11];
        resetButton.setTag(null);
        
        sendButton = (Button)bindings[12];
        sendButton.setTag(null);
        
        sendTestButton = (Button)bindings[13];
        sendTestButton.setTag(null);
        
        ssidEdit = (EditText)bindings[3];
        ssidEdit.setTag(null);
        
        connectButton = (Button)bindings[4];
        connectButton.setTag(null);
        
        passwordEdit = (EditText)bindings[5];
        passwordEdit.setTag(null);
        
        portEdit = (EditText)bindings[6];
        portEdit.setTag(null);
        
        setPortButton = (Button)bindings[7];
        setPortButton.setTag(null);
        
        commandEdit = (EditText)bindings[8];
        commandEdit.setTag(null);
        
        resultText.setTag(null);

        // Storing the binding on the root view under R.id.dataBinding lets
        // DataBindingUtil.getBinding return this instance from that view.
        root.setTag(R.id.dataBinding, this);

        // Each ClickListener calls onViewClick with the id given here, so these ids must match the
        // switch cases.
        sendClickListener = new ClickListener(this, 6);
        clearClickListener = new ClickListener(this, 4);
        setPortClickListener = new ClickListener(this, 3);
        backClickListener = new ClickListener(this, 1);
        sendTestClickListener = new ClickListener(this, 7);
        resetClickListener = new ClickListener(this, 5);
        connectClickListener = new ClickListener(this, 2);

        // Called after every field is assigned, because the pass it schedules reads those fields.
        invalidateAll();
    }

    // listenerId is the id each ClickListener was created with in the constructor
    @Override
    public final void onViewClick(int listenerId, View view) {
        // Every case checks activity first, so clicks that arrive before setActivity do nothing.
        switch (listenerId) {
            // Id 1 is attached to connectLayout, so tapping that layout finishes the activity.
            case 1: {
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            case 2: {
                if (activity != null) {
                    DeveloperActivity act = activity;
                    // Connect needs the online flag in appContainer to be true; otherwise a toast
                    // reports the device as unconnected and nothing is sent.
                    if (!act.appContainer.onlineState.getValue().booleanValue()) {
                        AppUtils.showCenteredToastResId(act, com.prinefen.middle.R.string.device_unconnected, Toast.LENGTH_SHORT);
                    } else {
                        // When no prefix is known yet, loadWifiPrefix is asked for one; the
                        // re-read below sees it only if that call sets wifiPrefix before
                        // returning.
                        if (AppUtils.isEmpty(act.viewModel.wifiPrefix.getValue())) {
                            act.loadWifiPrefix();
                        }
                        String prefix = act.viewModel.wifiPrefix.getValue();
                        if (AppUtils.isEmpty(prefix)) {
                            AppUtils.showCenteredToast(act, "wifi错误", Toast.LENGTH_SHORT);
                        } else {
                            // The suffix is the ssidEdit text that addressCallback copied into
                            // statusLabel; for prefix "AB" and suffix "12" the string sent is
                            // "AB12".
                            String suffix = act.viewModel.statusLabel.getValue();
                            if (AppUtils.isEmpty(suffix)) {
                                AppUtils.showCenteredToast(act, "请输入数字部分", Toast.LENGTH_SHORT);
                            } else {
                                act.deviceManager.sendWifiCredentials(prefix + suffix);
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                if (activity != null) {
                    DeveloperActivity act = activity;
                    if (!act.appContainer.onlineState.getValue().booleanValue()) {
                        AppUtils.showCenteredToastResId(act, com.prinefen.middle.R.string.device_unconnected, Toast.LENGTH_SHORT);
                    } else {
                        // The port comes from portEdit through errorMessage and falls back to 4126
                        // when that value is null or not a number. The address comes from
                        // passwordEdit through deviceInfo.
                        int port;
                        try {
                            // parseInt does not trim, so a port field of " 80" also falls back to
                            // 4126, while "8080" gives 8080.
                            port = act.viewModel.errorMessage.getValue() != null ? Integer.parseInt(act.viewModel.errorMessage.getValue()) : 4126;
                        } catch (NumberFormatException e) {
                            port = 4126;
                        }
                        // The address is trimmed before sending, so spaces around the passwordEdit
                        // text are dropped.
                        String ip = act.viewModel.deviceInfo.getValue().trim();
                        act.deviceManager.sendServerAddress(ip, port);
                    }
                }
                break;
            }
            case 4: {
                if (activity != null) {
                    DeveloperActivity act = activity;
                    // Clearing debugResult empties commandEdit on the next pass through bit 0x8;
                    // setValue is fine here because clicks arrive on the main thread.
                    act.viewModel.debugResult.setValue("");
                }
                break;
            }
            case 5: {
                if (activity != null) {
                    DeveloperActivity act = activity;
                    // Resets the activity's message counter and posts an empty log; postValue
                    // applies it later on the main thread, and the 0x1 bit then clears inputEdit.
                    act.messageCount = 0;
                    act.viewModel.singleChipLog.postValue("");
                }
                break;
            }
            case 6: {
                if (activity != null) {
                    DeveloperActivity act = activity;
                    // Send needs the device online and DeveloperLogHandler connected, checked in
                    // that order, so the first check that fails chooses the toast.
                    if (!act.appContainer.onlineState.getValue().booleanValue()) {
                        Toast.makeText(act, "设备未连接", Toast.LENGTH_SHORT).show();
                    } else if (!DeveloperLogHandler.getInstance().connected) {
                        Toast.makeText(act, "8902端口未连接", Toast.LENGTH_SHORT).show();
                    } else {
                        // Null and empty command text both show the empty-content toast; other
                        // text is turned into bytes by HexUtils and written to the handler's
                        // session, and nothing is written when that session is null.
                        if (act.viewModel.debugResult.getValue() != null && !Objects.equals(act.viewModel.debugResult.getValue(), "")) {
                            DeveloperLogHandler handler = DeveloperLogHandler.getInstance();
                            byte[] bytes = HexUtils.hexStringToBytes(act.viewModel.debugResult.getValue());
                            if (handler.session != null) {
                                handler.session.writeAndFlush(bytes);
                            }
                        } else {
                            Toast.makeText(act, "发送内容不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
            case 7: {
                if (activity != null) {
                    DeveloperActivity act = activity;
                    // Same two checks as case 6, but the fixed frame goes out through
                    // deviceManager.sendFrame rather than the handler session.
                    if (!act.appContainer.onlineState.getValue().booleanValue()) {
                        Toast.makeText(act, "设备未连接", Toast.LENGTH_SHORT).show();
                    } else if (!DeveloperLogHandler.getInstance().connected) {
                        Toast.makeText(act, "8902端口未连接", Toast.LENGTH_SHORT).show();
                    } else {
                        DeviceController manager = act.deviceManager;
                        manager.sendFrame(HexUtils.hexStringToBytes("F1F2F311010113F4F5F6"));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The view model is read once into a local, so the whole pass works on one instance.
        DeveloperViewModel viewModel = this.viewModel;
        String singleChipLog = null;
        String wifiPrefix = null;
        String deviceInfo = null;
        String debugResult = null;
        String errorMessage = null;
        String statusLabel = null;

        // 0x1bf covers the six LiveData bits, the view model bit and the full bit; the activity
        // bit 0x40 is left out because the activity is only read at click time.
        if ((dirtyFlags & 0x1bfL) != 0L) {
            // Each LiveData is read when its own bit, 0x80 or 0x100 is set.
            // updateLiveDataRegistration moves the observer to the current view model's LiveData,
            // or drops it when there is none, so later changes call onFieldChange with the same
            // id. For example, a new debugResult sets 0x8, and only the 0x188 branches run,
            // updating commandEdit alone.
            if ((dirtyFlags & 0x181L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.singleChipLog : null;
                updateLiveDataRegistration(0, data);
                singleChipLog = data != null ? data.getValue() : null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.wifiPrefix : null;
                updateLiveDataRegistration(1, data);
                wifiPrefix = data != null ? data.getValue() : null;
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.deviceInfo : null;
                updateLiveDataRegistration(2, data);
                deviceInfo = data != null ? data.getValue() : null;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.debugResult : null;
                updateLiveDataRegistration(3, data);
                debugResult = data != null ? data.getValue() : null;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.errorMessage : null;
                updateLiveDataRegistration(4, data);
                errorMessage = data != null ? data.getValue() : null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.statusLabel : null;
                updateLiveDataRegistration(5, data);
                statusLabel = data != null ? data.getValue() : null;
            }
        }

        // inputEdit shows singleChipLog and has no write-back.
        if ((dirtyFlags & 0x181L) != 0L) TextViewBindingAdapter.setText(inputEdit, singleChipLog);
        // Listeners and text watchers are attached only on a full rebind, since the listener
        // objects never change after construction.
        if ((dirtyFlags & 0x100L) != 0L) {
            connectLayout.setOnClickListener(backClickListener);
            clearButton.setOnClickListener(clearClickListener);
            resetButton.setOnClickListener(resetClickListener);
            sendButton.setOnClickListener(sendClickListener);
            sendTestButton.setOnClickListener(sendTestClickListener);
            TextViewBindingAdapter.setTextWatcher(ssidEdit, null, null, null, addressCallback);
            connectButton.setOnClickListener(connectClickListener);
            TextViewBindingAdapter.setTextWatcher(passwordEdit, null, null, null, nameCallback);
            TextViewBindingAdapter.setTextWatcher(portEdit, null, null, null, portCallback);
            setPortButton.setOnClickListener(setPortClickListener);
            TextViewBindingAdapter.setTextWatcher(commandEdit, null, null, null, tagCallback);
            TextViewBindingAdapter.setTextWatcher(resultText, null, null, null, statusCallback);
        }
        // TextViewBindingAdapter.setText leaves a view alone when its text is unchanged, so a
        // value that a watcher just wrote into the LiveData is not set back into the field and
        // does not fire the watcher again.
        if ((dirtyFlags & 0x1a0L) != 0L) TextViewBindingAdapter.setText(ssidEdit, statusLabel);
        if ((dirtyFlags & 0x184L) != 0L) TextViewBindingAdapter.setText(passwordEdit, deviceInfo);
        if ((dirtyFlags & 0x190L) != 0L) TextViewBindingAdapter.setText(portEdit, errorMessage);
        if ((dirtyFlags & 0x188L) != 0L) TextViewBindingAdapter.setText(commandEdit, debugResult);
        if ((dirtyFlags & 0x182L) != 0L) TextViewBindingAdapter.setText(resultText, wifiPrefix);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears every bit.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than adding to them: 0x100 alone makes every mask
            // in executeBindings match.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match those given to updateLiveDataRegistration, and each maps to one
        // bit: 0 to 0x1, up to 5 to 0x20.
        switch (localFieldId) {
            case 0: {
                MutableLiveData<String> data = (MutableLiveData<String>) object;
                // Only fieldId 0, a whole-value change, sets the bit; returning true makes the
                // base class request a rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                MutableLiveData<String> data = (MutableLiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                MutableLiveData<String> data = (MutableLiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                MutableLiveData<String> data = (MutableLiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
            case 4: {
                MutableLiveData<String> data = (MutableLiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            case 5: {
                MutableLiveData<String> data = (MutableLiveData<String>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 12 is taken as the activity and 23 as the view model; any other id returns
        // false, telling the caller the value was not used.
        boolean variableSet = true;
        if (12 == variableId) {
            setActivity((DeveloperActivity) variable);
        } else if (23 == variableId) {
            setViewModel((DeveloperViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(DeveloperActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // 0x40 matches no mask in executeBindings, so the pass binds nothing new; the click
            // handlers use the new activity on the next tap.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void setViewModel(DeveloperViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x80 is in every LiveData mask, so the next pass re-reads all six values and moves
            // each observer to this view model.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }
}
