package cn.valratia.main.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The home page.
 */
public class MainFragment extends Fragment {
    private static MainFragment mainFragment;

    /** The home page the app shows, or null before it is made. */
    public static MainFragment getInstance() {
        return mainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainFragment = this;
    }
}
