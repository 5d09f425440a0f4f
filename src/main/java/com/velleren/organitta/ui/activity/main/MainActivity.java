/*
 * Hosts the main screen: a bottom navigation bar swaps content fragments into one container, a
 * drawer holds a navigation fragment, and the toolbar's up arrow follows the fragment back stack.
 * On start it stores the app version, sends the device's push token, language and user id to the
 * server, and, when a user id is stored, asks the server for a remaining-days message to show in a
 * popup. The listener methods let callers switch tabs, replace or pop content and close the
 * drawer. A layout listener, added in onResume and removed in onPause, hides the bottom bar while
 * the soft keyboard is up.
 */
package com.velleren.organitta.ui.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.local.SharedPrefsHelper;
import com.velleren.organitta.network.model.Client;
import com.velleren.organitta.network.requests.RemainingDaysRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.network.service.ApiHelper;
import com.velleren.organitta.network.service.AppApiHelper;
import com.velleren.organitta.restaurant.SharedPrefManager;
import com.velleren.organitta.ui.activity.base.BaseActivity;
import com.velleren.organitta.ui.activity.listeners.MainActiviyListener;
import com.velleren.organitta.ui.activity.login.LoginActivity;
import com.velleren.organitta.ui.fragment.mypackages.MyPackagesFragment;
import com.velleren.organitta.ui.fragment.navigation.NavigationFragment;
import com.velleren.organitta.ui.fragment.package_list.PackageListFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        MainActiviyListener {

    private boolean mKeyboardVisible;
    private NavigationFragment mNavigationFragment;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.layout_toolbar)
    Toolbar toolbar;
    private ApiHelper apiHelper;
    String currentVersion;
    int flag;
    private Disposable remainingDaysDisposable;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUI() {
        // The listener is set before the home item is selected so that this selection runs
        // onNavigationItemSelected and loads the package list as the first content.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        setUpNavigation();
        // apiHelper has to be assigned here, before send_token and showRemainingDays use it.
        apiHelper=AppApiHelper.getInstance();
        initView();
        try {
             currentVersion = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
             SharedPrefManager.getInstance(this).setMobileVersion(currentVersion);
            Log.d("jjjjjj",currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("client_iddd", SharedPrefsHelper.getInstance().getLoginUserId(this) + "  blaa");
        send_token();
        // The token is sent even without a stored user id; the remaining-days check runs only for
        // a non-null, non-empty id.
        if (SharedPrefsHelper.getInstance().getLoginUserId(this) !=null && !SharedPrefsHelper.getInstance().getLoginUserId(this).isEmpty())
        {
            showRemainingDays();
        }

        // The extra defaults to 0 when absent, so only a caller passing 1 opens on My packages;
        // selecting that tab afterwards runs the tab handler again, which keeps the checked tab in
        // step with the shown fragment.
        flag=getIntent().getIntExtra("flag",0);
        if (flag == 1)
        {
            replaceFragment(MyPackagesFragment.newInstance(), getString(R.string.my_packages));
            bottomNavigationView.setSelectedItemId(R.id.navigation_my_packages);
        }
    }

    private void initView() {
        // The up arrow shows only while the back stack holds entries; the home list is never put
        // on the stack, so the home screen has no arrow.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });
    }



    private void setUpNavigation() {
        mNavigationFragment = NavigationFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.nav_view, mNavigationFragment)
                .commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // success decides whether the tab gets checked: More only opens the drawer, and My
        // packages without a login shows an error, so neither changes the checked tab.
        boolean success = true;
        switch (item.getItemId()) {
            case R.id.navigation_home:
                clearStack();
                replaceFragment(PackageListFragment.newInstance(), getString(R.string.home));
                break;
            case R.id.navigation_more:
               mDrawerLayout.openDrawer(GravityCompat.START);
                success = false;
                break;

            case R.id.navigation_my_packages:
                clearStack();
                // A logged-out user stays on the current tab and sees only the error toast.
                if (SharedPrefsHelper.getInstance().getIsLoggedIn(this))
                {
                    replaceFragment(MyPackagesFragment.newInstance(), getString(R.string.my_packages));
                }else {
                    Toasty.error(this,getString(R.string.pleaselogin), Toast.LENGTH_SHORT).show();
                    success =false;
                }

                break;

        }
        // Checked state is set by hand here. Returning false below stops the view from checking
        // the item itself, so this is the only place tabs get checked. The bar's items are
        // exclusive: checking the chosen one unchecks the others.
        if (success)
            item.setChecked(true);
        return false;
    }

    /**
     * A null name with the inclusive flag pops every entry, and popping immediately means the
     * replace that follows starts from an empty stack.
     */
    private void clearStack() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void replaceFragment(Fragment fragment, String title) {
        loadFragment(fragment);
        setToolbarTitle(title, toolbar);

    }

    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        // Check Null Here
        if (fragment != null) {
            // The home list is kept off the back stack, so a stack count of 0 means home is
            // showing and onBackPressed then finishes the activity.
            if (!(fragment instanceof PackageListFragment)) {
                // The class name is the entry name, which removeFragment later uses to pop back to
                // this fragment.
                transaction.addToBackStack(fragment.getClass().getName());
            }
        }
        transaction.commit();
    }



    @Override
    public void closeSideMenu() {
        mDrawerLayout.closeDrawers();
    }




    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title, toolbar);
    }

    @Override
    public void onTabSelected(int itemId) {
        bottomNavigationView.setSelectedItemId(itemId);
    }

    @Override
    public void removeFragment(Fragment fragment) {
        // Pops the entry named by the fragment's class name, as loadFragment named it, together
        // with everything added above it.
        getSupportFragmentManager().popBackStack(fragment.getClass().getName(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void setUIMoreSelected() {
        // Every item is set explicitly, checked only for More, so whichever tab was checked before
        // is cleared.
        for (int i = 0; i < bottomNavigationView.getMenu().size(); ++i) {
            MenuItem menuItem = bottomNavigationView.getMenu().getItem(i);
            menuItem.setChecked(menuItem.getItemId() == R.id.navigation_more);
        }
    }

    @Override
    public void onUserLogout() {
        // Home is selected first so the bar is reset when the user returns; this activity stays on
        // the stack beneath the login screen.
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first, before any fragment is popped.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // With one entry, reselecting home resets the bar and toolbar before popping; with
            // none, home is showing and the activity ends; with two or more, the default handling
            // pops one entry, so a stack of 2 drops to 1.
            if (fragmentManager.getBackStackEntryCount() == 1) {
                bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                fragmentManager.popBackStack();
            } else if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else
                super.onBackPressed();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the same back logic as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);

        }
    }

    // Treats the keyboard as shown when it covers more than 15% of the root view height
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutKeyboardVisibilityListener =
            () -> {
                final Rect r = new Rect();
                final View rootView = findViewById(R.id.layout_root);
                rootView.getWindowVisibleDisplayFrame(r);
                // Example: a root height of 2000 px with a visible frame ending at 1500 px leaves
                // 500 px covered, more than 300 px, so the keyboard counts as visible.
                final int screenHeight = rootView.getRootView().getHeight();

                boolean keyboardVisible = ((screenHeight - r.bottom)
                        > screenHeight * 0.15d);

                // Global layout events fire often, so the bar is shown or hidden only when the
                // computed state changes.
                if (mKeyboardVisible != keyboardVisible) {
                    if (keyboardVisible) {
                        onKeyboardShown();
                    } else {
                        onKeyboardHidden();
                    }
                }
                mKeyboardVisible = keyboardVisible;

            };


    private void onKeyboardShown() {
        bottomNavigationView.setVisibility(View.GONE);
    }

    private void onKeyboardHidden() {
        bottomNavigationView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        final View layout = findViewById(R.id.layout_root);
        // Added here and removed in onPause, so the listener is registered only while the activity
        // is in the foreground.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutKeyboardVisibilityListener);
        // Asks the framework to rebuild the options menu on each resume.
        invalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        final View layout = findViewById(R.id.layout_root);
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutKeyboardVisibilityListener);
    }

    @Override
    protected void onDestroy() {
        // A reply that comes after this would show its popup on a window that is gone.
        if (remainingDaysDisposable != null) {
            remainingDaysDisposable.dispose();
        }
        super.onDestroy();
    }

    private void send_token() {

        // The server receives the platform "android", the stored language, the current Firebase
        // token and the stored user id.
        Client client = new Client();
        client.setType("android");
        client.setLang(SharedPrefsHelper.getInstance().getLanguage(this));
        client.setDevice_token(FirebaseInstanceId.getInstance().getToken());
        client.setId(SharedPrefsHelper.getInstance().getLoginUserId(this));

        apiHelper.send_Token(client).enqueue(new Callback<SuccessMessageResponse>() {
            @Override
            public void onResponse(Call<SuccessMessageResponse> call, Response<SuccessMessageResponse> response) {
                SuccessMessageResponse res = response.body();
                if(res!=null){
                    res.getSuccess();
                }

            }

            @Override
            public void onFailure(Call<SuccessMessageResponse> call, Throwable t) {

            }
        });

    }

    void showRemainingDays(){

        // The request carries the stored user id and language, the same values the token upload
        // uses.
        RemainingDaysRequest request=new RemainingDaysRequest(SharedPrefsHelper.getInstance().getLoginUserId(this),
                SharedPrefsHelper.getInstance().getLanguage(this));

        // subscribeOn puts the request on the io scheduler, and observeOn delivers the reply on
        // the main thread, where the dialog must be built.
        apiHelper.checkRemainingDays(request).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<SuccessMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept so onDestroy can cancel a reply that has not yet
                        // arrived.
                        remainingDaysDisposable = d;
                    }

                    @Override
                    public void onNext(SuccessMessageResponse messageResponse) {

                        // The popup appears only when success equals 1 and a message is present;
                        // any other reply shows nothing.
                        if (messageResponse!=null && messageResponse.getSuccess()==1 && messageResponse.getMessage()!=null ){

                            Dialog dialog;
                            dialog = new Dialog(MainActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // Not cancelable, so back presses and outside taps leave it open and
                            // only the no button closes it.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.remaining_days_popup);
                            // A transparent window background lets the popup layout's own shape
                            // show without the default dialog frame.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            dialog.show();
                            Button no = dialog.findViewById(R.id.no);
                            TextView text=dialog.findViewById(R.id.text);
                            text.setText(messageResponse.getMessage());
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                }
                            });

                        }

                    }

                    // Errors are dropped: the user sees no popup and no message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
