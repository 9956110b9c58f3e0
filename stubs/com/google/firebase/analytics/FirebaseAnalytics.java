// Stand-in for the analytics library, with only the member this app calls. It records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

	public static FirebaseAnalytics getInstance(Context context) {
		// Here each call gives a new object, unlike Firebase, which gives one shared instance.
		return new FirebaseAnalytics();
	}
}
