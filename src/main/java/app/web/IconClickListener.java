package app.web;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import app.databinding.AbstractTextInputBinding;
import app.databinding.TextPairBinding;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.common.webview.ButtonStateWatcher;
import com.prinefen.middle.ui.platform.common.webview.DownloadStartListener;

/**
 * The download popup's rename icon: opens the rename popup with the file name filled in; confirm
 * puts the typed name into the download popup, cancel only closes.
 */
public final class IconClickListener implements View.OnClickListener {
    public final DownloadStartListener listener;
    public final LayoutInflater inflater;
    public final TextPairBinding binding;

    public IconClickListener(DownloadStartListener listener, LayoutInflater inflater, TextPairBinding binding) {
        this.listener = listener;
        this.inflater = inflater;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        AbstractTextInputBinding renameView = DataBindingUtil.inflate(inflater, R.layout.dialog_popupwindow_rename, null, false);
        renameView.setInput(binding.mLabel);
        PopupWindow popupWindow = new PopupWindow(renameView.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(listener.fragment.binding.getRoot(), Gravity.BOTTOM, 0, 0);
        renameView.inputField.addTextChangedListener(new ButtonStateWatcher(listener, renameView));
        renameView.cancelView.setOnClickListener(v -> popupWindow.dismiss());
        renameView.confirmView.setOnClickListener(v -> {
            binding.setLabel(renameView.inputField.getText().toString());
            popupWindow.dismiss();
        });
    }
}
