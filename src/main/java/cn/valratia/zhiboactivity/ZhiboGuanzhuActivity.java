package cn.valratia.zhiboactivity;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;

/**
 * The list of followed anchors.
 */
public class ZhiboGuanzhuActivity extends FragmentActivityEx {
}
