/*
 * Two-argument callback that takes a video path and name, publishes both to CutState, and then
 * either reports that the video could not be read or sets up the cut range on the fragment. Before
 * branching it clears the thumbnail path and reloads the tab background from that cleared value,
 * so the background is reloaded from an empty path in both outcomes. Both arguments arrive as
 * Object and are cast to String, so any other type fails with ClassCastException.
 */
package app.cut;

import android.text.TextUtils;
import android.widget.HorizontalScrollView;


import com.prinefen.middle.R;

import app.databinding.SettingsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentActivity;
import toast.ToastBuilder;
import toast.ToastConfig;

public final class CutNameAction extends Lambda<Object> implements Function2<Object, Object, Object> {

    public final MatrixCutFragment f;

    public CutNameAction(MatrixCutFragment fragment) {
        super(2);
        this.f = fragment;
    }

    @Override
    public Object invoke(Object path, Object name) {
        String tag = f.tag;

        // A null path or name throws here, before any shared state changes.
        Intrinsics.checkNotNullParameter((String) path, "path");
        Intrinsics.checkNotNullParameter((String) name, "name");


        final CutState _state =
          CutState.INSTANCE;
        CutState.pathLive.postValue((String) path);
        CutState.nameLive.postValue((String) name);

        // setValue, unlike the postValue calls above, updates at once, so the read below sees the
        // empty string; LiveData also requires it to run on the main thread.
        CutState.thumbnailPathLive.setValue("");

        MatrixCutFragment ctx = f;
        String tabResId = CutState.thumbnailPathLive.getValue();
        SettingsBinding settingsbinding = f.binding;
        HorizontalScrollView tabScroll;
        if (settingsbinding != null) {
            tabScroll = settingsbinding.tabScroll;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(tabScroll, "mBinding.hsView");
        ctx.loadBackground(tabResId, tabScroll);

        // Null is already rejected above, so this branch means an empty path: the error toast is
        // shown and matrix setup is skipped.
        if (TextUtils.isEmpty((String) path)) {
            String _fail1 =
              f.getResources().getString(
                R.string.cut_get_video_fail
              );
            Intrinsics.checkNotNullExpressionValue(_fail1, "resources.getString(R.string.cut_get_video_fail)");
            FragmentActivity anon = f.getActivity();
            Intrinsics.checkNotNull(anon);
            ToastBuilder tb = new ToastBuilder(anon);
            ToastConfig config = ToastConfig.getInstance();
            config.animationDuration = 1000;
            config.displayDuration = 2000;

            tb.show(
              R.drawable.ic_prompt_error,
              103,
              _fail1,
              false
            );
        } else {
            MatrixCutFragment cutPanelHelp2 =
              f;
            // Missing range values fall back to 0, so with nothing stored the matrix is set up
            // with start 0 and end 0.
            Integer _h1 =
              CutState.progressLive.getValue();
            int _progress =
              _h1 != null ?
                _h1 :
                0;

            Integer _h2 =
              CutState.endLive.getValue();
            int _end =
              _h2 != null ?
                _h2 :
                0;

            cutPanelHelp2.setupMatrix(_progress,_end);
        }

        return Unit.INSTANCE;
    }

}
