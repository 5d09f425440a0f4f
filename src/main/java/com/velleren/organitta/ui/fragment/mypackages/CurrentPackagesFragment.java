/*
 * Shows the user's current packages and lets them open one package's days. initUI builds a
 * presenter and two recyclers on empty lists, then starts the load. The presenter reports back
 * through the view callbacks, which either fill the package list or show the empty state. Picking
 * a package hides the package list and fills the days list, and an update click from that list
 * opens UpdatePackageFragment through the host listener. onDestroyView stops any load still
 * running.
 */
package com.velleren.organitta.ui.fragment.mypackages;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Days;
import com.velleren.organitta.network.model.MyPackage;
import com.velleren.organitta.network.model.MyPackageDays;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.adapter.MyPackageDaySelectionAdapter;
import com.velleren.organitta.ui.adapter.MyPackageRecyclerAdapter;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.listeners.MyPackageSelectionListener;
import com.velleren.organitta.ui.fragment.update_package.UpdatePackageFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class CurrentPackagesFragment extends BaseFragment implements CurrentPackagesContract.CurrentPackagesView, MyPackageSelectionListener, UpdatePackageListener {

    @BindView(R.id.recycler_current_packages)
    RecyclerView currentPackagesRecycler;
    @BindView(R.id.recycler_days)
    RecyclerView daysRecycler;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    /**
     * Created anew in each initUI, so every view gets its own presenter and its own set of running
     * requests.
     */
    private CurrentPackagesContract.CurrentPackagesPresenter presenter;
    private MyPackageRecyclerAdapter adapter;
    private MyPackageDaySelectionAdapter daySelectionAdapter;
    /**
     * Backing list handed to the package adapter at construction; loaded results are passed in
     * later through adapter.setItemList.
     */
    private List<MyPackage> myPackageList = new ArrayList<>();
    private List<MyPackageDays> daySelectionList = new ArrayList<>();

    public static CurrentPackagesFragment newInstance() {
        return new CurrentPackagesFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_current_packages;
    }

    @Override
    protected void initUI() {

        // The presenter must exist before initRecycler runs, because initRecycler calls
        // loadCurrentPackages on it.
        presenter = new CurrentPackagesPresenter(getContext(), this);
        initRecycler();
        initDaysRecycler();
        // Starts on the package list; the days list stays hidden until a package is picked in
        // onPackageSelected.
        daysRecycler.setVisibility(View.GONE);
        currentPackagesRecycler.setVisibility(View.VISIBLE);

    }

    private void initDaysRecycler() {

        daysRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts on the empty daySelectionList; onPackageSelected later supplies the chosen
        // package's days and the package itself.
        daySelectionAdapter = new MyPackageDaySelectionAdapter(getContext(), daySelectionList, true, null, this);
        daysRecycler.setAdapter(daySelectionAdapter);

    }

    private void initRecycler() {
        currentPackagesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The locale is read once here for the adapter, so a later locale change needs a new
        // adapter to show.
        adapter = new MyPackageRecyclerAdapter(getContext(), myPackageList, Util.getLocale(getContext()), this, 1);
        currentPackagesRecycler.setAdapter(adapter);
        // fetch the current packages from the server
        presenter.loadCurrentPackages();
    }

    @Override
    public void onCurrentPackagesReturnedSuccessfully(List<MyPackage> packageList) {
        // Callbacks can land after the activity is gone or closing; this check skips all UI work
        // then.
        if (getActivity() != null && !getActivity().isFinishing()) {

            // A null or empty list leaves the adapter's items untouched and shows the empty image
            // and text instead; for example, a packages list of size 0 takes the else branch.
            if (packageList != null && packageList.size() > 0) {
                adapter.setItemList(packageList);
                emptyImg.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            } else {
                emptyImg.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);

            }

        }
    }

    @Override
    public void onCurrentPackagesFailed(String msg) {
        // Same guard as the success path, so no toast is built against a finished activity.
        if (getActivity() != null && !getActivity().isFinishing()) {

            Toasty.error(getContext(), msg, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onPackageSelected(MyPackage mp) {
        // Visibility switches even when the package has no details or no days, and in that case
        // the days list keeps whatever items it held before.
        daysRecycler.setVisibility(View.VISIBLE);
        currentPackagesRecycler.setVisibility(View.GONE);
        Log.d("daysss", (mp.getPackageDetails() != null ? mp.getPackageDetails().getDays() : null) + "  ");
        if (mp.getPackageDetails() != null) {
            if (mp.getPackageDetails().getDays() != null) {
                daySelectionAdapter.setItemList(mp.getPackageDetails().getDays());
                daySelectionAdapter.setMyPackage(mp);
            }
        }
    }

    @Override
    public void onRenewPackage(String mypackageId) {

    }

    /**
     * The selected day sent on is the package start date, and the day argument is not read. The
     * keys are the ones UpdatePackageFragment reads.
     */
    @Override
    public void onUpdatePackageClicked(MyPackage mp, Days day, int position) {
        UpdatePackageFragment fragment = UpdatePackageFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable(UpdatePackageFragment.EXTRA_SELECTED_PACKAGE, mp);
        bundle.putString(UpdatePackageFragment.EXTRA_SELECTED_DAY, mp.getStartDate());
        bundle.putInt(UpdatePackageFragment.EXTRA_POSITION, position);
        fragment.setArguments(bundle);
        // Without a host listener the built fragment is dropped and nothing new is shown.
        if (mListener != null) {
            mListener.replaceFragment(fragment, getString(R.string.edit_meal));
        }
    }

    /**
     * Requests still running stop with the view; initUI starts the load again with the next one.
     */
    @Override
    public void onDestroyView() {
        presenter.dispose();
        super.onDestroyView();
    }
}
