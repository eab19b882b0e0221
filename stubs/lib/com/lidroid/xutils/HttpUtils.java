// Stand-in for xUtils 2.x HttpUtils, written for this project (the library is not served here).
// Real HTTP with HttpURLConnection on a background thread; every callback runs on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Returns nothing here, whereas xUtils returns an HttpHandler the caller can use to cancel, so
     * a started request cannot be stopped.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url,
                         final RequestParams params, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method.name());
                if (params != null) {
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(params.getBody());
                    }
                }
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    String msg = code + " " + conn.getResponseMessage();
                    main.post(() -> callBack.onFailure(new HttpException(msg), msg));
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    in.transferTo(body);
                }
                final ResponseInfo<T> info = new ResponseInfo<T>((T) body.toString("UTF-8"));
                main.post(() -> callBack.onSuccess(info));
            } catch (final Exception e) {
                main.post(() -> callBack.onFailure(new HttpException(e.toString()), e.toString()));
            }
        }).start();
    }
}
