/*
 * Lets the user enter a new address or edit an existing one and submit it. initUI reads
 * coordinates and an optional existing address from the arguments, asks the presenter for regions,
 * and prefills the phone. onGetRegionsSuccess fills the region spinner, and a spinner selection
 * sets region_id. On confirm, the fields are checked in order, a progress dialog is shown, and
 * either an add or an edit request goes to the presenter. The presenter's callbacks dismiss the
 * dialog, show a toast and, on success, pop the back stack.
 */
package com.velleren.organitta.ui.fragment.address_details;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.network.model.Region;
import com.velleren.organitta.network.requests.AddAddressRequest;
import com.velleren.organitta.network.responses.SuccessMessageResponse;
import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.fragment.base.BaseFragment;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class AddressDetailsFragment extends BaseFragment implements AddressDetailsContract.AddressDetailsView {

    @BindView(R.id.edittext_phone_num)
    EditText phoneNumEditText;

    @BindView(R.id.edittext_area)
    EditText areaEditText;

    @BindView(R.id.edittext_compound)
    EditText compoundEditText;

    @BindView(R.id.edittext_way)
    EditText wayEditText;

    @BindView(R.id.edittext_flat_office)
    EditText flatOfficeEditText;

    @BindView(R.id.edittext_notes)
    EditText notesEditText;
    @BindView(R.id.spinner_region)
    Spinner regionSpinner;
    private AddressDetailsContract.AddressDetailsPresenter presenter;
    /**
     * Stay 0.0 unless the arguments hold the coordinate keys. They are sent as strings, so 0.0
     * becomes "0.0".
     */
    private double latitude, longitude;
    private ProgressDialog progressDialog;
    /**
     * Non-null only in edit mode. It decides between addAddress and editAddress on confirm, and it
     * preselects its region once regions arrive.
     */
    private Address updateAddress;
    public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";
    public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
    /**
     * The host window's soft input mode before this fragment changed it, restored in onDestroy.
     */
    private int originalMode;
    /**
     * Id of the chosen region, set only by the spinner listener. Confirm is refused while it is
     * null or blank.
     */
    String region_id;
    RegionsAdapter regionsAdapter;

    public AddressDetailsFragment() {
    }

    public static AddressDetailsFragment newInstance() {
        return new AddressDetailsFragment();
    }

    @Override
    protected void initUI() {
        // The presenter is created first because the region loading and phone prefill below both
        // call it.
        presenter = new AddressDetailsPresenter(getContext(), this);

        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_LONGITUDE)) {
                longitude = getArguments().getDouble(EXTRA_LONGITUDE);
            }
            if (getArguments().containsKey(EXTRA_LATITUDE)) {
                latitude = getArguments().getDouble(EXTRA_LATITUDE);
            }
            // Edit mode: the parcelled address prefills the text fields, and its id goes into the
            // edit request.
            if (getArguments().containsKey("EXTRA_UPDATE_ADDRESS")) {
                updateAddress = getArguments().getParcelable("EXTRA_UPDATE_ADDRESS");
                initUpdateData();
            }

        }
        // Runs asynchronously, so the spinner stays empty until onGetRegionsSuccess fills it.
        presenter.loadRegions();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));
        // In edit mode the stored address's phone is used; otherwise the logged-in user's phone
        // from preferences is used.
        phoneNumEditText.setText(updateAddress != null ? updateAddress.getPhoneNumber() : presenter.getPhone());

    }

    /**
     * Copies only the text fields. The phone is set in initUI, and the region is preselected after
     * regions load.
     */
    private void initUpdateData() {
        if (updateAddress != null) {
            areaEditText.setText(updateAddress.getArea());
            compoundEditText.setText(updateAddress.getCompound());
            wayEditText.setText(updateAddress.getWay());
            flatOfficeEditText.setText(updateAddress.getFlatOffice());
            notesEditText.setText(updateAddress.getNotes());

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saves the current mode before switching to ADJUST_RESIZE so that onDestroy can put the
        // window back as it was.
        originalMode = getActivity().getWindow().getAttributes().softInputMode;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restoring the saved mode undoes both the resize set in onCreate and the hidden-keyboard
        // mode set after a successful save.
        getActivity().getWindow().setSoftInputMode(originalMode);
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_address_details;
    }


    @OnClick(R.id.btn_confirm_address)
    public void onConfirmAddressClicked(View view) {

        // Checks run in a fixed order (phone, area, compound, way, then region) and stop at the
        // first failure with its own error toast. Blank means empty after trim, so "   " is
        // rejected. Flat/office and notes may be empty.
        String phone = phoneNumEditText.getText().toString();
        if (phone == null || phone.trim().isEmpty()) {
            Toasty.error(getContext(), getString(R.string.enter_phone_num), Toast.LENGTH_SHORT).show();
            return;
        }
        String area = areaEditText.getText().toString();
        if (area == null || area.trim().isEmpty()) {
            Toasty.error(getContext(), getString(R.string.enter_building), Toast.LENGTH_SHORT).show();
            return;
        }
        String compound = compoundEditText.getText().toString();
        if (compound == null || compound.trim().isEmpty()) {
            Toasty.error(getContext(), getString(R.string.enter_block), Toast.LENGTH_SHORT).show();
            return;
        }
        String way = wayEditText.getText().toString();
        if (way == null || way.trim().isEmpty()) {
            Toasty.error(getContext(), getString(R.string.enter_road), Toast.LENGTH_SHORT).show();
            return;
        }
        String flatOffice = flatOfficeEditText.getText().toString();
        String notes = notesEditText.getText().toString();
        if (notes == null) {
            notes = "";
        }

        if (region_id == null || region_id.trim().isEmpty()) {
            Toasty.error(getContext(), getString(R.string.choose_region), Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown only after every check passes. Both the success and failure callbacks for add and
        // edit dismiss it.
        progressDialog.show();
        if (updateAddress == null) {

            AddAddressRequest addAddressRequest = new AddAddressRequest(Util.getLocale(getContext()), presenter.getClientId(),
                    String.valueOf(latitude),
                    String.valueOf(longitude),
                    phone,
                    area,
                    compound,
                    way,
                    flatOffice,
                    notes,
                    region_id);
            presenter.addAddress(addAddressRequest);
        } else {

            // Same fields as the add request, plus the id of the address being edited.
            AddAddressRequest editAddressRequest = new AddAddressRequest(Util.getLocale(getContext()), presenter.getClientId(), String.valueOf(latitude),
                    String.valueOf(longitude),
                    phone,
                    area,
                    compound,
                    way,
                    flatOffice,
                    notes,
                    region_id,
                    updateAddress.getId());
            presenter.editAddress(editAddressRequest);
        }
    }

    @Override
    public void onAddAddressSuccess(SuccessMessageResponse message) {

        // Callbacks can arrive after the host activity is gone or finishing, so each UI step here
        // is guarded by this check.
        if (getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.dismiss();
            Toasty.success(getContext(), message.getMessage(), Toast.LENGTH_SHORT).show();
            if ((getActivity() != null && !getActivity().isFinishing())) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                int backStackCount = fragmentManager.getBackStackEntryCount();
                // Pops once for each of the first two indexes, so at most two entries are removed.
                // With 5 entries there are two pops, with 1 entry one pop, and with 0 entries
                // none.
                for (int entry = 0; entry < backStackCount; entry++) {
                    if (entry < 2) {
                        fragmentManager.popBackStack();
                    }
                }
            }

            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

        }
    }

    @Override
    public void onGetRegionsSuccess(List<Region> regionsList) {
        // The adapter reports one more row than the list holds. Row 0 is a blank placeholder, and
        // row n shows regionsList.get(n - 1).
        regionsAdapter = new RegionsAdapter(getContext(), regionsList);
        regionSpinner.setAdapter(regionsAdapter);

        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Keeps the adapter's selection in step with the spinner, so getSelectedRegion
                // matches what is shown.
                regionsAdapter.setSelectedPosition(position);
                regionsAdapter.notifyDataSetChanged();

                // Position 0 is the empty placeholder entry
                if (position != 0) {
                    // Shifts by one to skip the placeholder: spinner position 3 maps to
                    // regionsList.get(2). Selecting position 0 leaves region_id as it was.
                    region_id = regionsList.get(position - 1).getId();
                    Log.d("region_id", region_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        if (updateAddress != null && updateAddress.getRegion_id() != null) {

            // A Region carrying only the id serves as the lookup key for contains and indexOf,
            // which compare through Region's equals.
            Region region = new Region();
            region.setId(updateAddress.getRegion_id());
            if (regionsList != null && regionsList.contains(region)) {

                // The selection is posted to run after this callback returns. The +1 skips the
                // placeholder, so list index 0 becomes spinner position 1, and the item listener
                // then sets region_id.
                regionSpinner.post(() -> {

                    regionSpinner.setSelection(regionsList.indexOf(region) + 1);
                });
            }
        }
    }

    @Override
    public void onGetRegionsFailed(String errorMessage) {
        // Region failures only show a toast, because no progress dialog is shown for region
        // loading.
        if (getActivity() != null && !getActivity().isFinishing()) {

            Toasty.error(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAddAddressFailed(String errorMessage) {
        // Handles failures from both the add and edit paths.
        if (getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.dismiss();
            Toasty.error(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
