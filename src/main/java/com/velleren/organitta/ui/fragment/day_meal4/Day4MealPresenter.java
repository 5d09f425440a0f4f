/*
 * Fetches the menu types of a package and the items of one menu type through the shared ApiHelper,
 * then reports to the view. Both fetch methods take the same path. The request runs on an IO
 * thread, its subscription joins the shared disposables set, and the one response must carry a
 * success value of 1 before the view hears of success. The context supplies the language code,
 * read once in the constructor, and the error text. initPickerDateList is worked out locally and
 * makes no request.
 */
package com.velleren.organitta.ui.fragment.day_meal4;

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

/**
 * Presenter of the day-4 meal screen. It loads menu types and their items for the view. Each
 * request ends in exactly one view callback, success or failure, delivered on the main thread,
 * unless dispose() stops it first.
 */
public class Day4MealPresenter implements Day4MealContract.DayMealPresenter {

    private Context context;
    private ApiHelper apiHelper;
    private Day4MealContract.DayMealView view;
    /**
     * Read once at construction, so a later change of locale does not reach requests made by this
     * instance.
     */
    private String lang ;
    /**
     * The requests still running, disposed when the view goes (dispose()).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public Day4MealPresenter(Context context, Day4MealContract.DayMealView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();
        lang  = Util.getLocale(context);
    }

    @Override
    public List<Date> initPickerDateList() {
        // Builds 365 dates with today first: i = 0 gives now, and i = 364 gives 364 days on. A
        // fresh Calendar on each pass takes the time of day at that pass.
        List<Date> pickerDateList = new ArrayList<>();
        for (int i = 0; i < 365; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            pickerDateList.add(calendar.getTime());
        }
        return pickerDateList;
    }

    @Override
    public void getMenuTypes(String packageId) {
        // subscribeOn sends the request to an IO thread wherever it sits in the chain. observeOn
        // delivers onNext and onError on the main thread, where the view may be touched.
        apiHelper.getMenuTypes(lang, packageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuTypesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription is tracked so dispose() can cancel it. clear() leaves
                        // the set usable, so a request started after dispose() is tracked as well.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MenuTypesResponse menuTypesResponse) {
                        // A null body, or any success value other than 1, counts as a failure and
                        // gets the generic message.
                        if (menuTypesResponse != null && menuTypesResponse.getSuccess() == 1) {
                            view.onMenuTypesReturnedSuccessfully(menuTypesResponse.getMenuTypes());
                        } else {
                            view.onMenuTypesFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors get the same generic message as a failed
                        // response.
                        view.onMenuTypesFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMenuTypeItems(MenuType menuType) {
          Log.d("menutypess",lang + " "+menuType.getId());
        // The third argument is fixed to "4" for this screen.
        apiHelper.getMenuTypeItems(lang, menuType.getId(), "4")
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
                            // The requested menuType goes back with its items, so the view can
                            // tell which type they belong to when several item requests are in
                            // flight.
                            view.onGetMenuTypeItemsSuccess(menuItemResponse.getMenuItemList(), menuType);
                        } else {
                            view.onGetMenuTypeItemsFailed(context.getString(R.string.something_wrong));
                            Log.d("menutypess",lang + " 111 " + menuType.getId());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the menu types request, this sends the throwable's own message to
                        // the view.
                        view.onGetMenuTypeItemsFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void dispose() {
        disposables.clear();
    }
}
