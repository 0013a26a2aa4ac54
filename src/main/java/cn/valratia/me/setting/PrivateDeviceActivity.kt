/*
 * Lists three device identifiers in partly hidden form: the OAID from MyApplication, the
 * Build.MODEL string and the Android ID from ZhiboContext. onCreate reads each value and writes it
 * through maskText into its own text view. A null value leaves that view's layout text unchanged.
 * The back icon only finishes the screen.
 */
package cn.valratia.me.setting

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.valratia.activity.custom.MyApplication
import com.gyf.immersionbar.ImmersionBar
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext
import com.yaochi.live.R

class PrivateDeviceActivity : FragmentActivityEx(){

    private fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(R.color.white)
            .statusBarColor(R.color.title)
            .init()
    }
    private fun onBackClicked(activity: PrivateDeviceActivity, view: View) {
        activity.finish()
    }

    // Keeps the start and end of the value and hides the middle behind "***"
    private fun maskText(input: String?): CharSequence {
        // Null or empty input yields an empty string rather than a bare "***".
        if (input == null || input.isEmpty()) {
            return ""
        }
        val length = input.length
        var maskStart = 0
        var maskEnd = length
        val stringBuilder:StringBuilder = StringBuilder()

        // Longer values keep three characters at each end; for example, "ABCDEFGH" (8) has maskEnd
        // 5 and becomes "ABC***FGH", and a 7-character value loses only its middle character.
        if (length > 6) {
            maskStart = 3
            maskEnd = length - 3
            stringBuilder.append(input.subSequence(0, maskStart))
            stringBuilder.append("***")
            stringBuilder.append(input.subSequence(maskEnd, input.length))
        } else {
            // Short values keep length/2 characters at each end, so an odd-length middle character
            // is dropped: "ABCDE" becomes "AB***DE", and a single character becomes just "***".
            stringBuilder.append(input.subSequence(0, length/2))
            stringBuilder.append("***")
            stringBuilder.append(input.subSequence(length-length/2, input.length))
        }

        return stringBuilder.toString()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        setContentView(R.layout.activity_private_device)
        initStatusBar()
        // Each identifier is masked only when non-null; otherwise the view keeps the text from
        // activity_private_device.
        val oaId = MyApplication.getOaid()
        if (oaId != null) {
            findViewById<TextView>(cn.valratia.R.id.p_device_oaid).text = maskText(oaId)
        }

        val model = Build.MODEL
        if (model != null) {
            findViewById<TextView>(cn.valratia.R.id.p_device_model).text = maskText(model)
        }

        val androidId = ZhiboContext.getAndroidId(this)
        if (androidId != null) {
            findViewById<TextView>(cn.valratia.R.id.p_device_androidid).text = maskText(androidId)
        }

        findViewById<ImageView>(cn.valratia.R.id.iv_zhibo_back).setOnClickListener(){
            onBackClicked(activity, it)
        }
    }
}
