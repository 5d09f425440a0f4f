/*
 * Loads the data for a meal-day screen and hands it to the view: a list of 365 picker dates built
 * locally, the menu types of a package, and the items of one menu type. Each request runs on the
 * io scheduler and reports back on the main thread, so the view callbacks can update widgets
 * directly. Every subscription goes into one CompositeDisposable that dispose() clears when the
 * view is torn down. The language read at construction is sent with every request.
 */
package com.velleren.organitta.ui.fragment.day_meal5;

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

public class Day5MealPresenter implements Day5MealContract.DayMealPresenter {

    private ApiHelper apiHelper;
    private String lang;
    private Context context;
    private Day5MealContract.DayMealView view;
    /**
     * The requests still running, disposed when the view goes (dispose()).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public Day5MealPresenter(Context context, Day5MealContract.DayMealView view) {
        this.context =  context;
        this.view    = view;
        apiHelper = AppApiHelper.getInstance();
        // Read once here, so a language change after the presenter is built does not reach its
        // requests.
        lang = Util.getLocale(context);
    }

    @Override
    public List<Date> initPickerDateList() {
        List<Date> dates = new ArrayList<>();
        // A fresh Calendar each pass keeps every offset counted from now: i = 0 gives today and i
        // = 364 gives 364 days later, each at the current time of day.
        for(int i = 0; i < 365; i++){
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, i);
            dates.add(c.getTime());
        }
        return dates;
    }

    @Override
    public void getMenuTypes(String packageId){
        // subscribeOn moves the request off the main thread; observeOn brings onNext and onError
        // back to it before the view is called.
        apiHelper.getMenuTypes(lang,packageId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuTypesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping each Disposable lets dispose() cancel a request whose view has
                        // gone.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MenuTypesResponse response) {
                        // Only a non-null response whose success flag is 1 counts; any other flag
                        // shows the same generic message as a network error.
                        if(response!=null && response.getSuccess()==1)
                            view.onMenuTypesReturnedSuccessfully(response.getMenuTypes());
                        else view.onMenuTypesFailed(context.getString(R.string.something_wrong));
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
    public void getMenuTypeItems(MenuType type){
        Log.d("menutypess",lang+" "+ type.getId());
        apiHelper.getMenuTypeItems(lang,type.getId(),"5").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenuItemResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MenuItemResponse response) {
                        if(response!=null && response.getSuccess()==1)
                            view.onGetMenuTypeItemsSuccess(response.getMenuItemList(),type);
                        else {
                            view.onGetMenuTypeItemsFailed(context.getString(R.string.something_wrong));
                            Log.d("menutypess",lang+" 111 "+ type.getId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getMenuTypes, this passes the throwable's own message, which
                        // Throwable allows to be null.
                        view.onGetMenuTypeItemsFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void dispose() {
        // clear() disposes every held subscription but, unlike dispose(), leaves the container
        // usable for requests made afterwards.
        disposables.clear();
    }
}
