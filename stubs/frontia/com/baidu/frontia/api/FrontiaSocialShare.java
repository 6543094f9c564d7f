// Stand-in for the Baidu Frontia SDK, which no registry serves: only the members this app calls.
// No share platform is reached: show() hands the content to Android's own share chooser.
package com.baidu.frontia.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class FrontiaSocialShare {
    private Context context;

    public enum FrontiaTheme {
        LIGHT
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Platform app ids and names are for the real platforms only; the stand-in keeps none. */
    public void setClientId(String mediaType, String clientId) {
    }

    public void setClientName(String mediaType, String clientName) {
    }

    public void show(View parent, FrontiaSocialShareContent content, FrontiaTheme theme, FrontiaSocialShareListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, content.getContent() + " " + content.getLinkUrl());
        context.startActivity(Intent.createChooser(send, content.getTitle()));
        listener.onSuccess();
    }
}
