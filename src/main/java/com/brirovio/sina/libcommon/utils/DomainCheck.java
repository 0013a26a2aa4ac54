package com.brirovio.sina.libcommon.utils;

public class DomainCheck {
    /** The platform's domain, appended to its host names ("live", "api"). */
    public static String domainSuffix = ".example";
}
