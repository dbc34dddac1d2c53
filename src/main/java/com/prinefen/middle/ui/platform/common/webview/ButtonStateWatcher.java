/*
 * Makes the confirm view of an AbstractTextInputBinding tappable only while the watched text is
 * non-empty, and changes its text color to match. Only onTextChanged does any work; the other two
 * callbacks are empty.
 */
package com.prinefen.middle.ui.platform.common.webview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.databinding.AbstractTextInputBinding;

public class ButtonStateWatcher implements TextWatcher {

    public final AbstractTextInputBinding binding;

    public ButtonStateWatcher(DownloadStartListener eventHandlers, AbstractTextInputBinding binding) {
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            binding.confirmView.setClickable(false);
            // This is the same RGB as the enabled color, but the ARGB alpha is 0x3e instead of
            // 0xff, so the disabled label looks faded.
            binding.confirmView.setTextColor(0x3e03a9f4);
        } else {
            binding.confirmView.setClickable(true);
            binding.confirmView.setTextColor(0xff03a9f4);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
