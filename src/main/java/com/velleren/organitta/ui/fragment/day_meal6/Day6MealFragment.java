/*
 * Runs one day's step of a meal-plan flow: a horizontal date picker, a list of menu types with
 * their items, and Save and Skip buttons that open Day7MealFragment. initUI reads the package and
 * the state gathered by earlier steps from the arguments and asks the presenter for menu types;
 * each shown type then starts its own items request. The adapter's selection callbacks keep
 * daySelectionHash, menuHashTypeList and a required and chosen count for type ids 1 to 3. Save
 * goes on only when all three counts match, stores this day's JSON entry in dates6 and passes all
 * state on in a Bundle. Skip appends "6" to skip_days instead.
 */
package com.velleren.organitta.ui.fragment.day_meal6;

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
import com.velleren.organitta.ui.fragment.day_meal7.Day7MealFragment;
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

public class Day6MealFragment extends BaseFragment implements Day6MealContract.DayMealView,
        DayAdapterListener,
        MenuItemSelectionListener {

    @BindView(R.id.calendar_recycler_view)
    RecyclerView calendarRecycler;

    @BindView(R.id.txtview_month_year)
    TextView monthYearTxtView;

    @BindView(R.id.recycler_menu_types)
    RecyclerView menuTypesRecycler;

    /**
     * Comes from the arguments; its id drives the menu types request and its name fills the header
     * until a date is selected.
     */
    private com.velleren.organitta.network.model.Package selectedPackage;

    private HorizontalCalendarAdapter calendarAdapter;
    private DayMealMenuTypesAdapter dayMealMenuTypesAdapter;
    private Day6MealContract.DayMealPresenter presenter;

    /**
     * Bundle keys read in initUI and written again in onSaveClicked and onSkipClicked, so state
     * passes from step to step under the same names.
     */
    public static final String EXTRA_SELECTED_PACKAGE = "EXTRA_SELECTED_PACKAGE";
    public static final String EXTRA_SELECTED_DATA = "EXTRA_SELECTED_DATA";
    public static final String EXTRA_CUSTOM_HASHMAP = "ESTRA_HASHMAP";

    public static final String EXTRA_MIN_DATE = "EXTRA_MIN_DATE";

    /**
     * ARRAY1 to ARRAY6 carry dates1 to dates6. This step only rewrites dates6 and passes the other
     * five on unchanged.
     */
    public static final String ARRAY = "ARRAY";
    public static final String ARRAY1 = "ARRAY1";
    public static final String ARRAY2 = "ARRAY2";
    public static final String ARRAY3 = "ARRAY3";
    public static final String ARRAY4 = "ARRAY4";
    public static final String ARRAY5 = "ARRAY5";
    public static final String ARRAY6 = "ARRAY6";
    public static final String ARRAY7 = "ARRAY7";

    private List<Date> pickerDateList;
    private Date selectedDate;
    private Date minDate;

    private ProgressDialog progressDialog;

    /**
     * Passed through to the next step unchanged, except skip_days, which onSkipClicked extends. A
     * key missing from the arguments leaves the string null.
     */
    String period, duration,skip_days;

    /**
     * Outer key is a day name and inner map gives the chosen item per menu type, so a second pick
     * of the same type replaces the first. This fragment reads and writes only the "Friday" entry.
     */
    private HashMap<String, HashMap<MenuType, MenuItem>> daySelectionHash = new HashMap<>();
    /**
     * Restored from the arguments with any earlier entries; Save overwrites its "day" and
     * "menu_items" keys and then turns the whole map into JSON.
     */
    private HashMap<String, String> dayEntryHash = new HashMap<>();

    ArrayList<String> dates1 = new ArrayList<>();
    ArrayList<String> dates2 = new ArrayList<>();
    ArrayList<String> dates3 = new ArrayList<>();
    ArrayList<String> dates4 = new ArrayList<>();
    ArrayList<String> dates5 = new ArrayList<>();
    ArrayList<String> dates6 = new ArrayList<>();

    /**
     * numberN is the required pick count for menu type id N and countN the current one. count is
     * never assigned here, so every countN taken from it is 0. A type id missing from the list
     * leaves both of its values at 0, which counts as a match when Save checks them.
     */
    int number1,number2,number3,count1,count2,count3,count;
    /**
     * One MenuHashType per picked item, holding type id, item id and note; its toString becomes
     * the "menu_items" value on Save.
     */
    ArrayList<MenuHashType> menuHashTypeList;

    private int dayNum;
    ArrayList<MenuHashType> mydays = new ArrayList<>();

    public static Day6MealFragment newInstance(){
        return new Day6MealFragment();
    }
    String minStrDate;

    @Override
    protected int getResourceId() {
        return R.layout.fragment_day_meal;
    }


    @Override
    protected void initUI() {
        // A new view starts with no picks, as its lists show none; the counts start again when the
        // menu types arrive. A pause and resume keeps them.
        menuHashTypeList = new ArrayList<>();
        presenter = new Day6MealPresenter(getContext(),this);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));

        // Read before the code below because the header name and the menu types request both need
        // the package.
        if(getArguments()!=null){
            selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);
        }

        if(selectedPackage.getName()!=null)
            monthYearTxtView.setText(selectedPackage.getName().trim());
        initMenuTypesRecycler();
        initCalendarRecycler();
        // Shown before the request and dismissed in either menu-types callback.
        progressDialog.show();
        presenter.getMenuTypes(selectedPackage.getId());



        // Each key is optional; a missing key leaves its field at the initializer, an empty map or
        // list, or null for the strings.
        if (getArguments() != null) {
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
                dates1 = ( ArrayList<String>) getArguments().getSerializable(ARRAY1);
            }
            if (getArguments().containsKey(ARRAY2)) {
                dates2 = ( ArrayList<String>) getArguments().getSerializable(ARRAY2);
            }
            if (getArguments().containsKey(ARRAY3)) {
                dates3 = ( ArrayList<String>) getArguments().getSerializable(ARRAY3);
            }
            if (getArguments().containsKey(ARRAY4)) {
                dates4 = ( ArrayList<String>) getArguments().getSerializable(ARRAY4);
            }
            if (getArguments().containsKey(ARRAY5)) {
                dates5 = ( ArrayList<String>) getArguments().getSerializable(ARRAY5);
            }
            if (getArguments().containsKey(ARRAY6)) {
                dates6 = ( ArrayList<String>) getArguments().getSerializable(ARRAY6);
            }

            Log.d("arraaaaaaay",dates1.toString()+"   "+dates2.toString());
        }

        Log.d("menuuuuuuu",dayEntryHash.toString());
    }

    /**
     * Only "en" lays the dates out left to right; any other locale reverses the layout and stacks
     * from the end, so the first date sits at the right.
     */
    private void initCalendarRecycler() {
        pickerDateList = presenter.initPickerDateList();
        calendarAdapter = new HorizontalCalendarAdapter(getContext(), pickerDateList,this);
        CenterLayoutManager linearLayoutManager ;
        if(Util.getLocale(getContext()).equals("en")) {
             linearLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

            linearLayoutManager.setReverseLayout(false);
            linearLayoutManager.setStackFromEnd(false);
        }else {
            linearLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);
            linearLayoutManager.setReverseLayout(true);
            linearLayoutManager.setStackFromEnd(true);
        }
        calendarRecycler.setLayoutManager(linearLayoutManager);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(calendarRecycler);
        calendarRecycler.setAdapter(calendarAdapter);

        // While the list moves, the selection is cleared with -1. When it stops, the first visible
        // date is selected in a posted task so that it runs after the current layout pass.
        calendarRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.i("","onscrolledrecycler");
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //When scroll stops
                    Log.i("Idle state called","onscrolledrecycler Idle state called");
                    calendarRecycler.post(() -> {
                        selectFirstVisibleItem(linearLayoutManager);
                    });
                }
                else {
                    calendarAdapter.setSelectedPosition(-1);
                }
            }
        });

        // Position 0 is today, the first date the presenter builds.
        calendarRecycler.scrollToPosition(0);
        calendarRecycler.smoothScrollToPosition(0);
    }

    private void initMenuTypesRecycler(){
        // Starts with no types; onMenuTypesReturnedSuccessfully fills it once the request returns.
        dayMealMenuTypesAdapter = new DayMealMenuTypesAdapter(getContext(),new ArrayList<>(),-1,this);
        menuTypesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        menuTypesRecycler.setAdapter(dayMealMenuTypesAdapter);
    }

    private void selectFirstVisibleItem(@NonNull CenterLayoutManager linearLayoutManager) {
        setSelected(linearLayoutManager.findFirstVisibleItemPosition());
    }

    /**
     * minDate keeps the earliest date selected so far. The header shows the date as two-digit day,
     * full month name and four-digit year in the saved language. Picks always come from the
     * "Friday" entry, so every date shows the same selections.
     */
    private void setSelected(int position){
        calendarAdapter.setSelectedPosition(position);
        selectedDate = calendarAdapter.getDateFromPosition(position);
        if(minDate==null)
            minDate = selectedDate;
        else if(selectedDate.compareTo(minDate) < 0)
            minDate = selectedDate;

        if(selectedDate!=null) {
            Locale locale = new Locale(SharedPrefsHelper.getInstance().getLanguage(getContext()));
            monthYearTxtView.setText(new SimpleDateFormat("dd MMMM yyyy", locale).format(selectedDate));
            //Check selection hashmap to show data on selected day
            if(daySelectionHash.containsKey("Friday"))
                dayMealMenuTypesAdapter.setSelections(daySelectionHash.get("Friday"));
            else dayMealMenuTypesAdapter.setSelections(new HashMap<>());
        }
    }

    /**
     * The sticky event is removed from EventBus once handled. With shouldScrollToPosition the list
     * only scrolls and the idle listener selects later; otherwise the position is selected at
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentPositionEvent(CurrentPositionEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if(event.shouldScrollToPosition) // requested to center the clicked position
            calendarRecycler.scrollToPosition(event.position);
        else setSelected(event.position);
    }

    @Override
    public void onDaySelected(Date date) {

    }

    /**
     * Selection is not set here: when the scroll goes idle, the listener selects the first visible
     * item.
     */
    @Override
    public void onDateSelected(int position) {
        calendarRecycler.smoothScrollToPosition(position);
    }

    /**
     * Hidden when the activity is gone or finishing. Types whose number is "0" are hidden, so
     * types numbered "2", "0" and "1" show two rows.
     */
    @Override
    public void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypes) {
        if(getActivity()==null || getActivity().isFinishing()) return;
        progressDialog.dismiss();
        List<MenuType> shownMenuTypes = new ArrayList<>();

        for(int i=0;i<menuTypes.size();i++){
            if(!menuTypes.get(i).getNumber().equals("0")){
                shownMenuTypes.add(menuTypes.get(i));
            }
        }
        dayMealMenuTypesAdapter.setItemList(shownMenuTypes);
        // For type ids 1 to 3 this records the required count and resets the chosen count from
        // count, which stays 0. One items request follows per shown type, and each answer fills
        // that type's row.
        for(MenuType type : shownMenuTypes){
            if(type.getId().equals("1")){
                number1 = Integer.parseInt(type.getNumber());
                count1 = count;
            }else if(type.getId().equals("2")){
                number2 = Integer.parseInt(type.getNumber());
                count2 = count;
            }else if(type.getId().equals("3")){
                number3 = Integer.parseInt(type.getNumber());
                count3 = count;
            }
            presenter.getMenuTypeItems(type);
        }
    }

    @Override
    public void onMenuTypesFailed(String msg) {
        if(getActivity()==null || getActivity().isFinishing()) return;
        progressDialog.dismiss();
        Toasty.error(getContext(),msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetMenuTypeItemsSuccess(List<MenuItem> menuItemList, MenuType type) {
        if(getActivity()==null || getActivity().isFinishing()) return;
        // Items that arrive while the adapter has no types yet are dropped.
        if(dayMealMenuTypesAdapter!=null && dayMealMenuTypesAdapter.getItemList()!=null && dayMealMenuTypesAdapter.getItemList().size()>0) {
            dayMealMenuTypesAdapter.setTypeItemList(type, menuItemList);
        }
    }

    @Override
    public void onGetMenuTypeItemsFailed(String msg) {
        if(getActivity()==null || getActivity().isFinishing()) return;
        Toasty.error(getContext(),msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only type ids 1 to 3 are checked: for example number1 = 2 with count1 = 1 blocks Save until
     * a second item of type 1 is picked.
     */
    @OnClick(R.id.btn_save)
    public void onSaveClicked(View view) {
        if (count1 == number1 && count2 == number2 && count3 == number3) {

            // Emptied first so that saving again replaces this day's single entry instead of
            // adding a second one.
            if(dates6.size()>0){
                dates6.clear();
            }

            dayEntryHash.put("day","6");
            dayEntryHash.put("menu_items",menuHashTypeList.toString());

            try {
                // HashMap.toString gives text such as {day=6, menu_items=[...]} in no fixed order,
                // and org.json's parser accepts '=' between key and value. If parsing throws, the
                // exception is only printed, dates6 stays empty and navigation still goes ahead.
                JSONObject jsonObj = new JSONObject(dayEntryHash.toString());
                dates6.add(jsonObj.toString());
                Log.d("arraaaaaaay","" + dates6.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Day7MealFragment fragment = Day7MealFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
            bundle.putSerializable(EXTRA_SELECTED_DATA, daySelectionHash);
            bundle.putSerializable(EXTRA_CUSTOM_HASHMAP, dayEntryHash);

            bundle.putSerializable(ARRAY1,dates1);
            bundle.putSerializable(ARRAY2,dates2);
            bundle.putSerializable(ARRAY3,dates3);
            bundle.putSerializable(ARRAY4,dates4);
            bundle.putSerializable(ARRAY5,dates5);
            bundle.putSerializable(ARRAY6,dates6);

            bundle.putString(EXTRA_MIN_DATE, minStrDate);
            bundle.putString("period", period);
            bundle.putString("duration", duration);
            bundle.putString("skip_days", skip_days);


            fragment.setArguments(bundle);

            // Without an attached listener nothing happens and the user stays on this step.
            if (mListener != null)
            mListener.replaceFragment(fragment, getResources().getString(R.string.saturday));
        } else {
            Toasty.error(getContext(), getResources().getString(R.string.pleasechoose) + " " + selectedPackage.getName()).show();
        }
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClicked(View view) {

        // Builds a comma list: "1,3" becomes "1,3,6" and an empty string becomes "6". A null
        // skip_days throws on length().
        if(skip_days.length()>0){
            skip_days = skip_days+",6";
        }else skip_days = "6";

        // Drops any entry saved earlier for this day; dayEntryHash and daySelectionHash go on as
        // they are.
        dates6.clear();

        Day7MealFragment fragment = Day7MealFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
        bundle.putSerializable(EXTRA_SELECTED_DATA, daySelectionHash);
        bundle.putSerializable(EXTRA_CUSTOM_HASHMAP, dayEntryHash);

        bundle.putSerializable(ARRAY1,dates1);
        bundle.putSerializable(ARRAY2,dates2);
        bundle.putSerializable(ARRAY3,dates3);
        bundle.putSerializable(ARRAY4,dates4);
        bundle.putSerializable(ARRAY5,dates5);
        bundle.putSerializable(ARRAY6,dates6);

        bundle.putString(EXTRA_MIN_DATE, minStrDate);
        bundle.putString("period", period);
        bundle.putString("duration", duration);
        bundle.putString("skip_days", skip_days);


        fragment.setArguments(bundle);

        if (mListener != null)
        mListener.replaceFragment(fragment, getResources().getString(R.string.saturday));
    }

        /**
         * A MenuHashType built from the same type and item ids is removed first, using its equals,
         * so that the add below does not leave two entries for one pick.
         */
        @Override
    public void onItemSelected(MenuType menuType, MenuItem menuItem, int position, String number, int chosenCount, String note) {

            menuHashTypeList.remove(new MenuHashType(menuType.getId(),menuItem.getItemId()));

        Locale locale = new Locale("en");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", locale);
            // Selections are stored under the fixed key "Friday".
            String dayKey = "Friday";
            // The inner map is changed in place; the put writes the same map back under the fixed
            // key.
            if (daySelectionHash.containsKey(dayKey)) {
                HashMap<MenuType, MenuItem> tmpHash = daySelectionHash.get(dayKey);

                tmpHash.put(menuType, menuItem);
                daySelectionHash.put(dayKey, tmpHash);

                MenuHashType menuHashType = new MenuHashType();
                menuHashType.setId(menuType.getId());
                menuHashType.setItemId(menuItem.getItemId());
                menuHashType.setNote(note);

                menuHashTypeList.add(menuHashType);

            } else {
                if (menuItem != null) {
                    HashMap<MenuType, MenuItem> tmpHash = new HashMap<>();
                    tmpHash.put(menuType, menuItem);
                    daySelectionHash.put(dayKey, tmpHash);

                    MenuHashType menuHashType = new MenuHashType();
                    menuHashType.setId(menuType.getId());
                    menuHashType.setItemId(menuItem.getItemId());
                    menuHashType.setNote(note);

                    menuHashTypeList.add(menuHashType);
                }
        }

            // The adapter reports the required count as a string and the selected count as an int.
            // parseInt throws on a non-numeric number.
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
     * Only the list entry and the counts change; daySelectionHash keeps the item, so setSelected
     * still passes it to the adapter.
     */
    @Override
    public void onItemUnSelected(MenuType menuType, MenuItem menuItem, int position,String number,int chosenCount) {
        menuHashTypeList.remove(new MenuHashType(menuType.getId(),menuItem.getItemId()));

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
        // Registered only between resume and pause, so position events reach the fragment only
        // while it is in the foreground.
        EventBus.getDefault().register(this);
        if (mListener != null) {
            mListener.setToolbarTitle(getResources().getString(R.string.friday));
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
