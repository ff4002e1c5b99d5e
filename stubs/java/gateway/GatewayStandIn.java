package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the payment gateway, which cannot be had here. It answers the gateway's hosts
 * (pointed at this machine by stubs/hosts) over HTTPS on 127.0.0.1:443 with a certificate made by
 * keytool when it starts, and keeps what it is told in memory. It is a billing stand-in: whatever
 * decides that a payment went through answers "not paid" unless a test calls markPaid for that
 * transaction. Each endpoint is one entry of the routes map, named by the last part of its path.
 */
public final class GatewayStandIn {
    public static final String[] HOSTS = {"sandbox.sslcommerz.com", "api-epay.sslcommerz.com",
            "sandbox.gateway.example", "api-epay.gateway.example", "invoice.gateway.example"};

    private static HttpsServer server;
    private static final Map<String, Function<Map<String, String>, String>> routes = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    private static final Set<String> paid = new HashSet<>();
    private static volatile int outageStatus;
    private static volatile String outageBody;

    private GatewayStandIn() {
    }

    /**
     * Starts the server once per JVM and makes this JVM's HTTPS connections trust it.
     */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        File dir = Files.createTempDirectory("gateway").toFile();
        File keystore = new File(dir, "gateway.p12");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String host : HOSTS) san.append(",dns:").append(host);
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=gateway", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keystore.getPath(), "-storepass", "standin", "-keypass", "standin")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "standin".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keys.getKeyManagers(), null, null);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trust.getTrustManagers(), null);
        // From here on, HttpsURLConnection in this JVM checks servers only against the generated
        // key rather than the JDK's usual certificate authorities, so HTTPS hosts other than this
        // server fail the handshake.
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        https.createContext("/", GatewayStandIn::handle);
        https.start();
        server = https;
        Endpoints.register();
    }

    static void route(String endpoint, Function<Map<String, String>, String> answer) {
        routes.put(endpoint, answer);
    }

    /**
     * Marks a transaction paid: only then do the answers that decide a payment say so.
     */
    public static synchronized void markPaid(String tranId) {
        paid.add(tranId);
    }

    static synchronized boolean isPaid(String tranId) {
        return paid.contains(tranId);
    }

    /**
     * Opens a session for a store's order (store_id, store_passwd, tran_id, total_amount, cus_phone) as the
     * session endpoint does, and returns its JSON.
     */
    public static String openSession(Map<String, String> order) {
        return Endpoints.openSession(order);
    }

    /**
     * The OTP the stand-in sent to a mobile number for a session, as the customer's SMS shows it.
     */
    public static String otpOf(String sessionKey, String mobile) {
        return Endpoints.otps.get(sessionKey + mobile);
    }

    /**
     * A customer who has logged in on this device before; returns the customer session the
     * device keeps.
     */
    public static String registerCustomer(String mobile, String firstName, String lastName) {
        Endpoints.Customer customer = new Endpoints.Customer();
        customer.mobile = mobile;
        customer.firstName = firstName;
        customer.lastName = lastName;
        customer.session = java.util.UUID.randomUUID().toString();
        Endpoints.customers.put(mobile, customer);
        return customer.session;
    }

    /**
     * Saves a wallet (type bkash or nagad) for a customer; returns its index.
     */
    public static String saveWallet(String mobile, String walletNo, String type) {
        String index = "w" + (Endpoints.customers.get(mobile).wallets.size() + 1);
        Endpoints.customers.get(mobile).wallets.add(Map.of("index", index, "wallet", walletNo, "friendlyName", "My " + type,
                "bankName", type, "type", type));
        return index;
    }

    /**
     * Saves a card (masked number, type, bank) for a customer, paid with its CVC or, with
     * withoutOtp, as a moto payment; returns its index.
     */
    public static String saveCard(String mobile, String maskedNumber, String type, boolean withoutOtp) {
        String index = "c" + (Endpoints.customers.get(mobile).cards.size() + 1);
        Endpoints.customers.get(mobile).cards.add(Map.of("cardNo", maskedNumber, "type", type, "cardindex", index,
                "bankName", "City Bank", "withoutOTP", withoutOtp ? "1" : "0"));
        return index;
    }

    /**
     * Gives a phone number a pay-later account. Amounts are taka; a null date means none.
     */
    public static void openCreditAccount(String phone, String limit, String balance, String due, LocalDate dueDate, LocalDate subscribedUntil) {
        Endpoints.CreditAccount account = new Endpoints.CreditAccount();
        account.limit = Endpoints.poisha(limit);
        account.balance = Endpoints.poisha(balance);
        account.due = Endpoints.poisha(due);
        account.dueDate = dueDate;
        account.subscribedUntil = subscribedUntil;
        Endpoints.accounts.put(phone, account);
    }

    /**
     * Names the gateway (its code, such as "citytouch") that the sessions opened from now on mark
     * autoselect; null marks none again, as before any call.
     */
    public static void autoselect(String gateway) {
        Endpoints.autoselected = gateway;
    }

    /**
     * Makes the next request fail as a broken gateway would: with this status and body.
     */
    public static void breakNext(int status, String body) {
        outageBody = body;
        outageStatus = status;
    }

    /**
     * The parameters of every request received for an endpoint, oldest first.
     */
    public static List<Map<String, String>> received(String endpoint) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> request : received) {
            if (endpoint.equals(request.get("endpoint"))) list.add(request);
        }
        return list;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.replaceFirst("^/(securepay/api\\.php|api)/", "").replaceAll("/+$", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        params.put("endpoint", endpoint);
        received.add(params);

        int status = 200;
        byte[] body;
        String contentType = "application/json";
        if (outageStatus != 0) {
            status = outageStatus;
            body = outageBody.getBytes(StandardCharsets.UTF_8);
            outageStatus = 0;
        } else if (path.startsWith("/logo/")) {
            body = Endpoints.logo(path);
            contentType = "image/png";
        } else if (routes.containsKey(endpoint)) {
            body = routes.get(endpoint).apply(params).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
