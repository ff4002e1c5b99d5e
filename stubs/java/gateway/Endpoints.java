package gateway;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.Gson;

import javax.imageio.ImageIO;

/**
 * What the gateway stand-in keeps and how each endpoint answers from it. Amounts are kept in
 * whole poisha (hundredths of a taka).
 */
final class Endpoints {
    /** A payment session: what the store opened it with. */
    static final Map<String, Map<String, String>> sessions = new ConcurrentHashMap<>();
    /** The customers who saved cards or wallets, by mobile number. */
    static final Map<String, Customer> customers = new ConcurrentHashMap<>();
    /** The customer each session's login bound to it. */
    static final Map<String, Customer> sessionCustomers = new ConcurrentHashMap<>();

    static final class Customer {
        String mobile;
        String firstName;
        String lastName;
        String session;
        final List<Map<String, String>> cards = new CopyOnWriteArrayList<>();
        final List<Map<String, String>> wallets = new CopyOnWriteArrayList<>();
    }

    /** The OTP last sent for each session and mobile number. */
    static final Map<String, String> otps = new ConcurrentHashMap<>();
    /** The pay-later credit account of each phone number. */
    static final Map<String, CreditAccount> accounts = new ConcurrentHashMap<>();

    static final class CreditAccount {
        long limit;
        long balance;
        long due;
        LocalDate dueDate;
        LocalDate subscribedUntil;
    }

    private Endpoints() {
    }

    static void register() {
        GatewayStandIn.route("create-request-log", params -> "{\"status\":\"success\"}");
        GatewayStandIn.route("init-session", Endpoints::initSession);
        GatewayStandIn.route("offers", Endpoints::offers);
        GatewayStandIn.route("emi", Endpoints::emi);
        GatewayStandIn.route("logout", params -> "{\"status\":\"success\",\"message\":\"You are logged out\"}");
        GatewayStandIn.route("verify-login-session", Endpoints::verifyLoginSession);
        GatewayStandIn.route("bkash/init-transaction", Endpoints::startWalletPayment);
        GatewayStandIn.route("bkash/remove-saved-wallet", Endpoints::removeWallet);
        GatewayStandIn.route("sslbnpl/check-enable", Endpoints::checkPayLater);
        GatewayStandIn.route("sslbnpl/transaction", Endpoints::payLater);
        GatewayStandIn.route("sslbnpl/subscription", Endpoints::subscribePayLater);
        GatewayStandIn.route("gp/init-transaction", Endpoints::sendOperatorOtp);
        GatewayStandIn.route("gp/verify-transaction", Endpoints::verifyOperatorOtp);
        GatewayStandIn.route("transaction-validation", Endpoints::validate);
    }

    /** The stores the gateway knows: id, then password and name. */
    static final Map<String, String[]> stores = Map.of("teststore", new String[]{"secret", "Test Store"});

    /** The gateways a session offers: name, type, gateway code. */
    private static final String[][] GATEWAYS = {
            {"DBBL Nexus", "othercards", "nexus"}, {"City Card", "othercards", "citycard"},
            {"bKash", "mobilebanking", "bkash"}, {"Nagad", "mobilebanking", "nagad"},
            {"Pay Later", "mobilebanking", "paylater"}, {"GP Billing", "mobilebanking", "dob"},
            {"City Touch", "internetbanking", "citytouch"}, {"DBBL Internet Banking", "internetbanking", "dbblinternet"}};

    /** The offers of every session: id, title, description, percentage, allowed BINs, brands. */
    private static final String OFFERS = "[{\"availDiscountId\":\"101\",\"discountTitle\":\"10% off with City Visa\","
            + "\"discountDescription\":\"For City Bank Visa cards\",\"discountPercentage\":10,"
            + "\"allowedBIN\":[\"411111\",\"422222\"],\"allowedCards\":[\"visa\"]},"
            + "{\"availDiscountId\":\"102\",\"discountTitle\":\"5% off with Amex\",\"discountDescription\":\"For all Amex cards\","
            + "\"discountPercentage\":5,\"allowedBIN\":[\"378282\"],\"allowedCards\":[\"amex\"]}]";

    /** The EMI tenures of each bank: the BINs of its cards and its tenures. */
    private static final String EMI_BANKS = "[{\"bankName\":\"City Bank\",\"allowedBIN\":[\"411111\",\"422222\"],"
            + "\"tenures\":[{\"desc\":\"3 Months-9%\",\"tenure\":3,\"EMIRateAddable\":0},"
            + "{\"desc\":\"6 Months-12%\",\"tenure\":6,\"EMIRateAddable\":1}]}]";

    /**
     * Opens a session for a store's order and returns it as the session JSON the screens read.
     */
    static String openSession(Map<String, String> order) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, order);
        String[] store = stores.getOrDefault(order.get("store_id"), new String[]{"", order.get("store_id")});
        StringBuilder desc = new StringBuilder();
        for (String[] gateway : GATEWAYS) {
            if (desc.length() > 0) desc.append(',');
            desc.append("{\"name\":\"").append(gateway[0]).append("\",\"type\":\"").append(gateway[1]).append("\",\"gw\":\"")
                    .append(gateway[2]).append("\",\"logo\":\"https://sandbox.sslcommerz.com/logo/").append(gateway[2])
                    .append(".png\",\"redirectGatewayURL\":\"").append(PAGE).append("?session=").append(key).append("&gw=").append(gateway[2])
                    .append("\",\"autoselect\":\"0\"}");
        }
        return "{\"status\":\"success\",\"sessionkey\":\"" + key + "\",\"token\":\"" + UUID.randomUUID() + "\","
                + "\"loginTransSession\":\"L" + key + "\","
                + "\"tranId\":\"" + order.get("tran_id") + "\",\"amount\":\"" + order.get("total_amount") + "\","
                + "\"currency\":\"" + order.getOrDefault("currency", "BDT") + "\",\"storeName\":\"" + store[1] + "\","
                + "\"storeLogo\":\"https://sandbox.sslcommerz.com/logo/" + order.get("store_id") + ".png\","
                + "\"primaryColor\":\"1565C0\",\"activeColor\":\"2E7D32\",\"FAQURL\":\"https://sandbox.sslcommerz.com/faq\","
                + "\"moreInfoURL\":\"https://sandbox.sslcommerz.com/faq/cards\",\"supportPhone\":\"16710\",\"sessionTimeout\":900,"
                + "\"emiStatus\":1,\"offerStatus\":1,\"isMultiAttempt\":false,"
                + "\"custMobile\":\"" + order.getOrDefault("cus_phone", "") + "\",\"dobChannel\":\"gp\","
                + "\"dobLogo\":\"https://sandbox.sslcommerz.com/logo/dob.png\",\"desc\":[" + desc + "]}";
    }

    /** The gateway's payment page, where the customer pays a session with a gateway. */
    static final String PAGE = "https://sandbox.sslcommerz.com/gwprocess/v4/pay";

    private static String json(Object value) {
        return new Gson().toJson(value);
    }

    /**
     * The stored customer session's saved cards and wallets; the customer is then bound to the
     * payment session. Without a stored session the answer has no data.
     */
    private static String verifyLoginSession(Map<String, String> params) {
        if (!sessions.containsKey(params.get("gw_session_key"))) return "{\"status\":\"failed\",\"message\":\"Session expired\"}";
        if (params.getOrDefault("cust_session", "").isEmpty()) return "{\"status\":\"success\"}";
        Customer customer = customers.get(params.get("mobile_no"));
        if (customer == null || !params.get("cust_session").equals(customer.session)) {
            return "{\"status\":\"failed\",\"message\":\"Your login has expired. Please log in again.\"}";
        }
        sessionCustomers.put(params.get("gw_session_key"), customer);
        return "{\"status\":\"success\",\"data\":{\"data\":{\"cardNos\":" + json(customer.cards) + ",\"bKashWTs\":" + json(customer.wallets) + "}}}";
    }

    private static String startWalletPayment(Map<String, String> params) {
        String key = params.get("session_id").substring(1);
        if (!sessions.containsKey(key)) return "{\"status\":\"failed\",\"message\":\"Session expired\"}";
        String index = params.get("wallet_index");
        if (index != null) {
            Customer customer = sessionCustomers.get(params.get("gw_session_key"));
            if (customer == null || customer.wallets.stream().noneMatch(w -> w.get("index").equals(index))) {
                return "{\"status\":\"failed\",\"message\":\"This wallet is not saved\"}";
            }
        }
        return "{\"status\":\"success\",\"data\":{\"data\":{\"redirectURL\":\"" + PAGE + "?session=" + key + "&gw="
                + params.get("walletType") + (index == null ? "" : "&wallet=" + index) + "\"}}}";
    }

    private static String removeWallet(Map<String, String> params) {
        Customer customer = sessionCustomers.get(params.get("gw_session_key"));
        if (customer == null || !customer.wallets.removeIf(w -> w.get("index").equals(params.get("wallet_index")))) {
            return "{\"status\":\"failed\",\"message\":\"This wallet is not saved\"}";
        }
        return "{\"status\":\"success\",\"message\":\"The wallet was removed\"}";
    }

    /** A session for a known store whose password matches; a refusal otherwise. */
    private static String initSession(Map<String, String> params) {
        String[] store = stores.get(params.get("store_id"));
        if (store == null || !store[0].equals(params.get("store_passwd"))) {
            return "{\"status\":\"FAILED\",\"failedreason\":\"Store credentials are not valid\"}";
        }
        return openSession(params);
    }

    private static String offers(Map<String, String> params) {
        if (!sessions.containsKey(params.get("gw_session_key"))) return "{\"status\":\"failed\",\"message\":\"Session expired\"}";
        return "{\"status\":\"success\",\"data\":{\"data\":{\"discountList\":" + OFFERS + "}}}";
    }

    private static String emi(Map<String, String> params) {
        if (!sessions.containsKey(params.get("gw_session_key"))) return "{\"status\":\"failed\",\"message\":\"Session expired\"}";
        return "{\"status\":\"success\",\"data\":{\"data\":{\"emiBanks\":" + EMI_BANKS + "}}}";
    }

    static long poisha(String amount) {
        return Math.round(Double.parseDouble(amount) * 100);
    }

    private static String taka(long poisha) {
        return String.format("%d.%02d", poisha / 100, poisha % 100);
    }

    private static String failure(String reason) {
        return "{\"data\":{\"status\":\"failed\",\"reason\":\"" + reason + "\"}}";
    }

    private static String bnplStatus(CreditAccount account) {
        if (account.subscribedUntil == null) return "no_active";
        return account.subscribedUntil.isBefore(LocalDate.now()) ? "subscription_expired" : "active";
    }

    /** Why the session's amount cannot be paid later from the account, or "" when it can. */
    private static String transNotPossible(CreditAccount account, long amount) {
        if (amount > account.balance) return "transaction_amount_more";
        if (!bnplStatus(account).equals("active")) return bnplStatus(account);
        if (account.due > 0 && account.dueDate.isBefore(LocalDate.now())) return "due_expired";
        return "";
    }

    private static String checkPayLater(Map<String, String> params) {
        Map<String, String> session = sessions.get(params.get("gw_session_key"));
        if (session == null) return failure("Session expired");
        CreditAccount account = accounts.computeIfAbsent(params.get("phone"), phone -> new CreditAccount());
        String reason = transNotPossible(account, poisha(session.get("total_amount")));
        return "{\"data\":{\"status\":\"success\",\"data\":{"
                + "\"availableBalance\":\"" + taka(account.balance) + "\",\"creditLimit\":\"" + taka(account.limit) + "\","
                + (account.subscribedUntil == null ? "" : "\"subscriptionExiryDt\":\"" + account.subscribedUntil + "\",")
                + "\"bnplStatus\":\"" + bnplStatus(account) + "\",\"isAllowTrans\":\"" + (reason.isEmpty() ? "yes" : "no") + "\","
                + "\"transNotPossible\":\"" + reason + "\",\"isDue\":\"" + (account.due > 0 ? "yes" : "no") + "\","
                + "\"dueBillAmt\":\"" + taka(account.due) + "\",\"dueDateToPay\":\"" + account.dueDate + "\"}}}";
    }

    private static String payLater(Map<String, String> params) {
        Map<String, String> session = sessions.get(params.get("gw_session_key"));
        CreditAccount account = accounts.get(params.get("phone"));
        if (session == null || account == null) return failure("No pay-later account for this session");
        long amount = poisha(session.get("total_amount"));
        String reason = transNotPossible(account, amount);
        if (!reason.isEmpty()) return failure(reason);
        if (!GatewayStandIn.isPaid(session.get("tran_id"))) return failure("Transaction not approved");
        account.balance -= amount;
        account.due += amount;
        account.dueDate = LocalDate.now().plusDays(30);
        return "{\"data\":{\"status\":\"success\",\"data\":{\"msgToDisplay\":\"Paid " + taka(amount) + " with pay later\"}}}";
    }

    private static String subscribePayLater(Map<String, String> params) {
        if (params.get("phone") == null || params.get("phone").isEmpty()) return failure("A mobile number is needed");
        CreditAccount account = accounts.computeIfAbsent(params.get("phone"), phone -> new CreditAccount());
        account.subscribedUntil = LocalDate.now().plusYears(1);
        return "{\"data\":{\"status\":\"success\",\"msgToDisplay\":\"Pay later is active until " + account.subscribedUntil + "\"}}";
    }

    /** Operator billing takes numbers of the operator's prefixes 013 and 017 alone. */
    private static String sendOperatorOtp(Map<String, String> params) {
        String mobile = params.get("mobile");
        if (!sessions.containsKey(params.get("gw_session_key"))) return failure("Session expired");
        if (!mobile.matches("01[37]\\d{8}")) return failure("This number cannot pay by mobile operator billing");
        String otp = String.format("%06d", new java.util.Random().nextInt(1000000));
        otps.put(params.get("gw_session_key") + mobile, otp);
        return "{\"status\":\"success\",\"data\":{\"status\":\"success\",\"data\":{\"msgToDisplay\":\"An OTP has been sent to " + mobile + "\"}}}";
    }

    private static String verifyOperatorOtp(Map<String, String> params) {
        String otp = otps.get(params.get("gw_session_key") + params.get("mobile"));
        if (otp == null || !otp.equals(params.get("otp"))) return "{\"status\":\"success\",\"data\":{\"status\":\"failed\",\"reason\":\"Wrong PIN\"}}";
        return "{\"status\":\"success\",\"data\":{\"status\":\"success\"}}";
    }

    /** The order of a session is valid only for its own store, and only once it was paid. */
    private static String validate(Map<String, String> params) {
        Map<String, String> session = sessions.get(params.get("sessionkey"));
        if (session == null || !session.get("store_id").equals(params.get("store_id"))
                || !session.get("store_passwd").equals(params.get("store_passwd"))) {
            return "{\"status\":\"INVALID\",\"error\":\"Store credentials do not match the session\"}";
        }
        String order = "\"tran_id\":\"" + session.get("tran_id") + "\",\"amount\":\"" + session.get("total_amount") + "\"";
        if (!GatewayStandIn.isPaid(session.get("tran_id"))) return "{\"status\":\"FAILED\",\"error\":\"Transaction not paid\"," + order + "}";
        return "{\"status\":\"VALID\"," + order + "}";
    }

    static byte[] logo() {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
