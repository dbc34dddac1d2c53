/*
 * Builds a follow-up OkHttp Request from a Route and a Response, and its DEFAULT always returns
 * null.
 */
package core.factory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface HandlerFactory {
    HandlerFactory DEFAULT = (exchange, httpResponse) -> null;

    /**
     * 创建请求对象
     */
    Request create(Route exchange, Response httpResponse);
}
