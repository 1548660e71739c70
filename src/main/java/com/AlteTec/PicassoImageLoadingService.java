package com.AlteTec;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoImageLoadingService {

    private final Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    public void loadImage(String url, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }
}
