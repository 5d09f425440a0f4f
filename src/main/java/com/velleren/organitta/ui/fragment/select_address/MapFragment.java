/*
 * Lets the user pick a point on a Google map and passes that point on to the address details
 * screen. initUI asks for the nested map and reads the fragment's arguments. When the map is
 * ready, onMapReady puts a marker at the address being edited, or at a fixed default point, and
 * lets a long press move it. Both moveMap and the long-press handler keep one shared marker and
 * update selectedLatLng, which onNextClicked sends in a Bundle to AddressDetailsFragment through
 * mListener.
 */
package com.velleren.organitta.ui.fragment.select_address;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.Address;
import com.velleren.organitta.ui.fragment.address_details.AddressDetailsFragment;
import com.velleren.organitta.ui.fragment.base.BaseFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * The same key is used to read the incoming address and to pass it on to
     * AddressDetailsFragment.
     */
    public static final String EXTRA_UPDATE_ADDRESS = "EXTRA_UPDATE_ADDRESS";

    private GoogleApiClient googleApiClient;
    private GoogleMap map;
    private Marker marker;
    /**
     * Set once the map is ready and again on each long press; this is the point that Next sends.
     */
    private LatLng selectedLatLng;
    private com.velleren.organitta.network.model.Package selectedPackage;
    private Address updateAddress;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    protected void initUI() {
        // The map fragment is nested in this fragment's layout, so it is found through the child
        // fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        if (getArguments() != null) {
            if (getArguments().containsKey("EXTRA_SELECTED_PACKAGE")) {
                selectedPackage = getArguments().getParcelable("EXTRA_SELECTED_PACKAGE");
            }
            if (getArguments().containsKey(EXTRA_UPDATE_ADDRESS)) {
                updateAddress = getArguments().getParcelable(EXTRA_UPDATE_ADDRESS);
            }
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;

        if (map != null) {
            // The lambda's parameter hides the field of the same name, so the field is set through
            // this at the end.
            map.setOnMapLongClickListener(selectedLatLng -> {
                // Only one marker exists; later presses move it instead of adding more.
                if (marker != null)
                    marker.setPosition(selectedLatLng);
                else
                    marker = map.addMarker(new MarkerOptions().position(selectedLatLng).title("Your Destination").draggable(true));

                this.selectedLatLng = selectedLatLng;
            });

            // Start at a default location unless an existing address is being edited
            selectedLatLng = updateAddress == null ? new LatLng(26.066700, 50.557701) :
                    new LatLng(Double.parseDouble(updateAddress.getAddressLat()),
                            Double.parseDouble(updateAddress.getAddressLongitude()));
            // The edited address stores its coordinates as strings, which are parsed above;
            // moveMap then shows the chosen point.
            moveMap(selectedLatLng.latitude, selectedLatLng.longitude);
        }
    }

    private void moveMap(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        if (marker != null)
            marker.setPosition(latLng);
        else
            marker = map.addMarker(new MarkerOptions().position(latLng).title("Your Destination").draggable(true));

        // The camera is centred on the point first, so the animated zoom to level 15 ends on that
        // point.
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        map.animateCamera(CameraUpdateFactory.zoomTo(15));
        map.getUiSettings().setZoomControlsEnabled(true);
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked(View view) {
        if (mListener != null) {
            AddressDetailsFragment fragment = AddressDetailsFragment.newInstance();
            Bundle args = new Bundle();
            args.putDouble(AddressDetailsFragment.EXTRA_LATITUDE, selectedLatLng.latitude);
            args.putDouble(AddressDetailsFragment.EXTRA_LONGITUDE, selectedLatLng.longitude);
            // The address key is added only when an existing address is being edited.
            if (updateAddress != null) {
                args.putParcelable(EXTRA_UPDATE_ADDRESS, updateAddress);
            }
            fragment.setArguments(args);
            if (null != mListener)
                mListener.replaceFragment(fragment, getString(R.string.add_new));
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.fragment_select_address;
    }
}
