/*
 * Lets the user pick menu items for one day of a package and then passes every day's data on to
 * DeliveryWayFragment. initUI reads the package and the earlier days' data from the arguments,
 * builds a 365-day date strip and an empty menu-type list, and asks Day7MealPresenter for the menu
 * types; on arrival each shown type's items are requested. The adapter reports picks through
 * onItemSelected and onItemUnSelected, which keep a required and a chosen count for type ids "1"
 * to "3" and a list of picked items. Save goes on only when all three pairs match, writing this
 * day's picks as JSON into dates7, while skip appends "7" to skip_days and empties dates7.
 * EventBus is registered only between onResume and onPause.
 */
package com.velleren.organitta.ui.fragment.day_meal7;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.MenuHashType;
import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.adapter.DayMealMenuTypesAdapter;
import com.velleren.organitta.ui.adapter.HorizontalCalendarAdapter;
import com.velleren.organitta.ui.adapter.listeners.MenuItemSelectionListener;
import com.velleren.organitta.ui.custom.CenterLayoutManager;
import com.velleren.organitta.ui.eventbus.CurrentPositionEvent;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.delivery_way.DeliveryWayFragment;
import com.velleren.organitta.ui.fragment.listeners.DayAdapterListener;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class Day7MealFragment extends BaseFragment implements Day7MealContract.DayMealView,
        DayAdapterListener, MenuItemSelectionListener {

    @BindView(R.id.recycler_menu_types)
    RecyclerView menuTypesRecycler;
    @BindView(R.id.calendar_recycler_view)
    RecyclerView calendarRecycler;
    @BindView(R.id.txtview_month_year)
    TextView monthYearTxtView;


    /**
     * Argument keys, reused with the same values when building the bundle for DeliveryWayFragment,
     * so the next screen reads what this one read.
     */
    public static final String EXTRA_SELECTED_PACKAGE = "EXTRA_SELECTED_PACKAGE";
    public static final String EXTRA_SELECTED_DATA = "EXTRA_SELECTED_DATA";
    public static final String EXTRA_CUSTOM_HASHMAP = "ESTRA_HASHMAP";
    public static final String EXTRA_MIN_DATE = "EXTRA_MIN_DATE";
    public static final String ARRAY = "ARRAY";
    /**
     * ARRAY1 to ARRAY7 carry dates1 to dates7. This screen rewrites only dates7 and passes the
     * other six through as it received them.
     */
    public static final String ARRAY1 = "ARRAY1";
    public static final String ARRAY2 = "ARRAY2";
    public static final String ARRAY3 = "ARRAY3";
    public static final String ARRAY4 = "ARRAY4";
    public static final String ARRAY5 = "ARRAY5";
    public static final String ARRAY6 = "ARRAY6";
    public static final String ARRAY7 = "ARRAY7";

    private com.velleren.organitta.network.model.Package selectedPackage;

    private HorizontalCalendarAdapter calendarAdapter;
    private DayMealMenuTypesAdapter dayMealMenuTypesAdapter;



    private Date selectedDate;
    /**
     * Maps a day-name key to the item chosen for each menu type. This screen reads and writes only
     * the "Saturday" key and passes the whole map on unchanged otherwise.
     */
    private HashMap<String, HashMap<MenuType, MenuItem>> daySelectionHash = new HashMap<>();
    /**
     * Filled from the arguments, then given the "day" and "menu_items" entries on save before
     * being turned into JSON.
     */
    private HashMap<String, String> dayEntryHash = new HashMap<>();


    /**
     * The earliest date the strip has selected so far, tracked in setSelected.
     */
    private Date minDate;
    private Day7MealContract.DayMealPresenter presenter;
    public static Day7MealFragment newInstance() {
        return new Day7MealFragment();
    }
    private List<Date> pickerDateList;
    private ProgressDialog progressDialog;
    /**
     * Recreated empty with each view, in initUI; it holds the items ticked on that view.
     */
    ArrayList<MenuHashType> menuHashTypeList;
    String minStrDate;
    /**
     * numberN is the required pick count for menu type id "N" and countN is how many are chosen.
     * All start at 0, so a type that is never shown still passes the save check with 0 == 0.
     */
    int number1;
    int number2;
    int number3;
    int count1;
    int count2;
    int count3;
    String period;
    String duration;
    String skip_days;
    ArrayList<String> dates1 = new ArrayList<>();
    ArrayList<String> dates2 = new ArrayList<>();
    ArrayList<String> dates3 = new ArrayList<>();
    ArrayList<String> dates4 = new ArrayList<>();
    ArrayList<String> dates5 = new ArrayList<>();
    ArrayList<String> dates6 = new ArrayList<>();
    ArrayList<String> dates7 = new ArrayList<>();
    ArrayList<MenuHashType> mydays = new ArrayList<>();

    private int dayNum;
    int count;
    @Override
    protected int getResourceId() {
        return R.layout.fragment_day_meal;
    }

    @Override
    protected void initUI() {
        // A new view starts with no picks, as its lists show none; the counts start again when the
        // menu types arrive. A pause and resume keeps them.
        menuHashTypeList = new ArrayList<>();
        presenter = new Day7MealPresenter(getContext(), this);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));
        if (getArguments() != null) {
            selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);
        }
        // Needs EXTRA_SELECTED_PACKAGE in the arguments: selectedPackage is used here and for the
        // request with no null check.
        if (selectedPackage.getName() != null) {
            monthYearTxtView.setText( selectedPackage.getName().trim()   );

        }
        initMenuTypesRecycler();
        initCalendarRecycler();
        // The dialog is dismissed in onMenuTypesReturnedSuccessfully or onMenuTypesFailed,
        // whichever is called.
        progressDialog.show();
        presenter.getMenuTypes(selectedPackage.getId());
        // Reading the rest of the arguments after the request starts still precedes the reply,
        // because observeOn posts the callback to the main thread, which is busy until initUI
        // returns. A missing key leaves the field's default: an empty list or map, or a null
        // string.
        if(getArguments() != null) {
            if (getArguments().containsKey(EXTRA_SELECTED_PACKAGE)) {
                selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);
            }
            if (getArguments().containsKey(EXTRA_SELECTED_DATA)) {
                daySelectionHash = (HashMap<String, HashMap<MenuType, MenuItem>>) getArguments().getSerializable(EXTRA_SELECTED_DATA);
            }
            if (getArguments().containsKey(EXTRA_CUSTOM_HASHMAP)) {
                dayEntryHash = (HashMap<String, String>) getArguments().getSerializable(EXTRA_CUSTOM_HASHMAP);
            }
            if (getArguments().containsKey(EXTRA_MIN_DATE)) {
                minStrDate = getArguments().getString(EXTRA_MIN_DATE);
            }
            if(getArguments().containsKey("period")){
                period = getArguments().getString("period");
            }
            if(getArguments().containsKey("duration")){
                duration = getArguments().getString("duration");
            }
            if(getArguments().containsKey("skip_days")){
                skip_days = getArguments().getString("skip_days");
            }
            if (getArguments().containsKey(ARRAY1)) {
                dates1 = (ArrayList<String>) getArguments().getSerializable(ARRAY1);
            }
            if (getArguments().containsKey(ARRAY2)) {
                dates2 = (ArrayList<String>) getArguments().getSerializable(ARRAY2);
            }
            if (getArguments().containsKey(ARRAY3)) {
                dates3 = (ArrayList<String>) getArguments().getSerializable(ARRAY3);
            }
            if (getArguments().containsKey(ARRAY4)) {
                dates4 = (ArrayList<String>) getArguments().getSerializable(ARRAY4);
            }
            if (getArguments().containsKey(ARRAY5)) {
                dates5 = (ArrayList<String>) getArguments().getSerializable(ARRAY5);
            }
            if (getArguments().containsKey(ARRAY6)) {
                dates6 = (ArrayList<String>) getArguments().getSerializable(ARRAY6);
            }
            if (getArguments().containsKey(ARRAY7)) {
                dates7 = (ArrayList<String>) getArguments().getSerializable(ARRAY7);
            }
            Log.d("arraaaaaaay",dates1.toString()+"   "+dates2.toString());
        }
    }

    private void initCalendarRecycler() {
        // 365 dates from today, index 0 first.
        pickerDateList = presenter.initPickerDateList();

        calendarAdapter = new HorizontalCalendarAdapter(getContext(), pickerDateList,this);
        CenterLayoutManager linearLayoutManager;
        // For "en" the strip runs left to right. Any other language reverses the layout and stacks
        // from the end, so today sits at the right edge.
        if(Util.getLocale(getContext()).equals("en")) {
            linearLayoutManager = new CenterLayoutManager(getContext(), CenterLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setReverseLayout(false);
            linearLayoutManager.setStackFromEnd(false);
        }else{
            linearLayoutManager = new CenterLayoutManager(getContext(), CenterLayoutManager.HORIZONTAL, true);
            linearLayoutManager.setReverseLayout(true);
            linearLayoutManager.setStackFromEnd(true);
        }
        calendarRecycler.setLayoutManager(linearLayoutManager);
        // The snap helper settles a fling on a single date; the idle branch below then selects it.
        new LinearSnapHelper().attachToRecyclerView(calendarRecycler);
        calendarRecycler.setAdapter(calendarAdapter);
        calendarRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The selection is cleared while the strip moves and set again once it stops. post
                // runs the selection after the pending layout, so findFirstVisibleItemPosition
                // sees the final positions.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.i("Idle state called", "onscrolledrecycler Idle state called");
                    calendarRecycler.post(() -> selectFirstVisibleItem(linearLayoutManager));
                } else {
                    calendarAdapter.setSelectedPosition(-1);

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.i("", "onscrolledrecycler");
            }
        });

        calendarRecycler.scrollToPosition(0);
        calendarRecycler.smoothScrollToPosition(0);
    }

    private void initMenuTypesRecycler() {
        // Starts with no menu types; onMenuTypesReturnedSuccessfully fills the list.
        dayMealMenuTypesAdapter = new DayMealMenuTypesAdapter(getContext(), new ArrayList<>(), -1,this);
        menuTypesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        menuTypesRecycler.setAdapter(dayMealMenuTypesAdapter);

    }

    /**
     * Selects the first visible date, not necessarily the centred or tapped one.
     */
    private void selectFirstVisibleItem(CenterLayoutManager linearLayoutManager) {
        setSelected(linearLayoutManager.findFirstVisibleItemPosition());
    }

    private void setSelected(int position) {
        calendarAdapter.setSelectedPosition(position);
        selectedDate = calendarAdapter.getDateFromPosition(position);

        // Keeps the smallest date seen. Selecting 10 June and then 5 June leaves 5 June; selecting
        // 12 June after that still leaves 5 June.
        if (minDate == null) {
            minDate = selectedDate;
        }else if (selectedDate.compareTo(minDate) < 0) {
            minDate = selectedDate;
       }

        if (selectedDate != null) {
            // The month name follows the language in SharedPrefsHelper. The text overwrites the
            // package name that initUI put in the same view.
            Locale locale = new Locale(SharedPrefsHelper.getInstance().getLanguage(getContext()));
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy",locale);
            monthYearTxtView.setText(dateFormat.format(selectedDate));
            // Selections are looked up under the key "Saturday" they are stored under. Without an
            // entry the selection is empty.
            if (daySelectionHash.containsKey("Saturday")) {
                dayMealMenuTypesAdapter.setSelections(daySelectionHash.get("Saturday"));
            }else {
                dayMealMenuTypesAdapter.setSelections(new HashMap<>());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentPositionEvent(CurrentPositionEvent event) {
        // The sticky copy is removed from EventBus once it has been handled here.
        EventBus.getDefault().removeStickyEvent(event);
        // Either just scrolls the strip to the position, or selects that date at once, which also
        // updates the title and the shown selections.
        if (event.shouldScrollToPosition) {
            calendarRecycler.scrollToPosition(event.position);
        }else {
            setSelected(event.position);
        }
    }

    @Override
    public void onDateSelected(int position) {
        // A tap only scrolls; the date becomes selected when the scroll goes idle.
        calendarRecycler.smoothScrollToPosition(position);
    }

    @Override
    public void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypeList) {
        // Replies can arrive after the screen has gone; then nothing is touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        progressDialog.dismiss();

            List<MenuType> shownMenuTypes = new ArrayList<>();
            for (int i =0; i < menuTypeList.size(); i++) {
                // A type whose number is "0" is neither shown nor requested, and its required
                // count stays as it was.
                if (!menuTypeList.get(i).getNumber().equals("0")) {
                    shownMenuTypes.add(menuTypeList.get(i));
                }
            }
        dayMealMenuTypesAdapter.setItemList(shownMenuTypes);
        // For each shown type with id "1", "2" or "3", sets the required count from its number and
        // resets the chosen count, then sends one items request per shown type. number must be
        // decimal integer text or parseInt throws NumberFormatException.
        for (MenuType menuType : shownMenuTypes) {
            if (menuType.getId().equals("1")) {
                number1 = Integer.parseInt(menuType.getNumber());
                count1 = count;
            }else if (menuType.getId().equals("2")) {
                number2 = Integer.parseInt(menuType.getNumber());
                count2 = count;
            }else if (menuType.getId().equals("3")) {
                number3 = Integer.parseInt(menuType.getNumber());
                count3 = count;
            }
            presenter.getMenuTypeItems(menuType);
        }
    }

    @Override
    public void onMenuTypesFailed(String error) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        progressDialog.dismiss();
        Toasty.error(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetMenuTypeItemsSuccess(List<MenuItem> menuItemList, MenuType menuType) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Items that arrive while the adapter has no menu types are dropped.
        if (dayMealMenuTypesAdapter == null || dayMealMenuTypesAdapter.getItemList() == null ||
                dayMealMenuTypesAdapter.getItemList().size() <= 0) {
            return;
        }
        dayMealMenuTypesAdapter.setTypeItemList(menuType, menuItemList);
    }

    @Override
    public void onGetMenuTypeItemsFailed(String error) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Toasty.error(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_dualite_skip)
    public void onSkipClicked(View view) {

        // Needs the "skip_days" argument: a null value would fail here on the log call and on
        // length().
        Log.d("menuuuuuuu",skip_days);
        // "3" becomes "3,7", and an empty string becomes "7".
        if (skip_days.length() > 0) {
            skip_days += "," + "7";
        }else {
            skip_days = "7";
        }
        // Skipping the day discards any entry saved for it earlier.
        dates7.clear();
        DeliveryWayFragment deliveryWayFragment = DeliveryWayFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
        bundle.putSerializable(EXTRA_SELECTED_DATA, daySelectionHash);
        bundle.putSerializable(ARRAY1,dates1);
        bundle.putSerializable(ARRAY2,dates2);
        bundle.putSerializable(ARRAY3,dates3);
        bundle.putSerializable(ARRAY4,dates4);
        bundle.putSerializable(ARRAY5,dates5);
        bundle.putSerializable(ARRAY6,dates6);
        bundle.putSerializable(ARRAY7,dates7);
        bundle.putString(EXTRA_MIN_DATE, minStrDate);
        bundle.putString("period", period);
        bundle.putString("duration", duration);
        bundle.putString("skip_days",skip_days);
        deliveryWayFragment.setArguments(bundle);
        if (mListener != null) {
            mListener.replaceFragment(deliveryWayFragment,getString(R.string.choose_deliver_way));
        }
    }
    @OnClick(R.id.btn_dualite_save)
    public void onSaveClicked(View view) {
        // Type ids other than "1" to "3" are not checked.
        if (count1 == number1 && count2 == number2 && count3 == number3) {
            // Keeps at most one entry for this day, replacing one saved on an earlier visit.
            if (dates7.size() > 0) {
                dates7.clear();
            }
            Log.d("menuuuuuuu",skip_days);

            dayEntryHash.put("day","7");
            dayEntryHash.put("menu_items",menuHashTypeList.toString());
            try {
                // The map's toString text is parsed as JSON. If that throws JSONException, dates7
                // stays empty and the navigation below still runs.
                JSONObject json1 = new JSONObject(dayEntryHash.toString());
                dates7.add(json1.toString());
                Log.d("arraaaaaaay",dates7.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DeliveryWayFragment deliveryWayFragment = DeliveryWayFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
            bundle.putSerializable(EXTRA_SELECTED_DATA, daySelectionHash);
            bundle.putSerializable(ARRAY1,dates1);
            bundle.putSerializable(ARRAY2,dates2);
            bundle.putSerializable(ARRAY3,dates3);
            bundle.putSerializable(ARRAY4,dates4);
            bundle.putSerializable(ARRAY5,dates5);
            bundle.putSerializable(ARRAY6,dates6);
            bundle.putSerializable(ARRAY7,dates7);
            bundle.putString(EXTRA_MIN_DATE, minStrDate);
            bundle.putString("period", period);
            bundle.putString("duration", duration);
            bundle.putString("skip_days",skip_days);
            deliveryWayFragment.setArguments(bundle);
            if (mListener != null) {
                mListener.replaceFragment(deliveryWayFragment,getString(R.string.choose_deliver_way));
            }
        }else {
            // The message names the package so the user knows which picks are incomplete.
            Toasty.error(getContext(),getResources().getString(R.string.pleasechoose)+" "+selectedPackage.getName()).show();
        }
    }

    @Override
    public void onItemSelected(MenuType menuType, MenuItem menuItem, int index,String number,int chosenCount,String note) {
        // Drops an earlier entry equal to a new MenuHashType of this type and item id, so the pick
        // below is added once.
        menuHashTypeList.remove(new MenuHashType(menuType.getId(),menuItem.getItemId()));
        Locale locale = new Locale("en");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",locale);
        // Picks on this screen are stored under the key "Saturday", one item per menu type, and a
        // later pick for a type replaces the earlier one. A new key is created only when menuItem
        // is not null.
        if (daySelectionHash.containsKey("Saturday")) {
            HashMap<MenuType, MenuItem> typeItemHashMap = daySelectionHash.get("Saturday");
            typeItemHashMap.put(menuType, menuItem);
            daySelectionHash.put("Saturday", typeItemHashMap);
            MenuHashType menuHashType = new MenuHashType();
            menuHashType.setId(menuType.getId());
            menuHashType.setItemId(menuItem.getItemId());
            menuHashType.setNote(note);
            menuHashTypeList.add(menuHashType);

        }else if (menuItem != null){
            HashMap<MenuType, MenuItem> typeItemHashMap = new HashMap<>();
            typeItemHashMap.put(menuType, menuItem);
            daySelectionHash.put("Saturday", typeItemHashMap);
            MenuHashType menuHashType = new MenuHashType();
            menuHashType.setId(menuType.getId());
            menuHashType.setItemId(menuItem.getItemId());
            menuHashType.setNote(note);
            menuHashTypeList.add(menuHashType);

        }
        // The adapter passes the type's required number and its current chosen count. For type "1"
        // with number "2" and chosenCount 1, count1 is 1 and save is refused until it reaches 2.
        if (menuType.getId().equals("1")) {
            number1 = Integer.parseInt(number);
            count1 = chosenCount;
        }else if (menuType.getId().equals("2")) {
            number2 = Integer.parseInt(number);
            count2 = chosenCount;
        }else if (menuType.getId().equals("3")) {
            number3 = Integer.parseInt(number);
            count3 = chosenCount;
        }


    }

    @Override
    public void onItemUnSelected(MenuType menuType, MenuItem menuItem, int index,String number,int chosenCount) {
        // Only the pick list and the counts change; the item stays in daySelectionHash under
        // "Saturday".
        menuHashTypeList.remove(new MenuHashType(menuType.getId(),menuItem.getItemId()));
        if (menuType.getId().equals("1")) {
            number1 = Integer.parseInt(number);
            count1 = chosenCount;
        }else if (menuType.getId().equals("2")) {
            number2 = Integer.parseInt(number);
            count2 = chosenCount;
        }else if (menuType.getId().equals("3")) {
            number3 = Integer.parseInt(number);
            count3 = chosenCount;
        }
    }

    @Override
    public void onDaySelected(Date date) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only while the screen is resumed. Each register is paired with the
        // unregister in onPause, since EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        if (mListener != null) {
            mListener.setToolbarTitle(getResources().getString(R.string.saturday));
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Requests still running stop with the view; initUI starts the loads again with the next one.
     */
    @Override
    public void onDestroyView() {
        presenter.dispose();
        super.onDestroyView();
    }
}
