package app.matrix.ui;

/**
 * Told when a row of the matrix list is checked or unchecked.
 */
public interface MatrixSelectionListener {
    void onSelectionChanged();
}
