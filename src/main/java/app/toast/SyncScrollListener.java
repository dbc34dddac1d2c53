package app.toast;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Ref;

public final class SyncScrollListener implements View.OnTouchListener {
    public final Ref.FloatRef xAnchor;
    public final HorizontalScrollView horizontalScroll;
    public final Ref.FloatRef yAnchor;
    public final RecyclerView recyclerView;

    public SyncScrollListener(Ref.FloatRef ref1, HorizontalScrollView scrollView, Ref.FloatRef ref2, RecyclerView rc) {
        xAnchor = ref1;
        horizontalScroll = scrollView;
        yAnchor = ref2;
        recyclerView = rc;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Ref.FloatRef x1 = xAnchor;
        HorizontalScrollView hscroll = horizontalScroll;
        Ref.FloatRef y1 = yAnchor;
        RecyclerView rc = recyclerView;
        // 0 is ACTION_DOWN and 2 is ACTION_MOVE. The anchors are set on down and moved along on
        // each move, so every move is measured from the previous event.
        switch (event.getActionMasked()) {
            case 0:
                x1.element = event.getX();
                y1.element = event.getY();
                break;
            case 2:
                float x2 = event.getX();
                float y2 = event.getY();
                // Scrolls opposite to the finger's direction, by the distance moved since the
                // previous event.
                hscroll.smoothScrollBy((int) (x1.element - x2), 0);
                final int dy = (int) (y1.element - y2);
                x1.element = x2;
                y1.element = y2;
                // Runs 30 ms after the horizontal scroll and uses a 10 ms smooth scroll.
                rc.postDelayed(() -> rc.smoothScrollBy(0, dy, null, 10), 30L);
                break;
        }
        // Consumes every event, so the views never receive these touches themselves.
        return true;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
