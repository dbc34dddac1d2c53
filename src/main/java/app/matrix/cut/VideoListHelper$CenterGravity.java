package app.matrix.cut;

import android.view.Gravity;

import com.afollestad.materialdialogs.message.DialogMessageSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * This single shared instance centers the confirm dialog's message text. It holds no state.
 */
public final class VideoListHelper$CenterGravity extends Lambda<Unit> implements Function1<DialogMessageSettings, Unit> {
    public static final VideoListHelper$CenterGravity INSTANCE = new VideoListHelper$CenterGravity();

    @Override
    public Unit invoke(DialogMessageSettings message) {
        message.getMessageTextView().setGravity(Gravity.CENTER);
        return Unit.INSTANCE;
    }

    public VideoListHelper$CenterGravity() {
        // The arity is 1: it takes the DialogMessageSettings.
        super(1);
    }
}
