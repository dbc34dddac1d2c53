package app.matrix.cut;

import app.upload.MatrixVideoModel;

/**
 * What the saved-cut list tells its screen: a set was long-pressed, or the list's all-checked
 * state changed.
 */
public interface VideoListCallback {
    void onVideoLongClick(MatrixVideoModel video);

    void onAllCheckedChanged(boolean allChecked);
}
