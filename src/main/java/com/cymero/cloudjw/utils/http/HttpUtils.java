/*
 * Shared networking for requests to the server: get, post and upload build a URL from the
 * server_url string resource plus a path, then hand the request to send. send queues the call on
 * one shared OkHttpClient, reads the body, checks the "code" field, and converts the result to the
 * requested class. It then posts onSuccess or onFail to the main thread through one shared
 * Handler, so callers can touch views directly.
 */
package com.cymero.cloudjw.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.app.BdApplication;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 所有Presenter共用的网络请求：请求服务器、fastjson解析，结果回到主线程。
 * 服务器返回 {"code":0,"msg":"...","data":...}，code不为0时走onFail。
 */
public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CallBack<T> {
        void onSuccess(T result);

        void onFail(String msg);
    }

    public static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Arguments are read in key/value pairs, and a null value becomes "". A trailing key with
        // no value is dropped, so params("id", "5", "x") gives {id=5}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    private static String url(String path) {
        // The path is appended to the resource value exactly as given, with no separator added.
        return BdApplication.getAppContext().getString(R.string.server_url) + path;
    }

    public static <T> void get(String path, Map<String, String> params, Class<T> cls, CallBack<T> cb) {
        // The resource value plus the path must form a valid http or https URL for HttpUrl.parse
        // to return a builder.
        HttpUrl.Builder builder = HttpUrl.parse(url(path)).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The builder percent-encodes each key and value into the query string.
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(builder.build()).build(), cls, cb);
    }

    public static <T> void post(String path, Map<String, String> params, Class<T> cls, CallBack<T> cb) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Parameters are sent as an application/x-www-form-urlencoded body.
            body.add(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(url(path)).post(body.build()).build(), cls, cb);
    }

    public static <T> void upload(String path, Map<String, String> params, String fileField, File file, Class<T> cls, CallBack<T> cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        // The file goes in last as a generic binary part under fileField, named after the file.
        body.addFormDataPart(fileField, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        send(new Request.Builder().url(url(path)).post(body.build()).build(), cls, cb);
    }

    private static <T> void send(Request request, Class<T> cls, CallBack<T> cb) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // I/O failures such as no connection or a timeout all become the same "网络异常"
                // message.
                mainHandler.post(() -> cb.onFail("网络异常"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject json = JSON.parseObject(body);
                    // getIntValue returns 0 for a missing "code", so a body without that field
                    // counts as success.
                    if (json.getIntValue("code") != 0) {
                        mainHandler.post(() -> cb.onFail(json.getString("msg")));
                        return;
                    }
                    // For String the raw body is returned unchanged. Any other class is parsed
                    // from the whole body, not only from "data".
                    T result = cls == String.class ? cls.cast(body) : JSON.parseObject(body, cls);
                    mainHandler.post(() -> cb.onSuccess(result));
                } catch (RuntimeException e) {
                    // A runtime exception here, for example a body that is not JSON or an empty
                    // body that leaves json null, becomes the "数据异常" failure.
                    mainHandler.post(() -> cb.onFail("数据异常"));
                }
            }
        });
    }
}
