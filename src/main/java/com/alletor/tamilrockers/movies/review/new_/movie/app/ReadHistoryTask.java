package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ComponentName;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the records of the model's private history file and puts them in front of the records
 * made since (the file holds the older ones), then re-sorts on the model's handler thread. A
 * missing or broken file adds nothing.
 */
final class ReadHistoryTask implements Runnable {

	final ActivityChooserModel owner;

	private ReadHistoryTask(ActivityChooserModel f) {
		owner = f;
	}

	/**
	 * The unused byte lets code outside this class reach the private constructor.
	 */
	ReadHistoryTask(ActivityChooserModel f, byte unused) {
		this(f);
	}

	@Override
	public final void run() {
		List read = new ArrayList();
		FileInputStream in = null;
		try {
			in = owner.context.openFileInput(owner.historyFileName);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "historical-record".equals(parser.getName())) {
					ComponentName activity = ComponentName.unflattenFromString(
							parser.getAttributeValue(null, "activity"));
					long time = Long.parseLong(parser.getAttributeValue(null, "time"));
					float weight = Float.parseFloat(parser.getAttributeValue(null, "weight"));
					read.add(new HistoricalRecord(activity, time, weight));
				}
			}
		} catch (IOException ex) {
			// A read or parse failure drops every record read so far; the records in memory stay.
			read.clear();
		} catch (XmlPullParserException ex) {
			read.clear();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					// nothing left to do
				}
			}
		}
		if (read.isEmpty()) {
			return;
		}
		synchronized (owner.dataLock) {
			List records = owner.historicalRecords;
			// Records already in memory are not added twice.
			for (int i = read.size() - 1; i >= 0; i--) {
				HistoricalRecord record = (HistoricalRecord) read.get(i);
				if (!contains(records, record)) {
					records.add(0, record);
				}
			}
			// Pruned under the lock, because the merge can grow the list.
			owner.pruneHistory();
		}
		// Listeners are told on the model's handler thread, after the lock is released.
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				owner.notifyChangedLocked();
			}
		});
	}

	private static boolean contains(List records, HistoricalRecord record) {
		for (int i = 0; i < records.size(); i++) {
			HistoricalRecord other = (HistoricalRecord) records.get(i);
			// A match needs the same time, weight and activity; weights are compared exactly.
			if (other.time == record.time && other.weight == record.weight
					&& other.activity.equals(record.activity)) {
				return true;
			}
		}
		return false;
	}
}
