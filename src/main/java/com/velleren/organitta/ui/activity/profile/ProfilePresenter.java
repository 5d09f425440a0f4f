/*
 * Registers a new user. It first fetches the Firebase instance id token and stores it, then calls
 * one of two registerUser API overloads depending on whether a photo path was given. With a photo,
 * the file is compressed and sent as a multipart image part. handleRegisterResponse runs the
 * request off the main thread and delivers the result on it. On success it saves the returned
 * client to shared preferences, and in every case it reports the outcome to the view.
 */
package com.velleren.organitta.ui.activity.profile;

import android.content.Context;
import android.net.Uri;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.responses.RegisterResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;
import com.google.firebase.iid.FirebaseInstanceId;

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

public class ProfilePresenter implements ProfileContract.ProfilePresenter {

    private Context context;
    private ApiHelper apiHelper;
    private ProfileContract.ProfileView view;
    /**
     * Read once in the constructor, so requests use the locale that was current when the presenter
     * was created.
     */
    private String lang;
    private SharedPrefsHelper sharedPrefsHelper;

    public ProfilePresenter(Context context, ProfileContract.ProfileView view) {

        this.context = context;
        this.view = view;

        apiHelper = AppApiHelper.getInstance();
        lang = Util.getLocale(context);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
    }

    @Override
    public void registerUser(String email, String password, String phone, String fullName, String filePath) {

        // Everything happens inside the token callback, so no request is made until the token
        // arrives; if fetching the token fails, the view gets the generic error and no request is
        // sent.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String token = instanceIdResult.getToken();
            SharedPrefsHelper.getInstance().setUserToken(context, token);

            MultipartBody.Part body = null;

            File originalFile = null;
            if (filePath != null && !filePath.trim().isEmpty()) {

                Uri uri = filePath.equals("") ? null : Uri.fromFile(new File(filePath));
                originalFile = new File(uri.getPath());
                File compressedFile = originalFile;

                // If compression throws, compressedFile still points at the original file, so the
                // upload goes ahead uncompressed.
                try {
                    compressedFile = new Compressor(context).compressToFile(originalFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), compressedFile);
                // The part is named "image" and carries the original file name even when the
                // compressed file's bytes are sent.
                body = MultipartBody.Part.createFormData("image", originalFile.getName(), requestFile);

                Observable<RegisterResponse> observable = apiHelper.registerUser(email, lang, fullName, phone, password, "android", token, body);

                handleRegisterResponse(observable);

            } else {
                Observable<RegisterResponse> observable = apiHelper.registerUser(email, lang, fullName, phone, password, "android", token);

                handleRegisterResponse(observable);
            }
        }).addOnFailureListener(e -> view.onRegisterUserFailed(context.getString(R.string.something_wrong)));
    }

    private void handleRegisterResponse(Observable<RegisterResponse> observable) {

        // subscribeOn moves the network call to the io scheduler and observeOn delivers results on
        // the main thread, so the view callbacks may touch the UI.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RegisterResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The details of network and parsing errors are not shown; the user sees
                        // only the generic message.
                        view.onRegisterUserFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(RegisterResponse response) {

                        // Success means a success code of exactly 1; any other value goes to the
                        // failure branch, with the server's message when it has one.
                        if (response != null && response.getSuccess() == 1) {

                            // The preferences are written and the logged-in flag set only when a
                            // client came back; the view is told of success either way, possibly
                            // with null.
                            if (response.getClient() != null) {
                                sharedPrefsHelper.setLoginUserName(context, response.getClient().getName());
                                sharedPrefsHelper.setLoginUserEmail(context, response.getClient().getEmail());
                                sharedPrefsHelper.setLoginUserPhone(context, response.getClient().getPhone());
                                sharedPrefsHelper.setLoginUserId(context, response.getClient().getId());
                                sharedPrefsHelper.setPassword(context, response.getClient().getPassword());
                                sharedPrefsHelper.setLoginUserImage(context, response.getClient().getImage());
                                sharedPrefsHelper.setIsLoggedIn(context, true);
                            }

                            view.onRegisterUserSuccess(response.getClient());

                        } else {
                            if (response.getMessage() != null)
                                view.onRegisterUserFailed(response.getMessage());
                            else
                                view.onRegisterUserFailed(context.getString(R.string.something_wrong));
                        }
                    }
                });
    }
}
