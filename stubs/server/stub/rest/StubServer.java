/*
 * Stand-in for the app's REST backend (test sources only; the real backend can't be reached
 * here). Plain JDK HTTP server with an in-memory Store; every endpoint sits under /api/. Start it
 * with StubServer.start() (free local port) or main(port), then point the app at baseUrl() through
 * the system properties wakanda.baseUrl and wakanda.chatBaseUrl (startForApp() does both).
 */
package stub.rest;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The system property the app reads its REST base URL from. */
    public static final String BASE_URL_PROPERTY = "wakanda.baseUrl";
    /** The system property the chat side reads its REST base URL from (same server here). */
    public static final String CHAT_BASE_URL_PROPERTY = "wakanda.chatBaseUrl";
    /** The system property the app reads the base URL of its media files (videos) from. */
    public static final String MEDIA_BASE_URL_PROPERTY = "wakanda.mediaBaseUrl";

    private final HttpServer server;
    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final ExecutorService executor;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AuthHandlers.register(this);
        FeedHandlers.register(this);
        ProfileHandlers.register(this);
        WalletHandlers.register(this);
        ContestHandlers.register(this);
        ChatRestHandlers.register(this);
        CallHandlers.register(this);
        CardProcessor.register(server, store);
        ContestHandlers.media(server, store);
        ProfileHandlers.kycForm(server, store);
        server.createContext("/", exchange -> {
            Http.Res res;
            try {
                Http.Req req = Http.parse(exchange);
                res = dispatch(req);
            } catch (RuntimeException e) {
                res = Http.fail(500, "Server error: " + e);
            }
            Http.send(exchange, res);
        });
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-rest");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on a free local port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    /** Starts on the given local port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /**
     * Starts on a free port and sets wakanda.baseUrl and wakanda.chatBaseUrl so the app's REST
     * clients call this server. Call it before the Application starts.
     */
    public static StubServer startForApp() throws IOException {
        StubServer s = start(0);
        forApp = s;
        System.setProperty(BASE_URL_PROPERTY, s.baseUrl());
        System.setProperty(CHAT_BASE_URL_PROPERTY, s.baseUrl());
        System.setProperty(MEDIA_BASE_URL_PROPERTY, s.mediaBaseUrl());
        return s;
    }

    private static volatile StubServer forApp;

    /** The server startForApp() last pointed the app at, while it runs; null when none. */
    public static StubServer forApp() {
        StubServer s = forApp;
        return s != null && s.baseUrl().equals(System.getProperty(BASE_URL_PROPERTY)) ? s : null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** Where the contest videos are served: mediaBaseUrl() + "channel/" + stored name. */
    public String mediaBaseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        for (String property : new String[]{BASE_URL_PROPERTY, CHAT_BASE_URL_PROPERTY}) {
            if (baseUrl().equals(System.getProperty(property))) System.clearProperty(property);
        }
        if (mediaBaseUrl().equals(System.getProperty(MEDIA_BASE_URL_PROPERTY))) System.clearProperty(MEDIA_BASE_URL_PROPERTY);
    }

    /** java stub.rest.StubServer [port]: runs until killed and prints the base URL to use. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = start(port);
        System.out.println("-D" + BASE_URL_PROPERTY + "=" + s.baseUrl() + " -D" + CHAT_BASE_URL_PROPERTY + "=" + s.baseUrl()
                + " -D" + MEDIA_BASE_URL_PROPERTY + "=" + s.mediaBaseUrl());
        Thread.currentThread().join();
    }

    // ---- routing

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean auth;
        final Http.Handler handler;

        Route(String method, String template, boolean auth, Http.Handler handler) {
            this.method = method;
            this.parts = template.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        boolean matches(Http.Req req, String[] path) {
            if (!method.equals(req.method) || path.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].startsWith("{") && !parts[i].equals(path[i])) return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    req.pathParams.put(parts[i].substring(1, parts[i].length() - 1), decode(path[i]));
                }
            }
            return true;
        }
    }

    /** A route under /api/ that needs a valid Authorization token. */
    void auth(String method, String template, Http.Handler handler) {
        routes.add(new Route(method, template, true, handler));
    }

    /** A route under /api/ that anyone may call. */
    void open(String method, String template, Http.Handler handler) {
        routes.add(new Route(method, template, false, handler));
    }

    private Http.Res dispatch(Http.Req req) {
        String p = req.path;
        if (!p.startsWith("/api/")) return Http.fail(404, "Not found");
        p = p.substring("/api/".length());
        while (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        Http.Res page = errorPages.remove(p);
        if (page != null) return page;
        String[] path = p.split("/");
        boolean pathKnown = false;
        for (Route r : routes) {
            req.pathParams.clear();
            if (r.matches(req, path)) {
                synchronized (store) {
                    if (r.auth) {
                        req.user = store.byAccessToken(req.authorization);
                        if (req.user == null) return Http.fail(401, "Unauthenticated");
                    }
                    return r.handler.handle(req);
                }
            }
            if (r.parts.length == path.length && samePath(r, path)) pathKnown = true;
        }
        return pathKnown ? Http.fail(405, "Method not allowed") : Http.fail(404, "Not found");
    }

    private static boolean samePath(Route r, String[] path) {
        for (int i = 0; i < path.length; i++) {
            if (!r.parts[i].startsWith("{") && !r.parts[i].equals(path[i])) return false;
        }
        return true;
    }

    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private final java.util.Map<String, Http.Res> errorPages = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The next request to /api/{path} gets this status with this page as its body instead of the
     * endpoint's JSON, as a proxy in front of the backend answers (an HTML error page, or nothing).
     */
    public void answerNextWithPage(String path, int status, String page) {
        Http.Res res = new Http.Res(status, null);
        res.file = page.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        errorPages.put(path, res);
    }
}
