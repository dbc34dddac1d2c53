/*
 * Predicate whose behavior is chosen by kind. Kind 0 treats elements as matrix devices and accepts
 * those not checked. Any other kind treats them as files and accepts paths ending in ".jpg". An
 * element of the wrong type throws ClassCastException.
 */
package app.matrix.add;

import app.photo.PhotoViewerFragment;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

import java.io.File;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public static final FilterPredicate offlineFilter = new FilterPredicate(0);
    public static final FilterPredicate jpegFilter = new FilterPredicate(1);
    /**
     * Fixed at construction; the two shared instances use 0 and 1.
     */
    public final int kind;

    public FilterPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        if (i == 0) {
            MatrixDeviceModel device = (MatrixDeviceModel) obj;
            int i2 = MatrixAddActivity.zero;
            return !device.getChecked();
        } else {
            File file = (File) obj;
            int page = PhotoViewerFragment.INITIAL_PAGE;
            // The match is case-sensitive, so "photo.JPG" and "photo.jpeg" are rejected.
            return file.getAbsolutePath().endsWith(".jpg");
        }
    }
}
