/*
 * Carries a success flag and a list of Payment entries, each of which stores only a payment
 * identifier.
 */
package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

public class Payment_Response {
    int success;
    ArrayList<Payment> product;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ArrayList<Payment> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<Payment> product) {
        this.product = product;
    }

    /**
     * Declared static, so a Payment can be created without an enclosing Payment_Response instance.
     */
    public static class Payment {
        String PaymentID;
        public String getPaymentID() {
            return PaymentID;
        }

        public void setPaymentID(String paymentID) {
            PaymentID = paymentID;
        }
    }
}
