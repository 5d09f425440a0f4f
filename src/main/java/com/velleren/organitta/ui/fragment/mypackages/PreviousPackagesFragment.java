/*
 * Lists the logged-in client's previous packages and lets the user open a package's days or renew
 * a package. initUI builds the presenter and both lists, then starts the load; the presenter
 * answers through the onLoad and onrenew callbacks. Picking a package hides the package list and
 * fills the day list in its place. Renewing opens a date dialog whose choice is kept in
 * start_date, and its save button sends a RenewPackage through the presenter. On success the
 * listener, if set, is asked to switch to the home tab.
 */
package com.velleren.organitta.ui.fragment.mypackages;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.MyPackage;
import com.velleren.organitta.network.model.MyPackageDays;
import com.velleren.organitta.network.model.RenewPackage;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.adapter.MyPackageDaySelectionAdapter;
import com.velleren.organitta.ui.adapter.MyPackageRecyclerAdapter;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.listeners.MyPackageSelectionListener;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PreviousPackagesFragment extends BaseFragment implements PreviousPackagesContract.PreviousPackagesView, MyPackageSelectionListener {
    @BindView(R.id.recycler_current_packages)
    RecyclerView currentPackagesRecycler;
    private List<MyPackage> myPackageList = new ArrayList<>();
    private MyPackageRecyclerAdapter adapter;
    private PreviousPackagesContract.PreviousPackagesPresenter presenter;
    @BindView(R.id.recycler_days)
    RecyclerView daysRecycler;
    private List<MyPackageDays> daySelectionList = new ArrayList<>();
    private MyPackageDaySelectionAdapter daySelectionAdapter;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
/**
 * Shared between the renew dialog's default value, the date listener and the save button. It
 * always holds a "yyyy-MM-dd" string once onRenewPackage has run.
 */
String start_date;

    public static PreviousPackagesFragment newInstance() {
        return new PreviousPackagesFragment();
    }


    @Override
    protected int getResourceId() {
        return R.layout.fragment_current_packages;
    }

    @Override
    protected void initUI() {
        // The presenter must exist before initRecycler, because initRecycler calls
        // presenter.loadPreviousPackages.
        presenter = new PreviousPackagesPresenter(getContext(), this);
        initRecycler();
        initDaysRecycler();
        // Only the package list is shown at first; onPackageSelected is what swaps the two lists.
        daysRecycler.setVisibility(View.GONE);
        currentPackagesRecycler.setVisibility(View.VISIBLE);
    }

    private void initDaysRecycler() {
        daysRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The day list starts empty and gets its items and package in onPackageSelected.
        daySelectionAdapter = new MyPackageDaySelectionAdapter(getContext(), daySelectionList, false, null,null);
        daysRecycler.setAdapter(daySelectionAdapter);
    }

    private void initRecycler() {
        currentPackagesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyPackageRecyclerAdapter(getContext(), myPackageList, Util.getLocale(getContext()), this, 2);
        currentPackagesRecycler.setAdapter(adapter);
        // The load starts only after the adapter is attached, so the success callback always finds
        // a non-null adapter to fill.
        presenter.loadPreviousPackages();
    }

    @Override
    public void onLoadPreviousPackagesSuccess(List<MyPackage> itemList) {
        // Results arrive asynchronously, so views are touched only while the host activity exists
        // and is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A null or empty result shows the empty-state image and text and leaves the adapter's
            // current items as they are.
            if (itemList != null && itemList.size() > 0) {
                adapter.setItemList(itemList);
                emptyImg.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            } else {
                emptyImg.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadPreviousPackagesFailed(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toasty.error(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPackageSelected(MyPackage myPackage) {
        daysRecycler.setVisibility(View.VISIBLE);
        currentPackagesRecycler.setVisibility(View.GONE);
        if (myPackage.getPackageDetails() != null) {
            Log.d("daysss", myPackage.getPackageDetails().getDays() + "  ");
        }
        // The days replace the day list only when both the details and their days are non-null.
        // Otherwise the day list is shown with whatever it held before.
        if (myPackage.getPackageDetails() != null && myPackage.getPackageDetails().getDays() != null) {
            daySelectionAdapter.setItemList(myPackage.getPackageDetails().getDays());
            daySelectionAdapter.setMyPackage(myPackage);
        }
    }


    @Override
    public void onRenewPackage(String package_id) {
        Log.d("package_id", package_id + "  ");
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.renew_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        Button btnSave = dialog.findViewById(R.id.btn_save);
        Calendar newCalendar = Calendar.getInstance();
        DatePicker datePicker = dialog.findViewById(R.id.datepicker);
        // This holds the current date and time. It seeds the default start date and is the
        // reference for the isBeforeToday comparison below.
        Date now = Calendar.getInstance().getTime();
        Locale locale = new Locale("en");
        // The English locale keeps the digits Western, so this default has the same form as the
        // strings the date listener builds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
        start_date = sdf.format(now);

        // The picker starts on today, and the listener runs only when the user changes the date.
        // An untouched picker therefore keeps the default set just above.
        datePicker.init(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so the written month is index + 1 and gets a
                // leading zero for indexes 0–8 (months 1–9). Days get one below 10. For example,
                // index 2 and day 5 give "year-03-05", while index 10 and day 12 give
                // "year-11-12".
                if (monthOfYear < 9 && dayOfMonth < 10) {
                    start_date = year + "-" + "0" + (monthOfYear + 1) + "-" + "0" + dayOfMonth;

                } else if (monthOfYear < 9) {
                    start_date = year + "-" + "0" + (monthOfYear + 1) + "-" + dayOfMonth;

                } else if (dayOfMonth < 10) {
                    start_date = year + "-" + (monthOfYear + 1) + "-" + "0" + dayOfMonth;

                } else {
                    start_date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                }
                try {
                    // isBeforeToday is true when the picked day is before now. Today counts as
                    // earlier, because the parsed value is midnight while now carries the current
                    // time.
                    if (new SimpleDateFormat("yyyy-MM-dd").parse(start_date).compareTo(now) < 0) {
                        isBeforeToday = true;
                    } else {
                        isBeforeToday = false;

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.d("Date", start_date);

            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every click, even when no request is sent.
                dialog.dismiss();

                // start_date was already set when the dialog was built, so package_id is the check
                // that can fail.
                if (package_id != null && start_date != null) {
                    Log.d("dataaaa", SharedPrefsHelper.getInstance().getLanguage(getContext()) + "  "
                            + SharedPrefsHelper.getInstance().getLoginUserId(getContext()) + "  "
                            + package_id + "  "
                            + start_date);

                    // The request carries the stored language, the stored login user id, the
                    // package id, the chosen start date and the fixed platform string "android".
                    presenter.renewPackage(new RenewPackage(SharedPrefsHelper.getInstance().getLanguage(getContext()),
                            SharedPrefsHelper.getInstance().getLoginUserId(getContext()),
                            package_id ,start_date, "android")
                    );
                }
            }
        });
        dialog.show();
    }

    /**
     * Written by the date listener on each change. It keeps Java's default of false until the user
     * first picks a date.
     */
    boolean isBeforeToday;

    @Override
    public void onrenewSuccess(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toasty.success(getContext(),message,Toast.LENGTH_SHORT).show();
            // mListener may be null; without it the success toast is shown but the tab stays as it
            // is.
            if(mListener !=null){
                mListener.onTabSelected(R.id.navigation_home);
            }
        }
    }

    @Override
    public void onrenewFailed(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toasty.error(getContext(),message,Toast.LENGTH_SHORT).show();
        }
    }
}
