/*
 * Forwards the end of a seek-bar drag to SeekBarCallback with the position fixed at construction;
 * intermediate progress changes are not reported, only the release of the touch.
 */
package app.ui.listener;

import android.widget.SeekBar;

import androidx.databinding.adapters.SeekBarBindingAdapter;

public final class SeekBarProxyListener implements SeekBarBindingAdapter.OnStopTrackingTouch {
    public final SeekBarCallback callback;
    public final int position;

    public interface SeekBarCallback {
        void onSeekProgress(int position, SeekBar seekBar);
    }

    public SeekBarProxyListener(SeekBarCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        callback.onSeekProgress(position, seekBar);
    }
}
