// Stand-in for the Udesk SDK (its bundled Smack StringUtils), not the real library: own code
// written from the callers in com.hs.zhhs (TokenInterceptor), with only what they use.
package udesk.org.jivesoftware.smack.util;

public class StringUtils {

    private StringUtils() {
    }

    /** True when the text is neither null nor empty. */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
