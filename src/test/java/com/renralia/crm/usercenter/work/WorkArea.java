package com.renralia.crm.usercenter.work;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.base.api.DownloadUtil;
import com.renralia.crm.home.ui.activity.HomePageActivity;

import org.robolectric.Robolectric;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.Calendar;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test steps shared by the work-area tests: the work tab of the home screen, its tiles and dialogs. */
final class WorkArea {

    private WorkArea() {
    }

    /** Signs in and opens the home screen on its work tab. */
    static Activity open(String phone, String password) throws Exception {
        Backend.signIn(phone, password);
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.main_tab_work).performClick();
        idle();
        return home;
    }

    /** Taps the tile with this label. */
    static void tap(Activity home, String label) {
        GridView grid = home.findViewById(R.id.gv_work);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no tile " + label);
    }

    static boolean hasTile(Activity home, String label) {
        GridView grid = home.findViewById(R.id.gv_work);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(grid.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    /** Builds the activity that from started last; fails if it is not of this type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + ", got " + intent);
        }
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    /** Types into the latest dialog's field and presses its right button. */
    static void answer(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.sdk_dialog_edit)).setText(text);
        d.findViewById(R.id.sdk_dialog_right_btn).performClick();
        idle();
    }

    /** The title of the latest dialog built by CustomDialogBuilder, "" for any other. */
    static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = d == null ? null : (TextView) d.findViewById(R.id.sdk_dialog_title);
        return title == null ? "" : title.getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into the edit field of a ContentView. */
    static void typeIn(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.content_right_edit)).setText(text);
    }

    /** Presses the right word of the screen's title bar. */
    static void right(Activity a) {
        click(a, R.id.titlebar_right_tv);
    }

    /** Picks the row showing this text in the latest list dialog. */
    static void pick(String label) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.sdk_popup_select_list);
        if (list == null) {
            list = ShadowDialog.getLatestDialog().findViewById(R.id.mult_listview);
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), label)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no row " + label);
    }

    /** The texts of each row of a list, joined by spaces. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder b = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), b);
            out.add(b.toString().trim());
        }
        return out;
    }

    /** Taps the "load more" footer of an XListView. */
    static void loadMore(ListView list) {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.sdk_xlistview_footer_content).performClick();
        idle();
    }

    /** Opens the date picker behind this view and picks the day so many days ago. */
    static void pickDay(Activity a, int id, int daysAgo) {
        click(a, id);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((DatePicker) d.findViewById(R.id.time_selector_date)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append(' ');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), b);
        }
    }

    private static boolean shows(View v, String label) {
        if (v instanceof TextView) {
            return label.equals(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the step, waits until it has shown a toast, and returns that toast. */
    static String toastAfter(Runnable step) throws Exception {
        int before = ShadowToast.shownToastCount();
        step.run();
        Backend.await(() -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    /**
     * The file a share started by this activity names. FileProvider keeps each authority's roots in
     * a static cache, which would still hold an earlier test's folders, so the cache is emptied
     * before the step that shares.
     */
    static File shared(Activity a, Runnable step) throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        step.run();
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return new File(DownloadUtil.saveDir(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Lets the requests in flight come back (for steps whose answer changes nothing yet). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
