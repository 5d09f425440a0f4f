/*
 * Lets the user edit one day slot of a purchased package: a horizontal date strip, a list of menu
 * types with their items, and a save button. initUI reads the package, day and slot position from
 * the arguments, asks the presenter for the menu types, and each returned type leads to a request
 * for its items. The item adapter reports picks and unpicks, which build menuHashTypeList and the
 * per-type chosen and required counts. Save checks those counts, turns the picks into a JSON entry
 * and hands it to the presenter. A successful edit switches the host to the my-packages tab.
 */
package com.velleren.organitta.ui.fragment.update_package;

import android.app.ProgressDialog;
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
import com.velleren.organitta.network.model.Days;
import com.velleren.organitta.network.model.MenuHashType;
import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.network.model.MyPackage;
import com.velleren.organitta.ui.adapter.DayMealMenuTypesAdapter;
import com.velleren.organitta.ui.adapter.HorizontalCalendarAdapter;
import com.velleren.organitta.ui.adapter.listeners.MenuItemSelectionListener;
import com.velleren.organitta.ui.adapter.spinner.MealSpinnerAdapter;
import com.velleren.organitta.ui.adapter.spinner.SandwichSpinnerAdapter;
import com.velleren.organitta.ui.adapter.spinner.SnackSpinnerAdapter;
import com.velleren.organitta.ui.custom.CenterLayoutManager;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.listeners.DayAdapterListener;

import es.dmoral.toasty.Toasty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePackageFragment extends BaseFragment implements UpdatePackageContract.UpdatePackageView , DayAdapterListener, MenuItemSelectionListener {

    /**
     * Argument keys read in initUI: the package as a Parcelable, the day as dd-MM-yyyy text and
     * the slot position as an int.
     */
    public static final String EXTRA_SELECTED_PACKAGE = "EXTRA_SELECTED_PACKAGE";
    public static final String EXTRA_SELECTED_DAY = "EXTRA_SELECTED_DAY";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";

    private HorizontalCalendarAdapter calendarAdapter = null;
    private MyPackage selectedPackage = null;
    private String selectedDay = null;

    /**
     * Slot number from EXTRA_POSITION, 0 when absent. Values 1 to 7 pick the header label, and its
     * text is sent as the position for item loads and for the edit.
     */
    int selected_position;

    @BindView(R.id.calendar_recycler_view)
    RecyclerView calendarRecycler;

    @BindView(R.id.txtview_month_year)
    TextView monthYearTxtView;

    @BindView(R.id.recycler_menu_types)
    RecyclerView menuTypesRecycler;

    private DayMealMenuTypesAdapter dayMealMenuTypesAdapter;
    private UpdatePackageContract.UpdatePackagePresenter presenter;
    /**
     * Picks sent on save, one MenuHashType per chosen item with its note. onItemSelected adds to
     * it and onItemUnSelected prunes it.
     */
    ArrayList<MenuHashType> menuHashTypeList;
    /**
     * Chosen item per menu type; in this class the only key ever written is "Sunday".
     */
    private HashMap<String, HashMap<MenuType, MenuItem>> daySelectionHash ;
    private Date selectedDate;
    private ProgressDialog progressDialog;
    /**
     * Holds the single menu_items key whose map text becomes the saved JSON entry.
     */
    private HashMap<String, String> dayEntryHash;
    private SnackSpinnerAdapter snackSpinnerAdapter;
    private SandwichSpinnerAdapter sandwichSpinnerAdapter;
    private MealSpinnerAdapter mealSpinnerAdapter;
    /**
     * For type ids 1, 2 and 3, countN is how many items are chosen and numberN (declared below)
     * how many are required. Save goes ahead only when every pair is equal.
     */
    int count,count1,count2,count3;
    /**
     * JSON texts sent as the day's selection. Save rebuilds it so that it holds one entry.
     */
    ArrayList<String> dates;
    ArrayList<Days> days;
    int number1,number2,number3;

    public static UpdatePackageFragment newInstance() {
        return new UpdatePackageFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_update_package;
    }

    @Override
    protected void initUI() {
        // A new view starts with no picks, as its lists show none; the counts start again when the
        // menu types arrive. A pause and resume keeps them.
        menuHashTypeList = new ArrayList<>();
        dates=new ArrayList<>();
        dayEntryHash = new HashMap<>();
        daySelectionHash= new HashMap<>();
        // The presenter keeps this fragment as its view, and onDestroyView disposes its menu
        // loads.
        presenter = new UpdatePackagePresenter(getContext(), this);
        initMenuTypesRecycler();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));


        // Each spinner list starts with its prompt string at index 0, so the package's items begin
        // at index 1.
        List<Object> mealsList = new ArrayList<>();
        mealsList.add(getString(R.string.select_meal));

        List<Object> sandwichList = new ArrayList<>();
        sandwichList.add(getString(R.string.select_sandwich));

        List<Object> snackList = new ArrayList<>();
        snackList.add(getString(R.string.select_snack));

        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_SELECTED_PACKAGE)) {
                selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);
            }
            if (getArguments().containsKey(EXTRA_SELECTED_DAY)) {
                selectedDay = getArguments().getString(EXTRA_SELECTED_DAY);
            }
            if (getArguments().containsKey(EXTRA_POSITION)) {
                selected_position = getArguments().getInt(EXTRA_POSITION);
            }
            // Sets the header from the slot: 1 shows the day1 string and 2 to 7 show monday to
            // saturday. Any other value, including the default 0, leaves the text as laid out.
            // Once the calendar settles, selectFirstVisibleItem replaces this label with the date.
            switch (selected_position) {
                case 1:
                    monthYearTxtView.setText(getResources().getString(R.string.day1));
                    break;
                case 2:
                    monthYearTxtView.setText(getResources().getString(R.string.monday));
                    break;
                case 3:
                    monthYearTxtView.setText(getResources().getString(R.string.tuesday));
                    break;
                case 4:
                    monthYearTxtView.setText(getResources().getString(R.string.wednesday));
                    break;
                case 5:
                    monthYearTxtView.setText(getResources().getString(R.string.thursday));
                    break;
                case 6:
                    monthYearTxtView.setText(getResources().getString(R.string.friday));
                    break;
                case 7:
                    monthYearTxtView.setText(getResources().getString(R.string.saturday));
                    break;
            }
            if (selectedPackage.getMealList() != null) {
                mealsList.addAll(selectedPackage.getMealList());
            }
            if (selectedPackage.getSandwichList() != null) {
                sandwichList.addAll(selectedPackage.getSandwichList());
            }
            if (selectedPackage.getSnackList() != null) {
                snackList.addAll(selectedPackage.getSnackList());
            }
            days = selectedPackage.getPackageDetails().getDays();
            // The menu-type request starts before the calendar is built. Its reply comes back
            // later on the main thread and fills menuTypesRecycler.
            presenter.getMenuTypes(selectedPackage.getPackageData().getPackageId());
            if (selectedPackage != null &&
                    selectedPackage.getPackageDetails() != null &&
                    selectedPackage.getPackageDetails().getDays().size() > 0) {
                // Integer.parseInt throws NumberFormatException for a non-numeric duration, which
                // ends initUI here. The presenter returns 365 days from the start date, or an
                // empty list when the start date does not parse.
                List<Date> dateArr = presenter.initPickerDateList(Integer.parseInt(selectedPackage.getDuration()), selectedPackage.getStartDate(), selectedPackage);

                calendarAdapter = new HorizontalCalendarAdapter(getContext(), dateArr,this);
                CenterLayoutManager layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
                calendarRecycler.setLayoutManager(layoutManager);
                // The snap helper settles a fling on a single date cell, and
                // selectFirstVisibleItem then reads that position.
                LinearSnapHelper snapHelper = new LinearSnapHelper();
                snapHelper.attachToRecyclerView(calendarRecycler);
                calendarRecycler.setAdapter(calendarAdapter);
                // When scrolling settles, the calendar selects a date. The call is posted so it runs
                // after the snap helper has finished positioning.
                calendarRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                    }

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Log.i("Idle state called","Idle state called");
                            calendarRecycler.post(() -> selectFirstVisibleItem(layoutManager));
                        }
                    }
                });

                // Jumps the calendar to the day passed in EXTRA_SELECTED_DAY. A date not in the
                // list scrolls to position 0, and a date that fails to parse skips scrolling. The
                // smooth scroll ends in an idle state, which runs selectFirstVisibleItem.
                if (selectedDay != null) {
                    // This uses the same pattern the presenter uses to build the list, so a day
                    // within the year matches by Date.equals. For example, the day three days
                    // after the start is found at position 3.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    Date date = null;
                    try {
                        date = format.parse(selectedDay);
                        int position = 0;

                        for (int i = 0; i < dateArr.size(); i++) {
                            if (dateArr.get(i).equals(date)) {
                                position = i;
                                break;
                            }
                        }
                        calendarRecycler.scrollToPosition(position);
                        calendarRecycler.smoothScrollToPosition(position);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void initMenuTypesRecycler() {
        // The adapter starts empty and gets -1 and this fragment as its listener.
        // onMenuTypesReturnedSuccessfully fills it later.
        dayMealMenuTypesAdapter = new DayMealMenuTypesAdapter(getContext(), new ArrayList<>(),-1,this);
        menuTypesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        menuTypesRecycler.setAdapter(dayMealMenuTypesAdapter);
    }

    @OnClick(R.id.btn_save)
    public void onSaveClicked(View view) {
        Log.d("arraaaaaaay",selectedPackage.getMy_id());
        // Save needs, for each of type ids 1, 2 and 3, the chosen count to equal the required
        // number. For example, number1 = 2 with count1 = 1 shows the error toast naming the
        // package. A type that no reply or pick has set keeps 0 and 0 and passes.
        if (count1 == number1 && count2 ==number2 && count3 == number3) {
            // The map's toString text (for example {menu_items=[...]}) is parsed back with
            // org.json, which accepts the unquoted key and the '=' separator. On a JSONException
            // nothing is added to dates, but the edit is still sent. dates is cleared first, so a
            // second Save sends this day's entry alone.
            dates.clear();
            dayEntryHash.put("menu_items",menuHashTypeList.toString());
            try {
                JSONObject jsonObject = new JSONObject(dayEntryHash.toString());
                dates.add(0, jsonObject.toString());
                Log.d("arraaaaaaay", dates.toString());
                Log.d("arraaaaaaay", selectedPackage.getPackageData().getPackageId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The package's my_id is sent, not its package id. dates.toString() wraps the one JSON
            // text in square brackets, which makes a JSON array holding one object.
            presenter.editPackage(selectedPackage.getMy_id(), String.valueOf(selected_position), dates.toString());
        } else {
            Toasty.error(getContext(),getResources().getString(R.string.pleasechoose)+" "+selectedPackage.getPackageData().getPackageName()).show();
        }
    }

    /**
     * Selects the leftmost visible date in the strip, keeps it in selectedDate and shows it as
     * dd-MM-yyyy in the header, replacing the slot label.
     */
    private void selectFirstVisibleItem(CenterLayoutManager layoutManager) {
        final int firstItem = layoutManager.findFirstVisibleItemPosition();
        calendarAdapter.setSelectedPosition(firstItem);
        selectedDate = calendarAdapter.getDateFromPosition(firstItem);
        if (selectedDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            monthYearTxtView.setText(sdf.format(selectedDate));
        }
    }

    @Override
    public void onMenuTypesReturnedSuccessfully(List<MenuType> menuTypeList) {
        // These checks skip the work when the reply arrives after the host activity is gone or
        // finishing.
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                progressDialog.dismiss();
                List<MenuType> menuTypes=new ArrayList<>();
                // Drops types whose number text is exactly "0". For numbers "2", "0" and "1", the
                // first and third types are kept.
                for(int i=0;i<menuTypeList.size();i++){
                    if(!menuTypeList.get(i).getNumber().equals("0")){
                        menuTypes.add(menuTypeList.get(i));
                    }
                }
                dayMealMenuTypesAdapter.setItemList(menuTypes);
                // For each kept type with id 1, 2 or 3, this records the required number and
                // copies count into that type's chosen count, then requests the type's items for
                // this slot. Each reply carries its MenuType, so the replies can return in any
                // order.
                for (MenuType menuType : menuTypes) {
                    Log.d("menutypessss",menuType.getName()+" ");
                    if (menuType.getId().equals("1")){
                        number1=Integer.parseInt(menuType.getNumber());
                        count1=count;
                    }else if(menuType.getId().equals("2")){
                        number2=Integer.parseInt(menuType.getNumber());
                        count2=count;
                    }else if(menuType.getId().equals("3")){
                        number3=Integer.parseInt(menuType.getNumber());
                        count3=count;
                    }
                    presenter.getMenuTypeItems(menuType, String.valueOf(selected_position));
                }

            }
        }
    }

    @Override
    public void onMenuTypesFailed(String message) {
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                progressDialog.dismiss();
                Toasty.error(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onGetMenuTypeItemsSuccess(List<MenuItem> menuTypeItemsList,MenuType menuType) {
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                // Items are passed on only once the adapter holds the menu types set earlier;
                // otherwise the reply is dropped.
                if (dayMealMenuTypesAdapter != null &&
                    dayMealMenuTypesAdapter.getItemList() != null &&
                    dayMealMenuTypesAdapter.getItemList().size() > 0) {
                    dayMealMenuTypesAdapter.setTypeItemList(menuType,menuTypeItemsList);
                }
            }
        }
    }

    @Override
    public void onGetMenuTypeItemsFailed(String message) {
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                Toasty.error(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onEditSuccess(String message) {
        // The edit is not disposed with the view, so this can run late, and the activity checks
        // guard it. When a listener is attached, success moves the host to the my-packages tab.
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                Toasty.success(getContext(), message, Toast.LENGTH_SHORT).show();
                if (mListener != null) {
                    mListener.onTabSelected(R.id.navigation_my_packages);
                }
            }
        }
    }

    @Override
    public void onEditFailed(String message) {
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                Toasty.error(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemSelected(MenuType menuType, MenuItem menuItem,int position,String number,int chosenCount,String note) {

        // Removes any entry equal to one built from this type and item id, then adds a fresh entry
        // carrying the note. Picking the same item again replaces its entry, so the note is
        // updated.
        menuHashTypeList.remove(new MenuHashType(menuType.getId(), menuItem.getItemId()));

        Locale myLocale = new Locale("en");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", myLocale);

        // HashMap.put replaces the item stored for an equal MenuType key, so the map holds one
        // item per type.
        if (daySelectionHash.containsKey("Sunday")) {
            HashMap<MenuType, MenuItem> itemHashMap = daySelectionHash.get("Sunday");
            itemHashMap.put(menuType, menuItem);
            daySelectionHash.put("Sunday", itemHashMap);
            MenuHashType menuHashType =new MenuHashType();
            menuHashType.setId(menuType.getId());
            menuHashType.setItemId(menuItem.getItemId());
            menuHashType.setNote(note);
            menuHashTypeList.add(menuHashType);
        } else {
            // With no map yet, a new map is created under "Sunday" for a non-null item.
            if (menuItem != null) {
                HashMap<MenuType, MenuItem> itemHashMap = new HashMap<>();
                itemHashMap.put(menuType, menuItem);
                daySelectionHash.put("Sunday", itemHashMap);
                MenuHashType menuHashType =new MenuHashType();
                menuHashType.setId(menuType.getId());
                menuHashType.setItemId(menuItem.getItemId());
                menuHashType.setNote(note);

                menuHashTypeList.add(menuHashType);
            }
        }
        Log.d("arraaaaaaay1",""+menuHashTypeList.toString());
        Log.d("daysss",number+" "+chosenCount+"  "+menuType.getId());
        // The adapter reports the type's required number as text along with the current chosen
        // count, and these overwrite the tracked pair.
        if (menuType.getId().equals("1")){
            number1=Integer.parseInt(number);
            count1=chosenCount;
        }else if(menuType.getId().equals("2")){
            number2=Integer.parseInt(number);
            count2=chosenCount;
        }else if(menuType.getId().equals("3")){
            number3=Integer.parseInt(number);
            count3=chosenCount;
        }
        Log.d("daysss",number1+" "+this.count1+"  "+number2+" "+count2+"  "+number3+" "+count3+"  ");
    }

    @Override
    public void onItemUnSelected(MenuType menuType, MenuItem menuItem,int position,String number,int chosenCount) {
        // Works like onItemSelected without the map: the entry leaves the save list and the
        // adapter's counts overwrite the tracked pair for ids 1 to 3.
        menuHashTypeList.remove(new MenuHashType(menuType.getId(), menuItem.getItemId()));

        Log.d("daysss",number+" "+chosenCount);
        Log.d("arraaaaaaay2",menuHashTypeList.toString());

        if (menuType.getId().equals("1")){
            number1=Integer.parseInt(number);
            count1=chosenCount;
        }else if(menuType.getId().equals("2")){
            number2=Integer.parseInt(number);
            count2=chosenCount;
        }else if(menuType.getId().equals("3")){
            number3=Integer.parseInt(number);
            count3=chosenCount;
        }
    }

    /**
     * Left empty because the selected date comes from scrolling, through selectFirstVisibleItem.
     */
    @Override
    public void onDateSelected(int i) {
    }

    @Override
    public void onDaySelected(Date date) {

    }

    /**
     * Menu loads still running stop with the view; initUI starts them again with the next one.
     */
    @Override
    public void onDestroyView() {
        presenter.dispose();
        super.onDestroyView();
    }
}
