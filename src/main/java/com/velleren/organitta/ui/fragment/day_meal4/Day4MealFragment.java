/*
 * Runs one step of a day-by-day meal picker. From its arguments it takes the package, earlier
 * picks and per-day entry lists, then shows a horizontal date strip and the package's menu types
 * so the user can choose items for each type. Types whose number is "0" are hidden; for type ids
 * "1", "2" and "3" it keeps the required count and the chosen count reported by the adapter. Save
 * goes on only when every such pair matches: it builds this day's JSON entry into dates4 and hands
 * all state to the next fragment. Skip instead records day 4 in skip_days.
 */
package com.velleren.organitta.ui.fragment.day_meal4;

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
import com.velleren.organitta.ui.fragment.day_meal5.Day5MealFragment;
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

public class Day4MealFragment extends BaseFragment implements Day4MealContract.DayMealView, DayAdapterListener,
        MenuItemSelectionListener {

    /**
     * These keys, together with the literal keys "period", "duration" and "skip_days", are read in
     * initUI and written again by save and skip, so each value passes on into the next fragment's
     * arguments.
     */
    public static final String EXTRA_SELECTED_DATA = "EXTRA_SELECTED_DATA";
    public static final String EXTRA_CUSTOM_HASHMAP = "ESTRA_HASHMAP";
    public static final String EXTRA_SELECTED_PACKAGE = "EXTRA_SELECTED_PACKAGE";
    public static final String EXTRA_MIN_DATE = "EXTRA_MIN_DATE";
    @BindView(R.id.calendar_recycler_view)
    RecyclerView calendarRecycler;

    @BindView(R.id.txtview_month_year)
    TextView monthYearTxtView;

    @BindView(R.id.recycler_menu_types)
    RecyclerView menuTypesRecycler;

    private HorizontalCalendarAdapter calendarAdapter;
    private DayMealMenuTypesAdapter dayMealMenuTypesAdapter;

    /**
     * Maps the key "Wednesday" to the item chosen for each menu type. dayEntryHash holds flat string
     * pairs that are later parsed into this day's JSON entry.
     */
    private HashMap<String, HashMap<MenuType, MenuItem>> daySelectionHash = new HashMap<>();
    private HashMap<String, String> dayEntryHash = new HashMap<>();

    /**
     * Entries of type id, item id and note; the list's toString becomes "menu_items" on save.
     * Removal builds a new MenuHashType from the two ids, so it relies on MenuHashType's equality
     * to find the old entry.
     */
    ArrayList<MenuHashType> menuHashTypeList;
    private List<Date> pickerDateList;

    private com.velleren.organitta.network.model.Package selectedPackage;

    private Day4MealContract.DayMealPresenter presenter;

    private ProgressDialog progressDialog;

    /**
     * selectedDate is the date under the strip's selection; minDate keeps the earliest date
     * setSelected has seen.
     */
    private Date selectedDate;

    private Date minDate;
    /**
     * Read from the arguments and passed on unchanged.
     */
    String minStrDate;

    /**
     * numberN is the count required for menu type id "N" and countN the count chosen so far; save
     * needs all three pairs equal. count keeps the int default 0 in this class, so loading the
     * menu types resets count1 to count3 to 0. A type that is absent or hidden leaves its pair as
     * it was, 0 and 0 at first, which passes the check.
     */
    int count,count1,count2,count3,number1,number2,number3;

    private int dayNum;


    /**
     * Passed through from the arguments; skip_days is a comma-separated list that onSkipClicked
     * extends with day 4.
     */
    String period,duration,skip_days;
    public static final String ARRAY = "ARRAY";
    public static final String ARRAY1 = "ARRAY1";
    public static final String ARRAY2 = "ARRAY2";
    public static final String ARRAY3 = "ARRAY3";
    public static final String ARRAY4 = "ARRAY4";
    public static final String ARRAY5 = "ARRAY5";
    public static final String ARRAY6 = "ARRAY6";
    public static final String ARRAY7 = "ARRAY7";
    /**
     * JSON entries for the days, one list per day, carried between screens under ARRAY1 to ARRAY4.
     * This screen writes only dates4 and clears it before each write, so dates4 holds at most one
     * entry.
     */
    ArrayList<String> dates1 = new ArrayList<String>();
    ArrayList<String> dates2= new ArrayList<String>();
    ArrayList<String> dates3= new ArrayList<String>();
    ArrayList<String> dates4= new ArrayList<String>();

    ArrayList<MenuHashType> mydays = new ArrayList<MenuHashType>();

    /**
     * The caller sets arguments afterwards; initUI reads selectedPackage without a null check, so
     * the arguments must carry EXTRA_SELECTED_PACKAGE.
     */
    public static Day4MealFragment newInstance() {
        return new Day4MealFragment();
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
        // A new presenter for each view; onDestroyView calls dispose() on it.
        presenter = new Day4MealPresenter(getContext(), this);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));


        if (getArguments() != null) {
            selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);
        }


        if (selectedPackage.getName() != null) {
            monthYearTxtView.setText(selectedPackage.getName().trim());
        }

        initMenuTypesRecycler();
        initCalendarRecycler();

        // Shown before the request and dismissed by either menu-types callback.
        progressDialog.show();
        // Only the types are requested here; the items of each shown type are requested once the
        // types arrive.
        presenter.getMenuTypes(selectedPackage.getId());

        // Each key that is present replaces the field's initial value; a missing key leaves the
        // empty map or list, or null for the strings.
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_SELECTED_PACKAGE)) {
                selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);
            }
            if (getArguments().containsKey(EXTRA_SELECTED_DATA)) {
                daySelectionHash = (HashMap<String, HashMap<MenuType, MenuItem>>)
                        getArguments().getSerializable(EXTRA_SELECTED_DATA);

            }

            if (getArguments().containsKey(EXTRA_CUSTOM_HASHMAP)) {
                // Save overwrites only the "day" and "menu_items" keys, so any other pairs carried
                // in here also go into this day's JSON entry.
                dayEntryHash = (HashMap<String, String>)
                        getArguments().getSerializable(EXTRA_CUSTOM_HASHMAP);
            }

            if (getArguments().containsKey(EXTRA_MIN_DATE)) {
                minStrDate = getArguments().getString(EXTRA_MIN_DATE);

            }

            if (getArguments().containsKey("period")) {
                period = getArguments().getString("period");

            }

            if (getArguments().containsKey("duration")) {
                duration = getArguments().getString("duration");

            }

            if (getArguments().containsKey("skip_days")) {
                skip_days = getArguments().getString("skip_days");

            }

            if (getArguments().containsKey(ARRAY1)) {
                dates1 = (ArrayList<String>)
                        getArguments().getSerializable(ARRAY1);
            }

            if (getArguments().containsKey(ARRAY2)) {
                dates2 = (ArrayList<String>)
                        getArguments().getSerializable(ARRAY2);
            }

            if (getArguments().containsKey(ARRAY3)) {
                dates3 = (ArrayList<String>)
                        getArguments().getSerializable(ARRAY3);
            }

            if (getArguments().containsKey(ARRAY4)) {
                dates4 = (ArrayList<String>)
                        getArguments().getSerializable(ARRAY4);
            }

            Log.d("arraaaaaaay",dates1.toString() +  "   " + dates2.toString());

        }

        Log.d("menuuuuuuu",dayEntryHash.toString());

    }

    private void initCalendarRecycler() {
        // Fills the strip from the presenter's date list; the adapter reports taps back through
        // onDateSelected.
        pickerDateList = presenter.initPickerDateList();

        calendarAdapter = new HorizontalCalendarAdapter(getContext(), pickerDateList, this);
        CenterLayoutManager linearLayoutManager ;
        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        // For "en" the strip runs in normal order; any other locale reverses it and stacks from
        // the end, so position 0 sits at the opposite edge.
        if (Util.getLocale(getContext()).equals("en")) {
             linearLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setReverseLayout(false);
            linearLayoutManager.setStackFromEnd(false);

        }  else{
             linearLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
            linearLayoutManager.setReverseLayout(true);
            linearLayoutManager.setStackFromEnd(true);
        }
        calendarRecycler.setLayoutManager(linearLayoutManager);
        snapHelper.attachToRecyclerView(calendarRecycler);
        calendarRecycler.setAdapter(calendarAdapter);
        calendarRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the first visible date becomes the selection, and posting
                // defers that until the current layout pass is done. While the strip is moving, -1
                // clears the highlight.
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
        // Starts the strip at the first date of pickerDateList.
        calendarRecycler.scrollToPosition(0);
        calendarRecycler.smoothScrollToPosition(0);
    }

    private void initMenuTypesRecycler() {
        // Starts empty; setItemList fills it when the menu types arrive, and setTypeItemList adds
        // each type's items.
        dayMealMenuTypesAdapter = new DayMealMenuTypesAdapter(getContext(), new ArrayList<>(), -1, this);
        menuTypesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        menuTypesRecycler.setAdapter(dayMealMenuTypesAdapter);
    }


    private void selectFirstVisibleItem(CenterLayoutManager layoutManager) {
        setSelected(layoutManager.findFirstVisibleItemPosition());
    }

    /**
     * Highlights the position, reads its date and lowers minDate if this date is earlier, then
     * shows the date in the header and reapplies the stored picks. With the key fixed to
     * "Wednesday", every date in the strip shows the same picks.
     */
    private void setSelected(int position) {
        calendarAdapter.setSelectedPosition(position);
        selectedDate = calendarAdapter.getDateFromPosition(position);
        if (minDate == null) {
            minDate = selectedDate;
        } else {
            if (selectedDate.compareTo(minDate) < 0) {
                minDate = selectedDate;
            }
        }

        if (selectedDate != null) {

            // The day, full month name and four-digit year in the saved language.
            Locale locale = new Locale(SharedPrefsHelper.getInstance().getLanguage(getContext()));
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", locale);
            monthYearTxtView.setText(dateFormat.format(selectedDate));

            if (daySelectionHash.containsKey("Wednesday")) {
                dayMealMenuTypesAdapter.setSelections(daySelectionHash.get("Wednesday"));
            } else {
                dayMealMenuTypesAdapter.setSelections(new HashMap<>());
            }
        }
    }

    /**
     * Delivered on the main thread while registered, from onResume to onPause. Removing the sticky
     * event means it is handled once; shouldScrollToPosition chooses between only scrolling the
     * strip and making that position the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentPositionEvent(CurrentPositionEvent message) {

        EventBus.getDefault().removeStickyEvent(message);
        if (message.shouldScrollToPosition) {
            calendarRecycler.scrollToPosition(message.position);
        } else {
            setSelected(message.position);
        }
    }


    /**
     * Only scrolls; the scroll listener selects the date once the strip is idle.
     */
    @Override
    public void onDateSelected(int position) {
        calendarRecycler.smoothScrollToPosition(position);
    }

    @Override
    public void onDaySelected(Date date) {

    }

    @Override
    public void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypesList) {
        // Callbacks can arrive after the activity starts finishing, so UI work happens only while
        // it is alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.dismiss();
            List<MenuType> shownMenuTypes = new ArrayList<MenuType>();
            // Types whose number is the string "0" are dropped: of numbers "2", "0" and "1", the
            // first and third are shown.
            for(int i =0; i<menuTypesList.size(); i++){
                if(!menuTypesList.get(i).getNumber().equals("0")){
                    shownMenuTypes.add(menuTypesList.get(i));
                }
            }
            dayMealMenuTypesAdapter.setItemList(shownMenuTypes);

            // For a shown type with id "2" and number "3", number2 becomes 3 and count2 becomes 0,
            // so save waits until the adapter reports three chosen items for it. One item request
            // goes out per shown type, and parseInt throws on a number that is not an integer.
            for (MenuType menuType : shownMenuTypes) {

                if(menuType.getId().equals("1")){
                    number1 = Integer.parseInt(menuType.getNumber());
                    count1 = count;
                }else if(menuType.getId().equals("2")){
                    number2 = Integer.parseInt(menuType.getNumber());
                    count2 = count;

                }else if(menuType.getId().equals("3")){
                    number3 = Integer.parseInt(menuType.getNumber());
                    count3 = count;

                }
                presenter.getMenuTypeItems(menuType);

            }


        }
    }

    @Override
    public void onMenuTypesFailed(String failureMessage) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A failure ends the load, so the dialog is dismissed too and the toast shows the
            // presenter's message.
            progressDialog.dismiss();
            Toasty.error(
                    getContext(),
                    failureMessage,
                    Toasty.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onGetMenuTypeItemsSuccess(List<MenuItem> menuItemList, MenuType menuType) {
        if (getActivity() != null && !getActivity().isFinishing()) {

            // Items are set only once the type list is filled; items delivered while it is empty
            // are dropped.
            if (dayMealMenuTypesAdapter != null
                    && dayMealMenuTypesAdapter.getItemList() != null
                    && dayMealMenuTypesAdapter.getItemList().size() > 0) {
                dayMealMenuTypesAdapter.setTypeItemList(menuType, menuItemList);
            }

        }
    }

    @Override
    public void onGetMenuTypeItemsFailed(String failureMessage) {

        // There is no dialog to dismiss here: the menu-types callback already closed it before the
        // item requests went out.
        if (getActivity() != null && !getActivity().isFinishing()) {

            Toasty.error(
                    getContext(),
                    failureMessage,
                    Toasty.LENGTH_SHORT)
                    .show();
        }
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked(View view) {

        // Example: number1 2 with count1 2, and number2 1 with count2 0, fails on the second pair
        // and shows the "choose" toast with the package name.
        if(count1==number1 && count2==number2 && count3==number3){

            // dates4 is emptied first, so saving twice still leaves one entry for this day.
            if(dates4.size()>0){
                dates4.clear();
            }


            dayEntryHash.put("day", "4");
            dayEntryHash.put("menu_items", menuHashTypeList.toString());


            try {
                // Builds the entry by parsing the map's toString text, {key=value, ...}, with
                // org.json's lenient reader. If that fails, the exception is only printed, dates4
                // stays empty and the step still moves on.
                JSONObject myJson= new JSONObject(dayEntryHash.toString());

                dates4.add(myJson.toString());
                Log.d("arraaaaaaay",dates4.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }



            // The next fragment gets the package, both maps, the four day lists, minStrDate and
            // the three strings, under the same keys this screen read.
            Day5MealFragment fragment = Day5MealFragment.newInstance();

            Bundle args = new Bundle();

            args.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
            args.putSerializable(EXTRA_SELECTED_DATA, daySelectionHash);
            args.putSerializable(EXTRA_CUSTOM_HASHMAP, dayEntryHash);

            args.putSerializable(ARRAY1,dates1);
            args.putSerializable(ARRAY2,dates2);
            args.putSerializable(ARRAY3,dates3);
            args.putSerializable(ARRAY4,dates4);

            args.putString(EXTRA_MIN_DATE, minStrDate);

            args.putString("period",period);
            args.putString("duration",duration);
            args.putString("skip_days",skip_days);

            fragment.setArguments(args);

            if (mListener != null) {

                mListener.replaceFragment(fragment, getResources().getString(R.string.thursday));
            }

        }

        else {

            Toasty.error(
                    getContext(),
                    getResources().getString(R.string.pleasechoose) + " " + selectedPackage.getName())
                    .show();
        }
    }

    /**
     * Marks day 4 as skipped: "1,3" becomes "1,3,4" and "" becomes "4". skip_days must be
     * non-null, so the arguments need the "skip_days" key. dates4 is emptied so no entry is passed
     * on for this day, and unlike save no count check is made.
     */
    @OnClick(R.id.btn_skip)
    public void onSkipClicked(View view) {

        if(skip_days.length()>0){
            skip_days = skip_days + ",4";
        }else{
            skip_days="4";
        }

        dates4.clear();


        Day5MealFragment fragment = Day5MealFragment.newInstance();

        Bundle args = new Bundle();

        args.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
        args.putSerializable(EXTRA_SELECTED_DATA, daySelectionHash);
        args.putSerializable(EXTRA_CUSTOM_HASHMAP, dayEntryHash);

        args.putSerializable(ARRAY1,dates1);
        args.putSerializable(ARRAY2,dates2);
        args.putSerializable(ARRAY3,dates3);
        args.putSerializable(ARRAY4,dates4);

        args.putString(EXTRA_MIN_DATE, minStrDate);

        args.putString("period",period);
        args.putString("duration",duration);
        args.putString("skip_days",skip_days);

        fragment.setArguments(args);

        if (mListener != null) {

            mListener.replaceFragment(fragment, getResources().getString(R.string.thursday));
        }
    }

    /**
     * The entry for this type and item is removed first and then added again with the new note, so
     * picking the same item again replaces its note rather than listing it twice. daySelectionHash
     * keeps one item per type under "Wednesday", while menuHashTypeList can hold several items of
     * the same type.
     */
    @Override
    public void onItemSelected(MenuType menuType, MenuItem menuItem, int position, String number, int chosenCount, String note) {
            // REMOVE THE OLD ITEM ID
            menuHashTypeList.remove(new MenuHashType(menuType.getId(), menuItem.getItemId()));

        Locale locale = new Locale("en");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        String dayKey = "Wednesday";

        MenuHashType obj;
        if (daySelectionHash.containsKey(dayKey)) {
            HashMap<MenuType, MenuItem> innerHashMap = daySelectionHash.get(dayKey);
            innerHashMap.put(menuType, menuItem);
            daySelectionHash.put(dayKey, innerHashMap);
            //Add new item id

             obj = new MenuHashType();
            obj.setId(menuType.getId());
            obj.setItemId(menuItem.getItemId());
            obj.setNote(note);
            menuHashTypeList.add(obj);

        } else if (menuItem != null) {
            HashMap<MenuType, MenuItem> innerHashMap = new HashMap<>();
            innerHashMap.put(menuType, menuItem);
            daySelectionHash.put(dayKey, innerHashMap);

             obj = new MenuHashType();
            obj.setId(menuType.getId());
            obj.setItemId(menuItem.getItemId());
            obj.setNote(note);
            menuHashTypeList.add(obj);
        }

        // The adapter passes the type's required number and its new chosen count; ids other than
        // "1", "2" and "3" do not affect the save check.
        if(menuType.getId().equals("1")){
            number1 = Integer.parseInt(number);
            count1 = chosenCount;
        }else if(menuType.getId().equals("2")){
            number2 = Integer.parseInt(number);
            count2 = chosenCount;

        }else if(menuType.getId().equals("3")){
            number3 = Integer.parseInt(number);
            count3 = chosenCount;

        }


    }

    /**
     * Drops the item's entry from menuHashTypeList and updates the counts the same way a pick
     * does; daySelectionHash is not changed here.
     */
    @Override
    public void onItemUnSelected(MenuType menuType, MenuItem menuItem, int position, String number, int chosenCount) {

        // REMOVE THE OLD ITEM ID
        menuHashTypeList.remove(new MenuHashType(menuType.getId(), menuItem.getItemId()));
        if(menuType.getId().equals("1")){
            number1 = Integer.parseInt(number);
            count1 = chosenCount;
        }else if(menuType.getId().equals("2")){
            number2 = Integer.parseInt(number);
            count2 = chosenCount;

        }else if(menuType.getId().equals("3")){
            number3 = Integer.parseInt(number);
            count3 = chosenCount;

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; onPause unregisters, so each resume registers once.
        EventBus.getDefault().register(this);
        if (mListener != null) {
            mListener.setToolbarTitle(getResources().getString(R.string.wednesday));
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
