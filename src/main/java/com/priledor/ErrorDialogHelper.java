/*
 * Keeps a message and shows it in an AlertDialog with a cancel option and a re-login option;
 * re-login starts LoginActivity from the activity passed to show.
 */
package com.priledor;

import android.app.Activity;
import android.content.Intent;

import com.hs.zhhs.channel.login.LoginActivity;
import com.pribebex.hsej.R;

/**
 * 主页面收到错误消息（24，例如账号在别处登录）时的弹窗：显示消息，可取消或重新登录。
 */
public class ErrorDialogHelper {

	private final String mMessage;

	public ErrorDialogHelper(String message) {
		mMessage = message;
	}

	public void show(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setContent(mMessage)
				.setOption(R.string.cancel, null)
				.setOption(R.string.login_again, new AlertDialog.OnItemClickListener() {
					@Override
					public void onClick(AlertDialog dialog) {
						// Only starts the login screen; the calling activity is not finished here.
						activity.startActivity(new Intent(activity, LoginActivity.class));
					}
				}).builder().show();
	}
}
