package com.welvivex.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide request builder: a setting* call prepares the load, toImageView starts it. The WithPath
 * variants turn a server image path into a full URL and show a grey placeholder while loading.
 */
public class Imagehelper {
    private static final int PLACEHOLDER_COLOR = Color.parseColor("#EEEEEE");
    private static final int ROUND_CORNER_DP = 5;

    private Context context;
    private RequestBuilder<Drawable> request;

    public static Imagehelper getInstance() {
        return new Imagehelper();
    }

    /** The older screens' name for getInstance. */
    public static Imagehelper getImage() {
        return getInstance();
    }

    /** Shows a user's photo from a full URL, cropped to a circle. */
    public void showPerson(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).transform(new CircleCrop()).into(imageView);
    }

    /** Shows an image from a full URL. */
    public void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A local drawable or mipmap resource. */
    public Imagehelper setting(Context context, int resId) {
        this.context = context;
        request = Glide.with(context).load(resId);
        return this;
    }

    /** A local resource with rounded corners of radius dp. */
    public Imagehelper setting(Context context, int resId, int radius) {
        this.context = context;
        request = Glide.with(context).load(resId)
                .transform(new CenterCrop(), new RoundedCorners(dp(radius)));
        return this;
    }

    /** An image path or URL, without placeholder. */
    public Imagehelper setting(Context context, String path) {
        this.context = context;
        request = Glide.with(context).load(getUrl(path));
        return this;
    }

    public Imagehelper settingWithPath(Context context, String path) {
        this.context = context;
        request = Glide.with(context).load(getUrl(path))
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR));
        return this;
    }

    public Imagehelper settingWithPath(Context context, String path, int placeholderId, int errorId) {
        this.context = context;
        request = Glide.with(context).load(getUrl(path))
                .placeholder(placeholderId)
                .error(errorId);
        return this;
    }

    public Imagehelper settingWithPathRoundCorner(Context context, String path) {
        return settingWithPathCenterCropAndroidRadius(context, path, ROUND_CORNER_DP);
    }

    /** Center-cropped with rounded corners of radius dp. */
    public Imagehelper settingWithPathCenterCropAndroidRadius(Context context, String path, int radius) {
        settingWithPathCenterCropAndroidRadiusNoDefault(context, path, radius);
        request = request.placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR));
        return this;
    }

    /** Center-cropped with rounded corners of radius dp, without placeholder. */
    public Imagehelper settingWithPathCenterCropAndroidRadiusNoDefault(Context context, String path, int radius) {
        this.context = context;
        request = Glide.with(context).load(getUrl(path))
                .transform(new CenterCrop(), new RoundedCorners(dp(radius)));
        return this;
    }

    public void toImageView(ImageView imageView) {
        request.into(imageView);
    }

    /** Full URL for a server image path; paths that already hold a URL are kept. */
    public String getUrl(String path) {
        return Httphelper.getUrl(path);
    }

    private int dp(int value) {
        return Math.max(1, (int) (value * context.getResources().getDisplayMetrics().density + 0.5f));
    }
}
