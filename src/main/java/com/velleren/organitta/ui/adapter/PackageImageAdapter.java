/*
 * Shows a horizontal strip of package images, one cell per PackageImage, loading each URL with the
 * logo as placeholder and error image. An entry that is null, or whose URL is null or blank, shows
 * the user1 drawable instead. A tap on a cell passes the image and its position to the
 * PackageImageAdapterListener, which MyPackageRecyclerAdapter supplies as itself.
 */
package com.velleren.organitta.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.organitta.R;
import com.velleren.organitta.network.model.PackageImage;
import com.velleren.organitta.ui.adapter.listeners.PackageImageAdapterListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PackageImageAdapter extends BaseRecyclerAdapter {
    private PackageImageAdapterListener listener;
    public PackageImageAdapter(Context context, List itemList,  PackageImageAdapterListener listener) {
        super(context, itemList);
        this.listener=listener;
    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new PackageImageViewHolder(view);
    }

    @Override
    protected int getCellId() {
        return R.layout.cell_package_img;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PackageImageViewHolder viewHolder = (PackageImageViewHolder)holder;
        PackageImage img = (PackageImage) itemList.get(position);
        if(img!=null && img.getImage()!=null && !img.getImage().trim().isEmpty()){
            Picasso.get().load(img.getImage()).placeholder(R.drawable.login_logo).error(R.drawable.login_logo).into(viewHolder.packageImgView);
        }
        else{
            Picasso.get().load(R.drawable.user1).into(viewHolder.packageImgView);
        }

        // The captured img may be null when the list holds a null entry, and it is passed to the
        // listener unchanged.
        viewHolder.rootView.setOnClickListener(view -> {
            if(listener != null){
                listener.onPackageImageSelected(img, position);
            }
        });
    }

    /**
     * Caches the cell_package_img image view and root, looked up once per created cell.
     */
    public class PackageImageViewHolder extends BaseViewHolder {
        ImageView packageImgView;
        View rootView;

        public PackageImageViewHolder(View itemView) {
            super(itemView);
            packageImgView = itemView.findViewById(R.id.imgview_package);
            rootView = itemView.findViewById(R.id.layout_root);
        }
    }
}
