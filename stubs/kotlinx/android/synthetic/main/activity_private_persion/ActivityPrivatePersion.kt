/*
 * Stand-in for the view properties that the Kotlin Android Extensions' Gradle plugin generates for
 * activity_private_persion (no Maven plugin does): the ones PrivatePersonActivity uses.
 */
package kotlinx.android.synthetic.main.activity_private_persion

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.yaochi.live.R

val Activity.p_persion_anchor: View get() = findViewById<View>(R.id.p_persion_anchor)
val Activity.p_persion_tixian: View get() = findViewById<View>(R.id.p_persion_tixian)
val Activity.person_c_me: View get() = findViewById<View>(R.id.person_c_me)
val Activity.iv_zhibo_back: ImageView get() = findViewById<ImageView>(R.id.iv_zhibo_back)
