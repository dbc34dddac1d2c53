/*
 * Filters values by one of two rules chosen by $type. SELECTED_ONLY expects MatrixModel values and
 * VIDEO_FILE expects File values.
 */
package app.matrix.ui;

import com.prinefen.middle.model.MatrixModel;

import java.io.File;
import java.util.function.Predicate;

public final class MatrixPredicate implements Predicate {
    public static final MatrixPredicate SELECTED_ONLY = new MatrixPredicate(0);
    public static final MatrixPredicate VIDEO_FILE = new MatrixPredicate(1);

    public final int $type;

    public MatrixPredicate(int $type) {
        this.$type = $type;
    }

    // Type 0 keeps checked matrices, any other type keeps .mp4 files.
    @Override
    public final boolean test(Object value) {
        switch ($type) {
            case 0:
                return ((MatrixModel)value).checked;
            default:
                // The suffix test is case-sensitive, so a path ending in .MP4 gives false. A value
                // of the wrong class throws ClassCastException.
                return ((File)value).getAbsolutePath().endsWith(".mp4");
        }
    }
}
