/*
 * Restyles the settings screen's secondSeekBar as values change. When the view model's maxLevel is
 * 120, a level at or above 100 turns the track's first layer red and swaps the thumb, and lower
 * levels restore the normal tint and thumb. The host must be a CoeusSettingFragmentBinding with a
 * fragment bound.
 */
package app.ui.listener;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingFragment;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.SeekBarBindingAdapter;

import app.databinding.CoeusSettingFragmentBinding;


public final class VolumeSeekListener implements SeekBarBindingAdapter.OnProgressChanged {

    public interface VolumeHost {

    };
    public final VolumeHost host;

    public VolumeSeekListener(VolumeHost host, int revision) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CoeusSettingFragment fragment = ((CoeusSettingFragmentBinding) host).fragment;
        if (fragment == null) {
            return;
        }
        int flags = fragment.viewModel.maxLevel.getValue();
        // For any other maxLevel the bar is left as it is.
        if (flags == 120) {
            // This restyles the level bar (secondSeekBar), not necessarily the bar that fired the event, and reads
            // that bar's own progress instead of the progress argument.
            SeekBar seekBar1 = fragment.binding.secondSeekBar;
            int currentProgress = seekBar1.getProgress();
            LayerDrawable layerDrawable = (LayerDrawable) seekBar1.getProgressDrawable();
            // Only layer 0 of the progress LayerDrawable is tinted; the other layers keep their
            // look.
            Drawable drawable = layerDrawable.getDrawable(0);
            // 到达100及以上时，轨道变红并换用另一个滑块图标
            if (currentProgress >= 100) {
                // SRC mode paints the layer entirely in the filter colour. For example, progress
                // 100 gives red and vol_btn2, while 99 takes the else branch.
                drawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC);
                seekBar1.setThumb(AppCompatResources.getDrawable(fragment.getContext(),
                        R.drawable.vol_btn2));
            } else {
                drawable.setColorFilter(Color.parseColor("#CEFFFFFF"), PorterDuff.Mode.SRC);
                seekBar1.setThumb(AppCompatResources.getDrawable(fragment.getContext(),
                        R.drawable.vol_btn));
            }
            // Invalidating forces a redraw, so the new tint and thumb show at once.
            seekBar1.invalidate();
        }
    }
}
