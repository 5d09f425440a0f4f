/*
 * Binds Add_order's ten @BindView fields from a source view by id and sets them back to null on
 * unbind. findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must contain all ten ids. unbind may run only once.
 */
package com.velleren.organitta.restaurant.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class Add_order_ViewBinding implements Unbinder {
  /**
   * Held so unbind clears the same fragment's fields; it is null after unbind.
   */
  private Add_order target;

  public Add_order_ViewBinding(Add_order target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or
    // mistyped.
    target.title_ = Utils.findRequiredViewAsType(source, R.id.title, "field 'title_'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.delivery = Utils.findRequiredViewAsType(source, R.id.delivery, "field 'delivery'", RelativeLayout.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    target.takeaway = Utils.findRequiredViewAsType(source, R.id.takeaway, "field 'takeaway'", RelativeLayout.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.incafe = Utils.findRequiredViewAsType(source, R.id.incafe, "field 'incafe'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Add_order target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_ = null;
    target.icon1 = null;
    target.txt = null;
    target.delivery = null;
    target.icon3 = null;
    target.txt2 = null;
    target.takeaway = null;
    target.icon2 = null;
    target.txt1 = null;
    target.incafe = null;
  }
}
