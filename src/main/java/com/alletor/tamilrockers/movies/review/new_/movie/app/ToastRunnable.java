/*
 * Shows its message as a short toast with the RssService as context; post it to a thread with a
 * Looper.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	
	final RssService owner;
	
	public ToastRunnable(RssService f, String message) {
		owner = f;
		mMessage = message;
	}
	
    String mMessage;

    @Override
    public final void run() {
        Toast.makeText(owner, mMessage, Toast.LENGTH_SHORT).show();
    }
}
