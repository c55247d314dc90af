// Stand-in for Aurora IMUI messagelist 0.x (cn.jiguang.imui, not served): the chat message list.
package cn.jiguang.imui.messages.ptr;

/** A header that follows the refresh. */
public interface PtrUIHandler {

    void onUIReset(PullToRefreshLayout layout);

    void onUIRefreshBegin(PullToRefreshLayout layout);

    void onUIRefreshComplete(PullToRefreshLayout layout);
}
