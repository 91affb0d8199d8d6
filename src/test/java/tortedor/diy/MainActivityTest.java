/*
 * Robolectric tests of the start screen: its launch with and without storage permission, its three
 * tabs, pull-to-refresh and the side drawer. Each tab's web page is played by hand: loadPage
 * passes a list of picture addresses to the page's JavaScript bridge and reports the page
 * finished. In tests that call serve(), the pictures come from a local HttpServer that tearDown
 * stops. A tab index picks its grid, page id and bridge name together, so grid(), PAGES and
 * BRIDGES must agree.
 */
package tortedor.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import tool.CustomDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] BRIDGES = {"java_obj", "java_obj2", "java_obj3"};
    private static final int[] PAGES = {R.id.webid1, R.id.webid, R.id.web3};
    /** The served pictures, by path; their sizes tell them apart. */
    private final Map<String, byte[]> pictures = new HashMap<>();
    private Application app;
    /**
     * Stays null until serve() runs.
     */
    private HttpServer server;
    private String list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Pictures.clean("/sdcard/WidgetDIY", "/sdcard/bit", "/sdcard/bit2");
    }

    @After
    public void tearDown() {
        if (server != null) {
            // Stops at once; the check is needed because tests that never call serve() leave
            // server null.
            server.stop(0);
        }
        Pictures.clean("/sdcard/WidgetDIY", "/sdcard/bit", "/sdcard/bit2");
    }

    /** Serves three pictures on 127.0.0.1; list is the page's list of them, uploaders' names after '#'. */
    private void serve() throws Exception {
        // Sizes 30x20, 40x24 and 50x28 tell the three pictures apart.
        pictures.put("/a.png", Pictures.png(30, 20, 0xFFFF0000));
        pictures.put("/b.png", Pictures.png(40, 24, 0xFF00FF00));
        pictures.put("/c.png", Pictures.png(50, 28, 0xFF0000FF));
        // Port 0 lets the system pick a free port, which is read back when the addresses are
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = pictures.get(exchange.getRequestURI().getPath());
            // An unknown path gets 404, and -1 tells HttpExchange there is no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The addresses are comma-separated, each with a percent-encoded name after '#'.
        // PictureAdapter reads the name with Uri.getFragment, which decodes it, so names() sees
        // plain text.
        list = base + "/a.png#%E5%B0%8F%E6%98%8E," + base + "/b.png#%E5%B0%8F%E7%BA%A2," + base + "/c.png#%E5%B0%8F%E5%88%9A";
    }

    private static GridView grid(MainActivity activity, int tab) {
        return tab == 0 ? activity.gridView2 : tab == 1 ? activity.gridView : activity.gridView3;
    }

    private static WebView page(MainActivity activity, int tab) {
        // The page sits beside the grid: the grid's parent is its pull-to-refresh frame, and that
        // frame's parent holds the WebView.
        return (WebView) ((View) grid(activity, tab).getParent().getParent()).findViewById(PAGES[tab]);
    }

    /** Plays the tab's page: it hands its list to the bridge, then finishes loading. */
    private void loadPage(MainActivity activity, int tab) throws Exception {
        WebView web = page(activity, tab);
        // The bridge's class is not typed here, so getSource(String) is found and called by
        // reflection.
        Object bridge = shadowOf(web).getJavascriptInterface(BRIDGES[tab]);
        bridge.getClass().getMethod("getSource", String.class).invoke(bridge, list);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        ((ViewPager) activity.findViewById(R.id.vp_view)).setCurrentItem(tab, false);
        // Lets posted and delayed work of up to 100 ms run before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Set<String> names(GridView grid) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.name);
            // A hidden name counts as "", so a grid with names turned off gives the set {""}.
            names.add(name.getVisibility() == View.VISIBLE ? name.getText().toString() : "");
        }
        return names;
    }

    private void drainStartedActivities() {
        // Empties the queue so the next getNextStartedActivity returns what the step under test
        // started.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void grant() {
        // Grants both storage permissions; without them the launch goes to PermissionActivity
        // instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void startWithStorageMakesFoldersResetsSettingPostsNotificationAndTitlesTabs() throws Exception {
        grant();
        // The unknown value 别的 is replaced by 显示 at launch, while 不显示 survives a relaunch.
        Pictures.write("/sdcard/WidgetDIY/设置.txt", "别的".getBytes("UTF-8"));
        MainActivity activity = launch();

        assertTrue(new File("/sdcard/WidgetDIY").isDirectory());
        for (int n = 1; n <= 10; n++) {
            assertTrue(new File("/sdcard/bit/bit" + n).isDirectory());
        }
        assertEquals("显示", M.readExternal(activity, "/sdcard/WidgetDIY/设置.txt"));
        // The tabs are read through the static M.mTabLayout.
        assertEquals(3, M.mTabLayout.getTabCount());
        assertEquals("免抠图", M.mTabLayout.getTabAt(0).getText());
        assertEquals("插画", M.mTabLayout.getTabAt(1).getText());
        assertEquals("搬运素材", M.mTabLayout.getTabAt(2).getText());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("微件DIY", n.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification reopens MainActivity.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        M.writeExternal(activity, "/sdcard/WidgetDIY/设置.txt", "不显示");
        launch();
        assertEquals("不显示", M.readExternal(activity, "/sdcard/WidgetDIY/设置.txt"));
    }

    @Test
    public void startWithoutStorageAsksForPermissions() {
        launch();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        // Without permission, no folders are made.
        assertTrue(!new File("/sdcard/bit/bit1").exists());
    }

    @Test
    public void eachTabShowsItsPageListWithPicturesAndUploaderNames() throws Exception {
        grant();
        serve();
        MainActivity activity = launch();
        for (int tab = 0; tab < 3; tab++) {
            loadPage(activity, tab);
            final GridView grid = grid(activity, tab);
            assertEquals(3, grid.getCount());
            // Both child count and count are checked, so all three cells were laid out and can be
            // inspected.
            assertEquals(3, grid.getChildCount());
            // Glide loads off the main thread, so the test waits until every cell has a drawable.
            Pictures.idleUntil(() -> {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    if (((ImageView) grid.getChildAt(i).findViewById(R.id.image)).getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            });
            for (int i = 0; i < 3; i++) {
                assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.image)).getDrawable());
            }
            assertEquals(new HashSet<>(Arrays.asList("小明", "小红", "小刚")), names(grid));
        }
        // Tab 1's page finishes again after the other pages have reported their lists.
        WebView first = page(activity, 0);
        // Its grid must still hold three cells afterwards.
        shadowOf(first).getWebViewClient().onPageFinished(first, shadowOf(first).getLastLoadedUrl());
        assertEquals(3, grid(activity, 0).getCount());

        // With 不显示 stored, reloading the page hides every name.
        M.writeExternal(activity, "/sdcard/WidgetDIY/设置.txt", "不显示");
        loadPage(activity, 0);
        assertEquals(new HashSet<>(Arrays.asList("")), names(grid(activity, 0)));
    }

    @Test
    public void tappingACellDownloadsItsPictureAndOpensTheEditor() throws Exception {
        grant();
        serve();
        MainActivity activity = launch();
        for (int tab = 0; tab < 3; tab++) {
            loadPage(activity, tab);
            // Clears activities started so far, so only the editor's start is read after the tap.
            drainStartedActivities();
            GridView grid = grid(activity, tab);
            String entry = (String) grid.getAdapter().getItem(1);
            // Taps the middle cell; entry is its address, fragment included.
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // A progress dialog shows while the original is downloaded.
            assertEquals("下载原图......", ((ShadowProgressDialog) shadowOf(dialog)).getMessage().toString());

            // The dialog closes when the download is done.
            Pictures.idleUntil(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
            // The address's path finds the bytes served for it; their decoded size must match the
            // editor's source /sdcard/bit2/bit3.png.
            byte[] served = pictures.get(Uri.parse(entry).getPath());
            assertEquals(Pictures.size(BitmapFactory.decodeByteArray(served, 0, served.length)),
                    Pictures.size("/sdcard/bit2/bit3.png"));
            assertEquals(PVWActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pullToRefreshClearsTheCacheAndReloadsThePage() throws Exception {
        grant();
        MainActivity activity = launch();
        for (int tab = 0; tab < 3; tab++) {
            // A file put in the cache directory must be gone after the refresh.
            File cached = new File(app.getCacheDir(), "old");
            Pictures.write(cached.getPath(), new byte[] {1});
            WebView web = page(activity, tab);
            int reloads = shadowOf(web).getReloadInvocations();
            ((PtrFrameLayout) grid(activity, tab).getParent()).autoRefresh(true);
            assertFalse(cached.exists());
            assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        }
    }

    /** Runs the drawer's slide to its end. */
    private static void settle(DrawerLayout drawer) {
        // 100 steps of 16 ms, about 1.6 s, so the slide finishes.
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void drawerOpensAndClosesAndItsItemsStartTheirScreens() {
        grant();
        MainActivity activity = launch();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.activity_na);
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav);
        View santiao = activity.findViewById(R.id.santiao);
        // santiao opens the drawer, and a second tap closes it.
        santiao.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(nav));
        santiao.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(nav));

        String[] titles = {"收藏夹", "控件预览", "设置", "循环图片"};
        // Paired with titles by index, so both arrays must keep the same order.
        Class<?>[] screens = {CollectActivity.class, SettingActivity.class, InstAllActivity.class, CycActivity.class};
        drainStartedActivities();
        for (int i = 0; i < titles.length; i++) {
            // Opened without animation; choosing an item must close it again.
            drawer.openDrawer(nav, false);
            select(nav, titles[i]);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(nav));
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The donate item and the juanz button open the same https address with ACTION_VIEW.
        select(nav, "捐赠开发者");
        Intent donate = shadowOf(app).getNextStartedActivity();
        activity.findViewById(R.id.juanz).performClick();
        Intent dog = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        // Only the scheme is checked, plus that both intents carry one address.
        assertEquals("https", donate.getData().getScheme());
        assertEquals(donate.getData(), dog.getData());
        assertEquals(Intent.ACTION_VIEW, dog.getAction());
    }

    private static void select(NavigationView nav, String title) {
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                // Runs the item's action as a tap on it would.
                nav.getMenu().performIdentifierAction(item.getItemId(), 0);
                return;
            }
        }
        // Fails the test when no item has the title.
        throw new AssertionError("no drawer item " + title);
    }
}
