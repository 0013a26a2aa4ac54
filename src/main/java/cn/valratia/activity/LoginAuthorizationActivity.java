/*
 * Lets another app get the signed-in user's credentials once that app passes a signature check.
 * onCreate sets the layout, and initView then reads the caller's name, icon, package, signature
 * and time from the intent extras and verifies them. If the screen is still open, it fills the
 * header and tries to restore a login from the stored user. When there is no usable stored session
 * it opens LoginActivity for a result, and a 503 result from there closes this screen with 0x1f7.
 * The confirm button returns the user's nickname, id, password, token and sign type with result
 * 0x1f5.
 */
package cn.valratia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.zhiboactivity.LoginActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LoginAuthorizationActivity extends Activity implements View.OnClickListener {
    /**
     * Extra key, set to true on the intent that opens LoginActivity.
     */
    public static final String AUTHORIZATION = "AUTHORIZATION";
    private static final String TAG = LoginAuthorizationActivity.class.getSimpleName();
    private String appName;
    private Bitmap appIcon;
    private String appPackage;
    private String authorizationSign;
    private long authorizationTime;
    private ShowLoginInfo loginInfo;

    private boolean isLoginExpired(InfoLocalUser infoLocalUser) {
        // One day is subtracted before the three-day comparison, so a login counts as expired
        // after two days. For example, a login 2.5 days ago gives 3.5 days, which is over 3 and so
        // expired, while 1.5 days gives 2.5 and is not expired.
        long loginTime = infoLocalUser.getLoginTime() - 86400000L;
        return System.currentTimeMillis() - loginTime > 259200000L;
    }

    /**
     * 初始化
     */
    private void initView() {
        // These extras must be read before securityVerification, which hashes appPackage and
        // authorizationTime. A missing time defaults to 0 and is still part of the hashed input.
        Intent intent = getIntent();
        if (intent != null) {
            appName = intent.getStringExtra("PARAMS_APP_NAME");
            appIcon = intent.getParcelableExtra("PARAMS_APP_ICON");
            appPackage = intent.getStringExtra("PARAMS_APP_PACKAGE");
            authorizationSign = intent.getStringExtra("PARAMS_AUTHORIZATION_SIGN");
            authorizationTime = intent.getLongExtra("PARAMS_AUTHORIZATION_TIME", 0l);
        }
        securityVerification();
        UtilSwitch.getInstance().init(MyApplication.application);
        // securityVerification calls finish on failure but does not return, so this check is what
        // stops view setup and the login attempt.
        if (isFinishing()) {
            return;
        }

        ((TextView) findViewById(com.yaochi.live.R.id.tv_title)).setText(getString(com.geetest.sdk.R.string.app_name) + getString(com.yaochi.live.R.string.livinglogin_title));
        TextView tv_app_name = findViewById(com.yaochi.live.R.id.tv_app_name);
        ImageView iv_app_icon = findViewById(com.yaochi.live.R.id.iv_app_icon);
        tv_app_name.setText(appName);
        iv_app_icon.setBackground(new BitmapDrawable(appIcon));

        findViewById(com.yaochi.live.R.id.iv_back).setOnClickListener(this);
        findViewById(com.yaochi.live.R.id.btn_sure_author).setOnClickListener(this);

        loginFromLocalInfo();
    }

    /**
     * 跳转登录页面
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(AUTHORIZATION, true);
        // 0x65 is request code 101, but onActivityResult branches only on the result code.
        startActivityForResult(intent, 0x65);
    }

    /**
     * 本地用户信息登录
     */
    public void loginFromLocalInfo() {
        // If no stored user can be loaded, go straight to the login screen.
        if (!LogicCenter.getInstance().loadLocalUser(MyApplication.application)) {
            startLoginActivity();
            return;
        }

        InfoLocalUser localInfo = AppKernelManager.localUserInfo;
        // A non-empty, unexpired token is used as is, so the user can confirm at once.
        if (localInfo.getToken() != null && localInfo.getToken().length() > 0 && !isLoginExpired(localInfo)) {
            return;
        }

        // A non-empty but expired token is refreshed through a token login. A null or empty token
        // leads to the login screen instead.
        if (localInfo.getToken() != null && localInfo.getToken().length() > 0) {
            SignInOut.getInstance().tokenLogin(this, localInfo.getAiUserId(), localInfo.getToken(), new ZhiboContext.IUrlLisnter() {
                @Override
                public void onFailed(String strError) {
                    UtilLog.e(TAG, "strError = " + strError);
                    startLoginActivity();
                }

                @Override
                public void onSuc(boolean suc, String strText, String strError) {
                    try {
                        // Error code "-100" cancels every pending request and restarts the app
                        // instead of saving. A null strError throws here, and the outer catch then
                        // opens the login screen.
                        if (strError.equals("-100")) {
                            ZhiboContext.cancelAllRequest();

                            MyApplication.tokenErrorRestart();
                            return;
                        }
                        Gson gson = new Gson();
                        try {
                            // The phone number comes from the stored user rather than the
                            // response, and the nickname and intro are URL-decoded as UTF-8. A
                            // nickname that fails to decode is left raw.
                            loginInfo = gson.fromJson(strText, ShowLoginInfo.class);
                            loginInfo.data.info.phone_num = localInfo.getPhone();
                            try {
                                loginInfo.data.info.nick_nm = URLDecoder.decode(loginInfo.data.info.nick_nm, "utf8");
                            } catch (Exception e) {
                            }
                            loginInfo.data.info.user_intro = URLDecoder.decode(loginInfo.data.info.user_intro, "utf8");
                        } catch (UnsupportedEncodingException | IllegalArgumentException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        String state = loginInfo.data.info.state;
                        // A state of "1" marks the account as forbidden. That flag, the stored
                        // password and the sign type are passed on to saveLocalUser.
                        boolean isForbid = "1".equals(state);
                        LogicCenter.saveLocalUser(LoginAuthorizationActivity.this, localInfo.getPassword(), loginInfo, isForbid, localInfo.getSignType(), MainFragment.getInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                        startLoginActivity();
                    }
                }
            });

        } else {
            startLoginActivity();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the language chosen by MultiLanguageUtil, so resources load in
        // that language.
        super.attachBaseContext(MultiLanguageUtil.getInstance().applyLanguage(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 503 from the login screen is passed back to the caller as 0x1f7, which is also 503,
        // and this screen closes.
        switch (resultCode) {
            case 501:
                InfoLocalUser localUser = AppKernelManager.localUserInfo;
                break;
            case 503:
                setResult(0x1f7);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.yaochi.live.R.id.iv_back: {
                finish();
                break;
            }
            case com.yaochi.live.R.id.btn_sure_author: {
                // With no local user loaded, the button does nothing and the screen stays open.
                if (AppKernelManager.localUserInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("user_nickname", AppKernelManager.localUserInfo.getApszNickName());
                    intent.putExtra("user_id", AppKernelManager.localUserInfo.getAiUserId());
                    intent.putExtra("user_password", AppKernelManager.localUserInfo.getPassword());
                    intent.putExtra("user_token", AppKernelManager.localUserInfo.getToken());
                    intent.putExtra("signType", AppKernelManager.localUserInfo.getSignType());
                    // 0x1f5 is 501.
                    setResult(0x1f5, intent);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmerseStatusBar.setImmersive(this);
        setContentView(com.yaochi.live.R.layout.activity_login_authorization);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UtilLog.d(TAG, "onDestroy");
    }

    /**
     * 安全验证
     */
    public void securityVerification() {
        // The expected signature is the MD5 of the package name, the time in decimal and a fixed
        // salt string, joined in that order. For package "com.example.app" and time 1000, the
        // input starts "com.example.app1000". An empty package, an empty signature or a mismatch
        // shows a toast, sets result 0x1f6 (502) and finishes.
        if (TextUtils.isEmpty(appPackage) ||
                TextUtils.isEmpty(authorizationSign) ||
                !MD5.encode((appPackage + authorizationTime + "what's1the2fuck3").getBytes()).equals(authorizationSign)) {
            Toast.makeText(LoginAuthorizationActivity.this, getString(com.yaochi.live.R.string.authorization_fail), Toast.LENGTH_SHORT).show();
            setResult(0x1f6);
            finish();
        }
    }
}
