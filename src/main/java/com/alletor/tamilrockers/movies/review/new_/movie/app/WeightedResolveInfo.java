/*
 * Pairs a ResolveInfo with a mutable weight for ordering chooser entries; comparison, equality and
 * hashing look only at the weight.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.pm.ResolveInfo;

import java.math.BigDecimal;

/*
 * Resolved activity that sorts by descending weight.
 */
public final class WeightedResolveInfo implements Comparable {
	public final ResolveInfo resolveInfo;
	public float weight;

	@SuppressWarnings("unused")
	final ActivityChooserModel owner;

	public WeightedResolveInfo(ActivityChooserModel f, ResolveInfo info) {
		owner = f;
		resolveInfo = info;
	}

	@Override
	public final int compareTo(Object other) {
		// Subtracts raw float bits, which order like the values for non-negative weights. For this
		// 1.0 against other 2.0, 0x40000000 - 0x3F800000 is positive, so heavier entries sort
		// first.
		return Float.floatToIntBits(((WeightedResolveInfo) other).weight)
				- Float.floatToIntBits(this.weight);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		WeightedResolveInfo other = (WeightedResolveInfo) obj;
		// Two entries with equal weights are equal even when their resolveInfo differs.
		if (Float.floatToIntBits(weight) != Float.floatToIntBits(other.weight))
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Float.floatToIntBits(weight);
		return result;
	}

	@Override
	public final String toString() {
		StringBuilder s = new StringBuilder();
		s.append("[");
		s.append("resolveInfo:").append(resolveInfo.toString());
		// BigDecimal prints the float's exact binary value, so 0.1f shows as
		// 0.100000001490116119384765625.
		s.append("; weight:").append(new BigDecimal(weight));
		s.append("]");
		return s.toString();
	}
}
