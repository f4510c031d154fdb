/*
 * Confirms a group-buy consumption from a scanned code passed in as the verifyCode extra, and
 * shows the outcome. onCreate shows a progress dialog and sends the confirm-order request.
 * taskFinished removes the dialog and reports the result. When the code is rejected or empty, the
 * screen closes itself two seconds later.
 */
package com.pribebex.hsej.phaset.deals;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupBuyQRcodeResultActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_groupbuy_qrcode_result);

		setTitleText(R.string.groupbuying_qrcode_result);
		
		// Dismissed in taskFinished whatever response arrives.
		showDialogCustom();

		String verifyCode = getIntent().getStringExtra("verifyCode");

		if (!com.hs.zhhs.common.utils.Utils.isTextEmpty(verifyCode)) {
			HashMap<String, Object> confirmParams = new HashMap<String, Object>();
			confirmParams.put("verifyCode", verifyCode);
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingConfirmOrder, confirmParams,
					GroupBuyQRcodeResultActivity.this);
		} else {
			((TextView) findViewById(R.id.status)).setText("二维码异常！");
			Toast.makeText(GroupBuyQRcodeResultActivity.this, "消费失败，请重新扫描！", Toast.LENGTH_SHORT).show();
			// Closes the screen 2000 ms after the failure message is shown.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 2000);
		}
	}

	@Override
	public void taskFinished(TaskType taskType, Object datas, boolean cache) {
		super.taskFinished(taskType, datas, cache);
		removeDialogCustom();
		if (datas == null) {
			return;
		}

		// Error, Exception and String responses are shown in an alert dialog and leave the screen
		// open, unlike a rejected code.
		if (datas instanceof Error) {
			Error error = (Error) datas;
			Utils.alertDialog(GroupBuyQRcodeResultActivity.this, error.getMessage());
			return;
		}
		if (datas instanceof Exception) {
			Exception exception = (Exception) datas;
			Utils.alertDialog(GroupBuyQRcodeResultActivity.this, exception.getMessage());
			return;
		}
		if (datas instanceof String) {
			Utils.alertDialog(GroupBuyQRcodeResultActivity.this, (String) datas);
			return;
		}

		switch (taskType) {
			case TaskOrMethod_GroupBuyingConfirmOrder:
				if (datas instanceof JSONObject) {
					JSONObject jsonObject = (JSONObject) datas;
					if (jsonObject.has("result")) {
						// Only a result of 1 counts as success. Any other value, including a
						// non-numeric one that optInt reads as 0, is a failure. A response without
						// a result key changes nothing on screen.
						if (jsonObject.optInt("result") == 1) {
							((TextView) findViewById(R.id.status)).setText("消费成功，谢谢您的支持！");
							Toast.makeText(GroupBuyQRcodeResultActivity.this, "扫码消费成功！", Toast.LENGTH_SHORT).show();
						} else {
							((TextView) findViewById(R.id.status)).setText("消费失败，请重新扫描！");
							Toast.makeText(GroupBuyQRcodeResultActivity.this, "扫码失败，请重新扫描！", Toast.LENGTH_SHORT).show();
							new Handler().postDelayed(new Runnable() {
								public void run() {
									finish();
								}
							}, 2000);
						}
					}
				}
				break;
		}
	}
}
