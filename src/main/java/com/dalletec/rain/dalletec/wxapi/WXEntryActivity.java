/*
 * Inherits all share-intent handling from FrontiaWeixinShareActivity; its override only delegates
 * to the parent.
 */
package com.dalletec.rain.dalletec.wxapi;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

public class WXEntryActivity extends FrontiaWeixinShareActivity {

    @Override
    protected boolean handleIntent() {
        return super.handleIntent();
    }
}
