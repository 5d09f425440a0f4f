/*
 * Base for fragments that inflate a layout chosen by the subclass, bind its annotated views with
 * ButterKnife, and then run the subclass's UI setup. onCreateView calls getResourceId first and
 * initUI last, so initUI can rely on bound fields and on rootView being set. onAttach keeps the
 * host as mListener when it implements MainActiviyListener; otherwise the cast fails, the stack
 * trace is printed and mListener is left as it was, so subclasses check it before use.
 */
package com.velleren.organitta.ui.fragment.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.velleren.organitta.ui.Util;
import com.velleren.organitta.ui.activity.listeners.MainActiviyListener;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected MainActiviyListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceId(), container, false);

        // Bind ButterKnife.
        ButterKnife.bind(this, view);

        // Set layout direction.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            view.setLayoutDirection(Util.isRTL(getContext()) ? View.LAYOUT_DIRECTION_RTL
                    : View.LAYOUT_DIRECTION_LTR);

        // Set reference to root view.
        rootView = view;

        // Init UI.
        initUI();

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            mListener = (MainActiviyListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    protected abstract void initUI();

    protected abstract int getResourceId();
}
