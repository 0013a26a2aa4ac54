package cn.valratia.zhiboactivity;

import android.os.Bundle;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;

/**
 * The settings screen; "setTpye" picks which settings it shows (0: the personal ones).
 */
public class ZhiboSetActivity extends FragmentActivityEx {
    int setType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setType = getIntent().getIntExtra("setTpye", -1);
    }
}
