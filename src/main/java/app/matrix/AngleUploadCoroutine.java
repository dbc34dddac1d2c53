/*
 * Coroutine body that starts the calibration upload. It picks an image resolution for the matrix's
 * chip type and asks VideoEncoder to encode the fragment's image, passing an AngleUploadCallback
 * that tracks progress and sends the result to devices. create and invoke both build a fresh
 * instance bound to the same fragment. invoke then runs invokeSuspend directly; invokeSuspend
 * never suspends and returns Unit.
 */
package app.matrix;

import android.content.Context;

import app.di.component.AppConfig;
import app.di.component.ChipInfo;
import app.ffmpeg.VideoEncoder;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleCalibrationFragment;

import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleCalibrationFragment$upload$1",
        f = "AngleCalibrationFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class AngleUploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The fragment is read for its context, matrix model, image name and path, and is passed on to
    // the upload callback.
    public final AngleCalibrationFragment fragment;

    public AngleUploadCoroutine(AngleCalibrationFragment fragment, Continuation<? super AngleUploadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) (new AngleUploadCoroutine(this.fragment, (Continuation) continuation));
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        AngleUploadCoroutine coroutine = new AngleUploadCoroutine(this.fragment, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AngleCalibrationFragment calibrationFragment = this.fragment;
        // A fragment with no context makes checkNotNull throw NullPointerException before anything
        // is encoded.
        Context context = calibrationFragment.getContext();
        Intrinsics.checkNotNull(context);
        VideoEncoder encoder = new VideoEncoder(context);
        MatrixModel matrixModel = calibrationFragment.matrixModel;
        String type;
        String chipType;
        if (matrixModel != null && (type = matrixModel.type) != null) {
            // Locale.ROOT keeps upper-casing independent of the device language, so "mini" gives
            // "MINI" even under a Turkish locale.
            chipType = type.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(chipType, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        } else {
            chipType = null;
        }

        ChipInfo chipInfo = AppConfig.modelTypeByName.get(chipType);
        // A type that has no entry in modelTypeByName falls back to a resolution of 512.
        int imageSize = chipInfo != null ? chipInfo.resolution : 512;

        String imageName = calibrationFragment.imageName;
        String imagePath = calibrationFragment.imagePath;
        // If the image path was never set, the upload stops here with
        // UninitializedPropertyAccessException and no encoder work starts.
        if (imagePath == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgpath");
            throw null;
        }

        encoder.encodeVideo(100, imageSize, imageName, imagePath, new AngleUploadCallback(calibrationFragment));
        return Unit.INSTANCE;
    }
}
