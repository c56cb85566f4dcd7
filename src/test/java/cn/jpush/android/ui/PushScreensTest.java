/*
 * Runs PushActivity and PopWinActivity under Robolectric from crafted intents and checks what each
 * does on its own: which activity it starts next, whether it finishes, and what it writes to the
 * log. setup() drives each through create, start and resume, so the checks see the state right
 * after launch.
 */
package cn.jpush.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.HtmlData;

import com.Mirozo.KingFlandingDevelopment.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private PushActivity startPush(HtmlData message) {
        Intent intent = new Intent(app, PushActivity.class);
        if (message != null) {
            // The key is read from PushActivity.z[6], so the test follows that table instead of a
            // literal.
            intent.putExtra(PushActivity.z[6], message);
        }
        return Robolectric.buildActivity(PushActivity.class, intent).setup().get();
    }

    private static HtmlData message(String id, int type) {
        HtmlData message = new HtmlData();
        message.msgId = id;
        message.type = type;
        message.url = "https://example.com/page.html";
        return message;
    }

    @Test
    public void pushActivityOpensTheAppForAnotherTypeAndClosesWithoutAMessage() {
        // Type 2 is not the full-screen page type 0, so PushActivity hands over to the app's
        // launch activity, which is MainActivity here, and then finishes.
        PushActivity other = startPush(message("m1", 2));
        Intent opened = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(other.isFinishing());

        // Without a message extra the activity finishes at once.
        assertTrue(startPush(null).isFinishing());
    }

    @Test
    public void popWinActivityHandsAForwardedIntentToPushActivity() {
        // The string table is empty, so the forwarding flag's key is ""
        Intent intent = new Intent(app, PopWinActivity.class).putExtra("", true);
        PopWinActivity activity = Robolectric.buildActivity(PopWinActivity.class, intent).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReportsAndClosesPushActivity() {
        PushActivity activity = startPush(message("m3", 0));
        // Back on a type 0 page reports action 1006 with no extra, so the log line is exactly
        // "msgId=m3 action=1006".
        activity.onBackPressed();
        assertTrue(ShadowLog.getLogsForTag(cn.jpush.android.helper.PushReport.TAG).stream()
                .anyMatch(item -> item.msg.equals("msgId=m3 action=1006")));
        assertTrue(activity.isFinishing());
    }
}
