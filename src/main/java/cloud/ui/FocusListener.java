/*
 * Change listener tied to one CoeusCloudFragment that asks it to show Wi-Fi suggestions whenever a
 * watched view's focus changes.
 */
package cloud.ui;

import android.view.View;

import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudFragment;

/**
 * A listener that is notified of focus changes.
 */
public class FocusListener implements View.OnFocusChangeListener {

    public final CoeusCloudFragment fragment;

    public FocusListener(CoeusCloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, because hasFocus is never checked.
        fragment.showWifiSuggestions();
    }
}
