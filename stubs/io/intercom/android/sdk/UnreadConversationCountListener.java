// Stand-in for io.intercom.android.sdk.UnreadConversationCountListener: told the number of unread
// support conversations whenever it changes.
package io.intercom.android.sdk;

public interface UnreadConversationCountListener {
    void onCountUpdate(int unreadCount);
}
