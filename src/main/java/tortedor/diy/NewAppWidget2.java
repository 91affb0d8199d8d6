/*
 * Steps through the files of /sdcard/bit/bit2 on every placed instance of this widget. Each
 * onUpdate lists the folder afresh, displays the file at the static index id, then increments id
 * or wraps it to 0. Tapping the image broadcasts this class's own action; onReceive catches it and
 * calls onUpdate, so a tap moves to the next file. Other code can trigger the same step through
 * the static update().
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

import java.util.List;

/**
 * Widget 2: shows the pictures of /sdcard/bit/bit2 in turn, as NewAppWidget9 does for bit9.
 */
public class NewAppWidget2 extends AppWidgetProvider {
    /**
     * Static, so the position survives between the provider instances the system makes and the one
     * update() creates.
     */
    public static int id;
    public static Bitmap bitmap;
    public static String 图片 = "com.Wei.TP2";
    public static List<String> 图片文件;
    public static void update() {
        int[] ids = AppWidgetManager.getInstance(MyApplication.getContext()).getAppWidgetIds(new ComponentName(MyApplication.getContext(),  NewAppWidget2.class));
        new NewAppWidget2().onUpdate(MyApplication.getContext(), AppWidgetManager.getInstance(MyApplication.getContext()), ids);
    }
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        图片文件 = M.getFilesAllName("/sdcard/bit/bit2");
        // Nothing is shown if id no longer fits the list, for example after deletions or when the
        // folder is empty. The file is rechecked in case it disappeared after listing.
        if(id < 图片文件.size() && M.文件存在(图片文件.get(id))){
            try {
                Bitmap bitmap= BitmapFactory.decodeFile(图片文件.get(id));
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget2);
                views.setImageViewBitmap(R.id.image, bitmap);
                views.setViewVisibility(R.id.image, View.VISIBLE);
                views.setViewVisibility(R.id.appwidget_text, View.GONE);
                views.setOnClickPendingIntent(R.id.image, getPendingSelfIntent(context, 图片));
                // Applying to all ids keeps every instance of this widget on the same file.
                appWidgetManager.updateAppWidget(appWidgetIds, views);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Trace with 2 files: id 1 fails 1 < 1 and wraps to 0. An empty folder compares against
        // -1, leaving id at 0.
        if (id < 图片文件.size()-1) {
            id++;
        } else {
            id = 0;
        }
    }
    public static PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, NewAppWidget2.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (图片.equals(action)) {

            int[] ids = AppWidgetManager.getInstance(MyApplication.getContext()).getAppWidgetIds(new ComponentName(MyApplication.getContext(), NewAppWidget2.class));
            onUpdate(MyApplication.getContext(), AppWidgetManager.getInstance(MyApplication.getContext()), ids);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        System.gc();
    }

    @Override
    public void onDisabled(Context context) {

        super.onDisabled(context);
        if( bitmap != null&& !bitmap.isRecycled() ){
            bitmap.recycle();
            bitmap=null;
        }
        System.gc();
    }
}
