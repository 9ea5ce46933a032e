/*
 * Passes a share-target choice from the chooser model on to the provider's listener and reports
 * whether that listener handled it.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

final class ShareChoiceListener implements OnChooseActivityListener {

	final ShareActionProvider owner;

	private ShareChoiceListener(ShareActionProvider f) {
		owner = f;
	}

	ShareChoiceListener(ShareActionProvider f, byte unused) {
		this(f);
	}

	@Override
	public final boolean onChooseActivity() {
		boolean handled = false;
		// When no listener is set, the model handles the choice.
		if (owner.shareTargetSelectedListener != null) {
			// The field is read on each choice, so a listener set after setShareIntent still takes
			// part.
			handled = owner.shareTargetSelectedListener.onShareTargetSelected();
		}
		return handled;
	}

}
