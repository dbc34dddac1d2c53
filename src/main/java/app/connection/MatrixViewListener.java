/*
 * Callbacks for loading a matrix view: load start and end, matrix loaded, device bound to an
 * upload task, page and slot changes, and refresh.
 */
package app.connection;

import app.upload.UploadTask;
import com.prinefen.middle.model.MatrixModel;

public interface MatrixViewListener {
    void onLoadStart();

    void onDeviceBound(UploadTask task, String s, String p1);

    void onLoadEnd();

    void onMatrixLoaded(MatrixModel model, String s);

    void onPageChanged(int data);

    void onSlotChanged(int p1,UploadTask p2);

    void onRefresh();
}
