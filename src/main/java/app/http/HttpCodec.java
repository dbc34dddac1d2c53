/*
 * Declares the steps a codec offers for one HTTP exchange over an OkHttp connection: writing
 * request headers and body, flushing and finishing the request, reading response headers, length
 * and body, and cancelling.
 */
package app.http;

import okhttp3.Request;
import okhttp3.Response;

import okio.Sink;
import okio.Source;

import okhttp3.internal.connection.RealConnection;

public interface HttpCodec {
    RealConnection getConnection();
    Source openResponseBodySource(Response response);
    Sink createRequestBody(Request request, long contentLength);
    void writeRequestHeaders(Request request);
    Response.Builder readResponseHeaders(boolean expectContinue);
    long reportedContentLength(Response response);
    void finishRequest();
    void flushRequest();
    void cancel();
}
