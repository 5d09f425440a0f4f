/*
 * Builds a profile update request for the logged-in client. When a local image path is given, the
 * image is compressed and attached as a multipart part; otherwise the plain call is used. The
 * client id and token are read from SharedPrefsHelper on each call, and the language once at
 * construction. The response is received on the main thread. On success the returned client's
 * fields overwrite the stored login data before the view is told; otherwise the view gets the
 * server's message or a generic one.
 */
package com.velleren.organitta.ui.activity.updateprofile;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.responses.RegisterResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends the logged-in client's new profile and, when the server accepts it, stores the client it
 * sends back as the logged-in user.
 */
public class UpdateProfilePresenter implements UpdateProfileContract.UpdateProfilePresenter {

    private Context context;
    private ApiHelper apiHelper;
    private UpdateProfileContract.UpdateProfileView view;
    /**
     * The language is fixed when the presenter is made, so this instance does not see a later
     * language change.
     */
    private String lang;
    private SharedPrefsHelper sharedPrefsHelper;

    public UpdateProfilePresenter(Context context, UpdateProfileContract.UpdateProfileView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();
        lang = Util.getLocale(context);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
    }

    @Override
    public void updateUser(String email, String password, String phone, String name, String filePath) {
        // These are read at call time, so they follow the login stored now rather than the one
        // stored at construction.
        String clientId = sharedPrefsHelper.getLoginUserId(context);
        String token = sharedPrefsHelper.getUserToken(context);
        Observable<RegisterResponse> observable;

        // A null or blank path chooses the call without an image part.
        if (filePath != null && !filePath.trim().isEmpty()) {
            File originalFile = new File(filePath);
            // If compression throws an IOException, the original file is sent as it is.
            File compressedFile = originalFile;
            try {
                compressedFile = new Compressor(context).compressToFile(originalFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The part is named "image" and carries the original file's name, even when the
            // compressed file's bytes are sent.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), compressedFile);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", originalFile.getName(), requestFile);
            observable = apiHelper.updateUser(email, lang, name, phone, password, "android", clientId, token, body);
        } else {
            observable = apiHelper.updateUser(email, lang, name, phone, password, "android", clientId, token);
        }

        // subscribeOn moves the request to the io scheduler. observeOn delivers the response on
        // the main thread, where the view and preferences are touched.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RegisterResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterResponse response) {
                        // Only success == 1 is success. The stored login is rewritten only when a
                        // client comes back, yet the view is told of success either way, possibly
                        // with null.
                        if (response != null && response.getSuccess() == 1) {
                            if (response.getClient() != null) {
                                sharedPrefsHelper.setLoginUserName(context, response.getClient().getName());
                                sharedPrefsHelper.setLoginUserEmail(context, response.getClient().getEmail());
                                sharedPrefsHelper.setLoginUserPhone(context, response.getClient().getPhone());
                                // The stored id is also replaced from the response, so later calls
                                // use whatever id the server returned.
                                sharedPrefsHelper.setLoginUserId(context, response.getClient().getId());
                                sharedPrefsHelper.setPassword(context, response.getClient().getPassword());
                                sharedPrefsHelper.setLoginUserImage(context, response.getClient().getImage());
                            }
                            view.onUpdateUserSuccess(response.getClient());
                        } else if (response != null && response.getMessage() != null) {
                            view.onUpdateUserFailed(response.getMessage());
                        } else {
                            view.onUpdateUserFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing error gives the generic message.
                        view.onUpdateUserFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
