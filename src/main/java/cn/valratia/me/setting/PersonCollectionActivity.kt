/*
 * Shows a menu screen with three rows, each opening another screen, and a back icon that closes
 * it. onCreate registers the activity as the click listener for the three rows, and onClick
 * chooses the target screen from the clicked view's id. The back icon has its own lambda, so
 * onClick never receives it. A click whose id matches no branch does nothing.
 */
package cn.valratia.me.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.valratia.R.id
import cn.valratia.zhiboactivity.ZhiboGuanzhuActivity

import com.gyf.immersionbar.ImmersionBar
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx
import com.yaochi.live.R

class PersonCollectionActivity : FragmentActivityEx(), View.OnClickListener{

    override fun onClick(v: View) {
        // Each branch starts a new activity and leaves this one on the back stack.
        when(v.id){
            R.id.person_c_me->{
                startActivity(Intent(this,PrivatePersonActivity::class.java))
            }
            R.id.person_c_device->{
                startActivity(Intent(this,PrivateDeviceActivity::class.java))
            }
            R.id.person_c_use->{
                startActivity(Intent(this,ZhiboGuanzhuActivity::class.java))
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_collection)
        // Status bar styling runs after setContentView, once the layout is in place.
        initStatusBar()
        findViewById<RelativeLayout>(id.person_c_device).setOnClickListener(this)
        findViewById<RelativeLayout>(id.person_c_use).setOnClickListener(this)
        findViewById<RelativeLayout>(id.person_c_me).setOnClickListener(this)
        // The back icon closes only this screen and returns to whatever started it.
        findViewById<ImageView>(id.iv_zhibo_back).setOnClickListener {
            finish()
        }

    }

    private fun initStatusBar() {
        // Uses dark status-bar text, a white navigation bar and a title-coloured status bar, all
        // applied by init().
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)//状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.title)
                .init()
    }

}
