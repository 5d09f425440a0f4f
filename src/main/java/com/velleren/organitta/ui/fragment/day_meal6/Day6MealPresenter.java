/*
 * Loads a package's menu types, and then the items of one menu type, through the shared ApiHelper,
 * and reports each result to the view. Each request runs on the io scheduler and delivers its
 * callbacks on the Android main thread. A null response, a success value other than 1, or an error
 * counts as a failure. Every subscription's Disposable goes into one CompositeDisposable, so
 * dispose() can stop whatever is still running. initPickerDateList supplies the dates for the
 * view's day picker and makes no request.
 */
package com.velleren.organitta.ui.fragment.day_meal6;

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

public class Day6MealPresenter implements Day6MealContract.DayMealPresenter {

    /**
     * Used only to look up the failure message text from resources.
     */
    private Context context;
    private Day6MealContract.DayMealView view;
    private ApiHelper apiHelper;
    /**
     * The locale is read once, in the constructor, so every request this presenter sends uses the
     * language that was active when it was created.
     */
    private String lang;
    /**
     * The requests still running, disposed when the view goes (dispose()).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public Day6MealPresenter(Context context, Day6MealContract.DayMealView view) {
        this.context = context;
        this.view = view;
        this.apiHelper = AppApiHelper.getInstance();
        this.lang = Util.getLocale(context);
    }

    @Override
    public List<Date> initPickerDateList() {
        List<Date> dateList = new ArrayList<>();
        // Makes a fresh Calendar on each pass, so each offset counts from now and does not pile
        // up. Index 0 is today at the current time, i = 2 is two days ahead, and the last entry (i
        // = 364) is 364 days ahead.
        for (int i = 0; i < 365; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            dateList.add(calendar.getTime());
        }
        return dateList;
    }

    @Override
    public void getMenuTypes(String packageId) {


        // subscribeOn puts the network call on io whatever its place in the chain, and observeOn
        // moves onNext and onError to the main thread so the view can be touched there.
        apiHelper.getMenuTypes(lang,packageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuTypesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MenuTypesResponse menuTypesResponse) {
                        // Only a success value of exactly 1 passes; 0, 2 or a null response all
                        // show the generic message.
                        if (menuTypesResponse == null || menuTypesResponse.getSuccess() != 1) {
                            view.onMenuTypesFailed(context.getString(R.string.something_wrong));
                            return;
                        }
                        view.onMenuTypesReturnedSuccessfully(menuTypesResponse.getMenuTypes());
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

    @Override
    public void getMenuTypeItems(final MenuType menuType) {
        Log.d("menutypess",lang + " "+ menuType.getId() );
        // The third argument is always "6" here. menuType is final so the observer can hand it
        // back with the items, which tells the view which type the list belongs to.
        apiHelper.getMenuTypeItems(lang,menuType.getId(),"6")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuItemResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MenuItemResponse menuItemResponse) {
                        if (menuItemResponse == null || menuItemResponse.getSuccess() != 1) {
                            view.onGetMenuTypeItemsFailed(context.getString(R.string.something_wrong));

                            Log.d("menutypess",lang + " 111 "+ menuType.getId() );
                            return;
                        }
                        view.onGetMenuTypeItemsSuccess(menuItemResponse.getMenuItemList(), menuType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the menu-types failure, this passes the throwable's own message,
                        // which may be null.
                        view.onGetMenuTypeItemsFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void dispose() {
        // clear() disposes the held requests but leaves the composite usable, so later calls can
        // still add to it.
        disposables.clear();
    }

}
