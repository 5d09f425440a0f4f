// Stand-in for the restaurant's server (the base URL in restaurant/Config.java): every method of
// restaurant/Api_Service.java, mounted by StubServer under /restaurant/api/. Its state lives in
// memory, seeded from restaurant.json on the class path (stubs/server/data); replies have the
// shapes of the beans in restaurant/Beans.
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
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stubserver.Http.Request;

import static stubserver.Http.fail;
import static stubserver.Http.find;
import static stubserver.Http.localize;
import static stubserver.Http.obj;

public final class RestaurantApi {
    private static final DateTimeFormatter ORDER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /**
     * An order moves on with time: received ("0"), then after these many minutes being prepared
     * ("1"), on its way or ready ("3"), and delivered or handed over ("4", a past order).
     */
    private static final long[] STEP_MINUTES = {10, 25, 45};
    private static final String[] STATUS = {"0", "1", "3", "4"};
    /** The keys of a cart line as add_to_cart.php takes them (CartResponse.CartModel) and as the seed's orders hold them. */
    private static final String[] LINE_KEYS = {"sub_category_id", "size_id", "quantity", "addition_id", "remove_id",
            "side_id", "potato_id", "drink_id", "spicy_type", "note"};
    /** How many dishes the home's most requested and latest lists show. */
    private static final int HOME_LIST = 4;

    static final class Client {
        String client_id, client_name, client_phone, client_password, lang, device_token;
    }

    static final class Address {
        String id, client_id, phone_number, block, road, building, flat_office, notes;
    }

    static final class Review {
        String comment_id, client_id, sub_category_id, comment;
        float rate;
    }

    /** A dish with its chosen options (fields under LINE_KEYS, plus type), priced when it was made. */
    static final class Line {
        final Map<String, String> f = new LinkedHashMap<>();
        BigDecimal unitPrice, price;
    }

    static final class Cart {
        String id;
        final List<Line> lines = new ArrayList<>();
    }

    static final class Order {
        String id, clientId, deliverId, addressId, branchId, payment, code, paymentId, paymentStatus, paidTotal;
        int discount;
        /** cancelled by the restaurant (order_status "2"), as the seed may say */
        boolean cancelled;
        LocalDateTime date;
        List<Line> lines = new ArrayList<>();
    }

    /** An order's amounts, each with three decimals. */
    private static final class Totals {
        BigDecimal subtotal, discountValue, afterDiscount, vat, charge, net;
        int discount;
    }

    private final String baseUrl;
    private final JsonObject seed;
    private final List<Client> clients = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Review> reviews = new ArrayList<>();
    /** {client_id, sub_category_id} */
    private final List<String[]> favourites = new ArrayList<>();
    /** client id -> the open cart; a confirmed cart is dropped and the next one gets a new id. */
    private final Map<String, Cart> carts = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int lastClientId, lastAddressId, lastCommentId, lastCartId, lastOrderId;

    /** @param baseUrl where this API is mounted, e.g. http://127.0.0.1:8080/restaurant/api/ */
    public RestaurantApi(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        seed = JsonParser.parseString(new String(Http.resource("restaurant.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("clients")) {
            clients.add(Http.GSON.fromJson(e, Client.class));
            lastClientId = Math.max(lastClientId, Integer.parseInt(clients.get(clients.size() - 1).client_id));
        }
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            addresses.add(Http.GSON.fromJson(e, Address.class));
            lastAddressId = Math.max(lastAddressId, Integer.parseInt(addresses.get(addresses.size() - 1).id));
        }
        for (JsonElement e : seed.getAsJsonArray("reviews")) {
            reviews.add(Http.GSON.fromJson(e, Review.class));
            lastCommentId = Math.max(lastCommentId, Integer.parseInt(reviews.get(reviews.size() - 1).comment_id));
        }
        for (JsonElement e : seed.getAsJsonArray("favourites")) {
            favourites.add(new String[]{e.getAsJsonObject().get("client_id").getAsString(),
                    e.getAsJsonObject().get("sub_category_id").getAsString()});
        }
        // seeded orders were placed some minutes before the start, priced from the seeded menu
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject s = e.getAsJsonObject();
            Order o = new Order();
            o.id = s.get("order_id").getAsString();
            o.clientId = s.get("client_id").getAsString();
            o.date = LocalDateTime.now().minusMinutes(s.get("minutes_ago").getAsLong());
            o.deliverId = s.get("deliver_id").getAsString();
            o.addressId = s.get("client_address_id").getAsString();
            o.branchId = s.get("branch_id").getAsString();
            o.payment = s.get("payment").getAsString();
            o.code = s.get("code").getAsString();
            o.discount = s.get("discount_percentage").getAsInt();
            o.cancelled = s.has("cancelled") && s.get("cancelled").getAsBoolean();
            for (JsonElement l : s.getAsJsonArray("lines")) {
                Line line = new Line();
                String refusal = makeLine(key -> l.getAsJsonObject().get(key).getAsString(), line, false);
                if (refusal != null) {
                    throw new IllegalStateException("seed order " + o.id + ": " + refusal);
                }
                o.lines.add(line);
            }
            orders.add(o);
            lastOrderId = Math.max(lastOrderId, Integer.parseInt(o.id));
        }
    }

    /** The handler to mount; requests are served one at a time (StubServer sets no executor). */
    public HttpHandler handler() {
        Map<String, Http.Route> routes = new LinkedHashMap<>();
        routes.put("login.php", this::login);
        routes.put("register.php", this::register);
        routes.put("check_exist.php", this::checkExist);
        routes.put("update_password.php", this::updatePassword);
        routes.put("check_client.php", this::checkClient);
        routes.put("home.php", this::home);
        routes.put("menu.php", this::menuPhotos);
        routes.put("sub_category_images.php", this::dishImages);
        routes.put("sizes.php", this::sizes);
        routes.put("additions.php", r -> categoryOptions(r, "additions"));
        routes.put("removes.php", r -> categoryOptions(r, "removes"));
        routes.put("sides.php", r -> obj("success", 1, "product", localize(seed.get("sides"), ar(r))));
        routes.put("meal_additions.php", r -> obj("success", 1, "product", List.of(obj(
                "potatos", localize(seed.get("potatos"), ar(r)), "drinks", localize(seed.get("drinks"), ar(r))))));
        routes.put("comments.php", this::comments);
        routes.put("add_comment.php", this::addComment);
        routes.put("edit_comment.php", this::editComment);
        routes.put("delete_comment.php", this::deleteComment);
        routes.put("favourites.php", this::favouriteList);
        routes.put("delete_favourite.php", this::deleteFavourite);
        routes.put("add_to_cart.php", this::addToCart);
        routes.put("get_cart.php", this::getCart);
        routes.put("reorder.php", this::reorder);
        routes.put("delivery_types.php", r -> obj("success", 1, "product", localize(seed.get("delivery_types"), ar(r))));
        routes.put("branches.php", r -> obj("success", 1, "product", localize(seed.get("branches"), ar(r))));
        routes.put("addresses.php", this::addressList);
        routes.put("add_address.php", this::addAddress);
        routes.put("availability.php", r -> obj("success", 1, "product", List.of(seed.get("availability"))));
        routes.put("check_code.php", this::checkCode);
        routes.put("confirm_order.php", this::confirmOrder);
        routes.put("add_payment.php", this::addPayment);
        routes.put("current_orders.php", r -> orderList(r, false));
        routes.put("last_orders.php", r -> orderList(r, true));
        routes.put("check_order_exist.php", this::checkOrderExist);
        // the seed's images (class path)
        routes.put("images/", r -> r.path.contains("..") ? null : Http.resource(r.path));
        return Http.router(routes);
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Request r) {
        boolean ar = ar(r);
        Client c = find(clients, x -> x.client_phone.equals(r.get("client_phone")) && x.client_password.equals(r.get("client_password")));
        if (c == null) {
            return fail(t(ar, "Wrong phone number or password", "رقم الهاتف أو كلمة المرور غير صحيحة"));
        }
        c.device_token = or(r.get("device_token"), c.device_token);
        c.lang = ar ? "ar" : "en";
        return obj("success", 1, "message", t(ar, "Welcome back", "مرحباً بعودتك"), "product", List.of(userJson(c)));
    }

    private Object register(Request r) {
        boolean ar = ar(r);
        if (r.get("client_name").isEmpty() || r.get("client_phone").isEmpty() || r.get("client_password").isEmpty()) {
            return fail(t(ar, "Please fill in name, phone and password", "يرجى إدخال الاسم والهاتف وكلمة المرور"));
        }
        if (find(clients, x -> x.client_phone.equals(r.get("client_phone"))) != null) {
            return fail(t(ar, "This phone number is already registered", "رقم الهاتف هذا مسجل من قبل"));
        }
        Client c = new Client();
        c.client_id = String.valueOf(++lastClientId);
        c.client_name = r.get("client_name");
        c.client_phone = r.get("client_phone");
        c.client_password = r.get("client_password");
        c.device_token = r.get("device_token");
        c.lang = ar ? "ar" : "en";
        clients.add(c);
        return obj("success", 1, "message", t(ar, "Your account was created", "تم إنشاء حسابك"), "product", List.of(userJson(c)));
    }

    private static Map<String, Object> userJson(Client c) {
        return obj("client_id", c.client_id, "client_name", c.client_name, "client_phone", c.client_phone);
    }

    /** The forgot-password check: the account with this phone. */
    private Object checkExist(Request r) {
        boolean ar = ar(r);
        Client c = find(clients, x -> x.client_phone.equals(r.get("phone")));
        if (c == null) {
            return fail(t(ar, "This phone number is not registered", "رقم الهاتف هذا غير مسجل"));
        }
        return obj("success", 1, "message", t(ar, "A code will be sent to your phone", "سيتم إرسال رمز إلى هاتفك"), "client_id", c.client_id);
    }

    private Object updatePassword(Request r) {
        boolean ar = ar(r);
        Client c = client(r.get("client_id"));
        if (c == null) {
            return fail(t(ar, "This account was not found", "لم يتم العثور على هذا الحساب"));
        }
        if (r.get("password").isEmpty()) {
            return fail(t(ar, "Please enter a new password", "يرجى إدخال كلمة مرور جديدة"));
        }
        c.client_password = r.get("password");
        return obj("success", 1, "message", t(ar, "Your password was changed", "تم تغيير كلمة المرور"));
    }

    private Object checkClient(Request r) {
        return obj("success", 1, "product", List.of(obj("exist", client(r.get("client_id")) == null ? 0 : 1)));
    }

    // ---------------------------------------------------------------- menu

    /** The slider (featured dishes), the categories with their dishes, the most ordered and the newest dishes. */
    private Object home(Request r) {
        boolean ar = ar(r);
        List<Object> slider = new ArrayList<>();
        List<Object> categories = new ArrayList<>();
        List<JsonObject> onMenu = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("dishes")) {
            if (available(e.getAsJsonObject())) {
                onMenu.add(e.getAsJsonObject());
                if (e.getAsJsonObject().get("featured").getAsString().equals("1")) {
                    slider.add(sliderJson(e.getAsJsonObject(), ar));
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("parent_categories")) {
            JsonObject cat = e.getAsJsonObject();
            List<Object> dishes = new ArrayList<>();
            for (JsonObject dish : onMenu) {
                if (dish.get("parent_category_id").equals(cat.get("parent_category_id"))) {
                    dishes.add(dishJson(dish, ar));
                }
            }
            categories.add(obj("parent_category_id", str(cat, "parent_category_id"),
                    "parent_categorey_name", text(cat.get("name"), ar), "parent_categorey_desc", text(cat.get("desc"), ar),
                    "parent_categorey_image", url(str(cat, "image")), "show_sides", str(cat, "show_sides"), "sub_categories", dishes));
        }
        // most requested: by the quantity ordered
        Map<String, Integer> ordered = new HashMap<>();
        for (Order o : orders) {
            o.lines.forEach(l -> ordered.merge(l.f.get("sub_category_id"), Integer.parseInt(l.f.get("quantity")), Integer::sum));
        }
        List<Object> mostRequested = new ArrayList<>();
        onMenu.stream().filter(d -> ordered.containsKey(str(d, "sub_category_id")))
                .sorted(Comparator.comparing((JsonObject d) -> -ordered.get(str(d, "sub_category_id"))))
                .limit(HOME_LIST).forEach(d -> mostRequested.add(sliderJson(d, ar)));
        // latest: the newest dishes, those with the highest ids
        List<Object> latest = new ArrayList<>();
        onMenu.stream().sorted(Comparator.comparing((JsonObject d) -> -Integer.parseInt(str(d, "sub_category_id"))))
                .limit(HOME_LIST).forEach(d -> latest.add(sliderJson(d, ar)));
        return obj("success", 1, "slider", slider, "parent_categories", categories, "most_request", mostRequested, "latest", latest);
    }

    private Object menuPhotos(Request r) {
        List<Object> photos = new ArrayList<>();
        seed.getAsJsonArray("menu_photos").forEach(p -> photos.add(obj("image", url(p.getAsString()))));
        return obj("success", 1, "product", photos);
    }

    private Object dishImages(Request r) {
        JsonObject dish = dish(r.get("sub_category_id"));
        if (dish == null) {
            return fail(t(ar(r), "This dish is not on the menu", "هذا الطبق غير موجود في القائمة"));
        }
        List<Object> images = new ArrayList<>();
        dish.getAsJsonArray("images").forEach(i -> images.add(obj("sub_category_image", url(i.getAsString()))));
        return obj("success", 1, "product", images);
    }

    private Object sizes(Request r) {
        JsonObject dish = dish(r.get("sub_category_id"));
        if (dish == null) {
            return fail(t(ar(r), "This dish is not on the menu", "هذا الطبق غير موجود في القائمة"));
        }
        return obj("success", 1, "product", localize(dish.get("sizes"), ar(r)));
    }

    /** A category's additions or "without" options. */
    private Object categoryOptions(Request r, String key) {
        JsonObject cat = category(r.get("parent_category_id"));
        if (cat == null) {
            return fail(t(ar(r), "This category is not on the menu", "هذا القسم غير موجود في القائمة"));
        }
        return obj("success", 1, "product", localize(cat.get(key), ar(r)));
    }

    // ---------------------------------------------------------------- reviews and favourites

    /** A dish's reviews, the newest first. */
    private Object comments(Request r) {
        List<Object> list = new ArrayList<>();
        for (int i = reviews.size() - 1; i >= 0; i--) {
            Review v = reviews.get(i);
            if (v.sub_category_id.equals(r.get("sub_category_id"))) {
                Client c = client(v.client_id);
                list.add(obj("comment_id", v.comment_id, "client_id", v.client_id, "client_name", c == null ? "" : c.client_name,
                        "sub_category_id", v.sub_category_id, "comment", v.comment, "rate", v.rate));
            }
        }
        return obj("success", 1, "product", list);
    }

    private Object addComment(Request r) {
        Client c = client(r.get("client_id"));
        boolean ar = ar(r);
        if (c == null) {
            return fail(t(ar, "Please log in first", "يرجى تسجيل الدخول أولاً"));
        }
        if (dish(r.get("sub_category_id")) == null) {
            return fail(t(ar, "This dish is not on the menu", "هذا الطبق غير موجود في القائمة"));
        }
        if (find(reviews, x -> x.client_id.equals(c.client_id) && x.sub_category_id.equals(r.get("sub_category_id"))) != null) {
            return fail(t(ar, "You have already reviewed this dish", "لقد قيّمت هذا الطبق من قبل"));
        }
        Float rate = rate(r.get("rate"));
        if (rate == null) {
            return fail(t(ar, "Please rate the dish from 1 to 5 stars", "يرجى تقييم الطبق من نجمة إلى 5 نجوم"));
        }
        Review v = new Review();
        v.comment_id = String.valueOf(++lastCommentId);
        v.client_id = c.client_id;
        v.sub_category_id = r.get("sub_category_id");
        v.comment = r.get("comment");
        v.rate = rate;
        reviews.add(v);
        return obj("success", 1, "message", t(ar, "Thank you for your review", "شكراً لتقييمك"));
    }

    private Object editComment(Request r) {
        boolean ar = ar(r);
        Review v = find(reviews, x -> x.comment_id.equals(r.get("comment_id")));
        if (v == null) {
            return fail(t(ar, "This review was not found", "لم يتم العثور على هذا التقييم"));
        }
        Float rate = rate(r.get("rate"));
        if (rate == null) {
            return fail(t(ar, "Please rate the dish from 1 to 5 stars", "يرجى تقييم الطبق من نجمة إلى 5 نجوم"));
        }
        v.comment = r.get("comment");
        v.rate = rate;
        return obj("success", 1, "message", t(ar, "Your review was updated", "تم تحديث تقييمك"));
    }

    private Object deleteComment(Request r) {
        boolean ar = ar(r);
        if (!reviews.removeIf(x -> x.comment_id.equals(r.get("comment_id")))) {
            return fail(t(ar, "This review was not found", "لم يتم العثور على هذا التقييم"));
        }
        return obj("success", 1, "message", t(ar, "Your review was deleted", "تم حذف تقييمك"));
    }

    /** A rating from 1 to 5 (halves too), or null. */
    private static Float rate(String text) {
        try {
            float rate = Float.parseFloat(text);
            return rate >= 1 && rate <= 5 ? rate : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The client's favourite dishes that are still on the menu, with their sizes. */
    private Object favouriteList(Request r) {
        boolean ar = ar(r);
        List<Object> list = new ArrayList<>();
        for (String[] f : favourites) {
            JsonObject dish = dish(f[1]);
            if (f[0].equals(r.get("client_id")) && dish != null && available(dish)) {
                Map<String, Object> fav = dishJson(dish, ar);
                fav.put("sizes", localize(dish.get("sizes"), ar));
                list.add(fav);
            }
        }
        return obj("success", 1, "product", list);
    }

    private Object deleteFavourite(Request r) {
        boolean ar = ar(r);
        String[] f = favourite(r);
        if (f == null) {
            return fail(t(ar, "This dish is not in your favourites", "هذا الطبق غير موجود في المفضلة"));
        }
        favourites.remove(f);
        return obj("success", 1, "message", t(ar, "Removed from your favourites", "تم الحذف من المفضلة"));
    }

    private String[] favourite(Request r) {
        return find(favourites, x -> x[0].equals(r.get("client_id")) && x[1].equals(r.get("sub_category_id")));
    }

    // ---------------------------------------------------------------- cart

    private Object addToCart(Request r) {
        Client c = client(r.get("client_id"));
        boolean ar = ar(r);
        if (c == null) {
            return fail(t(ar, "Please log in first", "يرجى تسجيل الدخول أولاً"));
        }
        JsonObject dish = dish(r.get("sub_category_id"));
        if (dish == null || !available(dish)) {
            return fail(t(ar, "This dish is not on the menu", "هذا الطبق غير موجود في القائمة"));
        }
        Line line = new Line();
        String refusal = makeLine(r::get, line, ar);
        if (refusal != null) {
            return fail(refusal);
        }
        cart(c).lines.add(line);
        Map<String, Object> reply = cartJson(c, ar);
        reply.put("message", t(ar, "Added to your cart", "تمت الإضافة إلى السلة"));
        return reply;
    }

    /** The cart's lines, then the summary: the cart's id and the lines' total (the code is not applied here: see check_code.php). */
    private Object getCart(Request r) {
        Client c = client(r.get("client_id"));
        if (c == null) {
            return fail(t(ar(r), "Please log in first", "يرجى تسجيل الدخول أولاً"));
        }
        return cartJson(c, ar(r));
    }

    /** The client's cart becomes the lines of one of their orders, at today's prices. */
    private Object reorder(Request r) {
        Client c = client(r.get("client_id"));
        boolean ar = ar(r);
        Order o = find(orders, x -> c != null && x.clientId.equals(c.client_id) && x.id.equals(r.get("order_id")));
        if (o == null) {
            return fail(t(ar, "This order was not found", "لم يتم العثور على هذا الطلب"));
        }
        List<Line> lines = today(o);
        if (lines == null) {
            return fail(t(ar, "Some dishes of this order are no longer on the menu", "بعض أطباق هذا الطلب لم تعد في القائمة"));
        }
        Cart cart = cart(c);
        cart.lines.clear();
        cart.lines.addAll(lines);
        return cartJson(c, ar);
    }

    /** An order's lines made again from today's menu, or null when one of them can't be. */
    private List<Line> today(Order o) {
        List<Line> lines = new ArrayList<>();
        for (Line old : o.lines) {
            Line line = new Line();
            JsonObject dish = dish(old.f.get("sub_category_id"));
            if (dish == null || !available(dish) || makeLine(old.f::get, line, false) != null) {
                return null;
            }
            lines.add(line);
        }
        return lines;
    }

    private Cart cart(Client c) {
        return carts.computeIfAbsent(c.client_id, id -> {
            Cart cart = new Cart();
            cart.id = String.valueOf(++lastCartId);
            return cart;
        });
    }

    private Map<String, Object> cartJson(Client c, boolean ar) {
        Cart cart = cart(c);
        List<Object> product = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Line line : cart.lines) {
            product.add(cartLineJson(c, line, ar));
            total = total.add(line.price);
        }
        product.add(obj("cart_id", cart.id, "price", money(total)));
        return obj("success", 1, "product", product);
    }

    /**
     * Checks a line's choices (from add_to_cart.php's fields, or a stored line's) against the menu,
     * fills the line and prices it: (size + additions + potatoes + drink) x quantity. Returns why
     * it is refused, or null.
     */
    private String makeLine(Function<String, String> in, Line line, boolean ar) {
        for (String key : LINE_KEYS) {
            line.f.put(key, in.apply(key) == null ? "" : in.apply(key).trim());
        }
        Map<String, String> f = line.f;
        JsonObject dish = dish(f.get("sub_category_id"));
        if (dish == null) {
            return t(ar, "This dish is not on the menu", "هذا الطبق غير موجود في القائمة");
        }
        JsonObject cat = category(str(dish, "parent_category_id"));
        f.put("type", str(dish, "type"));
        int quantity;
        try {
            quantity = Integer.parseInt(f.get("quantity"));
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity < 1) {
            return t(ar, "Please choose the quantity", "يرجى اختيار الكمية");
        }
        JsonObject size = byId(dish.getAsJsonArray("sizes"), "sub_category_size_price_id", f.get("size_id"));
        if (size == null) {
            return t(ar, "Please choose a size", "يرجى اختيار الحجم");
        }
        BigDecimal unit = new BigDecimal(str(size, "sub_category_size_price"));
        for (String id : ids(f.get("addition_id"))) {
            JsonObject addition = byId(cat.getAsJsonArray("additions"), "addition_id", id);
            if (addition == null) {
                return t(ar, "Some additions are not offered with this dish", "بعض الإضافات غير متوفرة مع هذا الطبق");
            }
            unit = unit.add(new BigDecimal(str(addition, "addition_price")));
        }
        for (String id : ids(f.get("remove_id"))) {
            if (byId(cat.getAsJsonArray("removes"), "remove_id", id) == null) {
                return t(ar, "Some of the chosen ingredients are not in this dish", "بعض المكونات المختارة ليست في هذا الطبق");
            }
        }
        boolean sideNeeded = str(cat, "show_sides").equals("1");
        if ((sideNeeded || !f.get("side_id").isEmpty()) && byId(seed.getAsJsonArray("sides"), "remove_id", f.get("side_id")) == null) {
            return t(ar, "Please choose a side dish", "يرجى اختيار طبق جانبي");
        }
        if (str(dish, "type").equals("1")) {
            JsonObject potato = byId(seed.getAsJsonArray("potatos"), "potato_id", f.get("potato_id"));
            JsonObject drink = byId(seed.getAsJsonArray("drinks"), "drink_id", f.get("drink_id"));
            if (potato == null || drink == null) {
                return t(ar, "Please choose the potatoes and the drink of your meal", "يرجى اختيار البطاطا والمشروب لوجبتك");
            }
            unit = unit.add(new BigDecimal(str(potato, "addition_price"))).add(new BigDecimal(str(drink, "addition_price")));
        } else {
            f.put("potato_id", "");
            f.put("drink_id", "");
        }
        if (str(dish, "spicy_show").equals("0")) {
            f.put("spicy_type", "");
        } else if (!f.get("spicy_type").equals("1") && !f.get("spicy_type").equals("2")) {
            return t(ar, "Please choose spicy or original", "يرجى اختيار حار أو عادي");
        }
        line.unitPrice = unit;
        line.price = unit.multiply(BigDecimal.valueOf(quantity));
        return null;
    }

    // ---------------------------------------------------------------- addresses

    private Map<String, Object> addressList(Request r) {
        List<Address> list = new ArrayList<>();
        addresses.stream().filter(a -> a.client_id.equals(r.get("client_id"))).forEach(list::add);
        return obj("success", 1, "product", list);
    }

    private Object addAddress(Request r) {
        Client c = client(r.get("client_id"));
        boolean ar = ar(r);
        if (c == null) {
            return fail(t(ar, "Please log in first", "يرجى تسجيل الدخول أولاً"));
        }
        if (r.get("block").isEmpty() || r.get("road").isEmpty() || r.get("building").isEmpty()) {
            return fail(t(ar, "Please fill in block, road and building", "يرجى إدخال المجمع والطريق والمبنى"));
        }
        Address a = new Address();
        a.id = String.valueOf(++lastAddressId);
        a.client_id = c.client_id;
        a.phone_number = c.client_phone;
        a.block = r.get("block");
        a.road = r.get("road");
        a.building = r.get("building");
        a.flat_office = r.get("flat_office");
        a.notes = r.get("notes");
        addresses.add(a);
        Map<String, Object> reply = addressList(r);
        reply.put("message", t(ar, "The address was added", "تمت إضافة العنوان"));
        return reply;
    }

    // ---------------------------------------------------------------- checkout

    /** The cart's totals for a service type, with the coupon code when it is valid. */
    private Object checkCode(Request r) {
        Client c = client(r.get("client_id"));
        boolean ar = ar(r);
        if (c == null) {
            return fail(t(ar, "Please log in first", "يرجى تسجيل الدخول أولاً"));
        }
        if (cart(c).lines.isEmpty()) {
            return fail(t(ar, "Your cart is empty", "سلتك فارغة"));
        }
        String code = r.get("code");
        JsonObject coupon = coupon(code);
        String message = code.isEmpty() ? "" : coupon == null
                ? t(ar, "This coupon code is not valid", "رمز القسيمة هذا غير صالح")
                : t(ar, "The coupon was applied: ", "تم تطبيق القسيمة: ") + coupon.get("percentage").getAsInt() + "%";
        Totals totals = totals(cart(c).lines, discount(coupon), r.get("deliver_id"));
        return obj("success", 1, "code_status", coupon == null ? 0 : 1, "code_name", coupon == null ? null : str(coupon, "code"),
                "code_percentage", coupon == null ? null : String.valueOf(coupon.get("percentage").getAsInt()),
                "code_message", message, "price_detials", obj("total_amount", money(totals.subtotal),
                        "discount_percentage", totals.discount, "discount_value", money(totals.discountValue),
                        "total_amount_after_disc", money(totals.afterDiscount), "vat", seed.get("vat_percentage").getAsString(),
                        "vat_value", money(totals.vat), "charge", money(totals.charge), "summary", money(totals.net)));
    }

    /** The client's cart becomes an order (cash, or debit once paid), and the cart is emptied. */
    private Object confirmOrder(Request r) {
        Client c = client(r.get("client_id"));
        boolean ar = ar(r);
        if (c == null) {
            return fail(t(ar, "Please log in first", "يرجى تسجيل الدخول أولاً"));
        }
        if (!seed.getAsJsonObject("availability").get("accept_orders").getAsString().equals("1")) {
            return fail(t(ar, "The restaurant is not taking orders now", "المطعم لا يستقبل الطلبات الآن"));
        }
        Cart cart = cart(c);
        if (cart.lines.isEmpty() || !cart.id.equals(r.get("cart_id"))) {
            return fail(t(ar, "Your cart is empty or has changed; please check it again", "سلتك فارغة أو تغيرت، يرجى مراجعتها مرة أخرى"));
        }
        JsonObject type = byId(seed.getAsJsonArray("delivery_types"), "deliver_id", r.get("deliver_id"));
        if (type == null || !str(type, "display").equals("1")) {
            return fail(t(ar, "Please choose how to receive your order", "يرجى اختيار طريقة استلام طلبك"));
        }
        Order o = new Order();
        o.deliverId = r.get("deliver_id");
        if (o.deliverId.equals("1")) {
            o.addressId = r.get("client_address_id");
            o.branchId = "";
            if (find(addresses, a -> a.client_id.equals(c.client_id) && a.id.equals(o.addressId)) == null) {
                return fail(t(ar, "Please choose a delivery address", "يرجى اختيار عنوان التوصيل"));
            }
        } else {
            o.addressId = "";
            o.branchId = r.get("branch_id");
            if (byId(seed.getAsJsonArray("branches"), "branch_id", o.branchId) == null) {
                return fail(t(ar, "Please choose a branch", "يرجى اختيار الفرع"));
            }
        }
        o.payment = r.get("payment");
        if (!o.payment.equals("cash") && !o.payment.equals("debit")) {
            return fail(t(ar, "Please choose the payment method", "يرجى اختيار طريقة الدفع"));
        }
        o.code = r.get("code");
        JsonObject coupon = coupon(o.code);
        if (!o.code.isEmpty() && coupon == null) {
            return fail(t(ar, "This coupon code is not valid", "رمز القسيمة هذا غير صالح"));
        }
        o.discount = discount(coupon);
        o.id = String.valueOf(++lastOrderId);
        o.clientId = c.client_id;
        o.date = LocalDateTime.now();
        o.lines = new ArrayList<>(cart.lines);
        orders.add(o);
        carts.remove(c.client_id);
        return obj("success", 1, "message", t(ar, "Your order was received", "تم استلام طلبك"), "product", List.of(obj("order_id", o.id)));
    }

    /** Records the card payment of one of the client's orders. */
    private Object addPayment(Request r) {
        boolean ar = ar(r);
        Order o = find(orders, x -> x.clientId.equals(r.get("client_id")) && x.id.equals(r.get("order_id")));
        if (o == null) {
            return fail(t(ar, "This order was not found", "لم يتم العثور على هذا الطلب"));
        }
        if (r.get("payment_id").isEmpty()) {
            return fail(t(ar, "The payment id is missing", "رقم عملية الدفع غير موجود"));
        }
        o.paymentId = r.get("payment_id");
        o.paymentStatus = r.get("status");
        o.paidTotal = r.get("total");
        return obj("success", 1, "message", t(ar, "The payment was recorded", "تم تسجيل الدفع"));
    }

    /** Past orders are the delivered ones, the others are current. The newest first. */
    private Object orderList(Request r, boolean past) {
        boolean ar = ar(r);
        List<Object> list = new ArrayList<>();
        orders.stream().filter(o -> o.clientId.equals(r.get("client_id")) && status(o).equals(STATUS[STATUS.length - 1]) == past)
                .sorted(Comparator.comparing((Order o) -> o.date).reversed())
                .forEach(o -> list.add(orderJson(o, ar)));
        return obj("success", 1, "product", list);
    }

    /** not_exist "0" when every dish of the order can be ordered again as it was, else "1". */
    private Object checkOrderExist(Request r) {
        Order o = find(orders, x -> x.id.equals(r.get("order_id")));
        boolean ok = o != null && today(o) != null;
        return obj("success", 1, "not_exist", ok ? "0" : "1", "message", ok ? "" : t(ar(r),
                "Some dishes of this order are no longer on the menu", "بعض أطباق هذا الطلب لم تعد في القائمة"));
    }

    private static String status(Order o) {
        if (o.cancelled) {
            return "2";
        }
        long minutes = Duration.between(o.date, LocalDateTime.now()).toMinutes();
        int step = 0;
        while (step < STEP_MINUTES.length && minutes >= STEP_MINUTES[step]) {
            step++;
        }
        return STATUS[step];
    }

    /** The discount in force: a valid coupon's, else the restaurant's. */
    private int discount(JsonObject coupon) {
        return coupon != null ? coupon.get("percentage").getAsInt()
                : Integer.parseInt(seed.getAsJsonObject("availability").get("discount_percentage").getAsString());
    }

    /** A coupon that is valid today, or null. */
    private JsonObject coupon(String code) {
        JsonElement coupon = find(seed.getAsJsonArray("coupons"), x -> str(x.getAsJsonObject(), "code").equalsIgnoreCase(code)
                && !LocalDate.now().isAfter(LocalDate.parse(str(x.getAsJsonObject(), "valid_until"))));
        return coupon == null ? null : coupon.getAsJsonObject();
    }

    /** Subtotal, less the discount, plus VAT on that, plus the delivery charge for a delivery. */
    private Totals totals(List<Line> lines, int discount, String deliverId) {
        Totals t = new Totals();
        t.subtotal = lines.stream().map(l -> l.price).reduce(BigDecimal.ZERO, BigDecimal::add);
        t.discount = discount;
        t.discountValue = percent(t.subtotal, discount);
        t.afterDiscount = t.subtotal.subtract(t.discountValue);
        t.vat = percent(t.afterDiscount, Integer.parseInt(seed.get("vat_percentage").getAsString()));
        t.charge = deliverId.equals("1") ? new BigDecimal(seed.get("delivery_charge").getAsString()) : BigDecimal.ZERO;
        t.net = t.afterDiscount.add(t.vat).add(t.charge);
        return t;
    }

    private static BigDecimal percent(BigDecimal amount, int percent) {
        return amount.multiply(BigDecimal.valueOf(percent)).divide(BigDecimal.valueOf(100), 3, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- reply shapes

    /** A Sub_Category. */
    private Map<String, Object> dishJson(JsonObject dish, boolean ar) {
        String id = str(dish, "sub_category_id");
        double mean = reviews.stream().filter(v -> v.sub_category_id.equals(id)).mapToDouble(v -> v.rate).average().orElse(0);
        return obj("sub_category_id", id, "sub_category_name", text(dish.get("name"), ar),
                "sub_category_desc", text(dish.get("desc"), ar), "sub_category_image", url(dish.getAsJsonArray("images").get(0).getAsString()),
                "evaluate", String.valueOf(Math.round(mean * 10) / 10.0), "spicy_show", str(dish, "spicy_show"), "type", str(dish, "type"),
                "parent_category_id", str(dish, "parent_category_id"),
                "show_sides", str(category(str(dish, "parent_category_id")), "show_sides"));
    }

    /** A Slider: a dish's image and the dish. */
    private Map<String, Object> sliderJson(JsonObject dish, boolean ar) {
        return obj("image", url(dish.getAsJsonArray("images").get(0).getAsString()), "sub_category_data", List.of(dishJson(dish, ar)));
    }

    /** A CartResponse.CartModel: the line's choices as sent, its price and the names of what was chosen. */
    private Map<String, Object> cartLineJson(Client c, Line line, boolean ar) {
        Map<String, String> f = line.f;
        JsonObject dish = dish(f.get("sub_category_id"));
        Map<String, Object> json = new LinkedHashMap<>(f);
        json.put("client_id", c.client_id);
        json.put("summer_meal", "");
        json.put("sub_category_name", text(dish.get("name"), ar));
        json.put("sub_category_image", url(dish.getAsJsonArray("images").get(0).getAsString()));
        json.put("size_name", text(byId(dish.getAsJsonArray("sizes"), "sub_category_size_price_id", f.get("size_id")).get("sub_category_size_name"), ar));
        json.put("size_price", money(line.unitPrice));
        json.put("price", money(line.price));
        json.put("addition_name", String.join(",", names(line, "additions", "addition_id", "addition_name", ar)));
        json.put("remove_name", String.join(",", names(line, "removes", "remove_id", "remove_title", ar)));
        json.put("side_name", optionName("sides", "remove_id", f.get("side_id"), "remove_title", ar));
        json.put("potato_name", optionName("potatos", "potato_id", f.get("potato_id"), "title", ar));
        json.put("drink_name", optionName("drinks", "drink_id", f.get("drink_id"), "title", ar));
        return json;
    }

    /** A Current_order (also a Last_order_pojo.last). */
    private Map<String, Object> orderJson(Order o, boolean ar) {
        Totals totals = totals(o.lines, o.discount, o.deliverId);
        List<Object> items = new ArrayList<>();
        for (Line line : o.lines) {
            Map<String, String> f = line.f;
            JsonObject dish = dish(f.get("sub_category_id"));
            boolean meal = f.get("type").equals("1");
            List<Object> additions = new ArrayList<>(), removes = new ArrayList<>(), sides = new ArrayList<>();
            names(line, "additions", "addition_id", "addition_name", ar).forEach(n -> additions.add(obj("addition_name", n)));
            names(line, "removes", "remove_id", "remove_title", ar).forEach(n -> removes.add(obj("remove_name", n)));
            if (!f.get("side_id").isEmpty()) {
                sides.add(obj("side_name", optionName("sides", "remove_id", f.get("side_id"), "remove_title", ar)));
            }
            items.add(obj("sub_category_id", f.get("sub_category_id"), "sub_category_name", text(dish.get("name"), ar),
                    "sub_category_image", url(dish.getAsJsonArray("images").get(0).getAsString()), "type", f.get("type"),
                    "size_name", text(byId(dish.getAsJsonArray("sizes"), "sub_category_size_price_id", f.get("size_id")).get("sub_category_size_name"), ar),
                    "size_price", money(line.unitPrice), "price", money(line.price), "quantity", f.get("quantity"),
                    "drinks_name", meal ? optionName("drinks", "drink_id", f.get("drink_id"), "title", ar) : null,
                    "potatos_name", meal ? optionName("potatos", "potato_id", f.get("potato_id"), "title", ar) : null,
                    "spicy_type", f.get("spicy_type"), "note", f.get("note"),
                    "addition", additions, "remove", removes, "side", sides, "summer_meal", List.of()));
        }
        JsonObject branch = byId(seed.getAsJsonArray("branches"), "branch_id", o.branchId);
        return obj("order_id", o.id, "order_date", ORDER_DATE.format(o.date), "net_price", money(totals.net),
                "total_price", money(totals.subtotal), "vat_percentage", seed.get("vat_percentage").getAsString(),
                "vat_added", money(totals.vat), "charge_cost", money(totals.charge), "discount_percentage", String.valueOf(o.discount),
                "total_amount_after_disc", money(totals.afterDiscount), "deliver_id", o.deliverId, "order_status", status(o),
                "payment", o.payment, "payment_id", o.paymentId, "payment_status", o.paymentStatus, "paid_total", o.paidTotal,
                "branch_name", branch == null ? null : text(branch.get("name"), ar), "items", items);
    }

    /** The names of a line's additions or removes (options of the dish's category). */
    private List<String> names(Line line, String key, String idKey, String nameKey, boolean ar) {
        JsonObject cat = category(str(dish(line.f.get("sub_category_id")), "parent_category_id"));
        List<String> names = new ArrayList<>();
        String ids = line.f.get(key.equals("additions") ? "addition_id" : "remove_id");
        for (String id : ids(ids)) {
            names.add(text(byId(cat.getAsJsonArray(key), idKey, id).get(nameKey), ar));
        }
        return names;
    }

    /** The name of a side, potato or drink by its id, or "" for none. */
    private String optionName(String list, String idKey, String id, String nameKey, boolean ar) {
        JsonObject option = byId(seed.getAsJsonArray(list), idKey, id);
        return option == null ? "" : text(option.get(nameKey), ar);
    }

    // ---------------------------------------------------------------- lookups and helpers

    /** The asked language; without one, the client's. */
    private boolean ar(Request r) {
        if (!r.get("lang").isEmpty()) {
            return r.get("lang").equals("ar");
        }
        Client c = client(r.get("client_id"));
        return c != null && "ar".equals(c.lang);
    }

    private static String t(boolean ar, String en, String arabic) {
        return ar ? arabic : en;
    }

    private static String or(String value, String otherwise) {
        return value.isEmpty() ? otherwise : value;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(3, RoundingMode.HALF_UP).toPlainString();
    }

    /** "1,4" -> [1, 4]; "" -> [] */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private String url(String name) {
        return name.isEmpty() ? "" : baseUrl + name;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String text(JsonElement localized, boolean ar) {
        return localize(localized, ar).getAsString();
    }

    private static boolean available(JsonObject dish) {
        return str(dish, "available").equals("1");
    }

    /** The element of a seed list whose key has this value, or null. */
    private static JsonObject byId(JsonArray list, String key, String id) {
        JsonElement e = find(list, x -> x.getAsJsonObject().get(key).getAsString().equals(id));
        return e == null ? null : e.getAsJsonObject();
    }

    private JsonObject dish(String id) {
        return byId(seed.getAsJsonArray("dishes"), "sub_category_id", id);
    }

    private JsonObject category(String id) {
        return byId(seed.getAsJsonArray("parent_categories"), "parent_category_id", id);
    }

    private Client client(String id) {
        return find(clients, x -> x.client_id.equals(id));
    }
}
