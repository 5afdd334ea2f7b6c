package com.sydeza.mtaxi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Category image that remembers its category and the URLs of its normal and selected images.
 */
public class CustomImageView extends ImageView {

    /**
     * These fields hold nothing until a caller assigns them.
     */
    public String normalImage;
    public String selectedImage;
    public String categoryId;

    public CustomImageView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor lets the view be inflated from a layout.
     */
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
