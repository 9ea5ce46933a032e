package com.alletor.tamilrockers.movies.review.new_.movie.app;

final class ShareVisibilityCheck implements VisibilityCheck {

	final ShareActionProvider owner;

	/**
	 * The byte parameter on the other constructor only exists so that constructor can be called
	 * from outside this class.
	 */
	private ShareVisibilityCheck(ShareActionProvider f) {
		owner = f;
	}

	ShareVisibilityCheck(ShareActionProvider f, byte unused) {
		this(f);
	}

	@Override
	public final boolean isVisible() {
		boolean isVisible = false;
		// When no listener is set, the action is hidden.
		if (owner.visibilityListener != null) {
			isVisible = owner.visibilityListener.canShow();
		}
		return isVisible;
	}

}
