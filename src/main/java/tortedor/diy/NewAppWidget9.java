/*
 * Home-screen widget provider that shows one image at a time from the /sdcard/bit/bit9 folder and
 * moves to the next image each time it redraws. onUpdate can be reached from the system, from the
 * static update() helper, or from a tap on the image, which comes in through onReceive. Each call
 * rebuilds the widget views and advances the static index id. The file list and the index are
 * static, so every widget instance and every call share one position.
 */
package tortedor.diy;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class NewAppWidget9 extends AppWidgetProvider {
    /**
     * Index of the file to show next. It wraps to 0 after the last file, so with 3 files the
     * sequence is 0, 1, 2, 0.
     */
    public static int id;
    public static Bitmap bitmap;
    public static String 图片 = "com.Wei.TP9";//随机更换按钮事件
    public static List<String> 图片文件;
    /**
     * Returns null when the file cannot be opened or read. Try-with-resources closes the stream on
     * either path.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static void update() {
        // Runs onUpdate on a new instance for every placed widget of this provider; this works
        // because the position lives in static fields.
        int[] ids = AppWidgetManager.getInstance(MyApplication.getContext()).getAppWidgetIds(new ComponentName(MyApplication.getContext(),  NewAppWidget9.class));
        new NewAppWidget9().onUpdate(MyApplication.getContext(), AppWidgetManager.getInstance(MyApplication.getContext()), ids);
    }
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        图片文件 = M.getFilesAllName("/sdcard/bit/bit9");
        // When id is past the end of the list, for example after files were removed, no views are
        // pushed on this call.
        if(id < 图片文件.size() && M.文件存在(图片文件.get(id))){
            try {
                Bitmap bitmap= BitmapFactory.decodeFile(图片文件.get(id));
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget9);
                views.setImageViewBitmap(R.id.image, bitmap);
                views.setViewVisibility(R.id.image, View.VISIBLE);
                views.setViewVisibility(R.id.appwidget_text, View.GONE);
                // A tap sends the broadcast action held in 图片 back to this class, and onReceive
                // turns that into the next redraw.
                views.setOnClickPendingIntent(R.id.image, getPendingSelfIntent(context, 图片));
                // Applies the same views to every widget id passed in.
                appWidgetManager.updateAppWidget(appWidgetIds, views);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // With an empty list both tests fail and id resets to 0. An index left past the end also
        // resets to 0.
        if (id < 图片文件.size()-1) {
            id++;
        } else {
            id = 0;
        }
    }
    /**
     * 创建自定义广播，用于随机更换背景图片
     */
    public static PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, NewAppWidget9.class);
        intent.setAction(action);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent per action across
        // repeated updates.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Only the tap action forces a redraw; other broadcasts get just the superclass handling.
        if (图片.equals(action)) {

            int[] ids = AppWidgetManager.getInstance(MyApplication.getContext()).getAppWidgetIds(new ComponentName(MyApplication.getContext(), NewAppWidget9.class));
            onUpdate(MyApplication.getContext(), AppWidgetManager.getInstance(MyApplication.getContext()), ids);
        }
    }

    @Override
    public void onEnabled(Context context) {

        super.onEnabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        System.gc();
    }

    @Override
    public void onDisabled(Context context) {

        super.onDisabled(context);
        // Runs when the last widget instance is removed, and releases the static bitmap if one is
        // held.
        if( bitmap != null&& !bitmap.isRecycled() ){
            bitmap.recycle();
            bitmap=null;
        }
        System.gc();
    }
}
