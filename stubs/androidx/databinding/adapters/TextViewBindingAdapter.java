// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data binding adapters library): sets a bound text.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
  public static void setText(TextView view, CharSequence text) {
    // Setting null text over empty text still calls setText here, unlike the library.
    if (!TextUtils.equals(view.getText(), text)) {
      view.setText(text);
    }
  }
}
