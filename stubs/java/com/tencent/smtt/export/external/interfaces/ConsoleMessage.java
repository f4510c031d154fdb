// Stand-in for Tencent X5 (tbssdk, com.tencent.tbs:tbssdk), not the real library: own code written
// from the app's callers in com.hs.zhhs (TBSWebView, WebActivity, CourseActivity, GuideActivity,
// LoginActivity, CodeLoginActivity, HttpClient), with only what they use, delegating to the system
// WebView (android.webkit). No X5 core is downloaded or loaded.
package com.tencent.smtt.export.external.interfaces;

/**
 * A message a page wrote to its console. The app only passes it on to the default handler and reads
 * nothing from it, so this stand-in has no members.
 */
public interface ConsoleMessage {
}
