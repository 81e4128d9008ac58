package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend server (the hosts that RequestThread, PrivateMsgActivity and
 * videoCardTwoDismissonCode name): a small working replacement on 127.0.0.1 that keeps what is
 * posted in memory and answers from it. It also serves uploaded files under /files/, the data
 * file's media under /media/, the chat page (its socket on ChatSocket's own port), and the business
 * card's QR code image.
 * Start: java -cp target/classes:core-3.5.3.jar:Java-WebSocket-1.6.0.jar:slf4j-api-2.0.13.jar backend.BackendServer [port]
 * (or -Dbackend.port).
 */
public class BackendServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /** A file part of a multipart body. */
    static final class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    private final Api api = new Api(this);
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final AtomicLong fileIds = new AtomicLong();
    private HttpServer http;
    private ChatSocket chat;
    private ExecutorService pool;
    private int port;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        BackendServer server = new BackendServer();
        server.start(port);
        System.out.println("Backend listening on " + server.baseUrl());
    }

    /** Binds 127.0.0.1:port (0 = a free port), loads the data file and returns the bound port. */
    @SuppressWarnings("unchecked")
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = http.getAddress().getPort();
        api.seed((Map<String, Object>) Json.parse(new String(resource("data.json"), UTF8)));
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
        chat = new ChatSocket(api);
        chat.start();
        return this.port;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        try {
            if (chat != null) chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http = null;
        chat = null;
    }

    /** "http://127.0.0.1:port/": the value for the app's setting duishi.api.base. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    int port() {
        return port;
    }

    // ---- a person's steps at the backend and payments: only tests call these ---------------

    /** Approves the company's verification (auth status 2). The company id is its owner's user id. */
    public void approveCompany(String companyId) {
        api.approveCompany(companyId);
    }

    /**
     * Approves an uploaded video: table "resumes" or "companies" (video_status 5), "job_shows" or
     * "business_cards" (status 1), with the record's id.
     */
    public void approveVideo(String table, String id) {
        api.approveVideo(table, id);
    }

    /** Rejects an uploaded resume or company video (table "resumes" or "companies", video_status 4). */
    public void rejectVideo(String table, String id) {
        api.rejectVideo(table, id);
    }

    /** Marks a VIP or business-card order paid, as the payment provider's callback would. */
    public void markOrderPaid(String tradeNo) {
        api.markOrderPaid(tradeNo);
    }

    /** The trade numbers of the user's VIP and business-card orders, oldest first, as the backend's order list shows them. */
    public List<String> tradeNos(String userId) {
        return api.tradeNos(userId);
    }

    /** Stores an app version record (none by default, so the app goes on from the splash). */
    public void setVersion(String name, int code, boolean force, String desc, String fileUrl) {
        api.setVersion(name, code, force, desc, fileUrl);
    }

    /** The last SMS code sent to the phone, as printed on the console. */
    public String smsCode(String cellPhone) {
        return api.smsCode(cellPhone);
    }

    /** Posts a system notice to the user (null: to everyone), as the operators do; each gets push "0". */
    public void addNotice(String userId, String content) {
        api.addNotice(userId, content);
    }

    /** Takes the pushes (JSON texts with a "code") queued for the user, oldest first. */
    public List<String> takePushes(String userId) {
        return api.takePushes(userId);
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> params = new HashMap<String, String>();
            Map<String, Upload> uploads = new HashMap<String, Upload>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), params, uploads);
            } else {
                form(new String(body, UTF8), params);
            }
            if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                send(ex, 200, mime(path), files.get(path.substring(6)));
            } else if (path.startsWith("media/") && resource(path) != null) {
                send(ex, 200, mime(path), resource(path));
            } else if (path.equals("chat_msgs/m_chatting")) {
                send(ex, 200, "text/html; charset=utf-8", new String(resource("chat.html"), UTF8).replace("{{chat_socket}}", chat.url()).getBytes(UTF8));
            } else if (path.equals("business_cards/qrcode")) {
                String link = api.cardShareLink(params.get("id"));
                if (link == null) send(ex, 404, "text/plain", "no such card".getBytes(UTF8));
                else send(ex, 200, "image/png", qr(link));
            } else {
                String json = api.call(path, params, uploads);
                if (json == null) send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(UTF8));
                else send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] resource(String name) {
        try {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name);
            return in == null ? null : read(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** k=v&k=v, URL-decoded as UTF-8 where it is encoded. */
    static void form(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** multipart/form-data: text parts into params (UTF-8), file parts into uploads. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> uploads) {
        String text = new String(body, LATIN1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String part = text.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            String name = headers.replaceAll("(?is).*content-disposition:[^\r\n]*[; ]name=\"([^\"]*)\".*", "$1");
            if (headers.matches("(?is).*filename=\"[^\"]*\".*")) {
                String filename = headers.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
                if (!filename.isEmpty() || !content.isEmpty()) uploads.put(name, new Upload(filename, content.getBytes(LATIN1)));
            } else {
                params.put(name, new String(content.getBytes(LATIN1), UTF8));
            }
            at = next + 2;
        }
    }

    /** Stores an uploaded file and returns its absolute URL on this server. */
    String saveFile(Upload u) {
        String ext = u.filename.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase();
        String name = fileIds.incrementAndGet() + ext;
        files.put(name, u.data);
        return baseUrl() + "files/" + name;
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    /** The QR code of a text as a PNG, drawn by the zxing library. */
    private static byte[] qr(String text) throws IOException {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++) {
                for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }
}
