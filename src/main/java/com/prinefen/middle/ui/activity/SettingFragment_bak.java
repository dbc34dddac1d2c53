/*
 * Settings screen for a connected device that turns taps and switches into calls on
 * SettingPresenterImpl and the static TaskCenter and UpdateTaskCenter helpers, and takes every
 * asynchronous result back through the single Handler mHandler. initData points
 * TaskCenter.sHandler at that handler, so device replies end up in handleMessage. Bluetooth search
 * runs as a timed sequence on the two Timers: enable at 2 s, re-read the device list at 8 s, and
 * stop scanning at 10 s. Firmware update has two steps: btn_update downloads a model-specific
 * package file, then btn_update_2 starts UploadThread. UploadThread streams that file in 4096-byte
 * framed blocks and pauses on UpdateTaskCenter.sendWaiting until the handler clears it on message
 * 512.
 */
package com.prinefen.middle.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.prinefen.middle.R;
import com.prinefen.middle.model.BlueToothModel;
import com.prinefen.middle.presenter.SettingPresenterImpl;
import com.prinefen.middle.ui.adapter.BlueToothAdapter;
import com.prinefen.middle.ui.base.TaskCenter;
import com.prinefen.middle.ui.base.UpdateTaskCenter;
import com.prinefen.middle.ui.base.Util;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for every settings row, the presenter's view callback and the
 * adapter's connect callback, so the presenter and BlueToothAdapter both call back into this one
 * instance.
 */
public class SettingFragment_bak extends Fragment implements View.OnClickListener, SettingPresenterImpl.PresenterView,
        BlueToothAdapter.AdapterOperateListener {
    /**
     * Values for Message.what that mHandler dispatches on; most success and failure codes form
     * pairs that differ only in the last digit.
     */
    public static final int MSG_VERSION_SUCCESS = 1201;
    public static final int MSG_VERSION_FAIL = 1200;
    public static final int MSG_GETVERSION_SUCCESS = 1400;
    public static final int MSG_BLUETOOTH_SUCCESS = 1401;//获取蓝牙模式成功
    public static final int MSG_BLUETOOTH_FAIL = 1400;//获取蓝牙模式失败
    public static final int MSG_NETINFO_SUCCESS = 1301;//获取3Dmagic网络是否更新成功
    public static final int MSG_NETINFO_FAIL = 1300;//获取3Dmagic网络是否更新失败
    public static final int MSG_WIFIPSW_SUCCESS = 1801;
    public static final int MSG_WIFIPSW_FAIL = 1800;
    public static final int MSG_ROUTER_WIFIPSW_SUCCESS = 2801;
    public static final int MSG_ROUTER_WIFIPSW_FAIL = 2800;

    /**
     * Posted after connectBlueTooth; both outcomes close the loading dialog and request a fresh
     * device list.
     */
    public static final int MSG_BLUETOOTH_CONNECT_SUCCESS = 2201;
    public static final int MSG_BLUETOOTH_CONNECT_FAIL = 2200;

    /**
     * Results of resetWifi-style requests, shown only as short toasts.
     */
    public static final int MSG_WIFI_SUCCESS = 1000;//设置wifi
    public static final int MSG_WIFI_FAIL = 1010;

    /**
     * Reset results; both outcomes uncheck s_reset so the switch returns to off.
     */
    public static final int MSG_RESET_FAIL = 150;
    public static final int MSG_RESET_SUCCESS = 151;
    /**
     * Result of doGetSetting; on success the Bundle carries mode, vol, light, cor, autoOpen,
     * breath, bluetooth and version.
     */
    public static final int MSG_UPDATESETTING_SUCCESS = 121;
    public static final int MSG_UPDATESETTING_FAIL = 120;

    /**
     * btn_update and btn_update_2 swap visibility through handler messages 1, 2, 512 and 0x500, so
     * normally only one of the download and upload buttons shows.
     */
    private Button btn_update_back, btn_update_reset, btn_update_connect;
    //Setting Fragment control
    private AutoLinearLayout l_about, setting_main, setting_blueTooth;
    /**
     * Rows on the main settings list; on a settings result the handler shows or hides
     * edit_wifi_psw, edit_wifi_router and bluetoocth_mode according to the reported device model.
     */
    private AutoLinearLayout s_updateprogram, ll_update, edit_wifi_psw, edit_wifi_router, bluetoocth_mode;
    private Button btn_update, btn_update_2;
    private Spinner spinner;
    private TextView tv_back;
    private Switch bb_switch, s_reset;
    private TextView bluetoocth_refresh;//蓝牙刷新
    /**
     * Set in initData to the very list object held by SettingPresenterImpl.blueToothModels, so
     * presenter updates reach the adapter once notifyDataSetChanged runs.
     */
    public static List<BlueToothModel> blueToothModels;
    private TextView bluetoocth_modeText;//蓝牙模式显示
    private ListView bb_nearby_blueTooth;
    private BlueToothAdapter mBlueToothAdapter;
    /**
     * Created during field initialisation with this fragment as its view, so getSettingSuccess and
     * getSettingFailed are called on this instance.
     */
    private SettingPresenterImpl settingPresenterImpl = new SettingPresenterImpl(this);
    private ScrollView scrollView;

    /**
     * Upload progress counters written by UploadThread and read by the handler on message 512. For
     * example, a 10000-byte file gives totalBlock 3, and the upload finishes when nowDiv reaches
     * 3.
     */
    private int totalBlock, nowDiv, uploadDone;
    public static final int MSG_UPDATE_FAIL = 990101;//设备升级失败
    public static final int MSG_UPDATE_SUCCESS = 990101;//设备升级成功
    /**
     * Posted by the delayed connect checks; failure is chosen whenever TaskCenter.mVersion is
     * still the empty string when the timer fires.
     */
    public static final int MSG_UPDATECONNECT_SUCCESS = 9901;
    public static final int MSG_UPDATECONNECT_FAIL = 9900;

    /**
     * Drive the Bluetooth search sequence. A cancelled java.util.Timer cannot schedule again, so
     * each restart cancels both and replaces them with new Timers before scheduling.
     */
    Timer t1 = new Timer();
    Timer t2 = new Timer();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout parameters are not applied to
        // the layout's root view.
        View view = inflater.inflate(R.layout.fragment_setting_main_bak, null);
        // Views are looked up here, before onViewCreated, because initData needs
        // bb_nearby_blueTooth to attach the adapter.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView so the list view exists; it also reroutes TaskCenter messages to
        // this fragment's handler.
        initData();
    }

    /**
     * Looks up every view once and registers this fragment as the click listener for each tappable
     * row and button; onClick tells them apart by view id.
     */
    private void initView(View view) {
        btn_update_reset = (Button) view.findViewById(R.id.btn_update_reset);
        btn_update_connect = (Button) view.findViewById(R.id.btn_update_connect);
        bluetoocth_mode = (AutoLinearLayout) view.findViewById(R.id.bluetoocth_mode);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        ll_update = (AutoLinearLayout) view.findViewById(R.id.ll_update);
        btn_update_back = (Button) view.findViewById(R.id.btn_update_back);
        btn_update = (Button) view.findViewById(R.id.btn_update);
        btn_update_2 = (Button) view.findViewById(R.id.btn_update_2);
        spinner = (Spinner) view.findViewById(R.id.spinner2);
        s_updateprogram = (AutoLinearLayout) view.findViewById(R.id.s_updateprogram);
        setting_blueTooth = (AutoLinearLayout) view.findViewById(R.id.setting_blueTooth);
        edit_wifi_psw = (AutoLinearLayout) view.findViewById(R.id.edit_wifi_psw);
        edit_wifi_router = (AutoLinearLayout) view.findViewById(R.id.edit_wifi_router);
        setting_main = (AutoLinearLayout) view.findViewById(R.id.setting_main);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        bb_switch = (Switch) view.findViewById(R.id.bb_switch);
        bluetoocth_refresh = (TextView) view.findViewById(R.id.bluetoocth_refresh);
        bluetoocth_refresh.setOnClickListener((View.OnClickListener) this);
        bluetoocth_modeText = (TextView) view.findViewById(R.id.bluetoocth_modeText);
        bb_nearby_blueTooth = (ListView) view.findViewById(R.id.bb_nearby_blueTooth);
        l_about = (AutoLinearLayout) view.findViewById(R.id.l_about);
        tv_back.setOnClickListener((View.OnClickListener) this);
        btn_update.setOnClickListener((View.OnClickListener) this);
        btn_update_2.setOnClickListener((View.OnClickListener) this);
        s_updateprogram.setOnClickListener((View.OnClickListener) this);
        ll_update.setOnClickListener((View.OnClickListener) this);
        btn_update_back.setOnClickListener((View.OnClickListener) this);
        bluetoocth_mode.setOnClickListener((View.OnClickListener) this);
        edit_wifi_psw.setOnClickListener((View.OnClickListener) this);
        edit_wifi_router.setOnClickListener((View.OnClickListener) this);
        l_about.setOnClickListener((View.OnClickListener) this);
        btn_update_reset.setOnClickListener((View.OnClickListener) this);
        btn_update_connect.setOnClickListener((View.OnClickListener) this);

        // s_reset works like a one-shot button: checking it opens the confirmation, and every path
        // afterwards sets it back to unchecked.
        s_reset = (Switch) view.findViewById(R.id.s_reset);
        // Only the transition to checked does anything, so the programmatic setChecked(false)
        // calls elsewhere do not reopen the dialog.
        s_reset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alertDialog();
                }
            }
        });
        // Also fires on programmatic changes, from getSettingSuccess and the "open Bluetooth"
        // dialog. CompoundButton calls the listener only when the state actually changes, so a
        // settings refresh restarts the search only when the switch flips.
        bb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Closes any loading dialog from an earlier search before a new one may be shown.
                LoadingDialog.cancel();
                if (isChecked) {
                    try {
                        // Stops tasks still pending from an earlier search, then builds fresh
                        // Timers because cancelled ones cannot be reused.
                        t1.cancel();
                        t2.cancel();
                        t1 = new Timer();
                        t2 = new Timer();
                        // Turns Bluetooth on at the device after 2000 ms.
                        t1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                settingPresenterImpl.setBlueTooth(1);
                            }
                        }, 2000);
                        LoadingDialog.make(getContext()).setCancelable(false).setMessage(getString(R.string.bluetooth_search_tips)).show();
                        // At 8000 ms, re-reads the device list only if the user has not switched
                        // Bluetooth off in the meantime, and closes the search dialog either way.
                        t1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (bb_switch.isChecked())
                                    settingPresenterImpl.getBlueToothList();
                                LoadingDialog.cancel();
                            }
                        }, 8000);
                        // At 10000 ms on the second Timer, stops the scan and cancels t1. By then
                        // t1's 2 s and 8 s tasks have already run.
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
                        }, 10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Switching off cancels both Timers first, so no pending enable or list
                    // request runs after Bluetooth is turned off.
                    try {
                        t1.cancel();
                        t2.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    settingPresenterImpl.setBlueTooth(0);
                    // Clearing the presenter's static list empties the adapter's data too, because
                    // initData gave the adapter that same list object.
                    SettingPresenterImpl.blueToothModels.clear();
                    mBlueToothAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Assigning the static TaskCenter.sHandler means the fragment that ran initData most recently
     * receives TaskCenter's messages.
     */
    private void initData() {
        TaskCenter.sHandler = mHandler;
        blueToothModels = SettingPresenterImpl.blueToothModels;
        // The adapter's connect callback comes back to connectBlueTooth through
        // setmAdapterOperateListener.
        mBlueToothAdapter = new BlueToothAdapter(getActivity(), blueToothModels);
        mBlueToothAdapter.setmAdapterOperateListener(this);
        bb_nearby_blueTooth.setAdapter(mBlueToothAdapter);
    }
    /**
     * Dispatches on the tapped view's id; each case either switches panels, opens a dialog or
     * starts background work that reports through mHandler.
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder;
        switch (v.getId()) {
            // Opens the Bluetooth panel and, when the switch is already on, runs the same search
            // sequence as the switch listener.
            case R.id.bluetoocth_mode://点击蓝牙模式连接搜索蓝牙
                setting_main.setVisibility(View.GONE);
                setting_blueTooth.setVisibility(View.VISIBLE);
                if (bb_switch.isChecked()) {//查询蓝牙
                    try {
                        t1.cancel();
                        t2.cancel();
                        t1 = new Timer();
                        t2 = new Timer();
                        // This enable task runs on a throwaway Timer rather than t1, so the
                        // t1.cancel() calls in tv_back and elsewhere leave it pending.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                settingPresenterImpl.setBlueTooth(1);
                            }
                        }, 2000);
                        // Asks for the current list at once, so earlier results can show before
                        // the 8 s refresh.
                        settingPresenterImpl.getBlueToothList();
                        LoadingDialog.make(getContext()).setCancelable(false).setMessage(getResources().getString(R.string.bluetooth_search_tips)).show();
                        t1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (bb_switch.isChecked())
                                    settingPresenterImpl.getBlueToothList();
                                LoadingDialog.cancel();
                            }
                        }, 8000);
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
                        }, 10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The refresh button repeats the search when Bluetooth is on; otherwise it offers to
            // switch Bluetooth on.
            case R.id.bluetoocth_refresh:
                LoadingDialog.cancel();
                if (bb_switch.isChecked()) {//查询蓝牙
                    try {
                        t1.cancel();
                        t2.cancel();
                        t1 = new Timer();
                        t2 = new Timer();
                        t1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                settingPresenterImpl.setBlueTooth(1);
                            }
                        }, 2000);
                        settingPresenterImpl.getBlueToothList();
                        LoadingDialog.make(getContext()).setCancelable(false).setMessage(getResources().getString(R.string.bluetooth_search_tips)).show();
                        t1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (bb_switch.isChecked())
                                    settingPresenterImpl.getBlueToothList();
                                LoadingDialog.cancel();
                            }
                        }, 8000);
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
                        }, 10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    builder = new AlertDialog.Builder(getContext());
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setTitle(R.string.dialog_tip);
                    builder.setMessage(R.string.dialog_if_openBlueTooth);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Checking the switch fires the bb_switch listener, which starts the
                            // timed search, so this dialog needs no search code of its own.
                            bb_switch.setChecked(true);
                        }
                    });
                    builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            // Downloads the package chosen in the spinner into a fresh package folder. Progress
            // and outcome arrive at mHandler as messages 1, 2 and 5, which reset the button texts
            // and swap buttons.
            case R.id.btn_update://下载升级包
                btn_update.setText(R.string.about_downloading);
                String baseDir = Util.getFileRoot(getContext()) + "/package";
                // File names follow the same rule used for upload. For example, X56 saves to
                // package/3D_APP_X56, while V50 uses the bare name 3D_APP.
                String APPDIR = baseDir + "/3D_APP";
                // Deleting and recreating the whole folder leaves only the newly chosen package on
                // disk.
                Util.deleteDir(baseDir);
                Util.createDir(baseDir);
                String version = spinner.getSelectedItem().toString();
                // Only the four listed spinner values start a download; any other value changes
                // just the button text.
                if (version.equals("X65")) {
                    Util.download("http://www.product.example/Package/3D_APP_V65", APPDIR + "_V65", mHandler);
                } else if (version.equals("V50")) {
                    Util.download("http://www.product.example/Package/3D_APP", APPDIR, mHandler);
                } else if (version.equals("X50")) {
                    Util.download("http://www.product.example/Package/3D_APP_X50", APPDIR + "_X50", mHandler);
                } else if (version.equals("X56")) {
                    Util.download("http://www.product.example/Package/3D_APP_X56", APPDIR + "_X56", mHandler);
                }
                break;
            // The device model is known only after a settings reply sets TaskCenter.mVersion, so
            // an empty value offers a reconnect instead of uploading.
            case R.id.btn_update_2:
                if (TaskCenter.mVersion.equals("")) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getContext().getResources().getString(R.string.device_unconnected))
                            .setIcon(android.R.drawable.stat_notify_error)
                            .setMessage(R.string.device_unconnected)
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setPositiveButton(R.string.device_setwifi_connect, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface imteface, int which) {
                                    TaskCenter.sharedCenter().connect();
                                    settingPresenterImpl.doGetSetting();
                                    LoadingDialog.make(getContext()).setCancelable(false).setMessage(getContext().getResources().getString(R.string.device_connecting)).show();
                                    // After 15 s, posts success or failure depending on whether a
                                    // settings reply has filled TaskCenter.mVersion by then.
                                    new Timer().schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            LoadingDialog.cancel();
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
                // Builds the path from the device model. X50 gives 3D_APP_X50, X65 is mapped to
                // 3D_APP_V65 and V50 to 3D_APP, matching the names btn_update saves for those
                // spinner values.
                String programPath = Util.getFileRoot(getContext()) + "/package/3D_APP_" + TaskCenter.mVersion;
                if (TaskCenter.mVersion.equals("X65"))
                    programPath = Util.getFileRoot(getContext()) + "/package/3D_APP_V65";
                else if (TaskCenter.mVersion.equals("V50"))
                    programPath = Util.getFileRoot(getContext()) + "/package/3D_APP";
                // Stops here if no package was downloaded for this model, so UploadThread never
                // opens a missing file.
                if (!(new File(programPath).exists())) {
                    LoadingDialog.cancel();
                    new AlertDialog.Builder(getContext())
                            .setTitle(getContext().getResources().getString(R.string.tip_upload_fail))
                            .setIcon(android.R.drawable.ic_delete)
                            .setMessage(R.string.tip_error)
                            .setPositiveButton(R.string.dialog_sure, null).show();
                    return;
                }
                // Both steps come before the thread starts, so messages the update center posts
                // during the upload reach this handler.
                UpdateTaskCenter.pHandler = mHandler;
                UpdateTaskCenter.callbackListener();
                btn_update_2.setText(R.string.about_updating);
                new UploadThread().start();
                break;
            // Leaves the update panel and shows the main scroll view again, the reverse of the
            // s_updateprogram case.
            case R.id.btn_update_back:
                scrollView.setVisibility(View.VISIBLE);
                ll_update.setVisibility(View.GONE);
                break;
            // Reconnects and re-requests settings; after 5 s the handler learns whether a version
            // reply arrived.
            case R.id.btn_update_connect:
                TaskCenter.sharedCenter().connect();
                settingPresenterImpl.doGetSetting();
                LoadingDialog.make(getContext()).setCancelable(false).setMessage(getContext().getResources().getString(R.string.device_connecting)).show();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LoadingDialog.cancel();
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
            // Returns to the download step by showing btn_update again in place of btn_update_2.
            case R.id.btn_update_reset:
                btn_update.setVisibility(View.VISIBLE);
                btn_update_2.setVisibility(View.GONE);
                break;
            // Builds the Wi-Fi password dialog with an EditText and sets both buttons directly on
            // the AlertDialog.
            case R.id.edit_wifi_psw://wifi密码设置
                final EditText inputServer = new EditText(getContext());
                final AlertDialog alertDialog =
                        new AlertDialog.Builder(getContext())
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setTitle(getContext().getResources().getString(R.string.tip_wifipsw))
                                .setMessage(R.string.tip_wifipsw_tip)
                                .setView(inputServer)
                                .create();
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Util.isDismissDialog(alertDialog, true);
                        Util.closeInputMethod(getContext(), inputServer);
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String str = inputServer.getText().toString();
                        // Accepts 8 to 16 ASCII letters or digits, checked against the whole
                        // string. For example, "abc12345" passes, while "abc 1234" fails on the
                        // space and "abc123" is too short.
                        if (str.matches("[0-9a-zA-Z]{8,16}")) {
                            Util.isDismissDialog(alertDialog, true);
                            Util.closeInputMethod(getContext(), inputServer);
                            settingPresenterImpl.resetWifi(str);
                        } else {
                            // Invalid input passes false to isDismissDialog and shows the rule as
                            // a toast instead of sending anything.
                            Util.isDismissDialog(alertDialog, false);
                            Util.toastCenter(getContext(), R.string.tip_wifipsw_tip, Toast.LENGTH_SHORT);
                        }
                    }
                });
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                break;
            // Router dialog built in code: a vertical layout holding a label and a 400-pixel-wide
            // field for the account, then the same for the password.
            case R.id.edit_wifi_router://路由器wifi设置
                final EditText inputServer_r = new EditText(getContext());
                inputServer_r.setWidth(400);
                final EditText inputServer_r2 = new EditText(getContext());
                inputServer_r2.setWidth(400);
                //动态增加TextView
                TextView view1 = new TextView(getContext());
                TextView view2 = new TextView(getContext());
                view1.setText(R.string.account);
                view2.setText(R.string.psw);
                builder = new AlertDialog.Builder(getContext());
                AutoLinearLayout ll = new AutoLinearLayout(getContext());
                ll.setOrientation(AutoLinearLayout.VERTICAL);
                ll.setPadding(50, 50, 50, 50);
                ll.addView(view1);
                ll.addView(inputServer_r);
                ll.addView(view2);
                ll.addView(inputServer_r2);
                builder.setTitle(getContext().getResources().getString(R.string.tip_routerwifi))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(ll)
                        .setNegativeButton(R.string.dialog_cancel, null);
                builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String account = inputServer_r.getText().toString();
                        String psw = inputServer_r2.getText().toString();
                        // Both fields must be 2 to 16 ASCII letters or digits. For example, "ab"
                        // and "12" pass, while "a" or any field containing "_" opens the error
                        // dialog.
                        if (account.matches("[0-9a-zA-Z]*") && account.length() >= 2 && account.length() <= 16 && psw.matches("[0-9a-zA-Z]*") && psw.length() >= 2 && psw.length() <= 16) {
                            settingPresenterImpl.resetRouterWifi(account, psw);
                        } else {
                            AlertDialog dialog_r = new AlertDialog.Builder(getContext())
                                    .setTitle(getContext().getResources().getString(R.string.tip_router_wifipsw))
                                    .setIcon(android.R.drawable.ic_delete)
                                    .setMessage(R.string.tip_router_wifipsw_tip)
                                    .setPositiveButton(R.string.dialog_sure, null)
                                    .show();
                        }
                    }
                });
                builder.show();
                break;
            // The version map entries are added to the About text only when the ARM entry is
            // non-empty.
            case R.id.l_about://版本信息
                String f, a, b;
                f = TaskCenter.versionMap.get("fpga");
                a = TaskCenter.versionMap.get("arm");
                b = TaskCenter.versionMap.get("avr");
                String info;
                if (!Util.isEmpty(a))
                    info = "\r\n\r\nFPGA:" + f + "\r\nARM:" + a + "\r\nMCU:" + b;
                else
                    info = "";
                new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.about))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage("\r\nAPP VERSION:1.4.9" + info)
                        .setPositiveButton(R.string.dialog_sure, null)
                        .setNegativeButton(R.string.btn_checkversion, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Runs the version check on its own thread and reports through
                                // mHandler. If the stored version is empty it fetches once, and if
                                // it is still empty afterwards the result is treated as no
                                // network.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message msg;
                                        try {
                                            if (Util.getVersion().equals("")) {
                                                Util.getNewVersion();
                                            }
                                            if (Util.getVersion().equals("")) {
                                                msg = mHandler.obtainMessage();
                                                msg.what = 1048579;//无网络
                                                msg.sendToTarget();
                                            } else if (Util.hasNewVersion()) {
                                                msg = mHandler.obtainMessage();
                                                msg.what = 1048577;//有新版本
                                                msg.sendToTarget();
                                            } else {
                                                msg = mHandler.obtainMessage();
                                                msg.what = 1048578;//已是最新版本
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
            // Swaps the main scroll view for the update panel.
            case R.id.s_updateprogram:
                scrollView.setVisibility(View.GONE);
                ll_update.setVisibility(View.VISIBLE);
                break;
            // Re-requests settings so the mode text and switch reflect the device, and stops the
            // t1 and t2 search tasks.
            case R.id.tv_back://蓝牙模式所有返回
                setting_blueTooth.setVisibility(View.GONE);
                setting_main.setVisibility(View.VISIBLE);
                settingPresenterImpl.doGetSetting();
                t1.cancel();
                t2.cancel();
                break;
        }
    }
    /**
     * Only bma is used: 1, 2 or 3 mean Bluetooth on and 0 means off, and any other value leaves
     * the text and switch unchanged. Setting the switch can fire its listener and start or stop a
     * search.
     */
    @Override
    public void getSettingSuccess(int vol, int bri, int cir, int sen, int res, int btr, int bma) {
        //蓝牙模式
        if (bma == 2 || bma == 1 || bma == 3) {
            bluetoocth_modeText.setText(getContext().getResources().getString(R.string.tip_bluetooth_state_1));
            bb_switch.setChecked(true);
        } else if (bma == 0) {
            bluetoocth_modeText.setText(getContext().getResources().getString(R.string.tip_bluetooth_state_2));
            bb_switch.setChecked(false);
        }
    }

    /**
     * The fixed suffix labels the failure code in the toast.
     */
    @Override
    public void getSettingFailed() {
        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.tip_getsetting_fail) + "(0x000c)", Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirmation for resetting the device. Yes sends setReset(0x01), and both choices uncheck
     * s_reset so it can be used again.
     */
    public void alertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_reset_title);
        builder.setMessage(R.string.dialog_reset_content);
        builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                settingPresenterImpl.setReset(0x01);
                s_reset.setChecked(false);
            }
        });
        builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                s_reset.setChecked(false);
            }
        });
        builder.show();
    }
    /**
     * Called by the adapter with the chosen device's address. The non-cancelable dialog stays
     * until the handler receives MSG_BLUETOOTH_CONNECT_SUCCESS or MSG_BLUETOOTH_CONNECT_FAIL.
     */
    @Override
    public void connectBlueTooth(String address) {
        LoadingDialog.make(getContext()).setCancelable(false).setMessage(getResources().getString(R.string.bluetooth_connect_tips)).show();
        settingPresenterImpl.connectBlueTooth(address);
        Timer timer = new Timer();
        timer.cancel();
    }
    //消息机制
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATESETTING_FAIL) {//Setting数据获取失败
                getSettingFailed();
            } else if (msg.what == MSG_UPDATESETTING_SUCCESS) {//Setting数据获取成功
                // Bundle.getInt returns 0 for a missing key, but version is read as a String and
                // compared with equals.
                int mode = msg.getData().getInt("mode");
                int vol = msg.getData().getInt("vol");
                int light = msg.getData().getInt("light");
                int cor = msg.getData().getInt("cor");
                int autoOpen = msg.getData().getInt("autoOpen");
                int breath = msg.getData().getInt("breath");
                int bluetooth = msg.getData().getInt("bluetooth");
                String version = msg.getData().getString("version");
                // X50, P65 and X56 show the Wi-Fi password and Bluetooth rows, other models hide
                // them, and the router row is hidden only for X50. For example, P65 shows all
                // three rows plus the router row.
                if (version.equals("X50") || version.equals("P65") || version.equals("X56")) {
                    l_about.setVisibility(View.VISIBLE);
                    edit_wifi_psw.setVisibility(View.VISIBLE);
                    bluetoocth_mode.setVisibility(View.VISIBLE);
                } else {
                    l_about.setVisibility(View.VISIBLE);
                    edit_wifi_psw.setVisibility(View.GONE);
                    bluetoocth_mode.setVisibility(View.GONE);
                }
                if (version.equals("X50")) {
                    edit_wifi_router.setVisibility(View.GONE);
                } else {
                    edit_wifi_router.setVisibility(View.VISIBLE);
                }
                // The Bundle values are passed in a different order from the parameter names; only
                // the last one, bluetooth, becomes bma and is used.
                getSettingSuccess(vol, light, cor, mode, autoOpen, breath, bluetooth);
            } else if (msg.what == MSG_BLUETOOTH_FAIL) {//获取蓝牙失败
            } else if (msg.what == MSG_RESET_FAIL) {//重置失败
                s_reset.setChecked(false);
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.tip_error) + "(0x0f)", Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_RESET_SUCCESS) {//重置成功
                s_reset.setChecked(false);
                settingPresenterImpl.doGetSetting();
            } else if (msg.what == MSG_WIFI_SUCCESS) {
                Toast.makeText(getActivity(), getResources().getString(R.string.tip_success), Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_WIFI_FAIL) {
                Toast.makeText(getActivity(), getResources().getString(R.string.tip_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == MSG_NETINFO_FAIL) {//获取3Dmagic网络是否更新失败
                Toast.makeText(getActivity(), "Cloud Fail.", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1) {//准备串口升级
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
            } else if (msg.what == 512) {//升级包发送完成
                // Each 512 releases the upload thread to send its next block. The finishing UI
                // runs only when the block just acknowledged is the last, for example the third of
                // three.
                if (nowDiv == totalBlock) {
                    UpdateTaskCenter.sharedCenter().disconnect();
                    btn_update_2.setVisibility(View.GONE);
                    btn_update.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), R.string.tip_update_complete, Toast.LENGTH_LONG).show();
                    btn_update.setText(R.string.about_update);
                    btn_update_2.setText(R.string.about_update_2);
                }
                // Clearing the flag ends the busy-wait in UploadThread, so the upload blocks until
                // this message arrives.
                UpdateTaskCenter.sendWaiting = false;
            } else if (msg.what == 0x500) {//升级连接失败
                nowDiv = 0;
                UpdateTaskCenter.sendWaiting = false;
                UpdateTaskCenter.sharedCenter().disconnect();
                btn_update_2.setVisibility(View.GONE);
                btn_update.setVisibility(View.VISIBLE);
                btn_update.setText(R.string.about_update);
                btn_update_2.setText(R.string.about_update_2);
                Toast.makeText(getActivity(), R.string.about_update_fail, Toast.LENGTH_LONG).show();
            } else if (msg.what == MSG_BLUETOOTH_SUCCESS) {//获取蓝牙模式成功
                try {
                    mBlueToothAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            } else if (msg.what == MSG_BLUETOOTH_CONNECT_SUCCESS) {//蓝牙连接成功
                LoadingDialog.cancel();
                AlertDialog a2 = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.tip_bluetooth))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(R.string.tip_bluetooth_success)
                        .setPositiveButton(R.string.dialog_sure, null)
                        .show();
                // Reloads the list after a connect attempt so connection state shown by the
                // adapter is refreshed.
                settingPresenterImpl.getBlueToothList();
            } else if (msg.what == MSG_BLUETOOTH_CONNECT_FAIL) {//蓝牙连接失败
                LoadingDialog.cancel();
                AlertDialog a2 = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.tip_bluetooth))
                        .setIcon(android.R.drawable.ic_delete)
                        .setMessage(R.string.tip_bluetooth_fail)
                        .setPositiveButton(R.string.dialog_sure, null)
                        .show();
                settingPresenterImpl.getBlueToothList();
            } else if (msg.what == MSG_WIFIPSW_SUCCESS) {//手机wifi密码设置成功
                AlertDialog a2 = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.tip_wifipsw))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(R.string.tip_success)
                        .setPositiveButton(R.string.dialog_sure, null)
                        .show();
            } else if (msg.what == MSG_WIFIPSW_FAIL) {//手机wifi密码设置失败
                AlertDialog a2 = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.tip_wifipsw))
                        .setIcon(android.R.drawable.ic_delete)
                        .setMessage(R.string.tip_error)
                        .setPositiveButton(R.string.dialog_sure, null)
                        .show();
            } else if (msg.what == MSG_ROUTER_WIFIPSW_SUCCESS) {//路由器wifi密码设置成功
                AlertDialog a2 = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.tip_router_wifipsw))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(R.string.tip_success)
                        .setPositiveButton(R.string.dialog_sure, null)
                        .show();
            } else if (msg.what == MSG_ROUTER_WIFIPSW_FAIL) {//路由器wifi密码设置失败
                AlertDialog a2 = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.tip_router_wifipsw))
                        .setIcon(android.R.drawable.ic_delete)
                        .setMessage(R.string.tip_error)
                        .setPositiveButton(R.string.dialog_sure, null)
                        .show();
            } else if (msg.what == MSG_VERSION_FAIL) {//Magic3d APP版本信息获取失败
                new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.about))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage("\r\n3d_magic version:1.4.9\r\n")
                        .setPositiveButton(R.string.dialog_sure, null)
                        .show();
            } else if (msg.what == MSG_VERSION_SUCCESS) {//获取Magic3d APP版本信息成功
                String fpga = msg.getData().getString("fpga");
                String arm = msg.getData().getString("arm");
                String avr = msg.getData().getString("avr");
                new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.about))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage("\r\n3d_magic version:1.4.9\r\n" + "FPGA:" + fpga + "\r\nARM:" + arm + "\r\nMCU:" + avr)
                        .setPositiveButton(R.string.dialog_sure, null)
                        .show();
            } else if (msg.what == MSG_UPDATECONNECT_SUCCESS) {//连接成功
                LoadingDialog.cancel();
            } else if (msg.what == MSG_UPDATECONNECT_FAIL) {//连接失败
                new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.device_unconnected))
                        .setIcon(android.R.drawable.ic_delete)
                        .setMessage(R.string.device_unconnected)
                        .setPositiveButton(R.string.dialog_sure, null).show();
            } else if (msg.what == 1048577) {//有新版本
                Util.ShowUpdateDialog(getContext(), Util.getContent(), "http://www.product.example/Package/3d_magic.apk",
                        getContext().getResources().getString(R.string.tip_newversion),
                        getContext().getResources().getString(R.string.tip_updateversion),
                        getContext().getResources().getString(R.string.dialog_cancel));
            } else if (msg.what == 1048578) {//已是最新版本
                new android.app.AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.btn_checkversion))
                        .setMessage(getContext().getResources().getString(R.string.tip_newest))
                        .setNegativeButton(getContext().getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else if (msg.what == 1048579) {//无网络
                new android.app.AlertDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.btn_checkversion))
                        .setMessage(getContext().getResources().getString(R.string.tip_nointernet))
                        .setNegativeButton(getContext().getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * Runs the upload off the main thread: connect, wait, check the link, resolve the package
     * path, then send the file block by block. Each block is released only after a 512 message
     * clears sendWaiting.
     */
    class UploadThread extends Thread {
        public void run() {
            super.run();
            UpdateTaskCenter.sharedCenter().connect(UpdateTaskCenter.target_IP, UpdateTaskCenter.port_1);
            // Raises UpdateTaskCenter.thread to maximum priority right after connect.
            UpdateTaskCenter.thread.setPriority(Thread.MAX_PRIORITY);
            try {
                // Gives the connection 2 s before isConnected_2 is checked; any interrupt is only
                // logged.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An early return with 0x500 means no file is opened and the handler restores the
            // download button.
            if (!UpdateTaskCenter.sharedCenter().isConnected_2()) {
                Message msg3 = mHandler.obtainMessage();
                msg3.what = 0x500;//失败
                msg3.sendToTarget();
                return;
            }
            String basePath = Util.getFileRoot(getContext()) + "/package";
            String APKNAME = "/3D_APP";
            String p = basePath + APKNAME;
            String v = TaskCenter.mVersion;
            // Same model-to-file mapping as the download. Any other version falls back to the bare
            // 3D_APP name.
            if (v.equals("X65")) {
                p = basePath + APKNAME + "_V65";
            } else if (v.equals("V50")) {
                p = basePath + APKNAME;
            } else if (v.equals("X50")) {
                p = basePath + APKNAME + "_X50";
            } else if (v.equals("X56")) {
                p = basePath + APKNAME + "_X56";
            }
            byte b[] = new byte[4096];
            FileInputStream fin = null;
            String head;
            String headHex = "F1F2F3FF";
            try {
                fin = new FileInputStream(new File(p));
                UpdateTaskCenter.sendWaiting = false;
                // For a local file, available() returns the bytes left to read, used here as the
                // file size.
                int num = fin.available();
                Util.getDuration(p);
                // Rounds up to whole 4096-byte blocks. For example, 10000 bytes gives 2 full
                // blocks with 1808 bytes left over, so totalBlock becomes 3.
                totalBlock = num / 4096;
                if (num % 4096 != 0)
                    totalBlock++;
                // Pads the count to 4 hex digits, for example 3 becomes "0003"; counts above
                // 0xFFFF produce more digits and a longer field.
                String totalBlockHex = Integer.toHexString(totalBlock);
                if (totalBlockHex.length() < 4) {
                    int length = totalBlockHex.length();
                    for (int i = 0; i < 4 - length; i++) {
                        totalBlockHex = '0' + totalBlockHex;
                    }
                }
                nowDiv = 0;
                String now;
                // Sends only the file name after the last slash. For example, 3D_APP_X50 is 10
                // bytes, so fnameLenHex becomes "0a".
                byte[] fname = p.substring(p.lastIndexOf("/") + 1, p.length()).getBytes();
                String fnameLenHex = Integer.toHexString(fname.length);
                if (fnameLenHex.length() < 2) {
                    int length = fnameLenHex.length();
                    for (int i = 0; i < 2 - length; i++) {
                        fnameLenHex = '0' + fnameLenHex;
                    }
                }
                int len = -1;
                // Each read returns up to 4096 bytes, and only the final block can be shorter; len
                // records the actual count.
                while ((len = fin.read(b)) != -1) {
                    // Spins until the handler clears sendWaiting on message 512. The first block
                    // passes at once because the flag was cleared before the loop.
                    while (UpdateTaskCenter.sendWaiting) {
                        Log.i("ContentValues", "等待.............");
                    }
                    // Block numbers start at 1, so the final block's nowDiv equals totalBlock,
                    // which is what the handler checks.
                    nowDiv++;
                    now = Integer.toHexString(nowDiv);
                    if (now.length() < 4) {
                        int length = now.length();
                        for (int i = 0; i < 4 - length; i++) {
                            now = '0' + now;
                        }
                    }
                    // Pads the byte count to 8 hex digits; for example, a full block of 4096
                    // becomes "00001000".
                    String tmpHex = Integer.toHexString(len);
                    if (tmpHex.length() < 8) {
                        int length = tmpHex.length();
                        for (int i = 0; i < 8 - length; i++) {
                            tmpHex = '0' + tmpHex;
                        }
                    }
                    // Header is the marker F1F2F3FF, the 8-digit data length and the 2-digit name
                    // length. The name bytes, the read buffer b and a tail of total count, block
                    // number and F4F5F6 follow.
                    head = headHex + tmpHex + fnameLenHex;
                    byte[] dataByte = UpdateTaskCenter.byteMerger(UpdateTaskCenter.hexStringToBytes(head), fname);
                    dataByte = UpdateTaskCenter.byteMerger(dataByte, b);
                    dataByte = UpdateTaskCenter.byteMerger(dataByte, UpdateTaskCenter.hexStringToBytes(totalBlockHex + now + "F4F5F6"));
                    // The merged frame's byte length, padded to 4 hex digits, is placed in front
                    // of the frame before sending.
                    String packageLenHex = Integer.toHexString(dataByte.length);
                    if (packageLenHex.length() < 4) {
                        int length = packageLenHex.length();
                        for (int i = 0; i < 4 - length; i++) {
                            packageLenHex = '0' + packageLenHex;
                        }
                    }
                    byte[] dataByte_2 = UpdateTaskCenter.byteMerger(UpdateTaskCenter.hexStringToBytes(packageLenHex), dataByte);
                    // Set before send so the next iteration waits until the device's
                    // acknowledgement reaches the handler.
                    UpdateTaskCenter.sendWaiting = true;
                    Log.i("ContentValues", totalBlock + "-" + nowDiv);
                    UpdateTaskCenter.sharedCenter().send(dataByte_2);
                }
                fin.close();
            } catch (Exception eq) {
                eq.printStackTrace();
                Message msg4 = mHandler.obtainMessage();
                msg4.what = 0x500;//失败
                msg4.sendToTarget();
            } finally {
                // Closes the stream on every exit path, including after an exception; closing an
                // already-closed FileInputStream has no effect.
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
