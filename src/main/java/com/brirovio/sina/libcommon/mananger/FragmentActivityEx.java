package com.brirovio.sina.libcommon.mananger;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

/**
 * Base activity of the app's screens: shows them in the app's chosen language.
 */
public class FragmentActivityEx extends FragmentActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtil.getInstance().applyLanguage(newBase));
    }
}
