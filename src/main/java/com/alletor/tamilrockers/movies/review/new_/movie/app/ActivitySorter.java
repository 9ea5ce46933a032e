package com.alletor.tamilrockers.movies.review.new_.movie.app;

import java.util.List;

/**
 * Orders the share targets (WeightedResolveInfo) by the history of past choices (HistoricalRecord,
 * oldest first).
 */
interface ActivitySorter {

	/**
	 * Reorders activities in place. historicalRecords is read, never changed.
	 */
	void sort(List activities, List historicalRecords);

}
