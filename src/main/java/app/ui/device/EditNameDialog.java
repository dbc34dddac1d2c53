/*
 * Dialog for editing a name of at most 30 bytes. One constructor fills the field from a given
 * string after stripping punctuation and trimming it to fit, and can show orientation choices. The
 * other wires OK to a RenameClickListener that carries the list item, index and DeviceController.
 * dismiss hides the soft keyboard before closing.
 */
package app.ui.device;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinefen.middle.R;

import app.playlist.PlayerListAdapter;
import app.device.DeviceController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNameDialog extends Dialog {
    public Context context;
    public DeviceController callback;
    public int index;
    public PlayerListAdapter item;
    public boolean showCorn;
    public View.OnClickListener okListener;
    public int rotation;

    public EditNameDialog(Context context, int themeResId, String s, boolean showCorn, View.OnClickListener okListener) {
        super(context, themeResId);
        this.context = context;
        this.okListener = okListener;
        this.showCorn = showCorn;
        setContentView(R.layout.dialog_edit_name);
        ((RadioGroup)findViewById(R.id.cornCheckBox)).setVisibility(this.showCorn ? View.VISIBLE : View.GONE);
        // corn0 and corn180 share OrientationClickListener with indices 0 and 1, and corn90 and
        // corn270 share RotateClickListener the same way. Cancel uses OrientationClickListener
        // with index 2.
        findViewById(R.id.corn0).setOnClickListener(new OrientationClickListener(this, 0));
        findViewById(R.id.corn90).setOnClickListener(new RotateClickListener(this, 0));
        findViewById(R.id.corn180).setOnClickListener(new OrientationClickListener(this, 1));
        findViewById(R.id.corn270).setOnClickListener(new RotateClickListener(this, 1));
        findViewById(R.id.tv_ok).setOnClickListener(this.okListener);
        findViewById(R.id.tv_cancel).setOnClickListener(new OrientationClickListener(this, 2));
        // With a null or empty s, the field stays empty and no ByteLimitWatcher is attached, so
        // typed input is not limited.
        if(s != null && s.length() > 0){
            s = removeSpecialChars(s);
            // drop trailing characters until the name fits in 30 bytes
            while(true){
                // getBytes uses the platform default charset, which on Android is UTF-8, so each
                // CJK character counts three bytes. For example, eleven such characters (33 bytes)
                // lose one character to reach 30.
                if(s.getBytes().length > 30){
                    s = s.substring(0, s.length() - 1);
                    continue;
                }
                break;
            }
            final EditText textView = findViewById(R.id.tv_content);
            textView.setText(s);
            textView.addTextChangedListener(new ByteLimitWatcher(this, 30, R.string.edit_text_max_length, textView));
        }
    }

    public EditNameDialog(Context context, int themeResId, PlayerListAdapter item, int index, DeviceController callback) {
        super(context, themeResId);
        this.context = context;
        this.index = index;
        this.item = item;
        this.callback = callback;
        setContentView(R.layout.dialog_edit_name);
        ((RadioGroup)findViewById(R.id.cornCheckBox)).setVisibility(this.showCorn ? View.VISIBLE : View.GONE);
        final EditText textView = findViewById(R.id.tv_content);
        // Same 30-byte limit the other constructor applies after trimming.
        textView.addTextChangedListener(new ByteLimitWatcher(this, 30, R.string.edit_text_max_length, textView));
        findViewById(R.id.tv_ok).setOnClickListener(new RenameClickListener(this, textView));
        findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(this));
    }
    public String removeSpecialChars(String input) {
        // Covers ASCII punctuation and full-width Chinese punctuation; ASCII '-', '_' and the
        // straight double quote are not in the class and survive.
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        // trim runs after removal, so spaces left at either end once a character is removed are
        // dropped too.
        return matcher.replaceAll("").trim();
    }
    @Override
    public void dismiss() {
        View currentFocus = this.getCurrentFocus();
        // Hides the keyboard only when a TextView, which includes EditText, holds focus.
        if (currentFocus instanceof TextView) {
            ((InputMethodManager) this.getContext().getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
