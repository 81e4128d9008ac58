/*
 * Sends HTTP requests through HttpURLConnection and wraps each answer as an HttpCore HttpResponse.
 * Every request method goes through open, which sets the timeouts and turns caching off, then
 * writes its own body and calls toResponse, which reads the status and attaches the body stream as
 * the entity. The entity's stream comes straight from the connection, so callers read it once, for
 * instance with readResponseBody.
 */
package com.sytadex.lib.http;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.util.EntityUtils;

/**
 * Plain HTTP requests on HttpURLConnection: GET, url-encoded form POST and multipart POST with file
 * parts. Each answer comes back as an HttpResponse whose entity is the response body.
 */
public class HttpRequester {

    /**
     * Milliseconds: 30 s to connect and 60 s of waiting on a read before a SocketTimeoutException.
     */
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;
    /**
     * Every part opens with -- and this string, and the body ends with it followed by --, matching
     * the boundary named in the Content-Type header.
     */
    private static final String BOUNDARY = "----DuiShiFormBoundary7MA4YWxkTrZu0gW";

    public static HttpRequester createDefault() {
        return new HttpRequester();
    }

    public HttpResponse doGet(String url) throws IOException, URISyntaxException {
        HttpURLConnection conn = open(url);
        // The request only goes out when toResponse asks for the response code.
        conn.setRequestMethod("GET");
        return toResponse(conn);
    }

    /** form may be null: the body is then empty. A null value is sent as the bare name. */
    public HttpResponse doPost(String url, List<NameValuePair> form) throws IOException,
            URISyntaxException {
        StringBuilder body = new StringBuilder();
        if (form != null) {
            for (NameValuePair pair : form) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Names and values are encoded as UTF-8 form text, so the pairs (a b, x&y) and (c,
                // null) give a+b=x%26y&c.
                body.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                if (pair.getValue() != null) {
                    body.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        }
        // The body is built before the connection opens so that its exact length can go to
        // setFixedLengthStreamingMode, which sends it without buffering.
        byte[] bytes = body.toString().getBytes("UTF-8");
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        conn.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return toResponse(conn);
    }

    /**
     * multipart/form-data: params are text fields, files map a field name to a local file path.
     * Either map may be null; a text field whose value is null is left out.
     */
    public HttpResponse postMultipart(String url, Map params, Map files) throws IOException,
            URISyntaxException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Chunked mode, with 0 picking the default chunk size, because a fixed length would need
        // every file's size in advance; the body streams out as it is written.
        conn.setChunkedStreamingMode(0);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = conn.getOutputStream();
        try {
            if (params != null) {
                for (Object o : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    if (entry.getValue() == null) {
                        continue;
                    }
                    writeAscii(out, "--" + BOUNDARY + "\r\n");
                    // Part headers and text values are written as UTF-8, while boundary lines use
                    // ASCII.
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n"
                            + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                            + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Object o : files.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    // The value's text is the file path, and the part's filename is its last path
                    // element.
                    File file = new File(String.valueOf(entry.getValue()));
                    writeAscii(out, "--" + BOUNDARY + "\r\n");
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    // CRLF ends the file bytes before the next boundary line.
                    writeAscii(out, "\r\n");
                }
            }
            writeAscii(out, "--" + BOUNDARY + "--\r\n");
        } finally {
            // Closing in finally also runs after a failed write, and then toResponse is never
            // reached.
            out.close();
        }
        return toResponse(conn);
    }

    public static String readResponseBody(HttpResponse response) throws IOException {
        // EntityUtils uses the charset in the answer's Content-Type when there is one, and UTF-8
        // otherwise.
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }

    private static HttpURLConnection open(String url) throws IOException, URISyntaxException {
        // Going through URI rejects a malformed address with URISyntaxException before any
        // connection is made.
        HttpURLConnection conn = (HttpURLConnection) new URI(url).toURL().openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    /** The status line and the body (the error body for 4xx/5xx) of an answered request. */
    private static HttpResponse toResponse(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        String reason = conn.getResponseMessage();
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1,
                code, reason == null ? "" : reason));
        // 4xx and 5xx answers keep their body in the error stream; when there is none, the entity
        // gets an empty stream of length 0.
        InputStream body = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(body != null ? body : new ByteArrayInputStream(new byte[0]));
        // getContentLength gives -1 when the server sends no length, which the entity keeps as
        // unknown.
        entity.setContentLength(body != null ? conn.getContentLength() : 0);
        if (conn.getContentType() != null) {
            entity.setContentType(conn.getContentType());
        }
        response.setEntity(entity);
        return response;
    }

    private static void writeAscii(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("US-ASCII"));
    }
}
