/*
 * Shows the usage rules for one app permission, chosen by the integer "type" extra on the
 * launching intent. onCreate inflates the layout, styles the system bars, and wires the back icon
 * to finish the screen and the "private_go" text to open a web page. It then overwrites the title
 * and content views with the text for that type. The listeners are attached before the intent is
 * read, so they work even when no text is set.
 */
package cn.valratia.me.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.valratia.util.ProtecalWrap
import com.gyf.immersionbar.ImmersionBar
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx
import com.brirovio.sina.libcommon.web.WebActivity
import com.yaochi.live.R

class PrivateDetailActivity : FragmentActivityEx(){

    /**
     * Sets a dark status-bar font with colored status and navigation bars; it runs after
     * setContentView in onCreate.
     */
    private fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(R.color.white)
            .statusBarColor(R.color.title)
            .init()

    }
    /**
     * The clicked view is unused; the only effect is finishing this screen.
     */
    private fun onBackClicked(activity: PrivateDetailActivity, view: View) {
        activity.finish()
    }


    /**
     * Bound to the "private_go" text view in onCreate; the click listener passes the activity in
     * as the context.
     */
    private fun openWebPage(activity: PrivateDetailActivity, view: View) {
        // Opens WebActivity with whatever ProtecalWrap.getProtocolUrl returns for this activity.
        WebActivity.start(activity, ProtecalWrap.getProtocolUrl(activity))
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captures the activity once so both click lambdas can hand it to the helper methods.
        val activity = this
        setContentView(R.layout.activity_private_detail)
        initStatusBar()

        // Registered before the intent check below, so the back icon works even when that check
        // returns early.
        findViewById<ImageView>(cn.valratia.R.id.iv_zhibo_back).setOnClickListener(){
            onBackClicked(activity, it)
        }

        findViewById<TextView>(cn.valratia.R.id.private_go).setOnClickListener(){
            openWebPage(activity, it)
        }

        // With no intent, onCreate stops here, and the title and content keep whatever the layout
        // defines.
        val intent = intent ?: return
        // The "type" extra selects which permission's rules are shown
        when (intent.getIntExtra("type", 0)) {
            // A missing extra reads as 0, and 0 or any value above 5 matches no branch, so the
            // layout's own text stays; for example, type 3 sets the camera rules title and its
            // matching body.
            1 -> {
                // Each branch sets the title with setText and the body through the text property;
                // both replace the layout text, and only the first point of the body differs
                // between branches.
                findViewById<TextView>(cn.valratia.R.id.tv_zhibo_title).setText("电话权限使用规则")
                findViewById<TextView>(cn.valratia.R.id.tv_content).text =
                    "  1.本产品接入了极验SDK，用于一健登录功能，该SDK用于获取该手机信号状态与手机号码，以完成一健登录功能，并保障你的账号安全。\n" +
                            "2.为了保障您的信息安全，本产品已采取符合业界标准、合理可行的各类物理、电子和管理方面的安全措施来保护您的信息，使您的信息不会被泄漏、毁损或者丢失，包括但不限于设置部署主机入侵检测系统、重要敏感数据加密存储、日志记录安全审计。\n" +
                            "3.您可以通过“我的-设置-隐私设置”逐项查看您各项权限的开启状态，并决定开启或关闭这些权限。您可以随时关闭此权限，在权限关闭后，我们将停止访问该权限，也将无法再为您提供与之对应的某些服务。"

            }

            2 -> {
                findViewById<TextView>(cn.valratia.R.id.tv_zhibo_title).setText("位置权限使用规则")
                findViewById<TextView>(cn.valratia.R.id.tv_content).text =
                    "1.当你使用本产品直播功能时我们会要求你授权位置信息，用户显示你当前位置。\n" +
                            "2.为了保障您的信息安全，本产品已采取符合业界标准、合理可行的各类物理、电子和管理方面的安全措施来保护您的信息，使您的信息不会被泄漏、毁损或者丢失，包括但不限于设置部署主机入侵检测系统、重要敏感数据加密存储、日志记录安全审计。\n" +
                            "3.您可以通过“我的-设置-隐私设置”逐项查看您各项权限的开启状态，并决定开启或关闭这些权限。您可以随时关闭此权限，在权限关闭后，我们将停止访问该权限，也将无法再为您提供与之对应的某些服务"

            }

            3 -> {
                findViewById<TextView>(cn.valratia.R.id.tv_zhibo_title).setText("相机权限使用规则")
                findViewById<TextView>(cn.valratia.R.id.tv_content).text =
                    "  1.当你使用本产品直播功能、上传头像、上传背景、实名认证时，我们需要你授权访问相机权限，以完成直播和上传照片内容。\n" +
                            "2.为了保障您的信息安全，本产品已采取符合业界标准、合理可行的各类物理、电子和管理方面的安全措施来保护您的信息，使您的信息不会被泄漏、毁损或者丢失，包括但不限于设置部署主机入侵检测系统、重要敏感数据加密存储、日志记录安全审计。\n" +
                            "3.您可以通过“我的-设置-隐私设置”逐项查看您各项权限的开启状态，并决定开启或关闭这些权限。您可以随时关闭此权限，在权限关闭后，我们将停止访问该权限，也将无法再为您提供与之对应的某些服务。"

            }

            4 -> {
                findViewById<TextView>(cn.valratia.R.id.tv_zhibo_title).setText("外部存储权限使用规则")
                findViewById<TextView>(cn.valratia.R.id.tv_content).text =
                    "  1.当你使用本产品更换个人头像，设置房间封面、实名认证时，我们需要你授权访问照片及文件存储权限，以完成上传图片功能。\n" +
                            "2.为了保障您的信息安全，本产品已采取符合业界标准、合理可行的各类物理、电子和管理方面的安全措施来保护您的信息，使您的信息不会被泄漏、毁损或者丢失，包括但不限于设置部署主机入侵检测系统、重要敏感数据加密存储、日志记录安全审计。\n" +
                            "3.您可以通过“我的-设置-隐私设置”逐项查看您各项权限的开启状态，并决定开启或关闭这些权限。您可以随时关闭此权限，在权限关闭后，我们将停止访问该权限，也将无法再为您提供与之对应的某些服务。"

            }

            5 -> {
                findViewById<TextView>(cn.valratia.R.id.tv_zhibo_title).setText("麦克风权限使用规则")
                findViewById<TextView>(cn.valratia.R.id.tv_content).text =
                    "  1.当你使用本产品直播功能、语音连麦时，我们需要你授权访问相机权限，以完成直播和连麦功能。\n" +
                            "2.为了保障您的信息安全，本产品已采取符合业界标准、合理可行的各类物理、电子和管理方面的安全措施来保护您的信息，使您的信息不会被泄漏、毁损或者丢失，包括但不限于设置部署主机入侵检测系统、重要敏感数据加密存储、日志记录安全审计。\n" +
                            "3.您可以通过“我的-设置-隐私设置”逐项查看您各项权限的开启状态，并决定开启或关闭这些权限。您可以随时关闭此权限，在权限关闭后，我们将停止访问该权限，也将无法再为您提供与之对应的某些服务"

            }
        }
    }
}
