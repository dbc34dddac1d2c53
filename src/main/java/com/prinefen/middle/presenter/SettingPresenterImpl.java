/*
 * Sends device setting commands over the shared TaskCenter connection, and handles no replies
 * here. Simple settings pass a command code and a list of ints to TaskCenter.orderGenerator. The
 * Wi-Fi, Bluetooth-connect and cloud-domain commands carry text payloads, so their frames are
 * built by hand. Each such frame is the fixed start bytes, a byte equal to the code given to
 * TaskCenter.valid, a length field of varying width, the payload hex, the valid value and fixed
 * end bytes. setCor reads TaskCenter.mVersion to choose how its two values are encoded.
 */
package com.prinefen.middle.presenter;

import com.prinefen.middle.model.BlueToothModel;
import com.prinefen.middle.ui.base.TaskCenter;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenterImpl {
    private PresenterView mPresenterView;
    /**
     * Static and shared by all instances; this class only declares it and never reads or fills it.
     */
    public static List<BlueToothModel> blueToothModels = new ArrayList<BlueToothModel>();

    public SettingPresenterImpl(PresenterView view) {
        mPresenterView = view;
    }

    public void doGetSetting() {
        // Empty data, so the order carries command 12 with nothing after it.
        int[] cData = {};
        String getSettingOrder = TaskCenter.orderGenerator(12, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(getSettingOrder));
    }

    public void setVol(int mVol) {
        int[] cData = {mVol};
        String control = TaskCenter.orderGenerator(7, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }
    public void setLight(int mVol) {
        int[] cData = {mVol};
        String control = TaskCenter.orderGenerator(8, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }
    public void setCor(int r, int g) {
        // A null version or V50 sends r and g unchanged as two data values.
        if (TaskCenter.mVersion == null || TaskCenter.mVersion.equals("V50")) {
            int cData[] = {r,  g};
            String control = TaskCenter.orderGenerator(9, cData.length, cData);
            TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
        } else {
            // scale the value to the model's range and split it into high and low byte
            int dest = r + g;
            if (TaskCenter.mVersion.equals("P65")) {
                // Example for P65: r+g=100 gives 600, sent as 2 and 88.
                dest = Math.round(6.f * (r + g));
                r = dest / 256;
                g = dest % 256;
            } else if (TaskCenter.mVersion.equals("X56")) {
                // Example for X56: r+g=150 scales by 8/3 to 400, sent as 1 and 144. Any other
                // version matches neither branch and sends r and g unchanged.
                dest = Math.round(8.f / 3 * (r + g));
                r = dest / 256;
                g = dest % 256;
            }
            int cData[] = {r,g} ;
            String control = TaskCenter.orderGenerator(9, cData.length, cData);
            TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
        }
    }

    public void setMode(int mVol) {
        int[] data = {mVol};
        String control = TaskCenter.orderGenerator(11, data.length, data);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }

    public void setAutoOpen(int mVol) {
        int[] data = {mVol};
        String control = TaskCenter.orderGenerator(10, data.length, data);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }

    public void setBreath(int mVol) {
        int[] cData = {mVol};
        String control = TaskCenter.orderGenerator(14, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }

    public void setReset(int mVol) {
        int[] cData = {mVol};
        String control = TaskCenter.orderGenerator(15, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }

    public void getCloudAccount() {
        int[] cData = {};
        String control = TaskCenter.orderGenerator(19, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }

    public void setBlueTooth(int blueTooth) {
        int[] cData = {blueTooth};
        String control = TaskCenter.orderGenerator(32, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }

    public void getBlueToothList() {
        // Uses the same command 33 as scanBlueTooth, but with no data value.
        int[] cData = {};
        String control = TaskCenter.orderGenerator(33, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }

    public void scanBlueTooth(int scan) {
        // Command 33 with the scan value as its single data value.
        int[] cData = {scan};
        String control = TaskCenter.orderGenerator(33, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }

    public void connectBlueTooth(String content) {
        // This frame has no length field, and valid receives 0 as the length. The header byte 0x22
        // equals code 34.
        byte[] temp = ("{" + content + "}").getBytes();
        int _length = temp.length;
        String header = "F1F2F322";
        String control = TaskCenter.valid(34, 0, temp);
        String end2 = "F4F5F6";
        String finalOrder = header + TaskCenter.bytesToHexString(temp) + control + end2;
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(finalOrder));
    }

    public void resetWifi(String content) {
        byte[] temp = ("{" + content + "}").getBytes();
        int _length = temp.length;
        // The length is written as 2 hex digits, e.g. 12 bytes give 0c and 40 give 28. The header
        // byte 0x18 equals code 24.
        String dataLength = "";
        if (_length < 16)
            dataLength = "0" + Integer.toHexString(_length);
        else
            dataLength = Integer.toHexString(_length);
        String header = "F1F2F318";
        String control = TaskCenter.valid(24, temp.length, temp);
        String end2 = "F4F5F6";
        String finalOrder = header + dataLength + TaskCenter.bytesToHexString(temp) + control + end2;
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(finalOrder));
    }

    public void resetRouterWifi(String name, String pwd) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled again; the input a"b becomes "a\"b".
        String routerName = "\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        String routerPwd = "\"" + pwd.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        String end = "{\"ssid\":" + routerName + ",\"key\":" + routerPwd + "}";
        int _length = end.getBytes().length;
        // The length is written as 4 hex digits, e.g. 30 bytes give 001e. The header byte 0x1C
        // equals code 28.
        String dataLength = Integer.toHexString(_length);
        _length = dataLength.length();
        if (_length < 4) {
            _length = dataLength.length();
            for (int k = 0; k < 4 - _length; k++)
                dataLength = "0" + dataLength;
        }
        String header = "F1F2F31C";
        String control = TaskCenter.valid(28, end.getBytes().length, end.getBytes());
        String end2 = "F4F5F6";
        String finalOrder = header + dataLength + TaskCenter.bytesToHexString(end.getBytes()) + control + end2;
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(finalOrder));
    }

    public void resetWifiCount(String name) {
        // The ssid is a fixed prefix followed by name, next to a constant pwd field. The length
        // uses the 2-digit form of resetWifi, and 0x1a equals code 26.
        String end = "{\"ssid\":\"CS_X56_" + name + "\",\"pwd\":\"CS123456\"}";
        int _length = end.getBytes().length;
        String dataLength = "";
        if (_length < 16)
            dataLength = "0" + Integer.toHexString(_length);
        else
            dataLength = Integer.toHexString(_length);
        String header = "F1F2F31a";
        String control = TaskCenter.valid(26, end.getBytes().length, end.getBytes());
        String end2 = "F4F5F6";
        String finalOrder = header + dataLength + TaskCenter.bytesToHexString(end.getBytes()) + control + end2;
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(finalOrder));
    }

    public void resetWifiCount2(String name) {
        // Same frame as resetWifiCount; only the ssid prefix differs.
        String end = "{\"ssid\":\"CS_X50_" + name + "\",\"pwd\":\"CS123456\"}";
        int _length = end.getBytes().length;
        String dataLength = "";
        if (_length < 16)
            dataLength = "0" + Integer.toHexString(_length);
        else
            dataLength = Integer.toHexString(_length);
        String header = "F1F2F31a";
        String control = TaskCenter.valid(26, end.getBytes().length, end.getBytes());
        String end2 = "F4F5F6";
        String finalOrder = header + dataLength + TaskCenter.bytesToHexString(end.getBytes()) + control + end2;
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(finalOrder));
    }

    public void getVersion() {
        int[] cData = {};
        // Command 18 with no data.
        String control = TaskCenter.orderGenerator(18, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }

    public void longConnectCloud(int count) {
        // Command 29 with count as its only data value.
        int[] cData = {count};
        String control = TaskCenter.orderGenerator(29, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(control));
    }
    public void setCloudServerDomain(String domain,int port){
        // The keys are unquoted and the port is written as a quoted string, e.g. port 80 gives
        // port:"80".
        String temp="{domain:\""+domain+"\",port:\""+port+"\"}";
        String header = "F1F2F327";
        // The length field is two hex bytes, each formatted as two digits from TaskCenter.get1Byte
        // with 16 and with 8. The header byte 0x27 equals code 39.
        String _dataLength = String.format("%02x",TaskCenter.get1Byte(temp.getBytes().length,16));
        String dataLengthLow= String.format("%02x",TaskCenter.get1Byte(temp.getBytes().length,8));
        String datastr = TaskCenter.bytesToHexString(temp.getBytes());

        String control = TaskCenter.valid(39, temp.getBytes().length,temp.getBytes());
        String end2 = "F4F5F6";
        String finalOrder = header + _dataLength+dataLengthLow + datastr + control + end2;
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(finalOrder));
    }

    public interface PresenterView {
        void getSettingSuccess(int mVol, int light, int r, int g, int autoOpen, int mode, int reset);

        void getSettingFailed();
    }
}
