/*
 * Connects a PackageDetailsFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and attaches debounced click handlers that
 * forward cover image and choose-package button clicks to the fragment. The constructor needs the
 * full layout under source, since every lookup is required. unbind() undoes this once: it nulls
 * the fragment's view fields and detaches both click listeners, and a second call throws because
 * target is already cleared.
 */
package com.velleren.organitta.ui.fragment.package_details;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class PackageDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is how a second unbind() call is detected.
   */
  private PackageDetailsFragment target;

  /**
   * Kept apart from the fragment field so unbind() can remove this view's click listener directly.
   */
  private View coverImgView;

  /**
   * The fragment has no field for this button, so this reference is unbind()'s only way to detach
   * its listener.
   */
  private View chooseButtonView;

  public PackageDetailsFragment_ViewBinding(final PackageDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is absent or the view has a different type;
    // the quoted text names the field in that error.
    target.daysNumTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_days_num, "field 'daysNumTxtView'", TextView.class);
    target.priceTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_price, "field 'priceTxtView'", TextView.class);
    target.packageNameTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_package_name, "field 'packageNameTxtView'", TextView.class);
    target.detailsTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_details, "field 'detailsTxtView'", TextView.class);
    // The cover is fetched once as a plain View and then cast, so the fragment field and the click
    // listener share the same object.
    view = Utils.findRequiredView(source, R.id.imgview_cover, "field 'coverImgView' and method 'onCoverImgClicked'");
    target.coverImgView = Utils.castView(view, R.id.imgview_cover, "field 'coverImgView'", ImageView.class);
    coverImgView = view;
    // Debouncing drops clicks that come in quick succession, so a double tap reaches
    // onCoverImgClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCoverImgClicked(clickedView);
      }
    });
    target.imagesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_images, "field 'imagesRecycler'", RecyclerView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datepicker, "field 'datePicker'", DatePicker.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timePicker'", TimePicker.class);
    target.periodRadioGroup = Utils.findRequiredViewAsType(source, R.id.period, "field 'periodRadioGroup'", RadioGroup.class);
    target.durationRadioGroup = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationRadioGroup'", RadioGroup.class);
    target.chooseTime = Utils.findRequiredViewAsType(source, R.id.choose_time, "field 'chooseTime'", TextView.class);
    // Only the click method is bound for this id.
    view = Utils.findRequiredView(source, R.id.btn_choose_package, "method 'onChoosePackageSelected'");
    chooseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChoosePackageSelected(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PackageDetailsFragment target = this.target;
    // A repeated unbind() stops here instead of touching a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daysNumTxtView = null;
    target.priceTxtView = null;
    target.packageNameTxtView = null;
    target.detailsTxtView = null;
    target.coverImgView = null;
    target.imagesRecycler = null;
    target.datePicker = null;
    target.timePicker = null;
    target.periodRadioGroup = null;
    target.durationRadioGroup = null;
    target.chooseTime = null;

    // The anonymous handlers capture the fragment, so removing them stops the views from keeping
    // it reachable.
    coverImgView.setOnClickListener(null);
    coverImgView = null;
    chooseButtonView.setOnClickListener(null);
    chooseButtonView = null;
  }
}
