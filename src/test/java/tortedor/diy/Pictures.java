package tortedor.diy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test help: pictures and folders on /sdcard, and waiting for work on other threads. */
final class Pictures {
    private Pictures() {
    }

    static byte[] png(int width, int height, int color) {
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        return png(bm);
    }

    static byte[] png(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static void write(String path, byte[] data) throws IOException {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }

    static void write(String path, int width, int height) throws IOException {
        write(path, png(width, height, 0xFF3366CC));
    }

    /** Width x height of the picture file, or null when it is missing. */
    static String size(String path) {
        Bitmap bm = BitmapFactory.decodeFile(path);
        return bm == null ? null : size(bm);
    }

    static String size(Bitmap bm) {
        return bm.getWidth() + "x" + bm.getHeight();
    }

    /** Deletes the paths with all they hold. */
    static void clean(String... paths) {
        for (String p : paths) {
            delete(new File(p));
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
    }
}
