package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates of the database and the screens. Stored dates (pubdate, last_update) are UTC in the form
 * "yyyy-MM-dd HH:mm:ss", so comparing them as text compares them in time order.
 */
public final class DateFormatter {

	private static final String STORAGE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	/** RFC 822 forms once a leading day name is removed: with and without seconds or zone. */
	private static final String[] RFC822_FORMATS = {
			"d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm Z", "d MMM yyyy HH:mm:ss", "d MMM yyyy HH:mm" };

	/** ISO 8601 / W3C: a date, optionally time, fraction of seconds and Z or a numeric zone. */
	private static final Pattern ISO8601 = Pattern.compile(
			"(\\d{4})-(\\d{2})-(\\d{2})(?:[Tt ](\\d{2}):(\\d{2})(?::(\\d{2})(?:[.,]\\d+)?)?\\s*([Zz]|[+-]\\d{2}:?\\d{2})?)?");

	private static SimpleDateFormat storageFormat() {
		// Each call makes a new instance, because SimpleDateFormat is not thread-safe. Locale.US
		// keeps digits and month names fixed.
		final SimpleDateFormat format = new SimpleDateFormat(STORAGE_FORMAT, Locale.US);
		format.setTimeZone(UTC);
		// With lenient off, a day or month out of range fails instead of rolling over.
		format.setLenient(false);
		return format;
	}

	/** The current time in the storage format. */
	public static String now() {
		return storageFormat().format(new Date());
	}

	/** A stored date as a Date, or null when it is not in the storage format. */
	public static Date parse(String date) {
		if (date == null) {
			return null;
		}
		try {
			return storageFormat().parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Turns a feed date (RSS pubDate in RFC 822, Atom/W3C date in ISO 8601, dc:date) into the
	 * storage format. A date it cannot read gives now(): FeedEntry dates an entry without a date
	 * at its fetch time too, so such entries still store, sort among the newest and show a date.
	 */
	public static String normalizeDate(String feedDate) {
		Date date = null;
		if (feedDate != null) {
			final String value = feedDate.trim();
			final Matcher iso = ISO8601.matcher(value);
			// matches() needs the whole trimmed text in ISO form. Anything else is tried as RFC
			// 822.
			if (iso.matches()) {
				date = parseIso8601(iso);
			} else {
				// drop the day name and read UT or Z as GMT
				final String rfc = value.replaceFirst("^[A-Za-z]+,\\s*", "").replaceFirst("\\s(UT|Z)$", " GMT");
				// Order matters: parse ignores trailing text, so a shorter form tried first would
				// stop early and drop the seconds or zone. The first form that parses wins.
				for (int i = 0; i < RFC822_FORMATS.length && date == null; i++) {
					final SimpleDateFormat format = new SimpleDateFormat(RFC822_FORMATS[i], Locale.US);
					// Forms without a zone read the time as UTC.
					format.setTimeZone(UTC);
					format.setLenient(false);
					try {
						date = format.parse(rfc);
					} catch (ParseException e) {
						// try the next form
					}
				}
			}
		}
		return date != null ? storageFormat().format(date) : now();
	}

	private static Date parseIso8601(Matcher iso) {
		final Calendar calendar = new GregorianCalendar(UTC, Locale.US);
		// clear() zeroes every field, so a missing hour, minute or second is 0.
		calendar.clear();
		calendar.setLenient(false);
		// Calendar months are 0-based, hence the minus 1.
		calendar.set(Integer.parseInt(iso.group(1)), Integer.parseInt(iso.group(2)) - 1, Integer.parseInt(iso.group(3)));
		if (iso.group(4) != null) {
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(iso.group(4)));
			calendar.set(Calendar.MINUTE, Integer.parseInt(iso.group(5)));
			if (iso.group(6) != null) {
				calendar.set(Calendar.SECOND, Integer.parseInt(iso.group(6)));
			}
		}
		try {
			// A non-lenient calendar checks its fields here and throws IllegalArgumentException,
			// so the try starts at this line.
			long time = calendar.getTimeInMillis();
			final String zone = iso.group(7);
			// A single character is Z or z, already UTC.
			if (zone != null && zone.length() > 1) {
				// "+05:30" or "+0530": local time is ahead of UTC by the offset
				final String digits = zone.replace(":", "");
				// For example, "+05:30" becomes "+0530", which is 5 × 60 + 30 = 330 minutes, and
				// the time moves back 330 × 60000 ms. "-0800" moves it forward 480 minutes.
				final int minutes = Integer.parseInt(digits.substring(1, 3)) * 60 + Integer.parseInt(digits.substring(3, 5));
				time -= (zone.charAt(0) == '-' ? -minutes : minutes) * 60000L;
			}
			return new Date(time);
		} catch (IllegalArgumentException e) {
			// a field out of range, e.g. month 13
			return null;
		}
	}

	/**
	 * The date text of rows and pages: relative to now while recent ("5 min. ago", "2 hours ago",
	 * "Yesterday"), otherwise the date ("Dec 12, 2026").
	 */
	public static String format(Date published, Date now) {
		// Minute resolution. A date after now reads as future ("in 5 min.").
		return DateUtils.getRelativeTimeSpanString(published.getTime(), now.getTime(),
				DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
	}
}
