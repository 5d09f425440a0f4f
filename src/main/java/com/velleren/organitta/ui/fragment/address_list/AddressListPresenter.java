/*
 * Runs the address list and delete requests for the view and turns each server reply into a view
 * callback. Requests run on the io scheduler and deliver on the Android main thread, so view
 * methods can safely touch the UI. Every subscription goes into one CompositeDisposable, which
 * dispose() clears when the view goes. The client id is read from shared preferences for each
 * request, while the language is fixed when the presenter is built.
 */
package com.velleren.organitta.ui.fragment.address_list;

import android.content.Context;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.requests.DeleteAddressRequest;
import com.velleren.organitta.network.responses.AddressesResponse;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddressListPresenter implements AddressListContract.AddressListPresenter {

    private AddressListContract.AddressListView view;
    private ApiHelper apiHelper;
    /**
     * Taken once in the constructor, so a locale change takes effect only with a new presenter.
     */
    private String lang;
    private Context context;
    /**
     * The requests still running, disposed when the view goes (dispose()).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public AddressListPresenter(Context context, AddressListContract.AddressListView view) {
        this.context = context;
        this.view = view;
        lang = Util.getLocale(context);
        apiHelper = AppApiHelper.getInstance();
    }

    @Override
    public void getAddressList() {
        // observeOn sets where the callbacks run and subscribeOn sets where the request runs; for
        // subscribeOn, its place in the chain makes no difference.
        apiHelper.getAddressList(lang, getClientId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AddressesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that dispose() can stop this request before its result
                        // reaches a view that is gone.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AddressesResponse addressesResponse) {
                        // Only success == 1 counts. A null reply or any other code, for example 0
                        // or 2, shows the generic message, just as a stream error does below.
                        if (addressesResponse == null || addressesResponse.getSuccess() != 1) {
                            view.onGetAddressListFailed(context.getString(R.string.something_wrong));
                            return;
                        }

                        view.onGetAddressListSuccess(addressesResponse.getAddresses());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onGetAddressListFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void deleteAddress(String addressId) {
        DeleteAddressRequest addressRequest = new DeleteAddressRequest(lang, getClientId(), addressId);
        apiHelper.deleteClientAddress(addressRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SuccessMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SuccessMessageResponse successMessageResponse) {
                        // There are three outcomes. A code of 1 is success, and 0 with a non-blank
                        // message shows the server's text. Anything else, such as 0 with the
                        // message "  " (blank after trim) or a null reply, shows the generic
                        // message.
                        if (successMessageResponse != null && successMessageResponse.getSuccess() == 1) {
                            view.onDeleteAddressSuccess(successMessageResponse);
                        } else if (successMessageResponse != null && successMessageResponse.getSuccess() == 0 &&
                                successMessageResponse.getMessage() != null && !successMessageResponse.getMessage().trim().isEmpty()) {
                            view.onDeleteAddressFailed(successMessageResponse.getMessage());
                        } else {
                            view.onDeleteAddressFailed(context.getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's detail is never shown; every error gives the user the
                        // same generic text.
                        view.onDeleteAddressFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void dispose() {
        // clear() rather than dispose() leaves the composite usable, so requests made after this
        // call are still added and tracked.
        disposables.clear();
    }

    private String getClientId() {
        // Read on each call, so a request sends whichever id is stored at the moment it is made.
        return SharedPrefsHelper.getInstance().getLoginUserId(context);
    }
}
