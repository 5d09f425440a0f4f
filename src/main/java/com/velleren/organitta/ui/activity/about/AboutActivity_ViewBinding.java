/*
 * Binds AboutActivity's four annotated view fields to views found by id, and clears them again
 * when unbound. Each view is required: a missing id or a wrong type makes the constructor throw.
 */
package com.velleren.organitta.ui.activity.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velleren.organitta.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Looks up the views in the activity's decor view, which holds the layout set in
    // BaseActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.logoImgView = Utils.findRequiredViewAsType(source, R.id.imgview_logo, "field 'logoImgView'", ImageView.class);
    target.titleTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_title, "field 'titleTxtView'", TextView.class);
    target.contentTxtView = Utils.findRequiredViewAsType(source, R.id.txtview_content, "field 'contentTxtView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImgView = null;
    target.titleTxtView = null;
    target.contentTxtView = null;
    target.toolbar = null;
  }
}
