/*
 * Gets the result code and the returned Intent, which may be null, of one page started through
 * ActResultRequest.
 */
package com.hs.zhhs.common.install;

import android.content.Intent;

/**
 * ActResultRequest 启动的页面返回时的回调
 */
public interface ActForResultCallback {
    void onActivityResult(int resultCode, Intent data);
}
