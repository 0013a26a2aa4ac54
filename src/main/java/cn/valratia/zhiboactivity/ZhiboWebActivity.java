package cn.valratia.zhiboactivity;

import com.brirovio.sina.libcommon.web.WebActivity;

/**
 * Shows the platform's page given as "href".
 */
public class ZhiboWebActivity extends WebActivity {
    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("href");
    }
}
