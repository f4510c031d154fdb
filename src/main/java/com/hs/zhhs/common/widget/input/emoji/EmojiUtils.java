package com.hs.zhhs.common.widget.input.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiUtils {

    public static final String unicodeTag = "\\u";

    public static final String UnicodeTag = "\\U000";

    private static Context context;

    public static void setContext(Context context) {
        EmojiUtils.context = context;
    }

    public static String convertToTag(String str) {
        String result = str;
        result = result.replaceAll("\n", "<br/>");
        result = result.replaceAll("\r", "<br/>");
        result = result.replaceAll(" ", "&#160;");
        for (int i = 0, l = getEmojiArr().length; i < l; i++) {
            String hex = getHexStr(getEmojiArr()[i]);
            // The emoji character itself: a regex "\\U0001f600" is ICU's (Android's) only, the JVM refuses it.
            result = result.replace(getUnicodeChar(hex), "<img src=\"emoji_" + hex + "\"/>");
        }
        return result;
    }

    public static String convertToUnicode(String str) {
        String result = str;
        result = result.replaceAll("&lt;", "<");
        for (int i = 0, l = getEmojiArr().length; i < l; i++) {
            String hex = getHexStr(getEmojiArr()[i]);
            if (result.contains(getEmojiArr()[i])) {
                result = result.replaceAll(getEmojiArr()[i], getUnicodeChar(hex));
            }
        }
        return result;
    }

    public static String convertToEmojiTag(String str) {
        String result = str;
        result = result.replaceAll("<", "&lt;");
        result = result.replaceAll("\n", "<br/>");
        for (int i = 0, l = getEmojiArr().length; i < l; i++) {
            String hex = getHexStr(getEmojiArr()[i]);
            String code = (hex.length() == 5 ? UnicodeTag : unicodeTag) + hex;
            result = result.replaceAll(code, "emoji_" + hex);
        }
        return result;
    }

    public static String convertToEmojiCode(String str) {
        String result = str;
        result = result.replaceAll("&lt;", "<");
        for (int i = 0, l = getEmojiArr().length; i < l; i++) {
            String hex = getHexStr(getEmojiArr()[i]);
            result = result.replaceAll("<img src=\\\"emoji_" + hex + "\\\"/>", "emoji_" + hex);
        }
        return result;
    }

    private static String getUnicodeChar(String hexStr) {
        int num = Integer.parseInt(hexStr, 16);
        char[] chars = Character.toChars(num);
        return new String(chars);
    }

    private static String getHexStr(String hexStr) {
        if (hexStr != null && hexStr.length() > 0) {
            if (hexStr.contains("_")) {
                return hexStr.split("_")[1];
            } else {
                return hexStr;
            }
        }
        return hexStr;
    }

    public static void replaceEmojiMarket(Object obj) {
        if (obj == null) return;
        try {
            if (obj instanceof JSONArray) {
                for (int i = 0, l = ((JSONArray) obj).length(); i < l; i++) {
                    JSONObject item = ((JSONArray) obj).optJSONObject(i);
                    item.put("itemDesc", convertToTag(item.optString("itemDesc")));
                }
            } else if (obj instanceof JSONObject) {
                ((JSONObject) obj).put("itemDesc", convertToTag(((JSONObject) obj).optString("itemDesc")));
            }
        } catch (Exception e) {
        }
    }

    public static void replaceEmoji(Object obj) {
        if (obj == null) return;
        try {
            if (obj instanceof JSONArray) {
                for (int i = 0, l = ((JSONArray) obj).length(); i < l; i++) {
                    JSONObject item = ((JSONArray) obj).optJSONObject(i);
                    item.put("content", convertToTag(item.optString("content")));
                }
            } else if (obj instanceof JSONObject) {
                ((JSONObject) obj).put("content", convertToTag(((JSONObject) obj).optString("content")));
            }
        } catch (Exception e) {
        }
    }

    public static void replaceEmojiIntro(Object obj) {
        if (obj == null) return;
        try {
            if (obj instanceof JSONArray) {
                for (int i = 0, l = ((JSONArray) obj).length(); i < l; i++) {
                    JSONObject item = ((JSONArray) obj).optJSONObject(i);
                    item.put("intro", convertToTag(item.optString("intro")));
                }
            } else if (obj instanceof JSONObject) {
                ((JSONObject) obj).put("intro", convertToTag(((JSONObject) obj).optString("intro")));
            }
        } catch (Exception e) {
        }
    }

    public static void replaceEmojiComment(Object obj) {
        if (obj == null) return;
        try {
            if (obj instanceof JSONArray) {
                for (int i = 0, l = ((JSONArray) obj).length(); i < l; i++) {
                    JSONObject item = ((JSONArray) obj).optJSONObject(i);
                    item.put("comment", convertToTag(item.optString("comment")));
                }
            } else if (obj instanceof JSONObject) {
                ((JSONObject) obj).put("comment", convertToTag(((JSONObject) obj).optString("comment")));
            }
        } catch (Exception e) {
        }
    }

    public static CharSequence getEmojiCharSequence(String content) {
        if (content == null || content.length() == 0)
            return content;
        CharSequence charSequence;
        charSequence = Html.fromHtml(content, emojiGetter, null);
        return charSequence;
    }

    private static Html.ImageGetter emojiGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            int id = 0;
            id = context.getResources().getIdentifier(source, "mipmap", context.getPackageName());
            if (id == 0) return null;
            Drawable d = context.getResources().getDrawable(id);
            d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.8),
                    (int) (d.getIntrinsicHeight() * 0.8));
            return d;
        }
    };

    private static String[] emojiArr;

    private static String[] getEmojiArr() {
        if (emojiArr == null) {
            emojiArr = new String[]{
                    "emoji_1f600"
                    , "emoji_1f601"
                    , "emoji_1f602"
                    , "emoji_1f603"
                    , "emoji_1f604"
                    , "emoji_1f605"
                    , "emoji_1f606"
                    , "emoji_1f607"
                    , "emoji_1f608"
                    , "emoji_1f609"
                    , "emoji_1f610"
                    , "emoji_1f611"
                    , "emoji_1f612"
                    , "emoji_1f613"
                    , "emoji_1f614"
                    , "emoji_1f615"
                    , "emoji_1f616"
                    , "emoji_1f617"
                    , "emoji_1f618"
                    , "emoji_1f619"
                    , "emoji_1f620"
                    , "emoji_1f621"
                    , "emoji_1f622"
                    , "emoji_1f623"
                    , "emoji_1f624"
                    , "emoji_1f625"
                    , "emoji_1f626"
                    , "emoji_1f627"
                    , "emoji_1f628"
                    , "emoji_1f629"
                    , "emoji_1f630"
                    , "emoji_1f631"
                    , "emoji_1f632"
                    , "emoji_1f633"
                    , "emoji_1f634"
                    , "emoji_1f635"
                    , "emoji_1f636"
                    , "emoji_1f637"
                    , "emoji_263a"
                    , "emoji_1f60a"
                    , "emoji_1f60b"
                    , "emoji_1f60c"
                    , "emoji_1f60d"
                    , "emoji_1f60e"
                    , "emoji_1f60f"
                    , "emoji_1f61a"
                    , "emoji_1f61b"
                    , "emoji_1f61c"
                    , "emoji_1f61d"
                    , "emoji_1f61e"
                    , "emoji_1f61f"
                    , "emoji_1f62a"
                    , "emoji_1f62b"
                    , "emoji_1f62c"
                    , "emoji_1f62d"
                    , "emoji_1f62e"
                    , "emoji_1f62f"
                    , "emoji_1f47d"
                    , "emoji_1f47f"
                    , "emoji_1f4aa"
                    , "emoji_1f44a"
                    , "emoji_1f44b"
                    , "emoji_1f44c"
                    , "emoji_1f44d"
                    , "emoji_1f44e"
                    , "emoji_1f44f"
                    , "emoji_1f440"
                    , "emoji_1f442"
                    , "emoji_1f443"
                    , "emoji_1f444"
                    , "emoji_1f445"
                    , "emoji_1f446"
                    , "emoji_26c4"
                    , "emoji_26c5"
                    , "emoji_2600"
                    , "emoji_2601"
                    , "emoji_2614"
                    , "emoji_2744"
                    , "emoji_2668"
                    , "emoji_2764"
            };
        }
        return emojiArr;
    }


    /**
     * Renders the given HTML with emoji images to text; returns the input unchanged on failure.
     *
     * @param html
     */
    public static String formatEmojiText(String html) {
        String data = null;
        try {
            data = String.valueOf(Html.fromHtml(html, emojiGetter, null));
        } catch (Exception e) {
            data = html;
        }
        return data;
    }
}
