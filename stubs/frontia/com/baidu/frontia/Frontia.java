// Stand-in for the Baidu Frontia SDK, which no registry serves: only the members this app calls.
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {

    public static FrontiaSocialShare getSocialShare() {
        return new FrontiaSocialShare();
    }
}
