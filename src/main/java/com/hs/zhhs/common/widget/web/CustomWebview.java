/*
 * Renders rich-text article HTML inside a local HTML template and caches its images on disk.
 * loadUrlHtml unescapes the HTML, widens its img tags and puts it into the template's mainnews
 * slot. It then rewrites each image src to a cached file or a placeholder and loads the result.
 * When the page finishes, missing images download one after another on a background thread and are
 * swapped in through page JavaScript, and each image gets a click hook that reaches
 * JavascriptInterfaces to open a full-screen preview. The template text in mFromAssets is edited
 * in place, so setTitle has to come before loadUrlHtml.
 */
package com.hs.zhhs.common.widget.web;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hs.zhhs.R;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.utils.CacheHandler;
import com.hs.zhhs.common.utils.MD5;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.dialog.PhotoPreviewPop;
import com.hs.zhhs.common.widget.read.Interfaces.OpenPageListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CustomWebview extends WebView {

    final String HtmlName = "richtext.html";

    private final Context mContext;
    private String mIntroHtml;
    private HashMap<String, String> imgHaspMap = new HashMap<>();
    private OpenPageListener mOpenPageListener;
    /**
     * Image URLs that have no cached file yet; setHtmlImgSrc fills it and onPageFinished starts a
     * download for each.
     */
    private ArrayList<String> mDownLoadList = new ArrayList<>();
    /**
     * Every img src found in the processed HTML, in page order; used both for the click hooks and
     * as the preview gallery list.
     */
    private ArrayList<String> mImgElementSrcList = new ArrayList<>();
    private PhotoPreviewPop mPhotoPreviewPop;
    /**
     * Group 1 captures the optional opening quote of src and group 2 the src value;
     * findImgWithHtml compiles it case-insensitive.
     */
    private static String imgRegex = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic||from=pc)\\b)[^>]*>";
    private String mLoaclintrohtml;
    private String mFromAssets;
    private String mMainnews;
    private boolean mTitleSet;
    /**
     * Single-thread executor, so queued image downloads run one after another; destroy shuts it
     * down.
     */
    private final ExecutorService executorService;

    public CustomWebview(Context context) {
        this(context, null);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        WebSettings webSettings = this.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        this.setWebViewClient(new MyWebViewClient());
        // Page scripts see JavascriptInterfaces as window.imgClickListener, which is how image
        // clicks reach openImage.
        addJavascriptInterface(new JavascriptInterfaces(), "imgClickListener");

        executorService = Executors.newSingleThreadExecutor();

        // If reading the template fails, mFromAssets stays null, and loadUrlHtml treats that as
        // empty.
        try {
            mFromAssets = Utils.getFromAssets(mContext, "InformationDetailContentHTML.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOpenPageListener(OpenPageListener OpenPageListener) {
        mOpenPageListener = OpenPageListener;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            // Both spellings are checked because contains is case-sensitive; the query parameters
            // go to ClientHelper.openPage, and its result is returned as the override decision.
            if (url.contains("accessresource://gotopage") || url.contains("accessResource://gotopage")) {
                Map<String, String> urlParamsMap = Utils.getUrlParamsMap(url);
                return ClientHelper.openPage(mContext, urlParamsMap);
            }

            // Any http or https link opens in a separate WebViewActivity rather than inside the
            // article view.
            if (url.startsWith("http")) { // 打开其他的网址
                WebViewActivity.startActivity(mContext, "", url);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (mOpenPageListener != null) {
                mOpenPageListener.openFinish();
            }
            // Downloads start only once the page exists, because each finished download calls
            // replaceImageUrl in the page's script.
            for (String s : mDownLoadList) {
                doAsyncDownloadPhoto(s);
            }
            for (String s : mImgElementSrcList) {
                try {
                    String md5 = MD5.getStringMD5String(s);

                    // The md5 is the same id that setHtmlImgSrc wrote onto that img tag, and s is
                    // the original src that openImage later looks up in mImgElementSrcList.
                    CustomWebview.this.loadUrl("javascript:imgAddClickListener('" + md5 + "','" + s + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Only failed local file loads trigger recovery: a saved richtext.html in the image
            // cache directory loads if present, otherwise the last article HTML is rendered again.
            if (!TextUtils.isEmpty(failingUrl) && failingUrl.contains("file://")) {
                File file = new File(CacheHandler.getSaveWebImageCacheDir(mContext), HtmlName);
                if (file.exists()) {
                    CustomWebview.this.loadUrl(htmlImgDirs(mContext) + "/" + HtmlName);
                } else {
                    loadUrlHtml(mContext, mIntroHtml);
                }
            }
        }
    }

    public void setTitle(String webtitle_, String timeFrom_, String shownumber) {
        mTitleSet = true;
        // Each replace uses up its placeholder in the stored template, so a second call finds
        // nothing to replace.
        mFromAssets = mFromAssets.replace("titlenews", webtitle_);
        mFromAssets = mFromAssets.replace("timenews", timeFrom_);
        mFromAssets = mFromAssets.replace("shownumber", shownumber);
    }

    public void loadUrlHtml(Context context, String html_) {
        // Empty article HTML, or a template that failed to load, ends the screen; mContext must be
        // an Activity for the cast to work.
        if (TextUtils.isEmpty(html_) || TextUtils.isEmpty(mFromAssets)) {
            ToastUtils.showToastL("富文本出错，请稍后再试。");
            ((Activity) mContext).finish();
            return;
        }

        // Without setTitle (the older detail screens show the title themselves) the page has no title lines.
        if (!mTitleSet) {
            // replaceFirst drops only the first info div whose text starts with timenews, up to
            // the next tag.
            mFromAssets = mFromAssets.replace("<h1>titlenews</h1>", "").replaceFirst("<div class=\"info\">timenews[^<]*</div>", "");
        }
        // The lists are reset so that state from a previous article does not carry into this one.
        mImgElementSrcList.clear();
        mDownLoadList.clear();
        mIntroHtml = html_;

        mLoaclintrohtml = replaceHtml(context, html_);
        replaceText();
        // Image srcs are collected from the processed HTML, then each is rewritten in mMainnews in
        // the same order.
        mImgElementSrcList = findImgWithHtml(mLoaclintrohtml);
        for (String s : mImgElementSrcList) {
            setHtmlImgSrc(s);
        }

        loadDataWithBaseURL(null, mMainnews, "text/html", "utf-8", null);
    }

    private void replaceText() {
        mMainnews = mFromAssets.replace("mainnews", mLoaclintrohtml);
    }

    private void setHtmlImgSrc(String httpUrl) {
        try {
            String md5 = MD5.getStringMD5String(httpUrl);
            File file = new File(CacheHandler.getSaveWebImageCacheDir(mContext), md5 + getSuffix(httpUrl));
            String url = "file://" + file.getAbsolutePath();

            if (!file.exists()) {
                mDownLoadList.add(httpUrl);
                // A missing image shows the bundled placeholder until its background download
                // swaps it in.
                url = "file:///android_res/mipmap/placeholder.png";
            }
            url += "\" id=\"" + md5;

            // Only the first occurrence is replaced, one per list entry; quote and
            // quoteReplacement keep regex and $ characters in URLs literal.
            mMainnews = mMainnews.replaceFirst(Pattern.quote(httpUrl), Matcher.quoteReplacement(url));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步下载网页的图片
     */
    private void doAsyncDownloadPhoto(final String imageLink) {
        final String suffix = getSuffix(imageLink);
        try {
            final String md5 = MD5.getStringMD5String(imageLink);
            final File localFile = new File(CacheHandler.getSaveWebImageCacheDir(mContext), md5 + suffix);
            // The target file is worked out on the calling thread, and only the network transfer
            // runs on the executor.
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    downloadPhoto(localFile, md5, imageLink);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadPhoto(final File localFile, final String md5, String imageLink) {
        // Opening in rw mode creates the file if needed; seeking to its length and sending Range
        // bytes=N- resumes a partial file, so 4096 bytes on disk asks for bytes=4096-.
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(localFile, "rw")) {
            int fileLength = (int) randomAccessFile.length();
            randomAccessFile.seek(fileLength);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(3000, TimeUnit.MILLISECONDS)
                    .readTimeout(3000, TimeUnit.MILLISECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(imageLink)
                    .header("User-Agent", "NetFox")
                    .header("Range", "bytes=" + fileLength + "-")
                    .build();

            try (Response response = okHttpClient.newCall(request).execute()) {
                // A status outside 200–299 lands in the catch block, which deletes the partial
                // file.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                if (response.body() != null) {
                    InputStream is = response.body().byteStream();
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    while ((length = is.read(buffer)) != -1) {
                        randomAccessFile.write(buffer, 0, length);
                    }
                    randomAccessFile.close();
                }
            }

            // WebView calls must happen on the main thread, so the JavaScript swap is posted to
            // the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String url = "file://" + localFile.getAbsolutePath();
                    CustomWebview.this.loadUrl("javascript:replaceImageUrl('" + md5 + "','" + url + "')");
                }
            });
        } catch (Exception e) {
            // Any failure deletes the file, so the next load treats the image as missing and
            // downloads it from the start.
            if (localFile.exists()) {
                localFile.delete();
            }
        }
    }

    /**
     * 网页图片缓存目录的路径
     */
    private String htmlImgDirs(Context context) {
        return "file://" + CacheHandler.getSaveWebImageCacheDir(context).getAbsoluteFile();
    }

    /**
     * @param html
     * @return 从string当中寻找图片连接
     */
    public ArrayList<String> findImgWithHtml(String html) {
        ArrayList<String> list = new ArrayList<String>();
        // 图片链接地址
        Pattern p = Pattern.compile(imgRegex,
                Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(html);
        while (m.find()) {
            // 未加引号的src只取到第一个空白之前
            String quote = m.group(1);
            String str = m.group(2);
            // An unquoted src is cut at its first whitespace: src=a.jpg width=10 keeps only a.jpg.
            if (quote == null || quote.trim().length() == 0)
                str = str.split("\\s+")[0];
            list.add(str);
        }
        return list;
    }

    private String getSuffix(String path_) {
        // Only a lowercase .gif ending keeps .gif; everything else, including .PNG or URLs ending
        // in a query string, is stored as .jpg.
        return path_.endsWith(".gif") ? ".gif" : ".jpg";
    }

    private String replaceHtml(Context context, String html_) {
        // The %% in the format string yields a literal %, so each <img becomes <img style=
        // width:100% ; placed ahead of its own attributes.
        String s = String.format("<img style= width:100%% ;");
        return html_
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&#xd;", "")
                .replaceAll("&#xD;", "")
                .replaceAll("&nbsp;", " ")
                .replaceAll("&quot;", "\"")
                .replaceAll("<img", s)
                .replaceAll("<IMG", s);
    }

    /**
     * 给JS提供的对外暴露的接口,JS的window对象中就会多了一个imgClickListener对象
     */
    public class JavascriptInterfaces {

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void openImage(String md5_url, String imgUrlsrc) {
            // JavaScript interface calls arrive on a WebView background thread, so the popup work
            // is posted to the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mPhotoPreviewPop == null) {
                        mPhotoPreviewPop = new PhotoPreviewPop(mContext);
                    }
                    mPhotoPreviewPop.setImageList(mImgElementSrcList);

                    // indexOf gives -1 when the clicked src is not in the list, and that value
                    // goes to setPosition unchanged.
                    int position = mImgElementSrcList.indexOf(imgUrlsrc);
                    mPhotoPreviewPop.setPosition(position);
                    mPhotoPreviewPop.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                    mPhotoPreviewPop.showPopupWindow();
                }
            });
        }
    }


    /**
     * 所在页面 onResume 时调用
     */
    public void onCusResume() {
        onResume();
    }

    /**
     * 所在页面 onPause 时调用
     */
    public void onCusPause(Context context) {
        onPause();
    }

    @Override
    public void destroy() {
        // shutdownNow interrupts a running download and drops queued ones before the view is torn
        // down.
        executorService.shutdownNow();
        super.destroy();
    }
}
