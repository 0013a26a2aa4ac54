package cn.valratia.zhiboactivity;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;

/**
 * The login screen.
 */
public class LoginActivity extends FragmentActivityEx {
}
