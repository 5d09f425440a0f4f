package com.velleren.organitta.ui.activity.about;

import com.velleren.organitta.network.model.AboutResponse;

public interface AboutContract {

    interface AboutView{
        /**
         * Called on the main thread by the presenter.
         */
        void onAboutReturnedSuccessfully(AboutResponse aboutResponse);

        void onAboutFailed(String message);
    }
    interface AboutPresenter{
            void getAbout();

            /** Stops the request still running: the screen's view is gone. */
            void dispose();

    }
}
