/*
 * Opens the customer-service chat through IMChatManager. call looks at the shared
 * BaseApplication.isKFSDK flag. When the flag is set, call goes straight to getPeers. Otherwise
 * initSDK starts the SDK on a background thread, and its success callback sets the flag and then
 * calls getPeers. getPeers picks the screen from the number of queues returned, and
 * startChatActivity launches ChatActivity with the chosen queue id.
 */
package com.peldevex.app.android.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldevex.app.android.BaseApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.PeerDialog;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;

import java.io.Serializable;
import java.util.List;

public class M7Utils {

	public static void initSDK(final Context mContext, final String username, final String userid) {
		try {
			// The catch only covers creating and starting the thread; exceptions thrown inside run
			// are not caught here.
			new Thread() {
				public void run() {
					// The listener is set before init, so the result callbacks are in place when
					// init reports back.
					IMChatManager.getInstance().setOnInitListener(new InitListener() {

						@Override
						public void oninitSuccess() {
							BaseApplication.isKFSDK = true;
							getPeers(mContext);
						}

						@Override
						public void onInitFailed() {
							// Leaving the flag false makes the next call run initSDK again.
							BaseApplication.isKFSDK = false;
						}
					});

					IMChatManager.getInstance().init(BaseApplication.getInstance(), "action", "YOUR_ACCESS_ID",
							username, userid);
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void getPeers(final Context mContext){
		IMChatManager.getInstance().getPeers(new GetPeersListener() {
			
			@Override
			public void onSuccess(final List<Peer> peers) {
					// Example: two queues show a PeerDialog with type "init", one queue opens chat
					// with that queue's id, and no queue opens chat with an empty id.
					if (peers.size() > 1) {// 存在多个队列的情况
						PeerDialog dialog = new PeerDialog();
						Bundle b = new Bundle();
						b.putSerializable("Peers", (Serializable) peers);
						b.putString("type", "init");
						dialog.setArguments(b);
						// The cast needs mContext to be an Activity; any other Context throws
						// ClassCastException here.
						FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
						dialog.show(fragmentManager, "");
						if (VdsAgent.isRightClass("com/m7/imkfsdk/chat/PeerDialog", "show",
								"(Landroid/app/FragmentManager;Ljava/lang/String;)V", "android/app/DialogFragment")) {
							VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "");
						}
					}else if(peers.size() == 1) {// 存在1个队列的情况，直接进入
						startChatActivity(mContext, peers.get(0).getId());
					} else  {// 不存在队列
						startChatActivity(mContext, "");
					}
			}

			// A failed lookup does nothing, so no dialog or chat screen opens.
			@Override
			public void onFailed() {
				
			}
		});
	}
	
	public static void startChatActivity(Context mContext, String peerId){
		Intent chatIntent = new Intent(mContext,ChatActivity.class);
		chatIntent.putExtra("PeerId", peerId);
		mContext.startActivity(chatIntent);
	}
	
	public static void call(Context mContext, String username, String userid){
		if(BaseApplication.isKFSDK){
			getPeers(mContext);
		}else{
			initSDK(mContext, username, userid);
		}
	}
	
}
