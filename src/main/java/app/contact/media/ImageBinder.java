/*
 * Binds an image into an ImageView by one of three routes. A null or empty URL shows the
 * placeholder through Glide. An https URL loads with Picasso.get(). Any other value is rebuilt
 * onto the upload endpoint and loaded through the application's Picasso instance. On every route
 * the placeholder also serves as the error image.
 */
package app.contact.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.talvotra.utils.MediaUploadHelper;
import com.squareup.picasso.Picasso;

import app.chat.MainApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class ImageBinder {

    public static void loadImage(Context context, String imgUrl, ImageView imageView, Drawable placeholder) {
        // These options apply only on the Glide branch; the Picasso calls set their own
        // placeholder and error image.
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholder).error(placeholder).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);

        if(imgUrl!=null && !imgUrl.isEmpty()) {
            // This checks only the prefix, so plain http URLs take the rebuild path below.
            if (imgUrl.startsWith("https")) {
                Picasso.get().load(imgUrl).placeholder(placeholder).error(placeholder).into(imageView);
            } else {
                String url = Uri.parse(MediaUploadHelper.UPLOAD_ENDPOINT).buildUpon()
                        .appendPath(Uri.parse(imgUrl).getLastPathSegment())
                        .build().toString();
                if(!url.isEmpty()){
                    url = Uri.parse(MediaUploadHelper.UPLOAD_ENDPOINT).buildUpon()
                            .appendPath(Uri.parse(url).getLastPathSegment())
                            .build().toString();
                    MainApplication.picasso.load(url).placeholder(placeholder).error(placeholder).into(imageView);
                }else {
                    imageView.setImageDrawable(placeholder);
                }
            }
        }else {
            Glide.with(context).load(placeholder).apply(options).into(imageView);
        }


    }

}
