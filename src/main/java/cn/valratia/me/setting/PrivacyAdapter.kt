/*
 * Binds PrivacyOption rows of two view types. Type 0 is a permission row with a title, status text
 * and a description, and type 1 is a header showing only a title. For one exact title, a type 0
 * row shows a protocol link and registers it as a child click, so the activity's child-click
 * listener handles it. When privateType is not -1, a fixed clickable suffix is appended to the
 * description.
 */
package cn.valratia.me.setting

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

import cn.valratia.util.PrivateMoreClickSpan

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yaochi.live.R

public class PrivacyAdapter(data: List<PrivacyOption>): BaseMultiItemQuickAdapter<PrivacyOption, BaseViewHolder>(data) {

    init {
        // Maps view type 0 to the permission-row layout and type 1 to the header layout.
        addItemType(0, R.layout.item_privacy)
        addItemType(1, R.layout.item_privacy_title)
    }


    override fun convert(helper: BaseViewHolder?, item: PrivacyOption?) {
        // A null item, or any type other than 0 or 1, matches no branch and binds nothing.
        when (item?.itemType){
            0 -> {
                helper?.setText(R.id.tv_title, item?.getDisplayTitle())
                // Shows the first status text when the permission is granted and the second
                // otherwise.
                helper?.setText(R.id.tv_tip, if (item?.isSetting() == true) "已开启" else "去设置")
                // Compares the raw title, not the display title, so the link appears only on that
                // exact row.
                if (item?.title?.compareTo("允许疯播使用消息、广告推送功能") == 0) {
                    // setGone with true makes the link visible. It also becomes a child click,
                    // which the activity turns into opening the protocol page.
                    helper?.setGone(R.id.tv_open_protecal, true)
                    helper?.addOnClickListener(R.id.tv_open_protecal)
                } else {
                    helper?.setGone(R.id.tv_open_protecal, false)
                }
                if (helper != null) {
                    var description = SpannableStringBuilder(item?.des)
                    if (item?.privateType?.compareTo(-1) != 0) {
                        // start is the length before the append, so the span covers exactly the
                        // suffix: a 10-character description gets a span over [10, 14).
                        var start = description.length
                        description.append("查看详情")
                        description.setSpan(PrivateMoreClickSpan(item!!.privateType), start, description.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    (helper.getView(R.id.tv_des) as TextView).movementMethod = LinkMovementMethod.getInstance()
                    helper.setText(R.id.tv_des, description)
                }
            }
            1 -> {
                helper?.setText(R.id.tv_title, item?.getDisplayTitle())
            }
        }
    }

}
