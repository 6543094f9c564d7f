// Stand-in for the Baidu Frontia SDK, which no registry serves: only the members this app calls.
package com.baidu.frontia.api;

public interface FrontiaSocialShareListener {

    void onSuccess();

    void onFailure(int errCode, String errMsg);

    void onCancel();
}
