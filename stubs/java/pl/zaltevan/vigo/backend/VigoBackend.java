// Replacement for the app's REST backend (rest/IApiService), for runs and tests here: an in-memory
// server on the JDK's HttpServer with Gson, seeded from backend-seed.json. JSON names are those of
// the app's pojos. Start it alone with main (port of api_url), or in-process with start/stop.
package pl.zaltevan.vigo.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import pl.zaltevan.vigo.pojos.enums.SubscriptionType;

public class VigoBackend {
    /** The port of api_url in src/main/res/values/strings.xml. */
    public static final int PORT = 18080;
    private static final int PAGE_SIZE = 10;
    private static final int FREE_DAILY_DECISIONS = 20;
    private static final int FREE_ACTIVE_OFFERS = 3;
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String[] LIMITED = {"firstName", "lastName", "phoneNumber", "companyName", "email"};
    private static final int[] MAX_LENGTH = {50, 50, 12, 500, 60};
    private static final String[] ACCOUNT_FIXED = {"id", "role", "type", "subscription", "password", "facebookProfilePhotos"};
    private static final String[] OFFER_FIXED = {"id", "status", "account", "matching", "externalOfferUrl", "workPosition"};

    private final Gson gson = new Gson();
    private final JsonArray workPositions;
    private final JsonArray languages;
    private final Map<String, JsonObject> cities = new HashMap<>();
    private final Map<String, JsonObject> facebookProfiles = new HashMap<>();
    private final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, byte[]> photos = new HashMap<>();
    private final Map<Long, JsonObject> offers = new LinkedHashMap<>();
    private final List<JsonObject> matches = new ArrayList<>();
    private final Map<Long, JsonObject> timetables = new LinkedHashMap<>();
    private final Map<Long, JsonObject> notifications = new LinkedHashMap<>();
    private final Map<Long, JsonObject> deviceTokens = new LinkedHashMap<>();
    /** Owner account id of each notification and device token. */
    private final Map<Long, Long> owners = new HashMap<>();
    private final Map<String, Integer> decisions = new HashMap<>();
    private final List<String> sentMails = new ArrayList<>();
    private long nextId = 1;
    private HttpServer server;
    /** Routes (as "GET languages") made to fail, with a status or, for 0, a dropped connection. */
    private final Map<String, Integer> failures = new HashMap<>();

    public VigoBackend() {
        JsonObject seed;
        try (InputStream in = VigoBackend.class.getResourceAsStream("/backend-seed.json")) {
            seed = new JsonParser().parse(new String(read(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        workPositions = seed.getAsJsonArray("workPositions");
        languages = seed.getAsJsonArray("languages");
        for (JsonElement c : seed.getAsJsonArray("cities")) {
            cities.put(key(str(c.getAsJsonObject(), "name")), c.getAsJsonObject());
        }
        for (JsonElement p : seed.getAsJsonArray("facebookProfiles")) {
            facebookProfiles.put(str(p.getAsJsonObject(), "accessToken"), p.getAsJsonObject());
        }
        // Offers the real backend takes over from other sites: an external link and no matching.
        for (JsonElement e : seed.getAsJsonArray("importedOffers")) {
            JsonObject imported = e.getAsJsonObject();
            JsonObject account = obj(imported, "account");
            register(account, "VIGO");
            JsonObject offer = createOffer(account, imported);
            offer.add("externalOfferUrl", imported.get("externalOfferUrl"));
            offer.add("matching", imported.get("matching"));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new VigoBackend().start(port);
        System.out.println("Vigo backend replacement on http://localhost:" + port + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes a Facebook access token known to POST tokens/facebook. */
    public synchronized void addFacebookProfile(String accessToken, String firstName, String lastName,
                                                String email, String... photoUrls) {
        JsonObject p = new JsonObject();
        p.addProperty("firstName", firstName);
        p.addProperty("lastName", lastName);
        p.addProperty("email", email);
        p.add("facebookProfilePhotos", gson.toJsonTree(photoUrls));
        facebookProfiles.put(accessToken, p);
    }

    public synchronized void setSubscription(String email, SubscriptionType subscription) {
        accountByEmail(email).addProperty("subscription", subscription.name());
    }

    /** Makes the route fail with the status (0: the connection drops), or answer again for null. */
    public synchronized void setFailure(String route, Integer status) {
        failures.put(route, status);
    }

    /** Mails the backend would have sent (password reset, offer links), oldest first. */
    public synchronized List<String> getSentMails() {
        return new ArrayList<>(sentMails);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            Object result = route(exchange);
            if (result instanceof byte[]) {
                type = "application/octet-stream";
                out = (byte[]) result;
            } else {
                out = result == null ? new byte[0] : gson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure f) {
            status = f.status;
            out = errors(f.codes);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 400;
            out = errors();
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    private synchronized Object route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        StringBuilder route = new StringBuilder(method).append(' ');
        long id = 0;
        for (String part : exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/")) {
            boolean number = part.matches("\\d+");
            if (number && id == 0) {
                id = Long.parseLong(part);
            }
            route.append(route.length() > method.length() + 1 ? "/" : "").append(number ? "#" : part);
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        Integer failure = failures.get(route.toString());
        if (failure != null && failure == 0) {
            throw new IOException("connection dropped");
        } else if (failure != null) {
            throw new Failure(failure);
        }
        switch (route.toString()) {
            case "POST tokens":
                return login(json(body));
            case "POST tokens/facebook":
                return facebookLogin(json(body));
            case "POST accounts":
                return createAccount(json(body));
            case "POST accounts/resetpassword":
                JsonObject known = accountByEmail(str(json(body), "email"));
                if (known == null) {
                    throw new Failure(404);
                }
                sentMails.add(str(known, "email") + ": password reset");
                return null;
        }
        Long accountId = tokens.get(exchange.getRequestHeaders().getFirst("X-AUTH-TOKEN"));
        if (accountId == null) {
            throw new Failure(401);
        }
        JsonObject me = accounts.get(accountId);
        switch (route.toString()) {
            case "PUT accounts/#":
                return updateAccount(me, id, json(body));
            case "POST accounts/my/photo":
                photos.put(accountId, multipartFile(exchange, body));
                return null;
            case "GET accounts/#/photo":
                if (!photos.containsKey(id)) {
                    throw new Failure(404);
                }
                return photos.get(id);
            case "GET accounts/my/geolocation":
                locate(obj(me, "address"));
                return me;
            case "GET offers/#/geolocation":
                JsonObject located = offer(id);
                locate(obj(located, "address"));
                return located;
            case "POST offers":
                return createOffer(me, json(body));
            case "PUT offers/#":
                return updateOffer(me, id, json(body));
            case "DELETE offers/#":
                ownOffer(me, id).addProperty("status", "DELETED");
                return null;
            case "PUT offers/#/activate":
                JsonObject inactive = ownOffer(me, id);
                if (!activatable(me, inactive)) {
                    throw new Failure(400);
                }
                inactive.addProperty("status", "ACTIVE");
                return inactive;
            case "PUT offers/#/deactivate":
                JsonObject active = ownOffer(me, id);
                active.addProperty("status", "INACTIVE");
                return active;
            case "GET offers/my/page/#":
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject o : offersOf(me)) {
                    if (position(o) == Long.parseLong(query.get("workpositionId"))) {
                        mine.add(o);
                    }
                }
                return page(mine, id, "offerList");
            case "GET offers/page/#":
                return page(candidates(me, Long.parseLong(query.get("workpositionId"))), id, "offerList");
            case "GET offers/allinrange/page/#":
                return page(allInRange(me), id, "offerList");
            case "GET offers/matched/page/#":
                return page(matched(me, query), id, "offerMatchList");
            case "POST offers/#/match":
                return decide(me, id, json(body).get("value").getAsBoolean());
            case "POST offers/#/sendlinkemail":
                offer(id);
                sentMails.add(str(me, "email") + ": link to offer " + id);
                return new JsonPrimitive(str(me, "email"));
            case "GET workpositions":
                return workPositions;
            case "GET workpositions/my":
                JsonArray positions = new JsonArray();
                for (JsonElement w : workPositions) {
                    for (JsonObject o : offersOf(me)) {
                        if (position(o) == id(w.getAsJsonObject())) {
                            positions.add(w);
                            break;
                        }
                    }
                }
                return positions;
            case "GET languages":
                return languages;
            case "GET timetables/page/#":
                return page(meetings(me, date(query.get("startDate")), date(query.get("endDate"))), id, "timetableList");
            case "POST timetables":
                return createTimetable(me, json(body));
            case "PUT timetables/#":
                JsonObject changed = meeting(me, id);
                JsonObject form = json(body);
                if (form.has("meetingDate")) {
                    date(str(form, "meetingDate"));
                }
                for (String k : new String[]{"meetingDate", "address"}) {
                    if (form.has(k)) {
                        changed.add(k, form.get(k));
                    }
                }
                setStatus(me, changed, "STEP_1", "UPDATED");
                return null;
            case "DELETE timetables/#":
                setStatus(me, meeting(me, id), "DELETED", "DELETED");
                return null;
            case "POST timetables/#/accept":
                JsonObject answer = json(body);
                boolean accepted = answer.get("value").getAsBoolean();
                boolean dateRejected = answer.has("rejectedDate") && answer.get("rejectedDate").getAsBoolean();
                setStatus(me, meeting(me, id), accepted ? "STEP_2" : dateRejected ? "STEP_3" : "DELETED",
                        accepted ? "ACCEPTED" : dateRejected ? "REJECTED_DATE" : "REJECTED");
                return null;
            case "GET notifications/page/#":
                List<JsonObject> received = new ArrayList<>();
                for (JsonObject n : notifications.values()) {
                    if (accountId.equals(owners.get(id(n)))) {
                        received.add(0, n);
                    }
                }
                return page(received, id, "notificationList");
            case "POST notifications/markreaded":
                JsonObject read = json(body);
                for (JsonElement n : read.getAsJsonArray("notificationIdList")) {
                    if (accountId.equals(owners.get(n.getAsLong()))) {
                        notifications.get(n.getAsLong()).add("readed", read.get("readed"));
                    }
                }
                return null;
            case "DELETE notifications/#":
                notifications.remove(id(owned(notifications, id, accountId)));
                return null;
            case "POST devicetokens":
                JsonObject deviceForm = json(body);
                JsonObject device = new JsonObject();
                device.addProperty("id", nextId++);
                device.add("token", deviceForm.get("token"));
                device.add("deviceType", deviceForm.get("deviceType"));
                deviceTokens.put(id(device), device);
                owners.put(id(device), accountId);
                return device;
            case "DELETE devicetokens/#":
                deviceTokens.remove(id(owned(deviceTokens, id, accountId)));
                return null;
            default:
                throw new Failure(404);
        }
    }

    private JsonObject login(JsonObject form) {
        JsonObject account = accountByEmail(str(form, "email"));
        String password = str(form, "password");
        if (account == null || password == null || !password.equals(passwords.get(id(account)))) {
            throw new Failure(400);
        }
        return user(account);
    }

    private JsonObject facebookLogin(JsonObject form) {
        JsonObject profile = facebookProfiles.get(str(form, "accessToken"));
        if (profile == null) {
            throw new Failure(400);
        }
        JsonObject account = accountByEmail(str(profile, "email"));
        if (account == null) {
            account = new JsonObject();
            copy(profile, account, "accessToken");
            account.addProperty("role", "EMPLOYEE");
            register(account, "FACEBOOK");
        } else if (!"EMPLOYEE".equals(str(account, "role"))) {
            throw new Failure(400);
        }
        return user(account);
    }

    private JsonObject user(JsonObject account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, id(account));
        JsonObject user = new JsonObject();
        user.addProperty("value", token);
        user.add("account", account);
        return user;
    }

    private JsonObject createAccount(JsonObject form) {
        String role = str(form, "role");
        if (!"EMPLOYEE".equals(role) && !"EMPLOYER".equals(role)) {
            throw new Failure(400);
        }
        String password = str(form, "password");
        validate(form, password == null ? "" : password, null);
        JsonObject account = new JsonObject();
        copy(form, account, ACCOUNT_FIXED);
        account.addProperty("role", role);
        register(account, "VIGO");
        passwords.put(id(account), password);
        return account;
    }

    private void register(JsonObject account, String type) {
        account.addProperty("id", nextId++);
        account.addProperty("type", type);
        account.addProperty("subscription", "FREE");
        accounts.put(id(account), account);
    }

    private JsonObject updateAccount(JsonObject me, long id, JsonObject form) {
        if (id != id(me)) {
            throw new Failure(403);
        }
        String password = str(form, "password");
        password = password == null || password.isEmpty() ? null : password;
        JsonObject merged = new JsonObject();
        copy(me, merged);
        copy(form, merged, ACCOUNT_FIXED);
        validate(merged, password, me);
        copy(form, me, ACCOUNT_FIXED);
        if (password != null) {
            passwords.put(id, password);
        }
        if (form.has("address")) {
            locate(obj(me, "address"));
        }
        return me;
    }

    /** Error codes: 201 too short (or missing), 202 too long, 206 bad pattern; 409 e-mail taken. */
    private void validate(JsonObject account, String password, JsonObject self) {
        boolean employer = "EMPLOYER".equals(str(account, "role"));
        for (String k : employer ? new String[]{"companyName"} : new String[]{"firstName", "lastName"}) {
            if (str(account, k) == null || str(account, k).trim().isEmpty()) {
                throw new Failure(400, 201);
            }
        }
        for (int i = 0; i < LIMITED.length; i++) {
            if (str(account, LIMITED[i]) != null && str(account, LIMITED[i]).length() > MAX_LENGTH[i]) {
                throw new Failure(400, 202);
            }
        }
        String email = str(account, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Failure(400, 206);
        }
        if (password != null && password.length() < 6) {
            throw new Failure(400, 201);
        }
        if (password != null && password.length() > 50) {
            throw new Failure(400, 202);
        }
        JsonObject owner = accountByEmail(email);
        if (owner != null && owner != self) {
            throw new Failure(409);
        }
    }

    private JsonObject createOffer(JsonObject me, JsonObject form) {
        JsonObject offer = new JsonObject();
        offer.addProperty("id", nextId++);
        offer.add("account", me);
        offer.addProperty("matching", true);
        fillOffer(offer, form);
        offer.addProperty("status", activatable(me, offer) ? "ACTIVE" : "INACTIVE");
        offers.put(id(offer), offer);
        return offer;
    }

    private JsonObject updateOffer(JsonObject me, long id, JsonObject form) {
        JsonObject offer = ownOffer(me, id);
        fillOffer(offer, form);
        return offer;
    }

    private void fillOffer(JsonObject offer, JsonObject form) {
        long position = id(obj(form, "workPosition"));
        JsonObject workPosition = null;
        for (JsonElement w : workPositions) {
            if (id(w.getAsJsonObject()) == position) {
                workPosition = w.getAsJsonObject();
            }
        }
        if (workPosition == null) {
            throw new Failure(400);
        }
        copy(form, offer, OFFER_FIXED);
        offer.add("workPosition", workPosition);
    }

    /** One active offer per work position; a FREE account has at most FREE_ACTIVE_OFFERS active. */
    private boolean activatable(JsonObject me, JsonObject offer) {
        int active = 0;
        for (JsonObject o : offersOf(me)) {
            if (o != offer && "ACTIVE".equals(str(o, "status"))) {
                active++;
                if (position(o) == position(offer)) {
                    return false;
                }
            }
        }
        return "PAID".equals(str(me, "subscription")) || active < FREE_ACTIVE_OFFERS;
    }

    /** Active offers of the other role for the position, not yet decided by me, within range. */
    private List<JsonObject> candidates(JsonObject me, long position) {
        List<JsonObject> result = new ArrayList<>();
        JsonObject mine = myOffer(me, position);
        for (JsonObject o : offers.values()) {
            if (mine != null && "ACTIVE".equals(str(o, "status")) && position(o) == position
                    && !str(obj(o, "account"), "role").equals(str(me, "role"))) {
                JsonObject m = findMatch(employer(me) ? mine : o, employer(me) ? o : mine);
                if ((m == null || !m.has(employer(me) ? "employerMatch" : "employeeMatch"))
                        && (employer(me) ? inRange(o, mine) : inRange(mine, o))) {
                    result.add(o);
                }
            }
        }
        return result;
    }

    private List<JsonObject> allInRange(JsonObject me) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : offers.values()) {
            if ("ACTIVE".equals(str(o, "status")) && employer(obj(o, "account")) && !employer(me)) {
                for (JsonObject mine : offersOf(me)) {
                    if (inRange(mine, o)) {
                        result.add(o);
                        break;
                    }
                }
            }
        }
        return result;
    }

    private JsonArray decide(JsonObject me, long id, boolean value) {
        JsonObject other = offer(id);
        if (str(obj(other, "account"), "role").equals(str(me, "role"))) {
            throw new Failure(400);
        }
        JsonObject mine = myOffer(me, position(other));
        if (mine == null) {
            throw new Failure(400);
        }
        JsonObject employerOffer = employer(me) ? mine : other;
        JsonObject employeeOffer = employer(me) ? other : mine;
        JsonObject match = findMatch(employerOffer, employeeOffer);
        String side = employer(me) ? "employerMatch" : "employeeMatch";
        if ((match == null || !match.has(side)) && "FREE".equals(str(me, "subscription"))) {
            String day = id(me) + " " + LocalDate.now();
            int count = decisions.containsKey(day) ? decisions.get(day) : 0;
            if (count >= FREE_DAILY_DECISIONS) {
                throw new Failure(400, 313);
            }
            decisions.put(day, count + 1);
        }
        if (match == null) {
            match = new JsonObject();
            match.addProperty("id", nextId++);
            match.add("employerOffer", employerOffer);
            match.add("employeeOffer", employeeOffer);
            match.addProperty("creationDate", format(new Date()));
            matches.add(match);
        }
        boolean wasMatch = isMatch(match);
        match.addProperty(side, value);
        if (!wasMatch && isMatch(match)) {
            String position = str(obj(employeeOffer, "workPosition"), "translation");
            notify(obj(employeeOffer, "account"), obj(employerOffer, "account"), "MATCH", null, position);
            notify(obj(employerOffer, "account"), obj(employeeOffer, "account"), "MATCH", null, position);
        }
        JsonArray result = new JsonArray();
        result.add(match);
        return result;
    }

    /** My matches; ?workpositionId filters by position, ?nomeeting=true drops those with a meeting. */
    private List<JsonObject> matched(JsonObject me, Map<String, String> query) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject m : matches) {
            JsonObject mine = obj(m, employer(me) ? "employerOffer" : "employeeOffer");
            if (isMatch(m) && obj(mine, "account") == me && !"DELETED".equals(str(mine, "status"))
                    && !"DELETED".equals(str(obj(m, employer(me) ? "employeeOffer" : "employerOffer"), "status"))
                    && (!query.containsKey("workpositionId") || position(mine) == Long.parseLong(query.get("workpositionId")))
                    && !("true".equals(query.get("nomeeting")) && hasMeeting(m))) {
                result.add(m);
            }
        }
        return result;
    }

    private boolean hasMeeting(JsonObject match) {
        for (JsonObject t : timetables.values()) {
            if (obj(t, "employerOffer") == obj(match, "employerOffer") && obj(t, "employeeOffer") == obj(match, "employeeOffer")
                    && !"DELETED".equals(str(t, "status"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject createTimetable(JsonObject me, JsonObject form) {
        JsonObject employerOffer = offers.get(id(obj(form, "employerOffer")));
        JsonObject employeeOffer = offers.get(id(obj(form, "employeeOffer")));
        JsonObject match = employerOffer == null || obj(employerOffer, "account") != me ? null
                : findMatch(employerOffer, employeeOffer);
        if (match == null || !isMatch(match)) {
            throw new Failure(400);
        }
        date(str(form, "meetingDate"));
        JsonObject timetable = new JsonObject();
        timetable.addProperty("id", nextId++);
        timetable.add("employerOffer", employerOffer);
        timetable.add("employeeOffer", employeeOffer);
        timetable.addProperty("creationDate", format(new Date()));
        timetable.add("meetingDate", form.get("meetingDate"));
        timetable.add("address", form.get("address"));
        timetables.put(id(timetable), timetable);
        setStatus(me, timetable, "NEW", "CREATED");
        return timetable;
    }

    /** Status NEW (created), STEP_1 (changed), STEP_2 (accepted), STEP_3 (date rejected), DELETED. */
    private void setStatus(JsonObject me, JsonObject timetable, String status, String notificationType) {
        timetable.addProperty("status", status);
        timetable.addProperty("statusUpdateDate", format(new Date()));
        JsonObject employerAccount = obj(obj(timetable, "employerOffer"), "account");
        JsonObject other = employerAccount == me ? obj(obj(timetable, "employeeOffer"), "account") : employerAccount;
        notify(other, me, notificationType, timetable,
                new SimpleDateFormat("dd.MM.yyyy HH:mm").format(date(str(timetable, "meetingDate"))));
    }

    private JsonObject meeting(JsonObject me, long id) {
        JsonObject t = timetables.get(id);
        if (t == null || "DELETED".equals(str(t, "status")) || (obj(obj(t, "employerOffer"), "account") != me
                && obj(obj(t, "employeeOffer"), "account") != me)) {
            throw new Failure(404);
        }
        return t;
    }

    private List<JsonObject> meetings(JsonObject me, Date start, Date end) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject t : timetables.values()) {
            Date when = date(str(t, "meetingDate"));
            if (!"DELETED".equals(str(t, "status")) && !when.before(start) && !when.after(end)
                    && (obj(obj(t, "employerOffer"), "account") == me || obj(obj(t, "employeeOffer"), "account") == me)) {
                result.add(t);
            }
        }
        Collections.sort(result, Comparator.comparing(t -> date(str(t, "meetingDate"))));
        return result;
    }

    /** A new notification makes the earlier ones about the same timetable no longer actual. */
    private void notify(JsonObject to, JsonObject from, String type, JsonObject timetable, String detail) {
        if (timetable != null) {
            for (JsonObject n : notifications.values()) {
                if (obj(n, "timetable") == timetable) {
                    n.addProperty("actual", false);
                }
            }
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId++);
        n.add("senderAccount", from);
        n.addProperty("creationDate", format(new Date()));
        n.addProperty("body", MESSAGES.get(type) + ": " + detail);
        n.add("timetable", timetable);
        n.addProperty("actual", true);
        n.addProperty("readed", false);
        n.addProperty("notificationType", type);
        notifications.put(id(n), n);
        owners.put(id(n), id(to));
    }

    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("MATCH", "Nowe dopasowanie");
        MESSAGES.put("CREATED", "Nowe spotkanie");
        MESSAGES.put("UPDATED", "Zmieniono spotkanie");
        MESSAGES.put("DELETED", "Odwo\u0142ano spotkanie");
        MESSAGES.put("ACCEPTED", "Zaakceptowano spotkanie");
        MESSAGES.put("REJECTED", "Odrzucono spotkanie");
        MESSAGES.put("REJECTED_DATE", "Odrzucono termin spotkania");
    }

    private void locate(JsonObject address) {
        JsonObject city = address == null || str(address, "city") == null ? null : cities.get(key(str(address, "city")));
        if (city != null) {
            address.add("latitude", city.get("latitude"));
            address.add("longitude", city.get("longitude"));
        }
    }

    /** Whether the employer offer lies within the employee offer's kilometersRange (or either has no place). */
    private static boolean inRange(JsonObject employeeOffer, JsonObject employerOffer) {
        double[] a = coordinates(employeeOffer);
        double[] b = coordinates(employerOffer);
        JsonElement range = employeeOffer.get("kilometersRange");
        if (a == null || b == null || range == null || range.isJsonNull()) {
            return true;
        }
        double cos = Math.sin(Math.toRadians(a[0])) * Math.sin(Math.toRadians(b[0]))
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.cos(Math.toRadians(b[1] - a[1]));
        return 6371 * Math.acos(Math.min(1, cos)) <= range.getAsDouble();
    }

    private static double[] coordinates(JsonObject offer) {
        for (JsonObject address : new JsonObject[]{obj(offer, "address"), obj(obj(offer, "account"), "address")}) {
            if (address != null && address.has("latitude") && address.has("longitude")) {
                return new double[]{address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble()};
            }
        }
        return null;
    }

    private JsonObject accountByEmail(String email) {
        for (JsonObject a : accounts.values()) {
            if (email != null && email.equalsIgnoreCase(str(a, "email"))) {
                return a;
            }
        }
        return null;
    }

    private List<JsonObject> offersOf(JsonObject account) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : offers.values()) {
            if (obj(o, "account") == account && !"DELETED".equals(str(o, "status"))) {
                result.add(o);
            }
        }
        return result;
    }

    /** My active offer of the position, else any of mine of it, else null. */
    private JsonObject myOffer(JsonObject me, long position) {
        JsonObject found = null;
        for (JsonObject o : offersOf(me)) {
            if (position(o) == position && (found == null || "ACTIVE".equals(str(o, "status")))) {
                found = o;
            }
        }
        return found;
    }

    private JsonObject offer(long id) {
        JsonObject o = offers.get(id);
        if (o == null || "DELETED".equals(str(o, "status"))) {
            throw new Failure(404);
        }
        return o;
    }

    private JsonObject ownOffer(JsonObject me, long id) {
        JsonObject o = offer(id);
        if (obj(o, "account") != me) {
            throw new Failure(403);
        }
        return o;
    }

    private JsonObject owned(Map<Long, JsonObject> items, long id, Long accountId) {
        if (!items.containsKey(id) || !accountId.equals(owners.get(id))) {
            throw new Failure(404);
        }
        return items.get(id);
    }

    private JsonObject findMatch(JsonObject employerOffer, JsonObject employeeOffer) {
        for (JsonObject m : matches) {
            if (obj(m, "employerOffer") == employerOffer && obj(m, "employeeOffer") == employeeOffer) {
                return m;
            }
        }
        return null;
    }

    private static boolean isMatch(JsonObject match) {
        return match.has("employerMatch") && match.get("employerMatch").getAsBoolean()
                && match.has("employeeMatch") && match.get("employeeMatch").getAsBoolean();
    }

    private static boolean employer(JsonObject account) {
        return "EMPLOYER".equals(str(account, "role"));
    }

    private static long position(JsonObject offer) {
        return id(obj(offer, "workPosition"));
    }

    /** Pages start at 1; a page past the end is empty. */
    private static JsonObject page(List<JsonObject> all, long number, String listName) {
        JsonArray list = new JsonArray();
        for (long i = (number - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < number * PAGE_SIZE; i++) {
            list.add(all.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.add(listName, list);
        page.addProperty("totalPageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return page;
    }

    private static void copy(JsonObject from, JsonObject to, String... skipped) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!Arrays.asList(skipped).contains(e.getKey())) {
                to.add(e.getKey(), e.getValue());
            }
        }
    }

    /** The file part of a multipart body: from the end of its headers to the next boundary. */
    private static byte[] multipartFile(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = at < 0 || start < 0 ? -1 : text.indexOf("\r\n--" + type.substring(at + 9).replace("\"", ""), start);
        if (end < 0) {
            throw new Failure(400);
        }
        return Arrays.copyOfRange(body, start + 4, end);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                query.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** A "+" of the zone may arrive as a space when the query is decoded. */
    private static Date date(String text) {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(text.replace(' ', '+'));
        } catch (ParseException | NullPointerException e) {
            throw new Failure(400);
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    private static String key(String city) {
        return city.trim().toLowerCase(Locale.ROOT);
    }

    private static JsonObject json(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static byte[] errors(int... codes) {
        StringBuilder json = new StringBuilder("{\"errors\":[");
        for (int i = 0; i < codes.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"code\":").append(codes[i]).append('}');
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** An answer with a 4xx status and the error codes of its body. */
    private static class Failure extends RuntimeException {
        final int status;
        final int[] codes;

        Failure(int status, int... codes) {
            super(null, null, false, false);
            this.status = status;
            this.codes = codes;
        }
    }
}
