// Stand-in for the app's servers, run on this machine: the meal-plan API (MealPlanApi, under
// /system/api/), the restaurant API (RestaurantApi, under /restaurant/api/) and the card-payment
// gateway's pages (PaymentGateway, under /payments/). Started by the README command (main, port
// as its argument) or by tests in their own JVM (start).
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

public final class StubServer {
    private static String url;

    private StubServer() {
    }

    /**
     * Starts the server on 127.0.0.1 at this port (0: a free one) and returns its base URL,
     * e.g. http://127.0.0.1:8080/; once started, later calls return the running one's URL.
     */
    public static synchronized String start(int port) {
        if (url != null) {
            return url;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // one context per API
            server.createContext("/system/api/", new MealPlanApi(base + "system/api/").handler());
            server.createContext("/restaurant/api/", new RestaurantApi(base + "restaurant/api/").handler());
            server.createContext("/payments/", new PaymentGateway().handler());
            // no executor: requests are served one at a time, so the APIs need no locking
            server.setExecutor(null);
            server.start();
            url = base;
            return url;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(Integer.parseInt(args[0])));
    }
}
