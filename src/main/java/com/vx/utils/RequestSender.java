/*
 * Encodes name-value pairs as a URL-encoded form, POSTs it over HttpURLConnection and reads the
 * whole answer back as UTF-8 text. BalanceHolder's requests all pass through here, and a
 * connection failure or an HTTP error status reaches the caller as an IOException.
 */
package com.vx.utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends form parameters to the account server and returns the answer's body.
 */
public class RequestSender {

    /**
     * method 2 is a POST, the only kind the app sends. Throws when the server can't be reached or
     * refuses the request.
     */
    public String sendRequest(String url, int method, List<NameValuePair> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair param : params) {
            // '&' goes before every pair but the first. For example, (brand, 1001) and (pin, "4
            // 3") give brand=1001&pin=4+3, because URLEncoder turns a space into '+'. A null value
            // is sent as an empty one.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each, so a silent server fails with a timeout IOException instead of
            // blocking the calling thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP error statuses, which is how a refused request
            // becomes an IOException.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs both on return and on any exception after the connection was opened.
            connection.disconnect();
        }
    }
}
