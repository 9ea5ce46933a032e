/*
 * Copies the chooser model's historical records under its data lock and then writes them to the
 * private file as a historical-records document. Each record becomes one historical-record element
 * with activity, time and weight attributes, the same names ReadHistoryTask parses back.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the model's historical records, oldest first, to its private history file.
 */
final class WriteHistoryTask implements Runnable {

	final ActivityChooserModel owner;

	private WriteHistoryTask(ActivityChooserModel f) {
		owner = f;
	}

	WriteHistoryTask(ActivityChooserModel f, byte unused) {
		this(f);
	}

	@Override
	public final void run() {
		List records;
		synchronized (owner.dataLock) {
			// The snapshot is taken under dataLock, so the slow file write happens without holding
			// the lock. Records added after the copy are not in this write.
			records = new ArrayList(owner.historicalRecords);
		}
		FileOutputStream out = null;
		try {
			// MODE_PRIVATE without MODE_APPEND replaces the file's former contents.
			out = owner.context.openFileOutput(owner.historyFileName, Context.MODE_PRIVATE);
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "historical-records");
			for (int i = 0; i < records.size(); i++) {
				HistoricalRecord record = (HistoricalRecord) records.get(i);
				serializer.startTag(null, "historical-record");
				// flattenToString gives the form that ComponentName.unflattenFromString parses
				// when the file is read back.
				serializer.attribute(null, "activity", record.activity.flattenToString());
				serializer.attribute(null, "time", String.valueOf(record.time));
				// String.valueOf of a float writes text that Float.parseFloat reads back to the
				// same value.
				serializer.attribute(null, "weight", String.valueOf(record.weight));
				serializer.endTag(null, "historical-record");
			}
			serializer.endTag(null, "historical-records");
			serializer.endDocument();
		} catch (IOException ex) {
			// the history stays in memory only
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					// nothing left to do
				}
			}
		}
	}
}
