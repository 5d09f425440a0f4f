/*
 * Builds the side navigation menu from localized strings, using a ten-entry list for a logged-in
 * user or a seven-entry list for a guest. It installs the chosen list with setItemList, which
 * replaces the list passed to the constructor. Each row shows its title and an icon picked by
 * position, so the position constants must match the order of both lists. A tap stores the
 * position, rebinds every row and reports the position to the NavigationAdapterListener.
 * changeLoginStatus switches between the two lists after construction.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.ui.fragment.listeners.NavigationAdapterListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideMenuRecyclerAdapter extends BaseRecyclerAdapter {
    private boolean isLogin = false;
    private List<String> menuList;
    private List<String> logoutMenuList;
    private List<String> loginMenuList;
    private NavigationAdapterListener listener;
    private Context context;
    private int selectedPosition;

    /**
     * Index shared by both menus, since home is first in each.
     */
    public static final int HOME_POS = 0;

    /**
     * Guest-menu indexes carry the OUT_ prefix; language is the last of the seven guest entries,
     * at index 6.
     */
    public static final int OUT_LANG_POS = 6;

    /**
     * Logged-in menu indexes carry the LOGIN_ prefix; language is at index 8, just before logout
     * at 9.
     */
    public static final int LOGIN_SELECT_LANG_POS = 8;

    public static final int OUT_LOGIN_POS = 1;
    public static final int OUT_REG_POS = 2;
    public static final int OUT_ABOUT = 3;
    public static final int OUT_TERMS = 4;
    public static final int OUT_CONTACT = 5;


    public static final int LOGIN_EDIT_PROFILE_POS = 1;
    public static final int LOGIN_NOTIFICATION = 3;
    public static final int LOGIN_CANCEL = 4;

    public static final int LOGIN_ABOUT = 5;

    public static final int LOGIN_TERMS = 6;
    public static final int LOGIN_CONTACT = 7;

    public static final int LOGIN_MY_PACKAGES_POS = 2;
    public static final int LOGIN_LOGOUT_POS = 9;


    /**
     * The itemList argument goes to the base class but is overwritten by setItemList at the end of
     * this constructor.
     */
    public SideMenuRecyclerAdapter(Context context, List itemList, boolean isLogin, NavigationAdapterListener listener) {
        super(context, itemList);
        this.listener = listener;
        this.context = context;
        menuList = new ArrayList<>();
        this.isLogin = isLogin;
        // This order fixes the LOGIN_ constants: home 0, edit profile 1, my packages 2,
        // notifications 3, cancel day 4, about 5, terms 6, contact 7, language 8, logout 9.
        loginMenuList = Arrays.asList(
                context.getString(R.string.home),
                context.getString(R.string.edit_profile),
                context.getString(R.string.my_packages),
                context.getString(R.string.notifications),
                context.getString(R.string.cancelday),
                context.getString(R.string.about),
                context.getString(R.string.terms),
                context.getString(R.string.contactus),
                context.getString(R.string.select_language),
                context.getString(R.string.logout));
        // This order fixes the OUT_ constants: home 0, login 1, create account 2, about 3, terms
        // 4, contact 5, language 6. Both lists come from Arrays.asList and are fixed-size;
        // setMenuList copies them into a fresh ArrayList.
        logoutMenuList = Arrays.asList(
                context.getString(R.string.home),
                context.getString(R.string.login),
                context.getString(R.string.create_account),
                context.getString(R.string.about),
                context.getString(R.string.terms),
                context.getString(R.string.contactus),
                context.getString(R.string.select_language));
        if (isLogin)
            menuList = loginMenuList;
        else
            menuList = logoutMenuList;
        setItemList(menuList);
    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new NavigationViewHolder(view);
    }

    @Override
    protected int getCellId() {
        return R.layout.cell_nav_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavigationViewHolder viewHolder = (NavigationViewHolder) holder;
        String item = (String) itemList.get(position);
        viewHolder.titleTxtView.setText(item);
        // Starts from the contact icon. Every branch below overwrites it, and positions outside
        // the known indexes fall back to the home icon.
        int resourceId = R.drawable.contactus;

        if (isLogin) {
            if (position == HOME_POS)
                resourceId = R.drawable.icons8homepage100;
            else if (position == LOGIN_EDIT_PROFILE_POS)
                resourceId = R.drawable.icons8editfile128;
            else if (position == LOGIN_MY_PACKAGES_POS)
                resourceId = R.drawable.icons8diamondpackage200;
            else if (position == LOGIN_SELECT_LANG_POS)
                resourceId = R.drawable.languages;
            else if (position == LOGIN_LOGOUT_POS)
                resourceId = R.drawable.icons8export100;
            else if (position == LOGIN_ABOUT)
                resourceId = R.drawable.aboutus;
            else if (position == LOGIN_NOTIFICATION)
                resourceId = R.drawable.notification;
            else if (position == LOGIN_CANCEL)
                resourceId = R.drawable.cancel;
            else if (position == LOGIN_TERMS)
                resourceId = R.drawable.termsandconditions;
            else if (position == LOGIN_CONTACT)
                resourceId = R.drawable.contactus;


            else
                resourceId = R.drawable.icons8homepage100;
        } else {
            // The login and registration entries share the ic_user icon.
            if (position == HOME_POS)
                resourceId = R.drawable.icons8homepage100;
            else if (position == OUT_LOGIN_POS)
                resourceId = R.drawable.ic_user;
            else if (position == OUT_REG_POS)
                resourceId = R.drawable.ic_user;
            else if (position == OUT_LANG_POS)
                resourceId = R.drawable.languages;
            else if (position == OUT_ABOUT)
                resourceId = R.drawable.aboutus;
            else if (position == OUT_TERMS)
                resourceId = R.drawable.termsandconditions;
            else if (position == OUT_CONTACT)
                resourceId = R.drawable.contactus;
            else
                resourceId = R.drawable.icons8homepage100;
        }
        viewHolder.imgview.setImageDrawable(context.getResources().getDrawable(resourceId));
        // Records the tapped position and rebinds all rows before reporting the position to the
        // listener, if one is set.
        viewHolder.rootView.setOnClickListener(view -> {
            selectedPosition = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onNaigationItemSelected(position);
            }
        });

    }

    public class NavigationViewHolder extends BaseViewHolder {
        TextView titleTxtView;
        ImageView imgview;
        View rootView;

        public NavigationViewHolder(View itemView) {
            super(itemView);
            titleTxtView = itemView.findViewById(R.id.txtview_item_title);
            imgview = itemView.findViewById(R.id.imgview_item);
            rootView = itemView.findViewById(R.id.layout_root);
        }
    }

    /**
     * Rebuilds menuList as a new growable copy of whichever list matches isLogin, then hands it to
     * the base adapter.
     */
    private void setMenuList() {
        menuList = new ArrayList<>();
        menuList.clear();
        if (isLogin) {
            menuList.addAll(loginMenuList);
        } else {
            menuList.addAll(logoutMenuList);
        }
        setItemList(menuList);
    }

    /**
     * Switching status swaps the menu contents, and icon choice follows the new isLogin on the
     * next bind.
     */
    public void changeLoginStatus(boolean isLogin) {
        this.isLogin = isLogin;
        setMenuList();
    }

}
