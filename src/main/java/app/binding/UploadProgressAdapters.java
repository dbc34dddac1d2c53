package app.binding;

import androidx.core.content.ContextCompat;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.prinefen.middle.R;

import app.upload.UploadStatus;

/**
 * Binding adapters of the upload progress views: the ring and the bar take the colour of the
 * upload's state.
 */
public final class UploadProgressAdapters {

    private UploadProgressAdapters() {
    }

    public static void bindDonutProgress(DonutProgress view, UploadStatus status) {
        int color;
        if (status == UploadStatus.SUCCESS || status == UploadStatus.EXIST) {
            color = R.color.matrix_console;
        } else if (status == UploadStatus.FAIL || status == UploadStatus.TIMEOUT) {
            color = R.color.matrix_warning;
        } else {
            color = R.color.matrix_accent;
        }
        view.setFinishedStrokeColor(ContextCompat.getColor(view.getContext(), color));
    }

    public static void bindNumberProgress(NumberProgressBar view, UploadStatus status) {
        int color;
        if (status == UploadStatus.SUCCESS || status == UploadStatus.EXIST) {
            color = R.color.matrix_console;
        } else if (status == UploadStatus.FAIL || status == UploadStatus.TIMEOUT) {
            color = R.color.matrix_warning;
        } else {
            color = R.color.matrix_accent;
        }
        view.setReachedBarColor(ContextCompat.getColor(view.getContext(), color));
        view.setProgressTextColor(ContextCompat.getColor(view.getContext(), color));
    }
}
