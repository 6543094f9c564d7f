/*
 * Sends a form-encoded POST on a new thread and hands the response body to a callback on the main
 * thread. sendPostMethod builds the body from params, writes it, reads the whole response into
 * memory and posts the result through a Handler bound to the main Looper, so getResult may touch
 * views. Any exception is printed and turns into a null result. That includes a bad URL, a null
 * key or value, and an HTTP error status that makes getInputStream throw.
 */
package com.dalletec.rain.dalletec.HttpUtils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpClientUtils {

    public interface MCallBack {
        void getResult(String result);
    }

    /**
     * POSTs params form-encoded in encode on a background thread. callBack gets the answer's body,
     * read in encode, on the main thread, or null when the request fails.
     */
    public static void sendPostMethod(final String url, final Map<String, String> params, final String encode, final MCallBack callBack) {
        // Bound to the main Looper rather than to the calling thread's Looper, so the method can
        // be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {

            @Override
            public void run() {
                String result = null;
                try {
                    StringBuilder body = new StringBuilder();
                    // Pairs are joined in the map's iteration order; an empty map still sends a
                    // POST with an empty body. Example: {a: "x y", b: "1"} in UTF-8 gives
                    // "a=x+y&b=1", since URLEncoder turns spaces into '+'.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (body.length() > 0) body.append('&');
                        body.append(URLEncoder.encode(entry.getKey(), encode)).append('=')
                                .append(URLEncoder.encode(entry.getValue(), encode));
                    }
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    // The charset named here matches the one used to turn the body into bytes
                    // below, so the server decodes what was encoded.
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
                    OutputStream os = con.getOutputStream();
                    os.write(body.toString().getBytes(encode));
                    os.close();
                    InputStream is = con.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] bs = new byte[1024];
                    int len;
                    while ((len = is.read(bs)) != -1) {
                        bos.write(bs, 0, len);
                    }
                    is.close();
                    // The bytes are decoded only once all of them are read, so a multi-byte
                    // character split across two 1024-byte reads is not corrupted.
                    result = bos.toString(encode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final String answer = result;
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Called on failure as well, with null, so every callback must handle a
                        // null result.
                        callBack.getResult(answer);
                    }
                });
            }
        }).start();
    }
}
