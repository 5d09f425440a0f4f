/*
 * Runs the day-3 step of a multi-day meal picker. It loads the package's menu types, lets the user
 * pick items per type, and hands every pick on to Day4MealFragment. initUI requests the menu
 * types, and their callback filters them and requests each type's items. onItemSelected and
 * onItemUnSelected keep menuHashTypeList, daySelectionHash and the per-type required and chosen
 * counts in step. Save works only when each count matches; it writes this day's entry into dates3
 * and sends all state on in a Bundle. Skip sends the same Bundle with day 3 added to skip_days.
 */
package com.velleren.organitta.ui.fragment.day_meal3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.velleren.organitta.ui.fragment.day_meal4.Day4MealFragment;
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

public class Day3MealFragment extends BaseFragment implements Day3MealContract.DayMealView,
        DayAdapterListener,
        MenuItemSelectionListener {
    public static final String EXTRA_SELECTED_DATA = "EXTRA_SELECTED_DATA";
    public static final String EXTRA_SELECTED_PACKAGE = "EXTRA_SELECTED_PACKAGE";
    public static final String EXTRA_MIN_DATE = "EXTRA_MIN_DATE";
    public static final String EXTRA_CUSTOM_HASHMAP = "ESTRA_HASHMAP";
    /**
     * Of these keys, only ARRAY1 to ARRAY3 are read or written in this class.
     */
    public static final String  ARRAY = "ARRAY";
    public static final String ARRAY1 = "ARRAY1";
    public static final String ARRAY2 = "ARRAY2";
    public static final String ARRAY3 = "ARRAY3";
    public static final String ARRAY4 = "ARRAY4";
    public static final String ARRAY5 = "ARRAY5";
    public static final String ARRAY6 = "ARRAY6";
    public static final String ARRAY7 = "ARRAY7";



    @BindView(R.id.calendar_recycler_view)
    RecyclerView calendarRecycler;

    @BindView(R.id.recycler_menu_types)
    RecyclerView menuTypesRecycler;

    @BindView(R.id.txtview_month_year)
    TextView monthYearTxtView;

    private List<Date> pickerDateList;
    private HorizontalCalendarAdapter calendarAdapter;
    private DayMealMenuTypesAdapter dayMealMenuTypesAdapter;
    private Date selectedDate;
    private Date minDate;
    /**
     * onItemSelected writes to it under the key "Tuesday", and setSelected reads it back from there.
     */
    private HashMap<String, HashMap<MenuType, MenuItem>> daySelectionHash = new HashMap<>();
    /**
     * Holds this day's entry: onSaveClicked sets "day" to "3" and "menu_items" to the picks, then
     * parses the map's text into JSON for dates3.
     */
    private HashMap<String, String> dayEntryHash = new HashMap<>();
    /**
     * dates1 and dates2 pass from the arguments to the next screen unchanged; dates3 holds at most
     * this day's saved JSON string.
     */
    ArrayList<String> dates1 = new ArrayList<>();
    ArrayList<String> dates2= new ArrayList<>();
    ArrayList<String> dates3 = new ArrayList<>();
    ArrayList<MenuHashType> mydays = new ArrayList<>();
    /**
     * Recreated empty with each view, in initUI. It holds one MenuHashType per item picked for this day, and
     * onSaveClicked writes its toString() form.
     */
    ArrayList<MenuHashType> menuHashTypeList;
    /**
     * minStrDate, period and duration pass from the arguments to the next screen unchanged;
     * skip_days gains "3" when this day is skipped.
     */
    String minStrDate;
    String period;
    String duration;
    String skip_days;
    private int dayNum;



    private ProgressDialog progressDialog;
    private Day3MealContract.DayMealPresenter presenter;
    private com.velleren.organitta.network.model.Package selectedPackage;
    public static Day3MealFragment newInstance() {
        return new Day3MealFragment();
    }
    @Override
    protected int getResourceId() {
        return R.layout.fragment_day_meal;
    }
    @Override
    protected void initUI() {
        // A new view starts with no picks, as its lists show none; the counts start again when the
        // menu types arrive. A pause and resume keeps them.
        menuHashTypeList = new ArrayList<>();
        presenter = new Day3MealPresenter(getContext(), this);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));
        // The package is required: its name and id are read below.
        if (getArguments() != null) {
            selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);
        }

        if (selectedPackage.getName() != null) {
            monthYearTxtView.setText(selectedPackage.getName().trim());
        }
        initMenuTypesRecycler();
        initCalendarRecycler();
        // The dialog stays up until a menu-types callback dismisses it, whether the load worked or
        // failed.
        progressDialog.show();
        presenter.getMenuTypes(selectedPackage.getId());

        // State from the earlier days' screens replaces the empty defaults only for keys that are
        // present, so a first run keeps the new empty maps and lists.
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_SELECTED_PACKAGE)) {
                selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);
            }
            if (getArguments().containsKey(EXTRA_SELECTED_DATA)){
                // The cast is unchecked, so a map with other key or value types under this key
                // fails only where its entries are used.
                daySelectionHash = (HashMap<String, HashMap<MenuType, MenuItem>>) getArguments().getSerializable(EXTRA_SELECTED_DATA);
            }
            if (getArguments().containsKey(EXTRA_CUSTOM_HASHMAP)){
                dayEntryHash = (HashMap<String, String>) getArguments().getSerializable(EXTRA_CUSTOM_HASHMAP);
            }
            if (getArguments().containsKey(ARRAY1)){
                dates1 = (ArrayList<String>) getArguments().getSerializable(ARRAY1);
            }
            if (getArguments().containsKey(ARRAY2)){
                dates2 = (ArrayList<String>) getArguments().getSerializable(ARRAY2);
            }
            if (getArguments().containsKey(ARRAY3)){
                dates3 = (ArrayList<String>) getArguments().getSerializable(ARRAY3);
            }
            if (getArguments().containsKey(EXTRA_MIN_DATE)){
                minStrDate = getArguments().getString(EXTRA_MIN_DATE);
            }
            if (getArguments().containsKey("period")){
                period = getArguments().getString("period");
            }
            if (getArguments().containsKey("duration")){
                duration = getArguments().getString("duration");
            }
            if (getArguments().containsKey("skip_days")){
                skip_days = getArguments().getString("skip_days");
            }
            Log.d("arraaaaaaay",dates1.toString()+"   "+dates2.toString());

        }
        Log.d("menuuuuuuu",dayEntryHash.toString());

    }

    /**
     * Sets up the horizontal strip of the presenter's 365 dates, with a snap helper so one date
     * settles at a time.
     */
    private void initCalendarRecycler() {
        pickerDateList = presenter.initPickerDateList();

        calendarAdapter = new HorizontalCalendarAdapter(getContext(), pickerDateList, this);

        CenterLayoutManager linearLayoutManager;
        // Any language other than "en" reverses the layout and stacks from the end, so the dates
        // run the opposite way across the screen.
        if (Util.getLocale(getContext()).equals("en")) {
            linearLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setReverseLayout(false);
            linearLayoutManager.setStackFromEnd(false);
        } else {

            linearLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
            linearLayoutManager.setReverseLayout(true);
            linearLayoutManager.setStackFromEnd(true);
        }
        calendarRecycler.setLayoutManager(linearLayoutManager);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(calendarRecycler);
        calendarRecycler.setAdapter(calendarAdapter);

        calendarRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A date is selected only once scrolling stops, posted to run after the current
                // pass so the layout manager reports settled positions; any other scroll state
                // clears the highlight with -1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.i("Idle state called", "onscrolledrecycler Idle state called");
                    calendarRecycler.post(() -> selectFirstVisibleItem(linearLayoutManager));
                } else
                    calendarAdapter.setSelectedPosition(-1);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.i("", "onscrolledrecycler");
            }
        });
        // Jumps and then smooth-scrolls to index 0, so the strip starts on today's date.
        calendarRecycler.scrollToPosition(0);
        calendarRecycler.smoothScrollToPosition(0);
    }

    private void initMenuTypesRecycler() {
        // The type list starts empty and is filled when the menu types arrive.
        dayMealMenuTypesAdapter = new DayMealMenuTypesAdapter(getContext(), new ArrayList<>(), -1, this);

        menuTypesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        menuTypesRecycler.setAdapter(dayMealMenuTypesAdapter);
    }

    private void selectFirstVisibleItem(CenterLayoutManager linearLayoutManager) {
        // The first visible position, after snapping, becomes the selected date.
        setSelected(linearLayoutManager.findFirstVisibleItemPosition());

    }

    /**
     * minDate keeps the earliest date ever selected on this screen. The saved picks are restored,
     * or an empty selection set when none exist.
     */
    private void setSelected(int position) {
        calendarAdapter.setSelectedPosition(position);
        selectedDate = calendarAdapter.getDateFromPosition(position);
        if (minDate == null) {
            minDate = selectedDate;
        } else {
            // A compareTo result below 0 means the new date is earlier: for example, picking day 2
            // after day 5 moves minDate back to day 2, while picking day 7 afterwards leaves it
            // there.
            if (selectedDate.compareTo(minDate) < 0) {
                minDate = selectedDate;
            }
        }
        if (selectedDate != null) {
            // The header shows the date with month names in the saved app language, in day, full
            // month, year order.
            Locale locale = new Locale(SharedPrefsHelper.getInstance().getLanguage(getContext()));
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", locale);
            monthYearTxtView.setText(sdf.format(selectedDate));
            // The key does not depend on selectedDate, so every date restores the same selections.
            if (daySelectionHash.containsKey("Tuesday")) {
                dayMealMenuTypesAdapter.setSelections(daySelectionHash.get("Tuesday"));
            } else dayMealMenuTypesAdapter.setSelections(new HashMap<>());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentPositionEvent(CurrentPositionEvent event) {
        // The sticky event is removed once handled, so registering again in onResume does not
        // deliver it a second time.
        EventBus.getDefault().removeStickyEvent(event);
        // A scroll-only event moves the strip without selecting; otherwise the position is
        // selected directly.
        if (event.shouldScrollToPosition) {
            calendarRecycler.scrollToPosition(event.position);
        } else {
            setSelected(event.position);
        }
    }

    @Override
    public void onDateSelected(int position) {
        // Only scrolls; the date becomes selected when the scroll listener sees the idle state.
        calendarRecycler.smoothScrollToPosition(position);

    }
    @Override
    public void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypeList) {
        // Callbacks can arrive after the activity has started finishing; the early return keeps
        // dialogs and toasts from being touched then.
        if (getActivity() == null || getActivity().isFinishing()) return;
        progressDialog.dismiss();
        // Types whose required number is "0" are dropped, so they get no list. For example,
        // numbers "2", "0", "1" keep the first and third types.
        List<MenuType> list = new ArrayList<>();
        for (int i = 0; i< menuTypeList.size(); i++){
            if (menuTypeList.get(i).getNumber().equals("0")){
            }
            else list.add(menuTypeList.get(i));
        }
        dayMealMenuTypesAdapter.setItemList(list);
        // For type ids "1" to "3", the required number comes from the type and the chosen count is
        // reset to count. count is never written in this class, so these restart at 0. A type with
        // any other id sets no count and so never holds back saving.
        for (MenuType menuType : list) {
            if (menuType.getId().equals("1")) {
                number1 = Integer.parseInt(menuType.getNumber());
                count1 = count;
            } else if (menuType.getId().equals("2")) {
                number2 = Integer.parseInt(menuType.getNumber());
                count2 = count;
            } else if (menuType.getId().equals("3")) {
                number3 = Integer.parseInt(menuType.getNumber());
                count3 = count;

            }
            // Each kept type gets its own items request; replies may come back in any order, and
            // each one names its MenuType.
            presenter.getMenuTypeItems(menuType);
        }
    }
            @Override
            public void onMenuTypesFailed(String error) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                progressDialog.dismiss();
                Toasty.error(getContext(), error).show();
            }
            @Override
            public void onGetMenuTypeItemsSuccess(List<MenuItem> menuItemList, MenuType menuType) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (dayMealMenuTypesAdapter != null) {
                    // Items are placed only once the type list exists; a reply that arrives while
                    // the list is empty is dropped.
                    if (dayMealMenuTypesAdapter.getItemList() != null && dayMealMenuTypesAdapter.getItemList().size() > 0)
                        dayMealMenuTypesAdapter.setTypeItemList(menuType, menuItemList);
                }
            }
            @Override
            public void onGetMenuTypeItemsFailed(String error) {

                if (getActivity() == null || getActivity().isFinishing()) return;
                Toasty.error(getContext(), error).show();
            }
            /**
             * number1 to number3 hold how many items type ids "1" to "3" require, and count1 to
             * count3 how many are chosen. All start at 0, so a type that never reports still
             * counts as matched.
             */
            int number1;
            int number2;
            int number3;
            int count;
            int count1;
            int count2;
            int count3;
    @OnClick(R.id.btn_save)
    public void onSaveClicked(View view) {
        // Saving needs each chosen count to equal its required number. For example, if type "1"
        // needs 2 items, choosing 2 passes; choosing 1 fails and shows the toast with the package
        // name.
        if ( count1 == number1 && count2 == number2 && count3 == number3 ) {

            // dates3 keeps only this day's entry, so a string from an earlier save is dropped
            // before the new one is added.
            if (dates3.size()>0){
                dates3.clear();
            }
            dayEntryHash.put("day","3");
            // menu_items holds the list's toString() text, and the map's own toString() form is
            // what the JSON parse below reads.
            dayEntryHash.put("menu_items",menuHashTypeList.toString());

            // If parsing fails, the stack trace is printed and dates3 stays empty, but navigation
            // to day 4 still goes ahead.
            try {
                JSONObject jsonObject = new JSONObject(dayEntryHash.toString());
                dates3.add(jsonObject.toString());
                Log.d("arraaaaaaay",dates3.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            Day4MealFragment fragment = Day4MealFragment.newInstance();
            Bundle bundle = new Bundle();
            // The next screen receives the same keys this one read, with dates3 now holding day
            // 3's entry.
            bundle.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
            bundle.putSerializable(EXTRA_SELECTED_DATA, daySelectionHash);
            bundle.putSerializable(EXTRA_CUSTOM_HASHMAP, dayEntryHash);
            bundle.putSerializable(ARRAY1, dates1);
            bundle.putSerializable(ARRAY2, dates2);
            bundle.putSerializable(ARRAY3, dates3);
            bundle.putString(EXTRA_MIN_DATE, minStrDate);
            bundle.putString("period", period);
            bundle.putString("duration", duration);
            bundle.putString("skip_days", skip_days);
            fragment.setArguments(bundle);
            if (mListener != null) {
                // replaceFragment is passed the Wednesday string along with the next screen.
                mListener.replaceFragment(fragment, getResources().getString(R.string.wednesday));
            }
        } else {
            Toasty.error(getContext(), getResources().getString(R.string.pleasechoose) +" "+ selectedPackage.getName()).show();
        }
    }
    @OnClick(R.id.btn_skip)
    public void onSkipClicked(View view) {

            // skip_days must have come in the arguments and is a comma list: for example "1"
            // becomes "1,3", and an empty string becomes "3".
            if (skip_days.length()>0){
                skip_days = skip_days +","+ "3";
            }else skip_days = "3";
            // A skipped day sends an empty dates3, even if this day was saved earlier.
            dates3.clear();
            Day4MealFragment fragment = Day4MealFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
            bundle.putSerializable(EXTRA_SELECTED_DATA, daySelectionHash);
            bundle.putSerializable(EXTRA_CUSTOM_HASHMAP, dayEntryHash);
            bundle.putSerializable(ARRAY1, dates1);
            bundle.putSerializable(ARRAY2, dates2);
            bundle.putSerializable(ARRAY3, dates3);
            bundle.putString(EXTRA_MIN_DATE, minStrDate);
            bundle.putString("period", period);
            bundle.putString("duration", duration);
            bundle.putString("skip_days", skip_days);
            fragment.setArguments(bundle);
            if (mListener != null) {
                mListener.replaceFragment(fragment, getResources().getString(R.string.wednesday));
            }

    }
    @Override
    public void onItemSelected(MenuType type, MenuItem item, int position,String number,int chosenCount,String note) {
        // Drops any earlier entry for the same type and item id, as MenuHashType.equals judges it,
        // so picking again replaces that entry with the new note.
        menuHashTypeList.remove(new MenuHashType(type.getId(),item.getItemId()));
        Locale ln = new Locale("en");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", ln);

        // daySelectionHash keeps one item per MenuType, so a second item of the same type replaces
        // the first there, while menuHashTypeList keeps an entry for each item.
        if (daySelectionHash.containsKey("Tuesday")) {
            HashMap<MenuType, MenuItem> menuTypeItemHash = daySelectionHash.get("Tuesday");
            menuTypeItemHash.put(type, item);
            daySelectionHash.put("Tuesday", menuTypeItemHash);
            MenuHashType menuHashType = new MenuHashType();
            menuHashType.setId(type.getId());
            menuHashType.setItemId(item.getItemId());
            menuHashType.setNote(note);
            menuHashTypeList.add(menuHashType);
        } else {
            // When the key has no map yet, a null item adds nothing.
            if (item != null) {
                HashMap<MenuType, MenuItem> hashMap = new HashMap<>();
                hashMap.put(type, item);
                daySelectionHash.put("Tuesday", hashMap);
                MenuHashType menuHashType = new MenuHashType();
                menuHashType.setId(type.getId());
                menuHashType.setItemId(item.getItemId());
                menuHashType.setNote(note);
                menuHashTypeList.add(menuHashType);
            }
        }

        // The adapter reports the type's required number as text, plus the new chosen count;
        // parseInt throws NumberFormatException on text that is not a whole number.
        if (type.getId().equals("1")) {
            number1 = Integer.parseInt(number);
            count1 = chosenCount;
        } else if (type.getId().equals("2")) {
            number2 = Integer.parseInt(number);
            count2 = chosenCount;
        } else if (type.getId().equals("3")) {
            number3 = Integer.parseInt(number);
            count3 = chosenCount;
        }
    }
    @Override
    public void onDaySelected(Date date) {

    }
    @Override
    public void onItemUnSelected(MenuType type, MenuItem item, int position,String number,int chosenCount) {
        // Unselecting removes the list entry and updates the counts; daySelectionHash is left
        // unchanged.
        menuHashTypeList.remove(new MenuHashType(type.getId(),item.getItemId()));
        if (type.getId().equals("1")) {
            number1 = Integer.parseInt(number);
            count1 = chosenCount;
        } else if (type.getId().equals("2")) {
            number2 = Integer.parseInt(number);
            count2 = chosenCount;
        } else if (type.getId().equals("3")) {
            number3 = Integer.parseInt(number);
            count3 = chosenCount;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limit event delivery to the visible
        // screen; a pending sticky CurrentPositionEvent arrives as soon as the screen registers.
        EventBus.getDefault().register(this);
        if (mListener != null) {
            mListener.setToolbarTitle(getResources().getString(R.string.tuesday));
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
