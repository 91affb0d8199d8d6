/*
 * Robolectric tests of the picture editor and the screens it leads to, run on files under
 * /sdcard/bit, /sdcard/bit2 and /sdcard/WidgetDIY that go to Pictures.clean around each test. Each
 * editor opens over a freshly written 200x200 source picture. The tests then press its buttons and
 * check the shown bitmap's pixels, the files written, the widgets' views read through
 * Robolectric's AppWidgetManager shadow, and the toasts and dialogs. Widget n is addressed through
 * entry n-1 of WIDGETS, LAYOUTS, KONG and XUN, so these arrays must stay in the same order.
 */
package tortedor.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The editor opens this file, and writeSource puts the picture there before each launch.
     */
    private static final String SOURCE = "/sdcard/bit2/bit3.png";
    private static final int BLUE = 0xFF0000FF;
    @SuppressWarnings("unchecked")
    private static final Class<? extends AppWidgetProvider>[] WIDGETS = new Class[] {NewAppWidget.class,
            NewAppWidget2.class, NewAppWidget3.class, NewAppWidget4.class, NewAppWidget5.class, NewAppWidget6.class,
            NewAppWidget7.class, NewAppWidget8.class, NewAppWidget9.class, NewAppWidget10.class};
    private static final int[] LAYOUTS = {R.layout.new_app_widget, R.layout.new_app_widget2, R.layout.new_app_widget3,
            R.layout.new_app_widget4, R.layout.new_app_widget5, R.layout.new_app_widget6, R.layout.new_app_widget7,
            R.layout.new_app_widget8, R.layout.new_app_widget9, R.layout.new_app_widget10};
    private static final int[] KONG = {R.id.kong1, R.id.kong2, R.id.kong3, R.id.kong4, R.id.kong5, R.id.kong6,
            R.id.kong7, R.id.kong8, R.id.kong9, R.id.kong10};
    private static final int[] XUN = {R.id.xun1, R.id.xun2, R.id.xun3, R.id.xun4, R.id.xun5, R.id.xun6, R.id.xun7,
            R.id.xun8, R.id.xun9, R.id.xun10};

    /**
     * createWidget makes a widget for a provider and layout, and getViewFor gives the view that
     * provider last set on it.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        Pictures.clean("/sdcard/bit", "/sdcard/bit2", "/sdcard/WidgetDIY");
        widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        Pictures.clean("/sdcard/bit", "/sdcard/bit2", "/sdcard/WidgetDIY");
    }

    /** A 200x200 picture, transparent but for a blue square in its middle, as the picture to edit. */
    private static void writeSource() throws Exception {
        // A new ARGB_8888 bitmap starts fully transparent, so only the square from 50 to 149 on
        // each axis is opaque.
        Bitmap bm = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 50; x < 150; x++) {
            for (int y = 50; y < 150; y++) {
                bm.setPixel(x, y, BLUE);
            }
        }
        Pictures.write(SOURCE, Pictures.png(bm));
    }

    private static PVWActivity editor() throws Exception {
        writeSource();
        return Robolectric.buildActivity(PVWActivity.class).setup().get();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void colourGoesBehindThePicture() throws Exception {
        PVWActivity activity = editor();
        activity.findViewById(R.id.yanse1).performClick();
        Bitmap bm = shown(activity.bit1);
        // Pixel (0, 0) is transparent in the source, so red there shows the colour went behind it;
        // (100, 100), inside the square, stays blue.
        assertEquals(Color.RED, bm.getPixel(0, 0));
        assertEquals(BLUE, bm.getPixel(100, 100));
        assertEquals(200, bm.getWidth());
    }

    @Test
    public void shapesCutTheCornersXing0RestoresAndBackReleases() throws Exception {
        PVWActivity activity = editor();
        activity.findViewById(R.id.xing3).performClick();
        Bitmap rounded = shown(activity.bit1);
        // Rounded corners: (2, 2) is cut away, while (20, 20), transparent in the source, now
        // carries the yellow fill.
        assertEquals(0, Color.alpha(rounded.getPixel(2, 2)));
        assertEquals(Color.YELLOW, rounded.getPixel(20, 20));
        assertEquals(BLUE, rounded.getPixel(100, 100));

        activity.findViewById(R.id.xing2).performClick();
        Bitmap round = shown(activity.bit1);
        // Circle: (20, 20) lies about 113 pixels from the centre (100, 100), past a radius of 100,
        // and is cut; (100, 3) lies 97 away and keeps the fill.
        assertEquals(0, Color.alpha(round.getPixel(20, 20)));
        assertEquals(Color.YELLOW, round.getPixel(100, 3));
        assertEquals(BLUE, round.getPixel(100, 100));

        activity.findViewById(R.id.xing0).performClick();
        // xing0 brings back exactly the decoded source.
        assertTrue(shown(activity.bit1).sameAs(BitmapFactory.decodeFile(SOURCE)));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(activity.bit1.getDrawable());
        assertTrue(activity.bitmap2.isRecycled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachKongButtonPutsThePictureOnItsWidget() throws Exception {
        for (int n = 1; n <= 10; n++) {
            int id = widgets.createWidget(WIDGETS[n - 1], LAYOUTS[n - 1]);
            // Each round needs a new editor, since a kong button deletes the source (checked
            // below) and editor() writes it again.
            PVWActivity activity = editor();
            activity.findViewById(KONG[n - 1]).performClick();

            // The picture is saved at full size as bit1.png in folder bit<n>, and the widget shows
            // it.
            assertEquals("200x200", Pictures.size("/sdcard/bit/bit" + n + "/bit1.png"));
            ImageView image = (ImageView) widgets.getViewFor(id).findViewById(R.id.image);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertEquals("200x200", Pictures.size(shown(image)));
            assertFalse(new File(SOURCE).exists());
            assertEquals("变更成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aTapOnAWidgetShowsItsNextPicture() throws Exception {
        for (int n = 1; n <= 10; n++) {
            // Two pictures of different sizes make a change visible without relying on the order
            // the folder lists them in.
            Pictures.write("/sdcard/bit/bit" + n + "/a.png", 30, 20);
            Pictures.write("/sdcard/bit/bit" + n + "/b.png", 40, 24);
            int id = widgets.createWidget(WIDGETS[n - 1], LAYOUTS[n - 1]);
            // The widget already shows a picture from the update made when it was created.
            String first = Pictures.size(shown((ImageView) widgets.getViewFor(id).findViewById(R.id.image)));

            widgets.getViewFor(id).findViewById(R.id.image).performClick();
            // Idling delivers the tap's broadcast to the provider's onReceive.
            shadowOf(Looper.getMainLooper()).idle();
            String second = Pictures.size(shown((ImageView) widgets.getViewFor(id).findViewById(R.id.image)));
            assertNotEquals(first, second);

            widgets.getViewFor(id).findViewById(R.id.image).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // With two files, the second tap wraps back to the first picture.
            assertEquals(first, Pictures.size(shown((ImageView) widgets.getViewFor(id).findViewById(R.id.image))));
        }
    }

    @Test
    public void eachXunButtonSavesThePictureUnderTheTypedName() throws Exception {
        PVWActivity activity = editor();
        for (int n = 1; n <= 10; n++) {
            activity.findViewById(XUN[n - 1]).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("天" + n);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The picture is saved as <name>.png in folder bit<n>, at the source's full size.
            assertEquals("200x200", Pictures.size("/sdcard/bit/bit" + n + "/天" + n + ".png"));
        }
        activity.findViewById(R.id.xunhua).performClick();
        // xunhua answers with a dialog about 循环图片.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("循环图片"));
    }

    @Test
    public void aFavouriteIsSavedUnderItsNameAndAnEmptyNameSavesNothing() throws Exception {
        PVWActivity activity = editor();
        // kong11 stores the picture as 收藏夹.png in bit2 and opens RedactActivity to name it.
        activity.findViewById(R.id.kong11).performClick();
        assertEquals("200x200", Pictures.size("/sdcard/bit2/收藏夹.png"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedactActivity.class.getName(), next.getComponent().getClassName());

        RedactActivity redact = Robolectric.buildActivity(RedactActivity.class, next).setup().get();
        // Saving with the name field empty writes nothing to WidgetDIY and keeps the stored
        // picture.
        redact.findViewById(R.id.bc).performClick();
        assertEquals(0, M.getFilesAllName("/sdcard/WidgetDIY").size());
        assertTrue(new File("/sdcard/bit2/收藏夹.png").exists());

        ((EditText) redact.findViewById(R.id.mz)).setText("海");
        redact.findViewById(R.id.bc).performClick();
        // Giving a name moves the picture into WidgetDIY under that name.
        assertEquals("200x200", Pictures.size("/sdcard/WidgetDIY/海.png"));
        assertFalse(new File("/sdcard/bit2/收藏夹.png").exists());
    }

    @Test
    public void previewShowsEachWidgetsPicture() throws Exception {
        for (int n = 1; n <= 10; n++) {
            // Widths 11 to 20 tell each widget's picture apart in the preview.
            Pictures.write("/sdcard/bit/bit" + n + "/bit1.png", 10 + n, 10);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] views = {R.id.xiaobujina1image, R.id.xiaobujina2image, R.id.xiaobujina3image, R.id.xiaobujina4image,
                R.id.xiaobujina5image, R.id.xiaobujina6image, R.id.xiaobujina7image, R.id.xiaobujina8image,
                R.id.xiaobujina9image, R.id.xiaobujina10image};
        for (int n = 1; n <= 10; n++) {
            // Preview n must show bit<n>/bit1.png, for example 13x10 when n is 3.
            assertEquals((10 + n) + "x10", Pictures.size(shown((ImageView) activity.findViewById(views[n - 1]))));
        }
    }
}
