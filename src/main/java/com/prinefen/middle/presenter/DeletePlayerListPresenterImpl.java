/*
 * Removes every checked entry from the static players list held by GetPlayerListPresenterImpl,
 * then tells the view it succeeded; nothing here calls onDeleteFailed.
 */
package com.prinefen.middle.presenter;

public class DeletePlayerListPresenterImpl {

    private PresenterView mPresenterView;

    public DeletePlayerListPresenterImpl(PresenterView view) {
        mPresenterView = view;
    }

    public void deletePlayerList() {
        for(int i = 0 ; i < GetPlayerListPresenterImpl.players.size() ; i++) {
            if(GetPlayerListPresenterImpl.players.get(i).isChecked()) {
                GetPlayerListPresenterImpl.players.remove(i);
                // Stepping back re-tests index i, which now holds the next element: with checked
                // items at 2 and 3, both are removed.
                i--;
            }
        }
        mPresenterView.onDeleteSuccess();

    }
    public interface PresenterView {
        void onDeleteSuccess();
        void onDeleteFailed();
    }
}
