/*
 * Receives the UploadTask of a clicked row in MatrixUploadAdapter.
 */
package app.playlist;

import app.upload.UploadTask;

public interface ItemClickListener {
    void onItemClick(UploadTask uploadTask);
}
