/*
 * Shows the scanned text from the "result" extra under a fixed title.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 扫码结果：扫到的内容不是本程序能打开的链接时，把扫到的文字（extra "result"）显示出来，可选中复制。
 */
public class QRcodeResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_result);
        setTitleText(R.string.qrcode_result_title);
        ((TextView) findViewById(R.id.textview_result)).setText(getIntent().getStringExtra("result"));
    }
}
