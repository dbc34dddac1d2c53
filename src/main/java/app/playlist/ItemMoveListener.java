/*
 * Notified when a list item is dragged from one position to another.
 */
package app.playlist;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
