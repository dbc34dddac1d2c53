package app.matrix.cut;

import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;

/**
 * Three shared instances cover tab indexes 0 to 2. Only the log callback is shown: it
 * reads CutState and changes no state.
 */
public final class TabMode implements LogCallback {
    public static final TabMode FIRST_TAB = new TabMode(0);
    public static final TabMode SECOND_TAB = new TabMode(1);
    public static final TabMode THIRD_TAB = new TabMode(2);

    public final int tabIndex;

    public TabMode(final int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public void apply(final Log item) {
        final CutState companion = CutState.INSTANCE;
    }
}
