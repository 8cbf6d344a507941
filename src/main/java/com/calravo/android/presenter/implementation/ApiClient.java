package com.calravo.android.presenter.implementation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calravo.android.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Asks the portal server that the server_url setting names. Each request runs off the main
 * thread; its JSON answer, or null when the request fails, reaches the callback on the main
 * thread.
 */
public final class ApiClient {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private ApiClient() {
    }

    /** Sends body as JSON with a POST, or a GET when body is null. */
    public static <T> void request(Context context, String path, Object body, Class<T> type, Consumer<T> callback) {
        String url = context.getString(R.string.server_url) + path;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T result = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        result = new Gson().fromJson(in, type);
                    }
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
            T answer = result;
            mainHandler.post(() -> callback.accept(answer));
        });
    }
}
