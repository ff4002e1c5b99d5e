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
    /** The session of each token the sessions were opened with. */
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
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
        GatewayStandIn.route("card-pay", Endpoints::cardPay);
        GatewayStandIn.route("stored-card-pay", Endpoints::storedCardPay);
        GatewayStandIn.route("send-otp", Endpoints::sendOtp);
        GatewayStandIn.route("resend-otp", Endpoints::resendOtp);
        GatewayStandIn.route("verify-otp-login", Endpoints::verifyOtpLogin);
        GatewayStandIn.route("delete_card", Endpoints::deleteCard);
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

    /** The gateway code that new sessions mark autoselect, or null. */
    static volatile String autoselected;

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
        String token = UUID.randomUUID().toString();
        sessions.put(key, order);
        tokens.put(token, key);
        Customer customer = customers.get(order.getOrDefault("mobile_no", ""));
        if (customer != null && !customer.session.equals(order.get("cust_session"))) customer = null;
        String[] store = stores.getOrDefault(order.get("store_id"), new String[]{"", order.get("store_id")});
        StringBuilder desc = new StringBuilder();
        for (String[] gateway : GATEWAYS) {
            if (desc.length() > 0) desc.append(',');
            desc.append("{\"name\":\"").append(gateway[0]).append("\",\"type\":\"").append(gateway[1]).append("\",\"gw\":\"")
                    .append(gateway[2]).append("\",\"logo\":\"https://sandbox.sslcommerz.com/logo/").append(gateway[2])
                    .append(".png\",\"redirectGatewayURL\":\"").append(PAGE).append("?session=").append(key).append("&gw=").append(gateway[2])
                    .append("\",\"autoselect\":\"").append(gateway[2].equals(autoselected) ? "1" : "0").append("\"}");
        }
        return "{\"status\":\"success\",\"sessionkey\":\"" + key + "\",\"token\":\"" + token + "\","
                + "\"loginTransSession\":\"L" + key + "\","
                + (customer == null ? "" : "\"existingMobile\":1,\"numberOfCardSaved\":" + customer.cards.size()
                + ",\"customerName\":\"" + customer.firstName + "\",")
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

    private static String answer(String status, String message) {
        return "{\"status\":\"" + status + "\",\"message\":\"" + message + "\"}";
    }

    /**
     * The code is only stored under session key plus mobile number and no SMS is sent, unlike the
     * real gateway, so a test reads it through GatewayStandIn.otpOf.
     */
    private static String newOtp(String sessionKey, String mobile) {
        String otp = String.format("%06d", new java.util.Random().nextInt(1000000));
        otps.put(sessionKey + mobile, otp);
        return otp;
    }

    /** A card payment's next step: the issuer's page, where the customer confirms it. */
    private static String toPage(String type, String sessionKey) {
        return "{\"status\":\"success\",\"data\":{\"type\":\"" + type + "\",\"url\":\"" + PAGE + "?session=" + sessionKey + "&gw=card\"}}";
    }

    /**
     * A card typed into the form. A UnionPay card needs its holder's mobile number, which gets an
     * OTP, and then that OTP. A card to save is saved for the customer of the mobile number.
     */
    private static String cardPay(Map<String, String> params) {
        String key = params.get("gw_session_key");
        if (!sessions.containsKey(key)) return answer("failed", "Session expired");
        String number = params.get("card_number");
        if (!params.get("card_expiry").matches("(0[1-9]|1[0-2])/\\d{2}") || !params.get("card_cvv").matches("\\d{3,4}")) {
            return answer("failed", "Check the card's expiry date and CVV");
        }
        if (number.startsWith("62")) {
            String mobile = params.get("unionpay_mobile");
            if (mobile.isEmpty()) return answer("failed", "A UnionPay card needs its mobile number");
            if (params.get("unionpay_otp").isEmpty()) {
                newOtp(key, mobile);
                return "{\"status\":\"success\",\"data\":{\"type\":\"otp\",\"url\":\"\"}}";
            }
            if (!params.get("unionpay_otp").equals(otps.get(key + mobile))) return answer("failed", "Wrong OTP");
        }
        Customer customer = customers.get(params.getOrDefault("mobile_no", ""));
        if ("1".equals(params.get("save_card")) && customer != null) {
            String type = number.startsWith("4") ? "visa" : number.startsWith("5") ? "master" : number.startsWith("3") ? "amex" : "card";
            customer.cards.add(Map.of("cardNo", number.substring(0, 6) + "******" + number.substring(number.length() - 4), "type", type,
                    "cardindex", "c" + (customer.cards.size() + 1), "bankName", "City Bank", "withoutOTP", "0"));
        }
        return toPage("otp", key);
    }

    /**
     * A saved card: with its CVC it goes to the issuer's page; as a moto payment (a card saved
     * to pay without OTP) it is charged at once, which fails unless the transaction was paid.
     */
    private static String storedCardPay(Map<String, String> params) {
        String key = params.get("gw_session_key");
        Customer customer = customers.get(params.get("mobile_no"));
        if (!sessions.containsKey(key) || customer == null || !customer.session.equals(params.get("cust_session"))) {
            return answer("failed", "Please log in again");
        }
        Map<String, String> card = customer.cards.stream().filter(c -> c.get("cardindex").equals(params.get("card_index"))).findFirst().orElse(null);
        if (card == null) return answer("failed", "This card is not saved");
        if ("1".equals(params.get("moto"))) {
            if ("1".equals(card.get("withoutOTP")) && GatewayStandIn.isPaid(sessions.get(key).get("tran_id"))) return toPage("moto", key);
            return "{\"status\":\"failed\",\"message\":\"The card could not be charged without its CVC\",\"data\":{\"type\":\"moto\"}}";
        }
        if (!params.get("card_cvv").matches("\\d{3,4}")) return answer("failed", "Enter the card's CVC");
        return toPage("otp", key);
    }

    private static String sendOtp(Map<String, String> params) {
        String mobile = params.get("mobile");
        if (!sessions.containsKey(params.get("gw_session_key")) || !mobile.matches("(\\+?88)?01[13-9]\\d{8}")) {
            return "{\"status\":\"failed\",\"message\":\"Invalid mobile number\",\"data\":{\"status\":\"failed\"}}";
        }
        newOtp(params.get("gw_session_key"), mobile);
        return "{\"status\":\"success\",\"message\":\"An OTP has been sent to " + mobile + "\",\"data\":{\"status\":\"success\"}}";
    }

    private static String resendOtp(Map<String, String> params) {
        if (!otps.containsKey(params.get("gw_session_key") + params.get("mobile_no"))) return answer("failed", "Ask for an OTP first");
        newOtp(params.get("gw_session_key"), params.get("mobile_no"));
        return answer("success", "The OTP has been sent again");
    }

    /** The right OTP logs the mobile number's customer in (registering a new one) for the session. */
    private static String verifyOtpLogin(Map<String, String> params) {
        String key = params.get("gw_session_key");
        String mobile = params.get("mobile");
        if (params.get("otp") == null || !params.get("otp").equals(otps.get(key + mobile))) return answer("failed", "Wrong OTP");
        otps.remove(key + mobile);
        Customer customer = customers.computeIfAbsent(mobile, m -> {
            Customer created = new Customer();
            created.mobile = m;
            created.firstName = "Customer";
            created.lastName = "";
            return created;
        });
        customer.session = UUID.randomUUID().toString();
        sessionCustomers.put(key, customer);
        return "{\"status\":\"success\",\"data\":{\"status\":\"success\",\"data\":{\"custFName\":\"" + customer.firstName
                + "\",\"custLName\":\"" + customer.lastName + "\",\"custSession\":\"" + customer.session + "\",\"mobileNo\":\""
                + mobile + "\",\"cardNos\":" + json(customer.cards) + "}}}";
    }

    /** Deletes a saved card of the customer logged in for the token's session. */
    private static String deleteCard(Map<String, String> params) {
        Customer customer = sessionCustomers.get(tokens.getOrDefault(params.get("token"), ""));
        if (customer == null || !customer.cards.removeIf(c -> c.get("cardindex").equals(params.get("card_index")))) {
            return answer("failed", "This card is not saved");
        }
        return answer("success", "The card was deleted");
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
        // The real gateway answers according to whether the customer's payment went through, but
        // here a transaction is paid only after a test calls GatewayStandIn.markPaid for its
        // tran_id; otherwise this answers FAILED.
        if (!GatewayStandIn.isPaid(session.get("tran_id"))) return "{\"status\":\"FAILED\",\"error\":\"Transaction not paid\"," + order + "}";
        return "{\"status\":\"VALID\"," + order + "}";
    }

    /** A logo: a solid square in a colour of its own for each path, so that gateways differ. */
    static byte[] logo(String path) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        // The gateway serves each gateway's real logo image, but here every /logo/ path gets an
        // 8×8 square of a single colour taken from the path's hash.
        graphics.setColor(java.awt.Color.getHSBColor(((path.hashCode() * 0x9E3779B9) >>> 24) / 255f, 0.6f, 0.85f));
        graphics.fillRect(0, 0, 8, 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
