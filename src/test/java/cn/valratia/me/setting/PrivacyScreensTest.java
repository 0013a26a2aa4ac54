/*
 * Drives the privacy screens in Robolectric: the collection menu, the personal info screen, masked
 * device info, permission rule details and the privacy settings list. Each screen is started
 * through the start helper, and the started intents it records are read back through shadows. The
 * personal screen test writes a logged-in user into preferences, restarts the application object
 * and points the app at a local ApiServer through a system property. The Await helper then runs
 * the main looper until the server's answers have been applied.
 */
package cn.valratia.me.setting;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.ZhiboGuanzhuActivity;
import cn.valratia.zhiboactivity.ZhiboSetActivity;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.web.WebActivity;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.yaochi.live.Await;
import com.yaochi.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyScreensTest {
    /**
     * Each screen is built with one int extra, set up, and then recreated before it is returned,
     * so assertions see the state rebuilt after a recreate.
     */
    private static <T extends Activity> T start(Class<T> type, String key, int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().recreate().get();
    }

    /**
     * Reads and consumes the next intent the activity started, then returns its target class name.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void collectionRowsOpenTheirScreens() {
        Activity activity = start(PersonCollectionActivity.class, "", 0);
        activity.findViewById(R.id.person_c_me).performClick();
        assertEquals(PrivatePersonActivity.class.getName(), next(activity));
        activity.findViewById(R.id.person_c_device).performClick();
        assertEquals(PrivateDeviceActivity.class.getName(), next(activity));
        activity.findViewById(R.id.person_c_use).performClick();
        assertEquals(ZhiboGuanzhuActivity.class.getName(), next(activity));
        activity.findViewById(R.id.iv_zhibo_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The user is stored as JSON under "user" in the "local_user" preferences. Application
     * onCreate is run again so that the app reloads this user before the screen opens.
     */
    private static PrivatePersonActivity personScreen(int userId) {
        InfoLocalUser user = new InfoLocalUser(userId, "token" + userId, "Alice", "", "", 0, System.currentTimeMillis());
        MyApplication.application.getSharedPreferences("local_user", Context.MODE_PRIVATE).edit().putString("user", new Gson().toJson(user)).commit();
        MyApplication.application.onCreate();
        return start(PrivatePersonActivity.class, "", 0);
    }

    @Test
    public void onlyAuthenticatedUserSeesAnchorAndWalletPages() throws Exception {
        // The server is created with one entry each for user 7 and user 8, and its URL reaches the
        // app through the zhibo.server property. The property is cleared in finally so that later
        // tests do not inherit it.
        ApiServer server = new ApiServer(0, "7:token7:Alice:5", "8:token8:Bob:3");
        System.setProperty("zhibo.server", server.getUrl());
        try {
            PrivatePersonActivity other = personScreen(8);
            // settle is used instead of until because the check is that the rows stay hidden,
            // which needs a fixed wait rather than a condition.
            Await.settle();
            assertEquals(View.GONE, other.findViewById(R.id.p_persion_anchor).getVisibility());
            assertEquals(View.GONE, other.findViewById(R.id.p_persion_tixian).getVisibility());
            other.findViewById(R.id.iv_zhibo_back).performClick();
            assertTrue(other.isFinishing());

            PrivatePersonActivity activity = personScreen(7);
            View anchor = activity.findViewById(R.id.p_persion_anchor);
            // The anchor row becomes visible only once the server's reply has been handled, so the
            // test polls the looper until then.
            Await.until(() -> anchor.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.p_persion_tixian).getVisibility());
            anchor.performClick();
            String href = shadowOf(activity).getNextStartedActivity().getStringExtra("href");
            // The anchor page link carries the user's id and token, with pid=1 and an empty
            // country code.
            assertTrue(href, href.contains("user_id=7&token=token7&pid=1&country_code="));

            activity.findViewById(R.id.p_persion_tixian).performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("href")
                    .startsWith("https://live.example/wallet/index.html?user_id=7&token=token7"));
            activity.findViewById(R.id.person_c_me).performClick();
            Intent settings = shadowOf(activity).getNextStartedActivity();
            assertEquals(ZhiboSetActivity.class.getName(), settings.getComponent().getClassName());
            // The settings screen is opened with setTpye 0, and the default of -1 makes a missing
            // extra fail the check.
            assertEquals(0, settings.getIntExtra("setTpye", -1));
        } finally {
            server.stop();
            System.clearProperty("zhibo.server");
        }
    }

    @Test
    public void deviceInfoIsMasked() throws Exception {
        // "abcdef1234" becomes "abc***234": the first three and last three characters are kept.
        // The model "robolectric" is masked the same way.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abcdef1234");
        Activity activity = start(PrivateDeviceActivity.class, "", 0);
        assertEquals("abc***234", text(activity, R.id.p_device_androidid));
        assertEquals("rob***ric", text(activity, R.id.p_device_model));
        // With no OAID available the field shows "-".
        assertEquals("-", text(activity, R.id.p_device_oaid));

        // The OAID is read while the application is created, so the property can be cleared
        // straight after onCreate. A four-character "abcd" keeps only two characters at each end.
        System.setProperty("device.oaid", "abcd");
        MyApplication.application.onCreate();
        System.clearProperty("device.oaid");
        assertEquals("ab***cd", text(start(PrivateDeviceActivity.class, "", 0), R.id.p_device_oaid));
    }

    @Test
    public void detailShowsTheRulesOfItsType() {
        // Type 2 selects one rule set's title and body. The button below opens the protocol page
        // in WebActivity with language_code=en.
        Activity activity = start(PrivateDetailActivity.class, "type", 2);
        assertEquals("位置权限使用规则", text(activity, R.id.tv_zhibo_title));
        assertTrue(text(activity, R.id.tv_content).startsWith("1.当你使用本产品直播功能时"));
        activity.findViewById(R.id.private_go).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://live.example/protocol/index.html?language_code=en", web.getStringExtra("url"));
        activity.findViewById(R.id.iv_zhibo_back).performClick();
        assertTrue(activity.isFinishing());

        // An unknown type such as 9 falls back to a generic title and an empty body.
        Activity unknown = start(PrivateDetailActivity.class, "type", 9);
        assertEquals("权限使用规则", text(unknown, R.id.tv_zhibo_title));
        assertEquals("", text(unknown, R.id.tv_content));
    }

    private static View row(PrivacySettingActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rl_privacy_content)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String settingsAction(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; otherwise it returns the action and data URI
        // joined by a space, for a one-line comparison.
        return intent == null ? null : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void permissionRowsFollowGrantState() {
        // Only the phone-state permission is granted, so row 1 shows the enabled tip and row 2
        // shows the go-to-settings tip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PrivacySettingActivity activity = start(PrivacySettingActivity.class, "", 0);
        assertEquals("允许瑶池直播查看电话信息", ((TextView) row(activity, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已开启", ((TextView) row(activity, 1).findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("去设置", ((TextView) row(activity, 2).findViewById(R.id.tv_tip)).getText().toString());
        String settings = Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.yaochi.live";

        // A row whose permission is not granted opens the app details settings page directly.
        row(activity, 2).performClick();
        assertEquals(settings, settingsAction(activity));

        // A granted row first shows a warning dialog instead of starting anything.
        row(activity, 1).performClick();
        assertNull(settingsAction(activity));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("瑶池直播无法正常使用"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The looper is idled after each button click so that any work posted by the dialog runs
        // before the check. Negative starts nothing; positive opens the same settings page.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(settingsAction(activity));
        row(activity, 1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings, settingsAction(activity));

        // Row 0 starts nothing when clicked.
        row(activity, 0).performClick();
        assertNull(settingsAction(activity));
        activity.findViewById(R.id.iv_zhibo_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adSwitchIsSavedAndRefreshesHome() {
        // The flag is reset first, so the later assertion proves that the switch change set it.
        MyApplication.isRefreshHome = false;
        PrivacySettingActivity activity = start(PrivacySettingActivity.class, "", 0);
        SwitchButton adSwitch = activity.findViewById(R.id.sb_ad_switch);
        assertTrue(adSwitch.isChecked());
        adSwitch.setChecked(false);
        assertTrue(MyApplication.isRefreshHome);
        // A freshly started screen reads the switch back as off, which shows the choice was saved.
        assertFalse(((SwitchButton) start(PrivacySettingActivity.class, "", 0).findViewById(R.id.sb_ad_switch)).isChecked());

        // The companion start helper launches PrivacySettingActivity from the given activity.
        PrivacySettingActivity.Companion.start(activity);
        assertEquals(PrivacySettingActivity.class.getName(), next(activity));
    }

    @Test
    public void adapterLinksOpenProtocolAndDetails() throws Exception {
        PrivacySettingActivity activity = start(PrivacySettingActivity.class, "", 0);
        PrivacyAdapter adapter = activity.getPrivacyAdapter();
        // The adapter's list is replaced with two options and rebound. settle gives the
        // RecyclerView time to lay out the new rows before they are read.
        adapter.getData().clear();
        adapter.getData().add(new PrivacyOption(0, "允许疯播使用消息、广告推送功能", "", false, "推送", -1));
        adapter.getData().add(new PrivacyOption(0, "允许疯播使用相机功能", "", true, "相机", 3));
        adapter.notifyDataSetChanged();
        Await.settle();

        assertEquals("推送", ((TextView) row(activity, 0).findViewById(R.id.tv_des)).getText().toString());
        // The option whose last argument is -1 shows the protocol link, which opens WebActivity.
        View protocol = row(activity, 0).findViewById(R.id.tv_open_protecal);
        assertEquals(View.VISIBLE, protocol.getVisibility());
        protocol.performClick();
        assertEquals(WebActivity.class.getName(), next(activity));

        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.tv_open_protecal).getVisibility());
        TextView des = row(activity, 1).findViewById(R.id.tv_des);
        // The option with detail type 3 hides the protocol link and appends a clickable detail
        // label to its description. Clicking that span opens PrivateDetailActivity with type 3.
        assertEquals("相机查看详情", des.getText().toString());
        ((Spanned) des.getText()).getSpans(0, des.length(), ClickableSpan.class)[0].onClick(des);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("type", 0));
    }
}
