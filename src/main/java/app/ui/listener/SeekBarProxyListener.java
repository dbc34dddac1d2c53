package app.ui.listener;

import android.widget.SeekBar;

import adapters.SeekBarAdapters;

/**
 * Holds a callback and a fixed position, so a single callback can tell several seek bars apart.
 */
public final class SeekBarProxyListener implements SeekBarAdapters.ProgressInverseListener {
    public final SeekBarCallback callback;
    public final int position;

    public interface SeekBarCallback {
        void onSeekProgress(int position, SeekBar seekBar);
    }

    public SeekBarProxyListener(SeekBarCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }
}
