/*
 * Builds a form body of eleven name=value pairs in a fixed order and posts it to the configured
 * address from a newly started thread, so the caller returns before any network work. Failures are
 * only printed; nothing is retried or reported back to the caller.
 */
package com.fenvevo.diagnostictest;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends the stored outcomes to the results server named by R.string.server_url, in one form POST
 * on a background thread. setContext must be called first.
 */
public class connect {
    Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void SendData(String wifi, String bluetooth, String touch, String pixel, String location, String sensor,
                         String cam, String speaker, String mic, String vibrate, String seriNumber) {
        // The two arrays pair up by index, so a new field needs an entry in both at the same
        // position.
        String[] names = {"wifi", "bluetooth", "touch", "pixel", "location", "sensor", "cam", "speaker", "mic", "vibrate", "seriNumber"};
        String[] values = {wifi, bluetooth, touch, pixel, location, sensor, cam, speaker, mic, vibrate, seriNumber};
        // Read on the calling thread before the worker starts, so a context that was never set
        // fails here and not inside the thread.
        String address = context.getString(R.string.server_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    // Pairs are joined with "&" and the first has none. For example, wifi
                    // "Basarili" and bluetooth null give "wifi=Basarili&bluetooth=&touch=…".
                    // URLEncoder turns a space into "+" and non-ASCII letters into %XX UTF-8
                    // bytes.
                    for (int i = 0; i < names.length; i++) {
                        // A test that has not run is sent as an empty value.
                        body.append(i == 0 ? "" : "&").append(names[i]).append('=')
                                .append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // Reading the response code waits for the server's answer; any status,
                    // including an error status, is only printed.
                    System.out.println("Sonuçlar Gönderildi: " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    System.out.println("Sonuçlar Gönderilemedi: " + e);
                }
            }
        }).start();
    }
}
