/*
 * The presenter holds the view, the context and a language code fixed at construction.
 * getMenuTypes and getMenuTypeItems send the language with their ids and report to the view. The
 * view then requests items for each type it received. editPackage also sends the logged-in user id
 * from SharedPrefsHelper and the mobile version from SharedPrefManager, and it is not tracked for
 * disposal. initPickerDateList is synchronous and makes no call.
 */
package com.velleren.organitta.ui.fragment.update_package;

import android.content.Context;
import android.util.Log;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.network.model.MyPackage;
import com.velleren.organitta.network.responses.MenuItemResponse;
import com.velleren.organitta.network.responses.MenuTypesResponse;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Makes the three API calls for the screen. Each call runs on the io scheduler and reports to the
 * view on the main thread, unless dispose() stops a menu load first.
 */
public class UpdatePackagePresenter implements UpdatePackageContract.UpdatePackagePresenter {

    private ApiHelper apiHelper;
    private UpdatePackageContract.UpdatePackageView view;
    private Context context;
    /**
     * Read once in the constructor, so a later change of locale does not affect this presenter's
     * requests.
     */
    private String lang;
    /**
     * The menu loads still running, disposed when the view goes (dispose()).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UpdatePackagePresenter(Context context, UpdatePackageContract.UpdatePackageView view) {
        this.context = context;
        this.view = view;
        this.apiHelper = AppApiHelper.getInstance();
        lang = Util.getLocale(context);
    }

    @Override
    public void getMenuTypes(String packageId) {
        Log.d("menutypessss", lang + "  " + packageId);
        // subscribeOn puts the request on the io scheduler wherever it appears in the chain, and
        // observeOn delivers onNext and onError on the main thread.
        apiHelper.getMenuTypes(lang, packageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuTypesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MenuTypesResponse menuTypesResponse) {
                        // Only success == 1 counts as success. A null response or any other code
                        // gives the generic something_wrong message.
                        if (menuTypesResponse != null && menuTypesResponse.getSuccess() == 1) {
                            view.onMenuTypesReturnedSuccessfully(menuTypesResponse.getMenuTypes());
                        } else {
                            view.onMenuTypesFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onMenuTypesFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Builds one year of consecutive days starting at the package start date; the day count is not used.
    @Override
    public List<Date> initPickerDateList(int noOfDaysToGenerate, String startDateStr, MyPackage selectedPackage) {
        List<Date> dateArr = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;

        try {
            // If parsing fails, the empty list is returned. Otherwise each entry is one calendar
            // day after the previous one, starting at the parsed start date, 365 entries in all.
            date = format.parse(startDateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            for (int i = 0; i < 365; i++) {
                dateArr.add(calendar.getTime());
                calendar.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateArr;
    }

    @Override
    public void getMenuTypeItems(MenuType menuType, String position) {
        Log.d("menutypess", lang + "  " + menuType.getId() + "  " + position);
        apiHelper.getMenuTypeItems(lang, menuType.getId(), position)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuItemResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MenuItemResponse menuItemResponse) {
                        if (menuItemResponse != null && menuItemResponse.getSuccess() == 1) {
                            view.onGetMenuTypeItemsSuccess(menuItemResponse.getMenuItemList(), menuType);
                            Log.d("menutypess", lang + " 111 " + menuType.getId() + "  " + menuItemResponse.getMenuItemList().size());
                        } else {
                            view.onGetMenuTypeItemsFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getMenuTypes, this passes the throwable's own message on, and
                        // that message can be null.
                        view.onGetMenuTypeItemsFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void editPackage(String packageId, String position, String daySelectionList) {
        Log.d("menutypess", lang + " " + SharedPrefsHelper.getInstance().getLoginUserId(context) + " " + packageId + " " + position + " " + daySelectionList);
        // Here packageId is the value the fragment passes, its package's my_id. daySelectionList
        // is the JSON array text built on save.
        apiHelper.editPackage(lang, SharedPrefsHelper.getInstance().getLoginUserId(context), packageId, position, daySelectionList, SharedPrefManager.getInstance(context).getMobileVersion())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SuccessMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Not kept: an edit that was sent finishes even when the view goes.
                    }

                    @Override
                    public void onNext(SuccessMessageResponse successMessageResponse) {
                        if (successMessageResponse != null && successMessageResponse.getSuccess() == 1) {
                            view.onEditSuccess(successMessageResponse.getMessage());
                        } else {
                            // On failure the view shows the server's message from the response.
                            view.onEditFailed(successMessageResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onEditFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void dispose() {
        // clear disposes every tracked load but, unlike CompositeDisposable.dispose, leaves the
        // composite usable, so loads from a later view can be added again.
        disposables.clear();
    }
}
