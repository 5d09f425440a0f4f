// Stand-in for the app's meal-plan server (the base URL in AppApiHelper): every endpoint of
// network/service/ApiHelper.java, mounted by StubServer under /system/api/. Its state lives in
// memory, seeded from mealplan.json on the class path (stubs/server/data); replies have the
// shapes of the app's network/model, requests and responses classes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import stubserver.Http.Request;

import static stubserver.Http.fail;
import static stubserver.Http.find;
import static stubserver.Http.localize;
import static stubserver.Http.obj;

public final class MealPlanApi {
    /** start_date as the app reads it back (UpdatePackagePresenter, CurrentPackagesFragment). */
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** notification_date, read as UTC by Util.getTimeZoneDate. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    /** check-remaining-days.php warns when a running package has this many delivery days left or fewer. */
    private static final int FEW_DAYS = 3;
    private static final String[] WEEKDAYS_EN = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private static final String[] WEEKDAYS_AR = {"الأحد", "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت"};

    static final class Client {
        String id, name, email, phone, password, image, type, lang, device_token;
    }

    static final class Address {
        String id, client_id, phone_number, building, block, road, flat_office, notes, long_loca, lat_loca,
                modiefy_date, deleted_at, region_id;
    }

    /** A client's subscription: its weekdays 1 (Sunday) .. 7 (Saturday) each with chosen items. */
    static final class ClientPackage {
        String id, clientId, packageId, period, addressId, comment, paymentMethod, deliverId, price, receipt;
        /** the card gateway's payment id of an order paid by card (add-package-android.php's session_id) */
        String sessionId = "";
        LocalDate start;
        int duration;
        Set<Integer> skipDays = new TreeSet<>();
        Set<LocalDate> cancelled = new TreeSet<>();
        /** weekday -> chosen items, each {item_id, note} */
        Map<Integer, List<String[]>> days = new TreeMap<>();
    }

    private static final class Notification {
        String clientId, en, ar;
        Instant time;
    }

    private final String baseUrl;
    private final JsonObject seed;
    private final List<Client> clients = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<ClientPackage> clientPackages = new ArrayList<>();
    private final List<Notification> notifications = new ArrayList<>();
    private int lastClientId, lastAddressId, lastPackageId;

    /** @param baseUrl where this API is mounted, e.g. http://127.0.0.1:8080/system/api/ */
    public MealPlanApi(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        seed = JsonParser.parseString(new String(Http.resource("mealplan.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("clients")) {
            clients.add(Http.GSON.fromJson(e, Client.class));
            lastClientId = Math.max(lastClientId, Integer.parseInt(clients.get(clients.size() - 1).id));
        }
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            addresses.add(Http.GSON.fromJson(e, Address.class));
            lastAddressId = Math.max(lastAddressId, Integer.parseInt(addresses.get(addresses.size() - 1).id));
        }
        // seeded subscriptions start relative to today, so one is running and one is over
        for (JsonElement e : seed.getAsJsonArray("client_packages")) {
            JsonObject s = e.getAsJsonObject();
            ClientPackage p = new ClientPackage();
            p.id = s.get("id").getAsString();
            p.clientId = s.get("client_id").getAsString();
            p.packageId = s.get("package_id").getAsString();
            p.start = LocalDate.now().plusDays(s.get("start_in_days").getAsInt());
            p.duration = s.get("duration").getAsInt();
            p.skipDays = parseSkipDays(s.get("skip_days").getAsString());
            p.period = s.get("period").getAsString();
            p.deliverId = s.get("deliver_id").getAsString();
            p.addressId = s.get("client_address_id").getAsString();
            p.paymentMethod = s.get("payment_method").getAsString();
            p.comment = "";
            p.price = discountedPrice(seedPackage(p.packageId));
            for (Map.Entry<String, JsonElement> day : s.getAsJsonObject("days").entrySet()) {
                List<String[]> items = new ArrayList<>();
                day.getValue().getAsJsonArray().forEach(item -> items.add(new String[]{item.getAsString(), ""}));
                p.days.put(Integer.parseInt(day.getKey()), items);
            }
            clientPackages.add(p);
            lastPackageId = Math.max(lastPackageId, Integer.parseInt(p.id));
            notifyReceived(p, p.start.minusDays(1).atTime(6, 0).toInstant(ZoneOffset.UTC));
        }
    }

    /** The handler to mount; requests are served one at a time (StubServer sets no executor). */
    public HttpHandler handler() {
        Map<String, Http.Route> routes = new LinkedHashMap<>();
        routes.put("login.php", this::login);
        routes.put("registerations.php", this::register);
        routes.put("update-client-profile.php", this::updateProfile);
        routes.put("update-token.php", this::updateToken);
        routes.put("check-number-exist_forget_pass.php", this::checkPhone);
        routes.put("update_pass_forget_pass.php", this::updatePassword);
        routes.put("main_page.php", this::mainPage);
        routes.put("get-menu-types.php", this::menuTypes);
        routes.put("get-items-by-menu-type-id.php", this::menuItems);
        routes.put("add-client-address.php", r -> saveAddress(r, false));
        routes.put("edit-client-address.php", r -> saveAddress(r, true));
        routes.put("delete-client-address.php", this::deleteAddress);
        routes.put("get-client-addresses.php", this::addressList);
        routes.put("get-regions.php", this::regions);
        routes.put("check-client-choose-package.php", this::checkCanChoose);
        routes.put("add-package-android.php", this::addPackage);
        routes.put("add-image.php", this::addImage);
        routes.put("get-client-package.php", this::clientPackages);
        routes.put("edit-package-android.php", this::editPackage);
        routes.put("renew-package.php", this::renewPackage);
        routes.put("cancel-day-from-client-package.php", this::cancelDay);
        routes.put("get-notify.php", this::notificationList);
        routes.put("check-remaining-days.php", this::remainingDays);
        routes.put("get-delivered-way.php", this::deliveryWays);
        routes.put("get-payment_methods.php", this::paymentMethods);
        routes.put("get-about.php", this::about);
        routes.put("get-terms-conditions.php", this::terms);
        routes.put("get-contact.php", this::contact);
        // files: the seed's images (class path) and uploaded ones (temporary folder)
        routes.put("images/", r -> r.path.contains("..") ? null : Http.resource(r.path));
        routes.put("uploads/", r -> Http.upload(r.path.substring("uploads/".length())));
        return Http.router(routes);
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Request r) {
        boolean ar = ar(r);
        Client c = find(clients, x -> x.phone.equals(r.get("phone")) && x.password.equals(r.get("password")));
        if (c == null) {
            return fail(t(ar, "Wrong phone number or password", "رقم الهاتف أو كلمة المرور غير صحيحة"));
        }
        if (!r.get("device_token").isEmpty()) {
            c.device_token = r.get("device_token");
        }
        c.lang = ar ? "ar" : "en";
        return obj("success", 1, "message", t(ar, "Welcome back", "مرحباً بعودتك"), "client", c);
    }

    private Object register(Request r) {
        boolean ar = ar(r);
        if (r.get("name").isEmpty() || r.get("phone").isEmpty() || r.get("password").isEmpty()) {
            return fail(t(ar, "Please fill in name, phone and password", "يرجى إدخال الاسم والهاتف وكلمة المرور"));
        }
        if (find(clients, x -> x.phone.equals(r.get("phone"))) != null) {
            return fail(t(ar, "This phone number is already registered", "رقم الهاتف هذا مسجل من قبل"));
        }
        Client c = new Client();
        c.id = String.valueOf(++lastClientId);
        c.phone = r.get("phone");
        c.image = "";
        fillClient(c, r);
        clients.add(c);
        return obj("success", 1, "message", t(ar, "Your account was created", "تم إنشاء حسابك"), "client", c);
    }

    private Object updateProfile(Request r) {
        boolean ar = ar(r);
        Client c = client(r.get("client_id"));
        if (c == null) {
            return fail(t(ar, "Please log in first", "يرجى تسجيل الدخول أولاً"));
        }
        if (find(clients, x -> x != c && x.phone.equals(r.get("phone"))) != null) {
            return fail(t(ar, "This phone number is already registered", "رقم الهاتف هذا مسجل من قبل"));
        }
        if (!r.get("phone").isEmpty()) {
            c.phone = r.get("phone");
        }
        fillClient(c, r);
        return obj("success", 1, "message", t(ar, "Your profile was updated", "تم تحديث ملفك الشخصي"), "client", c);
    }

    /** Takes the sent fields that are not empty, and the uploaded image. */
    private void fillClient(Client c, Request r) {
        c.name = or(r.get("name"), c.name);
        c.email = or(r.get("email"), c.email == null ? "" : c.email);
        c.password = or(r.get("password"), c.password);
        c.type = or(r.get("type"), c.type);
        c.device_token = or(r.get("device_token"), c.device_token);
        c.lang = ar(r) ? "ar" : "en";
        Path image = r.file("image");
        if (image != null) {
            c.image = baseUrl + "uploads/" + image.getFileName();
        }
    }

    private static String or(String value, String otherwise) {
        return value.isEmpty() ? otherwise : value;
    }

    private Object updateToken(Request r) {
        Client c = client(r.get("id"));
        if (c == null) {
            return fail(t(ar(r), "Please log in first", "يرجى تسجيل الدخول أولاً"));
        }
        c.device_token = r.get("device_token");
        return obj("success", 1, "message", "OK");
    }

    private Object checkPhone(Request r) {
        boolean ar = ar(r);
        Client c = find(clients, x -> x.phone.equals(r.get("phone")));
        if (c == null) {
            return fail(t(ar, "This phone number is not registered", "رقم الهاتف هذا غير مسجل"));
        }
        return obj("success", 1, "message", t(ar, "A code will be sent to your phone", "سيتم إرسال رمز إلى هاتفك"), "client_id", c.id);
    }

    private Object updatePassword(Request r) {
        boolean ar = ar(r);
        Client c = client(r.get("client_id"));
        if (c == null || (!r.get("phone").isEmpty() && !r.get("phone").equals(c.phone))) {
            return fail(t(ar, "This phone number is not registered", "رقم الهاتف هذا غير مسجل"));
        }
        if (r.get("password").isEmpty()) {
            return fail(t(ar, "Please enter a new password", "يرجى إدخال كلمة مرور جديدة"));
        }
        c.password = r.get("password");
        return obj("success", 1, "message", t(ar, "Your password was changed", "تم تغيير كلمة المرور"));
    }

    // ---------------------------------------------------------------- catalogue

    private Object mainPage(Request r) {
        JsonArray packages = new JsonArray();
        for (JsonElement p : seed.getAsJsonArray("packages")) {
            packages.add(packageJson(p.getAsJsonObject(), ar(r)));
        }
        return obj("success", 1, "packages", packages);
    }

    private Object menuTypes(Request r) {
        JsonObject pack = seedPackage(r.get("package_id"));
        if (pack == null) {
            return fail(t(ar(r), "This package is not offered", "هذه الباقة غير متوفرة"));
        }
        List<Object> types = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("menu_types")) {
            JsonObject type = localize(e, ar(r)).getAsJsonObject();
            types.add(obj("menu_id", type.get("menu_id").getAsString(), "menu_name", type.get("menu_name").getAsString(),
                    "number", pack.get(type.get("package_key").getAsString()).getAsString()));
        }
        return obj("success", 1, "menu_types", types);
    }

    private Object menuItems(Request r) {
        JsonArray items = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("menu_items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("menu_type_id").getAsString().equals(r.get("menu_type_id")) && item.get("day").getAsString().equals(r.get("day"))) {
                items.add(itemJson(item, "", ar(r)));
            }
        }
        return obj("success", 1, "menu_types", items);
    }

    private Object regions(Request r) {
        return obj("success", 1, "product", localize(seed.get("regions"), ar(r)));
    }

    private Object deliveryWays(Request r) {
        return obj("success", 1, "product", localize(seed.get("delivery_ways"), ar(r)),
                "charge_cost", seed.get("delivery_charge").getAsString());
    }

    private Object paymentMethods(Request r) {
        List<Object> methods = new ArrayList<>();
        for (JsonElement e : localize(seed.get("payment_methods"), ar(r)).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            m.remove("code");
            methods.add(m);
        }
        return obj("success", 1, "product", methods);
    }

    /** Only the *_en keys are read by the app, whatever the language: they carry the asked one. */
    private Object about(Request r) {
        JsonObject about = localize(seed.get("about"), ar(r)).getAsJsonObject();
        return obj("success", 1, "product", List.of(obj("id", about.get("id").getAsString(),
                "title_en", about.get("title").getAsString(), "content_en", about.get("content").getAsString(),
                "image", url(about.get("image").getAsString()))));
    }

    /** The terms screen shows "name". */
    private Object terms(Request r) {
        String text = localize(seed.get("terms"), ar(r)).getAsString();
        return obj("success", 1, "terms", List.of(obj("name", text, "conditions", text)));
    }

    private Object contact(Request r) {
        return obj("success", 1, "terms", localize(seed.get("contact"), ar(r)));
    }

    // ---------------------------------------------------------------- addresses

    private Object saveAddress(Request r, boolean edit) {
        boolean ar = ar(r);
        Client c = client(r.get("client_id"));
        if (c == null) {
            return fail(t(ar, "Please log in first", "يرجى تسجيل الدخول أولاً"));
        }
        if (region(r.get("region_id")) == null) {
            return fail(t(ar, "Please choose a region", "يرجى اختيار المنطقة"));
        }
        Address a = edit ? address(c.id, r.get("id")) : new Address();
        if (a == null) {
            return fail(t(ar, "This address was not found", "لم يتم العثور على هذا العنوان"));
        }
        if (!edit) {
            a.id = String.valueOf(++lastAddressId);
            a.client_id = c.id;
            addresses.add(a);
        }
        a.phone_number = r.get("phone_number");
        a.building = r.get("building");
        a.block = r.get("block");
        a.road = r.get("road");
        a.flat_office = r.get("flat_office");
        a.notes = r.get("notes");
        a.lat_loca = r.get("lat_loca");
        a.long_loca = r.get("long_loca");
        a.region_id = r.get("region_id");
        a.modiefy_date = TIME.format(Instant.now());
        return obj("success", 1, "message", edit ? t(ar, "The address was updated", "تم تحديث العنوان")
                : t(ar, "The address was added", "تمت إضافة العنوان"));
    }

    private Object deleteAddress(Request r) {
        boolean ar = ar(r);
        Address a = address(r.get("client_id"), r.get("id"));
        if (a == null) {
            return fail(t(ar, "This address was not found", "لم يتم العثور على هذا العنوان"));
        }
        // kept for the packages that deliver there, but no longer listed
        a.deleted_at = TIME.format(Instant.now());
        return obj("success", 1, "message", t(ar, "The address was deleted", "تم حذف العنوان"));
    }

    private Object addressList(Request r) {
        JsonArray list = new JsonArray();
        for (Address a : addresses) {
            if (a.client_id.equals(r.get("client_id")) && a.deleted_at == null) {
                JsonObject json = Http.GSON.toJsonTree(a).getAsJsonObject();
                JsonObject region = region(a.region_id);
                json.addProperty("region_name", region == null ? "" : localize(region, ar(r)).getAsJsonObject().get("region_name").getAsString());
                list.add(json);
            }
        }
        return obj("success", 1, "addresses", list);
    }

    // ---------------------------------------------------------------- subscriptions

    private Object checkCanChoose(Request r) {
        boolean ar = ar(r);
        String refusal = refusal(client(r.get("client_id")), r.get("package_id"), r.get("start_date"), r.get("period"), ar);
        return refusal != null ? fail(refusal) : obj("success", 1, "message", t(ar, "You can choose this package", "يمكنك اختيار هذه الباقة"));
    }

    /** Why a client may not start this package on this date (yyyy-MM-dd) in this period, or null. */
    private String refusal(Client c, String packageId, String startDate, String period, boolean ar) {
        if (c == null) {
            return t(ar, "Please log in first", "يرجى تسجيل الدخول أولاً");
        }
        if (seedPackage(packageId) == null) {
            return t(ar, "This package is not offered", "هذه الباقة غير متوفرة");
        }
        if (!period.equals("afternoon") && !period.equals("night")) {
            return t(ar, "Please choose the delivery period", "يرجى اختيار فترة التوصيل");
        }
        LocalDate start = parseDate(startDate);
        if (start == null) {
            return t(ar, "Please choose a valid start date", "يرجى اختيار تاريخ بدء صحيح");
        }
        if (start.isBefore(LocalDate.now())) {
            return t(ar, "The start date can't be in the past", "لا يمكن أن يكون تاريخ البدء في الماضي");
        }
        for (ClientPackage p : clientPackages) {
            if (p.clientId.equals(c.id) && !start.isBefore(p.start) && !start.isAfter(end(p))) {
                return t(ar, "You already have a package running until ", "لديك باقة سارية حتى ") + APP_DATE.format(end(p));
            }
        }
        return null;
    }

    private Object addPackage(Request r) {
        boolean ar = ar(r);
        Client c = client(r.get("client_id"));
        String refusal = refusal(c, r.get("package_id"), r.get("start_date"), r.get("period"), ar);
        if (refusal != null) {
            return fail(refusal);
        }
        ClientPackage p = new ClientPackage();
        p.clientId = c.id;
        p.packageId = r.get("package_id");
        p.start = parseDate(r.get("start_date"));
        p.period = r.get("period");
        p.comment = r.get("comment");
        p.deliverId = r.get("deliver_id");
        p.addressId = r.get("client_address_id");
        p.paymentMethod = r.get("payment_method");
        p.sessionId = r.get("session_id");
        if (!p.deliverId.equals("1") && !p.deliverId.equals("2")) {
            return fail(t(ar, "Please choose the delivery way", "يرجى اختيار طريقة الاستلام"));
        }
        if (p.deliverId.equals("2") && address(c.id, p.addressId) == null) {
            return fail(t(ar, "Please choose a delivery address", "يرجى اختيار عنوان التوصيل"));
        }
        if (find(seed.getAsJsonArray("payment_methods"), m -> m.getAsJsonObject().get("code").getAsString().equals(p.paymentMethod)) == null) {
            return fail(t(ar, "Please choose the payment method", "يرجى اختيار طريقة الدفع"));
        }
        try {
            p.duration = Integer.parseInt(r.get("duration"));
            p.skipDays = parseSkipDays(r.get("skip_days"));
        } catch (NumberFormatException e) {
            p.duration = 0;
        }
        if (p.duration <= 0 || p.skipDays.size() == 7 || p.skipDays.stream().anyMatch(d -> d < 1 || d > 7)) {
            return fail(t(ar, "Please choose the days of your package", "يرجى اختيار أيام باقتك"));
        }
        p.days = parseDays(or(r.get("days"), "[]"));
        if (p.days == null) {
            return fail(t(ar, "Some meals are not on the menu", "بعض الوجبات غير موجودة في القائمة"));
        }
        p.price = discountedPrice(seedPackage(p.packageId));
        p.id = String.valueOf(++lastPackageId);
        clientPackages.add(p);
        notifyReceived(p, Instant.now());
        return obj("success", 1, "message", t(ar, "Your order was received", "تم استلام طلبك"), "inserted_id", Integer.parseInt(p.id));
    }

    /**
     * The days field of add-package-android.php: [{"day":N,"menu_items":[..]}, ..] as weekday -> items,
     * or null when it can't be read or names an item that is not on that day's menu.
     */
    private Map<Integer, List<String[]>> parseDays(String text) {
        Map<Integer, List<String[]>> days = new TreeMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                int weekday = e.getAsJsonObject().get("day").getAsInt();
                List<String[]> items = chosenItems(e.getAsJsonObject(), weekday);
                if (items == null) {
                    return null;
                }
                days.put(weekday, items);
            }
            return days;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The {menu_items:[{menu_id, item_id, note}]} of one weekday, or null when an item is not on that day's menu. */
    private List<String[]> chosenItems(JsonObject day, int weekday) {
        if (weekday < 1 || weekday > 7) {
            return null;
        }
        List<String[]> items = new ArrayList<>();
        JsonElement chosen = day.get("menu_items");
        for (JsonElement e : chosen == null || !chosen.isJsonArray() ? new JsonArray() : chosen.getAsJsonArray()) {
            JsonObject choice = e.getAsJsonObject();
            JsonObject item = menuItem(choice.get("item_id").getAsString());
            if (item == null || item.get("day").getAsInt() != weekday) {
                return null;
            }
            // the app sends the text "null" for an item without a note
            String note = choice.has("note") && !choice.get("note").isJsonNull() ? choice.get("note").getAsString() : "";
            items.add(new String[]{choice.get("item_id").getAsString(), note.equals("null") ? "" : note});
        }
        return items;
    }

    private Object addImage(Request r) {
        boolean ar = ar(r);
        ClientPackage p = find(clientPackages, x -> x.id.equals(r.get("client_package_id")));
        if (p == null) {
            return fail(t(ar, "This package was not found", "لم يتم العثور على هذه الباقة"));
        }
        if (r.file("image") == null) {
            return fail(t(ar, "Please attach the receipt", "يرجى إرفاق الإيصال"));
        }
        p.receipt = baseUrl + "uploads/" + r.file("image").getFileName();
        notifyPackage(p, Instant.now(), "Your payment receipt for %s was received.", "تم استلام إيصال الدفع لـ %s.");
        return obj("success", 1, "message", t(ar, "The receipt was uploaded", "تم رفع الإيصال"));
    }

    /** type 1: the running and coming packages; type 2: the ended ones. */
    private Object clientPackages(Request r) {
        boolean current = !r.get("type").equals("2");
        JsonArray list = new JsonArray();
        for (ClientPackage p : clientPackages) {
            if (p.clientId.equals(r.get("client_id")) && isCurrent(p) == current) {
                list.add(myPackageJson(p, ar(r)));
            }
        }
        return obj("success", "1", "packages", list);
    }

    private Object editPackage(Request r) {
        boolean ar = ar(r);
        ClientPackage p = ownPackage(r);
        if (p == null || !isCurrent(p)) {
            return fail(t(ar, "This package is not running", "هذه الباقة غير سارية"));
        }
        int weekday = r.get("day").matches("[1-7]") ? Integer.parseInt(r.get("day")) : 0;
        List<String[]> items = null;
        try {
            // the app puts the day just saved first
            items = chosenItems(JsonParser.parseString(r.get("days")).getAsJsonArray().get(0).getAsJsonObject(), weekday);
        } catch (RuntimeException e) {
            // not readable: refused below
        }
        if (items == null) {
            return fail(t(ar, "Some meals are not on the menu", "بعض الوجبات غير موجودة في القائمة"));
        }
        p.days.put(weekday, items);
        notifyPackage(p, Instant.now(), "The meals of " + WEEKDAYS_EN[weekday - 1] + " in %s were changed.",
                "تم تغيير وجبات يوم " + WEEKDAYS_AR[weekday - 1] + " في %s.");
        return obj("success", 1, "message", t(ar, "Your meals were updated", "تم تحديث وجباتك"));
    }

    private Object renewPackage(Request r) {
        boolean ar = ar(r);
        ClientPackage old = ownPackage(r);
        if (old == null) {
            return fail(t(ar, "This package was not found", "لم يتم العثور على هذه الباقة"));
        }
        if (isCurrent(old)) {
            return fail(t(ar, "This package is still running", "هذه الباقة ما زالت سارية"));
        }
        String refusal = refusal(client(old.clientId), old.packageId, r.get("start_date"), old.period, ar);
        if (refusal != null) {
            return fail(refusal);
        }
        ClientPackage p = new ClientPackage();
        p.id = String.valueOf(++lastPackageId);
        p.clientId = old.clientId;
        p.packageId = old.packageId;
        p.period = old.period;
        p.addressId = old.addressId;
        p.comment = old.comment;
        p.paymentMethod = old.paymentMethod;
        p.deliverId = old.deliverId;
        p.duration = old.duration;
        p.skipDays.addAll(old.skipDays);
        p.days.putAll(old.days);
        p.start = parseDate(r.get("start_date"));
        p.price = discountedPrice(seedPackage(p.packageId));
        clientPackages.add(p);
        notifyPackage(p, Instant.now(), "Your subscription to %s was renewed from " + APP_DATE.format(p.start) + ".",
                "تم تجديد اشتراكك في %s ابتداءً من " + APP_DATE.format(p.start) + ".");
        return obj("success", 1, "message", t(ar, "Your package was renewed", "تم تجديد باقتك"), "inserted_id", Integer.parseInt(p.id));
    }

    /** A cancelled delivery day moves the end of the package on by one delivery day. */
    private Object cancelDay(Request r) {
        boolean ar = ar(r);
        LocalDate date = parseDate(r.get("cancel_date"));
        if (date == null) {
            return fail(t(ar, "Please choose a valid date", "يرجى اختيار تاريخ صحيح"));
        }
        if (date.isBefore(LocalDate.now())) {
            return fail(t(ar, "A past day can't be cancelled", "لا يمكن إلغاء يوم مضى"));
        }
        ClientPackage p = find(clientPackages, x -> x.clientId.equals(r.get("client_id")) && deliveryDates(x).contains(date));
        if (p == null) {
            return fail(t(ar, "You have no delivery on that day", "ليس لديك توصيل في ذلك اليوم"));
        }
        p.cancelled.add(date);
        notifyPackage(p, Instant.now(), "The delivery of " + APP_DATE.format(date) + " in %s was cancelled; the package now ends on "
                + APP_DATE.format(end(p)) + ".", "تم إلغاء توصيل يوم " + APP_DATE.format(date) + " في %s، وتنتهي الباقة الآن في "
                + APP_DATE.format(end(p)) + ".");
        return obj("success", 1, "message", t(ar, "The day was cancelled", "تم إلغاء اليوم"));
    }

    private Object notificationList(Request r) {
        // newest first; of the same time, the last made first
        List<Notification> newest = new ArrayList<>(notifications);
        java.util.Collections.reverse(newest);
        newest.sort((a, b) -> b.time.compareTo(a.time));
        List<Object> list = new ArrayList<>();
        for (Notification n : newest) {
            if (n.clientId.equals(r.get("client_id"))) {
                list.add(obj("notification_date", TIME.format(n.time), "notification_status", ar(r) ? n.ar : n.en));
            }
        }
        return obj("success", 1, "product", list);
    }

    private Object remainingDays(Request r) {
        boolean ar = ar(r);
        for (ClientPackage p : clientPackages) {
            int left = p.clientId.equals(r.get("client_id")) && !p.start.isAfter(LocalDate.now()) ? remaining(p) : 0;
            if (left > 0 && left <= FEW_DAYS) {
                String name = localize(seedPackage(p.packageId), ar).getAsJsonObject().get("package_name").getAsString();
                return obj("success", 1, "remain_days", String.valueOf(left), "message", ar
                        ? "بقي " + left + " أيام فقط في " + name + ". جدّد باقتك لتستمر وجباتك."
                        : "Only " + left + " days are left in your " + name + ". Renew it to keep your meals coming.");
            }
        }
        return obj("success", 0);
    }

    // ---------------------------------------------------------------- package dates

    /** The delivery dates: from the start, duration days, leaving out skipped weekdays and cancelled days. */
    private static List<LocalDate> deliveryDates(ClientPackage p) {
        List<LocalDate> dates = new ArrayList<>();
        for (LocalDate d = p.start; dates.size() < p.duration; d = d.plusDays(1)) {
            if (!p.skipDays.contains(weekday(d)) && !p.cancelled.contains(d)) {
                dates.add(d);
            }
        }
        return dates;
    }

    private static LocalDate end(ClientPackage p) {
        List<LocalDate> dates = deliveryDates(p);
        return dates.isEmpty() ? p.start : dates.get(dates.size() - 1);
    }

    private static boolean isCurrent(ClientPackage p) {
        return !end(p).isBefore(LocalDate.now());
    }

    private static int remaining(ClientPackage p) {
        return (int) deliveryDates(p).stream().filter(d -> !d.isBefore(LocalDate.now())).count();
    }

    /** 1 Sunday .. 7 Saturday, the app's day numbers. */
    private static int weekday(LocalDate date) {
        return date.getDayOfWeek().getValue() % 7 + 1;
    }

    /** "1,3", ",3" or "" */
    private static Set<Integer> parseSkipDays(String text) {
        Set<Integer> days = new TreeSet<>();
        for (String day : text.split(",")) {
            if (!day.trim().isEmpty()) {
                days.add(Integer.parseInt(day.trim()));
            }
        }
        return days;
    }

    /** yyyy-MM-dd as the app sends it (dd-MM-yyyy, the form it shows, is taken too), or null. */
    private static LocalDate parseDate(String text) {
        try {
            return text.matches("\\d{2}-\\d{2}-\\d{4}") ? LocalDate.parse(text, APP_DATE) : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- reply shapes

    /** A Package of main_page.php: localized, with its discount and image URLs. */
    private JsonObject packageJson(JsonObject seedPackage, boolean ar) {
        JsonObject o = localize(seedPackage, ar).getAsJsonObject();
        int discount = o.remove("discount").getAsInt();
        o.addProperty("client_discount", discount);
        o.addProperty("price_after_discount", discount > 0 ? discountedPrice(seedPackage) : "");
        o.addProperty("package_cover", url(o.get("package_cover").getAsString()));
        JsonArray images = new JsonArray();
        for (JsonElement image : o.getAsJsonArray("package_images")) {
            JsonObject i = new JsonObject();
            i.addProperty("id", String.valueOf(images.size() + 1));
            i.addProperty("package_id", o.get("package_id").getAsString());
            i.addProperty("image", url(image.getAsString()));
            images.add(i);
        }
        o.add("package_images", images);
        return o;
    }

    /** A MyPackage: the package's keys, its package_data, the subscription's own keys and its days' meals. */
    private JsonObject myPackageJson(ClientPackage p, boolean ar) {
        JsonObject o = packageJson(seedPackage(p.packageId), ar);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"package_id", "package_name", "package_title", "package_desc", "price",
                "package_days", "package_cover", "package_images"}) {
            data.add(key, o.get(key));
        }
        o.add("package_data", data);
        o.addProperty("id", p.id);
        o.addProperty("client_id", p.clientId);
        o.addProperty("start_date", APP_DATE.format(p.start));
        o.addProperty("payment_method", p.paymentMethod);
        o.addProperty("session_id", p.sessionId);
        o.addProperty("comment", p.comment);
        o.addProperty("delivery_period", p.period);
        o.addProperty("delivery_time", o.get(p.period.equals("night") ? "night_text" : "afternoon_text").getAsString());
        o.addProperty("duration", String.valueOf(p.duration));
        o.addProperty("client_address_id", p.addressId);
        o.addProperty("price_after_disc", p.price);
        o.addProperty("remaining_days", isCurrent(p) ? remaining(p) : 0);
        o.addProperty("deliver_id", p.deliverId);
        JsonArray days = new JsonArray();
        for (int weekday = 1; weekday <= 7; weekday++) {
            if (!p.skipDays.contains(weekday)) {
                JsonObject day = new JsonObject();
                day.addProperty("day", weekday);
                for (JsonElement type : seed.getAsJsonArray("menu_types")) {
                    day.add(type.getAsJsonObject().get("day_key").getAsString(), new JsonArray());
                }
                for (String[] chosen : p.days.getOrDefault(weekday, List.of())) {
                    JsonObject item = menuItem(chosen[0]);
                    JsonObject type = find(seed.getAsJsonArray("menu_types"),
                            x -> x.getAsJsonObject().get("menu_id").equals(item.get("menu_type_id"))).getAsJsonObject();
                    day.getAsJsonArray(type.get("day_key").getAsString()).add(itemJson(item, chosen[1], ar));
                }
                days.add(day);
            }
        }
        JsonObject details = new JsonObject();
        details.add("day", days);
        o.add("package_detials", details);
        return o;
    }

    private JsonObject itemJson(JsonObject item, String note, boolean ar) {
        JsonObject o = localize(item, ar).getAsJsonObject();
        o.addProperty("image", url(o.get("image").getAsString()));
        o.addProperty("note", note);
        return o;
    }

    // ---------------------------------------------------------------- lookups and helpers

    private static boolean ar(Request r) {
        return r.get("lang").equals("ar");
    }

    private static String t(boolean ar, String en, String arabic) {
        return ar ? arabic : en;
    }

    private String url(String name) {
        return name.isEmpty() ? "" : baseUrl + name;
    }

    private static String discountedPrice(JsonObject seedPackage) {
        BigDecimal price = new BigDecimal(seedPackage.get("price").getAsString());
        return price.multiply(BigDecimal.valueOf(100 - seedPackage.get("discount").getAsInt()))
                .divide(BigDecimal.valueOf(100), 3, RoundingMode.HALF_UP).toPlainString();
    }

    private JsonObject seedPackage(String id) {
        JsonElement p = find(seed.getAsJsonArray("packages"), x -> x.getAsJsonObject().get("package_id").getAsString().equals(id));
        return p == null ? null : p.getAsJsonObject();
    }

    private JsonObject menuItem(String id) {
        JsonElement item = find(seed.getAsJsonArray("menu_items"), x -> x.getAsJsonObject().get("item_id").getAsString().equals(id));
        return item == null ? null : item.getAsJsonObject();
    }

    private JsonObject region(String id) {
        JsonElement region = find(seed.getAsJsonArray("regions"), x -> x.getAsJsonObject().get("region_id").getAsString().equals(id));
        return region == null ? null : region.getAsJsonObject();
    }

    private Client client(String id) {
        return find(clients, x -> x.id.equals(id));
    }

    private Address address(String clientId, String id) {
        return find(addresses, x -> x.client_id.equals(clientId) && x.id.equals(id) && x.deleted_at == null);
    }

    private ClientPackage ownPackage(Request r) {
        return find(clientPackages, x -> x.clientId.equals(r.get("client_id")) && x.id.equals(r.get("client_package_id")));
    }

    private void notifyReceived(ClientPackage p, Instant time) {
        notifyPackage(p, time, "Your subscription to %s from " + APP_DATE.format(p.start) + " was received.",
                "تم استلام اشتراكك في %s ابتداءً من " + APP_DATE.format(p.start) + ".");
    }

    /** Records a notification about a package for its client; %s in the texts is the package's name. */
    private void notifyPackage(ClientPackage p, Instant time, String en, String ar) {
        JsonObject name = seedPackage(p.packageId).getAsJsonObject("package_name");
        Notification n = new Notification();
        n.clientId = p.clientId;
        n.time = time;
        n.en = String.format(en, name.get("en").getAsString());
        n.ar = String.format(ar, name.get("ar").getAsString());
        notifications.add(n);
    }
}
