package com.veltanex.yrt.feas;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SpuuPriApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: D, Protocol and AsyncHttpWraper read it in static initializers.
        context = getApplicationContext();
        // The screens call ImageLoader.getInstance().displayImage(...) with their own options.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return context;
    }
}
