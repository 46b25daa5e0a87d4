// Stand-in for Xiaomi OAuth's AuthorizeActivity (Xiaomi sign-in SDK, not available here): never started.
package com.xiaomi.account.openauth;

import android.app.Activity;

public class AuthorizeActivity extends Activity {
}
