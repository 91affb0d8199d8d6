package tortedor.diy;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static Context context;
    /**
     * Whether the favourites hint is shown: 显示 or 不显示.
     */
    public static String 收藏夹提示;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
