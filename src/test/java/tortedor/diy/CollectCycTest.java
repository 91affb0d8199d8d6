/*
 * Robolectric tests of the favourites screen and the cycle-pictures screen, run against files
 * under /sdcard whose folders go to Pictures.clean before and after each test. They check three
 * things: the hint dialog's answer is stored in 收藏夹.txt, only pictures fill the favourites grid
 * and a tap hands one to the editor, and a long press on a cycle picture deletes its file.
 */
package tortedor.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CollectCycTest {
    private static final String HINT = "/sdcard/WidgetDIY/收藏夹.txt";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Pictures.clean("/sdcard/WidgetDIY", "/sdcard/bit", "/sdcard/bit2");
    }

    @After
    public void tearDown() {
        // Runs the same cleaning after the test as before it, so these files do not reach other
        // test classes that use the same folders.
        setUp();
    }

    private static CollectActivity collect() {
        return Robolectric.buildActivity(CollectActivity.class).setup().get();
    }

    private static void answerHint(int button) {
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());
        hint.getButton(button).performClick();
        // Idling runs what the click posted. The reset makes getLatestAlertDialog return null
        // unless a new dialog appears, which the third launch below relies on.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
    }

    @Test
    public void hintShowsUntilNeverAgainIsChosen() {
        collect();
        answerHint(AlertDialog.BUTTON_POSITIVE);
        assertEquals("显示", M.readExternal(context, HINT));

        collect();
        answerHint(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("不显示", M.readExternal(context, HINT));

        collect();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("不显示", M.readExternal(context, HINT));
    }

    @Test
    public void favouritesGridListsThePicturesAndATapOpensOneInTheEditor() throws Exception {
        Pictures.write("/sdcard/WidgetDIY/山.png", 30, 20);
        Pictures.write("/sdcard/WidgetDIY/水.jpg", 40, 24);
        // This file is not a picture, so the grid counts only the two pictures.
        Pictures.write("/sdcard/WidgetDIY/笔记.txt", new byte[] {1});
        CollectActivity activity = collect();
        GridView grid = activity.gridview;
        assertEquals(2, grid.getCount());

        for (int i = 0; i < 2; i++) {
            String path = (String) grid.getAdapter().getItem(i);
            grid.performItemClick(null, i, i);
            // The test pictures differ only in size, so equal sizes show which one became the
            // editor's source.
            assertEquals(Pictures.size(path), Pictures.size("/sdcard/bit2/bit3.png"));
            assertEquals(PVWActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cyclePagesListTheirFoldersAndALongPressDeletes() throws Exception {
        Pictures.write("/sdcard/bit/bit4/a.png", 30, 20);
        Pictures.write("/sdcard/bit/bit4/b.png", 40, 24);
        CycActivity activity = Robolectric.buildActivity(CycActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.t1.getVisibility());
        // Folder bit1 is empty: its text shows and its grid gets no adapter, while bit4's two
        // files fill its grid.
        assertNull(activity.gridView1.getAdapter());
        assertEquals(View.GONE, activity.t4.getVisibility());
        assertEquals(2, activity.gridView4.getCount());

        String first = (String) activity.gridView4.getAdapter().getItem(0);
        // Calls the listener directly, with no view.
        activity.gridView4.getOnItemLongClickListener().onItemLongClick(activity.gridView4, null, 0, 0);
        assertFalse(new File(first).exists());
        assertEquals("删除了图片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.gridView4.getCount());
    }
}
