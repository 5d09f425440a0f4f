/*
 * Shows one package passed in the arguments and collects a start date, a period and a duration
 * before the user can choose it. initUI fills the text, cover and image strip, sets today as the
 * default start, and installs listeners that keep start_date, time, period and duration current.
 * The choose button checks login, the fields and the date against today, then asks the presenter.
 * A success response opens DayMealFragment with the chosen values; any other answer shows an error
 * toast.
 */
package com.velleren.organitta.ui.fragment.package_details;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.PackageImage;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.adapter.PackageImageAdapter;
import com.velleren.organitta.ui.adapter.listeners.PackageImageAdapterListener;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.day_meal.DayMealFragment;
import com.kodmap.app.library.PopopDialogBuilder;
import com.kodmap.app.library.model.BaseItem;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PackageDetailsFragment extends BaseFragment implements
        PackageImageAdapterListener, PackageDetailsContract.PackageDetailsView {
    /**
     * Argument key for the parcelable Package; the same key carries the package on to
     * DayMealFragment.
     */
    public static final String EXTRA_SELECTED_PACKAGE = "EXTRA_SELECTED_PACKAGE";

    @BindView(R.id.imgview_cover)
    ImageView coverImgView;
    @BindView(R.id.txtview_price)
    TextView priceTxtView;
    @BindView(R.id.txtview_package_name)
    TextView packageNameTxtView;
    @BindView(R.id.txtview_days_num)
    TextView daysNumTxtView;
    @BindView(R.id.txtview_details)
    TextView detailsTxtView;
    @BindView(R.id.period)
    RadioGroup periodRadioGroup ;
    @BindView(R.id.duration)
    RadioGroup durationRadioGroup;
    @BindView(R.id.recycler_images)
    RecyclerView imagesRecycler;

    @BindView(R.id.datepicker)
    DatePicker datePicker;

    @BindView(R.id.timepicker)
    TimePicker timePicker;

    @BindView(R.id.choose_time)
    TextView chooseTime;

     /**
      * Today at midnight, as a picked date is parsed, so that today itself is a valid start date.
      */
     Date todayDate;


    private String lang;

    private ProgressDialog progressDialog;
    private PackageDetailsContract.PackageDetailsPresenter presenter;

    private com.velleren.organitta.network.model.Package selectedPackage;
    private PackageImageAdapter packageImageAdapter;

    /**
     * start_date always holds "yyyy-MM-dd"; it starts as today and is replaced by the date picker,
     * and by the picker's date in onResume.
     */
    String start_date,time;

    /**
     * Set by the date listener and recomputed by the choose button from start_date, so the button
     * decides on the date it will actually send.
     */
    boolean isBeforeToday;
     /**
      * period stays null until a period button is checked, and the choose button rejects a null
      * period. duration starts as the package's own period and is replaced when a duration button
      * is checked.
      */
     String period ,duration;


    public static PackageDetailsFragment newInstance() {
        return new PackageDetailsFragment();
    }

    @Override
    protected void initUI() {
        // The dialog is shown when the choose button is pressed. It is dismissed on a validation
        // error, when the user is not logged in, and in both presenter callbacks.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));


        presenter = new PackageDetailsPresenter(getContext(), this);

        lang = Util.getLocale(getContext());

        if (getArguments() != null && getArguments().containsKey(EXTRA_SELECTED_PACKAGE)) {
            selectedPackage = getArguments().getParcelable(EXTRA_SELECTED_PACKAGE);

            if (selectedPackage != null) {
                // Each text is set only when its value is non-empty; otherwise the layout's text
                // stays.
                if (selectedPackage.getPrice() != null && selectedPackage.getPrice().length() > 0) {
                    priceTxtView.setText(selectedPackage.getPrice().trim() + " " + getString(R.string.bhd));
                }

                if (selectedPackage.getName() != null && selectedPackage.getName().length() > 0) {
                    packageNameTxtView.setText(selectedPackage.getName().trim());
                }

                if (selectedPackage.getDetails() != null && selectedPackage.getDetails().length() > 0) {
                    detailsTxtView.setText(selectedPackage.getDetails().trim());
                }

                if (selectedPackage.getImgUrl() != null && !selectedPackage.getImgUrl().trim().isEmpty()) {
                    // The cover is resized to 1200 by 1200 and shows the logo while loading or on
                    // error; with no URL, the logo is loaded directly.
                    Picasso.get()
                            .load(selectedPackage.getImgUrl())
                            .resize(1200, 1200)
                            .placeholder(R.drawable.login_logo)
                            .error(R.drawable.login_logo)
                            .into(coverImgView);
                } else {
                    Picasso.get().load(R.drawable.login_logo).into(coverImgView);
                }

                initPackageImagesRecycler();
            }
        }

         // start_date and time are formatted from the full current moment before the parse below
         // overwrites todayDate.
         todayDate = Calendar.getInstance().getTime();

        // An English locale keeps the digits in the formatted strings Western, whatever the device
        // language.
        Locale locale = new Locale("en");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", locale);
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm", locale);

         start_date = df.format(todayDate);
         time = tf.format(todayDate);
        try {
            todayDate = df.parse(start_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("start_date", start_date+" " +time);


        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                // Pads hour and minute to two digits each: 9 and 5 give "09:05", and 14 and 30
                // give "14:30".
                if (hourOfDay < 10 && minute < 10) {
                    time =  "0"+hourOfDay +":"+ "0"+minute ;

                }else  if (hourOfDay < 10) {
                    time = "0"+hourOfDay +":"+minute ;
                }else  if (minute < 10) {
                    time =  hourOfDay +":"+ "0"+minute ;
                }

                else
                {
                    time = hourOfDay +":"+minute ;
                }

                Log.d("timeeeee", time);
            }
        });

        // duration starts as the package's period string, so the button passes its null check even
        // when no duration button is checked.
        duration= selectedPackage.getPeriod();

        Calendar cal = Calendar.getInstance();

        // The picker opens on the current day, and the listener runs only when the user changes
        // it, so start_date keeps the initUI value until then.
        datePicker.init(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so below 9 means a shown month of 1 to 9. For
                        // monthOfYear 2 and dayOfMonth 7, the string ends in -03-07.
                        if (monthOfYear<9 && dayOfMonth<10) {
                             start_date =  year + "-" + "0"+(monthOfYear+1)+ "-" + "0"+dayOfMonth;
                        }else  if (monthOfYear<9) {
                            start_date =  year + "-" + "0"+(monthOfYear+1)+ "-" + dayOfMonth ;
                        }else  if (dayOfMonth<10) {
                            start_date =  year + "-" + (monthOfYear+1)+ "-" + "0"+dayOfMonth;
                        }

                        else
                        {
                            start_date = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;
                        }
                        try {
                            // The parse gives midnight of the picked day, so picking today
                            // compares equal to todayDate and is accepted.
                            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(start_date);


                            // Dates before todayDate set isBeforeToday, which the button treats as
                            // invalid.
                            if(parsedDate.compareTo( todayDate) < 0)
                            {
                                isBeforeToday = true;
                            }else{
                                isBeforeToday = false;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Log.d("Date", start_date);

                    }
                });



        periodRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton in the radiogroup that is checked
                switch (checkedId){
                    // Only the afternoon and night buttons set period. The note is filled with the
                    // package's text for that period and left unchanged when that text is null.
                    case R.id.afternoon:
                        period = "afternoon";

                        if(selectedPackage.getAfternoon_text()!= null)
                        {
                            chooseTime.setText("* "+selectedPackage.getAfternoon_text());
                            chooseTime.setVisibility(View.VISIBLE);
                        }

                        break;
                    case R.id.night:
                        period = "night";

                        if(selectedPackage.getNight_text()!= null)
                        {
                            chooseTime.setText("* "+selectedPackage.getNight_text());
                            chooseTime.setVisibility(View.VISIBLE);
                        }
                        break;

                }
            }
        });


        durationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // A checked id outside the three cases leaves duration unchanged.
                switch(checkedId){
                    case R.id.type1:
                        // The duration codes are plain strings, passed on under the "duration"
                        // argument key.
                        duration="22";
                        break;
                    case R.id.type2:
                        duration="26";
                        break;
                    case R.id.type3:
                        duration="30";
                        break;
                }
            }
        });



    }


    /**
     * The adapter is created even when there are no images; in that case the strip is hidden.
     */
    private void initPackageImagesRecycler() {
        packageImageAdapter = new PackageImageAdapter(getContext(), selectedPackage.getPackageImages(), this);
        imagesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        imagesRecycler.setAdapter(packageImageAdapter);

        if (selectedPackage.getPackageImages() != null &&
                selectedPackage.getPackageImages().size() > 0) {
            imagesRecycler.setVisibility(View.VISIBLE);
        } else {
            imagesRecycler.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_choose_package)
    public void onChoosePackageSelected(View view) {


        Log.d("period", period+ "  "+duration);
        // The dialog is shown before any check, so each early exit below has to dismiss it.
        progressDialog.show();


        try {
            // start_date is parsed again here because onResume may have set it from the picker
            // without running the date listener.
            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(start_date);


            if(parsedDate.compareTo( todayDate) < 0)
            {
                isBeforeToday = true;
            }else{
                isBeforeToday = false;
            }




        // Login is checked before the fields, so a logged-out user gets the login message even
        // when fields are missing.
        if (SharedPrefsHelper.getInstance().getIsLoggedIn(getContext())) {


            // An early date and a missing field share this branch; isBeforeToday decides which
            // error message is shown.
            if (start_date == null || period == null || duration == null || isBeforeToday) {

                if(isBeforeToday)
                {
                    Toasty.error(getContext(), getResources().getString(R.string.pleasechoosevaliddate)).show();
                    progressDialog.dismiss();
                }else
                {
                    Toasty.error(getContext(),getResources().getString(R.string.selectstartdate), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

                return;
            }


            // The client id comes from the presenter, and start_date is sent as the minimum date.
            presenter.checkCanSelect(selectedPackage.getId(), presenter.getClientId(),start_date,period);



        }else{
            progressDialog.dismiss();
            Toasty.error(getContext(), getString(R.string.pleaselogin), Toast.LENGTH_SHORT).show();
        }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.imgview_cover)
    public void onCoverImgClicked(View view) {
        displayGallery(0);
    }

    /**
     * The gallery lists the cover first and the package images after it, so selectedPos 0 is the
     * cover. With no cover URL, no gallery opens, even if package images exist.
     */
    private void displayGallery(int selectedPos) {
        if (selectedPackage != null && selectedPackage.getImgUrl() != null && !selectedPackage.getImgUrl().trim().isEmpty()) {
            // Create list of galleries
            List<BaseItem> baseItemList = new ArrayList<>();

            BaseItem coverImg = new BaseItem();
            coverImg.setImageUrl(selectedPackage.getImgUrl());

            baseItemList.add(coverImg);

            if (selectedPackage.getPackageImages() != null) {
                for (PackageImage packageImage : selectedPackage.getPackageImages()) {
                    BaseItem baseItem = new BaseItem();
                    baseItem.setImageUrl(packageImage.getImage());

                    baseItemList.add(baseItem);
                }
            }

            new PopopDialogBuilder(getContext())
                    .setList(baseItemList, selectedPos)
                    .setHeaderBackgroundColor(R.color.color_transparent)
                    .setDialogBackgroundColor(R.color.color_black)
                    .setCloseDrawable(R.drawable.ic_close_white_24dp)
                    .setDialogStyle(R.style.DialogStyle)
                    .showThumbSlider(true)
                    .setSliderImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .setSelectorIndicator(R.drawable.sample_indicator_selector)
                    .setIsZoomable(true)
                    .build()
                    .show();
        }
    }


    @Override
    public void onPackageImageSelected(PackageImage packageImage, int position) {
        // Tapping the strip image at position 2 opens the gallery at index 3, one past the cover.
        if (packageImage != null) {
            // Pos + 1 to add cover img
            displayGallery(position + 1);
        }
    }



    @Override
    public void onCanChoosePackageSuccess(SuccessMessageResponse successMessageResponse) {
        // The answer can arrive after the screen is gone; in that case nothing is touched,
        // including the dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        progressDialog.dismiss();

        // Only success equal to 1 moves on; a null response or any other value shows the
        // cannot-choose toast.
        if (successMessageResponse != null && successMessageResponse.getSuccess() == 1) {

            if (mListener != null) {
                DayMealFragment dayMealFragment = DayMealFragment.newInstance();

                String name = selectedPackage != null ? selectedPackage.getName() : "";

                Bundle args = new Bundle();

                // DayMealFragment receives the package, start_date as its minimum date, and period
                // and duration under plain string keys.
                args.putParcelable(EXTRA_SELECTED_PACKAGE, selectedPackage);
                args.putString(DayMealFragment.EXTRA_MIN_DATE, start_date);
                args.putString("period", period);
                args.putString("duration", duration);

                dayMealFragment.setArguments(args);


                // When mListener is null, the dialog is dismissed but no screen opens and no
                // message appears.
                mListener.replaceFragment(dayMealFragment, getResources().getString(R.string.day1));
            }

        } else {
            Toasty.error(getContext(), getString(R.string.cannot_choose_package), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCanChoosePackageFailed(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        progressDialog.dismiss();
        Toasty.error(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mListener != null) {
            mListener.setToolbarTitle(selectedPackage.getName().trim());
        }


        Calendar pickedDate = Calendar.getInstance();
        // pickedDate keeps the current time of day, but only the date format below is applied, so
        // just the picker's day matters.
        pickedDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

        Locale locale = new Locale("en");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", locale);
        // start_date follows the date that the picker shows on every resume.
        start_date = df.format(pickedDate.getTime());
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_package_details;
    }

    /**
     * A check still running stops with the view; the choose button asks again.
     */
    @Override
    public void onDestroyView() {
        presenter.dispose();
        super.onDestroyView();
    }
}
