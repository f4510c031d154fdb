/*
 * Builds the emoji picker's list by parsing the emojis.xml asset with XMLContentHandler and then
 * adding a delete entry. EmojiView calls it once, from its constructor, and gets null back if
 * anything fails.
 */
package com.hs.zhhs.common.widget.input.emoji;

import android.content.Context;

import com.hs.zhhs.R;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class EmojiGetter {

    public static List<EmojiBean> readXML(Context context) {
        try {
            InputStream inputStream = context.getResources().getAssets().open("emojis.xml");
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            XMLContentHandler handler = new XMLContentHandler(context);
            saxParser.parse(inputStream, handler);
            inputStream.close();
            LinkedList<EmojiBean> emojis = handler.getEmojis();
            // Inserting at size() - 1 puts the delete entry just before the last parsed emoji, not
            // at the end. An empty list gives index -1, which throws and ends in the null return.
            emojis.add(emojis.size() - 1,new EmojiBean(R.mipmap.emoji_delete,"emoji_delete"));
            return emojis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
