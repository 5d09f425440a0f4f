/*
 * Declares the one call every presenter contract shares: reading a client id.
 */
package com.velleren.organitta.ui.fragment.base;

public interface BaseContract {

    interface BasePresenter {
        String getClientId();
    }

}
