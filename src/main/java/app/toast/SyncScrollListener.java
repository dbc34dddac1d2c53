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
        // 0 is ACTION_DOWN and 2 is ACTION_MOVE. The anchors are set only on down, so every move
        // is measured from the touch-down point.
        switch (event.getActionMasked()) {
            case 0:
                x1.element = event.getX();
                y1.element = event.getY();
                break;
            case 2:
                float x2 = event.getX();
                float y2 = event.getY();
                // Scrolls opposite to the finger's direction, by the drag distance, offset by the
                // view's own position.
                hscroll.smoothScrollBy(Float.compare(x2, x1.element) > 0 ? (int) hscroll.getX() - (int) Math.abs(x2 - x1.element) : (int) hscroll.getX() + (int) Math.abs(x2 - x1.element), (int) hscroll.getY());
                try {
                    Thread.sleep(30L);
                } catch (InterruptedException e) {
                    throw SyncScrollListener.<RuntimeException>sneakyThrow(e);
                }
                // Runs 30 ms after the horizontal scroll and uses a 10 ms smooth scroll.
                rc.smoothScrollBy((int) rc.getX(), (int) (Float.compare(y2, y1.element) > 0 ? rc.getY() - (int) Math.abs(y2 - y1.element) : rc.getY() + (int) Math.abs(y2 - y1.element)), null, 10);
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
