/*
 * Debug screen that downloads a package file for the model picked in the spinner and then streams
 * that file to a device through UpdateTaskCenter. One button saves the package under the app's
 * package folder. The other button starts UploadThread, which connects, reads the file in 4 KiB
 * blocks and frames each block before sending it. Blocks go out one at a time, paced by the shared
 * UpdateTaskCenter.sendWaiting flag: the thread sets it before each send, and mHandler clears it
 * on 0x0200 or 1280. mHandler also switches which button is visible and resets their labels.
 */
package com.prinefen.middle.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.base.UpdateTaskCenter;
import com.prinefen.middle.ui.base.Util;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public class DebugFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ContentValues";

    private Button btn_update,btn_update_2;
    private Spinner spinner;
    private AutoLinearLayout rl_fast_make;
    private WebView wv;

    private int uploadDone ;      //升级进度
    /**
     * Written by UploadThread and read by mHandler on 0x0200 to tell when the last block has been
     * acknowledged.
     */
    private int totalBlock,nowDiv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug,null);
        initView(view);
        return view ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Exposes mHandler through UpdateTaskCenter.pHandler, so messages such as 0x0200 and 1280
        // reach this screen while its view exists.
        UpdateTaskCenter.pHandler = mHandler ;
        UpdateTaskCenter.callbackListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Clears pHandler only if it still points at this handler, so a handler registered since
        // then is left in place.
        if (UpdateTaskCenter.pHandler == mHandler) {
            UpdateTaskCenter.pHandler = null;
        }
        // Drops pending messages so none of them touch buttons of the destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initView(View view){
       btn_update_2 = (Button)view.findViewById(R.id.btn_update_2);
       spinner = (Spinner) view.findViewById(R.id.spinner2);
       btn_update = (Button) view.findViewById(R.id.btn_update);
       btn_update.setOnClickListener(this);
       btn_update_2.setOnClickListener(this);
    }
    private void initData(){
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_update_2:
                btn_update_2.setText(R.string.about_updating);
               new UploadThread().start();
                break;
            case R.id.btn_update:
                btn_update.setText(R.string.about_downloading);
                // The same folder and file names are rebuilt in UploadThread, so the upload finds
                // what was downloaded here: X65 saves 3D_APP_V65 and V50 saves 3D_APP.
                String packageDir = Util.getFileRoot(getContext())+"/package";
                String packagePath = packageDir+"/3D_APP";
                Util.createDir(packageDir);
                String model = spinner.getSelectedItem().toString();
                // Any other spinner value starts no download.
                if (model.equals("X65")){
                    Util.download("https://downloads.example/Package/3D_APP_V65",packagePath+"_V65",mHandler);
                }else if(model.equals("V50")){
                    Util.download("https://downloads.example/Package/3D_APP",packagePath,mHandler);
                }
                break;
            default:
                break;
        }
    }

        /**
         * Runs on a background thread because it sleeps, reads the file and waits in a loop
         * between blocks.
         */
        class UploadThread extends Thread {
        @Override
        public void run(){
            super.run();
            UpdateTaskCenter.sharedCenter().connect(UpdateTaskCenter.target_IP,UpdateTaskCenter.port_1);
            UpdateTaskCenter.thread.setPriority(Thread.MAX_PRIORITY);
            try {
                // Gives connect two seconds before isConnected_2 is checked; if there is no link,
                // 1280 resets the buttons and nothing is sent.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!UpdateTaskCenter.sharedCenter().isConnected_2()){
                Message message = mHandler.obtainMessage();
                message.what = 1280 ;
                message.sendToTarget();
                return;
            }

            String packageDir = Util.getFileRoot(getContext())+"/package";
            String filePath = packageDir+"/3D_APP";
            // If the model is neither X65 nor V50, the default 3D_APP path is kept.
            String model = spinner.getSelectedItem().toString();
            if (model.equals("X65")){
                filePath = packageDir+"/3D_APP_V65";
            }else if(model.equals("V50")){
                filePath = packageDir+"/3D_APP";
            }
            int size = 4*1024;
            byte[] buffer = new byte[size];
            int len = 0 ;
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(new File(filePath));
                // Cleared before the loop so the first block goes out at once, even if an earlier
                // run left the flag set.
                UpdateTaskCenter.sendWaiting = false ;      //线程可以发送数据

                int length = stream.available();
                Util.getDuration(filePath);
                // Rounds up to whole 4 KiB blocks, with available() taken as the file length; for
                // example, 10000 bytes gives 2 full blocks plus 1808 bytes, so totalBlock is 3.
                totalBlock = length/(4*1024);
                if (length%(4*1024)!=0){
                    totalBlock++;
                }
                String total_Block = Integer.toHexString(totalBlock);
                // Left-pads to 4 hex digits, so 3 becomes "0003"; this padding covers counts up to
                // 0xFFFF.
                if (total_Block.length()<4){
                    int l = total_Block.length();
                    for (int i = 0 ; i<4-l ; i++){
                        total_Block="0"+total_Block;
                    }
                }
                // Only the file name after the last slash is sent, for example "3D_APP_V65", which
                // is 10 bytes, so nameLen is "0a".
                String name = filePath.substring(filePath.lastIndexOf("/")+1,filePath.length());
                byte[] byte_name = name.getBytes();

                String nameLen = Integer.toHexString(byte_name.length);
                if (nameLen.length()<2){
                    nameLen="0"+nameLen;
                }
                nowDiv = 0 ;
                while ((len=stream.read(buffer))!=-1){
                    // Spins until mHandler clears the flag on 0x0200 (block acknowledged) or 1280
                    // (link failure).
                    while (UpdateTaskCenter.sendWaiting){
                        Log.i(TAG, "等待.............");
                    }
                    nowDiv++;
                    String nowDiv_1 = Integer.toHexString(nowDiv);
                    if (nowDiv_1.length()<4){
                        int l = nowDiv_1.length();
                        for (int i = 0 ; i<4-l ; i++){
                            nowDiv_1="0"+nowDiv_1;
                        }
                    }
                    // Pads the block length to 8 hex digits; the last 1808-byte block in the
                    // example above gives "00000710".
                    String len_div = Integer.toHexString(len);
                    if (len_div.length()<8){
                        int l = len_div.length();
                        for (int i = 0 ; i<8-l ; i++){
                            len_div="0"+len_div;
                        }
                    }

                    //  组包
                    byte[] byte_div_len = UpdateTaskCenter.hexStringToBytes("F1F2F3FF"+len_div+nameLen);

                    // Frame body order: F1F2F3FF, block length, name length, name bytes, block
                    // data, total block count, block number, F4F5F6.
                    byte[] byte_name_all = UpdateTaskCenter.byteMerger(byte_div_len, byte_name);

                    // A short last block is trimmed with Arrays.copyOf, so only the len bytes
                    // actually read are sent rather than stale bytes from the buffer.
                    byte[] bytes_real_data = UpdateTaskCenter.byteMerger(byte_name_all,len == size ? buffer : Arrays.copyOf(buffer, len));

                    byte[] lastBuffer = UpdateTaskCenter.hexStringToBytes(total_Block+nowDiv_1+"F4F5F6");
                    byte[] tail_all = UpdateTaskCenter.byteMerger(bytes_real_data, lastBuffer);

                    // bodyLen is the byte length of the whole body, padded to 4 hex digits and put
                    // in front of it.
                    String bodyLen = Integer.toHexString(tail_all.length);
                    if (bodyLen.length()<4){
                        int l = bodyLen.length();
                        for (int i = 0 ; i<4-l ; i++){
                            bodyLen="0"+bodyLen;
                        }
                    }
                    byte[] byte_all_send = UpdateTaskCenter.byteMerger(UpdateTaskCenter.hexStringToBytes(bodyLen),tail_all);
                    // Set before send so that a fast acknowledgement clearing the flag cannot be
                    // overwritten afterwards, which would stall the loop.
                    UpdateTaskCenter.sendWaiting = true ;
                    Log.i(TAG, totalBlock+"-"+nowDiv);
                    UpdateTaskCenter.sharedCenter().send(byte_all_send);
                }
                stream.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Any read or send failure is reported as 1280, which disconnects and restores the
                // buttons.
                mHandler.obtainMessage(1280).sendToTarget();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The single point where the download, the upload thread and UpdateTaskCenter report back to
     * the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 0x0001 hides the download button and shows the upload one; 0x0002 does the
                // reverse.
                case 0x0001:
                    btn_update.setText(R.string.about_update);
                    btn_update_2.setText(R.string.about_update_2);
                    btn_update.setVisibility(View.GONE);
                    btn_update_2.setVisibility(View.VISIBLE);
                    break;
                case 0x0002:
                    btn_update.setText(R.string.about_update);
                    btn_update_2.setText(R.string.about_update_2);
                    btn_update_2.setVisibility(View.GONE);
                    btn_update.setVisibility(View.VISIBLE);
                    break;
                // Only restores the labels; it leaves the visibility as it is.
                case 0x0005:       //下载失败
                    btn_update.setText(R.string.about_update);
                    btn_update_2.setText(R.string.about_update_2);
                    Toast.makeText(getActivity(),R.string.about_download_fail,Toast.LENGTH_LONG).show();
                    break;
                case 0x0200:
                    // Acknowledgement of the final block: when nowDiv has reached totalBlock, the
                    // connection is closed and the screen returns to the download button.
                    if (nowDiv == totalBlock){
                        UpdateTaskCenter.sharedCenter().disconnect();
                        btn_update_2.setVisibility(View.GONE);
                        btn_update.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(),R.string.tip_update_complete,Toast.LENGTH_LONG).show();
                        btn_update.setText(R.string.about_update);
                        btn_update_2.setText(R.string.about_update_2);
                    }
                    // Clearing the flag releases the wait in UploadThread, so the next block is
                    // sent.
                    UpdateTaskCenter.sendWaiting = false;
                    break;
                case 1280:    //通信设备异常
                    // Resets the block counter and releases any waiting upload loop before
                    // disconnecting, so the next attempt starts again from block one.
                    nowDiv = 0;     //重新升级
                    UpdateTaskCenter.sendWaiting = false;
                    UpdateTaskCenter.sharedCenter().disconnect();
                    btn_update_2.setVisibility(View.GONE);
                    btn_update.setVisibility(View.VISIBLE);
                    btn_update.setText(R.string.about_update);
                    btn_update_2.setText(R.string.about_update_2);
                    Toast.makeText(getActivity(), R.string.about_update_fail,Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

}
