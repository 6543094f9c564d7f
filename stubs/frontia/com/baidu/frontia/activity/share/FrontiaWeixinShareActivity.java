// Stand-in for the Baidu Frontia SDK, which no registry serves: only the members this app calls.
// No WeChat here: the callback's intent is taken and the activity closes.
package com.baidu.frontia.activity.share;

import android.app.Activity;
import android.os.Bundle;

public class FrontiaWeixinShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        finish();
    }

    protected boolean handleIntent() {
        return getIntent() != null;
    }
}
