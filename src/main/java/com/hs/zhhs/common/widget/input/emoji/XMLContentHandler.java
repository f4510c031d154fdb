/*
 * SAX callback that collects emoji names in document order and resolves each one to a mipmap
 * resource id. startElement opens a buffer for each emoji element, and characters appends text
 * only while that buffer exists. endElement trims the text, looks up the id, appends an EmojiBean
 * and clears the buffer. Read getEmojis after parsing finishes.
 */
package com.hs.zhhs.common.widget.input.emoji;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.LinkedList;

/**
 * 解析 assets/emojis.xml。文件格式：
 * <pre>
 * &lt;emojis&gt;
 *     &lt;emoji&gt;emoji_1f600&lt;/emoji&gt;
 *     ...
 * &lt;/emojis&gt;
 * </pre>
 * 每个 emoji 元素的文字是表情名，也是同名 mipmap 图片的资源名；按文件中的顺序得到 EmojiBean 列表。
 */
public class XMLContentHandler extends DefaultHandler {

    private static final String TAG_EMOJI = "emoji";

    private final Context mContext;
    private final LinkedList<EmojiBean> mEmojis = new LinkedList<>();
    /**
     * Non-null only between an emoji start tag and its end tag, which keeps text outside emoji
     * elements out of the names.
     */
    private StringBuilder mName;

    public XMLContentHandler(Context context) {
        mContext = context;
    }

    /**
     * Returns the live list, not a copy.
     */
    public LinkedList<EmojiBean> getEmojis() {
        return mEmojis;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (TAG_EMOJI.equals(tagName(localName, qName))) {
            mName = new StringBuilder();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // 元素文字可能分几次送来
        if (mName != null) {
            mName.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (TAG_EMOJI.equals(tagName(localName, qName)) && mName != null) {
            // Trimming strips the whitespace and newlines that surround the name in indented XML.
            String name = mName.toString().trim();
            // getIdentifier returns 0 when no mipmap has that name; the entry is still added, with
            // id 0.
            int resId = mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
            mEmojis.add(new EmojiBean(resId, name));
            mName = null;
        }
    }

    /**
     * 解析器不处理命名空间时 localName 为空，改用 qName
     */
    private static String tagName(String localName, String qName) {
        return localName == null || localName.length() == 0 ? qName : localName;
    }
}
