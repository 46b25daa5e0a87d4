// Stand-in for 7moor's IMChatManager (customer-service chat SDK, not available here): init reports
// onInitFailed and the queue lookup reports onFailed.
package com.moor.imkf;

import android.content.Context;

public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    private InitListener initListener;

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void setOnInitListener(InitListener listener) {
        initListener = listener;
    }

    public void init(Context context, String action, String accessId, String userName, String userId) {
        initListener.onInitFailed();
    }

    public void getPeers(GetPeersListener listener) {
        listener.onFailed();
    }
}
