/*
 * Drives the app in Robolectric from its launcher activity through the screens that follow,
 * printing each screen's visible view tree to stdout. start chains open calls, each taking the
 * intent the previous screen started. settle waits for network answers before printing again. The
 * two print methods walk the decor view, writing a resource name, text or hint per view and
 * expanding adapter rows.
 */
package com.renralia.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import com.renralia.crm.home.ui.activity.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app the way its host does: GTBApplication, then the launcher activity named in the
 * manifest, with the stand-in backend behind the proxy setting. It prints what each screen shows
 * and, given -Dphone and -Dpassword, signs in through the login screen's own fields and button;
 * given -Dscreen too (the simple name of a registered activity), it then opens that screen by
 * intent, as the host starts the screens that no other screen opens.
 * Run: mvn -B -ntp -q test -Dtest=AppStart [-Dphone=13900000003 -Dpassword=abc123 [-Dscreen=CRMWorkActivity]]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * A single test method that is run like a program: it prints screens and does not assert on
     * them.
     */
    @Test
    public void start() throws Exception {
        Backend.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES);
        // Grants every permission the manifest requests, so runtime permission checks pass without
        // dialogs.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // Advances the main looper clock three seconds so delayed work posted by the launcher
        // screen runs, and it starts its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen = open(shadowOf(screen).getNextStartedActivity());
        String phone = System.getProperty("phone");
        // Without -Dphone the run stops after printing the first two screens.
        if (phone != null) {
            ((EditText) screen.findViewById(R.id.et_userName)).setText(phone);
            ((EditText) screen.findViewById(R.id.et_psw)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            // The lambda needs an effectively final variable, and screen is reassigned above.
            final Activity login = screen;
            // Login ends either by starting another activity or by finishing the login screen, so
            // the wait stops on either.
            Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null) {
                settle(open(next));
                String name = System.getProperty("screen");
                // Without -Dscreen the suffix is ".null", which no class name can end with, so
                // nothing extra opens. A name matching several activities opens each of them.
                for (ActivityInfo a : info.activities) {
                    if (a.name.endsWith("." + name)) {
                        settle(open(new Intent().setClassName(app, a.name)));
                    }
                }
            }
        }
    }

    /** Lets the screen's requests come back and prints it again. */
    private static void settle(Activity screen) throws Exception {
        // The sleep gives OkHttp's threads time to deliver answers; idle then runs the callbacks
        // they posted to the main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        print(screen);
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component, because the class to build is read from it.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible, with this
        // intent as its starting intent.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without a positive id print no name, and name() gives "" when the id is not a
        // resource entry.
        String line = view.getId() > 0 && view.getId() < 0x80000000L
                ? name(view) : "";
        // Text takes precedence over the hint. An EditText holding nothing prints its hint in
        // parentheses instead, e.g. EditText #et_psw (hint text).
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line += " (" + ((TextView) view).getHint() + ")";
        }
        // Only views with a name, text or hint get a line. line.trim drops the leading space left
        // when there is text but no name.
        if (!line.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + line.trim());
        }
        // Row views are built fresh through the adapter with no convertView, so rows print even
        // when the list has not laid out its children. The else-if means the list's own child
        // views are not walked.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println(indent + "  [row " + i + "]");
                print(adapter.getView(i, null, (ViewGroup) view), indent + "    ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children indent further only under a printed view, so unnamed wrapper layouts do
                // not add depth.
                print(((ViewGroup) view).getChildAt(i), line.isEmpty() ? indent : indent + "  ");
            }
        }
    }

    private static String name(View view) {
        try {
            return "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
