// Stand-in for Play services' Task, as Firebase's fetch hands it back: the work is already done, and
// success listeners run later on the main thread, only when it succeeded.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

	private final boolean successful;

	public Task(boolean successful) {
		this.successful = successful;
	}

	public Task<TResult> addOnSuccessListener(Activity activity, final OnSuccessListener<? super TResult> listener) {
		if (successful) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onSuccess(null);
				}
			});
		}
		return this;
	}
}
