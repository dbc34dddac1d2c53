/*
 * Lets the user send a Wi-Fi name and password to a device as a hex frame through TaskCenter. It
 * also keeps a cloud account and password in default SharedPreferences and switches a long
 * connection on or off through SettingPresenterImpl. The password is passed through
 * Util.encryptDes before it is stored and through Util.decryptDes when it is read back. Between
 * onViewCreated and onDestroyView, cloudHandler is published in the static
 * TaskCenter.cloudHandler. Every message it handles first reloads the stored account into the edit
 * fields and rechecks whether the long-connection block should be shown.
 */
package com.prinefen.middle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinefen.middle.R;
import com.prinefen.middle.presenter.SettingPresenterImpl;
import com.prinefen.middle.ui.base.TaskCenter;
import com.prinefen.middle.ui.base.Util;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudFragment extends Fragment implements View.OnClickListener,View.OnFocusChangeListener, SettingPresenterImpl.PresenterView {
    /**
     * Message code for network info; the message Bundle must carry the strings under "account" and
     * "pwd", which are shown in tv_cloud_info.
     */
    public static final int MSG_NETINFO_SUCCESS = 1301;
    //长连接云台控制成功执行成功
    public static final int MSG_LONG_CONNECT_CLOUD_SUCCESS = 3801;

    //长连接云台控制失败执行成功
    public static final int MSG_LONG_CONNECT_CLOUD_FAIL = 3800;
    private EditText et_psw;
    private EditText et_ssid;
    private Button bt_connectCloud;
    private TextView tv_enter_cloud;
    private EditText et_cloud_count;
    private EditText et_cloud_pwd;
    private ImageView im_pwd_eyes;
    private AutoLinearLayout setting_cloud_count;
    private AutoLinearLayout could_count_edit;
    private TextView tv_cloud_count;
    private TextView tv_cloud_info;
    /**
     * True while the cloud password is masked; it starts true to match the eyes_close image set in
     * initView.
     */
    private boolean eyesCloseFlag = true;
    private TextView tv_long_connect_cloud;
    private ImageView im_long_connect_cloud;
    private AutoLinearLayout ll_long_connect_cloud;
    private AutoLinearLayout ll_long_connect;
    private Button bt_open;
    private Button bt_close;

    //================获取设置======================
    private SettingPresenterImpl settingPresenterImpl = new SettingPresenterImpl(this);

    //========================================

    private Handler cloudHandler = new Handler(){
        // Runs on the thread that created the handler. Before any case is matched, every message,
        // including unknown codes, refreshes the account fields and the long-connect visibility.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rewrites et_cloud_count and et_cloud_pwd from preferences, so text typed but not yet
            // saved is replaced when any message arrives.
            getCloudAccountAndPwd();//获取云台配置
            toggleLongConnect();
            switch (msg.what){
                //获取网络参数
                case MSG_NETINFO_SUCCESS:
                    // The text is cleared before being rebuilt; a missing Bundle key comes back as
                    // null and is shown as the word "null".
                    tv_cloud_info.setText("");
                    String ssid = msg.getData().getString("account");
                    String password = msg.getData().getString("pwd");
                    tv_cloud_info.setTextColor(Color.WHITE);
                    tv_cloud_info.setText(getResources().getString(R.string.cloud_account)+": "+ssid+" \r\n"+getResources().getString(R.string.cloud_psw)+": "+password);
                    break;
                //长连接云台控制成功执行成功
                case MSG_LONG_CONNECT_CLOUD_SUCCESS:
                    Util.toastCenter(getContext(),R.string.long_cloud_success,Toast.LENGTH_SHORT);
                    break;
                //长连接云台控制失败执行成功
                case MSG_LONG_CONNECT_CLOUD_FAIL:
                    Util.toastCenter(getContext(),R.string.long_cloud_fail,Toast.LENGTH_SHORT);
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud,null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only after initView has run, so the handler never touches views that are
        // still unset.
        TaskCenter.cloudHandler = cloudHandler;//初始化Handler，让TaskCenter拿到这个Handler
    }

    @Override
    public void onDestroyView() {
        // Only clears the static slot if it still holds this instance's handler, so a newer
        // fragment that registered later stays registered.
        if (TaskCenter.cloudHandler == cloudHandler) {
            TaskCenter.cloudHandler = null;
        }
        // Drops queued messages so none reach handleMessage after the views are gone.
        cloudHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Binds all views and attaches this fragment as the click listener and as the focus listener
     * for the two cloud fields; onClick switches on the view id.
     */
    private void initView(View view){
        bt_connectCloud = (Button)view.findViewById(R.id.bt_connect_cloud);
        tv_enter_cloud = (TextView)view.findViewById(R.id.tv_enter_cloud);
        bt_connectCloud.setOnClickListener(this);
        tv_enter_cloud.setOnClickListener(this);

        et_psw = (EditText)view.findViewById(R.id.et_psw);
        et_ssid = (EditText)view.findViewById(R.id.et_ssid);
        //===================云驼==================================


        et_cloud_count = (EditText)view.findViewById(R.id.et_cloud_count);
        et_cloud_pwd = (EditText)view.findViewById(R.id.et_cloud_pwd);
        im_pwd_eyes = (ImageView)view.findViewById(R.id.im_pwd_eyes);
        // Starts with the closed-eye image, matching the masked state in eyesCloseFlag.
        im_pwd_eyes.setImageResource(R.drawable.eyes_close);
        //设置眼睛的状态图片
        //Listener
        im_pwd_eyes.setOnClickListener(this);

        //设置焦点监听
        et_cloud_count.setOnFocusChangeListener(this);
        // Losing focus on either field calls saveCloudAccountAndPwd, so leaving a field persists
        // it.
        et_cloud_pwd.setOnFocusChangeListener(this);


        setting_cloud_count = (AutoLinearLayout)view.findViewById(R.id.setting_cloud_count);
        could_count_edit = (AutoLinearLayout) view.findViewById(R.id.could_count_edit);
        tv_cloud_count = (TextView)view.findViewById(R.id.tv_cloud_count);
        tv_cloud_info = (TextView)view.findViewById(R.id.tv_cloud_info);

        setting_cloud_count.setOnClickListener(this);

        tv_long_connect_cloud = (TextView) view.findViewById(R.id.tv_long_connect_cloud);
        im_long_connect_cloud = (ImageView) view.findViewById(R.id.im_long_connect_cloud);
        ll_long_connect_cloud = (AutoLinearLayout) view.findViewById(R.id.ll_long_connect_cloud);
        bt_open = (Button) view.findViewById(R.id.bt_open);
        bt_close = (Button) view.findViewById(R.id.bt_close);
        bt_open.setOnClickListener(this);
        bt_close.setOnClickListener(this);
        tv_long_connect_cloud.setOnClickListener(this);
        im_long_connect_cloud.setOnClickListener(this);
        ll_long_connect = (AutoLinearLayout) view.findViewById(R.id.ll_long_connect);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_enter_cloud: //进入控制界面
                if (TaskCenter.sharedCenter().isConnected()){//判断网络是否断开连接
                    Toast.makeText(getActivity(),getResources().getString(R.string.no_internet_hint),Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(),CloudActivity.class);
                startActivity(intent);
                break;
            //连接网络
            case R.id.bt_connect_cloud:
                // Hides the soft keyboard before sending, when some view in the window holds
                // focus.
                View view = getActivity().getWindow().getCurrentFocus();
                if (!Util.isEmpty(view)) {
                    Util.closeInputMethod(getContext(),view);
                }
                // The frame is only built and sent when TaskCenter reports a connection; otherwise
                // a hint is shown and nothing is sent.
                if (!TaskCenter.sharedCenter().isConnected()) {
                    Toast.makeText(getActivity(),getResources().getString(R.string.unconnected_hint),Toast.LENGTH_SHORT).show();
                }else {
                    // Both fields must be non-empty; the text is inserted into the JSON-like
                    // strings as typed, with no escaping of quotes.
                    String wifi_str = et_ssid.getText().toString();//Wifi名称 ssid
                    String pwd_str = et_psw.getText().toString();//密码pw
                    if (Util.isEmpty(wifi_str) || Util.isEmpty(pwd_str)){
                        Toast.makeText(getActivity(),getResources().getString(R.string.wifi_empty),Toast.LENGTH_SHORT).show();
                    }else {
                        //数据部分长度+checksun1byte
                        String wifi = "{wifi:" + "\"" + wifi_str + "\"" + "}";
                        String pw = "{pw:" + "\"" + pwd_str + "\"" + "}";
                        String str = wifi + "," + pw;
                        // The data part is the bytes of the joined string in the platform default
                        // charset. Example: name "ab" and password "cd" give
                        // {wifi:"ab"},{pw:"cd"}, which is 21 bytes, so total_len is 22.
                        byte[] temp = str.getBytes();//temp就是数据部分
                        int data_len = temp.length;
                        int total_len = 1 + data_len;
                        //setting_data_len
                        String setting_data_len_str;
                        // The length is written as hex and padded to two digits when below 16.
                        // Example: 22 becomes "16", and 10 becomes "0a".
                        if (total_len >= 16) {
                            setting_data_len_str = Integer.toHexString(total_len);
                        } else {
                            setting_data_len_str = "0" + Integer.toHexString(total_len);
                        }
                        // The checksum input is a 0x01 byte followed by the data, passed to
                        // TaskCenter.valid with 0x10 and total_len; the returned string is placed
                        // after the "01" in the frame.
                        byte[] res_data1 = TaskCenter.byteMerger(TaskCenter.hexStringToBytes("01"), temp);
                        String check_sun = TaskCenter.valid(0x10, total_len, res_data1);
                        // The frame is a fixed hex prefix, the length, the data as hex, "01", the
                        // checksum, and a fixed hex suffix. The whole string is converted back to
                        // bytes for sending.
                        String ref_str = "F1F2F310" + setting_data_len_str +
                                TaskCenter.bytesToHexString(temp) +
                                "01" + check_sun + "F4F5F6";
                        byte[] setting_netInfo_data = TaskCenter.hexStringToBytes(ref_str);
                        TaskCenter.sharedCenter().send(setting_netInfo_data);
                    }
                }
                break;
            //设置
            case R.id.im_pwd_eyes:
                // Focus and moving the cursor to the end come first, so the cursor stays visible
                // after the transformation method changes.
                et_cloud_pwd.requestFocus();//防止初始化时EditText不是焦点，导致光标不存在的问题
                String temp = et_cloud_pwd.getText().toString();
                et_cloud_pwd.setSelection(temp.length());
                // When the password is masked, the field switches to plain text with the open-eye
                // image; otherwise it switches back to masked.
                if (eyesCloseFlag) {//眼睛是关闭状态，打开它
                    toggleEyes(false,R.drawable.eyes_open, HideReturnsTransformationMethod.getInstance());
                }else{
                    toggleEyes(true, R.drawable.eyes_close, PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.setting_cloud_count:
                // Opening the panel loads the stored values first. Closing it saves, hides the
                // keyboard, and collapses; the panel collapses even if the save is rejected with a
                // toast.
                if (could_count_edit.getVisibility() == View.GONE) {
                    //读取设置
                    getCloudAccountAndPwd();
                    toggleState(View.VISIBLE,R.string.collapse);
                }else{
                    saveCloudAccountAndPwd();
                    View view1 = getActivity().getWindow().getCurrentFocus();
                    if (!Util.isEmpty(view1)){
                        Util.closeInputMethod(getContext(),view1);
                    }
                    toggleState(View.GONE,R.string.expand);
                }
                break;
            case R.id.bt_open: //打开长连接 setLongConnectCloud
                // The long-connect commands need Util.checkWifi to pass; 1 switches the connection
                // on and 0 switches it off.
                if (!Util.checkWifi(getContext())) {
                    Util.toastCenter(getContext(), R.string.device_unconnected, Toast.LENGTH_SHORT);
                    break;
                }
                settingPresenterImpl.longConnectCloud(1);
                break;
            case R.id.bt_close://关闭长连接
                if (!Util.checkWifi(getContext())) {
                    Util.toastCenter(getContext(), R.string.device_unconnected, Toast.LENGTH_SHORT);
                    break;
                }
                settingPresenterImpl.longConnectCloud(0);
                break;
            case R.id.tv_long_connect_cloud://头部按钮，收缩和展开
            case R.id.im_long_connect_cloud://头部按钮，收缩和展开
                toggleLongConnectCloudState();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus loss triggers a save; gaining focus does nothing.
        if (!hasFocus) {//失去焦点判断
            saveCloudAccountAndPwd();
        }
    }

    //切换显示眼睛图片和设置密码样式
    private void toggleEyes(boolean flag,int resId,TransformationMethod tran){
        // Focus is requested before the change so the field keeps its cursor while switching
        // between masked and plain text.
        et_cloud_pwd.requestFocus();
        //设置状态
        eyesCloseFlag = flag;
        //改变眼睛状态图片
        im_pwd_eyes.setImageResource(resId);
        //设置明文显示
        et_cloud_pwd.setTransformationMethod(tran);
    }

    //设置小标签的文本和展开按钮是否可见
    private void toggleState(int state,int resId){
        // The header label and the edit block are set together, so the label always names the next
        // action: collapse while open, expand while closed.
        could_count_edit.setVisibility(state);
        tv_cloud_count.setText(getContext().getResources().getString(resId));

    }

    /**
     * Toggles the long-connect panel, with the header text following the same collapse and expand
     * rule as toggleState.
     */
    private void toggleLongConnectCloudState(){
        if (ll_long_connect_cloud.getVisibility() == View.GONE) {
            ll_long_connect_cloud.setVisibility(View.VISIBLE);
            tv_long_connect_cloud.setText(getContext().getResources().getString(R.string.collapse));
        }else{
            ll_long_connect_cloud.setVisibility(View.GONE);
            tv_long_connect_cloud.setText(getContext().getResources().getString(R.string.expand));
        }
    }

    //保存
    private void saveCloudAccountAndPwd(){
        String account = et_cloud_count.getText().toString();
        String pwd = et_cloud_pwd.getText().toString();
        // An empty account or password skips its length check and is saved as is. A non-empty
        // account over 20 characters returns without saving anything.
        if (!Util.isEmpty(account)) {
            if (account.length() > 20) {
                Toast.makeText(getContext(),"账号不能超过3-20位",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!Util.isEmpty(pwd)) {
            // Example: a 7-character password is rejected, and the account is not saved either,
            // because the method returns before any write.
            if (pwd.length() < 8 || pwd.length() > 30) {
                Toast.makeText(getContext(),"密码长度必须是8-30位",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The password is stored only in its Util.encryptDes form; apply writes the preference
        // change asynchronously.
        String pwdDES =Util.encryptDes(pwd);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        sharedPreferences.edit().putString("cloud_account",account).putString("cloud_pwd", pwdDES).apply();
    }

    //读取，返回的JSON中密码为加密后的值
    public JSONObject getCloudAccountAndPwd(){
        // Missing keys read as empty strings. Decryption is skipped for an empty stored value, so
        // both fields can end up empty.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String account = sharedPreferences.getString("cloud_account","");
        String pwdDES = sharedPreferences.getString("cloud_pwd","");
        String pwd = "";
        if (!Util.isEmpty(pwdDES)) {
            pwd = Util.decryptDes(pwdDES);
        }
        // Loading also overwrites the edit fields, so callers such as the handler refresh the UI
        // as a side effect.
        et_cloud_count.setText(account);
        et_cloud_pwd.setText(pwd);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cloud_account",account);
            // The JSON gets the account and the stored, still-encrypted password, not the
            // decrypted text placed in the field.
            jsonObject.put("cloud_pwd",pwdDES);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Required by SettingPresenterImpl.PresenterView; this page shows no device settings, so the
     * results are ignored.
     */
    @Override
    public void getSettingSuccess(int vol, int light, int cor, int mode, int autoOpen, int breath, int bluetooth) {

    }

    @Override
    public void getSettingFailed() {

    }

    //判断是否显示长连接
    private void toggleLongConnect(){
        // Uses the "arm" entry of TaskCenter.versionMap and keeps the part before its last
        // underscore. Example: "v2_abc" becomes "v2".
        String armVersion = TaskCenter.versionMap.get("arm");
        if (!Util.isEmpty(armVersion)){
            armVersion = armVersion.substring(0,armVersion.lastIndexOf("_"));
        }
        boolean isSupport = Util.isSupportLongConnect(armVersion);
        // Only ever shows the block; nothing here hides it again once it has been made visible.
        if (isSupport) {
            ll_long_connect.setVisibility(View.VISIBLE);
        }

    }
}
