/*
 * Drives the side menu. initUI creates the presenter, decides login state from the stored client
 * id, fills the header with the stored name, phone and picture, and attaches the menu adapter with
 * that login flag. Each tap in onNaigationItemSelected becomes a screen launch, a tab change or
 * sign-out through mListener, or a language dialog; the logged-in and guest menus give positions
 * different meanings. The menu is then closed. onResume re-reads the stored id so the header and
 * menu follow logins or sign-outs made elsewhere. A language change restarts the host activity.
 */
package com.velleren.organitta.ui.fragment.navigation;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.responses.ClientPackagesResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.activity.about.AboutActivity;
import com.velleren.organitta.ui.activity.cancel_day.CancelDayActivity;
import com.velleren.organitta.ui.activity.contact_us.ContactUsActivity;
import com.velleren.organitta.ui.activity.listeners.NavigationListener;
import com.velleren.organitta.ui.activity.login.LoginActivity;
import com.velleren.organitta.ui.activity.notification.NotificationActivity;
import com.velleren.organitta.ui.activity.signup.SignupActivity;
import com.velleren.organitta.ui.activity.terms.TermsActivity;
import com.velleren.organitta.ui.activity.updateprofile.UpdateProfileActivity;
import com.velleren.organitta.ui.adapter.SideMenuRecyclerAdapter;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.listeners.NavigationAdapterListener;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NavigationFragment extends BaseFragment implements NavigationListener, NavigationAdapterListener,
        NavigationContract.NavigationView{
    @BindView(R.id.recycler_sidemenu)
    RecyclerView sidemenuRecycler;
    @BindView(R.id.txtview_username)
    TextView usernameTxtView;
    @BindView(R.id.txtview_phone)
    TextView phoneTxtView;
    @BindView(R.id.imgview_user)
    ImageView userImgView;
    private SideMenuRecyclerAdapter adapter;
    private ApiHelper apiHelper;
    private String lang;
    /**
     * Cached login flag, set in initUI and onResume and cleared by sign-out; the tap handler
     * computes its own local copy instead of reading this.
     */
    private boolean isLogin;
    private NavigationPresenter presenter;
    /**
     * Holds the last count passed to getCurrentPackages.
     */
    int size;

    public static NavigationFragment newInstance() {
        return new NavigationFragment();
    }

    @Override
    protected void initUI() {
        apiHelper = AppApiHelper.getInstance();
        lang = Util.getLocale(getContext());
        // The presenter must exist before the login check on the next line, which reads the client
        // id through it.
        presenter = new NavigationPresenter(getContext(),this);
        // A user counts as logged in only when the stored id is non-null and not blank after
        // trimming, so an id of "  " is treated as a guest.
        isLogin = presenter.getClientId() != null && !presenter.getClientId().trim().isEmpty();
        loadUserData(isLogin);
        // The adapter starts with an empty list and receives isLogin, so the flag has to be set
        // before this call.
        initRecycler();
        presenter.loadCurrentPackages();
    }

    private void initRecycler() {
        adapter = new SideMenuRecyclerAdapter(getContext(), new ArrayList<>(), isLogin,this);
        sidemenuRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sidemenuRecycler.setAdapter(adapter);
    }

    @Override
    public void onNaigationItemSelected(int i) {
        // Item positions differ between the logged-in menu and the guest menu
        boolean isLogin = presenter.getClientId() != null && !presenter.getClientId().trim().isEmpty();
        // Position 0 sits outside the login branches, so it goes to the home tab in both menus and
        // still reaches the menu-closing step.
        if (i == 0 && mListener != null)
            mListener.onTabSelected(R.id.navigation_home);
        // Logged-in positions: 1 profile, 2 my-packages tab, 3 notifications, 4 cancel-day check,
        // 5 about, 6 terms, 7 contact, 8 language, 9 sign-out; other values only close the menu.
        if (isLogin) {
            if (i == 1) {
                Intent intent = new Intent(getContext(), UpdateProfileActivity.class);
                intent.putExtra("extra", 1);
                startActivity(intent);
            } else if (i == 5) {
                startActivity(new Intent(getContext(), AboutActivity.class));
            } else if (i == 6) {
                startActivity(new Intent(getContext(), TermsActivity.class));
            } else if (i == 7) {
                startActivity(new Intent(getContext(), ContactUsActivity.class));
            } else if (i == 4) {
                // Requests the client's packages for the stored id. subscribeOn moves the request
                // to the io scheduler wherever it appears in the chain, and observeOn delivers
                // onNext on the main thread, where the activity launch and toast below must run.
                apiHelper.getClientPackage(lang, getClientId(), "1")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<ClientPackagesResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ClientPackagesResponse response) {
                                // The else binds to the innermost if, so the error toast shows
                                // only when success is "1" and the package list is null or empty.
                                // A null response or a success other than "1" does nothing.
                                if (response != null)
                                    if (response.getSuccess() != null && response.getSuccess().equals("1"))
                                        if (response.getPackages() != null && response.getPackages().size() > 0) {
                                            Intent intent = new Intent(getContext(), CancelDayActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Toasty.error(getContext(), getResources().getString(R.string.nocurrentpackages)
                                                    , Toast.LENGTH_SHORT).show();
                                        }

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else if (i == 2) {
                if (mListener != null) {
                    mListener.onTabSelected(R.id.navigation_my_packages);
                }
            } else if (i == 3) {
                // This check tests isEmpty without trimming, so a blank id still opens
                // notifications here even though the login test treats it as a guest.
                if (getClientId() != null && !getClientId().isEmpty())
                    startActivity(new Intent(getContext(), NotificationActivity.class));
            } else if (i == 8) {
                changeAppLanguage();
            } else if (i == 9) {
                new android.app.AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.want_sign_out))
                        .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                            // Clearing preferences removes the stored user id, so every later
                            // getClientId check reads the user as a guest.
                            SharedPrefsHelper.getInstance().clearSharedPreferences(getContext());
                            // this.isLogin is needed because the local isLogin declared at the top
                            // of this method shadows the field.
                            this.isLogin = false;
                            adapter.changeLoginStatus(this.isLogin);
                            Toasty.success(getContext(), getString(R.string.signout_completed),Toast.LENGTH_SHORT).show();
                            if (mListener != null)
                                mListener.onUserLogout();
                        })
                        .setNegativeButton(getString(R.string.no), (dialog1, which1) -> {
                        })
                        .show();
            }
        } else {
            // Guest positions: 1 login, 2 signup, 3 about, 4 terms, 5 contact, 6 language.
            if (i == 1) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else if (i == 2) {
                startActivity(new Intent(getContext(), SignupActivity.class));
            }  else if (i == 3) {
                startActivity(new Intent(getContext(), AboutActivity.class));
            } else if (i == 4) {
                startActivity(new Intent(getContext(), TermsActivity.class));
            } else if (i == 5) {
                startActivity(new Intent(getContext(), ContactUsActivity.class));
            } else if (i == 6) {
                changeAppLanguage();
            }
        }
        // The menu closes right after a dialog is shown; the dialog's button handlers apply their
        // result later.
        if (mListener != null)
            mListener.closeSideMenu();
    }

    /**
     * The positive button selects English and the negative selects Arabic. Dismissing the dialog
     * another way changes nothing.
     */
    private void changeAppLanguage() {
        new android.app.AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.change_language))
                .setPositiveButton(getString(R.string.english), (dialog, which) -> {
                    changeLanguage("en");
                })
                .setNegativeButton(getString(R.string.arabic), (dialog1, which1) -> {
                    changeLanguage("ar");
                })
                .setIcon(R.drawable.languages)
                .show();
    }

    /**
     * The locale is applied and saved before the restart, so the recreated activity starts in the
     * new language.
     */
    private void changeLanguage(String language) {
        Util.setLocale(getContext(), language);
        SharedPrefsHelper.getInstance().putLanguage(getContext(), language);
        Toasty.success(getContext(), getString(R.string.lang_changed_successfully),Toast.LENGTH_SHORT).show();
        // Reuses the host activity's own launch intent. NEW_TASK with CLEAR_TASK discards the
        // current task so the activity is rebuilt from scratch, and NO_ANIMATION hides the switch.
        // getActivity() must be non-null here.
        Intent intent = getActivity().getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().finish();
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        String userId = SharedPrefsHelper.getInstance().getLoginUserId(getContext());
        isLogin = userId != null && !userId.trim().isEmpty();
        adapter.changeLoginStatus(isLogin);
        loadUserData(isLogin);
    }

    /**
     * For a logged-in user an image URL is loaded with user1 as placeholder and error fallback,
     * while a null or blank image loads user1 directly. A guest gets empty texts and the default
     * picture.
     */
    private void loadUserData(boolean isLogin) {
        if (isLogin) {
            String userName = presenter.getLoginUserName();
            String userPhone = presenter.getLoginUserPhone();
            usernameTxtView.setText(userName);
            phoneTxtView.setText(userPhone);
            String image = presenter.getLoginUserImage();
            if (image != null && !image.trim().isEmpty()) {
                Picasso.get().load(image).placeholder(R.drawable.user1)
                        .error(R.drawable.user1).into(userImgView);
            }else {
                Picasso.get().load(R.drawable.user1).into(userImgView);
            }
        } else {
            usernameTxtView.setText("");
            phoneTxtView.setText("");
            Picasso.get().load(R.drawable.user1).into(userImgView);
        }
    }

    /**
     * Reads the same stored id that the presenter's getClientId returns.
     */
    private String getClientId() {
        return SharedPrefsHelper.getInstance().getLoginUserId(getContext());
    }

    @Override
    public int getCurrentPackages(int size) {
        this.size = size;
        return size;
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_navigation;
    }

    @Override
    public void onNavigationItemSelected(int i) {

    }
}
