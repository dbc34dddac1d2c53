package app.http;

import core.factory.HttpRequest;
import core.factory.HttpResponse;

import okio.Sink;
import okio.Source;

import connection.Connection;

/**
 * This writes one request and reads its response over the connection returned by getConnection.
 */
public interface HttpCodec {
    Connection getConnection();
    Source openResponseBodySource(HttpResponse response);
    Sink createRequestBody(HttpRequest request, long contentLength);
    void writeRequestHeaders(HttpRequest request);
    HttpResponse.Builder readResponseHeaders(boolean expectContinue);
    long reportedContentLength(HttpResponse response);
    void finishRequest();
    void flushRequest();
    void cancel();
}
