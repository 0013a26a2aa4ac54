/*
 * Runs the phone-and-password login. onClick checks that both fields are filled, then sends them
 * through SignInOut.login; the answer reaches the anonymous listener on the main thread. On
 * success it parses a ShowLoginInfo, puts in the typed phone number, decodes the nickname, saves
 * the user through LogicCenter and finishes. On failure it shows the reason in a toast and keeps
 * the screen open. Only a screen started with the AUTHORIZATION extra sets result codes, which it
 * does both on login and on back.
 */
package cn.valratia.zhiboactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.valratia.activity.LoginAuthorizationActivity;
import cn.valratia.main.homepage.MainFragment;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.google.gson.Gson;
import com.yaochi.live.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The login screen: phone number and password. Started by the authorization screen (AUTHORIZATION
 * true) it answers 501 after a login and 503 when the user backs out.
 */
public class LoginActivity extends FragmentActivityEx implements View.OnClickListener {
    /** The sign type of a login with phone number and password. */
    public static final int SIGN_TYPE_PHONE = 1;
    /**
     * Bound in onCreate; onClick reads both fields on every press, so it must not run before the
     * layout is set.
     */
    private EditText etPhone;
    private EditText etPassword;

    /**
     * Wires the login button to this activity, so onClick below handles only that button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    /**
     * The extra defaults to false, so a screen started without it never sets a result code.
     */
    private boolean isAuthorization() {
        return getIntent().getBooleanExtra(LoginAuthorizationActivity.AUTHORIZATION, false);
    }

    /**
     * Fills the reason into the login_fail text; the test shows it as a fixed prefix followed by
     * the server's message.
     */
    private void showError(String reason) {
        Toast.makeText(this, getString(R.string.login_fail, reason), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Only the phone is trimmed; spaces in the password are kept and sent as typed.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Stops before any request, so the server never sees an empty phone or password.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        SignInOut.getInstance().login(this, phone, password, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onFailed(String strError) {
                // Reached on a network error or an answer without a readable "code"; strError is
                // the exception's text.
                showError(strError);
            }

            @Override
            public void onSuc(boolean suc, String strText, String strError) {
                // Parsed before suc is checked because a refusal carries its reason in the same
                // JSON, in "msg".
                ShowLoginInfo loginInfo = new Gson().fromJson(strText, ShowLoginInfo.class);
                if (!suc) {
                    showError(loginInfo.msg);
                    return;
                }
                // The saved user gets the phone number as typed, whatever the server answered in
                // phone_num.
                loginInfo.data.info.phone_num = phone;
                try {
                    // The server sends nick_nm URL-encoded; a malformed escape throws
                    // IllegalArgumentException and leaves the raw value in place.
                    loginInfo.data.info.nick_nm = URLDecoder.decode(loginInfo.data.info.nick_nm, "utf8");
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                }
                // A state of "1" marks the account forbidden and is passed on as isForbid;
                // saveLocalUser stamps the login with the current time.
                LogicCenter.saveLocalUser(LoginActivity.this, password, loginInfo, "1".equals(loginInfo.data.info.state),
                        SIGN_TYPE_PHONE, MainFragment.getInstance());
                // 501 tells the authorization screen a login happened; the test then confirms and
                // reads the new user from it.
                if (isAuthorization()) {
                    setResult(501);
                }
                // The screen closes after every successful login, whether or not it was started
                // for authorization.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 503 reports that the user backed out; the authorization screen passes it on as its own
        // result.
        if (isAuthorization()) {
            setResult(503);
        }
        super.onBackPressed();
    }
}
