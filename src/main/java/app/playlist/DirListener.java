/*
 * Callbacks that DirAdapter rows report to: list replacement, long click, and an action on a row
 * together with its holder.
 */
package app.playlist;

import app.upload.MatrixVideoModel;

import java.util.List;

public interface DirListener {
    void onItemsReplaced(List<MatrixVideoModel> items);
    void onItemLongClick(MatrixVideoModel entity);
    void onItemAction(MatrixVideoModel entity, DirAdapter.DirHolder holder);
}
