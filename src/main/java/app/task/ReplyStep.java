package app.task;

import java.nio.charset.Charset;

import v4.RequestContext;
import v4.RequestParams;

import app.callback.ActionHandler;
import app.callback.ErrorCallback;

import http.headers.MultiValueMap;

public class ReplyStep implements TaskStep<MultiValueMap> {

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void run(RequestContext ctx, ErrorCallback callback) {
        // Shared by the handler and the error callback below, which encodes it once the request
        // finishes.
        RequestParams params = new RequestParams();
        ctx.addHandler(new ActionHandler() {
            @Override
            public void handle(RequestContext ctx, RequestParams requestParams) {
                requestParams.merge(params, requestParams.values);
            }
        });
        ctx.addErrorCallback(new ErrorCallback() {
            @Override
            public void onError(Exception error) {
                // An upstream error is passed on unchanged, and encoding and parsing are skipped.
                if (error != null) {
                    callback.onError(error);
                    return;
                }

                // Any exception from encoding or parsing goes to the callback instead of
                // propagating.
                try {
                    Charset charset = null;
                    String params_data = params.encode(charset);
                    // The parsed map is not kept; this call matters only in whether it throws.
                    MultiValueMap.parse(params_data, "&", false, MultiValueMap.urlDecoder);

                    // Success is reported as onError with a null error.
                    callback.onError(null);
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        });
    }
}
