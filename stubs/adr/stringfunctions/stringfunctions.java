// Stand-in for the StringFunctions library: the text helpers the app calls, under the names it calls them by.
package adr.stringfunctions;

import java.util.regex.Pattern;

public class stringfunctions {
    /** True when the text is empty. */
    public boolean _isempty(String text) {
        return text.length() == 0;
    }

    /** The length of the text. */
    public int _len(String text) {
        return text.length();
    }

    /** The n-th field of the text (counting from 1) between delimiters; empty past the last one. */
    public String _getfield(String text, String delimiter, int n) {
        String[] fields = text.split(Pattern.quote(delimiter), -1);
        return n <= fields.length ? fields[n - 1] : "";
    }
}
