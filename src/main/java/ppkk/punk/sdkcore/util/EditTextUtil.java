/*
 * Adds an input filter to an EditText that strips spaces from typed or pasted text, without
 * dropping the filters already set.
 */
package ppkk.punk.sdkcore.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;

public class EditTextUtil {

    /**
     * 禁止输入空格，保留已有的过滤器
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                // Null accepts the input as it is. Otherwise the text minus its spaces replaces
                // it, e.g. "a b" becomes "ab".
                return input.contains(" ") ? input.replace(" ", "") : null;
            }
        };
        InputFilter[] filters = editText.getFilters();
        // Grows a copy by one slot so earlier filters, such as length limits, stay in force.
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = filter;
        editText.setFilters(filters);
    }
}
