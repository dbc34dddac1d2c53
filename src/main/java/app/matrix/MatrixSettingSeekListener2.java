/*
 * Bridges a BubbleSeekBar to MatrixSettingFragment so that the Y value is applied only when the
 * user releases the thumb; the drag and final-progress callbacks just read fragment.tag.
 */
package app.matrix;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;
import com.xw.repo.BubbleSeekBar;

public final class MatrixSettingSeekListener2 implements BubbleSeekBar.OnProgressChangedListener {
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        String tag = fragment.tag;
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        String tag = fragment.tag;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        String tag = fragment.tag;
        // No progress value is passed, so applyYProgress works from the fragment's own state when
        // the finger lifts.
        fragment.applyYProgress();
    }

    public final MatrixSettingFragment fragment;

    public MatrixSettingSeekListener2(MatrixSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
