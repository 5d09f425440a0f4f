/*
 * Lets the user pick one day's meals from a package: a horizontal date strip above a list of menu
 * types and their items. initUI reads the package and carried state from the arguments, builds
 * both lists and asks the presenter for menu types; each type whose number is not "0" gets its own
 * item load. Selection callbacks track, per type id "1" to "3", a required number and a picked
 * count, plus the items picked on this view. Save needs every count to match; Save and Skip both
 * hand the state in a Bundle to a Day2MealFragment via the host listener.
 */
package com.velleren.organitta.ui.fragment.day_meal;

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
import com.velleren.organitta.ui.fragment.day_meal2.Day2MealFragment;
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

public class DayMealFragment extends BaseFragment implements DayMealContract.DayMealView, DayAdapterListener,
        MenuItemSelectionListener {
    public static final String EXTRA_SELECTED_PACKAGE = "EXTRA_SELECTED_PACKAGE";
    public static final String EXTRA_SELECTED_DATA = "EXTRA_SELECTED_DATA";
    /**
     * The key text differs from the constant's name; reads and writes here both go through the
     * constant, so they agree.
     */
    public static final String EXTRA_CUSTOM_HASHMAP = "ESTRA_HASHMAP";
    /**
     * Of the ARRAY keys, only ARRAY1 is read or written in this class.
     */
    public static final String ARRAY = "ARRAY";
    public static final String ARRAY1 = "ARRAY1";
    public static final String ARRAY2 = "ARRAY2";
    public static final String ARRAY3 = "ARRAY3";
    public static final String ARRAY4 = "ARRAY4";
    public static final String ARRAY5 = "ARRAY5";
    public static final String ARRAY6 = "ARRAY6";
    public static final String ARRAY7 = "ARRAY7";
    public static final String EXTRA_MIN_DATE = "EXTRA_MIN_DATE";

    @BindView(R.id.calendar_recycler_view)
    RecyclerView calendarRecycler;
    @BindView(R.id.txtview_month_year)
    TextView monthYearTxtView;
    @BindView(R.id.recycler_menu_types)
    RecyclerView menuTypesRecycler;

    private List<Date> pickerDateList;
    private HorizontalCalendarAdapter calendarAdapter;
    private DayMealMenuTypesAdapter dayMealMenuTypesAdapter;
    private DayMealContract.DayMealPresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Earliest date the strip has settled on, lowered in setSelected each time an earlier date is
     * chosen.
     */
    private Date minDate;
    private Date selectedDate;
    private int dayNum;
    /**
     * Picks by day name, then menu type to item; this screen reads and writes only the "Sunday"
     * entry, and initUI replaces the whole map when the arguments carry EXTRA_SELECTED_DATA.
     */
    private HashMap<String, HashMap<MenuType, MenuItem>> daySelectionHash = new HashMap<>();
    /**
     * Day entry passed onwards; Save puts "day" and "menu_items" into it and parses its toString
     * text as JSON.
     */
    private HashMap<String, String> dayEntryHash = new HashMap<>();
    /**
     * Saved day entries as JSON strings; Save and Skip empty it first, so it leaves this screen
     * with at most one entry.
     */
    ArrayList<String> dates1 = new ArrayList<>();
    /**
     * Package from EXTRA_SELECTED_PACKAGE; its id drives the menu-type request and its name fills
     * the header and Save's error message.
     */
    private com.velleren.organitta.network.model.Package selectedPackage;
    String minStrDate;
    /**
     * period starts null; skip_days starts empty and becomes "1" only when Skip is pressed.
     */
    String period, skip_days = "";
    String duration;

    /**
     * Android recreates fragments through this empty public constructor, so all outside state
     * comes in through the arguments.
     */
    public DayMealFragment() {
    }

    public static DayMealFragment newInstance() {
        return new DayMealFragment();
    }

    /**
     * Runs from BaseFragment.onCreateView, after the views are bound.
     */
    @Override
    protected void initUI() {

        // A new view starts with no picks, as its lists show none; the counts start again when the
        // menu types arrive. A pause and resume keeps them.
        menuHashTypeList = new ArrayList<>();
        // A new presenter for each view; onDestroyView calls dispose on it.
        presenter = new DayMealPresenter(getContext(), this);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));

        // Callers must pass EXTRA_SELECTED_PACKAGE: selectedPackage is used below without a null
        // check.
        if (getArguments() != null) {
            selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);
        }

        // The header shows the trimmed package name until setSelected replaces it with the chosen
        // date.
        if (selectedPackage.getName() != null)
            monthYearTxtView.setText(selectedPackage.getName().trim());

        initMenuTypesRecycler();
        initCalendarRecycler();

        // The dialog stays up until onMenuTypesReturnedSuccessfully or onMenuTypesFailed dismisses
        // it.
        progressDialog.show();
        presenter.getMenuTypes(selectedPackage.getId());
        // Reads the state carried from earlier steps; each key is optional, and a missing one
        // leaves the field's initial value: empty maps, an empty list, or null for the strings.
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_SELECTED_PACKAGE))
                selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);
            if (getArguments().containsKey(EXTRA_SELECTED_DATA))
                daySelectionHash = (HashMap<String, HashMap<MenuType, MenuItem>>) getArguments().getSerializable(EXTRA_SELECTED_DATA);
            if (getArguments().containsKey(EXTRA_CUSTOM_HASHMAP))
                dayEntryHash = (HashMap<String, String>) getArguments().getSerializable(EXTRA_CUSTOM_HASHMAP);
            if (getArguments().containsKey(ARRAY1))
                dates1 = (ArrayList<String>) getArguments().getSerializable(ARRAY1);
            if (getArguments().containsKey(EXTRA_MIN_DATE))
                minStrDate = getArguments().getString(EXTRA_MIN_DATE);
            if (getArguments().containsKey("period"))
                period = getArguments().getString("period");
            if (getArguments().containsKey("duration"))
                duration = getArguments().getString("duration");
            Log.d("arraaaaaaay", dates1.toString() + "  " + minStrDate + "    " + period + "   " + duration);
            Log.d("arraaaaaaay", selectedPackage.getMeals_num() + " " + selectedPackage.getSnake_num() + " " + selectedPackage.getSandwish_num());

        }
    }

    /**
     * Fills the date strip from the presenter's date list and selects a date each time scrolling
     * stops.
     */
    private void initCalendarRecycler() {
        pickerDateList = presenter.initPickerDateList();

        calendarAdapter = new HorizontalCalendarAdapter(getContext(), pickerDateList, this);

        final CenterLayoutManager linearLayoutManager;
        // English gets a plain left-to-right strip; any other locale turns on reverse layout and
        // stack-from-end.
        if (Util.getLocale(getContext()).equals("en")) {
            linearLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            linearLayoutManager.setReverseLayout(false);
            linearLayoutManager.setStackFromEnd(false);
        } else {
            linearLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);
            linearLayoutManager.setReverseLayout(true);
            linearLayoutManager.setStackFromEnd(true);
        }

        calendarRecycler.setLayoutManager(linearLayoutManager);

        // The snap helper settles the strip on an item, so the first visible position read when
        // idle lands on a whole date.
        final LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(calendarRecycler);
        calendarRecycler.setAdapter(calendarAdapter);

        calendarRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only an idle strip picks a date, and while it moves, position -1 clears the
                // highlight; the pick is posted, so the layout manager is read after the current
                // pass.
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

        // Reset calendar recycler to first position.
        calendarRecycler.scrollToPosition(0);
        calendarRecycler.smoothScrollToPosition(0);
    }

    private void initMenuTypesRecycler() {
        // Starts with an empty list; the menu types are added once onMenuTypesReturnedSuccessfully
        // runs.
        dayMealMenuTypesAdapter = new DayMealMenuTypesAdapter(getContext(), new ArrayList<>(), -1, this);
        menuTypesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        menuTypesRecycler.setAdapter(dayMealMenuTypesAdapter);
    }


    /**
     * Selects the first position the layout manager reports as visible, which is -1 when no item
     * is shown.
     */
    private void selectFirstVisibleItem(CenterLayoutManager linearLayoutManager) {
        setSelected(linearLayoutManager.findFirstVisibleItemPosition());
    }

    /**
     * Highlights the date at position, stores it as selectedDate, shows it in the header and loads
     * the "Sunday" picks into the menu list.
     */
    private void setSelected(int position) {

        // Update calendar adapter.
        calendarAdapter.setSelectedPosition(position);
        selectedDate = calendarAdapter.getDateFromPosition(position);
        // The first call sets minDate; later calls lower it only for an earlier date.
        if (minDate == null)
            minDate = selectedDate;
        else if (selectedDate.compareTo(minDate) < 0) minDate = selectedDate;
        if (selectedDate != null) {


            // Update center text and selections data based on position.

            Locale locale = new Locale(SharedPrefsHelper.getInstance().getLanguage(getContext()));

            // Gives a two-digit day, the full month name and a four-digit year in the app
            // language.
            SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", locale);

            monthYearTxtView.setText(format.format(selectedDate));

            // Whichever date is chosen, the list shows the picks stored under "Sunday"; when there
            // are none it gets an empty map instead.
            if (daySelectionHash.containsKey("Sunday")) {
                dayMealMenuTypesAdapter.setSelections(daySelectionHash.get("Sunday"));
            } else {
                dayMealMenuTypesAdapter.setSelections(new HashMap<>());
            }
        }
    }

    /**
     * Receives position events on the main thread only while resumed, since onResume registers and
     * onPause unregisters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentPositionEvent(CurrentPositionEvent event) {
        // Remove the consumed sticky event.
        EventBus.getDefault().removeStickyEvent(event);

        // Update UI.
        if (event.shouldScrollToPosition)
            calendarRecycler.scrollToPosition(event.position);
        else
            setSelected(event.position);
    }

    /**
     * A tap scrolls smoothly to the date; the selection itself follows when the strip goes idle.
     */
    @Override
    public void onDateSelected(int position) {
        calendarRecycler.smoothScrollToPosition(position);
    }

    @Override
    public void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypes) {
        // Drops the answer when there is no activity or it is finishing, since the dialog and
        // adapter belong to a screen that is going away; the other callbacks use the same guard.
        if (getActivity() == null || getActivity().isFinishing()) return;

        progressDialog.dismiss();

        // Hides types whose number is "0": a type with "0" is left out, one with "2" is shown.
        List<MenuType> shownMenuTypes = new ArrayList<>();
        for (int i = 0; i < menuTypes.size(); i++) {
            if (!menuTypes.get(i).getNumber().equals("0")) {
                shownMenuTypes.add(menuTypes.get(i));
            }
        }

        dayMealMenuTypesAdapter.setItemList(shownMenuTypes);

        // For type ids "1" to "3" the required number is parsed from its text, e.g. type "2" with
        // "3" gives number2 = 3; a type left out above keeps number and count at 0, so Save's
        // check passes for it.
        for (MenuType menuType : shownMenuTypes) {
            if (menuType.getId().equals("1")) {
                number1 = Integer.parseInt(menuType.getNumber());
                this.count1 = count;
            } else if (menuType.getId().equals("2")) {
                number2 = Integer.parseInt(menuType.getNumber());
                count2 = count;
            } else if (menuType.getId().equals("3")) {
                number3 = Integer.parseInt(menuType.getNumber());
                count3 = count;
            }
            // One item request per shown type; each answer comes back to onGetMenuTypeItemsSuccess
            // with its type.
            presenter.getMenuTypeItems(menuType);
        }
    }

    @Override
    public void onMenuTypesFailed(String errorMessage) {
        if (getActivity() == null || getActivity().isFinishing()) return;

        // Dismissed before the toast, so a failed type load does not leave the dialog up.
        progressDialog.dismiss();

        Toasty.error(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetMenuTypeItemsSuccess(List<MenuItem> typeItemList, MenuType menuType) {
        if (getActivity() == null || getActivity().isFinishing()) return;

        // Items are attached only once the adapter holds a non-empty type list to match them
        // against.
        if (dayMealMenuTypesAdapter != null && dayMealMenuTypesAdapter.getItemList() != null
                && dayMealMenuTypesAdapter.getItemList().size() > 0) {
            dayMealMenuTypesAdapter.setTypeItemList(menuType, typeItemList);
        }
    }

    @Override
    public void onGetMenuTypeItemsFailed(String errorMessage) {
        // Nothing to dismiss here: item loads start only after the types arrived, which already
        // closed the dialog.
        if (getActivity() == null || getActivity().isFinishing()) return;

        Toasty.error(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked(View view) {
        // Every type's picked count must equal its required number; e.g. number1 2 with count1 1
        // blocks Save and shows pleasechoose with the package name.
        if (count1 != number1 || count2 != number2 || count3 != number3) {
            Toasty.error(getContext(), getResources().getString(R.string.pleasechoose) + " " + selectedPackage.getName()).show();

        } else {
            // dates1 keeps only this day's entry: anything carried in is dropped before the new
            // one is added.
            if (dates1.size() > 0) {
                dates1.clear();

            }
            // The entry marks day "1" and stores the list picked on this view as its toString
            // text.
            dayEntryHash.put("day", "1");
            // menuHashTypeList holds the items ticked on this view.
            dayEntryHash.put("menu_items", menuHashTypeList.toString());

            try {
                // The map's toString text is parsed as JSON; if that fails, the trace is printed,
                // dates1 stays empty and the move to the next screen still happens.
                JSONObject jObj = new JSONObject(dayEntryHash.toString());
                dates1.add(jObj.toString());

                Log.d("arraaaaaaay", dates1.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Packs the state under the same keys initUI reads back, plus "skip_days".
            final Day2MealFragment fragment = Day2MealFragment.newInstance();
            final Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
            bundle.putSerializable(EXTRA_SELECTED_DATA, daySelectionHash);
            bundle.putSerializable(EXTRA_CUSTOM_HASHMAP, dayEntryHash);
            bundle.putSerializable(ARRAY1, dates1);
            bundle.putString(EXTRA_MIN_DATE, minStrDate);
            bundle.putString("period", period);
            bundle.putString("duration", duration);
            bundle.putString("skip_days", skip_days);

            fragment.setArguments(bundle);

            // Without a host listener, which BaseFragment.onAttach sets, the click goes no
            // further.
            if (mListener != null) {
                mListener.replaceFragment(fragment, this.getResources().getString(R.string.monday));
            }
        }
    }

    /**
     * Skips the count check and the day entry: sets skip_days to "1", empties dates1 and moves on
     * with the same bundle keys as Save.
     */
    @OnClick(R.id.btn_skip)
    public void onSkipClicked(View view) {
        skip_days = "1";
        dates1.clear();
        final Day2MealFragment fragment = Day2MealFragment.newInstance();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
        bundle.putSerializable(EXTRA_SELECTED_DATA, daySelectionHash);
        bundle.putSerializable(EXTRA_CUSTOM_HASHMAP, dayEntryHash);
        bundle.putSerializable(ARRAY1, dates1);
        bundle.putString(EXTRA_MIN_DATE, minStrDate);
        bundle.putString("period", period);
        bundle.putString("duration", duration);
        bundle.putString("skip_days", skip_days);

        fragment.setArguments(bundle);

        if (mListener != null) {
            mListener.replaceFragment(fragment, this.getResources().getString(R.string.monday));
        }

    }

    /**
     * For type ids "1", "2" and "3", countN is how many items are picked and numberN how many are
     * required; onSaveClicked compares each pair.
     */
    int count, count1, count2, count3;
    int number1, number2, number3;
    /**
     * Created anew with each view, in initUI.
     */
    ArrayList<MenuHashType> menuHashTypeList;

    @Override
    public void onItemSelected(MenuType menuType, MenuItem menuItem, int position, String number, int counter, String note) {
        // An entry equal to a new MenuHashType for this type and item is removed before the pick
        // is added again below, so one pick yields one entry as long as MenuHashType equality
        // compares those ids.
        menuHashTypeList.remove(new MenuHashType(menuType.getId(), menuItem.getItemId()));

        Locale locale = new Locale("en");

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", locale);

        if (daySelectionHash.containsKey("Sunday")) {
            HashMap<MenuType, MenuItem> dayHashMap = daySelectionHash.get("Sunday");
            // Keyed by MenuType, so a later pick for an equal type replaces the earlier item; the
            // map is changed in place and put back under the same key.
            dayHashMap.put(menuType, menuItem);

            daySelectionHash.put("Sunday", dayHashMap);
            MenuHashType menuHashType = new MenuHashType();
            menuHashType.setId(menuType.getId());
            menuHashType.setItemId(menuItem.getItemId());
            menuHashType.setNote(note);
            menuHashTypeList.add(menuHashType);

        } else {
            if (menuItem != null) {
                HashMap<MenuType, MenuItem> hashMap = new HashMap<>();
                hashMap.put(menuType, menuItem);
                daySelectionHash.put("Sunday", hashMap);
                MenuHashType menuHashType = new MenuHashType();
                menuHashType.setId(menuType.getId());
                menuHashType.setItemId(menuItem.getItemId());
                menuHashType.setNote(note);
                menuHashTypeList.add(menuHashType);

            }
        }
        Log.d("arraaaaaaay1", "" + menuHashTypeList.toString());

        Log.d("daysss", number + " " + counter + "  " + menuType.getId());

        // The adapter passes the type's required number as text and its current pick count; e.g.
        // type "1" with number "2" and counter 1 gives number1 2 and count1 1, so Save stays
        // blocked until a second pick.
        if (menuType.getId().equals("1")) {
            number1 = Integer.parseInt(number);
            count1 = counter;

        } else if (menuType.getId().equals("2")) {
            number2 = Integer.parseInt(number);
            count2 = counter;
        } else if (menuType.getId().equals("3")) {
            number3 = Integer.parseInt(number);
            count3 = counter;
        }

        Log.d("daysss", number1 + " " + count1 + "  " + number2 + " " + count2 + "  " +
                number3 + " " + count3 + "  ");
    }

    /**
     * Removes the pick from menuHashTypeList and takes the counts the adapter reports;
     * daySelectionHash keeps its "Sunday" item for that type.
     */
    @Override
    public void onItemUnSelected(MenuType menuType, MenuItem menuItem, int position, String numberUnSelect, int countUnSelect) {
        menuHashTypeList.remove(new MenuHashType(menuType.getId(), menuItem.getItemId()));
        Log.d("daysss", numberUnSelect + " " + countUnSelect);
        Log.d("arraaaaaaay2", menuHashTypeList.toString());

        if (menuType.getId().equals("1")) {
            number1 = Integer.parseInt(numberUnSelect);
            count1 = countUnSelect;

        } else if (menuType.getId().equals("2")) {
            number2 = Integer.parseInt(numberUnSelect);
            count2 = countUnSelect;
        } else if (menuType.getId().equals("3")) {
            number3 = Integer.parseInt(numberUnSelect);
            count3 = countUnSelect;
        }

    }

    @Override
    public void onDaySelected(Date date) {
    }

    /**
     * Registration here pairs with the unregister in onPause; events posted while paused are not
     * received.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (mListener != null) {
            // Sets the toolbar title to the day1 string each time the screen comes back.
            mListener.setToolbarTitle(this.getResources().getString(R.string.day1));
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_day_meal;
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
