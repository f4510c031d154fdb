/*
 * Opens the scanner as soon as its view is set up, shows no layout of its own, and waits for the
 * result in onActivityResult. For request code 700000 it passes the returned Intent to
 * ScanUtils.scanResult. Decoded content is opened through ClientHelper.openScanCode, and the
 * activity finishes in both callbacks.
 */
package com.hs.zhhs.app.shortcuts;

import android.content.Context;
import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.utils.ScanUtils;

public class ScanActivity extends BaseActivity {


    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    protected void initView() {
        // This listener's callbacks are empty, so any action on the scan happens only in
        // onActivityResult.
        ScanUtils.openScanView(this, new ScanUtils.ScanListener() {
            @Override
            public void getQRCode(Context context, String content) {
            }

            @Override
            public void openFinish() {
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the super call.
        if (requestCode == 700000) {
            ScanUtils.scanResult(this, data, new ScanUtils.ScanListener() {
                @Override
                public void getQRCode(Context context, String content) {
                    ClientHelper.openScanCode(context, false, content);
                    finish();
                }

                @Override
                public void openFinish() {
                    finish();
                }
            });
        }
    }
}
