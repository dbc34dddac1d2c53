package app.ui.listener;

import adapters.SpinnerSelectionHandler;

public final class ForwardingListener implements SpinnerSelectionHandler {
    public interface ActionHost {

    };

    /**
     * This field is final, so the host cannot change for the listener's lifetime.
     */
    public final ActionHost host;

    public ForwardingListener(ActionHost host, int filter) {
        this.host = host;
    }

}
