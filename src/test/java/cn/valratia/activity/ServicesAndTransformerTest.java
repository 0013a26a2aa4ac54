/*
 * Runs three Robolectric checks: the notification service posts a persistent notification and
 * removes it on cancel; the phone listener service tracks call state only until it is destroyed;
 * and the cube-out transformer sets specific offsets, pivot and rotation on a page at two
 * positions. The service tests drive each service through a ServiceController and read the results
 * back through the framework shadows.
 */
package cn.valratia.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesAndTransformerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void notifiServicePostsOngoingNotification() {
        // The service must be created and then sent a start command, because the notification is
        // checked only after startCommand has run.
        ServiceController<NotifiService> controller = Robolectric.buildService(NotifiService.class).create();
        controller.startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow manager looks the notification up by id, so 110 must match the id the service
        // posts with.
        Notification notification = shadowOf(manager).getNotification(110);
        // Masking with both flags compares only those two bits, so other flags the notification
        // carries do not affect the result.
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR,
                notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR));
        assertNotNull(notification.getSmallIcon());
        // A non-null channel shows that the service registered the channel named by the
        // notification before posting it.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        controller.get().cancel();
        // After cancel the shadow holds no notification under that id, so getNotification returns
        // null.
        assertNull(shadowOf(manager).getNotification(110));
    }

    @Test
    public void phoneListenerFollowsCallStateWhileRunning() throws Exception {
        // READ_PHONE_STATE is granted before the service is created, because the service registers
        // its call-state listener while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ServiceController<PhoneListenerService> controller = Robolectric.buildService(PhoneListenerService.class).create().startCommand(0, 1);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // isInCall is private, so the test reads it through reflection on the running service
        // instance.
        Field inCall = PhoneListenerService.class.getDeclaredField("isInCall");
        inCall.setAccessible(true);
        // Ringing and off-hook both count as being in a call, and idle clears the flag.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(inCall.getBoolean(controller.get()));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(inCall.getBoolean(controller.get()));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(inCall.getBoolean(controller.get()));
        // After destroy the listener no longer receives updates, so the idle state set next leaves
        // the flag at true.
        controller.destroy();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(inCall.getBoolean(controller.get()));
    }

    @Test
    public void cubeOutTurnsPagesVertically() {
        View page = new View(app);
        // Width and height differ tenfold, so each asserted offset shows which dimension it was
        // scaled from.
        page.layout(0, 0, 100, 1000);
        CubeOutTransformerEx transformer = new CubeOutTransformerEx();
        // At position 0.5: translationX = -100 × 0.5 = -50 and translationY = 1000 × 0.5 = 500.
        // Pivot is the top edge at the horizontal centre (50). rotationX = -90 × 0.5 = -45.
        transformer.transformPage(page, 0.5f);
        assertEquals(-50f, page.getTranslationX(), 0.01f);
        assertEquals(500f, page.getTranslationY(), 0.01f);
        assertEquals(0f, page.getPivotY(), 0.01f);
        assertEquals(50f, page.getPivotX(), 0.01f);
        assertEquals(-45f, page.getRotationX(), 0.01f);
        assertEquals(20000f, page.getCameraDistance(), 1f);

        // At position -2, both translations scale as before (200 and -2000) and the pivot moves to
        // the bottom edge (1000), but rotation stays at 90 instead of growing to 180.
        transformer.transformPage(page, -2f);
        assertEquals(200f, page.getTranslationX(), 0.01f);
        assertEquals(-2000f, page.getTranslationY(), 0.01f);
        assertEquals(1000f, page.getPivotY(), 0.01f);
        assertEquals(90f, page.getRotationX(), 0.01f);
    }
}
