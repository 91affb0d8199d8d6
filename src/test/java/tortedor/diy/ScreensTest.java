/*
 * Robolectric tests that drive InstAllActivity and VersionActivity and check what they write to
 * /sdcard or start. Every test begins and ends with the WidgetDIY folder and the group picture
 * removed, so one test's files cannot satisfy another's assertions. Dialog answers go through
 * click, which presses a button on the latest alert dialog and then runs the main looper before
 * anything is read back.
 */
package tortedor.diy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String SETTING = "/sdcard/WidgetDIY/设置.txt";

    @Before
    public void setUp() {
        // Deleting both paths before each test means a file left by an earlier run cannot make a
        // check pass.
        Pictures.clean("/sdcard/WidgetDIY", "/sdcard/微件DIY群.png");
        M.创建文件夹("/sdcard/WidgetDIY");
    }

    @After
    public void tearDown() {
        Pictures.clean("/sdcard/WidgetDIY", "/sdcard/微件DIY群.png");
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs any work the button posted, so the following assertions see
        // its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsDialogStoresWhetherNamesShow() {
        InstAllActivity activity = Robolectric.buildActivity(InstAllActivity.class).setup().get();
        // The expected text is already in place after setup alone, before any click.
        assertEquals("显示", M.readExternal(activity, SETTING));

        activity.findViewById(R.id.shif).performClick();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("不显示", M.readExternal(activity, SETTING));

        activity.findViewById(R.id.shif).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("显示", M.readExternal(activity, SETTING));
    }

    @Test
    public void savingTheGroupPictureWritesQun() {
        InstAllActivity activity = Robolectric.buildActivity(InstAllActivity.class).setup().get();
        activity.findViewById(R.id.bcbtn).performClick();
        BitmapDrawable qun = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.qun);
        // If the picture was never written, size returns null and this assertion fails.
        assertEquals(Pictures.size(qun.getBitmap()), Pictures.size("/sdcard/微件DIY群.png"));

        activity.findViewById(R.id.juanz).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https", link.getData().getScheme());
    }

    @Test
    public void versionScreenOpensOnItsLayout() {
        VersionActivity activity = Robolectric.buildActivity(VersionActivity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // This cast needs the first child of the content frame to be a TextView.
        assertEquals("微件DIY", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
