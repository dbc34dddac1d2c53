/*
 * Shows a rename dialog for one entry of the shared player list and sends the new name to the
 * device as a framed hex command through TaskCenter. It can be set up in two ways. initView runs
 * the full rename flow on OK, using pos and GetPlayerListPresenterImpl.players. initView2 instead
 * pre-fills the text field with a filtered, truncated string and leaves OK to a caller-supplied
 * listener. Both paths clean the name with filterName and trim it to at most 30 bytes. dismiss is
 * overridden so the soft keyboard is hidden whenever the dialog closes.
 */
package com.prinefen.middle.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.presenter.GetPlayerListPresenterImpl;
import com.prinefen.middle.ui.adapter.PlayerListAdapter;
import com.prinefen.middle.ui.base.TaskCenter;
import com.prinefen.middle.ui.base.Util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNameDialog extends Dialog{
    private Context mContext;
    /**
     * Index of the entry being renamed, used both to look it up in players and as the position
     * byte of the rename command.
     */
    private int pos;
    private PlayerListAdapter mPlayerListAdapter;
    /**
     * Only set and used by the constructor that calls initView2.
     */
    private View.OnClickListener listenerOK;
    public EditNameDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public EditNameDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }


    protected EditNameDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }
    public EditNameDialog(Context context, int themeResId,String str, PlayerListAdapter adapter,View.OnClickListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listenerOK = listener;
        initView2( str);
    }
    public EditNameDialog(Context context, int themeResId,PlayerListAdapter adapter,int pos) {
        super(context, themeResId);
        this.mContext = context;
        this.pos = pos;
        this.mPlayerListAdapter = adapter;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_edit_name);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText tvContent = findViewById(R.id.tv_content);
                // All spaces are removed before filtering, so a name typed as "my clip" becomes
                // "myclip".
                String name = tvContent.getText().toString().replace(" ","");
                // 过滤特殊字符
                name=filterName(name);
                //非法字符
                if (!Util.checkVideoNameIsOk(getContext(),name)){
                    return;
                }
                if(name.length()<0){
                    dismiss();
                    return;
                }
                // Drops the last character until the default-charset encoding fits in 30 bytes; on
                // Android's UTF-8, eleven three-byte Chinese characters (33 bytes) are cut to ten
                // (30 bytes).
                while (name.getBytes().length > 30) {
                    name=name.substring(0, name.length()-1);
                }
                PlayerListModel playerListModel =   GetPlayerListPresenterImpl.players.get(pos);
                if (playerListModel.getType() == 0) {
                    // The suffix is appended after the 30-byte cap, so the cap only limits the
                    // typed part.
                    name += "_PIC";
                }
                // 判断正在播放的文件是否修改名称
                if (isPlay(playerListModel)){
                    dismiss();
                    alertDialog();
                    return;
                }
                // 判断名称是否重复
                name = name.replace(".mp4", "");
                name = name.replace(".jpg", "");
                // The list still holds the entry at pos, so submitting its current name unchanged
                // also counts as a repeat.
                if (isRepeat(name)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.tip_error);
                    builder.setMessage(R.string.tip_namerepeat);
                    builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                    return;
                }
                // Example: name "abc" gives {name:"abc"}, which is 12 bytes, so cmdLen is 13 and
                // cmdLenHex is "0d".
                String str = "{name:\"" + name + "\"}";
                byte[] data = str.getBytes();
                // Pads to two hex digits, so pos 5 becomes "05" and pos 26 becomes "1a".
                String posHex = pos >= 0x10 ? Integer.toHexString(pos) : "0" + Integer.toHexString(pos);
                // The extra byte accounts for the position byte that precedes the JSON data in the
                // payload.
                int cmdLen = data.length + 1;
                String cmdLenHex = cmdLen >= 0x10 ? Integer.toHexString(cmdLen) : "0" + Integer.toHexString(cmdLen);
                // 加上验证
                byte[] posBytes = TaskCenter.hexStringToBytes(posHex);
                byte[] cmd02Bytes = TaskCenter.byteMerger(posBytes,data);
                // The check value is computed over command code 0x02, the length and the
                // position-plus-data bytes, matching what the frame carries between its header and
                // trailer.
                String valid = TaskCenter.valid(0x02,cmdLen,cmd02Bytes);
                // 发送重命名指令
                String cmd = "F1F2F302" + cmdLenHex + posHex + TaskCenter.bytesToHexString(data) + valid + "F4F5F6";
                byte[] bytes = TaskCenter.hexStringToBytes(cmd);
                TaskCenter.sharedCenter().send(bytes);
                dismiss();
            }
        });

        // 取消键
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Used by the listener-based constructor. Unlike initView, OK performs no validation or
     * sending here; the caller's listener does.
     */
    private void initView2(String str) {
        setContentView(R.layout.dialog_edit_name);
        findViewById(R.id.tv_ok).setOnClickListener(listenerOK);

        // 取消键
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditNameDialog.this.dismiss();
            }
        });
        // Null or empty input leaves the field blank; otherwise it is filtered and cut to 30 bytes
        // with the same rule the rename flow uses.
        if (str != null&&str.length()>0){
            str=filterName(str);//过滤特殊字符
            while (str.getBytes().length > 30) {
                str=str.substring(0, str.length()-1);
            }
            EditText tvContent = findViewById(R.id.tv_content);
            tvContent.setText(str);
        }
    }
    /**
     * Replaces whichever OK handler either init method installed.
     */
    public void setOnOkListener(View.OnClickListener listener) {
        findViewById(R.id.tv_ok).setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        // 获得当前焦点View
        View currentFocus = getCurrentFocus();
        // The EditText is a TextView, so the keyboard opened for it is hidden before the window
        // goes away.
        if (currentFocus instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.dismiss();
    }


    /**
     * Both buttons have null listeners and simply close the alert.
     */
    public void alertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.name_not_change_playing);
        builder.setPositiveButton(R.string.dialog_yes, null);
        builder.setNegativeButton(R.string.dialog_no, null);
        builder.show();
    }

    /**
     * 过滤特殊字符
     * @param str
     * @return
     */
    public String filterName(String str){
        // Covers ASCII punctuation plus full-width Chinese punctuation; matched characters are
        // deleted and the result is trimmed, so "a&b（c）" becomes "abc".
        String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
    /**
     *  判断名称是否重复
     * @param name
     * @return
     */
    public boolean isRepeat(String name){
        name= name.replace(".mp4", "");
        name= name.replace("_PIC", "");
        boolean isRepeat = false;
        List<PlayerListModel> list = GetPlayerListPresenterImpl.players;
        for (int i = 0; i < list.size(); i++) {
            PlayerListModel model = list.get(i);
            String str = model.getName();
            str = str.replace(".mp4", "");
            str = str.replace("_PIC", "");
            if (name.equals(str)) {
                isRepeat = true;
            }
        }
        return isRepeat;
    }
    /**
     * 判断是否是正在播放的文件
     * @param playerListModel
     * @return
     */
    private boolean isPlay(PlayerListModel playerListModel) {
        boolean isPlay = false;
        if (playerListModel.isPlayed() || playerListModel.isPaused()) {
            isPlay = true;
        }
        return isPlay;
    }
    /**
     * Callback for a host that needs its list view refreshed.
     */
    public interface PresenterView {
        void updateListView();
    }

}
