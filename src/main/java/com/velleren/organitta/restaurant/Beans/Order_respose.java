/*
 * Maps the confirm-order reply, whose product list holds Order_model entries, and reuses
 * Order_model as the request body. The setters fill it before sending, and getOrder_id reads the
 * new order's id from the reply.
 */
package com.velleren.organitta.restaurant.Beans;

import java.util.ArrayList;

/**
 * The confirm-order reply; Order_model is also the confirm-order request body.
 */
public class Order_respose {
    int success;
    String message;
    ArrayList<Order_model> product;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Order_model> getProduct() {
        return product;
    }

    public static class Order_model {
        /**
         * All eleven fields are strings sent under their own names. order_id is only read, and
         * Gson drops whichever fields stay null, so only the fields that were set go in the body.
         */
        String order_id, cart_id, client_id, payment, client_address_id, deliver_id, lang, device_type,
                branch_id, mobile_version, code;

        public String getOrder_id() {
            return order_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public void setClient_address_id(String client_address_id) {
            this.client_address_id = client_address_id;
        }

        public void setDeliver_id(String deliver_id) {
            this.deliver_id = deliver_id;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setBranch_id(String branch_id) {
            this.branch_id = branch_id;
        }

        public void setMobile_version(String mobile_version) {
            this.mobile_version = mobile_version;
        }

        /**
         * The coupon code; leaving it null keeps the key out of the body.
         */
        public void setCode(String code) {
            this.code = code;
        }
    }
}
