/*
 * Pairs the terms screen's result callbacks with the presenter's single fetch call, which takes no
 * arguments because the presenter picks the language itself.
 */
package com.velleren.organitta.ui.activity.terms;

import com.velleren.organitta.network.model.TermsConditionsResponse;

public interface TermsContract {
    interface TermsView{
        void onGetTermsSuccess(TermsConditionsResponse response);
        void onGetTermsFailed(String message);
    }

    interface TermsPresenter{
        void getTermsConditions();
    }

}
