package com.brirovio.sina.libcommon.zhiboentity;

/**
 * What every backpack grid item has: its still and animated pictures and whether it is selected.
 */
public class GiftImageBean {
    private String gif_url;
    private String png_url;
    private boolean checked;

    public String getWholeGifUrl() {
        return gif_url;
    }

    public String getWholePngUrl() {
        return png_url;
    }

    public boolean isChecked() {
        return checked;
    }
}
