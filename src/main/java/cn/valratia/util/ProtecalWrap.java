package cn.valratia.util;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.DomainCheck;

public class ProtecalWrap {
    /**
     * The address of the protocol page, in the language the context shows.
     */
    public static String getProtocolUrl(Context context) {
        return "https://live" + DomainCheck.domainSuffix + "/protocol/index.html?language_code="
                + context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
