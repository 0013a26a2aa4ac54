/*
 * Shows the privacy settings list, rebuilding its rows in each onResume from the permissions
 * granted at that moment. Tapping a permission row opens the system app-details page, after a
 * confirm dialog if the permission is already granted. Tapping the protocol link opens a web page.
 * A switch saves the ad preference to shared preferences and flags the home screen to refresh.
 */
package cn.valratia.me.setting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import cn.valratia.R.id
import cn.valratia.activity.custom.MyApplication
import cn.valratia.util.ProtecalWrap

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.kyleduo.switchbutton.SwitchButton
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx
import com.brirovio.sina.libcommon.utils.CustomDialogUtil
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils
import com.brirovio.sina.libcommon.web.WebActivity
import com.yanzhenjie.permission.AndPermission
import com.yaochi.live.R

public class PrivacySettingActivity: FragmentActivityEx(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * onItemClick reads rows from this list by adapter position, while onResume fills
     * privacyAdapter.data.
     */
    lateinit var data: MutableList<PrivacyOption>
    lateinit var privacyAdapter: PrivacyAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_setting)
        initImmersionBar()
        findViewById<ImageView>(id.iv_zhibo_back).setOnClickListener(this)
        data = ArrayList()
        privacyAdapter = PrivacyAdapter(data)
        findViewById<RecyclerView>(id.rl_privacy_content).adapter = privacyAdapter
        findViewById<RecyclerView>(id.rl_privacy_content).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        privacyAdapter.setOnItemClickListener(this)
        // Only the protocol link is registered as a child view in the adapter, so every child
        // click opens the protocol URL.
        privacyAdapter.setOnItemChildClickListener { adapter, view, position  ->
            WebActivity.start(this,ProtecalWrap.getProtocolUrl(this))
        }
        // The switch defaults to on when the preference has never been saved.
        findViewById<SwitchButton>(id.sb_ad_switch)!!.isChecked = SharedPreferencedUtils.getBoolean(this, "permision_ad_can_show", true)
        // The listener is attached after the stored state is restored, so restoring does not write
        // the preference back or set the refresh flag.
        findViewById<SwitchButton>(id.sb_ad_switch)?.setOnCheckedChangeListener { button, isChecked ->
            SharedPreferencedUtils.putBoolean(this, "permision_ad_can_show", isChecked)
            // Asks the home screen to reload so the new ad setting takes effect.
            MyApplication.isRefreshHome = true
        }
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)//状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.title)
                .init()
    }

    /**
     * Only the back icon uses this listener, so any click here closes the screen.
     */
    override fun onClick(v: View) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The rows are rebuilt on every resume so grants changed in system settings show on
        // return. The order is a header, five permission rows with privateType 1 to 5, then a
        // second header.
        privacyAdapter.data.clear()
        // Header rows pass "" in the permission slot and keep privateType -1, so they get no
        // detail link.
        privacyAdapter.data.add(PrivacyOption(1, "权限设置", ""))
        privacyAdapter.data.add(PrivacyOption(0, "允许疯播查看电话信息", Manifest.permission.READ_PHONE_STATE, AndPermission.hasPermissions(this, Manifest.permission.READ_PHONE_STATE), "允许疯播直播读取手机状态与电话权限，用于 完成账号登录，安全保障等功能", 1))
        privacyAdapter.data.add(PrivacyOption(0, "允许疯播访问位置信息", Manifest.permission.ACCESS_COARSE_LOCATION, AndPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION), "用于完成安全保障、推荐基于位置的服务等", 2))
        privacyAdapter.data.add(PrivacyOption(0, "允许疯播使用相机功能", Manifest.permission.CAMERA, AndPermission.hasPermissions(this, Manifest.permission.CAMERA), "直播、上传头像、上传背景需要使用该权限的相关功能", 3))
        privacyAdapter.data.add(PrivacyOption(0, "允许疯播使用外部文件存储和访问功能", Manifest.permission.WRITE_EXTERNAL_STORAGE, AndPermission.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE), "为了您在更换个人头像，设置房间封面功能中上传或保存照片需要访问你的相册", 4))
        privacyAdapter.data.add(PrivacyOption(0, "允许疯播使用麦克风功能", Manifest.permission.RECORD_AUDIO, AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO), "直播、语音连麦需要使用该权限的相关功能", 5))
        privacyAdapter.data.add(PrivacyOption(1, "推荐设置", ""))
        // A full refresh is needed because the whole list was replaced.
        privacyAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Lets any Context open this screen without building the Intent itself.
         */
        fun start(context: Context){
            context.startActivity(Intent(context,PrivacySettingActivity::class.java))
        }
    }

    /**
     * 跳转到应用的权限设置页面
     */
    fun toSelfSetting(context: Context) {
        val mIntent =  Intent();
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the settings screen.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package URI for this app's own name opens its app-details page.
        mIntent.data= Uri.fromParts("package",context.packageName,null);
        context.startActivity(mIntent);
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val option = data[position]
        // Header rows (type 1) ignore taps.
        if (option.type == 0){
            if (option.isSetting()){
                // For a granted permission, the dialog callback opens system settings only when
                // its boolean argument is false.
                CustomDialogUtil.showDialog(this, "",
                        "关闭该权限可能回导致${MyApplication.application.getmAppName()}无法正常使用，确认关闭吗？", getString(R.string.confirm), getString(R.string.cancel), {
                    if (!it)  toSelfSetting(this)
                }, true)
            } else {
                // A permission that is not granted sends the user straight to system settings; no
                // in-app permission request is made.
                toSelfSetting(this)
            }

        }
    }
}
