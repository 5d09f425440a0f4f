/*
 * Loads a package's menu types, and the items of one chosen menu type, from the API. Requests run
 * on an IO thread, and results come back on the main thread to the view's success or failure
 * callbacks. Every subscription goes into one shared CompositeDisposable, so dispose() cancels
 * whatever is still pending. It also builds the dates offered by the date picker, starting today.
 */
package com.velleren.organitta.ui.fragment.day_meal7;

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
 * Presenter for the seventh meal day. It loads the package's menu types and the items of a chosen
 * type, and reports each result to the view.
 */
public class Day7MealPresenter implements Day7MealContract.DayMealPresenter {

    private Day7MealContract.DayMealView view;

    private Context context;

    private ApiHelper apiHelper;

    /**
     * Read once in the constructor; every request sends this value, so a locale change takes
     * effect only with a new presenter.
     */
    private String lang;

    /**
     * The requests still running, disposed when the view goes (dispose()).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public Day7MealPresenter(Context context, Day7MealContract.DayMealView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();

        lang = Util.getLocale(context);

    }

    @Override
    public List<Date> initPickerDateList() {
        // Yields 365 dates: i = 0 gives now and i = 364 gives 364 days later, each keeping the
        // current time of day.
        List<Date> dateList = new ArrayList<>();

        for (int i = 0; i < 365; i++) {
            // A fresh Calendar per pass means each offset counts from now, not from the previous
            // date.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            dateList.add(calendar.getTime());
        }
        return dateList;
    }

    @Override
    public void getMenuTypes(String packageId) {
        // The request runs on the IO scheduler wherever subscribeOn sits in the chain; observeOn
        // moves the callbacks to the main thread so the view can touch widgets.
        apiHelper.getMenuTypes(lang,packageId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuTypesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MenuTypesResponse response) {
                        // Success needs a non-null response whose success flag is exactly 1; any
                        // other value gets the generic error text.
                        if (response != null && response.getSuccess() == 1) {
                            view.onMenuTypesReturnedSuccessfully(response.getMenuTypes());
                        } else {
                            view.onMenuTypesFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors also surface as the generic text, not the
                        // exception's message.
                        view.onMenuTypesFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getMenuTypeItems(MenuType menuType) {
        Log.d("menutypess",lang+" "+menuType.getId());

        // Sends the locale, the menu type's id and the fixed third argument "7".
        apiHelper.getMenuTypeItems(lang, menuType.getId(),"7").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuItemResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MenuItemResponse response) {
                        if (response != null && response.getSuccess() == 1) {
                            // The chosen menuType is passed back so the view knows which type the
                            // returned items belong to.
                            view.onGetMenuTypeItemsSuccess(response.getMenuItemList(), menuType);
                        } else {
                            view.onGetMenuTypeItemsFailed(context.getString(R.string.something_wrong));

                            Log.d("menutypess",lang+" 111 "+menuType.getId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This path passes the raw exception message, which can be null, instead
                        // of the generic string.
                        view.onGetMenuTypeItemsFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void dispose() {
        // clear() disposes pending requests but leaves the container usable, so later get calls
        // still register and run.
        disposables.clear();
    }

}
