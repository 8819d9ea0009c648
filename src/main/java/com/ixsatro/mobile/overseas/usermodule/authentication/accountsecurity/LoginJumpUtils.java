/*
 * Static launchers for the account screens. The one-argument login jump passes "myPage" as false.
 * The edit screen gets "jump" only when it is true, and the logout screen gets no extras.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.app.Activity;
import android.content.Intent;

public class LoginJumpUtils {
	public static void JumpLoginPage(Activity activity){
		JumpLoginPage(activity, false);
	}

	public static void JumpLoginPage(Activity activity, boolean isMypage){
		Intent loginIntent = new Intent(activity, LoginDialogActivity.class);
		loginIntent.putExtra("myPage", isMypage);
		activity.startActivity(loginIntent);
	}

	public static void JumpEditUserDataPage(Activity activity, boolean jump){
		Intent intent = new Intent(activity, EditUserDataActivity.class);
		// Leaving the extra out when false has the same effect, since EditUserDataActivity keeps
		// jump false unless the extra is present.
		if(jump){
			intent.putExtra("jump", true);
		}
		activity.startActivity(intent);
	}

	public static void JumpLogoutPage(Activity activity){
		activity.startActivity(new Intent(activity, LogoutAccountActivity.class));
	}
}
