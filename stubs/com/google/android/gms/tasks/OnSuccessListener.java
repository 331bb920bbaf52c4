// Stand-in for Play services' OnSuccessListener, as Firebase's fetch hands it back.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

	void onSuccess(TResult result);
}
