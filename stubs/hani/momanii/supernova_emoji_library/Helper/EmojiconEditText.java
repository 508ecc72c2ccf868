// Stands in for SuperNova-Emoji's hani.momanii.supernova_emoji_library.Helper.EmojiconEditText: an EditText that
// holds emoji as ordinary text (the platform draws them).
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
