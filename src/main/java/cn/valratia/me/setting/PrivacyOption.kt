/*
 * Holds one row of the privacy list and serves as a multi-item entity whose view type is the type
 * field. equals and hashCode both cover all six constructor values, including the private
 * permission and granted flag, so two rows are equal only when every value matches.
 */
package cn.valratia.me.setting

import android.Manifest

import cn.valratia.activity.custom.MyApplication

import com.chad.library.adapter.base.entity.MultiItemEntity

public class PrivacyOption(
        val type: Int = 0,
        val title: String = "",
        private val permision:String = Manifest.permission.READ_PHONE_STATE,
        private val isSetting: Boolean = false,
        val des:String = "",
        val privateType: Int = -1
) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }

    /**
     * Exposes the private granted flag read by the adapter and the activity.
     */
    fun isSetting() = isSetting
    fun getDisplayTitle(): String{
        // Replaces every case-sensitive occurrence of the fixed word with the application's name.
        return title.replace("疯播", MyApplication.application.getmAppName(), false)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivacyOption) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (permision != other.permision) return false
        if (isSetting != other.isSetting) return false
        if (des != other.des) return false
        return privateType == other.privateType
    }

    override fun hashCode(): Int {
        var result = type
        // Uses the usual multiply-by-31 fold. The boolean below adds 1 or 0, and privateType is
        // added as-is.
        result = 31 * result + title.hashCode()
        result = 31 * result + permision.hashCode()
        result = 31 * result + (if (isSetting) 1 else 0)
        result = 31 * result + des.hashCode()
        result = 31 * result + privateType
        return result
    }

    override fun toString(): String {
        return "PrivacyOption(type=$type, title=$title, permision=$permision, isSetting=$isSetting, des=$des, privateType=$privateType)"
    }

}
