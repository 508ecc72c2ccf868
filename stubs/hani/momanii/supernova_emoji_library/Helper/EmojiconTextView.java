// Stands in for SuperNova-Emoji's hani.momanii.supernova_emoji_library.Helper.EmojiconTextView: a TextView that
// shows emoji as ordinary text (the platform draws them).
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class EmojiconTextView extends AppCompatTextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
