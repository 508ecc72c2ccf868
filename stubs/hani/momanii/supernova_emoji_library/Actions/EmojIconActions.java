// Stands in for SuperNova-Emoji's hani.momanii.supernova_emoji_library.Actions.EmojIconActions: ShowEmojIcon() makes
// the emoji button open a panel of emoji above the root view; a tapped emoji is typed into the edit text.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {
    private static final int[] EMOJI = {
        0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
        0x1F60D, 0x1F618, 0x1F61C, 0x1F60E, 0x1F60F, 0x1F612, 0x1F614, 0x1F622, 0x1F62D, 0x1F621,
        0x1F631, 0x1F634, 0x1F637, 0x1F642, 0x1F643, 0x1F914, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F,
        0x1F44B, 0x1F4AA, 0x2764, 0x1F494, 0x1F525, 0x2B50, 0x1F389, 0x1F382, 0x1F381, 0x2705};

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private PopupWindow popup;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    /**
     * Unlike the library, which swaps the button's icon between emoji and keyboard and shows
     * categories, recents and a backspace key at keyboard height, this stub only toggles one fixed
     * grid a third of the root view high.
     */
    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(v -> {
            if (popup != null && popup.isShowing()) popup.dismiss();
            else showPanel();
        });
    }

    private void showPanel() {
        String[] emoji = new String[EMOJI.length];
        for (int i = 0; i < EMOJI.length; i++) emoji[i] = new String(Character.toChars(EMOJI[i]));
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setBackgroundColor(0xFFFFFFFF);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emoji));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji[position]);
        });
        popup = new PopupWindow(grid, rootView.getWidth(), rootView.getHeight() / 3, false);
        popup.setOutsideTouchable(true);
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
}
