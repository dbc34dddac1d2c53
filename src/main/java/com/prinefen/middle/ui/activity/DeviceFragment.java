/*
 * Shows two device lists for a wifi-linked device: a "my device" list holding the current
 * connection target, and a nearby list limited to SSIDs with a fixed five-character prefix. Scans
 * go through GetNearByPresenterImpl, which reports back through onGetNearBySuccess or
 * onGetNearByFailed. Connection progress arrives as numbered messages to mHandler, which sets the
 * banner dot and text and the static isConnected flag that every later scan passes on. Passwords
 * are kept per SSID in a private SharedPreferences store opened in onCreateView, so savePwd,
 * getPwd and onEdit need onCreateView to have run. initData runs from onViewCreated, after
 * initView has bound the views it touches.
 */
package com.prinefen.middle.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinefen.middle.R;
import com.prinefen.middle.model.DeviceModel;
import com.prinefen.middle.presenter.ConnectPresenterImpl;
import com.prinefen.middle.presenter.GetMyDevicePresenterImpl;
import com.prinefen.middle.presenter.GetNearByPresenterImpl;
import com.prinefen.middle.ui.adapter.DeviceAdapter;
import com.prinefen.middle.ui.base.PermissionUtil;
import com.prinefen.middle.ui.base.TaskCenter;
import com.prinefen.middle.ui.dialog.EnterPwdDialog;
import com.prinefen.middle.ui.listener.OnConnectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for three presenters and as the connect and operate listener for the list
 * adapters, so presenter and adapter callbacks all land on this one instance.
 */
public class DeviceFragment extends Fragment implements View.OnClickListener, OnConnectListener,
        ConnectPresenterImpl.PresenterView,
        GetMyDevicePresenterImpl.PresenterView,
        GetNearByPresenterImpl.PresenterView ,
        DeviceAdapter.AdapterOperateListener{


    private ConnectPresenterImpl mConnectPresenterImpl = new ConnectPresenterImpl(this);
    private GetMyDevicePresenterImpl mGetMyDevicePresenterImpl = new GetMyDevicePresenterImpl(this);
    /**
     * Static, so it is shared by every instance of this fragment; only the handler cases write it,
     * and each scan request receives its current value.
     */
    public static boolean isConnected = false;

    private ListView mMyDeviceListView;
    private ListView mNearByListView;
    private List<DeviceModel> mMyDeviceList;
    private List<DeviceModel> mNearByList;
    private DeviceAdapter mMyDeviceAdapter;
    private DeviceAdapter mNearByDeviceAdapter;
    private  TextView tv_search_device;
    private ImageView iv_searching;
    private Animation mRotateAnimation;
    private  TextView iv_banner_desc;
    private  ImageView iv_banner_dot;
    private SharedPreferences pwdStore;
    private EnterPwdDialog mEnterPwdDialog;
    private EditText et_pwd;
    /**
     * Holds the last thread started by onEdit; each stored-password retry replaces it with a new
     * thread.
     */
    Thread connectThread;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so every
     * case below runs on that thread no matter who posts the message; codes not listed are
     * ignored.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                // connecting
                case 409:
                    iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
                    iv_banner_desc.setText(R.string.device_connecting);
                 break;
                // reconnect required
                case 516:
                    iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
                    iv_banner_desc.setText(R.string.tip_Reconnect);
                    break;
                // connect success
                case 512:
                    isConnected = true;
                    onConnectBySuccess();
                    break;
                // connect failed
                case 1280:
                    isConnected = false;
                    onConnectByFailed();
                  break;
                // connect error, wifi should be forgotten
                case 1281:
                    isConnected = false;
                    onConnectByFailedTip();
                  break;
                // reconnecting
                case 1283:
                    isConnected = false;
                    onConnectFailedByReconnected();
                break;

                // wrong password
                case 1282:
                    isConnected = false;
                    onConnectFailedByPwd();
                    // The sender must put the nearby-list position under "pos"; onEdit then either
                    // retries with the stored password or opens the password dialog.
                    int pos = msg.getData().getInt("pos");
                    onEdit(pos);
                break;

                // save password and connect
                case 513:
                    // The bundle carries the SSID under "name" and the password under "pwd"; the
                    // password is stored before the socket connection is opened, and a null "pwd"
                    // would throw inside savePwd's trim.
                    String ssid = msg.getData().getString("name");
                    String pwd = msg.getData().getString("pwd");
                    savePwd(ssid,pwd);
                    TaskCenter.sharedCenter().connect(TaskCenter.target_IP,TaskCenter.port_1);
                    break;

            }
        }
    };

    /**
     * Declared after mHandler because field initializers run in textual order; placed earlier, it
     * would receive a null handler.
     */
    private GetNearByPresenterImpl getNearByPresenterImpl = new GetNearByPresenterImpl(this ,mHandler);

    private void initView(View view) {
        mMyDeviceListView = view.findViewById(R.id.lv_my_device);
        mNearByListView = view.findViewById(R.id.lv_nearby_device);
        tv_search_device = view.findViewById(R.id.tv_search_device);
        iv_banner_desc = view.findViewById(R.id.iv_banner_desc);
        iv_banner_dot = view.findViewById(R.id.iv_banner_dot);
        tv_search_device.setOnClickListener(this);
        iv_searching = view.findViewById(R.id.iv_searching);
        iv_searching.setOnClickListener(this);
        // The banner always starts as unconnected; only handler messages or setConnectingState
        // change it later.
        iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
        iv_banner_desc.setText(R.string.device_unconnected);
    }

    /**
     * Adapter mode 0 serves my devices and mode 1 the nearby list, and only the nearby adapter
     * gets the operate listener for onEdit and cancelPwd. After starting a first scan, a socket
     * connection is opened only if wifi is enabled and the joined SSID has the prefix.
     */
    private void initData() {
        checkPermission();
        mMyDeviceList = new ArrayList<>();
        mNearByList = new ArrayList<>();
        mMyDeviceAdapter = new DeviceAdapter(getActivity(), mMyDeviceList, 0);
        mNearByDeviceAdapter = new DeviceAdapter(getActivity(), mNearByList, 1);
        mMyDeviceAdapter.setOnConnectListener(this);
        mNearByDeviceAdapter.setOnConnectListener(this);
        mMyDeviceListView.setAdapter(mMyDeviceAdapter);
        mNearByListView.setAdapter(mNearByDeviceAdapter);
        mNearByDeviceAdapter.setmAdapterOperateListener(this);

        getNearByPresenterImpl.getNearByDevice(getActivity(), isConnected);

        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // Android reports the SSID wrapped in double quotes when it is UTF-8 text, so the
                // quotes are stripped first; the length check keeps substring from throwing on
                // names shorter than five characters.
                String targetSSID = wifiInfo.getSSID().toString().replace("\"", "");
                if (targetSSID!= null && targetSSID.length()>=5 && targetSSID.substring(0, 5).equals("Coeus")) {
                    setConnectingState();
                    TaskCenter.sharedCenter().connect(TaskCenter.target_IP, TaskCenter.port_1);

                }
            }
        }
    }

    private void startRotateAnimation(){
        // Loaded once and reused by every later start and stop.
        if (mRotateAnimation==null){
            mRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        }
        iv_searching.startAnimation(mRotateAnimation);
    }


    private void stopRotateAnimation(){
        // The search results call this from plain threads; the animation is loaded and cancelled
        // on the UI thread, and not at all once the view is gone.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            iv_searching.post(new Runnable() {
                @Override
                public void run() {
                    stopRotateAnimation();
                }
            });
            return;
        }
        // A stop can arrive before any start, for example from the scan initData begins, so the
        // animation is loaded here to give cancel an object.
        if (mRotateAnimation==null){
            mRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        }
        mRotateAnimation.cancel();
    }
    @Override
    public void onClick(View v) {
        // Both the search text and the spinner icon do the same thing: check permissions, spin,
        // and scan with the current isConnected value.
        switch (v.getId()){
            case R.id.tv_search_device:
                checkPermission();
                startRotateAnimation();
               getNearByPresenterImpl.getNearByDevice(getActivity(), isConnected);
            break;

            case R.id.iv_searching:
                checkPermission();
                startRotateAnimation();
                getNearByPresenterImpl.getNearByDevice(getActivity(), isConnected);
                break;

        }
    }

    @Override
    public void onConnect(int index, String pwd) {
        // The index and password come from the adapter row and go straight to the connect
        // presenter.
        mConnectPresenterImpl.connect(index,pwd);
    }

    @Override
    public void onConnectSuccess() {
        Toast.makeText(getActivity(), "onConnectSuccess", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisConnect() {
    }

    @Override
    public void onDisConnectSuccess() {
        Toast.makeText(getActivity(), "onConnectSuccess", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectFailed() {
        Toast.makeText(getActivity(), "onConnectFailed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetMyDeviceSuccess() {
        Toast.makeText(getActivity(), "onGetMyDeviceSuccess", Toast.LENGTH_SHORT).show();
        mMyDeviceList.clear();
        // Runs exactly once (i = 0), so the list is replaced by one placeholder entry whose name
        // ends in "0".
        for (int i = 0; i < 1; i++) {
            DeviceModel deviceModel = new DeviceModel();
            deviceModel.setName("设备wifi名称"+i);
            mMyDeviceList.add(deviceModel);
        }
        mMyDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyDeviceFailed() {
        Toast.makeText(getActivity(), "onGetMyDeviceFailed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetNearBySuccess(List<DeviceModel> list, DeviceModel target) {

        mNearByList.clear();
        for (int i = 0; i < list.size(); i++) {
            DeviceModel deviceModel = new DeviceModel();
                if(list.get(i).getName().length()>=5 && list.get(i).getName().substring(0,5).equals("Coeus")){
                    deviceModel.setName(list.get(i).getName());
                    deviceModel.setConneted(list.get(i).isConneted());
                    mNearByList.add(deviceModel);
                }
        }
        mMyDeviceList.clear();
        if (target != null && target.getName()!=null && target.getName().length()>0){
            mMyDeviceList.add(target);
        }
        mNearByDeviceAdapter.notifyDataSetChanged();
        mMyDeviceAdapter.notifyDataSetChanged();

        // The spinner stops two seconds later from a plain thread; stopRotateAnimation moves the
        // cancel to the main thread, and an interrupt leaves the spinner running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    stopRotateAnimation();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onGetNearByFailed() {
        // The banner falls back to unconnected and the spinner stops four seconds later, giving
        // the toast time to show.
        iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
        iv_banner_desc.setText(R.string.device_unconnected);
        Toast.makeText(getActivity(), R.string.tip_connect_openwifi, Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4000);
                    stopRotateAnimation();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onConnectBySuccess() {
        // The handler sets isConnected to true before calling this, so the rescan is issued in the
        // connected state.
        getNearByPresenterImpl.getNearByDevice(getActivity(), isConnected);
        iv_banner_dot.setBackgroundResource(R.drawable.shape_green_dot);
        iv_banner_desc.setText(R.string.device_connected);
        Toast.makeText(getActivity(), R.string.tip_connect_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectByFailed() {
        // Reached from message 1280 with isConnected already false; the my-device list is cleared
        // before the rescan so the old target is not shown.
        mMyDeviceList.clear();
        mMyDeviceAdapter.notifyDataSetChanged();
        getNearByPresenterImpl.getNearByDevice(getActivity(), isConnected);
        iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
        iv_banner_desc.setText(R.string.device_unconnected);
    }

    /**
     * Same reset as onConnectByFailed, but the banner reads as connecting rather than unconnected.
     */
    public void onConnectFailedByReconnected(){
        mMyDeviceList.clear();
        mMyDeviceAdapter.notifyDataSetChanged();
        getNearByPresenterImpl.getNearByDevice(getActivity(), isConnected);
        iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
        iv_banner_desc.setText(R.string.device_connecting);
    }

    /**
     * Called from message 1282 just before onEdit, so the banner shows the password error while
     * the retry or dialog starts.
     */
    public void onConnectFailedByPwd(){
        mMyDeviceList.clear();
        mMyDeviceAdapter.notifyDataSetChanged();
        getNearByPresenterImpl.getNearByDevice(getActivity(), isConnected);
        iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
        iv_banner_desc.setText(R.string.tip_connect_pwd_ERROR);
    }

    @Override
    public void onConnectByFailedTip(){
        getNearByPresenterImpl.getNearByDevice(getActivity(), isConnected);
        Toast.makeText(getActivity(), R.string.tip_connect_forgetwifi, Toast.LENGTH_SHORT).show();
        iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
        iv_banner_desc.setText(R.string.device_unconnected);
    }

    @Override
    public void onEdit(final int i) {
        checkPermission();
        final String pwd = getPwd(mNearByList.get(i).getName());
        if (pwd!=null&&!pwd.isEmpty()) {
            connectThread = new Thread() {
                @Override
                public void run() {
                    TaskCenter.sharedCenter().disconnect();
                    getNearByPresenterImpl.stopConnectWifi();
                    getNearByPresenterImpl.connectWifi(getActivity(),i,pwd);
                }
            };
            connectThread.start();
            Message msg = mHandler.obtainMessage();
            msg.what = 409;
            msg.sendToTarget();
        }else{
            mEnterPwdDialog = new EnterPwdDialog(getActivity(), R.style.DialogTheme,i,getNearByPresenterImpl,getActivity());
            mEnterPwdDialog.show();
        }
    }

    /**
     * Opens the password dialog for position i without checking for a stored password.
     */
    public void callDialog(int i){
        mEnterPwdDialog = new EnterPwdDialog(getActivity(), R.style.DialogTheme,i,getNearByPresenterImpl,getActivity());
        mEnterPwdDialog.show();
    }

    /**
     *  Requests the wifi and location permissions and, if location was denied
     *  for good, points the user to the app settings page.
     */
    public void checkPermission(){
        String[] perTips = new String[]{
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        PermissionUtil.permissionTips(getContext(), getActivity(), perTips);
        SharedPreferences permissionStore = getActivity().getSharedPreferences("Coeus_Permission",Context.MODE_PRIVATE);
        // The dialog needs location denied, the flag set by an earlier call, and no rationale to
        // show. The flag is written at the end of every call, so the very first call never shows
        // it.
        if( PermissionUtil.hasDeniedLocation(getActivity()) && Boolean.valueOf(permissionStore.getBoolean("Coeus_Permission_checked",false)) && !PermissionUtil.showLocationPermissionRequest(getActivity())){
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.grant_location)).setPositiveButton(getResources().getString(R.string.dialog_sure),  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionUtil.gotoSystemAppSettingPage(getActivity());
                }
            });
            // The dialog cannot be dismissed; its only button opens the app settings page.
            builder.setCancelable(false);
            builder.create().show();
        }
        SharedPreferences.Editor editor = permissionStore.edit();
        editor.putBoolean("Coeus_Permission_checked", true);
        editor.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, null);
        initView(view);
        // The password store is opened here rather than in initData, so it exists before any
        // dialog or handler message can use it.
        pwdStore = getActivity().getSharedPreferences("Coeus_PWD",Context.MODE_PRIVATE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void sendConnectedSuccess(){
        // Lets code on any thread report success; the work runs in the handler's case 512 on the
        // handler's thread.
        Message msg = mHandler.obtainMessage();
        msg.what = 512;
        msg.sendToTarget();
    }

    /**
     * save pwd
     */
    public void savePwd(String ssid,String pwd){
        SharedPreferences.Editor editor = pwdStore.edit();
        // The password is trimmed and written with commit, which writes synchronously; an empty
        // value is how cancelPwd clears an entry.
        editor.putString(ssid, pwd.trim());
        editor.commit();
    }

    /**
     * get pwd
     */
    public String getPwd(String ssid){
        // An SSID with no entry yields the empty string, which onEdit treats the same as a cleared
        // password.
        String pwd = pwdStore.getString(ssid,"");
        return pwd;
    }


    @Override
    public void cancelPwd(int i) {
        // Overwrites the stored password with an empty string, so the next onEdit for this row
        // opens the dialog.
        savePwd(mNearByList.get(i).getName(),"");
    }

    public void setConnectingState() {
        // Sets the same banner state as message 409.
        iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
        iv_banner_desc.setText(R.string.device_connecting);
    }

    public void updateNear(){
        // Public hook for starting a nearby scan with the current isConnected value.
        getNearByPresenterImpl.getNearByDevice(getActivity(), isConnected);
    }
}
