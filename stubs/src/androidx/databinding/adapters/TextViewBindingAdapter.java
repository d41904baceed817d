// Stand-in for the data binding adapters (androidx.databinding.adapters, not served): sets a bound
// text only when it differs, so the cursor and spans of an unchanged text stay put.
package androidx.databinding.adapters;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

public class TextViewBindingAdapter {
    @BindingAdapter("android:text")
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == null ? oldText.length() == 0 : text.equals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
