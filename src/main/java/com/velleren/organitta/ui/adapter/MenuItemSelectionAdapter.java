/*
 * Lists the dishes of one menu type as rows with a name, an image and a checkbox, and caps how
 * many may be ticked at the type's number. The shared checkedItems list is read on every bind and
 * changed by checkbox taps. Each change is reported to the MenuItemSelectionListener with the
 * type, the item, selectedPosition, the limit string and the new count. Tapping the image opens a
 * zoom dialog, and the notes row opens a note dialog whose save reports the item again with its
 * note.
 */
package com.velleren.organitta.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.organitta.R;
import com.velleren.organitta.network.model.MenuItem;
import com.velleren.organitta.network.model.MenuType;
import com.velleren.organitta.ui.adapter.listeners.MenuItemSelectionListener;
import com.github.chrisbanes.photoview.PhotoView;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class MenuItemSelectionAdapter  extends BaseRecyclerAdapter{

    /**
     * Not used when drawing rows; it is only passed through to the listener calls.
     */
    private int selectedPosition;
    private MenuType menuType;
    private MenuItemSelectionListener listener;
    // the checked items, no more than the menu type's allowed number; kept by the caller across
    // redraws, so that a new adapter for the same type shows and counts the same ticks
    private List checkedItems;

       public MenuItemSelectionAdapter(Context context, List itemList, MenuType menuType,int selectedPosition,MenuItemSelectionListener listener, List checkedItems) {
        super(context, itemList);
           this.menuType=menuType;
           this.listener=listener;
           this.selectedPosition=selectedPosition;
           this.checkedItems=checkedItems;
    }

    @Override
    protected int getCellId() {
        return R.layout.cell_menu_item_selection;
    }

    @Override
    protected BaseViewHolder getViewHolder(View v) {
        return new MenuItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);
        MenuItemViewHolder menuItemViewHolder=(MenuItemViewHolder)holder;
        final MenuItem menuItem=(MenuItem) itemList.get(i);

        // A null or empty name leaves the text view as the layout or an earlier bind set it.
        if(menuItem.getItemName()!=null && menuItem.getItemName().length()>0){
            menuItemViewHolder.nameTxtView.setText(menuItem.getItemName().trim());
        }
        // Both branches load into the view, so a recycled row always replaces the previous
        // picture, and a failed load falls back to the app logo.
        if(menuItem.getImage()!=null && menuItem.getImage().length()>0) {
            Glide.with(context).load(menuItem.getImage()).error(R.drawable.app_logo).into(menuItemViewHolder.menu_item_img);
        }else{
            Glide.with(context).load(R.drawable.app_logo).error(R.drawable.app_logo).into(menuItemViewHolder.menu_item_img);
        }
        menuItemViewHolder.menu_item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The later setCancelable(true) overrides this false, so the back key closes the
                // zoom dialog.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.img_zoom);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setCancelable(true);

                PhotoView imageView = dialog
                        .findViewById(R.id.imageView);

                // With no image URL, the PhotoView keeps what the img_zoom layout gives it.
                if (menuItem.getImage() != null) {
                    Glide.with(context).load(menuItem.getImage()).error(R.drawable.app_logo)
                            .into(imageView);
                }

                dialog.show();
            }
        });
        // Each bind shows the item's tick. The notes row is enabled only while it is checked.
        boolean checked = checkedItems.contains(menuItem);
        menuItemViewHolder.itemCheckBox.setChecked(checked);
        menuItemViewHolder.add_notes_rel.setClickable(checked);
        menuItemViewHolder.add_notes_rel.setEnabled(checked);

                menuItemViewHolder.itemCheckBox.setOnClickListener(v -> {
                    // A CheckBox toggles its own state before its click listener runs, so true
                    // here means the user has just ticked the box.
                    if(menuItemViewHolder.itemCheckBox.isChecked()){

                        Log.d("countttt",checkedItems.size()+"  "+menuType.getNumber());
                    // getNumber() is a String. A non-numeric value makes parseInt throw
                    // NumberFormatException. With "2", the first two checks are kept, and a third
                    // check is undone with an error toast.
                    if(checkedItems.size()<Integer.parseInt(menuType.getNumber())){
                        checkedItems.add(menuItem);
                     menuItemViewHolder.itemCheckBox.setChecked(true);
                        menuItemViewHolder.add_notes_rel.setClickable(true);
                        menuItemViewHolder.add_notes_rel.setEnabled(true);

                     if(listener!=null) {
                         Log.d("selectionAdapter", "" + menuType.getId());
                         // The note argument is empty for a plain tick; only the note dialog sends
                         // text.
                         listener.onItemSelected(menuType, menuItem, selectedPosition, menuType.getNumber(),checkedItems.size(),"");

                     }
                    }else{
                        // Undoes the tick made by the tap, while checkedItems and the notes row
                        // stay unchanged.
                        menuItemViewHolder.itemCheckBox.setChecked(false);
                        Toasty.error(context, context.getResources().getString(R.string.canchoose)+" "+menuType.getNumber()+" "+menuType.getName()).show();
                    }
                    }else{

                        // Removal matches by MenuItem equality, the same match that contains()
                        // uses when binding.
                        checkedItems.remove(menuItem);
                        menuItemViewHolder.itemCheckBox.setChecked(false);
                        menuItemViewHolder.add_notes_rel.setClickable(false);
                        menuItemViewHolder.add_notes_rel.setEnabled(false);

                    if(listener!=null) {
                        Log.d("selectionAdapter", "" + menuType.getId());
                        listener.onItemUnSelected(menuType, menuItem, selectedPosition, menuType.getNumber(),checkedItems.size());

                    }
            }});

        // The last row hides its divider.
        if(i== itemList.size()-1){
            menuItemViewHolder.dividerView.setVisibility(View.GONE);
        }

        // Saving a note sends the item again with the trimmed note text. Because of the
        // unselect/select pair, the checked count is passed to the listener unchanged.
        menuItemViewHolder.add_notes_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Set up like the zoom dialog: the later setCancelable(true) wins, so the back key
                // closes it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.note_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setCancelable(true);

                EditText edit_text_notes = dialog
                        .findViewById(R.id.edit_text_notes);

                Button btn_save=dialog.findViewById(R.id.btn_save);

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The EditText keeps its text after dismiss, so reading it afterwards
                        // still gets what was typed.
                        dialog.dismiss();
                        String note= edit_text_notes.getText().toString().trim();

                        // This is reachable only for a ticked item, because the notes row is
                        // disabled while the item is unticked.
                        if(listener!=null) {
                            Log.d("cccccccc", "" + menuType.getId());

                            // re-select the item so the note replaces the previous selection
                            listener.onItemUnSelected(menuType, menuItem, selectedPosition, menuType.getNumber(),checkedItems.size());
                            listener.onItemSelected(menuType, menuItem, selectedPosition, menuType.getNumber(),checkedItems.size(),note);

                        }


                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Changes only the position reported to the listener, then redraws every row. Ticks come from
     * checkedItems, so they survive the redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
    }

    /**
     * Views of one cell_menu_item_selection row, looked up once when the holder is created.
     */
    public static class MenuItemViewHolder extends BaseViewHolder {

        TextView nameTxtView;
        CheckBox itemCheckBox;
        ImageView menu_item_img;
        View rootView;
        View dividerView;
        RelativeLayout add_notes_rel;

        public MenuItemViewHolder(View itemView) {
            super(itemView);

            itemCheckBox = itemView.findViewById(R.id.radio_menu_item);
            rootView = itemView.findViewById(R.id.layout_root);
            nameTxtView = itemView.findViewById(R.id.txtview);
            menu_item_img = itemView.findViewById(R.id.menu_item_img);
            dividerView = itemView.findViewById(R.id.view);
            add_notes_rel=itemView.findViewById(R.id.add_notes_rel);
        }
    }
}
