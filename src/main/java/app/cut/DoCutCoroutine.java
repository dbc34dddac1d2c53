/*
 * Coroutine body that starts one video cut. It packs the path and time range into a MatrixModel,
 * reads the audio, video and quality choices from CutState into a CutOption, and hands both to the
 * fragment's VideoCutter with the fragment's item list and a new CutCallback that reports
 * progress. Any exception thrown while building or starting the cut is caught, wrapped as a failed
 * Result and only logged, so this coroutine completes normally either way. create copies the
 * captured arguments into a fresh instance and stores the scope; invoke then runs it in one step.
 */
package app.cut;

import android.util.Log;

import com.prinefen.middle.model.MatrixModel;

import java.util.ArrayList;

import app.matrix.cut.CutOption;
import app.matrix.cut.VideoCutter;
import app.upload.UploadTask;


import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.MatrixCutFragment$doCut$1", f = "MatrixCutFragment.kt", l = {}, m = "invokeSuspend")
public final class DoCutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the coroutine scope that invoke receives; invokeSuspend casts it back to
    // CoroutineScope.
    public Object scope;
    public final String path;
    public final Integer startTime;
    public final Integer endTime;
    public final MatrixCutFragment fragment;
    public final String name;
    public final String outputDir;

    public DoCutCoroutine(String path,
                   Integer startTime,
                   Integer endTime,
                   MatrixCutFragment fragment,
                   String name,
                   String outputDir,
                   Continuation<? super DoCutCoroutine> completion) {
        super(2, (Continuation) completion);
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.fragment = fragment;
        this.name = name;
        this.outputDir = outputDir;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        DoCutCoroutine s = new DoCutCoroutine(path, startTime, endTime, fragment, name, outputDir,
          (Continuation) completion);
        s.scope = value;
        return (Continuation<Unit>) (Continuation) s;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((DoCutCoroutine) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        CoroutineScope ctx = (CoroutineScope) scope;
        String _path = path;
        Integer _startTime = startTime;
        Integer _endTime = endTime;
        MatrixCutFragment _f = fragment;
        String _name = name;
        String _outputDir = outputDir;

        Object result;
        try {
            // Unboxing happens inside the try, so a null start or end becomes a
            // NullPointerException that is logged below instead of escaping.
            int capturedStart = _startTime;
            int capturedEnd = _endTime;
            // Only the path and range vary; every other model field is fixed, including 480 as the
            // last argument.
            MatrixModel _model = new MatrixModel("", _path, capturedStart, capturedEnd, new ArrayList(), false, 0, 0, 0, 480);

            boolean _audio = Intrinsics.areEqual(CutState.audioEnabledLive.getValue(), true);
            boolean _video = Intrinsics.areEqual(CutState.videoEnabledLive.getValue(), true);

            // A null quality falls back to 0; otherwise the stored value is used, 20 unless
            // changed.
            int _frameRate;
            Integer _h1 = CutState.qualityLive.getValue();
            if (_h1 != null) {
                _frameRate = _h1.intValue();
            } else {
                _frameRate = 0;
            }

            CutOption _option = new CutOption(true, _audio, _video, _frameRate, 0, 0, 48);

            VideoCutter _cutVideo;
            CutCallback _callback;
            _cutVideo = _f.cutPanelHelper;
            // cutPanelHelper must be assigned before a cut; if it is not, the
            // uninitialized-property exception thrown below is also caught and logged.
            if (_cutVideo != null) {
                ArrayList<UploadTask> _list = _f.matrixItems;
                _callback = new CutCallback(_f);

                // A null name or output directory throws here and is logged the same way, so cut
                // is never called with either.
                Intrinsics.checkNotNull(_name);
                Intrinsics.checkNotNull(_outputDir);
                _cutVideo.cut(_list, _name, _model, _outputDir, _option, _callback);

                result = Unit.INSTANCE;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cutVideo");
                throw null;
            }
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }

        MatrixCutFragment _f2 = fragment;
        // On success result holds Unit, which yields no exception; only the failure wrapper
        // carries one to log.
        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            String tag = _f2.tag;
            Log.e(tag, "Video cut could not be started", failure);
        }

        return Unit.INSTANCE;
    }

}
