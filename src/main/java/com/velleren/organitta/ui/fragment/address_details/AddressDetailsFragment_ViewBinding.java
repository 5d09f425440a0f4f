/*
 * Connects an AddressDetailsFragment's fields and confirm button to views under a given root. The
 * constructor looks up each view by id, failing if one is missing or of the wrong type, and
 * attaches a debounced click listener that calls onConfirmAddressClicked. unbind clears all of
 * these references and may run only once.
 */
package com.velleren.organitta.ui.fragment.address_details;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class AddressDetailsFragment_ViewBinding implements Unbinder {
  private AddressDetailsFragment target;

  /**
   * Holds the confirm button so unbind can detach its click listener.
   */
  private View view7f090068;

  public AddressDetailsFragment_ViewBinding(final AddressDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNumEditText = Utils.findRequiredViewAsType(source, R.id.edittext_phone_num, "field 'phoneNumEditText'", EditText.class);
    target.areaEditText = Utils.findRequiredViewAsType(source, R.id.edittext_area, "field 'areaEditText'", EditText.class);
    target.compoundEditText = Utils.findRequiredViewAsType(source, R.id.edittext_compound, "field 'compoundEditText'", EditText.class);
    target.wayEditText = Utils.findRequiredViewAsType(source, R.id.edittext_way, "field 'wayEditText'", EditText.class);
    target.flatOfficeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_flat_office, "field 'flatOfficeEditText'", EditText.class);
    target.notesEditText = Utils.findRequiredViewAsType(source, R.id.edittext_notes, "field 'notesEditText'", EditText.class);
    target.regionSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_region, "field 'regionSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_address, "method 'onConfirmAddressClicked'");
    view7f090068 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to the fragment,
    // which limits double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmAddressClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddressDetailsFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the fragment's references into the view hierarchy.
    target.phoneNumEditText = null;
    target.areaEditText = null;
    target.compoundEditText = null;
    target.wayEditText = null;
    target.flatOfficeEditText = null;
    target.notesEditText = null;
    target.regionSpinner = null;

    view7f090068.setOnClickListener(null);
    view7f090068 = null;
  }
}
