/*
 * Sends setting values and status queries to a device through the shared DeviceCommander instance,
 * and binds itself and a SettingViewModel into its layout so bound views can call its setters.
 * Setters send either a frame built from a one-byte prefix and a payload, or one of the numbered
 * sendCommand helpers. onResume sends five queries in a fixed order, pausing 200 ms between them.
 * viewModel must be assigned before onCreateView runs, because that method writes to its loading
 * field and does not create it.
 */
package com.prinefen.middle.ui.platform.weilaidaye.fragment.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.model.result.AutoStartCommand;
import app.model.result.BreathLightCommand;
import app.model.result.PlayModeCommand;
import app.model.result.VolumeAction;
import app.databinding.SettingBinding;
import device.session.DeviceCommander;
import setting.ui.InjectableSettingFragment;
import setting.ui.SettingViewModel;
import app.toast.HexUtils;

public class WldySettingFragment extends InjectableSettingFragment {
    public SettingBinding binding;
    public DeviceCommander commandSender;
    public SettingViewModel viewModel;

    public WldySettingFragment() {
        // Taken from the holder at construction, so every instance of this fragment sends through
        // the same commander.
        this.commandSender = DeviceCommander.InstanceHolder.instance;
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Passes value through HexUtils.extractBits with 16 and then 8, and sends the two results as a
     * two-byte payload under prefix 9, first result first. Each cast keeps only the low 8 bits of
     * its result.
     */
    public final void setWordSetting(int value) {
        int high = HexUtils.extractBits(value, 16);
        int low = HexUtils.extractBits(value, 8);
        commandSender.sendFrame(commandSender.buildFrame(new byte[]{(byte) 9}, new byte[]{(byte) high, (byte) low}));
    }

    public final void sendByteSetting(int value) {
        // The cast keeps only the low 8 bits, so 300 is sent as 44 and -1 as 0xFF.
        commandSender.sendFrame(commandSender.buildFrame(new byte[]{(byte) 8}, new byte[]{(byte) value}));
    }

    public final void setVolume(int value) {
        commandSender.sendCommand36(VolumeAction.VOL_SET.code, value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (SettingBinding) DataBindingUtil.inflate(inflater, com.prinefen.middle.R.layout.fragment_wldy_setting, container, false);
        // Cleared before binding, so the layout starts with loading set to false.
        viewModel.loading.setValue(false);
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        // With the fragment as lifecycle owner, bound LiveData values update the views while the
        // fragment is active.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // First query of the resume sequence: prefix 10 with a single zero byte as payload.
        commandSender.sendFrame(commandSender.buildFrame(new byte[]{(byte) 10}, new byte[]{(byte) 0}));
        try {
            // Each pause blocks the calling thread for 200 ms before the next send. An
            // interruption is only printed, and the sequence goes on.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The queries go out in this order: volume, play mode, breath light, auto start. Each
        // passes 0 in the slot where the setters pass a value.
        commandSender.sendCommand36(VolumeAction.VOL_GET.code, 0);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        commandSender.sendCommand37(PlayModeCommand.PLAY_MODE_GET.code, 0);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        commandSender.sendCommand34(BreathLightCommand.BREATH_LIGHT_GET.code, 0);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        commandSender.sendCommand35(AutoStartCommand.AUTO_START_GET.code, 0);
    }
}
