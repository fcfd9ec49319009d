/*
 * Streams a multipart/form-data POST straight into the connection. The constructor opens the
 * connection through HttpClient.route, addParam and addFile append parts in call order, and send
 * writes the closing boundary and reads the reply; nothing can be added after send, as the stream
 * is then closed.
 */
package app.profile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import app.ads.listeners.HttpClient;

/**
 * A multipart/form-data POST: text fields and files are written as they are added, and send()
 * finishes the body and returns the reply text.
 */
public class MultipartRequest {
    /**
     * The boundary must appear both in the header and before each part; the timestamp suffix
     * varies it between requests.
     */
    public final String boundary = "----HindiCalendar" + System.currentTimeMillis();
    public final String charset;
    public final HttpURLConnection connection;
    public final OutputStream output;

    public MultipartRequest(String url, String charset) throws IOException {
        this.charset = charset;
        connection = (HttpURLConnection) new URL(HttpClient.route(url)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        output = connection.getOutputStream();
    }

    public void addParam(String name, String value) throws IOException {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n"
                + "Content-Type: text/plain; charset=" + charset + "\r\n\r\n" + value + "\r\n");
    }

    /**
     * The part headers are written first, then the raw file bytes, then a CRLF ending the part;
     * the file is closed even if copying fails.
     */
    public void addFile(String name, File file) throws IOException {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: " + URLConnection.guessContentTypeFromName(file.getName()) + "\r\n\r\n");
        FileInputStream in = new FileInputStream(file);
        try {
            copy(in, output);
        } finally {
            in.close();
        }
        write("\r\n");
    }

    public String send() throws IOException {
        // The final boundary ends with two dashes to mark the end of the body, and the output is
        // closed before the reply is read.
        write("--" + boundary + "--\r\n");
        output.close();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = connection.getInputStream();
        try {
            copy(in, body);
        } finally {
            in.close();
            connection.disconnect();
        }
        return body.toString(charset);
    }

    public void write(String text) throws IOException {
        output.write(text.getBytes(charset));
    }

    /**
     * Copies until read returns -1, reusing one 4 KB buffer; neither stream is closed here.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}
