// Stand-in for Aurora IMUI messagelist 0.x (cn.jiguang.imui, not served): the chat message list.
package cn.jiguang.imui.messages.ptr;

/** Told when a pull has started a refresh; it ends with PullToRefreshLayout.refreshComplete(). */
public interface PtrHandler {
    void onRefreshBegin(PullToRefreshLayout layout);
}
