package tortedor.diy;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationCompat;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens and the helpers they all use: files on /sdcard, the picture edits
 * and the app's notification.
 */
public class M {
    public static SharedPreferences sp;
    public static String 显示;
    public static Context context;
    public static TabLayout mTabLayout;
    public static List<String> mTitleList = new ArrayList<>();
    /**
     * The entries of each gallery tab and the favourites, in the order their grids show them, so
     * that a tapped position names its picture.
     */
    public static String[] 免抠图名称;
    public static String[] 插画;
    public static String[] 搬运素材;
    public static String[] 收藏夹路径;

    public static void 创建文件夹(String path) {
        new File(path).mkdirs();
    }

    public static boolean 文件存在(String path) {
        return new File(path).exists();
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readExternal(Context context, String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            byte[] bytes = new byte[(int) new File(path).length()];
            int n = in.read(bytes);
            in.close();
            return n > 0 ? new String(bytes, 0, n, "UTF-8") : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeExternal(Context context, String path, String text) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The full paths of the folder's files; empty when the folder is missing.
     */
    public static List<String> getFilesAllName(String folder) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /**
     * A new bitmap of bm's size: the colour, with the picture drawn over it.
     */
    public static Bitmap drawBg4Bitmap(int color, Bitmap bm) {
        Bitmap out = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(color);
        canvas.drawBitmap(bm, 0, 0, null);
        return out;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bm, float radius) {
        return cut(bm, radius);
    }

    public static Bitmap getCirleBitmap(Bitmap bm) {
        return cut(bm, -1);
    }

    /**
     * The picture kept inside a rounded rectangle of the given corner radius, or inside the
     * largest centred circle when radius is negative; transparent outside.
     */
    private static Bitmap cut(Bitmap bm, float radius) {
        int w = bm.getWidth(), h = bm.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (radius < 0) {
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, 0, 0, paint);
        return out;
    }

    /**
     * Takes the bitmap off the view and frees it.
     */
    public static void releaseImageViewResouce(ImageView view) {
        Drawable drawable = view.getDrawable();
        view.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Posts the app's notification; a tap on it opens MainActivity.
     */
    public static void initNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        manager.notify(1, new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(open)
                .build());
    }
}
