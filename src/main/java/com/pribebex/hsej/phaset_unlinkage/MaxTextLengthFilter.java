/*
 * Blocks emoji and caps the total text at a maximum length, showing a toast built from a string
 * resource formatted with that maximum whenever input is cut.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;

public class MaxTextLengthFilter implements InputFilter {
	private int mMaxLength;
    private Toast mToast;
    private Context mContext;
 
    public MaxTextLengthFilter(Context context, int stringId, int max) {
    	mContext = context;
        mMaxLength = max;
        try {
        	mToast = Toast.makeText(context, context.getResources().getString(stringId, max), Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		
		//判断表情emoji
		String text = source.toString();
		// The emoji check runs only for inserts of two or more characters; a rejected insert is
		// replaced by nothing.
		if(text.length() >=2 && Utils.containsEmoji(text)){
    		Toast.makeText(mContext, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
    		return "";
    	}
		//最大限制
		int keep = mMaxLength - (dest.length() - (dend - dstart));
		int s = end - start;
		if (keep < s){
			try {
				mToast.show();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
        if (keep <= 0) {
            return "";
        } else if (keep >= s) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }
	}

}
