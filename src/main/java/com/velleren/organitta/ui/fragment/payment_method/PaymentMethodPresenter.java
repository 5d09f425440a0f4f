/*
 * Sends the payment screen's order to the API, then uploads a receipt image for successful benefit
 * orders, and reports each outcome to the view. Each call subscribes on the IO scheduler and
 * delivers its results on the Android main thread. The flow is submitOrder, then addImage only
 * when success is 1 and the method is "benefit", then view.onSubmitOrderSuccess, so the view gets
 * exactly one success or failure callback per submitted order. getPaymentMethods is a separate
 * call that uses the same view.
 */
package com.velleren.organitta.ui.fragment.payment_method;

import android.content.Context;
import android.net.Uri;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.requests.AddPackageRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.restaurant.Beans.PaymentResponse;
import com.velleren.organitta.restaurant.SharedPrefManager;

import id.zelory.compressor.Compressor;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PaymentMethodPresenter implements PaymentMethodContract.PaymentMethodPresenter {
    private Context context;
    private PaymentMethodContract.PaymentMethodView view;
    private ApiHelper apiHelper;

    public PaymentMethodPresenter(Context context, PaymentMethodContract.PaymentMethodView view) {
        this.context = context;
        this.view = view;
        // The API helper is the shared instance from AppApiHelper, not one made per presenter.
        apiHelper = AppApiHelper.getInstance();
    }

    @Override
    public void submitOrder(AddPackageRequest addPackageRequest) {
        // The request's fields are passed in the order addPackage takes them, along with the
        // literal platform "android" and the mobile version from SharedPrefManager.
        apiHelper.addPackage(addPackageRequest.getLang(), addPackageRequest.getClientId(), addPackageRequest.getPackageId(),
                addPackageRequest.getPeriod(), addPackageRequest.getStartDate() , addPackageRequest.getClientAddressId(),
                addPackageRequest.getComment(), addPackageRequest.getPaymentMethod(),
                addPackageRequest.getDays(), addPackageRequest.getDuration(), "android", addPackageRequest.getSkipDays(), addPackageRequest.getDeliver_id(), SharedPrefManager.getInstance(context).getMobileVersion() , "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SuccessMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessMessageResponse successMessageResponse) {
                        // success == 1 goes on; any other value goes to the view, which shows the
                        // server's message.
                        if (successMessageResponse.getSuccess() == 1) {
                            // Benefit payments upload the transfer receipt image after the order is created
                            if (addPackageRequest.getPaymentMethod().equals("benefit")) {
                                // The view is not told here; for benefit orders it hears from the
                                // upload in addImage instead.
                                addImage(successMessageResponse, addPackageRequest.getImage());
                            } else {
                                view.onSubmitOrderSuccess(successMessageResponse);
                            }
                        } else {
                            view.onSubmitOrderSuccess(successMessageResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing error becomes the same localized message, and the
                        // throwable itself is dropped.
                        view.onSubmitOrderFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads the image at the local path image, attached to the order whose inserted id the
     * response carries; an empty path uploads nothing.
     */
    public void addImage(SuccessMessageResponse response, String image) {
        // A path such as "/sdcard/receipt.jpg" becomes a file Uri; "" becomes null and takes the
        // early return below.
        Uri picUri = image.equals("") ? null : Uri.fromFile(new File(image));
        // Without an image there is nothing to upload: the view hears of the order itself.
        if (picUri == null) {
            view.onSubmitOrderSuccess(response);
            return;
        }

        // For a file Uri, getPath gives back the original path, so file points to the same image.
        File file = new File(picUri.getPath());
        File compressedImage = null;
        try {
            // Compressor writes a smaller copy; if compression throws IOException, the original
            // file is uploaded instead.
            compressedImage = new Compressor(context).compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            compressedImage = file;
        }

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), compressedImage);

        // The form field is named "image", and the file name comes from the original file, not
        // from the compressed copy.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);


        // The order's inserted id, as a string, ties the image to the order just created; the
        // language is read from SharedPrefsHelper.
        apiHelper.addImage(String.valueOf(response.getInserted_id()),
                SharedPrefsHelper.getInstance().getLanguage(context), body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SuccessMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessMessageResponse successMessageResponse) {
                        // The view receives the upload's response, not the order response that led
                        // here.
                        view.onSubmitOrderSuccess(successMessageResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onSubmitOrderFailed(context.getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getPaymentMethods() {
        apiHelper.getPaymentMethod(SharedPrefsHelper.getInstance().getLanguage(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PaymentResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PaymentResponse paymentResponse) {
                        // A null response, or one whose success is not 1, is dropped with no view
                        // callback.
                        if(paymentResponse != null && paymentResponse.getSuccess() == 1){
                            view.onGetPaymentMethodsSuccess(paymentResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here reuse the order-failure callback and pass the throwable's
                        // raw message.
                        view.onSubmitOrderFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
