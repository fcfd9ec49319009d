package app.ads.listeners;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs to the app's servers and returns the reply body, or null when the request fails.
 * Setting the system property "app.server" (e.g. http://127.0.0.1:8080) sends every request to
 * that server instead, keeping the URL's path and query.
 */
public class HttpClient {

    /** The URL with its scheme and host replaced by the "app.server" property, when set. */
    public static String route(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) return url;
        try {
            return server + new URL(url).getFile();
        } catch (Exception e) {
            return url;
        }
    }

    /** Form POST of the parameters in every map of the list. */
    public String post(String url, ArrayList<HashMap<String, String>> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (HashMap<String, String> map : params) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            return send(url, "application/x-www-form-urlencoded", body.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /** JSON POST of the object. */
    public String post(String url, JSONObject body) {
        return send(url, "application/json", "" + body);
    }

    private String send(String url, String contentType, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(route(url)).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
            in.close();
            connection.disconnect();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
