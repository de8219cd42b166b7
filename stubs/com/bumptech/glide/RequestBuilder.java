// Stand-in for Glide's RequestBuilder: decodes an image file with BitmapFactory, sampled down to
// the view size, and shows it. It decodes on the calling thread: under Robolectric, native decoding
// on other threads can abort the JVM.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class RequestBuilder {
    public final Glide glide;
    public Object model;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<?> transcode, Context context) {
        this.glide = glide;
    }

    public RequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    /**
     * Decodes and sets the bitmap at once on the calling thread, where Glide loads in the
     * background and sets it later.
     */
    public void into(ImageView view) {
        String path = String.valueOf(model);
        if (path.equals(view.getTag()) && view.getDrawable() != null) {
            return;
        }
        view.setTag(path);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = view.getWidth() > 0 ? view.getWidth() : params != null ? params.width : 0;
        int height = view.getHeight() > 0 ? view.getHeight() : params != null ? params.height : 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
