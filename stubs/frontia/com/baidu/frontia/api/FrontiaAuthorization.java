// Stand-in for the Baidu Frontia SDK, which no registry serves: only the members this app calls.
package com.baidu.frontia.api;

public class FrontiaAuthorization {

    public enum MediaType {
        SINAWEIBO, QZONE, QQFRIEND, WEIXIN
    }
}
