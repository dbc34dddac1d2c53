package app.cut;

import android.text.TextUtils;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.s_2;

import com.prinefen.middle.R;

import app.databinding.SettingsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument callback taking a video path and name. It stores both, then either shows a
 * read-failure prompt or sets up the cut range.
 */
public final class CutNameAction extends Lambda implements Function2 {

    public final Tab1CutFragment f;

    public CutNameAction(Tab1CutFragment fragment) {
        super(2);
        this.f = fragment;
    }

    @Override
    public Object invoke(Object path, Object name) {
        String tag = f.tag;

        Intrinsics.h((String) path, "path");
        Intrinsics.h((String) name, "name");


        final CutState _state =
          CutState.INSTANCE;
        CutState.pathLive.k((String) path);
        CutState.nameLive.k((String) name);

        // Resets the thumbnail before reloading the background, so a previous video's thumbnail is
        // not reused.
        CutState.thumbnailPathLive.k("");

        Tab1CutFragment ctx = f;
        String tabResId = CutState.thumbnailPathLive.getValue();
        SettingsBinding settingsbinding = f.mBinding;
        HorizontalScrollView tabScroll;
        if (settingsbinding != null) {
            tabScroll = settingsbinding.hsView;
        } else {
            // throw null ends this branch either way, so tabScroll is always assigned past this
            // point.
            Intrinsics.n("mBinding");
            throw null;
        }
        Intrinsics.g(tabScroll, "mBinding.hsView");
        ctx.loadBackground(tabResId, tabScroll);

        // TextUtils.isEmpty covers both null and empty, and either one shows the error prompt
        // instead of the cut setup.
        if (TextUtils.isEmpty((String) path)) {
            String _fail1 =
              f.getResources().getString(
                R.string.cut_get_video_fail
              );
            Intrinsics.g(_fail1, "resources.getString(R.string.cut_get_video_fail)");
            s_2 anon = f.H();
            Intrinsics.checkNotNull(anon);
            m9.b_2 tb = new m9.b_2(anon);
            m9.a_2 config =
              m9.a_2.a();
            config.a = 1000;
            config.b = 2000;

            tb.d(
              R.drawable.ic_prompt_error,
              103,
              _fail1,
              false
            );
        } else {
            Tab1CutFragment cutPanelHelp2 =
              f;
            Integer _h1 =
              CutState.progressLive.getValue();
            // Null stored values fall back to 0, so setupMatrix always receives plain ints.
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
