/*
 * Robolectric tests of the authorization login flow against a local ApiServer. Each test points
 * ZhiboContext at that server through the "zhibo.server" property. It then starts
 * LoginAuthorizationActivity with an app's name, icon, package, time and sign, and checks what the
 * activity shows, starts and answers. Saved users are written straight into the "local_user"
 * preferences in the JSON form LogicCenter reads, so a test can set how old the saved login is.
 * Server answers come back later on the main looper, so tests wait for them with Await.until
 * instead of asserting at once.
 */
package cn.valratia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.valratia.zhiboactivity.LoginActivity;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.google.gson.Gson;
import com.yaochi.live.Await;
import com.yaochi.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginAuthorizationActivityTest {
    /**
     * One hour in milliseconds, used to age saved logins.
     */
    private static final long HOUR = 3600000L;
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The tests log in as phone "138" with password "pw7" and get back the nickname "Alice"
        // and the token "token7"; password "bad" is refused.
        server = new ApiServer(0, "7:token7:Alice:5:138:pw7");
        // Must be set before any request, since getServerUrl reads the property on each call.
        System.setProperty("zhibo.server", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that later tests use the default server address again.
        System.clearProperty("zhibo.server");
    }

    private static Intent intent(String sign) {
        return new Intent(RuntimeEnvironment.getApplication(), LoginAuthorizationActivity.class)
                .putExtra("PARAMS_APP_NAME", "Game")
                .putExtra("PARAMS_APP_ICON", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .putExtra("PARAMS_APP_PACKAGE", "com.game")
                .putExtra("PARAMS_AUTHORIZATION_TIME", 1234L)
                .putExtra("PARAMS_AUTHORIZATION_SIGN", sign);
    }

    private static Activity start() throws Exception {
        // The sign is an MD5 over a string that begins with the package and time intent() passes,
        // printed as 32 zero-padded hex digits; %032x keeps leading zeros that BigInteger would
        // drop.
        byte[] digest = MessageDigest.getInstance("MD5").digest("com.game1234what's1the2fuck3".getBytes());
        return Robolectric.buildActivity(LoginAuthorizationActivity.class, intent(String.format("%032x", new BigInteger(1, digest))))
                .setup().get();
    }

    private static void saveUser(String token, long loginTime) {
        // The sign type 2 and the nickname "Old" differ from what a server login gives, so a test
        // can tell whether the saved user was replaced.
        InfoLocalUser user = new InfoLocalUser(7, token, "Old", "138", "pw", 2, loginTime);
        // commit writes at once, so the activity reads this user when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("local_user", Context.MODE_PRIVATE).edit()
                .putString("user", new Gson().toJson(user)).commit();
    }

    @Test
    public void wrongSignIsRefused() {
        Activity activity = Robolectric.buildActivity(LoginAuthorizationActivity.class, intent("0123")).setup().get();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // 0x1f6 is 502, the result for a refused sign.
        assertEquals(0x1f6, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // A refused sign starts no login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void logIn(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Hands the login screen's result to the authorization activity, as the framework would when
     * the login screen finishes.
     */
    private static Activity answer(Activity activity, Activity login) {
        shadowOf(activity).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return activity;
    }

    @Test
    public void loggedOutUserLogsInOrBacksOut() throws Exception {
        Activity activity = start();
        assertEquals("瑶池直播授权登录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Game", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.iv_app_icon).getBackground() instanceof BitmapDrawable);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        // Backing out makes LoginActivity answer 503; the authorization activity passes on 0x1f7,
        // which is 503, and finishes.
        login.onBackPressed();
        assertEquals(0x1f7, shadowOf(answer(activity, login)).getResultCode());
        assertTrue(activity.isFinishing());

        activity = start();
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // An empty password only shows a toast and sends nothing.
        logIn(login, "138", "");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        logIn(login, "138", "bad");
        Await.until(() -> "登录失败：wrong phone or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open for another try.
        assertFalse(login.isFinishing());
        logIn(login, "138", "pw7");
        Await.until(login::isFinishing);
        // 501 comes only because this login screen was started for authorization.
        assertEquals(501, shadowOf(login).getResultCode());
        // Confirming answers 0x1f5, which is 501, with the new user's nickname, password, token
        // and sign type in the result intent.
        answer(activity, login).findViewById(R.id.btn_sure_author).performClick();
        assertEquals(0x1f5, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("Alice", data.getStringExtra("user_nickname"));
        assertEquals("pw7", data.getStringExtra("user_password"));
        assertEquals("token7", data.getStringExtra("user_token"));
        assertEquals(LoginActivity.SIGN_TYPE_PHONE, data.getIntExtra("signType", 0));
    }

    @Test
    public void freshLoginNeedsNoLogin() throws Exception {
        // A login saved 36 hours earlier starts no login screen.
        saveUser("token7", System.currentTimeMillis() - 36 * HOUR);
        Activity activity = start();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldTokenLogsInAgainAtTheServer() throws Exception {
        // A login saved 72 hours earlier is refreshed at the server: the loginTime moves past the
        // old value, and the nickname and phone come from the server's answer.
        long old = System.currentTimeMillis() - 72 * HOUR;
        saveUser("token7", old);
        start();
        Await.until(() -> AppKernelManager.localUserInfo.getLoginTime() > old);
        // Reloading from preferences shows the refreshed user was saved, not only held in memory.
        assertTrue(LogicCenter.getInstance().loadLocalUser(RuntimeEnvironment.getApplication()));
        InfoLocalUser user = AppKernelManager.localUserInfo;
        assertEquals("Alice", user.getApszNickName());
        assertEquals("138", user.getPhone());
    }

    @Test
    public void unknownTokenRestartsAtLogin() throws Exception {
        // The server does not know "stale", so the saved login is dropped and the app restarts at
        // the login screen.
        saveUser("stale", System.currentTimeMillis() - 72 * HOUR);
        start();
        Await.until(() -> AppKernelManager.localUserInfo == null);
        assertFalse(LogicCenter.getInstance().loadLocalUser(RuntimeEnvironment.getApplication()));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, as MyApplication.tokenErrorRestart does.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void unreachableServerFallsBackToLogin() throws Exception {
        // With the server stopped the token login fails, and the activity falls back to starting
        // the login screen for a result.
        server.stop();
        saveUser("token7", System.currentTimeMillis() - 72 * HOUR);
        Activity activity = start();
        Await.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
    }
}
