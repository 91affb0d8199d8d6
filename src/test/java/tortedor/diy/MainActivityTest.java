package tortedor.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Pictures.clean("/sdcard/WidgetDIY", "/sdcard/bit", "/sdcard/bit2");
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void startWithStorageMakesFoldersResetsSettingPostsNotificationAndTitlesTabs() throws Exception {
        grant();
        Pictures.write("/sdcard/WidgetDIY/设置.txt", "别的".getBytes("UTF-8"));
        MainActivity activity = launch();

        assertTrue(new File("/sdcard/WidgetDIY").isDirectory());
        for (int n = 1; n <= 10; n++) {
            assertTrue(new File("/sdcard/bit/bit" + n).isDirectory());
        }
        assertEquals("显示", M.readExternal(activity, "/sdcard/WidgetDIY/设置.txt"));
        assertEquals(3, M.mTabLayout.getTabCount());
        assertEquals("免抠图", M.mTabLayout.getTabAt(0).getText());
        assertEquals("插画", M.mTabLayout.getTabAt(1).getText());
        assertEquals("搬运素材", M.mTabLayout.getTabAt(2).getText());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("微件DIY", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void startWithoutStorageAsksForPermissions() {
        launch();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!new File("/sdcard/bit/bit1").exists());
    }
}
