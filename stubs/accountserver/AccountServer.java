/*
 * Stand-in for the brand's account server (sign-in, balance and contact-status service), which
 * is not available here. A small HTTP server on this machine that answers from accounts.txt and
 * the request, in the plain protocol that com.vx.utils.BalanceHolder and ContactLookup speak:
 * form parameters in, key=value lines (or the contact API's JSON) out, 403 when refused.
 *   POST /dialer    brand, pin           -> status=5|2|0 and, on 5, the brand's settings
 *   POST /userinfo  username, password   -> sipusername, sippassword, sipaccounts
 *   POST /balance   username, password   -> the balance
 *   POST /contacts  request (JSON: LOGINUSER, LOGINSECRET = SHA-1 hex of the API password,
 *                   ACTION CONTACTSTATUS, DATA numbers) -> {"DATA":[the numbers that are accounts]}
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountServer implements HttpHandler {

    public static final String DATA_FILE = "stubs/accountserver/accounts.txt";

    private final List<String> lines;
    private final HttpServer server;

    private AccountServer(int port) throws IOException {
        lines = Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server on a port of localhost (0: any free one). */
    public static AccountServer start(int port) throws IOException {
        return new AccountServer(port);
    }

    /** The base URL that ServerConfig.baseUrl takes to reach this server. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String answer;
        try {
            if (path.equals("/dialer")) {
                answer = dialer(form.get("brand"), form.get("pin"), base);
            } else if (path.equals("/userinfo")) {
                String[] user = user(form.get("username"), form.get("password"));
                answer = "sipusername=" + user[5].split(",")[0] + "\nsippassword=" + user[4] + "\nsipaccounts=" + user[5] + "\n";
            } else if (path.equals("/balance")) {
                answer = user(form.get("username"), form.get("password"))[3];
            } else if (path.equals("/contacts")) {
                answer = contactStatus(new JSONObject(form.get("request")));
            } else {
                reply(exchange, 404, "not found");
                return;
            }
        } catch (Exception refused) {
            reply(exchange, 403, "refused");
            return;
        }
        reply(exchange, 200, answer);
    }

    private String dialer(String brandId, String pin, String base) {
        String[] brand = find("brand", brandId);
        if (brand == null || !brand[2].equals(pin)) {
            return "status=0\n";
        }
        if (!brand[3].equals("active")) {
            return "status=2\n";
        }
        return "status=5\nsipdomain=" + brand[4] + "\nbalanceurl=" + base + "balance\napiurl=" + base
                + "contacts\napiuser=" + brand[5] + "\napipassword=" + brand[6] + "\n";
    }

    /** The user's line; throws when the username and password don't match. */
    private String[] user(String username, String password) {
        String[] user = find("user", username);
        if (user == null || !user[2].equals(password)) {
            throw new SecurityException("wrong username or password");
        }
        return user;
    }

    private String contactStatus(JSONObject request) throws Exception {
        boolean known = false;
        for (String line : lines) {
            String[] brand = line.split("\\s+");
            known |= brand[0].equals("brand") && brand[5].equals(request.getString("LOGINUSER"))
                    && sha1Hex(brand[6]).equals(request.getString("LOGINSECRET"));
        }
        if (!known || !request.getString("ACTION").equals("CONTACTSTATUS")) {
            throw new SecurityException("wrong contact API login");
        }
        JSONArray numbers = request.getJSONArray("DATA");
        JSONArray users = new JSONArray();
        for (int i = 0; i < numbers.length(); i++) {
            for (String line : lines) {
                String[] user = line.split("\\s+");
                if (user[0].equals("user") && ("," + user[5] + ",").contains("," + numbers.getString(i) + ",")) {
                    users.put(numbers.getString(i));
                }
            }
        }
        return new JSONObject().put("DATA", users).toString();
    }

    private String[] find(String kind, String key) {
        for (String line : lines) {
            String[] fields = line.trim().split("\\s+");
            if (fields[0].equals(kind) && fields[1].equals(key)) {
                return fields;
            }
        }
        return null;
    }

    private static String sha1Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> parseForm(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.transferTo(bytes);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
