/*
 * Performs the address form's network calls through the shared ApiHelper and turns each response
 * into a view callback. Each request is subscribed on the io scheduler and observed on the Android
 * main thread, so view callbacks run on the UI thread. Add and edit follow the same outcome rules.
 * The client id, phone and language are read from SharedPrefsHelper.
 */
package com.velleren.organitta.ui.fragment.address_details;

import android.content.Context;
import android.util.Log;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.RegionsResponse;
import com.velleren.organitta.network.requests.AddAddressRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddressDetailsPresenter implements AddressDetailsContract.AddressDetailsPresenter {

    private Context context;
    private AddressDetailsContract.AddressDetailsView view;
    private ApiHelper apiHelper;

    public AddressDetailsPresenter(Context context, AddressDetailsContract.AddressDetailsView view) {
        this.context = context;
        this.view = view;
        apiHelper = AppApiHelper.getInstance();
    }

    @Override
    public void addAddress(AddAddressRequest addressRequest) {
        // subscribeOn runs the request on the io scheduler, while observeOn delivers onNext and
        // onError on the main thread, where the fragment updates its views.
        apiHelper.addAddress(addressRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<SuccessMessageResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SuccessMessageResponse addAddressResponse) {
                // A success flag of 1 reports success. Any other flag, or a null response, reports
                // the server message if it has non-whitespace text, and otherwise the generic
                // something_wrong string. For example, success 0 with message "   " yields the
                // generic string.
                if (addAddressResponse != null && addAddressResponse.getSuccess() == 1) {
                    view.onAddAddressSuccess(addAddressResponse);
                } else if (addAddressResponse != null && addAddressResponse.getMessage() != null && !addAddressResponse.getMessage().trim().isEmpty()) {
                    view.onAddAddressFailed(addAddressResponse.getMessage());
                } else {
                    view.onAddAddressFailed(context.getString(R.string.something_wrong));
                }
            }

            @Override
            public void onError(Throwable e) {
                // The throwable's message is not shown here; the user sees the generic string.
                view.onAddAddressFailed(context.getString(R.string.something_wrong));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void editAddress(AddAddressRequest addressRequest) {
        // Same threading and outcome rules as addAddress; only the endpoint differs.
        apiHelper.editAddress(addressRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<SuccessMessageResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SuccessMessageResponse addAddressResponse) {
                if (addAddressResponse != null && addAddressResponse.getSuccess() == 1) {
                    view.onAddAddressSuccess(addAddressResponse);
                } else if (addAddressResponse != null && addAddressResponse.getMessage() != null && !addAddressResponse.getMessage().trim().isEmpty()) {
                    view.onAddAddressFailed(addAddressResponse.getMessage());
                } else {
                    view.onAddAddressFailed(context.getString(R.string.something_wrong));
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onAddAddressFailed(context.getString(R.string.something_wrong));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public String getClientId() {
        // Read from preferences on each call, so it reflects the login currently stored.
        return SharedPrefsHelper.getInstance().getLoginUserId(context);
    }

    @Override
    public String getPhone() {
        return SharedPrefsHelper.getInstance().getLoginUserPhone(context);
    }

    @Override
    public void loadRegions() {
        // Regions are requested in the language stored in preferences.
        apiHelper.getRegions(SharedPrefsHelper.getInstance().getLanguage(context)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<RegionsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegionsResponse regionsResponse) {
                Log.d("regionnsssss", regionsResponse.getSuccess() + "  ");
                // Any success flag other than 1 is reported as the generic failure string.
                if (regionsResponse.getSuccess() == 1) {
                    view.onGetRegionsSuccess(regionsResponse.getRegions());
                } else {
                    view.onGetRegionsFailed(context.getString(R.string.something_wrong));
                }

            }

            @Override
            public void onError(Throwable e) {
                // Unlike addAddress, this passes the throwable's own message to the view.
                view.onGetRegionsFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
