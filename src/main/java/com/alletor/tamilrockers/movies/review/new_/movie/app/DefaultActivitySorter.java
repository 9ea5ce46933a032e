package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ComponentName;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives each target the sum of its records' weights, each record counting a little less for every
 * newer record before it, and sorts the heaviest first.
 */
final class DefaultActivitySorter implements ActivitySorter {

	private static final float WEIGHT_DECAY = 0.95F;

	@SuppressWarnings("unused")
	final ActivityChooserModel owner;

	private DefaultActivitySorter(ActivityChooserModel f) {
		owner = f;
	}

	DefaultActivitySorter(ActivityChooserModel f, byte unused) {
		this(f);
	}

	@Override
	public final void sort(List activities, List historicalRecords) {
		// Keyed by package and class name, the same form as HistoricalRecord.activity.
		Map byComponent = new HashMap();
		for (int i = 0; i < activities.size(); i++) {
			WeightedResolveInfo info = (WeightedResolveInfo) activities.get(i);
			// Weights start from zero on every sort, so only the current history counts.
			info.weight = 0.0F;
			byComponent.put(new ComponentName(info.resolveInfo.activityInfo.packageName,
					info.resolveInfo.activityInfo.name), info);
		}
		// The newest record sits at the end and counts fully.
		float factor = 1.0F;
		for (int i = historicalRecords.size() - 1; i >= 0; i--) {
			HistoricalRecord record = (HistoricalRecord) historicalRecords.get(i);
			WeightedResolveInfo info = (WeightedResolveInfo) byComponent.get(record.activity);
			if (info != null) {
				info.weight += record.weight * factor;
				// The factor shrinks only after a matching record. Three matching records of
				// weight 1 add up to 1 + 0.95 + 0.9025 = 2.8525.
				factor *= WEIGHT_DECAY;
			}
		}
		// Uses WeightedResolveInfo's natural order. ClassCastException if it is not Comparable.
		Collections.sort(activities);
	}
}
