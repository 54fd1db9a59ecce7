// Stand-in for androidx.databinding:databinding-adapters (not served): small working replacement
// written from the app's callers (NearestShopItemBindingImpl).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /**
     * android:text="@{...}": sets the text only when it differs, so the cursor and any listeners
     * are not disturbed by an unchanged rebind. A null text clears the view.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Unlike the library, a change in spans alone is skipped.
        if (text == null ? oldText.length() == 0 : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
