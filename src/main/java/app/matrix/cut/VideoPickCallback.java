package app.matrix.cut;

import android.text.TextUtils;
import android.widget.HorizontalScrollView;

import app.prompt.ToastBuilder;
import app.prompt.ToastConfig;
import app.toast.AppUtils;

/**
 * Handles a picked video as a path and a name. The displayed name comes from the path, not from
 * the name argument.
 */
public final class VideoPickCallback extends y8.g_2 implements x8.p {
    public final MatrixCuttingFragment host;

    public VideoPickCallback(final MatrixCuttingFragment host) {
        super(2);
        this.host = host;
    }

    @Override
    public Object f(final Object o, final Object o_2) {
        final String path = (String) o;
        final String name = (String) o_2;
        t.d_2.h(path, "path");
        t.d_2.h(name, "name");
        // An empty path only shows an error toast: animation 1000 ms, shown for 2000 ms. CutState
        // is left untouched.
        if (TextUtils.isEmpty(path)) {
            final String trackError = this.host.S().getString(com.prinefen.middle.R.string.cut_get_video_fail);
            t.d_2.g(trackError, "resources.getString(R.string.cut_get_video_fail)");
            final androidx.fragment.app.s_2 activity = this.host.H();
            t.d_2.e(activity);
            final ToastBuilder builder = new ToastBuilder(activity);
            final ToastConfig config = ToastConfig.getInstance();
            config.animDuration = 1000;
            config.showDuration = 2000L;
            builder.show(com.prinefen.middle.R.drawable.ic_prompt_error, 103, trackError, false);
        }
        else {
            final String logTag = this.host.logTag;
            final String fileName = AppUtils.extractFileName(path);
            final CutState state = CutState.INSTANCE;
            CutState.videoName.k(fileName);
            CutState.videoPath.k(path);
            // The thumbnail is cleared before the background is set, so the background gets an
            // empty path and the previous video's thumbnail is dropped.
            state.setThumbnailPath("");
            final CommonUploadFragment fragment = this.host;
            final String thumbnailPath = CutState.thumbnailPath;
            final HorizontalScrollView hsView = fragment.getCommonBinding().hsView;
            t.d_2.g(hsView, "commonBinding.hsView");
            fragment.setBackgroundImage(thumbnailPath, hsView);
        }
        return l8.i_2.a;
    }
}
