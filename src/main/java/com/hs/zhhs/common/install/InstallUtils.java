/*
 * Drives an app update in three steps: checkInstallPermission makes sure the app may install
 * packages, sending the user to the system setting through ActResultRequest if not; download
 * streams the package from apkUrl into a fixed cache file on OkHttp's background thread and posts
 * progress, completion and failure to the main thread; and getInstallIntent builds the Intent that
 * opens the system installer for that file. The DownloadCallBack passed in is the only channel
 * back to the caller.
 */
package com.hs.zhhs.common.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用更新：下载安装包并打开系统安装界面
 */
public class InstallUtils {

    // 安装包 FileProvider 的 authority 后缀，完整值为 包名 + 此后缀，需与清单里的 provider 一致
    private static final String FILE_PROVIDER_SUFFIX = ".updateFileProvider";
    private static final String APK_DIR = "apk";
    private static final String APK_NAME = "update.apk";

    /**
     * One client shared by every download, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 下载进度回调，都在主线程调用
     */
    public interface DownloadCallBack {
        void onStart();

        // path 为下载好的安装包路径
        void onComplete(String path);

        // total 为安装包总字节数（大于 0），current 为已下载的字节数
        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    /**
     * 检查安装未知来源应用的权限，有权限就开始下载 apkUrl。
     * 已有权限时：强制更新返回 false（更新框留着显示下载进度），否则返回 true（关掉更新框，后台下载）。
     * 没有权限时：打开系统设置让用户允许，回来后已允许就开始下载；返回 false。
     */
    public static boolean checkInstallPermission(final Activity activity, final String apkUrl, final DownloadCallBack callBack, boolean force) {
        if (canInstall(activity)) {
            download(activity, apkUrl, callBack);
            // The download is already queued asynchronously when this returns, so the result only
            // tells the caller whether to close its dialog.
            return !force;
        }
        // Opens the unknown-sources setting page for this app only, through its package: URI.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
        new ActResultRequest(activity).startForResult(intent, new ActForResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // 设置页不返回结果，回来后重新检查一次
                if (canInstall(activity)) {
                    download(activity, apkUrl, callBack);
                }
            }
        });
        return false;
    }

    private static boolean canInstall(Context context) {
        // Before Android 8.0 there is no per-app install permission to ask for, so older versions
        // always count as allowed.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 用 okhttp 下载安装包到应用缓存目录 apk/update.apk（覆盖上一次的），进度变化时回调 onLoading
     */
    private static void download(Context context, String apkUrl, final DownloadCallBack callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The same path is used every time, so a new download overwrites the previous package.
        final File file = new File(new File(context.getCacheDir(), APK_DIR), APK_NAME);
        // onStart runs on the calling thread, unlike the later callbacks, which are posted to the
        // main thread.
        callBack.onStart();
        Request request = new Request.Builder().url(apkUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(mainHandler, callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status such as 404 is turned into an IOException so it reaches
                    // onFail through the same catch as a failed write.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // onComplete is posted after writeFile returns, so the file is fully written
                    // and closed before the caller sees the path, and the Handler keeps earlier
                    // onLoading posts ahead of it.
                    writeFile(response.body(), file, mainHandler, callBack);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onComplete(file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    fail(mainHandler, callBack, e);
                } finally {
                    // Closing the response frees the connection on success and on every failure
                    // path.
                    response.close();
                }
            }
        });
    }

    private static void writeFile(ResponseBody body, File file, Handler mainHandler, final DownloadCallBack callBack) throws IOException {
        // Creates the apk folder under the cache directory on first use; if that fails, opening
        // the FileOutputStream throws and the download reports onFail.
        file.getParentFile().mkdirs();
        // contentLength is -1 when the server sends no length, which the total > 0 check below
        // treats as unknown.
        final long total = body.contentLength();
        long current = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                // 总大小未知时不报进度；百分比变了才回调，避免频繁刷新界面
                if (total > 0) {
                    // Multiplying before dividing keeps the fraction: with total 2,000,000 and
                    // current 30,000, 3,000,000 / 2,000,000 gives 1 percent, so onLoading is
                    // posted once per whole-percent step rather than once per 8 KB read.
                    int percent = (int) (current * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // current keeps changing, so the posted Runnable captures this final copy
                        // of the count as it is now.
                        final long loaded = current;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, loaded);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Moves failure reports onto the main thread, as DownloadCallBack requires.
     */
    private static void fail(Handler mainHandler, final DownloadCallBack callBack, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(e);
            }
        });
    }

    /**
     * 打开系统安装界面、安装 path 处安装包的 Intent。Android 7.0 起通过 FileProvider 授权安装器读取文件。
     */
    public static Intent getInstallIntent(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the Intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
            // The read grant lets the installer open the content URI, which it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below Android 7.0 the installer still accepts a plain file URI.
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
