/*
 * Injection entry point that fills the injected members of a MatrixAddActivity.
 */
package app.matrix.add;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

public interface MatrixAddComponent {
    void inject(MatrixAddActivity activity);
}
