/*
 * Exercises the restaurant's menu screens under RestaurantMainActivity: the home lists, category
 * tabs, menu photos, dish options sent to the cart, reviews and favourites, plus row reuse in two
 * adapters. Accounts and logins come from RestaurantAccountJobsTest's helpers; open stores a
 * logged-in user in SharedPrefManager before it builds the activity, so the screen starts in that
 * login state. Navigation goes through openDish and clickRow, which wait for a text, climb to its
 * RecyclerView row and click it, and shown(main) gives the fragment on screen after each step.
 * Results are checked on screen, in toasts and popups, and through the server's API.
 */
package com.velleren.organitta.restaurant;

import static com.velleren.organitta.restaurant.RestaurantAccountJobsTest.account;
import static com.velleren.organitta.restaurant.RestaurantAccountJobsTest.api;
import static com.velleren.organitta.restaurant.RestaurantAccountJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velleren.organitta.AppTest;
import com.velleren.organitta.R;
import com.velleren.organitta.restaurant.Beans.Parent_Category;
import com.velleren.organitta.restaurant.Beans.Review;
import com.velleren.organitta.restaurant.Beans.fav_Response;
import com.velleren.organitta.restaurant.Beans.User;
import com.velleren.organitta.restaurant.activities.RestaurantMainActivity;
import com.velleren.organitta.restaurant.adapters.Fav_adapter;
import com.velleren.organitta.restaurant.adapters.Recycler_Home_Adapter;
import com.velleren.organitta.restaurant.fragments.Add_Rate;
import com.velleren.organitta.restaurant.fragments.Dish_Fragments;
import com.velleren.organitta.restaurant.fragments.Meat_Chicken;
import com.velleren.organitta.restaurant.fragments.MyCart;
import com.velleren.organitta.restaurant.fragments.Reviews;
import com.velleren.organitta.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuJobsTest extends AppTest {

    /** J5: the slider holds the featured dishes, the newest dishes follow the categories; a slide opens its dish. */
    @Test
    public void homeShowsSliderCategoriesAndLatest() {
        // A guest, since no phone is given.
        RestaurantMainActivity main = open(null, null);
        View home = shown(main).getView();
        // The lists fill from the server after setup, so the test waits for the last category
        // before reading any list.
        waitFor(() -> find(home, "Salads and starters") != null);
        assertEquals(Arrays.asList("Classic beef burger meal", "Shish tawook", "Halloumi salad"),
                texts(home.findViewById(R.id.recycler_slider)));
        assertEquals(Arrays.asList("Burgers", "Grilled burgers, as a sandwich or a meal with potatoes and a drink",
                "Grills", "Charcoal grills served with bread and a side dish of your choice",
                "Salads and starters", "Fresh salads and cold starters"), texts(home.findViewById(R.id.recycler_categories)));
        RecyclerView latest = home.findViewById(R.id.recycler_latest);
        // The adapter holds four newest dishes; only the first three texts are compared, newest
        // first.
        assertEquals(4, latest.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Halloumi salad", "Hummus", "Fattoush"), texts(latest).subList(0, 3));
        clickRow(home.findViewById(R.id.recycler_slider), "Shish tawook");
        // Tapping a slide shows that dish's name on the dish screen.
        assertEquals("Shish tawook", text(main, R.id.name));
    }

    /** J6: a category's tab lists its dishes on the menu (not the withdrawn one); a tap opens the dish. */
    @Test
    public void categoryListsItsDishesAndOpensOne() {
        RestaurantMainActivity main = open(null, null);
        View home = shown(main).getView();
        waitFor(() -> find(home, "Grills") != null);
        // A category row opens Meat_Chicken, with a tab for each category and the tapped one's
        // name in the toolbar.
        clickRow(home, "Grills");
        View category = shown(main).getView();
        assertTrue(shown(main) instanceof Meat_Chicken);
        assertEquals(Arrays.asList("Burgers", "Grills", "Salads and starters"), texts(category.findViewById(R.id.tabs)));
        assertEquals("Grills", text(main, R.id.toolbar_title1));
        // names reads only the attached rows of the dish list; the withdrawn grill must not be
        // among them.
        assertEquals(Arrays.asList("Mixed grill", "Shish tawook", "Lamb kofta"), names(category));
        TabLayout tabs = category.findViewById(R.id.tabs);
        // Tab index 2 is the third category, Salads and starters; idle lets the list rebind before
        // names reads it again.
        tabs.getTabAt(2).select();
        idle();
        assertEquals(Arrays.asList("Fattoush", "Hummus", "Halloumi salad"), names(category));
        clickRow(category, "Hummus");
        assertTrue(shown(main) instanceof Dish_Fragments);
        // Tapping Hummus opens Dish_Fragments showing its description.
        assertEquals("Chickpea purée with tahini and olive oil", text(main, R.id.desc));
    }

    /** J7: the menu screen pages through the server's menu photos, which load. */
    @Test
    public void menuPagesThroughThePhotos() throws IOException {
        RestaurantMainActivity main = open(null, null);
        // click returns whether the view took the click, so each tap is asserted.
        assertTrue(click(main.findViewById(R.id.bar_menu)));
        ViewPager pager = shown(main).getView().findViewById(R.id.pager);
        // The pager's adapter is set only after the photos arrive from the server.
        waitFor(() -> pager.getAdapter() != null);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertEquals(3, ((TabLayout) shown(main).getView().findViewById(R.id.tabDots)).getTabCount());
        // Each page carries its photo address in the image_link argument, numbered from menu1.png;
        // opening the address must yield a non-empty body.
        for (int i = 0; i < 3; i++) {
            String link = pages.getItem(i).getArguments().getString("image_link");
            assertTrue(link, link.endsWith("images/restaurant/menu" + (i + 1) + ".png"));
            try (InputStream in = new URL(link).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }

    /** J8: a guest and missing choices are refused; a grill with its options, then a meal, reach the server's cart. */
    @Test
    public void dishWithItsOptionsGoesToTheCart() throws IOException {
        // account returns the new client's id, used at the end to read the server cart.
        String id = account("Yusuf", "33150001", "yusuf123");
        // Opened as a guest, so adding and commenting are both refused first.
        RestaurantMainActivity main = open(null, null);
        View dish = openDish(main, "Grills", "Shish tawook");
        waitFor(() -> find(dish, "Large") != null && ((ViewPager) dish.findViewById(R.id.pager)).getAdapter() != null);
        // Two photos, a 4.5 rating and 4.000 BD; a grill shows the spicy option and hides the
        // potato one.
        assertEquals(2, ((ViewPager) dish.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(4.5f, ((RatingBar) dish.findViewById(R.id.rating)).getRating(), 0.01f);
        assertTrue(texts(dish).contains("4.000 BD"));
        assertEquals(View.VISIBLE, dish.findViewById(R.id.spicy_rel).getVisibility());
        assertEquals(View.GONE, dish.findViewById(R.id.potato_rel).getVisibility());
        assertTrue(click(dish.findViewById(R.id.addtocart)));
        // The guest's toasts are checked right after each tap, with no wait.
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertTrue(click(main.findViewById(R.id.comment)));
        assertEquals("Please log in to add a comment", ShadowToast.getTextOfLatestToast());

        // Logs in while the dish stays open; the next adds are checked for choices in order, size
        // first and then a side dish.
        SharedPrefManager.getInstance(main).userLogin(logIn("33150001", "yusuf123").getProduct().get(0));
        assertTrue(click(dish.findViewById(R.id.addtocart)));
        waitFor(() -> "Please choose a size".equals(ShadowToast.getTextOfLatestToast()));
        clickRow(dish, "Large");
        assertTrue(click(dish.findViewById(R.id.addtocart)));
        waitFor(() -> "Please choose a side dish".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(click(dish.findViewById(R.id.sides_rel)));
        clickRow(dish, "Rice");
        assertTrue(click(dish.findViewById(R.id.spicy)));
        assertTrue(click(dish.findViewById(R.id.additions_rel)));
        clickRow(dish, "Garlic sauce");
        clickRow(dish, "Hummus");
        assertTrue(click(dish.findViewById(R.id.removes_rel)));
        clickRow(dish, "Parsley");
        // plus raises the quantity to 2, as the first cart line shows.
        assertTrue(click(dish.findViewById(R.id.plus)));
        assertTrue(click(dish.findViewById(R.id.note_rel)));
        ((TextView) dish.findViewById(R.id.note)).setText("No salt");
        assertTrue(click(dish.findViewById(R.id.addtocart)));
        waitFor(() -> shown(main) instanceof MyCart);
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        // num counts cart lines: 1 after the grill, 2 after the meal.
        assertEquals("1", text(main, R.id.num));

        assertTrue(click(main.findViewById(R.id.bar_home)));
        View meal = openDish(main, "Burgers", "Chicken burger meal");
        waitFor(() -> find(meal, "Regular") != null);
        clickRow(meal, "Regular");
        // an addition and a "without" ticked, then unticked: neither is sent
        assertTrue(click(meal.findViewById(R.id.additions_rel)));
        clickRow(meal.findViewById(R.id.recycler_additions), "Extra cheese");
        clickRow(meal.findViewById(R.id.recycler_additions), "Extra cheese");
        assertTrue(click(meal.findViewById(R.id.removes_rel)));
        clickRow(meal.findViewById(R.id.recycler_removes), "Onion");
        clickRow(meal.findViewById(R.id.recycler_removes), "Onion");
        assertTrue(click(meal.findViewById(R.id.addtocart)));
        // A meal also needs potatoes and a drink before it is added.
        waitFor(() -> "Please choose the potatoes and the drink".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(click(meal.findViewById(R.id.potato_rel)));
        clickRow(meal, "Curly fries");
        assertTrue(click(meal.findViewById(R.id.drink_rel)));
        clickRow(meal, "Fresh orange juice");
        assertTrue(click(meal.findViewById(R.id.addtocart)));
        // Waits for both the MyCart screen and the count 2, since the add finishes after the tap.
        waitFor(() -> shown(main) instanceof MyCart && "2".equals(text(main, R.id.num)));

        JsonArray cart = restaurantApi("get_cart.php?lang=en&code=&client_id=" + id).getAsJsonArray("product");
        assertEquals(3, cart.size());
        // The grill's line: size, quantity 2, both additions joined by a comma, the removed item,
        // the side, spicy_type 1 from the spicy tick, the note and the price.
        assertLine(cart.get(0), "sub_category_id", "5", "size_id", "10", "quantity", "2", "addition_id", "5,7",
                "remove_id", "6", "side_id", "2", "spicy_type", "1", "note", "No salt", "price", "9.200");
        // The meal's line: no additions or removes after the toggles, its potato and drink, and
        // spicy_type 2 with no spicy tick.
        assertLine(cart.get(1), "sub_category_id", "2", "size_id", "3", "quantity", "1", "addition_id", "", "remove_id", "", "potato_id", "2",
                "drink_id", "3", "spicy_type", "2", "price", "3.200");
    }

    /** A client whose account is gone is logged out when adding a dish, and sent to the start. */
    @Test
    public void goneAccountIsLoggedOutOnAdding() {
        // A stored login whose client id 9999 has no account on the server.
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication())
                .userLogin(new Gson().fromJson("{\"client_id\":\"9999\"}", User.class));
        RestaurantMainActivity main = open(null, null);
        View dish = openDish(main, "Salads and starters", "Fattoush");
        assertTrue(click(dish.findViewById(R.id.addtocart)));
        // Adding the dish ends on MainActivity with the login cleared.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPrefManager.getInstance(main).isLoggedIn());
    }

    /** J9: the newest review, all of them; one's own review written (stars needed), edited, then deleted. */
    @Test
    public void reviewsSeenWrittenEditedAndDeleted() throws IOException {
        account("Mariam", "33150002", "mariam12");
        // Opened as the new account, so the own-review controls can appear later.
        RestaurantMainActivity main = open("33150002", "mariam12");
        View dish = openDish(main, "Grills", "Shish tawook");
        waitFor(() -> find(dish, "A generous portion") != null);
        assertEquals("Omar Khalil", text(main, R.id.username));
        // The shown review is not this client's, so its edit controls are hidden.
        assertFalse(dish.findViewById(R.id.editt).isShown());
        assertTrue(click(dish.findViewById(R.id.more)));
        assertTrue(shown(main) instanceof Reviews);
        // Reviews lists name and comment pairs, newest first.
        assertEquals(Arrays.asList("Omar Khalil", "A generous portion", "Sara Ahmed", "The best tawook in town"),
                texts(shown(main).getView().findViewById(R.id.recycler)));
        assertTrue(click(main.findViewById(R.id.back)));

        assertTrue(click(main.findViewById(R.id.comment)));
        assertTrue(shown(main) instanceof Add_Rate);
        View rate = shown(main).getView();
        ((TextView) rate.findViewById(R.id.comment)).setText("Tender and hot");
        // A comment alone is refused; stars are needed too.
        assertTrue(click(rate.findViewById(R.id.send)));
        assertEquals("Please give stars and write a comment", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rate.findViewById(R.id.rate)).setRating(4);
        assertTrue(click(rate.findViewById(R.id.send)));
        // After sending, the dish screen shows this client's review as the newest, with its edit
        // controls.
        waitFor(() -> shown(main) instanceof Dish_Fragments && find(shown(main).getView(), "Tender and hot") != null);
        View mine = shown(main).getView();
        assertEquals("Mariam", text(main, R.id.username));
        assertTrue(mine.findViewById(R.id.editt).isShown());

        // The edit screen opens filled with the saved comment and stars.
        assertTrue(click(mine.findViewById(R.id.edit)));
        View edit = shown(main).getView();
        assertEquals("Tender and hot", ((TextView) edit.findViewById(R.id.comment)).getText().toString());
        assertEquals(4f, ((RatingBar) edit.findViewById(R.id.rate)).getRating(), 0.01f);
        ((TextView) edit.findViewById(R.id.comment)).setText("A bit dry");
        ((RatingBar) edit.findViewById(R.id.rate)).setRating(3);
        assertTrue(click(edit.findViewById(R.id.send)));
        waitFor(() -> shown(main) instanceof Dish_Fragments && find(shown(main).getView(), "A bit dry") != null);
        View edited = shown(main).getView();
        // The own review's stars on userrate show the edited 3.
        assertEquals(3f, ((RatingBar) edited.findViewById(R.id.userrate)).getRating(), 0.01f);

        assertTrue(click(edited.findViewById(R.id.delete)));
        // Delete asks for confirmation; only after yes is the comment removed.
        assertTrue(click(latestPopup().getContentView().findViewById(R.id.yes)));
        waitFor(() -> "Comment deleted".equals(ShadowToast.getTextOfLatestToast()));
        // usercomment shows the newest review, Omar's, again.
        assertEquals("A generous portion", text(main, R.id.usercomment));
        // Dish 5 is the Shish tawook, as the first cart line in J8 shows; its two remaining
        // comments include none by Mariam, and the failure message joins both comments.
        List<Review> left = api().get_Comments("5").execute().body().getProduct();
        assertEquals(2, left.size());
        assertFalse(left.get(0).getComment() + left.get(1).getComment(), left.stream().anyMatch(r -> r.getClient_name().equals("Mariam")));
    }

    /** J10: the client's favourites; one opens as its dish with its category's sides and additions; one is removed after the confirmation. */
    @Test
    public void favouritesOpenADishAndRemoveOne() throws IOException {
        // An existing client, whose favourites on the server are the two below.
        RestaurantMainActivity main = open("33000001", "rest1234");
        assertTrue(click(main.findViewById(R.id.bar_favourites)));
        View list = shown(main).getView();
        waitFor(() -> find(list, "Halloumi salad") != null);
        // Rows show name then price, in the server's order.
        assertEquals(Arrays.asList("Shish tawook", "3.200 BD", "Halloumi salad", "2.200 BD"), texts(list));

        clickRow(list, "Shish tawook");
        View dish = shown(main).getView();
        // A favourite opens the dish with its category's sides and additions, which load when
        // their sections are opened.
        assertEquals(View.VISIBLE, dish.findViewById(R.id.sides_rel).getVisibility());
        assertTrue(click(dish.findViewById(R.id.additions_rel)));
        waitFor(() -> find(dish, "Garlic sauce") != null);
        assertTrue(click(dish.findViewById(R.id.sides_rel)));
        waitFor(() -> find(dish, "Rice") != null);
        assertTrue(click(main.findViewById(R.id.back)));

        View again = shown(main).getView();
        waitFor(() -> find(again, "Halloumi salad") != null);
        assertTrue(click(row(again, "Halloumi salad").findViewById(R.id.love)));
        // No leaves both rows, so four texts remain.
        assertTrue(click(latestPopup().getContentView().findViewById(R.id.no)));
        assertEquals(4, texts(again).size());
        assertTrue(click(row(again, "Halloumi salad").findViewById(R.id.love)));
        // The second tap shows the confirmation popup again, with its question.
        assertEquals("Remove from favourites?", ((TextView) latestPopup().getContentView().findViewById(R.id.text)).getText().toString());
        assertTrue(click(latestPopup().getContentView().findViewById(R.id.yes)));
        waitFor(() -> "Removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
        // After yes only Shish tawook's name and price remain.
        assertEquals(Arrays.asList("Shish tawook", "3.200 BD"), texts(again));
        // The server's favourites for client id 1, fetched in English, now hold one dish.
        assertEquals(1, api().get_Favourites("1", "en").execute().body().getProduct().size());
    }

    /** A category's or a favourite's row reused for one without a description or a price shows none. */
    @Test
    public void reusedRowShowsItsOwnTexts() {
        RestaurantMainActivity main = open(null, null);
        ViewGroup list = main.findViewById(R.id.container);
        // The second category has no description and the second favourite an empty size list, so
        // neither has a second text.
        ArrayList<Parent_Category> categories = new Gson().fromJson("[{'parent_categorey_name': 'Burgers', 'parent_categorey_desc': 'Grilled'},"
                + " {'parent_categorey_name': 'Drinks'}]", new TypeToken<ArrayList<Parent_Category>>() { }.getType());
        ArrayList<fav_Response.Fav> favourites = new Gson().fromJson("[{'sub_category_name': 'Fattoush', 'sizes': [{'sub_category_size_price': '1.800'}]},"
                + " {'sub_category_name': 'Lemonade', 'sizes': []}]", new TypeToken<ArrayList<fav_Response.Fav>>() { }.getType());
        // One holder per adapter, bound to position 0 and then rebound to 1: the rebind must drop
        // the description or price left from the first.
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : List.of(new Recycler_Home_Adapter(main, categories), new Fav_adapter(main, favourites))) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, 0);
            // Position 0 has two texts: name and description, or name and price.
            assertEquals(2, texts(row.itemView).size());
            adapter.bindViewHolder(row, 1);
            assertEquals(texts(row.itemView).toString(), 1, texts(row.itemView).size());
        }
    }

    /** The restaurant's host screen, for a guest or (with a phone) a logged-in client. */
    private static RestaurantMainActivity open(String phone, String password) {
        // The login is stored before the activity is built, so it starts as that client; an
        // IOException from logIn fails the test as an AssertionError.
        if (phone != null) {
            try {
                SharedPrefManager.getInstance(RuntimeEnvironment.getApplication())
                        .userLogin(logIn(phone, password).getProduct().get(0));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        // setup takes the activity through create, start and resume, so its first fragment is on
        // screen.
        return Robolectric.buildActivity(RestaurantMainActivity.class).setup().get();
    }

    /** From the home: a category, then one of its dishes; the dish screen. */
    private static View openDish(RestaurantMainActivity main, String category, String dish) {
        View home = shown(main).getView();
        // Waits for the category to load, then taps it and the dish, and checks that the dish
        // screen is shown.
        waitFor(() -> find(home, category) != null);
        clickRow(home, category);
        clickRow(shown(main).getView(), dish);
        assertTrue(shown(main) instanceof Dish_Fragments);
        return shown(main).getView();
    }

    /**
     * Reads the dish_name of each attached child of the dish list, in screen order; rows not laid
     * out are not counted.
     */
    private static List<String> names(View category) {
        List<String> names = new ArrayList<>();
        RecyclerView dishes = category.findViewById(R.id.recycler_dishes);
        for (int i = 0; i < dishes.getChildCount(); i++) {
            names.add(((TextView) dishes.getChildAt(i).findViewById(R.id.dish_name)).getText().toString());
        }
        return names;
    }

    /**
     * keysAndValues must hold key and value pairs in turn, and the key is the failure message; an
     * odd count reads past the end and throws ArrayIndexOutOfBoundsException.
     */
    private static void assertLine(Object line, String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals(keysAndValues[i], keysAndValues[i + 1], ((JsonObject) line).get(keysAndValues[i]).getAsString());
        }
    }

    /** The list row that shows this text. */
    private static View row(View root, String text) {
        // Climbs from the view showing the text until its parent is a RecyclerView; the text must
        // sit inside a list row, or the climb leaves the view tree and fails.
        View view = textView(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Waits for the text to appear, then clicks its whole row rather than the text itself.
     */
    private static void clickRow(View root, String text) {
        waitFor(() -> find(root, text) != null);
        assertTrue(click(row(root, text)));
    }
}
