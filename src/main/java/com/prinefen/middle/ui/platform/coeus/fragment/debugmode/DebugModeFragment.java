/*
 * A debug screen that turns result messages into text for display. While its view exists, the
 * fragment registers a main-looper Handler with HandlerRegistry. Message 45 (communication debug)
 * and message 59 (player error) are written into the view model's output LiveData, which the bound
 * layout shows in a scrollable text view. The handler runs on the main looper, and so does
 * onCreateView, so no message is handled before the view model is assigned.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.debugmode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinefen.middle.R;

import app.debug.BaseDebugModeFragment;
import state.AppContainer;
import app.databinding.DebugModeBinding;
import app.device.DeviceController;
import app.device.HandlerRegistry;

public class DebugModeFragment extends BaseDebugModeFragment {

    public DebugModeBinding binding;
    public DebugModeViewModel viewModel;
    public AppContainer appContainer = AppContainer.AppHolder.INSTANCE;
    /**
     * This is built once, when the fragment object is constructed, from the container's
     * channelContext as it is at that moment.
     */
    public DeviceController deviceManager = new DeviceController(appContainer.channelContext);
    @SuppressLint("HandlerLeak")
    public Handler debugHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String outputMessage;
            switch (msg.what) {
                // communication debug result
                case 45:
                    // A missing key reads as 0 from the Bundle, so it takes the failure branch
                    // just as any state other than 1 does.
                    int communication_debug_state = msg.getData().getInt("COMMUNICATION_DEBUG_STATE");
                    if (communication_debug_state == 1) {
                        String communication_msg = msg.getData().getString("communication_msg");
                        // The message is appended directly after the resource text with no
                        // separator, and a null message appends the text "null".
                        outputMessage = getContext().getResources().getString(R.string.debug_mode_communication_debug_result) + communication_msg;
                        viewModel.output.setValue(outputMessage);
                    } else {
                        viewModel.output.setValue(getContext().getResources().getString(R.string.debug_mode_communication_debug_fail));
                    }
                    break;
                // player error report
                case 59:
                    String playerError = msg.getData().getString("PLAYER_ERROR");
                    outputMessage = getContext().getResources().getString(R.string.debug_mode_player_debug_result) + playerError;
                    viewModel.output.setValue(outputMessage);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView, so messages only reach
        // the handler while a view exists.
        HandlerRegistry.register(debugHandler);
        binding = DebugModeBinding.inflate(inflater, container, false);
        // The view model is created with new rather than a ViewModelProvider, so every new view
        // starts with an empty output.
        viewModel = new DebugModeViewModel();
        binding.setViewModel(viewModel);
        binding.setFragment(DebugModeFragment.this);
        binding.setLifecycleOwner(DebugModeFragment.this);
        // This lets tvAction scroll when the accumulated output is longer than its visible area.
        binding.tvAction.setMovementMethod(ScrollingMovementMethod.getInstance());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HandlerRegistry.unregister(debugHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
