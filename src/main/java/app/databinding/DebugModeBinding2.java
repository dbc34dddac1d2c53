/*
 * Binds the debug-mode screen. Six click listeners route taps on the title, subtitle, back row and
 * three buttons into onViewClick, and the view model's output LiveData drives the text of
 * tvAction. Setters and the LiveData observer only record bits in dirtyFlags and request a rebind.
 * executeBindings later consumes those bits, re-registers the observer and pushes the current
 * text. The click cases use that same output LiveData as their result area: they clear it, copy
 * it, fill it with a crash log, or clear it before sending a hex frame through the fragment's
 * device controller. No click acts unless a fragment has been set.
 */
package app.databinding;

import androidx.navigation.Navigation;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeViewModel;
import com.zhy.autolayout.AutoLinearLayout;

import app.device.DeviceController;
import app.ui.listener.ClickListener;
import app.toast.AppUtils;
import app.toast.HexUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class DebugModeBinding2 extends DebugModeBinding implements ClickListener.ClickCallback {

    /**
     * Maps the one view found by id rather than by layout tag to its slot in the mapBindings
     * array; slot 8 is the ImageView handed to the superclass constructor.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.im_back, 8);
    }

    /**
     * Pending-work bits: 0x1 output value changed, 0x2 view model replaced, 0x4 fragment replaced,
     * 0x8 full invalidate. The initial -1 is overwritten by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout layoutBack;
    public final Button sendButton;
    public final Button sendAltButton;
    public final Button readLogButton;
    public final View.OnClickListener clearListener;
    public final View.OnClickListener sendAltListener;
    public final View.OnClickListener sendListener;
    public final View.OnClickListener logListener;
    public final View.OnClickListener backListener;
    public final View.OnClickListener copyListener;

    public DebugModeBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, VIEW_IDS));
    }

    private DebugModeBinding2(DataBindingComponent bindingComponent, View view, Object[] os) {
        // The 1 is the count of observed local fields, and only slot 0, the output LiveData, is
        // used.
        super(bindingComponent, view, 1, (TextView)os[3], (TextView)os[2], (ImageView)os[8], (TextView)os[4]);

        // The layout tags were only needed by mapBindings, so each is cleared here; the root is
        // then tagged with this binding under R.id.dataBinding.
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        ((AutoLinearLayout)os[0]).setTag(null);
        this.layoutBack = (LinearLayout)os[1];
        this.layoutBack.setTag(null);
        this.sendButton = (Button)os[5];
        this.sendButton.setTag(null);
        this.sendAltButton = (Button)os[6];
        this.sendAltButton.setTag(null);
        this.readLogButton = (Button)os[7];
        this.readLogButton.setTag(null);
        this.tvAction.setTag(null);
        view.setTag(R.id.dataBinding, this);

        // The number given to each ClickListener is the case onViewClick switches on: 1 back, 2
        // copy, 3 clear, 4 send, 5 alternate send, 6 crash log.
        this.clearListener = new ClickListener(this, 3);
        this.sendAltListener = new ClickListener(this, 5);
        this.sendListener = new ClickListener(this, 4);
        this.logListener = new ClickListener(this, 6);
        this.backListener = new ClickListener(this, 1);
        this.copyListener = new ClickListener(this, 2);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already satisfies both masks in
                // executeBindings and earlier bits add nothing.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the output LiveData registered in executeBindings; fieldId 0 means
            // the whole value changed, which sets bit 0x1 so the next pass re-reads the text.
            case 0 :
                return onChangeViewModelOutput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOutput(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOutput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 and 27 are the binding variable ids for fragment and view model; any other id returns
        // false to report it was not handled.
        if (12 == variableId) {
            setFragment((DebugModeFragment) variable);
        } else if (27 == variableId) {
            setViewModel((DebugModeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(DebugModeFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            // Bit 0x4 is in neither the 0xb nor the 0x8 mask, so a new fragment updates no view;
            // it is only read when a click arrives.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }
    @Override
    public void setViewModel(DebugModeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the new viewModel.output and move the observer to
            // it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that lands while binding
            // runs sets a fresh bit for the following pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<java.lang.String> viewModelOutput = null;
        java.lang.String viewModelOutputGet = null;
        DebugModeViewModel viewModel = this.viewModel;

        // 0xb is 0x1 | 0x2 | 0x8, meaning a value change, a new view model or a full invalidate.
        // With a null view model, null is registered, the old LiveData stops being observed and
        // the text becomes null.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    viewModelOutput = viewModel.output;
                }
            updateLiveDataRegistration(0, viewModelOutput);

            if (viewModelOutput != null) {
                viewModelOutputGet = viewModelOutput.getValue();
            }
        }
        // Listeners are attached only on a full invalidate and do not change afterwards.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvTitle.setOnClickListener(this.clearListener);
            this.tvSubtitle.setOnClickListener(this.copyListener);
            this.layoutBack.setOnClickListener(this.backListener);
            this.sendButton.setOnClickListener(this.sendListener);
            this.sendAltButton.setOnClickListener(this.sendAltListener);
            this.readLogButton.setOnClickListener(this.logListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.tvAction, viewModelOutputGet);
        }
    }

    @Override
    public final void onViewClick(int viewId, View view) {
        switch(viewId) {
            case 1: {
                DebugModeFragment fragment = this.fragment;
                if (fragment != null) {
                    // The controller is found from the clicked view; the fragment check only gates
                    // the action.
                    Navigation.findNavController(view).navigateUp();
                }
                break;
            }
            case 2: {
                DebugModeFragment fragment = this.fragment;
                if (fragment != null) {
                    // An empty output leaves the clipboard untouched and shows no toast.
                    if (AppUtils.isEmpty(fragment.viewModel.output.getValue())) break;
                    ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Name", fragment.viewModel.output.getValue());
                    clipboard.setPrimaryClip(clip);
                    AppUtils.showCenteredToastResId(fragment.getContext(), R.string.debug_mode_copy_ok, 1);
                }
                break;
            }
            case 3: {
                DebugModeFragment fragment = this.fragment;
                if (fragment != null) {
                    // The empty string reaches tvAction through the observer on output, blanking
                    // it.
                    fragment.viewModel.output.setValue("");
                }
                break;
            }
            case 4: {
                DebugModeFragment fragment = this.fragment;
                if (fragment != null) {
                    // Output is cleared before the online check, so when offline the screen is
                    // emptied but nothing is sent and no toast appears.
                    fragment.viewModel.output.setValue("");

                    if (fragment.appContainer.onlineState.getValue().booleanValue()) {
                        DeviceController fragmentDeviceManager = fragment.deviceManager;

                        final byte[] data = "{\"mcu\",\"cnt\":\"500\",\"idle\":\"67\"}".getBytes();

                        StringBuilder bodyHex = new StringBuilder();
                        for (byte b : data) {
                            // Each byte becomes two lowercase hex digits; for example, 10 gives
                            // "0a".
                            bodyHex.append(String.format("%02x", (int) b));
                        }

                        final int comm = 0x2D;
                        String commHex = String.format("%02x", comm);

                        // The body length, not the body, supplies bh and bl. Their int sum goes to
                        // checksumHexOfBytes with the command and the raw body bytes, and the
                        // result is appended after the body hex.
                        final int body = data.length;
                        int bh = HexUtils.extractByte(body, 16);
                        int bl = HexUtils.extractByte(body, 8);
                        String bhHex = String.format("%02x", bh);
                        String blHex = String.format("%02x", bl);
                        int sum = bh + bl;
                        String checkSumHex = HexUtils.checksumHexOfBytes(comm, sum, data);
                        // F1F2F3 header and F4F5F6 trailer around command, length, body and checksum
                        String frameHex = "F1F2F3" + commHex + bhHex + blHex + bodyHex + checkSumHex + "F4F5F6";
                        // The frame string mixes upper- and lowercase hex; hexStringToBytes turns
                        // it into the bytes handed to sendFrame.
                        byte[] frame = HexUtils.hexStringToBytes(frameHex);
                        fragmentDeviceManager.sendFrame(frame);
                        AppUtils.showCenteredToastResId(fragment.getContext(), R.string.debug_mode_request_msg, 1);
                    }
                }
                break;
            }
            case 5: {
                DebugModeFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.viewModel.output.setValue("");

                    if (fragment.appContainer.onlineState.getValue().booleanValue()) {
                        DeviceController fragmentDeviceManager = fragment.deviceManager;
                        // Same flow as case 4, except that buildFrame assembles the frame from
                        // function code 0x3B, a length of 1 and the single payload value 0x01.
                        final int FUNCTION_A = 0x3B;
                        int[] data = {0x01};
                        String frameHex = HexUtils.buildFrame(FUNCTION_A, 1, data);
                        byte[] frame = HexUtils.hexStringToBytes(frameHex);
                        fragmentDeviceManager.sendFrame(frame);
                        AppUtils.showCenteredToastResId(fragment.getContext(), R.string.debug_mode_request_msg, 1);
                    }
                }
                break;
            }
            case 6: {
                DebugModeFragment fragment = this.fragment;
                if (fragment != null) {

                    Context context = fragment.getContext();
                    StringBuilder stringBuilder = new StringBuilder();

                    InputStreamReader inputStreamReader = null;
                    try {
                        String filename = "crash.txt";
                        // openFileInput reads from the app's private files directory; a missing
                        // file is logged and leaves the reader null.
                        FileInputStream inputStream = context.openFileInput(filename);
                        inputStreamReader = new InputStreamReader(inputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // With no file, the builder stays empty and output is set to an empty string.
                    if (inputStreamReader != null) {
                        // Closing the BufferedReader also closes the reader and the file stream
                        // beneath it.
                        try (BufferedReader reader = new BufferedReader(inputStreamReader)) {
                            String line;
                            // readLine drops line terminators, so each line gets '\n' back, and
                            // the text always ends with a newline.
                            while ((line = reader.readLine()) != null) {
                                stringBuilder.append(line);
                                stringBuilder.append('\n');
                            }
                        } catch (IOException e) {
                            // whatever was read before the error is still shown
                        }
                    }
                    String crashLog = stringBuilder.toString();
                    // The log replaces any earlier output and reaches tvAction through the
                    // observer.
                    fragment.viewModel.output.setValue(crashLog);

                }
                break;
            }
        }
    }
}
