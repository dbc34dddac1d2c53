/*
 * Drives the settings screen of a connected device: it shows values read through
 * SettingPresenterImpl and sends each change the user makes with sliders, switches, dialogs and
 * buttons back through the presenter or TaskCenter. Replies reach the screen as Handler messages.
 * initData registers mHandler in TaskCenter.sHandler, the update button registers it in
 * UpdateTaskCenter.pHandler, and handleMessage turns each msg.what code into view updates, toasts
 * or dialogs. Bluetooth scanning runs as a chain of java.util.Timer tasks held in t1 and t2. A
 * firmware update first downloads a package file for the chosen model. UploadThread then streams
 * that file in framed 4096-byte blocks, sending each block only after handler code 512 clears
 * UpdateTaskCenter.sendWaiting. onCreateView builds the views, onViewCreated wires the data, and
 * onDestroyView detaches the handler before the views go away.
 */
package com.prinefen.middle.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.prinefen.middle.R;
import com.prinefen.middle.model.BlueToothModel;
import com.prinefen.middle.presenter.SettingPresenterImpl;
import com.prinefen.middle.ui.adapter.BlueToothAdapter;
import com.prinefen.middle.ui.base.CircularSeekBar;
import com.prinefen.middle.ui.base.TaskCenter;
import com.prinefen.middle.ui.base.UpdateTaskCenter;
import com.prinefen.middle.ui.base.Util;
import com.prinefen.middle.ui.dialog.CountDownDialog;
import com.prinefen.middle.ui.dialog.CountDownView;
import com.prinefen.middle.ui.listener.CircleSeekBarListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fills four roles at once: click handler for every tappable view, PresenterView that receives
 * settings results, listener for the Bluetooth list's connect action, and selection listener for
 * the cloud-server spinner.
 */
public class SettingFragment extends Fragment implements View.OnClickListener, SettingPresenterImpl.PresenterView, BlueToothAdapter.AdapterOperateListener, AdapterView.OnItemSelectedListener {

    private SeekBar vol_seekbar, light_seekbar;
    /**
     * Circular dial for the "cor" value. The step buttons in onClick keep its progress within
     * 0..360 and split it into two numbers before sending.
     */
    private CircularSeekBar seekbar;
    private TextView tv_vol_value, tv_light_value, tv_mode, tv_pro;
    private Button btn_cir_up, btn_cir_down, bt_cancal;
    private Switch s_auto, s_breath, s_reset, bb_switch;
    /**
     * t1 fires 8 seconds after a scan starts to fetch the device list and close the loading
     * dialog. t2 fires at 10 seconds to stop the scan and cancel t1. Both are replaced with new
     * Timer objects before each scan, because a cancelled java.util.Timer throws
     * IllegalStateException if it is scheduled again.
     */
    Timer t1 = new Timer();
    Timer t2 = new Timer();
    /**
     * Built during field initialisation with this fragment as its PresenterView, so it exists
     * before onCreateView runs and before any listener can call it.
     */
    private SettingPresenterImpl settingPresenterImpl = new SettingPresenterImpl(this);

    private Button bt_connectCloud, bt_enterCloud;
    private AutoLinearLayout iv_mode, bluetoocth_mode, iv_net_login;
    private AutoLinearLayout iv_net_mode;
    private TextView tv_netMode;
    private Button btn_update_reset, btn_update_connect, btn_update;
    private EditText et_psw, et_ssid;
    private Button btn_update_2;
    private Spinner spinner;
    private TextView tv_version, tv_back;


    private AutoLinearLayout setting_blueTooth, l_resetwifi, l_resetwifi2, edit_wifi_psw, edit_wifi_router;
    private ListView bb_nearby_blueTooth;
    private AutoLinearLayout setting_main, s_updateprogram, ll_update;
    /**
     * After initData this holds the same list object as SettingPresenterImpl.blueToothModels, and
     * the adapter reads that list. Clearing the presenter's list and calling notifyDataSetChanged
     * therefore empties the visible list.
     */
    public static List<BlueToothModel> blueToothModels;
    private BlueToothAdapter mBlueToothAdapter;
    private TextView bluetoocth_refresh, bluetoocth_modeText, tv_cloud_info;
    private Button btn_update_back;

    /**
     * Display names of the three modes, indexed by the mode number the device uses.
     * getSettingSuccess looks up modeText[mode], so a mode outside 0..2 would throw.
     */
    private String[] modeText = new String[3];
    /**
     * Decides whether the result message 2200 may still show a result dialog. The countdown clears
     * it when it finishes first and has already shown a failure.
     */
    private boolean connectBlueToothFlag = true;
    /**
     * Decides whether the countdown's finish may show a failure dialog. Handler code 2200 clears
     * it once a real result arrives.
     */
    private boolean countDownDialogFlag = true;
    private CountDownDialog countDownDialog;

    private AutoLinearLayout l_about;
    private AutoLinearLayout setting_cloud_count;
    private AutoLinearLayout could_count_edit;
    private TextView tv_cloud_count;

    private ScrollView scrollView;

    /**
     * 1-based index of the block UploadThread is sending. Handler code 512 compares it with
     * totalBlock to tell that the final block has been acknowledged.
     */
    private int nowDiv;
    private int totalBlock;
    private int uploadDone;

    /**
     * Values compared against msg.what in mHandler. Success codes mostly end in 1 and failure
     * codes in 0, so each pair can be told apart at a glance.
     */
    public static final int MSG_WIFI_SUCCESS = 1000, MSG_WIFIPSW_SUCCESS = 1801, MSG_BLUETOOTH_SUCCESS = 1401,
            MSG_ROUTER_WIFIPSW_SUCCESS = 2801, MSG_GETVERSION_SUCCESS = 1400, MSG_UPDATESETTING_SUCCESS = 121,
            MSG_UPDATE_SUCCESS = 990101, MSG_UPDATECONNECT_SUCCESS = 9901, MSG_VERSION_SUCCESS = 1201, MSG_NETINFO_SUCCESS = 1301,
            MSG_RESET_SUCCESS = 151;

    public static final int MSG_WIFI_FAIL = 1010, MSG_WIFIPSW_FAIL = 1800, MSG_BLUETOOTH_FAIL = 1400,
            MSG_ROUTER_WIFIPSW_FAIL = 2800, MSG_UPDATECONNECT_FAIL = 9900, MSG_UPDATESETTING_FAIL = 120,
            MSG_UPDATE_FAIL = 990101, MSG_VERSION_FAIL = 1200, MSG_NETINFO_FAIL = 1300, MSG_RESET_FAIL = 150;

    public static final int MSG_LONG_CONNECT_CLOUD_SUCCESS = 3801;
    public static final int MSG_LONG_CONNECT_CLOUD_FAIL = 3800;

    /**
     * Created with the no-argument constructor on the thread that builds the fragment, so
     * handleMessage runs there. This lets timer threads and UploadThread hand UI work back to the
     * view thread by posting messages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // 根据版本确定是否显示"远程访问"模块
            toggleLongConnect();

            if (msg.what == MSG_UPDATESETTING_FAIL) {
                getSettingFailed();
            } else if (msg.what == MSG_UPDATESETTING_SUCCESS) {

                // Bundle.getInt returns 0 for an absent key, so a missing field reaches
                // getSettingSuccess as 0.
                int mode = msg.getData().getInt("mode");
                int vol = msg.getData().getInt("vol");
                int light = msg.getData().getInt("light");
                int cor = msg.getData().getInt("cor");
                int autoOpen = msg.getData().getInt("autoOpen");
                int breath = msg.getData().getInt("breath");
                int bluetooth = msg.getData().getInt("bluetooth");
                String version = msg.getData().getString("version");

                // The sender must include a non-null "version", because equals is called on it
                // directly. Models X50, P65 and X56 show the Wi-Fi password and Bluetooth entries.
                // Every other model hides both. The about entry is shown in either case.
                if (version.equals("X50") || version.equals("P65") || version.equals("X56")) {
                    l_about.setVisibility(View.VISIBLE);
                    edit_wifi_psw.setVisibility(View.VISIBLE);
                    bluetoocth_mode.setVisibility(View.VISIBLE);
                } else {
                    l_about.setVisibility(View.VISIBLE);
                    edit_wifi_psw.setVisibility(View.GONE);
                    bluetoocth_mode.setVisibility(View.GONE);
                }
                // The router account entry is hidden only for X50, so P65 and X56 show it together
                // with the entries above.
                if (version.equals("X50")) {
                    edit_wifi_router.setVisibility(View.GONE);
                } else {
                    edit_wifi_router.setVisibility(View.VISIBLE);
                }

                getSettingSuccess(vol, light, cor, mode, autoOpen, breath, bluetooth);
            } else if (msg.what == MSG_GETVERSION_SUCCESS) {
                // no action for this message
            } else if (msg.what == MSG_RESET_FAIL) {
                // The reset switch is turned off in both outcomes so that it can be used again. On
                // success the settings are read again, so the controls show the values after the
                // reset.
                s_reset.setChecked(false);
                Toast.makeText(getActivity(), getResources().getString(R.string.tip_error) + "(0x0f)", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_RESET_SUCCESS) {
                s_reset.setChecked(false);
                settingPresenterImpl.doGetSetting();

            } else if (msg.what == MSG_WIFI_SUCCESS) {
                Toast.makeText(getActivity(), getResources().getString(R.string.tip_success), Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_WIFI_FAIL) {
                Toast.makeText(getActivity(), getResources().getString(R.string.tip_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_NETINFO_SUCCESS) {
                // Fills the collapsible cloud panel opened from iv_net_mode with the account and
                // password returned by the presenter.
                String account = msg.getData().getString("account");
                String pwd = msg.getData().getString("pwd");
                tv_cloud_info.setTextColor(Color.WHITE);
                tv_cloud_info.setText(getResources().getString(R.string.cloud_account) + ":" + account + " \r\n" +
                        getResources().getString(R.string.cloud_psw) + ": " + pwd);
            } else if (msg.what == MSG_NETINFO_FAIL) {
                Toast.makeText(getActivity(), "Cloud Fail.", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1) {
                // Codes 1, 2 and 5 each restore both button labels. Code 1 swaps to the upload
                // button (btn_update_2), code 2 swaps back to the download button, and code 5
                // keeps the current visibility and reports a failed download.
                btn_update.setText(R.string.about_update);
                btn_update_2.setText(R.string.about_update_2);
                btn_update.setVisibility(View.GONE);
                btn_update_2.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                btn_update.setText(R.string.about_update);
                btn_update_2.setText(R.string.about_update_2);
                btn_update_2.setVisibility(View.GONE);
                btn_update.setVisibility(View.VISIBLE);
            } else if (msg.what == 5) {
                btn_update.setText(R.string.about_update);
                btn_update_2.setText(R.string.about_update_2);
                Toast.makeText(getActivity(), R.string.about_download_fail, Toast.LENGTH_LONG).show();
            } else if (msg.what == 512) {
                // Acknowledgement of one uploaded block. Clearing sendWaiting releases
                // UploadThread's wait loop so it sends the next block. When nowDiv equals
                // totalBlock, the last block has been confirmed: for a 10000-byte file totalBlock
                // is 3, so the third acknowledgement closes the connection and restores the
                // download button.
                if (nowDiv == totalBlock) {
                    UpdateTaskCenter.sharedCenter().disconnect();
                    btn_update_2.setVisibility(View.GONE);
                    btn_update.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), R.string.tip_update_complete, Toast.LENGTH_LONG).show();
                    btn_update.setText(R.string.about_update);
                    btn_update_2.setText(R.string.about_update_2);
                }
                UpdateTaskCenter.sendWaiting = false;
            } else if (msg.what == 1280) {
                // Upload failure, posted by UploadThread when connecting fails or reading throws.
                // Resetting nowDiv and sendWaiting leaves the counters ready for a fresh attempt.
                nowDiv = 0;
                UpdateTaskCenter.sendWaiting = false;
                UpdateTaskCenter.sharedCenter().disconnect();
                btn_update_2.setVisibility(View.GONE);
                btn_update.setVisibility(View.VISIBLE);
                btn_update.setText(R.string.about_update);
                btn_update_2.setText(R.string.about_update_2);
                Toast.makeText(getActivity(), R.string.about_update_fail, Toast.LENGTH_LONG).show();
            } else if (msg.what == MSG_BLUETOOTH_SUCCESS) {
                // Any exception thrown while refreshing the Bluetooth list is swallowed, so this
                // message never stops the handler.
                try {
                    mBlueToothAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            } else if (msg.what == 2200) {
                // Result of a Bluetooth connect started in connectBlueTooth. A non-zero arg1 means
                // success. Clearing countDownDialogFlag stops the countdown from also reporting
                // failure. The result dialog appears only if the countdown has not already timed
                // out, and the device list is refreshed in every case.
                countDownDialogFlag = false;
                countDownDialog.dismiss();
                if (connectBlueToothFlag) {
                    int imageId = android.R.drawable.ic_delete;
                    int stringId = R.string.tip_bluetooth_fail;
                    if (msg.arg1 != 0) {//成功
                        imageId = android.R.drawable.ic_dialog_info;
                        stringId = R.string.tip_bluetooth_success;
                    }
                    new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.tip_bluetooth)).setIcon(imageId).setMessage(stringId).setPositiveButton(R.string.dialog_sure, null).show();
                }
                settingPresenterImpl.getBlueToothList();
            } else if (msg.what == MSG_WIFIPSW_SUCCESS) {
                new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.tip_wifipsw)).setIcon(android.R.drawable.ic_dialog_info).setMessage(R.string.tip_success).setPositiveButton(R.string.dialog_sure,
                        null).show();
            } else if (msg.what == MSG_WIFIPSW_FAIL) {
                new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.tip_wifipsw)).setIcon(android.R.drawable.ic_delete).setMessage(R.string.tip_error).setPositiveButton(R.string.dialog_sure,
                        null).show();
            } else if (msg.what == MSG_ROUTER_WIFIPSW_SUCCESS) {
                new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.tip_router_wifipsw)).setIcon(android.R.drawable.ic_dialog_info).setMessage(R.string.tip_success).setPositiveButton(R.string.dialog_sure,
                        null).show();
            } else if (msg.what == MSG_ROUTER_WIFIPSW_FAIL) {
                new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.tip_router_wifipsw)).setIcon(android.R.drawable.ic_delete).setMessage(R.string.tip_error).setPositiveButton(R.string.dialog_sure,
                        null).show();
            } else if (msg.what == MSG_VERSION_FAIL) {
                // When the component versions cannot be read, only the app line is shown. The
                // success branch below adds the FPGA, ARM and MCU strings taken from the message
                // bundle.
                new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.about)).setIcon(android.R.drawable.ic_dialog_info).setMessage("\r\n" + "3d_magic version:1.4.9" + "\r\n").setPositiveButton(R.string.dialog_sure, null).show();
            } else if (msg.what == MSG_VERSION_SUCCESS) {
                String fpga = msg.getData().getString("fpga");
                String arm = msg.getData().getString("arm");
                String avr = msg.getData().getString("avr");
                new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.about)).setIcon(android.R.drawable.ic_dialog_info).setMessage("\r\n" + "3d_magic version:1.4.9" + "\r\n" + "FPGA:" + fpga + "\r\n" + "ARM:" + arm + "\r\n" + "MCU:" + avr).setPositiveButton(R.string.dialog_sure, null).show();
            } else if (msg.what == MSG_UPDATECONNECT_FAIL) {
                new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.device_unconnected)).setIcon(android.R.drawable.ic_delete).setMessage(R.string.device_unconnected).setPositiveButton(R.string.dialog_sure,
                        null).show();
            } else if (msg.what == MSG_UPDATECONNECT_SUCCESS) {
                // Only closes the loading dialog. The failure case shows a dialog saying the
                // device is not connected.
                LoadingDialog.cancel();
            } else if (msg.what == 1048577) {
                // Codes 1048577, 1048578 and 1048579 come from the version-check thread started in
                // the about dialog: a newer app exists, the app is current, or no version could be
                // fetched.
                Util.ShowUpdateDialog(getContext(), Util.getContent(), "https://update-server.example/Package/3d_magic.apk", getContext().getResources().getString(R.string.tip_newversion), getContext().getResources().getString(R.string.tip_updateversion), getContext().getResources().getString(R.string.dialog_cancel));
            } else if (msg.what == 1048578) {
                new android.app.AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.btn_checkversion)).setMessage(getContext().getResources().getString(R.string.tip_newest)).setNegativeButton(getContext().getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else if (msg.what == 1048579) {
                new android.app.AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.btn_checkversion)).setMessage(getContext().getResources().getString(R.string.tip_nointernet)).setNegativeButton(getContext().getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else if (msg.what == MSG_LONG_CONNECT_CLOUD_FAIL) {
                Util.toastCenter(getContext(), R.string.long_cloud_fail, 0);
            } else if (msg.what == MSG_LONG_CONNECT_CLOUD_SUCCESS) {
                Util.toastCenter(getContext(), R.string.long_cloud_success, 0);
            }else if (msg.what == 3802){
                if (selectServer){
                    if(msg.arg1 == 1)
                        Util.toastCenter(getContext(), R.string.tip_success, 0);
                    else
                        Util.toastCenter(getContext(), R.string.tip_error, 0);
                    selectServer = false;
                }

            }
        }
    };


    /**
     * * 远程开关
     */
    private TextView tv_long_connect_cloud;
    /**
     * Widgets of the remote-access section. toggleLongConnect controls its visibility on every
     * handled message, and ll_long_connect toggles the inner panel open and closed.
     */
    private ImageView im_long_connect_cloud;
    private AutoLinearLayout ll_long_connect_cloud;
    private AutoLinearLayout ll_long_connect;
    private Button bt_open;
    private Button bt_close;

    /**
     * * Set when a server is picked; cleared once its result is shown.
     */
    private static boolean selectServer = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, and initView must finish here because initData, called from
        // onViewCreated, uses the list view it looks up.
        View view = inflater.inflate(R.layout.fragment_setting_main, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view field is set before the handler is registered and
        // can start receiving messages.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Each static handler field is cleared only if it still points at this fragment's handler,
        // so a registration made by a newer instance is kept. Removing pending messages stops
        // handleMessage from touching views that are being destroyed.
        if (TaskCenter.sHandler == mHandler) {
            TaskCenter.sHandler = null;
        }
        if (UpdateTaskCenter.pHandler == mHandler) {
            UpdateTaskCenter.pHandler = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    private void initView(View view) {
        // The order mode_3, mode_1, mode_2 maps resource strings to device mode numbers 0, 1 and
        // 2, which both onClick and getSettingSuccess rely on.
        modeText[0] = getContext().getResources().getString(R.string.setting_mode_3);
        modeText[1] = getContext().getResources().getString(R.string.setting_mode_1);
        modeText[2] = getContext().getResources().getString(R.string.setting_mode_2);
        seekbar = (CircularSeekBar) view.findViewById(R.id.circularSeekBar1);
        vol_seekbar = (SeekBar) view.findViewById(R.id.sb_vol);
        light_seekbar = (SeekBar) view.findViewById(R.id.sb_light);
        tv_vol_value = (TextView) view.findViewById(R.id.tv_vol_value);
        tv_light_value = (TextView) view.findViewById(R.id.tv_light_value);
        tv_pro = (TextView) view.findViewById(R.id.tv_progress);
        tv_mode = (TextView) view.findViewById(R.id.tv_mode);
        btn_cir_up = (Button) view.findViewById(R.id.btn_cir_up);
        btn_cir_down = (Button) view.findViewById(R.id.btn_cir_down);
        bt_connectCloud = (Button) view.findViewById(R.id.bt_connect_cloud);
        bt_enterCloud = (Button) view.findViewById(R.id.bt_enter_cloud);
        bt_cancal = (Button) view.findViewById(R.id.bt_cancal);
        et_psw = (EditText) view.findViewById(R.id.et_psw);
        et_ssid = (EditText) view.findViewById(R.id.et_ssid);
        // One watcher serves both fields. It finds the field being edited through the window's
        // current focus, not through its argument.
        et_psw.addTextChangedListener(textWatcher);
        et_ssid.addTextChangedListener(textWatcher);
        iv_mode = (AutoLinearLayout) view.findViewById(R.id.iv_mode);
        btn_update_reset = (Button) view.findViewById(R.id.btn_update_reset);
        btn_update_connect = (Button) view.findViewById(R.id.btn_update_connect);
        bluetoocth_mode = (AutoLinearLayout) view.findViewById(R.id.bluetoocth_mode);
        iv_net_login = (AutoLinearLayout) view.findViewById(R.id.iv_net_login);
        iv_net_mode = (AutoLinearLayout) view.findViewById(R.id.iv_net_mode);
        tv_netMode = (TextView) view.findViewById(R.id.tv_net_mode);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        ll_update = (AutoLinearLayout) view.findViewById(R.id.ll_update);
        tv_cloud_info = (TextView) view.findViewById(R.id.tv_cloud_info);
        btn_update_back = (Button) view.findViewById(R.id.btn_update_back);
        btn_update = (Button) view.findViewById(R.id.btn_update);
        btn_update_2 = (Button) view.findViewById(R.id.btn_update_2);
        spinner = (Spinner) view.findViewById(R.id.spinner2);
        s_updateprogram = (AutoLinearLayout) view.findViewById(R.id.s_updateprogram);
        tv_version = (TextView) view.findViewById(R.id.tv_version);
        setting_blueTooth = (AutoLinearLayout) view.findViewById(R.id.setting_blueTooth);
        edit_wifi_psw = (AutoLinearLayout) view.findViewById(R.id.edit_wifi_psw);
        edit_wifi_router = (AutoLinearLayout) view.findViewById(R.id.edit_wifi_router);
        setting_main = (AutoLinearLayout) view.findViewById(R.id.setting_main);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        bb_switch = (Switch) view.findViewById(R.id.bb_switch);
        bluetoocth_refresh = (TextView) view.findViewById(R.id.bluetoocth_refresh);
        bluetoocth_refresh.setOnClickListener(this);
        bluetoocth_modeText = (TextView) view.findViewById(R.id.bluetoocth_modeText);
        bb_nearby_blueTooth = (ListView) view.findViewById(R.id.bb_nearby_blueTooth);

        l_about = (AutoLinearLayout) view.findViewById(R.id.l_about);

        setting_cloud_count = (AutoLinearLayout) view.findViewById(R.id.setting_cloud_count);
        could_count_edit = (AutoLinearLayout) view.findViewById(R.id.could_count_edit);
        tv_cloud_count = (TextView) view.findViewById(R.id.tv_cloud_count);

        tv_back.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        btn_update_2.setOnClickListener(this);
        tv_mode.setOnClickListener(this);
        iv_mode.setOnClickListener(this);
        iv_net_mode.setOnClickListener(this);
        s_updateprogram.setOnClickListener(this);
        ll_update.setOnClickListener(this);
        btn_update_back.setOnClickListener(this);
        bt_cancal.setOnClickListener(this);
        bt_connectCloud.setOnClickListener(this);
        bt_enterCloud.setOnClickListener(this);
        btn_cir_up.setOnClickListener(this);
        btn_cir_down.setOnClickListener(this);
        bluetoocth_mode.setOnClickListener(this);
        edit_wifi_psw.setOnClickListener(this);
        edit_wifi_router.setOnClickListener(this);
        l_about.setOnClickListener(this);
        btn_update_reset.setOnClickListener(this);
        btn_update_connect.setOnClickListener(this);

        // The dial starts at 0 until getSettingSuccess sets the device's value.
        seekbar.getProgress();
        seekbar.setProgress(0);
        seekbar.setOnSeekBarChangeListener(new CircleSeekBarListener(tv_pro, settingPresenterImpl));


        // The label follows every step, but the value is sent only when the drag ends, so one drag
        // produces one command. A programmatic setProgress from getSettingSuccess triggers
        // onProgressChanged but not onStopTrackingTouch, so loading the settings sends nothing
        // back.
        vol_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int polo = seekBar.getProgress();
                tv_vol_value.setText(polo + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int polo = seekBar.getProgress();
                settingPresenterImpl.setVol(polo);
            }

        });

        // Same pattern as the volume bar: the label updates live and the device receives the value
        // once, on release.
        light_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int polo = seekBar.getProgress();
                tv_light_value.setText(polo + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int polo = seekBar.getProgress();
                settingPresenterImpl.setLight(polo);
            }

        });


        s_auto = (Switch) view.findViewById(R.id.s_auto);
        s_breath = (Switch) view.findViewById(R.id.s_breath);
        s_reset = (Switch) view.findViewById(R.id.s_reset);
        // Sends 1 when checked and 0 when unchecked. The listener also fires when
        // getSettingSuccess changes the switch state, which sends that value to the device.
        s_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settingPresenterImpl.setAutoOpen(1);
                } else {
                    settingPresenterImpl.setAutoOpen(0);
                }
            }


        });
        s_breath.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settingPresenterImpl.setBreath(1);
                } else {
                    settingPresenterImpl.setBreath(0);
                }
            }
        });

        // Only turning the switch on acts, by asking for confirmation. Turning it off, whether
        // from the dialog or from the handler, does nothing here.
        s_reset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alertDialog();
                }
            }
        });

        // Turning the switch on cancels any running scan and builds new timers. The enable command
        // goes out after 2 seconds. At 8 seconds t1 fetches the list if the switch is still on. At
        // 10 seconds t2 stops the scan and cancels t1. Turning it off cancels the timers, disables
        // Bluetooth and empties the shared list.
        bb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Closes any loading dialog left from an earlier scan before a new one may open.
                LoadingDialog.cancel();
                if (isChecked) {


                    try {
                        t1.cancel();
                        t2.cancel();
                        t1 = new Timer();
                        t2 = new Timer();
                        // A one-shot timer that cancels itself after its task runs, so its
                        // background thread ends.
                        final Timer switchTimer = new Timer();
                        switchTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                settingPresenterImpl.setBlueTooth(1);
                                switchTimer.cancel();
                            }
                        }, 2000);

                        LoadingDialog.make(getContext())
                                .setCancelable(false)
                                .setMessage(getString(R.string.bluetooth_search_tips))
                                .show();

                        t1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Checked again at fire time because the user may have switched
                                // Bluetooth off during the 8-second wait.
                                if (bb_switch.isChecked()) {
                                    settingPresenterImpl.getBlueToothList();
                                }
                                LoadingDialog.cancel();
                            }
                        }, 8 * 1000);

                        t2.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                settingPresenterImpl.scanBlueTooth(0);

                                try {
                                    t1.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 10 * 1000);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    try {
                        t1.cancel();
                        t2.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    settingPresenterImpl.setBlueTooth(0);
                    // Clears the list the adapter shares, so the following notifyDataSetChanged
                    // shows an empty list.
                    SettingPresenterImpl.blueToothModels.clear();
                    mBlueToothAdapter.notifyDataSetChanged();
                }
            }

        });


        setting_cloud_count.setOnClickListener(this);
        //**************** 长连接
        tv_long_connect_cloud = (TextView) view.findViewById(R.id.tv_long_connect_cloud);
        im_long_connect_cloud = (ImageView) view.findViewById(R.id.im_long_connect_cloud);
        ll_long_connect_cloud = (AutoLinearLayout) view.findViewById(R.id.ll_long_connect_cloud);
        ll_long_connect = (AutoLinearLayout) view.findViewById(R.id.ll_long_connect);
        bt_open = (Button) view.findViewById(R.id.bt_open);
        bt_close = (Button) view.findViewById(R.id.bt_close);
        bt_open.setOnClickListener(this);
        bt_close.setOnClickListener(this);
        ll_long_connect.setOnClickListener(this);

        //******************选择服务器****************************
        Spinner spinner = (Spinner) view.findViewById(R.id.serverSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(), R.array.servers, R.layout.spinner_style);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The initial selection is made before the listener is attached.
        spinner.setSelection(0, true);
        spinner.setOnItemSelectedListener(this);


    }

    private void initData() {
        // From here on TaskCenter posts its results to this fragment. blueToothModels takes the
        // presenter's list, so the adapter and the presenter share one collection.
        TaskCenter.sHandler = mHandler;
        blueToothModels = SettingPresenterImpl.blueToothModels;

        mBlueToothAdapter = new BlueToothAdapter(getActivity(), blueToothModels);
        mBlueToothAdapter.setmAdapterOperateListener(this);
        bb_nearby_blueTooth.setAdapter(mBlueToothAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_mode:
            case R.id.iv_mode:
                // Cycles the mode by comparing the shown text: modeText[0] becomes mode 1,
                // modeText[1] becomes mode 2, and anything else becomes mode 0. For example, a
                // label showing modeText[1] sends setMode(2). Text that matches no entry, as
                // before settings load, resets to mode 0.
                String oldMode = tv_mode.getText().toString();
                if (oldMode.equals(modeText[0])) {
                    tv_mode.setText(modeText[1]);
                    settingPresenterImpl.setMode(1);
                } else if (oldMode.equals(modeText[1])) {
                    tv_mode.setText(modeText[2]);
                    settingPresenterImpl.setMode(2);
                } else {
                    tv_mode.setText(modeText[0]);
                    settingPresenterImpl.setMode(0);
                }
                break;

            case R.id.iv_net_mode:
                // Clears the old account text. Expanding the panel asks the presenter for the
                // account, which arrives as MSG_NETINFO_SUCCESS or MSG_NETINFO_FAIL.
                tv_cloud_info.setText("");
                if (iv_net_login.getVisibility() == View.GONE) {
                    iv_net_login.setVisibility(View.VISIBLE);
                    settingPresenterImpl.getCloudAccount();
                    String collapse = getContext().getResources().getString(R.string.collapse);
                    tv_netMode.setText(collapse);
                } else {
                    iv_net_login.setVisibility(View.GONE);
                    String expand = getContext().getResources().getString(R.string.expand);
                    tv_netMode.setText(expand);
                }
                break;

            case R.id.s_updateprogram:
                scrollView.setVisibility(View.GONE);
                ll_update.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_update_back:
                scrollView.setVisibility(View.VISIBLE);
                ll_update.setVisibility(View.GONE);
                break;
            case R.id.btn_update_reset:
                btn_update.setVisibility(View.VISIBLE);
                btn_update_2.setVisibility(View.GONE);
                break;
            // Opens the TaskCenter connection and requests settings. After 5 seconds the timer
            // closes the loading dialog and posts MSG_UPDATECONNECT_FAIL if TaskCenter.mVersion is
            // still empty, or MSG_UPDATECONNECT_SUCCESS if it has been set.
            case R.id.btn_update_connect:
                //connect
                TaskCenter.sharedCenter().connect();
                settingPresenterImpl.doGetSetting();
                LoadingDialog.make(getContext()).setCancelable(false).setMessage(getContext().getResources().getString(R.string.device_connecting)).show();
                final Timer connectTimer = new Timer();
                connectTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LoadingDialog.cancel();
                        connectTimer.cancel();
                        Message msg = mHandler.obtainMessage();
                        if (TaskCenter.mVersion.equals("")) {
                            msg.what = MSG_UPDATECONNECT_FAIL;
                        } else {
                            msg.what = MSG_UPDATECONNECT_SUCCESS;
                        }
                        msg.sendToTarget();
                    }
                }, 5000);
                break;
            case R.id.btn_update:

                // Deleting and recreating the package folder leaves only the file about to be
                // downloaded. Util.download receives mHandler, and the button labels are restored
                // by handler codes 1, 2 and 5.
                btn_update.setText(R.string.about_downloading);

                String root = Util.getFileRoot(getContext()) + "/package";
                String desFilePath = root + "/3D_APP";
                Util.deleteDir(root);
                Util.createDir(root);

                // The model picked in spinner2 chooses both the remote path and the local file
                // suffix: X65 is saved as 3D_APP_V65, V50 as plain 3D_APP, and X50 and X56 under
                // their own suffix. Any other selection starts no download.
                String version = spinner.getSelectedItem().toString();
                if (version.equals("X65")) {
                    String filePath = "https://update-server.example/Package/3D_APP_V65";
                    desFilePath += "_V65";
                    Util.download(filePath, desFilePath, mHandler);
                } else if (version.equals("V50")) {
                    String filePath = "https://update-server.example/Package/3D_APP";
                    Util.download(filePath, desFilePath, mHandler);
                } else if (version.equals("X50")) {
                    String filePath = "https://update-server.example/Package/3D_APP_X50";
                    desFilePath += "_X50";
                    Util.download(filePath, desFilePath, mHandler);
                } else if (version.equals("X56")) {
                    String filePath = "https://update-server.example/Package/3D_APP_X56";
                    desFilePath += "_X56";
                    Util.download(filePath, desFilePath, mHandler);
                }


                break;
            case R.id.btn_update_2:

                // An empty TaskCenter.mVersion is treated as "not connected". The dialog offers to
                // reconnect, with the same check as the connect button but a 15-second wait.
                if (TaskCenter.mVersion.equals("")) {
                    new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.device_unconnected)).setIcon(android.R.drawable.stat_notify_error).setMessage(R.string.device_unconnected)
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setPositiveButton(R.string.device_setwifi_connect, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    TaskCenter.sharedCenter().connect();
                                    settingPresenterImpl.doGetSetting();
                                    LoadingDialog.make(getContext()).setCancelable(false).setMessage(getContext().getResources().getString(R.string.device_connecting)).show();
                                    final Timer retryTimer = new Timer();
                                    retryTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            LoadingDialog.cancel();
                                            retryTimer.cancel();
                                            Message msg = mHandler.obtainMessage();
                                            if (TaskCenter.mVersion.equals("")) {
                                                msg.what = MSG_UPDATECONNECT_FAIL;
                                            } else {
                                                msg.what = MSG_UPDATECONNECT_SUCCESS;
                                            }
                                            msg.sendToTarget();
                                        }
                                    }, 15000);

                                }
                            }).show();
                    return;
                }

                // The local name is 3D_APP_ plus the connected model, with X65 mapped to
                // 3D_APP_V65 and V50 to plain 3D_APP. These names must match the ones the download
                // branch writes. UploadThread resolves the path again by itself.
                String filePath = Util.getFileRoot(getContext()) + "/package/3D_APP_" + TaskCenter.mVersion;
                if (TaskCenter.mVersion.equals("X65")) {
                    filePath = Util.getFileRoot(getContext()) + "/package/3D_APP_V65";
                } else if (TaskCenter.mVersion.equals("V50")) {
                    filePath = Util.getFileRoot(getContext()) + "/package/3D_APP";
                }

                if (!new File(filePath).exists()) {
                    LoadingDialog.cancel();
                    new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.tip_upload_fail)).setIcon(android.R.drawable.ic_delete).setMessage(R.string.tip_error).setPositiveButton(R.string.dialog_sure, null).show();
                    return;
                }
                // Registers this handler so the upload acknowledgements 512 and 1280 reach it,
                // then starts the upload thread.
                UpdateTaskCenter.pHandler = mHandler;
                UpdateTaskCenter.callbackListener();

                btn_update_2.setText(R.string.about_updating);
                new UploadThread().start();
                break;
            case R.id.bt_cancal:
                iv_net_login.setVisibility(View.GONE);
                break;
            case R.id.bt_connect_cloud:

                // Wi-Fi credentials can be sent only over an open TaskCenter connection.
                if (!TaskCenter.sharedCenter().isConnected()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.unconnected_hint), Toast.LENGTH_SHORT).show();
                    return;
                }

                String ssid = et_ssid.getText().toString();
                String psw = et_psw.getText().toString();

                if (!checkInputWifi(ssid, psw)) {
                    return;
                }

                // Frame layout: F1F2F3, command 10, one length byte, payload, 01, checksum,
                // F4F5F6. For SSID "ab" and password "12345678" the payload is 27 bytes, so length
                // is 28 and lengthStr is "1c". A length below 16, such as 10, is padded to "0a".
                String realStr = "{wifi:\"" + ssid + "\"},{pw:\"" + psw + "\"}";

                byte[] buff = realStr.getBytes();

                int length = buff.length + 1;
                String lengthStr = length >= 16 ? Integer.toHexString(length) : '0' + Integer.toHexString(length);
                // The checksum covers a leading 0x01 followed by the payload, together with
                // command 0x10 and the length. The same 01 byte is written after the payload in
                // resultStr.
                byte[] valid_byte = TaskCenter.byteMerger(TaskCenter.hexStringToBytes("01"), buff);
                String validStr = TaskCenter.valid(0x10, length, valid_byte);

                String resultStr = "F1F2F3" + "10" + lengthStr + TaskCenter.bytesToHexString(buff) + "01" + validStr + "F4F5F6";
                byte[] result = TaskCenter.hexStringToBytes(resultStr);


                TaskCenter.sharedCenter().send(result);
                break;
            case R.id.bt_enter_cloud:
                // The cloud screen opens only when no TaskCenter connection is open. While the
                // device is connected, a hint is shown and nothing else happens.
                if (TaskCenter.sharedCenter().isConnected()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_hint), Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(getActivity(), CloudActivity.class);
                startActivity(intent);

                break;

            case R.id.btn_cir_up:
                // Steps the dial by one and ignores values outside 0..360. Values above 255 are
                // split into (value - 255, 255): for example 300 sends setCor(45, 255), while 200
                // sends setCor(0, 200).
                int nowV = seekbar.getProgress() + 1;
                if (nowV < 0 || nowV > 360) {
                    return;
                }
                seekbar.setProgress(nowV);
                int b2 = 0;
                if (nowV > 255) {
                    b2 = nowV - 255;
                    nowV = 255;
                }
                settingPresenterImpl.setCor(b2, nowV);

                break;

            case R.id.btn_cir_down:
                // Mirror of the up button. Stepping below 0 is ignored, and the same split above
                // 255 applies.
                int nowV2 = seekbar.getProgress() - 1;
                if (nowV2 < 0 || nowV2 > 360) {
                    return;
                }
                seekbar.setProgress(nowV2);
                int b3 = 0;
                if (nowV2 > 255) {
                    b3 = nowV2 - 255;
                    nowV2 = 255;
                }
                settingPresenterImpl.setCor(b3, nowV2);

                break;


            case R.id.bluetoocth_mode:
                // Swaps the main panel for the Bluetooth panel. If Bluetooth is on, the timed scan
                // sequence restarts, with one extra immediate list request so the last known
                // devices show at once.
                setting_main.setVisibility(View.GONE);
                setting_blueTooth.setVisibility(View.VISIBLE);

                if (bb_switch.isChecked()) {

                    try {
                        t1.cancel();
                        t2.cancel();
                        t1 = new Timer();
                        t2 = new Timer();

                        final Timer modeTimer = new Timer();
                        modeTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                settingPresenterImpl.setBlueTooth(1);
                                modeTimer.cancel();
                            }
                        }, 2000);

                        settingPresenterImpl.getBlueToothList();

                        LoadingDialog.make(getContext())
                                .setCancelable(false)
                                .setMessage(getResources().getString(R.string.bluetooth_search_tips))
                                .show();

                        t1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (bb_switch.isChecked()) {
                                    settingPresenterImpl.getBlueToothList();
                                }
                                LoadingDialog.cancel();
                            }
                        }, 8 * 1000);

                        t2.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                settingPresenterImpl.scanBlueTooth(0);

                                try {
                                    t1.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 10 * 1000);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                break;

            // Leaving the Bluetooth panel reloads the settings and cancels pending scan timers.
            // Cancelling a Timer a second time is harmless.
            case R.id.tv_back:
                setting_blueTooth.setVisibility(View.GONE);
                setting_main.setVisibility(View.VISIBLE);
                settingPresenterImpl.doGetSetting();

                t1.cancel();
                t2.cancel();
                break;

            // With Bluetooth on, the scan restarts just as it does on the Bluetooth panel. With it
            // off, the user is asked first, and confirming checks bb_switch, whose listener then
            // starts the scan.
            case R.id.bluetoocth_refresh:

                LoadingDialog.cancel();
                if (bb_switch.isChecked()) {
                    try {
                        t1.cancel();
                        t2.cancel();
                        t1 = new Timer();
                        t2 = new Timer();

                        final Timer refreshTimer = new Timer();
                        refreshTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                settingPresenterImpl.setBlueTooth(1);
                                refreshTimer.cancel();
                            }
                        }, 2000);

                        settingPresenterImpl.getBlueToothList();

                        LoadingDialog.make(getContext())
                                .setCancelable(false)
                                .setMessage(getString(R.string.bluetooth_search_tips))
                                .show();

                        t1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (bb_switch.isChecked()) {
                                    settingPresenterImpl.getBlueToothList();
                                }
                                LoadingDialog.cancel();
                            }
                        }, 8 * 1000);

                        t2.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                settingPresenterImpl.scanBlueTooth(0);

                                try {
                                    t1.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 10 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setTitle(R.string.dialog_tip);
                    builder.setMessage(R.string.dialog_if_openBlueTooth);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bb_switch.setChecked(true);
                        }
                    });
                    builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                }
                break;

            case R.id.edit_wifi_psw:

                // Accepts only 8 to 16 ASCII letters or digits. Invalid input calls
                // isDismissDialog with false and shows the rule as a toast. Valid input goes to
                // resetWifi, and the reply arrives as MSG_WIFIPSW_SUCCESS or MSG_WIFIPSW_FAIL.
                final EditText inputServer_wifi_psw = new EditText(getContext());
                final AlertDialog wifi_psw_Dialog = new AlertDialog.Builder(getContext()).setIcon(android.R.drawable.ic_dialog_info).setTitle(getContext().getResources().getString(R.string.tip_wifipsw)).setMessage(R.string.tip_wifipsw_tip).setView(inputServer_wifi_psw)
                        .create();
                wifi_psw_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Util.isDismissDialog(wifi_psw_Dialog, true);
                        Util.closeInputMethod(getContext(), inputServer_wifi_psw);
                    }
                });
                wifi_psw_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String wifi_psw = inputServer_wifi_psw.getText().toString();
                        if (wifi_psw.matches("[0-9a-zA-Z]{8,16}")) {
                            Util.isDismissDialog(wifi_psw_Dialog, true);
                            Util.closeInputMethod(getContext(), inputServer_wifi_psw);
                            settingPresenterImpl.resetWifi(wifi_psw);
                        } else {
                            Util.isDismissDialog(wifi_psw_Dialog, false);
                            Util.toastCenter(getContext(), R.string.tip_wifipsw_tip, 0);
                        }
                    }
                });
                wifi_psw_Dialog.setCanceledOnTouchOutside(false);
                wifi_psw_Dialog.show();
                break;

            case R.id.edit_wifi_router://路由器账号密码
                // Builds the router form in code: two labels and two 400-pixel inputs stacked
                // vertically. The presenter receives them only when both are non-empty according
                // to Util.isEmpty, and the reply arrives as MSG_ROUTER_WIFIPSW_SUCCESS or
                // MSG_ROUTER_WIFIPSW_FAIL.
                final EditText inputServer_r = new EditText(getContext());
                inputServer_r.setWidth(400);
                final EditText inputServer_r2 = new EditText(getContext());
                inputServer_r2.setWidth(400);

                final TextView tv1 = new TextView(getContext());
                final TextView tv2 = new TextView(getContext());
                tv1.setText(R.string.account);
                tv2.setText(R.string.psw);
                AutoLinearLayout ll = new AutoLinearLayout(getContext());
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(50, 50, 50, 50);
                ll.addView(tv1);
                ll.addView(inputServer_r);

                ll.addView(tv2);
                ll.addView(inputServer_r2);

                final AlertDialog builder_r = new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.tip_routerwifi)).setIcon(android.R.drawable.ic_dialog_info).setView(ll).setNegativeButton(R.string
                        .dialog_cancel, null).create();

                String sure = getResources().getString(R.string.dialog_sure);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String account = inputServer_r.getText().toString();
                        String pwd = inputServer_r2.getText().toString();

                        if (!Util.isEmpty(account) && !Util.isEmpty(pwd)) {
                            Util.isDismissDialog(builder_r, true);
                            Util.closeInputMethod(getContext(), tv1);
                            Util.closeInputMethod(getContext(), tv2);
                            settingPresenterImpl.resetRouterWifi(account, pwd);
                        } else {
                            Util.isDismissDialog(builder_r, false);
                            Util.toastCenter(getContext(), R.string.account_pwd_not_empty, 0);
                        }

                    }
                };

                builder_r.setButton(DialogInterface.BUTTON_POSITIVE, sure, listener);
                builder_r.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Util.isDismissDialog(builder_r, true);
                        // The keyboard is hidden for whichever view holds focus, if any.
                        View needHideKeybo = getActivity().getWindow().getCurrentFocus();
                        if (!Util.isEmpty(needHideKeybo)) {
                            Util.closeInputMethod(getContext(), needHideKeybo);
                        }


                    }
                });
                builder_r.setCanceledOnTouchOutside(false);
                builder_r.show();
                break;

            case R.id.l_about:
                // Versions come from TaskCenter.versionMap. A key missing from the map shows as
                // the text "null" through string concatenation.
                String fpgaVersion = TaskCenter.versionMap.get("fpga");
                String armVersion = TaskCenter.versionMap.get("arm");
                String mcuVersion = TaskCenter.versionMap.get("avr");


                new AlertDialog.Builder(getContext()).setTitle(getContext().getResources().getString(R.string.about)).setIcon(android.R.drawable.ic_dialog_info).setMessage("\r\n" + "APP VERSION:1.4.9" + "\r\n" +
                        "\r\n" + "FPGA:" + fpgaVersion + "\r\n" + "ARM:" + armVersion + "\r\n" + "MCU:" + mcuVersion)
                        .setPositiveButton(R.string.dialog_sure, null)
                        .setNegativeButton(R.string.btn_checkversion, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The version check runs on a worker thread and reports back only
                                // through the handler codes 1048577, 1048578 and 1048579.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Fetches only when no version is cached. If it is
                                            // still empty afterwards, the no-internet message is
                                            // posted.
                                            if (Util.getVersion().equals("")) {
                                                Util.getNewVersion();
                                            }
                                            if (Util.getVersion().equals("")) {
                                                Message msg = mHandler.obtainMessage();
                                                msg.what = 1048579;
                                                msg.sendToTarget();
                                            } else if (Util.hasNewVersion()) {
                                                Message msg = mHandler.obtainMessage();
                                                msg.what = 1048577;
                                                msg.sendToTarget();
                                            } else {
                                                Message msg = mHandler.obtainMessage();
                                                msg.what = 1048578;
                                                msg.sendToTarget();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();


                            }
                        })
                        .show();
                break;


            case R.id.ll_long_connect:
                if (ll_long_connect_cloud.getVisibility() == View.GONE) {
                    ll_long_connect_cloud.setVisibility(View.VISIBLE);
                    tv_long_connect_cloud.setText(getContext().getResources().getString(R.string.collapse));
                } else {
                    ll_long_connect_cloud.setVisibility(View.GONE);
                    tv_long_connect_cloud.setText(getContext().getResources().getString(R.string.expand));
                }

                break;
            case R.id.bt_open://打开远程
                // Both remote buttons require Util.checkWifi to pass before sending 1 (open) or 0
                // (close). The reply comes back as MSG_LONG_CONNECT_CLOUD_SUCCESS or
                // MSG_LONG_CONNECT_CLOUD_FAIL.
                if (!Util.checkWifi(getContext())){
                    Util.toastCenter(getContext(), R.string.device_unconnected, 0);
                    return;
                }
                settingPresenterImpl.longConnectCloud(1);
                break;
            case R.id.bt_close://关闭远程
                if (!Util.checkWifi(getContext())){
                    Util.toastCenter(getContext(), R.string.device_unconnected, 0);
                    return;
                }
                settingPresenterImpl.longConnectCloud(0);
                break;

            case R.id.setting_cloud_count:
                if (could_count_edit.getVisibility() == View.GONE) {
                    could_count_edit.setVisibility(View.VISIBLE);
                    String collapse = getContext().getResources().getString(R.string.collapse);
                    tv_cloud_count.setText(collapse);
                } else {
                    could_count_edit.setVisibility(View.GONE);
                    String expand = getContext().getResources().getString(R.string.expand);
                    tv_cloud_count.setText(expand);
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Uses the spinner position to index servers_map, so that array must be at least as long
        // as the displayed servers array. Every choice uses port 4126. Setting selectServer lets
        // handler code 3802 announce the result.
        String[] serverArr = getResources().getStringArray(R.array.servers_map);
        settingPresenterImpl.setCloudServerDomain(serverArr[position], 4126);
        selectServer = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public void getSettingSuccess(int volume, int light, int cor, int mode, int autoOpen, int breath, int bluetooth) {

        // setProgress on the bars updates their labels through onProgressChanged without sending
        // anything. The text is also set directly for clarity.
        vol_seekbar.setProgress(volume);
        tv_vol_value.setText("" + volume);

        light_seekbar.setProgress(light);
        tv_light_value.setText("" + light);

        seekbar.setProgress(cor);
        tv_pro.setText(cor + "°");

        // mode must be 0, 1 or 2 to index modeText.
        tv_mode.setText(modeText[mode]);
        // Changing a switch's state here fires its listener, which sends the same value back to
        // the device.
        if (breath == 1) {
            s_breath.setChecked(true);
        } else {
            s_breath.setChecked(false);
        }
        if (autoOpen == 1) {
            s_auto.setChecked(true);
        } else {
            s_auto.setChecked(false);
        }

        // Values 1, 2 and 3 all count as on, and 0 as off. Any other value leaves the switch and
        // label as they were. Checking bb_switch here starts the timed scan through its listener.
        if (bluetooth == 1 || bluetooth == 2 || bluetooth == 3) {
            bluetoocth_modeText.setText(getContext().getResources().getString(R.string.tip_bluetooth_state_1));
            bb_switch.setChecked(true);
        } else if (bluetooth == 0) {
            bluetoocth_modeText.setText(getContext().getResources().getString(R.string.tip_bluetooth_state_2));
            bb_switch.setChecked(false);
        }
    }

    private void toggleLongConnect() {
        // Drops everything from the last underscore: an arm value "A_B_12" becomes "A_B". A
        // non-empty value must contain an underscore, since lastIndexOf returns -1 otherwise. An
        // empty or absent value is passed to isSupportLongConnect unchanged.
        String arm = TaskCenter.versionMap.get("arm");
        if (!Util.isEmpty(arm))
            arm = arm.substring(0, arm.lastIndexOf("_"));

        if (Util.isSupportLongConnect(arm)) {
            ll_long_connect.setVisibility(View.VISIBLE);
        } else {
            ll_long_connect.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSettingFailed() {
        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.tip_getsetting_fail) + "(0x000c)", Toast
                .LENGTH_SHORT).show();
    }

    /**
     * Both buttons turn the reset switch back off, so the switch never stays checked. Only "yes"
     * sends setReset(1), and the handler then reloads the settings on MSG_RESET_SUCCESS.
     */
    public void alertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_reset_title);
        builder.setMessage(R.string.dialog_reset_content);
        builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                settingPresenterImpl.setReset(1);
                s_reset.setChecked(false);
            }

        });
        builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                s_reset.setChecked(false);
            }
        });
        builder.show();
    }

    @Override
    public void connectBlueTooth(String address) {
        // Both flags start as true for each attempt. Whichever comes first, the result message
        // 2200 or the countdown's end, clears the other one's flag so that only one dialog
        // appears. If the countdown ends first, it shows a failure and a later 2200 still
        // refreshes the list silently.
        connectBlueToothFlag = true;
        countDownDialogFlag = true;
        settingPresenterImpl.connectBlueTooth(address);

        countDownDialog = new CountDownDialog(getContext(), R.style.dialog);
        countDownDialog.setCancelable(false);
        countDownDialog.setTitle(getResources().getString(R.string.bluetooth_connect_tips)).show();
        CountDownView countDownView = (CountDownView) countDownDialog.findViewById(R.id.countDownView);
        countDownView.startCountDown();

        countDownView.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                countDownDialog.dismiss();

                if (countDownDialogFlag) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getContext().getResources().getString(R.string.tip_bluetooth))
                            .setIcon(android.R.drawable.ic_delete)
                            .setMessage(R.string.tip_bluetooth_fail)
                            .setPositiveButton(R.string.dialog_sure, null)
                            .show();

                    connectBlueToothFlag = false;
                }

            }
        });
    }

    /**
     * Both fields must be non-empty, and the password must be at least 8 characters. The upper
     * limit is enforced while typing by textWatcher's 32-byte check.
     */
    private boolean checkInputWifi(String name,String psw){
        if(TextUtils.isEmpty(name)||TextUtils.isEmpty(psw)){
            Toast.makeText(getActivity(),getResources().getString(R.string.wifi_name_pwd_length), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (psw.length() < 8){
            Toast.makeText(getActivity(),getResources().getString(R.string.wifi_pwd_length),Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    TextWatcher textWatcher = new TextWatcher() {
        // index is where the edit starts and temp is how many characters it inserts.
        // afterTextChanged uses them to cut out exactly the inserted text.
        private int index;
        private int temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            index = start;
            temp = after;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Measures the default-charset byte length, not the character count. If pasting "abc"
            // at position 30 into 30 bytes of text yields 33 bytes, the text becomes the first 30
            // characters plus whatever followed the inserted 3, and the cursor returns to 30. The
            // resulting setText runs the watcher again on the shorter text.
            EditText editText = (EditText) getActivity().getWindow().getCurrentFocus();
            if (s.toString().getBytes().length > 32) {
                Toast.makeText(getContext(),R.string.wifi_max_length,Toast.LENGTH_SHORT).show();
                editText.setText(s.subSequence(0, index).toString() + s.subSequence(index + temp, s.length()));
                editText.setSelection(index);
            }

        }
    };

    // prints length checks for a sample string containing CJK characters
    public static void main(String[] args) {
        String str = "\u9ea4AQWASD\u9f98\u9750\u9f98\u9750AAAA\u9f49112\u9f7e22";
        String regex = "[\\u4e00-\\u9fa5]";
        int max = 22;
        int length = str.replaceAll(regex, "aa").length();

        System.out.println(max);
        System.out.println(str.getBytes().length);

        length = length - max;

        System.out.println(length);
    }



    /**
     * Runs the firmware upload off the UI thread. It talks to the UI only by posting codes 1280
     * (failure) and, through UpdateTaskCenter, receiving acknowledgements that clear sendWaiting.
     */
    class UploadThread extends Thread {

        @Override
        public void run() {
            super.run();
            UpdateTaskCenter.sharedCenter().connect(UpdateTaskCenter.target_IP, UpdateTaskCenter.port_1);
            UpdateTaskCenter.thread.setPriority(Thread.MAX_PRIORITY);
            try {
                // Gives the connection 2 seconds before isConnected_2 is checked. If it is not
                // connected by then, the upload stops with 1280.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!UpdateTaskCenter.sharedCenter().isConnected_2()) {
                Message msg = mHandler.obtainMessage();
                msg.what = 1280;
                msg.sendToTarget();
                return;
            }

            FileInputStream fis = null;

            String root = Util.getFileRoot(getContext()) + "/package";
            String filePath = root + "/3D_APP";

            // Resolves the package path again from the connected model. Models not listed fall
            // back to plain 3D_APP.
            String version = TaskCenter.mVersion;
            if (version.equals("X65")) {
                filePath = root + "/3D_APP_V65";
            } else if (version.equals("V50")) {
                filePath = root + "/3D_APP";
            } else if (version.equals("X50")) {
                filePath = root + "/3D_APP_X50";
            } else if (version.equals("X56")) {
                filePath = root + "/3D_APP_X56";
            }

            byte[] buffer = new byte[1024 * 4];
            int temp = 0;
            try {
                fis = new FileInputStream(new File(filePath));
                // Cleared before the first block so the wait loop cannot stall on state left from
                // an earlier run.
                UpdateTaskCenter.sendWaiting = false;


                // 文件总长度。
                int FileCount = fis.available();
                Util.getDuration(filePath);
                // Rounds up to whole 4096-byte blocks: 10000 bytes gives 2 full blocks plus 1808
                // bytes, so totalBlock is 3.
                totalBlock = FileCount / 4096;
                if (FileCount % 4096 != 0) {
                    totalBlock = totalBlock + 1;
                }
                // Padded to four hex digits, two bytes in the frame, so 3 becomes "0003".
                String toTalBlock_Str = Integer.toHexString(totalBlock);

                if (toTalBlock_Str.length() < 4) {
                    int len1 = toTalBlock_Str.length();
                    for (int i = 0; i < 4 - len1; i++) {
                        toTalBlock_Str = "0" + toTalBlock_Str;
                    }
                }

                // Holds the bytes of the file name, not its length. fileNameLen_Str is that byte
                // count as two hex digits: "3D_APP_X50" has 10 bytes, giving "0a".
                byte[] fileNameLen = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()).getBytes();
                String fileNameLen_Str = Integer.toHexString(fileNameLen.length);

                if (fileNameLen_Str.length() < 2) {
                    fileNameLen_Str = "0" + fileNameLen_Str;
                }
                nowDiv = 0;

                while ((temp = fis.read(buffer)) != -1) {
                    // busy-wait until the previous block is acknowledged
                    while (UpdateTaskCenter.sendWaiting) {
                        Log.i("ContentValues", "等待.............");
                    }

                    // Counted before the frame is built, so blocks are numbered from 1 and the
                    // last one equals totalBlock.
                    nowDiv++;
                    String nowDiv_Str = Integer.toHexString(nowDiv);
                    if (nowDiv_Str.length() < 4) {
                        int len1 = nowDiv_Str.length();
                        for (int i = 0; i < 4 - len1; i++) {
                            nowDiv_Str = "0" + nowDiv_Str;
                        }
                    }


                    // Byte count actually read, padded to 8 hex digits. In the 10000-byte example
                    // the last block carries 1808 bytes, which is "00000710".
                    String temp_Str = Integer.toHexString(temp);

                    if (temp_Str.length() < 8) {
                        int len2 = temp_Str.length();
                        for (int i = 0; i < 8 - len2; i++) {
                            temp_Str = "0" + temp_Str;
                        }
                    }

                    // Frame body: F1F2F3, FF, 4-byte data length, 1-byte name length, name, data,
                    // 2-byte block total, 2-byte block index, F4F5F6.
                    byte[] byte_1 = UpdateTaskCenter.hexStringToBytes("F1F2F3FF" + temp_Str + fileNameLen_Str);
                    byte[] byte_2 = UpdateTaskCenter.byteMerger(byte_1, fileNameLen);//文件名
                    byte[] byte_3 = UpdateTaskCenter.byteMerger(byte_2, Arrays.copyOf(buffer, temp), UpdateTaskCenter.hexStringToBytes(toTalBlock_Str + nowDiv_Str + "F4F5F6"));//文件内容

                    // A 2-byte prefix gives the body size. A full block with a 10-byte name is
                    // 3+1+4+1+10+4096+2+2+3 = 4122 bytes, so the prefix is "101a".
                    String len3_Str = Integer.toHexString(byte_3.length);
                    if (len3_Str.length() < 4) {
                        int len3 = len3_Str.length();
                        for (int i = 0; i < 4 - len3; i++) {
                            len3_Str = "0" + len3_Str;
                        }
                    }
                    byte[] send_byte = UpdateTaskCenter.byteMerger(UpdateTaskCenter.hexStringToBytes(len3_Str), byte_3);

                    // Set before sending, so an acknowledgement that arrives right after send
                    // cannot be overwritten and leave the loop waiting.
                    UpdateTaskCenter.sendWaiting = true;
                    Log.i("ContentValues", totalBlock + "-" + nowDiv);
                    UpdateTaskCenter.sharedCenter().send(send_byte);
                }

                fis.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Any read or send error ends the upload with code 1280, and the handler then
                // resets the buttons and counters.
                Message msg = mHandler.obtainMessage();
                msg.what = 1280;
                msg.sendToTarget();
                return;
            } finally {
                // Closes the stream again on every path out of the try block, including early
                // failures. The exception from a second close is ignored.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                    }
                }
            }


        }

    }
}
