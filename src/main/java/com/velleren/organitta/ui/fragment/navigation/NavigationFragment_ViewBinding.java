/*
 * Connects the fragment's four annotated view fields to views looked up by id in the inflated
 * layout, and nulls them on unbind. findRequiredViewAsType throws when a view is missing or has
 * another type, and the quoted field names appear in that error message.
 */
package com.velleren.organitta.ui.fragment.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class NavigationFragment_ViewBinding implements Unbinder {
  private NavigationFragment target;

  public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
    this.target = target;

    target.sidemenuRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_sidemenu, "field 'sidemenuRecycler'", RecyclerView.class);
    target.usernameTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_username, "field 'usernameTxtView'", TextView.class);
    target.phoneTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_phone, "field 'phoneTxtView'", TextView.class);
    target.userImgView = Utils.findRequiredViewAsType(source, R.id.imgview_user, "field 'userImgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    NavigationFragment target = this.target;
    // Unbinding works once. The second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sidemenuRecycler = null;
    target.usernameTxtView = null;
    target.phoneTxtView = null;
    target.userImgView = null;
  }
}
