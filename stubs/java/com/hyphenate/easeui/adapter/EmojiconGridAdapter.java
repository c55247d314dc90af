// Stand-in for the EaseUI kit's EmojiconGridAdapter (vendor source kit, not served): only the shared emoji
// typeface that the app sets and reads.
package com.hyphenate.easeui.adapter;

import android.graphics.Typeface;

public class EmojiconGridAdapter {
    public static Typeface tf;
}
