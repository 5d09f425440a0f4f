/*
 * Loads a meal package's menu types, then the items of one type, from ApiHelper, and passes each
 * result to the day-2 view. Each request runs on an IO thread and reports back on the main thread.
 * A response counts only when it is non-null and its success flag is 1; any other response, or an
 * error, goes to the view's failure callback. Every subscription joins one CompositeDisposable, so
 * dispose() stops all running requests together. initPickerDateList supplies the dates for the
 * view's calendar and makes no network call.
 */
package com.velleren.organitta.ui.fragment.day_meal2;

import android.content.Context;
import android.util.Log;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.network.responses.MenuItemResponse;
import com.velleren.organitta.network.responses.MenuTypesResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Day2MealPresenter implements Day2MealContract.DayMealPresenter {

    private Context context;
    private Day2MealContract.DayMealView view;
    private ApiHelper apiHelper;
    private String lang;
    /**
     * The requests still running, disposed when the view goes (dispose()).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public Day2MealPresenter(Context context, Day2MealContract.DayMealView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();
        // The language code is read once here, so a later change of locale reaches requests only
        // through a new presenter.
        lang = Util.getLocale(context);
    }

    @Override
    public List<Date> initPickerDateList() {
        List<Date> pickerDateList = new ArrayList<>();
        // Builds 365 dates. Each pass takes a fresh Calendar at the current moment and moves it
        // forward i days, so index 0 is now and index 364 is 364 days later at the same time of
        // day.
        for (int i = 0; i < 365; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            pickerDateList.add(calendar.getTime());
        }
        return pickerDateList;
    }

    @Override
    public void getMenuTypes(String packageId) {
        // observeOn delivers the callbacks below on the main thread, where the view may touch its
        // widgets; subscribeOn moves the request itself to the IO pool.
        apiHelper.getMenuTypes(lang, packageId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuTypesResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering here, before any result arrives, lets dispose() cancel a
                        // request that has not answered yet.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(MenuTypesResponse response) {
                        if (response != null && response.getSuccess() == 1) {
                            view.onMenuTypesReturnedSuccessfully(response.getMenuTypes());
                        } else {
                            view.onMenuTypesFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network and parsing errors show the same generic text as a response that
                        // did not succeed.
                        view.onMenuTypesFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMenuTypeItems(MenuType menuType) {
        Log.d("menutypess", lang + " " + menuType.getId() );
        // The result is handed back together with the same MenuType, so the view knows which
        // type's list to fill when several requests are running.
        apiHelper.getMenuTypeItems(lang, menuType.getId(), "2").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuItemResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(MenuItemResponse response) {
                        if (response != null && response.getSuccess() == 1) {
                            view.onGetMenuTypeItemsSuccess(response.getMenuItemList(), menuType);
                        } else {
                            view.onGetMenuTypeItemsFailed(context.getString(R.string.something_wrong));
                            Log.d("menutypess", lang + " 111 " + menuType.getId() );
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike getMenuTypes, this shows the error's own message, and
                        // Throwable.getMessage() can be null.
                        view.onGetMenuTypeItemsFailed(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void dispose() {
        // clear() disposes each running request but leaves the container usable, so requests made
        // after this are still tracked.
        disposables.clear();
    }
}
