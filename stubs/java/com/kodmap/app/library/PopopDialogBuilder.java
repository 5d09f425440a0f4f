// Stand-in for the KM Popup Image Slider library (com.kodmap.app.library), for which no registry
// serves a package: builds a Dialog with a header holding a close button, a pager of the items'
// images (loaded with Glide) and, when asked, a row of thumbnails that marks the current image.
// Its views are made in code. Zooming is not offered.
package com.kodmap.app.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.kodmap.app.library.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class PopopDialogBuilder {

    private final Context context;
    private List<BaseItem> items = new ArrayList<>();
    private int selectedPosition;
    private int headerBackgroundColor;
    private int dialogBackgroundColor;
    private int closeDrawable;
    private int dialogStyle;
    private boolean showThumbSlider;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private int selectorIndicator;

    public PopopDialogBuilder(Context context) {
        this.context = context;
    }

    public PopopDialogBuilder setList(List<BaseItem> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        return this;
    }

    public PopopDialogBuilder setHeaderBackgroundColor(int colorRes) {
        this.headerBackgroundColor = colorRes;
        return this;
    }

    public PopopDialogBuilder setDialogBackgroundColor(int colorRes) {
        this.dialogBackgroundColor = colorRes;
        return this;
    }

    public PopopDialogBuilder setCloseDrawable(int drawableRes) {
        this.closeDrawable = drawableRes;
        return this;
    }

    public PopopDialogBuilder setDialogStyle(int styleRes) {
        this.dialogStyle = styleRes;
        return this;
    }

    public PopopDialogBuilder showThumbSlider(boolean show) {
        this.showThumbSlider = show;
        return this;
    }

    public PopopDialogBuilder setSliderImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** A drawable with a selected state, the background of each thumbnail. */
    public PopopDialogBuilder setSelectorIndicator(int drawableRes) {
        this.selectorIndicator = drawableRes;
        return this;
    }

    /**
     * The argument is ignored in this stub, so every image stays fixed, whereas in the library
     * passing true lets the user pinch-zoom each image of the slider.
     */
    public PopopDialogBuilder setIsZoomable(boolean zoomable) {
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(context, dialogStyle);
        int thumbSize = (int) (64 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (dialogBackgroundColor != 0) {
            root.setBackgroundColor(ContextCompat.getColor(context, dialogBackgroundColor));
        }

        FrameLayout header = new FrameLayout(context);
        if (headerBackgroundColor != 0) {
            header.setBackgroundColor(ContextCompat.getColor(context, headerBackgroundColor));
        }
        ImageView close = new ImageView(context);
        if (closeDrawable != 0) {
            close.setImageResource(closeDrawable);
        }
        close.setOnClickListener(v -> dialog.dismiss());
        header.addView(close, new FrameLayout.LayoutParams(thumbSize, thumbSize, Gravity.END));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                image.setScaleType(scaleType);
                Glide.with(context).load(items.get(position).getImageUrl()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (showThumbSlider) {
            final LinearLayout thumbs = new LinearLayout(context);
            for (int i = 0; i < items.size(); i++) {
                ImageView thumb = new ImageView(context);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (selectorIndicator != 0) {
                    thumb.setBackgroundResource(selectorIndicator);
                }
                thumb.setPadding(thumbSize / 16, thumbSize / 16, thumbSize / 16, thumbSize / 16);
                final int position = i;
                thumb.setOnClickListener(v -> pager.setCurrentItem(position));
                Glide.with(context).load(items.get(i).getImageUrl()).into(thumb);
                thumbs.addView(thumb, new LinearLayout.LayoutParams(thumbSize, thumbSize));
            }
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < thumbs.getChildCount(); i++) {
                        thumbs.getChildAt(i).setSelected(i == position);
                    }
                }
            });
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.addView(thumbs);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (selectedPosition < thumbs.getChildCount()) {
                thumbs.getChildAt(selectedPosition).setSelected(true);
            }
        }
        pager.setCurrentItem(selectedPosition);

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }
}
