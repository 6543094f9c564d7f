// Stand-in for the Baidu Frontia SDK, which no registry serves: only the members this app calls.
package com.baidu.frontia.api;

import android.graphics.Bitmap;

public class FrontiaSocialShareContent {
    private String title;
    private String content;
    private String linkUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /** The chooser gets text only, so the stand-in keeps no image. */
    public void setImageData(Bitmap imageData) {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
