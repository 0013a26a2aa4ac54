/*
 * Shows a personal settings screen with three clickable entries, two of which stay hidden unless
 * an asynchronous authentication status check reports "5". onCreate sets up the layout and status
 * bar, hides those two entries, starts the check and registers this activity as the click
 * listener. onClick dispatches on view id. Two entries open ZhiboWebActivity with an "href" URL
 * built from the local user's id and token, ZhiboContext.PID and the country and language codes.
 * The third opens ZhiboSetActivity.
 */
package cn.valratia.me.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.valratia.zhiboactivity.ZhiboSetActivity
import cn.valratia.zhiboactivity.ZhiboWebActivity

import com.gyf.immersionbar.ImmersionBar
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx
import com.brirovio.sina.libcommon.utils.AuthenticateUtil
import com.brirovio.sina.libcommon.utils.DomainCheck
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext
import com.yaochi.live.R

import kotlinx.android.synthetic.main.activity_private_persion.*

class PrivatePersonActivity : FragmentActivityEx(), View.OnClickListener {
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before the synthetic view properties below are touched, because
        // they resolve against the content view.
        setContentView(R.layout.activity_private_persion)
        initStatusBar()
        // Hidden up front so the entries appear only when checkAuthStatus succeeds with status
        // "5"; on an error or any other status they stay gone.
        p_persion_anchor.visibility = View.GONE
        p_persion_tixian.visibility = View.GONE
        checkAuthStatus()
        p_persion_anchor.setOnClickListener(this)
        p_persion_tixian.setOnClickListener(this)
        person_c_me.setOnClickListener(this)
        iv_zhibo_back.setOnClickListener {
            closeOnBack(this, it)
        }
    }

    private fun checkAuthStatus() {
        // The request uses the application context, but the callbacks change views owned by this
        // activity instance.
        AuthenticateUtil.checkStatus(applicationContext, object : AuthenticateUtil.CheckStatusListener {
            override fun onError(strError: String) {

            }

            override fun onSuccess(strStatus: String) {
                // The comparison is on the exact string "5"; any other value, including an empty
                // string, leaves the two entries as onCreate set them.
                if (strStatus == "5") {
                    p_persion_anchor.visibility = View.VISIBLE
                    p_persion_tixian.visibility = View.VISIBLE
                }
            }

            override fun close() {

            }
        })
    }

    private fun initStatusBar() {
        // Dark status bar text over R.color.title, with a white navigation bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.title)
                .init()
    }

    override fun onClick(v: View) {
        // Only the three ids registered in onCreate are handled; a click from any other view does
        // nothing.
        when (v.getId()) {
            R.id.p_persion_anchor -> {
                val intent2 = Intent(this, ZhiboWebActivity::class.java)
                // Query carries user id, token, PID, country and language codes, and
                // ZhiboContext.getMac() as reg_mac; each value is read at click time, not cached.
                intent2.putExtra(
                        "href",
                        "https://portal.example/frontend/web/index.php?r=examine/finish&user_id=" + AppKernelManager.localUserInfo.aiUserId +
                                "&token=" + AppKernelManager.localUserInfo.token + "&pid=" + ZhiboContext.PID
                                + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode()
                                + "&language_code=" + MultiLanguageUtil.getInstance().getLanguageCode()
                                + "&reg_mac=" + ZhiboContext.getMac()
                )
                startActivity(intent2)
            }
            R.id.p_persion_tixian -> {
                val intent = Intent(this, ZhiboWebActivity::class.java)
                intent.putExtra(
                        "href",
                        "https://live" + DomainCheck.domainSuffix + "/wallet/index.html?user_id=" + AppKernelManager.localUserInfo.aiUserId + "&token=" + AppKernelManager.localUserInfo.token + "&pid=" + ZhiboContext.PID
                        + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode()
                                + "&language_code=" + MultiLanguageUtil.getInstance().getLanguageCode()
                )
                startActivity(intent)
            }
            R.id.person_c_me -> {
                val intent = Intent(this, ZhiboSetActivity::class.java)
                // The key is spelled "setTpye" and must match what ZhiboSetActivity reads; 0 is
                // the value sent from this screen.
                intent.putExtra("setTpye", 0)
                startActivity(intent)
            }
        }

    }

    /**
     * 关闭当前Activity
     *
     * @param view
     */
    private fun closeOnBack(context: PrivatePersonActivity, view: View?) {
        // Finishes the activity passed in; the back button passes this screen itself.
        context.finish()
    }

}
