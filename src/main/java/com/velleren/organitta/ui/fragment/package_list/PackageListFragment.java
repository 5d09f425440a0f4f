/*
 * Shows the home list of packages in a swipe-to-refresh recycler. initUI() creates the presenter
 * and adapter, turns on the refresh spinner and requests the list. The presenter answers through
 * the two view callbacks, which stop the spinner and then fill the adapter, show the empty label,
 * or toast the error. Tapping a package opens PackageDetailsFragment through the host listener,
 * and each resume puts the home title back.
 */
package com.velleren.organitta.ui.fragment.package_list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Package;
import com.velleren.organitta.ui.adapter.PackageAdapter;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.velleren.organitta.ui.fragment.listeners.PackageSelectedListener;
import com.velleren.organitta.ui.fragment.package_details.PackageDetailsFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class PackageListFragment extends BaseFragment implements PackageListContract.PackageListView
, PackageSelectedListener, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.recycler_packages)
    RecyclerView packagesRecycler;
    @BindView(R.id.layout_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txtview_empty)
    TextView emptyTxtView;

    private PackageAdapter adapter;
    /**
     * This list instance is handed to the adapter at setup; later results reach the adapter
     * through setItemList, not through this field.
     */
    private List<Package> packageList;
    private PackageListContract.PackageListPresenter presenter;

    public static PackageListFragment newInstance(){
        return new PackageListFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_package_list;
    }

    @Override
    protected void initUI() {
        // The presenter must exist before the first request below, because the request is made
        // through it.
        presenter = new PackageListPresenter(getContext(), this);
        packageList = new ArrayList<>();
        initRecycler();
        // The spinner is switched on by hand because the first load does not come from a swipe.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getPackageList();
    }

    private void initRecycler(){
        adapter = new PackageAdapter(getContext(), packageList, this);
        packagesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        packagesRecycler.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onGetPackageListSuccess(List<Package> packageList) {
        // A result can arrive after the screen is gone; this check keeps it from touching the
        // views then.
        if (getActivity() != null && !getActivity().isFinishing()){
            swipeRefreshLayout.setRefreshing(false);
            // On a null or empty result the label is shown and the adapter is left as it was. For
            // example, a refresh that returns zero packages shows the label and does not call
            // setItemList.
            if (packageList != null && packageList.size() > 0){
                if (adapter != null){
                    adapter.setItemList(packageList);
                }
                emptyTxtView.setVisibility(View.GONE);
                return;
            }

            emptyTxtView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onGetPackageListFailed(String errMsg) {
        if (getActivity() != null && !getActivity().isFinishing()){
            swipeRefreshLayout.setRefreshing(false);
            Toasty.error(getContext(), errMsg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPackageSelected(Package selectedPackage) {
        // With no host listener, a tap does nothing.
        if (mListener != null) {
            PackageDetailsFragment packageDetailsFragment = PackageDetailsFragment.newInstance();

            Bundle bundle = new Bundle();
            // The details screen reads the package under its own key. The package's trimmed name
            // becomes the screen title.
            bundle.putParcelable(PackageDetailsFragment.EXTRA_SELECTED_PACKAGE, selectedPackage);
            packageDetailsFragment.setArguments(bundle);

            mListener.replaceFragment(packageDetailsFragment, selectedPackage.getName().trim());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mListener != null){
            // Runs each time this screen resumes, including on return from another screen, so the
            // toolbar shows the home title again.
            mListener.setToolbarTitle(getString(R.string.home));
        }
    }

    @Override
    public void onRefresh() {
        // A swipe repeats the same request; the layout has already shown its own spinner, and the
        // callbacks switch it off.
        presenter.getPackageList();
    }
}
