/*
 * Shows a dialog that lists menu items in a vertical RecyclerView and uses the menu type's name as
 * its title. The constructor only stores its arguments, and the views and adapter are built in
 * onCreate. If setSelectedPosition is called before the dialog is shown, it only records the
 * index, and onCreate then passes that index to the adapter.
 */
package com.velleren.organitta.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.ui.adapter.MenuItemSelectionAdapter;
import com.velleren.organitta.ui.adapter.listeners.MenuItemSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class MenuItemSelectionDialog extends Dialog {

    private RecyclerView menuItemSelectionRecycler;
    TextView dialogTitle;
    private Context context;
    private MenuType menuType;
    private List<MenuItem> menuItemList;
    private MenuItemSelectionAdapter adapter;
    private MenuItemSelectionListener listener;

    private int selectedPosition;

    /**
     * menuItemList is a raw List stored as List<MenuItem>. It goes to the adapter as given, along
     * with the listener that receives selection callbacks.
     */
    public MenuItemSelectionDialog(Context context, MenuType menuType, List menuItemList, int selectedPosition, MenuItemSelectionListener listener) {
        super(context);
        this.context = context;
        this.menuType = menuType;
        this.menuItemList = menuItemList;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu_item_selection);
        menuItemSelectionRecycler = findViewById(R.id.recycler_menu_item_selection);
        menuItemSelectionRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the starting selection and, as its last argument, a fresh empty
        // ArrayList.
        adapter = new MenuItemSelectionAdapter(context, menuItemList, menuType, selectedPosition, listener, new ArrayList());
        menuItemSelectionRecycler.setAdapter(adapter);
        dialogTitle = findViewById(R.id.txtview_dialog_title);
        // If the type or its name is null, the title keeps whatever text the layout defines.
        if (menuType != null && menuType.getName() != null) {
            dialogTitle.setText(menuType.getName());
        }
        adapter.setSelectedPosition(selectedPosition);
    }

    /**
     * Can be called before or after onCreate. The field always holds the latest index, and the
     * adapter is updated only once it exists.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (adapter != null) {
            adapter.setSelectedPosition(selectedPosition);
        }
    }

}
