/*
 * Base for dialog fragments: a subclass supplies only getLayoutId, and the base handles inflation,
 * window styling and showing. onCreateDialog sets the background drawable, and onStart centers the
 * window at 250dp wide with dialogHeight as height and a popup animation. showIfNotShowing adds
 * the fragment under its class simple name, so an instance already present under that tag blocks
 * another. Dismissal is forwarded to an optional OnDismissListener.
 */
package com.zalveren.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.tg.kid.R

abstract class BaseDialogFragment : DialogFragment() {
    private var dialogWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * Height applied in onStart; WRAP_CONTENT sizes the window to its content.
     */
    private var dialogHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * Emptied on every onDestroyView so entries never outlive the view they came from.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    private var dismissListener:OnDismissListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after the base dismissal handling, and only if a listener was set.
        dismissListener?.onDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.kid_shape_white_5dp)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so size is applied here each time the dialog starts; at
        // density 3.0, 250 * 3 + 0.5 = 750.5, truncated to 750 px.
        setWindowAttr(Gravity.CENTER, dpToPx(250f), dialogHeight)
    }

    /**
     * dp转px
     * @param dp Float
     * @return Int
     */
    fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    fun isShowing(): Boolean {
        // False when no dialog exists, before creation or after destruction.
        return dialog?.isShowing == true
    }

    fun setDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    abstract fun getLayoutId(): Int

    /**
     * 设置dialog窗口参数
     * @param gravity 位置Gravity属性
     * @param width Int
     * @param height Int
     */
    fun setWindowAttr(gravity: Int, width: Int, height: Int) {
        // Does nothing when the dialog has no window.
        dialog.window?.let {
            setGravity(it, gravity)
            setWindowSize(it, width, height)
            it.setWindowAnimations(R.style.Animation_CustomPopup)
        }
    }

    /**
     * 设置窗口对齐方式
     * @param window Window?
     * @param gravity Int
     */
    fun setGravity(window: Window?, gravity: Int) {
        if (window == null) {
            return
        }
        val params = window.attributes
        params.gravity = gravity
        // Attributes are applied only when assigned back to the window; editing the copy alone
        // changes nothing.
        window.attributes = params
    }

    /**
     * 设置窗口宽高
     * @param window Window?
     * @param width Int
     * @param height Int
     */
    fun setWindowSize(window: Window?, width: Int, height: Int) {
        if (window == null) {
            return
        }
        val p = window.attributes
        p.width = width
        p.height = height
        window.attributes = p
    }

    fun showIfNotShowing(manager: FragmentManager?) {
        if (manager == null || isShowing()) {
            return
        }
        // Every instance of the same subclass shares this tag, so a second one is skipped while
        // the first is still in the manager.
        val tag = this::class.java.simpleName
        val fragment = manager.findFragmentByTag(tag)
        if (fragment != null) {
            return
        }
        // commitAllowingStateLoss lets the add go through even after the host's state was saved,
        // instead of throwing.
        manager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss()
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
