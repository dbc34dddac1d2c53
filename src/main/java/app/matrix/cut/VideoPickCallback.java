/*
 * Callback taking a picked video's path and name. An empty path shows an error toast with the
 * cut_get_video_fail text on the host activity; otherwise CutState receives the file name and
 * path, the thumbnail path is cleared, and the scroll view background is set again from that empty
 * path. The name argument is only null-checked and never used further.
 */
package app.matrix.cut;

import android.text.TextUtils;
import android.widget.HorizontalScrollView;

import toast.ToastBuilder;
import toast.ToastConfig;
import app.toast.AppUtils;

public final class VideoPickCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<Object, Object, kotlin.Unit> {
    public final MatrixCuttingFragment host;

    public VideoPickCallback(final MatrixCuttingFragment host) {
        super(2);
        this.host = host;
    }

    @Override
    public kotlin.Unit invoke(final Object o, final Object o_2) {
        // Both arguments are cast to String first, so a non-String argument fails with
        // ClassCastException before the null checks.
        final String path = (String) o;
        final String name = (String) o_2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        // TextUtils.isEmpty is true for "", so an empty path takes the error branch.
        if (TextUtils.isEmpty(path)) {
            final String trackError = this.host.getResources().getString(com.prinefen.middle.R.string.cut_get_video_fail);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trackError, "resources.getString(R.string.cut_get_video_fail)");
            final androidx.fragment.app.FragmentActivity activity = this.host.getActivity();
            // getActivity() is null once the fragment is detached, and checkNotNull then throws
            // instead of showing the toast.
            kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
            final ToastBuilder builder = new ToastBuilder(activity);
            final ToastConfig config = ToastConfig.getInstance();
            // animationDuration 1000 and displayDuration 2000 are written to the config from
            // getInstance before show is called.
            config.animationDuration = 1000;
            config.displayDuration = 2000L;
            builder.show(com.prinefen.middle.R.drawable.ic_prompt_error, 103, trackError, false);
        }
        else {
            final String logTag = this.host.logTag;
            final String fileName = AppUtils.extractFileName(path);
            final CutState state = CutState.INSTANCE;
            // setValue applies at once, unlike the postValue calls elsewhere, so this callback
            // must run on the main thread.
            CutState.videoName.setValue(fileName);
            CutState.videoPath.setValue(path);
            // The old thumbnail is cleared, so the background is set from an empty path until
            // onMatrixLoaded stores a new one.
            state.setThumbnailPath("");
            final CommonUploadFragment fragment = this.host;
            final String thumbnailPath = CutState.thumbnailPath;
            final HorizontalScrollView hsView = fragment.getCommonBinding().scrollView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hsView, "commonBinding.hsView");
            fragment.setBackgroundImage(thumbnailPath, hsView);
        }
        return kotlin.Unit.INSTANCE;
    }
}
