package device.session;

import w7.k_2;

/**
 * Receives the fields of one response and the channel context it arrived on.
 */
public interface ResponseHandler {
    void onResponse(String[] fields, k_2 context);
}
