/*
 * Pairs the call that loads the contact entries with the view callbacks that receive the list or
 * an error message.
 */
package com.velleren.organitta.ui.activity.contact_us;

import com.velleren.organitta.network.model.ContactUsObj;

import java.util.List;

public interface ContactUsContract {

    interface ContactUsView {

        void onGetContactUsSuccess(List<ContactUsObj> contactList);

        void onGetContactUsFailed(String message);
    }

    interface ContactUsPresenter {

        void getContactUs();
    }
}
