/*
 * Loads the notification list for the stored login user and reports it to the view.
 * fetchNotifications runs the request on an IO thread and delivers the result on the main thread.
 * The body arrives as a string: any text before the first '{' is cut off, and Gson reads the rest
 * into NotificationResponse. A transport error, an unparsable body or a missing data list all end
 * in the same generic message.
 */
package com.velleren.organitta.ui.fragment.notification;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.NotificationResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NotificationPresenter implements NotificationContract.NotificationPresenter {

    private Context context;
    private NotificationContract.NotificationView view;

    private SharedPrefsHelper prefsHelper;
    private ApiHelper apiHelper;
    private String language;

    public NotificationPresenter(Context context, NotificationContract.NotificationView view) {
        this.context = context;
        this.view = view;
        prefsHelper = SharedPrefsHelper.getInstance();
        // The locale is read once at construction, so every later fetch by this presenter sends
        // the same language.
        language = Util.getLocale(context);

        apiHelper = AppApiHelper.getInstance();
    }


    /**
     * Get client id from sp and call rest method to get notifications
     */
    @Override
    public void fetchNotifications() {
        // The id is read on each call, so a refresh uses whatever id is stored at that moment.
        String clientId = prefsHelper.getLoginUserId(context);





        // observeOn to the main thread lets onNext and onError call the view directly, and
        // subscribeOn moves the request to the IO pool no matter where it sits in the chain.
        apiHelper.getNotifications(language,clientId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // pos is -1 when the body has no '{' and 0 when the body starts with one;
                        // in neither case is anything deleted.
                        int pos = response.indexOf('{');

                        // Strip the prefix before the JSON body
                        StringBuilder sb = new StringBuilder(response);
                        if (pos > 0) {
                            // Worked example: for "abc{...}" pos is 3, and delete(0, 3) leaves
                            // "{...}".
                            sb.delete(0, pos);
                        }

                        String strResponse = sb.toString();
                        try {
                            Gson gson = new Gson();
                            NotificationResponse notificationResponse =
                                    gson.fromJson(strResponse, NotificationResponse.class);

                            // A parsed body without data counts as a failure, while an empty data
                            // list counts as success and makes the fragment show its empty text.
                            if (notificationResponse != null && notificationResponse.getData() != null) {
                                view.onNotificationListReturnedSuccessfully(notificationResponse.getData());
                            } else {
                                view.onNotificationListFailed(context.getString(R.string.something_wrong));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            view.onNotificationListFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNotificationListFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
