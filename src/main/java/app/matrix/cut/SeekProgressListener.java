package app.matrix.cut;

import com.xw.repo.BubbleSeekBar;

/**
 * Quality seek bar of the online cut screen: the value the bar settles on goes into
 * CutState.seekProgress, which MatrixCuttingFragment reads back when it is recreated.
 */
public final class SeekProgressListener implements BubbleSeekBar.OnProgressChangedListener {

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        CutState.seekProgress.setValue(progress);
    }
}
