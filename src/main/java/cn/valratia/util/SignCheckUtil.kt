/*
 * Hashes the app's own signing certificate and compares the hex fingerprint with fixed strings.
 * The constructor's type names the digest algorithm and also chooses which constant to compare
 * against. isSignatureValid asks ChannelUtil whether this is a channel package and then checks
 * either the release pair or the channel pair. getSignatureHash returns an empty string on any
 * failure, so a failed lookup makes both validity checks false.
 */
package cn.valratia.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.text.TextUtils

import com.brirovio.sina.libcommon.utils.channel.ChannelUtil

import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * type goes straight to MessageDigest.getInstance and is matched against "SHA1" and "MD5"; any
 * other value makes both comparisons false.
 */
class SignCheckUtil(private var context: Context, private var type: String) {

    /*现在的发布签名*/
    private val sha1Signature = "F9:A6:E1:B4:F5:10:A2:8D:A9:7B:38:B0:F3:11:9E:E0:41:9E:91:11"
    /**
     * Fingerprints use the format bytesToHex produces: uppercase hex pairs joined by colons.
     */
    private val md5Signature = "51:95:84:90:6E:AE:B1:F3:E4:D8:2D:17:14:4B:57:94"
    /**
     * Holds the hash from the last validity check; getSignatureHash alone does not set it.
     */
    private var currentSignature: String? = null
    private val signLabel = "sign"

    //渠道封包签名
    private val channelSha1Signature = "3B:BD:43:CE:AD:DE:C7:39:6A:BF:14:CE:4E:80:84:6B:CE:A5:F6:15"
    private val channelMd5Signature = "71:30:FF:23:3E:7E:66:B1:21:A3:83:06:31:D4:6F:AE"

    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (i in bytes.indices) {
            // toInt sign-extends, so byte -1 becomes "ffffffff" and the len > 2 branch keeps "ff";
            // 0x0A becomes "a" and gets padded to "0a". So {0x0A, 0xFF} gives "0A:FF", with no
            // colon after the last pair.
            var str = Integer.toHexString(bytes[i].toInt())
            val len = str.length
            if (len == 1) {
                str = "0$str"
            }
            if (len > 2) {
                str = str.substring(len - 2, len)
            }
            str = str.toUpperCase()
            sb.append(str)
            if (i < bytes.size - 1) {
                sb.append(':')
            }
        }
        return sb.toString()
    }

    /*
    * 校验是否是合法签名
    *
    * */
    fun isSignatureValid(): Boolean {
        //判断渠道封包
        if (ChannelUtil.isChannelPackage(context)) {
            // A channel package is checked only against the channel pair, never the release pair.
            return isChannelSignatureValid()
        } else {
            currentSignature = getSignatureHash()
            // The comparison is an exact string match, so case and colons must agree with the
            // constants.
            return (TextUtils.equals(type, "SHA1") && currentSignature == sha1Signature)
                    ||
                    (TextUtils.equals(type, "MD5") && currentSignature == md5Signature)
        }


    }

    //渠道封包校验签名
    fun isChannelSignatureValid(): Boolean {
        currentSignature = getSignatureHash()
        return (TextUtils.equals(type, "SHA1") && currentSignature == channelSha1Signature)
                ||
                (TextUtils.equals(type, "MD5") && currentSignature == channelMd5Signature)
    }


    /*
    * 获取此app的签名哈希
    *
    * */
    fun getSignatureHash(): String {
        val pm: PackageManager = context.packageManager
        val packageName: String = context.packageName
        var hashKey: String = ""

        try {
            val signer: Signature
            // API levels above 28 read signingInfo; older ones use the signatures array. Both
            // paths take only the first signer.
            if (Build.VERSION.SDK_INT > 28) {
                val info = context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES
                )
                signer = info.signingInfo.apkContentsSigners[0]
            } else {
                val info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                signer = info.signatures[0]
            }

            // The signer bytes are parsed as an X.509 certificate, and the digest is taken over
            // its encoded form.
            val rawCert = signer.toByteArray()

            val certStream = ByteArrayInputStream(rawCert)
            val certFactory = CertificateFactory.getInstance("X509")
            val x509Cert = certFactory.generateCertificate(certStream) as X509Certificate

            val md = MessageDigest.getInstance(type)
            val signature = md.digest(x509Cert.encoded)

            hashKey = bytesToHex(signature)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //去除sign字符串中的空格
        return hashKey.trim { it <= ' ' }
    }


}
