/*
 * Drives a device console with a circular angle bar, volume and light seek bars, a mode selector
 * that cycles through three modes, and two switches. Each user action is turned into a call on
 * SettingPresenterImpl. Settings coming back from the device arrive through consoleHandler, which
 * initData publishes in the static TaskCenter.consoleHandler until onDestroyView.
 * getSettingSuccess then writes them back into the widgets, while the applyingSettings flag keeps
 * the switch listeners from sending those values back out as new commands.
 */
package com.prinefen.middle.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.prinefen.middle.R;
import com.prinefen.middle.presenter.SettingPresenterImpl;
import com.prinefen.middle.ui.base.CircularSeekBar;
import com.prinefen.middle.ui.base.TaskCenter;
import com.prinefen.middle.ui.listener.CircleSeekBarListener;
import com.zhy.autolayout.AutoLinearLayout;

public class ConsoleFragment extends Fragment implements View.OnClickListener,SettingPresenterImpl.PresenterView{
    private Button btn_cir_up;
    private Button btn_cir_down;
    private SeekBar vol_seekbar;
    private SeekBar light_seekbar;
    private TextView tv_vol_value;
    private TextView tv_light_value;
    private CircularSeekBar seekbar;
    private Switch s_auto;//自启动
    private Switch s_breath;//照明辅助灯
    private TextView tv_pro;//角度文本
    private TextView tv_mode;//模式文本
    private AutoLinearLayout iv_mode;//模式按钮
    public static final int MSG_UPDATESETTING_FAIL = 120;
    /**
     * Message codes read by consoleHandler. The success message's Bundle carries ints under
     * "mode", "vol", "light", "cor", "autoOpen", "breath" and "bluetooth".
     */
    public static final int MSG_UPDATESETTING_SUCCESS = 121;
    //模式文本是数组
    private String[] modeText = new String[3];
    //正在应用设备返回的设置时，开关监听不再下发命令
    private boolean applyingSettings = false;
    //================获取设置======================
    private SettingPresenterImpl settingPresenterImpl = new SettingPresenterImpl(this);
    //========================================

    private Handler consoleHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A missing Bundle key reads as 0. The value bluetooth is passed along but not used by
            // getSettingSuccess.
            if (msg.what == MSG_UPDATESETTING_FAIL) {
                getSettingFailed();
            }else if(msg.what == MSG_UPDATESETTING_SUCCESS){
                int mode = msg.getData().getInt("mode");
                int vol = msg.getData().getInt("vol");
                int light = msg.getData().getInt("light");
                int cor = msg.getData().getInt("cor");
                int autoOpen = msg.getData().getInt("autoOpen");
                int breath = msg.getData().getInt("breath");
                int bluetooth = msg.getData().getInt("bluetooth");
                getSettingSuccess(vol,light,cor,mode, autoOpen, breath, bluetooth);
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_console,null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initView(View view){
        // The array index is the mode number used by setMode and by getSettingSuccess, so
        // modeText[0] holds setting_mode_3, modeText[1] holds setting_mode_1 and modeText[2] holds
        // setting_mode_2.
        modeText[0] = getContext().getResources().getString(R.string.setting_mode_3);
        modeText[1] = getContext().getResources().getString(R.string.setting_mode_1);
        modeText[2] = getContext().getResources().getString(R.string.setting_mode_2);
        seekbar = (CircularSeekBar) view.findViewById(R.id.circularSeekBar1);

        vol_seekbar = (SeekBar)view.findViewById(R.id.sb_vol);
        light_seekbar = (SeekBar)view.findViewById(R.id.sb_light);
        //音量和亮度
        tv_vol_value = (TextView) view.findViewById(R.id.tv_vol_value);
        tv_light_value = (TextView) view.findViewById(R.id.tv_light_value);
        //角度
        tv_pro = (TextView) view.findViewById(R.id.tv_progress);
        tv_mode = (TextView)view.findViewById(R.id.tv_mode);
        iv_mode = (AutoLinearLayout) view.findViewById(R.id.iv_mode);
        tv_mode.setOnClickListener(this);
        iv_mode.setOnClickListener(this);

        btn_cir_up = (Button)view.findViewById(R.id.btn_cir_up);
        btn_cir_down = (Button)view.findViewById(R.id.btn_cir_down);


        //============================
        btn_cir_up.setOnClickListener(this);
        btn_cir_down.setOnClickListener(this);

        //开始的角度不是0，没有找到原因。这里设置一下，好像用到了getProgress，上面导致的问题。没有找到根源，所以把这里改成获取当前值，再设置的角度
        int pro = seekbar.getProgress();
        // Forces the angle bar to start at 0 before its listener is attached, so this reset sends
        // nothing through CircleSeekBarListener.
        seekbar.setProgress(0);

        //增加一个环形进度条的滑动监听和按键变换
        seekbar.setOnSeekBarChangeListener(new CircleSeekBarListener(tv_pro,settingPresenterImpl));
        //=====================


        vol_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int pro = seekBar.getProgress();
                tv_vol_value.setText(pro + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends one volume command when the finger lifts, not one for each step of the
                // drag; setting progress in code never calls this.
                int pro = seekBar.getProgress();
                settingPresenterImpl.setVol(pro);
            }
        });
        light_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int pro = seekBar.getProgress();
                tv_light_value.setText(pro + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same pattern as the volume bar: the label updates live, and setLight is sent
                // once when dragging stops.
                int pro = seekBar.getProgress();
                settingPresenterImpl.setLight(pro);
            }
        });
        s_auto = (Switch) view.findViewById(R.id.s_auto);
        s_breath = (Switch) view.findViewById(R.id.s_breath);
        s_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setChecked from getSettingSuccess fires this listener too; the flag returns
                // early so a device value is not sent back as a command.
                if (applyingSettings) {
                    return;
                }
                if (b){
                    // Checked sends 1 and unchecked sends 0; the breath switch below uses the same
                    // encoding.
                    settingPresenterImpl.setAutoOpen(1);
                }else{
                    settingPresenterImpl.setAutoOpen(0);
                }
            }
        });
        s_breath.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (applyingSettings) {
                    return;
                }
                if (b){
                    settingPresenterImpl.setBreath(1);
                }else{
                    settingPresenterImpl.setBreath(0);
                }
            }
        });

    }
    private void initData(){
        // Called from onViewCreated, after initView, so the handler only ever sees bound views.
        TaskCenter.consoleHandler = consoleHandler;//初始化Handler，让TaskCenter拿到这个Handler
    }

    @Override
    public void onDestroyView() {
        // Clears the static slot only if it still points at this instance's handler, then drops
        // any queued messages so none reach destroyed views.
        if (TaskCenter.consoleHandler == consoleHandler) {
            TaskCenter.consoleHandler = null;
        }
        consoleHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cir_up:
                int overflow = 0;
                // Steps the angle by one and acts only when the result is within 0..360. Values
                // above 255 are split into an overflow part and 255. Example: at 300 the angle
                // becomes 301 and setCor(46, 255) is sent; at 100 it becomes 101 and setCor(0,
                // 101) is sent; at 360 nothing happens.
                int temp = seekbar.getProgress() + 1;
                if (temp >= 0 && temp <= 360) {
                    seekbar.setProgress(temp);
                    //超过255的部分单独发送
                    if (temp > 255) {
                        overflow = temp - 255;
                        temp = 255;
                    }
                    settingPresenterImpl.setCor(overflow,temp);
                }
                break;
            case R.id.btn_cir_down:
                int overflow_1 = 0;
                // Same split as stepping up. Example: at 256 the angle becomes 255 and setCor(0,
                // 255) is sent; at 0 the result is -1, so nothing is sent.
                int temp_1 = seekbar.getProgress() - 1;
                if (temp_1 >= 0 && temp_1 <= 360) {
                    seekbar.setProgress(temp_1);
                    //超过255的部分单独发送
                    if (temp_1 > 255) {
                        overflow_1 = temp_1 - 255;
                        temp_1 = 255;
                    }
                    settingPresenterImpl.setCor(overflow_1,temp_1);
                }
                break;
            case R.id.iv_mode:
            case R.id.tv_mode:
                // Moves to the next mode by comparing the shown text: modeText[0] goes to 1,
                // modeText[1] goes to 2, and any other text, including modeText[2], goes to 0.
                String mode_str = tv_mode.getText().toString();
                if (mode_str.equals(modeText[0])) {
                    tv_mode.setText(modeText[1]);
                    settingPresenterImpl.setMode(1);
                }else if (mode_str.equals(modeText[1])){
                    tv_mode.setText(modeText[2]);
                    settingPresenterImpl.setMode(2);
                }else {
                    tv_mode.setText(modeText[0]);
                    settingPresenterImpl.setMode(0);
                }
                break;


        }
    }

    @Override
    public void getSettingSuccess(int vol, int light, int cor, int mode, int autoOpen, int breath, int bluetooth) {
        // Device values are applied directly. The mode must be 0, 1 or 2, because it indexes the
        // three-entry modeText.
        vol_seekbar.setProgress(vol);
        tv_vol_value.setText(vol + "");
        light_seekbar.setProgress(light);
        tv_light_value.setText(light + "");
        seekbar.setProgress(cor);
        tv_pro.setText(cor + "\u00b0");
        tv_mode.setText(modeText[mode]);
        // The flag is raised only around the setChecked calls, so switch changes made here send
        // nothing. It is lowered at the end so that later taps by the user send commands again.
        applyingSettings = true;
        if (breath == 1) {
            s_breath.setChecked(true);
        } else {
            s_breath.setChecked(false);
        }
        if (autoOpen == 1) {
            s_auto.setChecked(true);
        }else{
            s_auto.setChecked(false);
        }
        applyingSettings = false;
    }

    @Override
    public void getSettingFailed() {
        // The string resource is shown with a fixed code appended in parentheses.
        Toast.makeText(getActivity(),getContext().getResources().getString(R.string.tip_getsetting_fail)+"(0x000c)",Toast.LENGTH_SHORT).show();
    }
}
