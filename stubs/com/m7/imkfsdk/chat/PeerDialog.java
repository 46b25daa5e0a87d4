// Stand-in for 7moor's PeerDialog (customer-service chat SDK, not available here): never shown, since no
// queue list arrives.
package com.m7.imkfsdk.chat;

import android.app.DialogFragment;

public class PeerDialog extends DialogFragment {
}
