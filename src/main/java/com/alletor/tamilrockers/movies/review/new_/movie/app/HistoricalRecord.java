package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ComponentName;

/**
 * One past choice of a share target: which activity, when, and how much it counts.
 */
final class HistoricalRecord {

	final ComponentName activity;
	final long time;
	/**
	 * chooseActivity records 1.0. promoteActivity records larger weights.
	 */
	final float weight;

	HistoricalRecord(ComponentName activity, long time, float weight) {
		this.activity = activity;
		this.time = time;
		this.weight = weight;
	}
}
