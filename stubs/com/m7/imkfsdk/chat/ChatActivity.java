// Stand-in for 7moor's ChatActivity (customer-service chat SDK, not available here): never started, since
// init fails.
package com.m7.imkfsdk.chat;

import android.app.Activity;

public class ChatActivity extends Activity {
}
