// Stand-in for Aurora IMUI messagelist 0.x (cn.jiguang.imui, not served): the chat message list.
package cn.jiguang.imui.commons;

import android.widget.ImageView;

/** The app loads the pictures the message list shows. */
public interface ImageLoader {

    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);

    void loadVideo(ImageView imageCover, String uri);
}
