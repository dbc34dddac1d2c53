/*
 * Handles the rename button of EditNameDialog. It cleans and checks the typed name, and refuses
 * when the entry is the current one, is playing or active, or would clash with a list name.
 * Otherwise it sends the new name to the device as one framed byte message through the dialog's
 * DeviceController, then closes the dialog. The list, index and controller are read from fields on
 * the dialog, so those must be set before a click arrives.
 */
package app.ui.device;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.device.DeviceController;
import state.AppContainer;
import app.toast.AppUtils;
import app.toast.HexUtils;
import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RenameClickListener implements View.OnClickListener {

    public final EditNameDialog dialog;
    public final EditText  nameInput;

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString().replace(" ", "");
        name = dialog.removeSpecialChars(name);
        boolean res = true;
        Context context = dialog.getContext();
        StringBuilder regsult = new StringBuilder();
        AppContainer state = AppUtils.appState;
        if (name == null || name.length() == 0) {
            res = false;
            // The resource id is appended as decimal digits and parsed back into an int below; at
            // most one id is ever appended because the two checks exclude each other.
            regsult.append(R.string.check_name_tips_notnull);
        } else {
            // Allows only CJK ideographs in U+4E00 to U+9FA5 and regex word characters (letters,
            // digits, underscore), so the name can sit inside the JSON quotes below without
            // escaping.
            String PATTERN = "[\u4e00-\u9fa5\\w]+";
            Pattern r = Pattern.compile(PATTERN);
            Matcher m = r.matcher(name);
            if (!m.matches()) {
                res = false;
                regsult.append(R.string.check_name_tips_regx);
            }
        }
        if (!res) {
            int msgRes  = Integer.parseInt(regsult.toString());
            Toast result = Toast.makeText(context, msgRes, Toast.LENGTH_SHORT);
            result.setGravity(Gravity.CENTER, 0, 0);
            result.show();
        }
        if (!res) return;

        if (name.length() < 0) {
            dialog.dismiss();
            return;
        }
        int MAXLEN = 30;
        // Drops trailing characters until the default-charset encoding fits 30 bytes; a multi-byte
        // character is removed whole, never split.
        while (name.getBytes().length > MAXLEN) {
            name = name.substring(0, name.length() - 1);
        }
        PlayerListModel model = dialog.item.items.get(dialog.index);
        // Renaming the entry whose index equals the model's currentIndex is refused with a toast,
        // and the dialog stays open.
        if (model.currentIndex == dialog.index) {
            AppUtils.showCenteredToastResId(dialog.context, R.string.current_edit_name_fail, Toast.LENGTH_SHORT);
            return;
        }
        int type = model.type;
        if (type == 0) {
            // The suffix is added after truncation, so a type 0 name can reach 34 bytes.
            name = name + "_PIC";
        }
        boolean playing = model.playing || model.active;
        if (playing) {
            dialog.dismiss();
            new AlertDialog.Builder(dialog.context)
                    .setTitle(R.string.dialog_title)
                    .setMessage(R.string.name_not_change_playing)
                    .setPositiveButton(R.string.dialog_yes, null)
                    .setNegativeButton(R.string.dialog_no, null)
                    .show();
            return;
        }
        String item1 = name.replace(".mp4", "");
        String item = item1.replace(".jpg", "");
        // 与列表中已有名称比较（忽略 .mp4 与 _PIC）
        String key = item.replace(".mp4", "").replace("_PIC", "");
        List<PlayerListModel> list = dialog.item.items;
        boolean b = false;
        // Compares base names with .mp4 and _PIC removed on both sides; the loop also visits the
        // entry being renamed, so its own base name counts as taken.
        for (int k = 0; k < list.size(); k++) {
            if (key.equals(list.get(k).name.replace(".mp4", "").replace("_PIC", ""))) {
                b = true;
            }
        }
        if (b) {
            new AlertDialog.Builder(dialog.context)
                    .setTitle(R.string.tip_error)
                    .setMessage(R.string.tip_namerepeat)
                    .setPositiveButton(R.string.dialog_yes, (di, i) -> {
                    })
                    .setNegativeButton(R.string.dialog_no, (d, i) -> {
                    })
                    .show();
            return;
        }
        String item2 = "{name:\"" + item + "\"}";
        DeviceController callback = dialog.callback;
        int index = dialog.index;
        // 组帧：F1F2F3 + 类型 02 + 长度 + 序号 + 名称数据 + 校验 + F4F5F6
        byte[] payload = item2.getBytes();
        String indexHex = String.format("%02X", index);
        byte[] indexBytes = HexUtils.hexToBytes(indexHex);
        // One index byte plus the JSON bytes; e.g. name abc at index 3 gives payload {name:"abc"}
        // of 12 bytes, so length is 13 and lengthHex is 0D. With at most 34 name bytes the length
        // stays below 256 and fits two hex digits.
        int length = payload.length + indexBytes.length;
        String lengthHex = String.format("%02X", length);
        String checkCode = HexUtils.checkCode(2, length, HexUtils.concat(indexBytes, payload));
        // Frame order: F1F2F3 header, type 02, length, index, payload hex, the HexUtils.checkCode
        // result over type, length and index-plus-payload, then the F4F5F6 trailer; for the
        // example above it begins F1F2F3020D03.
        callback.sendFrame(HexUtils.hexToBytes("F1F2F3" + String.format("%02x", 2) + lengthHex + indexHex
                + HexUtils.bytesToHex(payload) + checkCode + "F4F5F6"));
        dialog.dismiss();
    }

    public RenameClickListener(EditNameDialog dialog, EditText nameInput) {
        this.dialog = dialog;
        this.nameInput = nameInput;
    }
}
