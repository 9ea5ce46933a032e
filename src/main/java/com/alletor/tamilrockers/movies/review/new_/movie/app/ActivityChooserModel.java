/*
 * Keeps the list of activities that can handle an intent, together with a history of past choices,
 * and re-sorts that list whenever the intent or the history changes. getInstance returns the one
 * shared model for a history file name and queues a background read of that file when one is
 * pending. chooseActivity and promoteActivity both append a weighted record, which prunes the
 * history to historySize, queues a write and re-sorts. Most state is read and written under
 * dataLock, and observers registered through DataSetObservable are told of changes only after a
 * sort.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Per-history-file model of the activities that can handle an intent, ordered by ActivitySorter
 * using past choices. Instances are shared through sRegistry, keyed by file name.
 */
class ActivityChooserModel extends DataSetObservable {

	static final String TAG = ActivityChooserModel.class.getSimpleName();

	/**
	 * Guards sRegistry, so two callers asking for the same name at once get the same instance.
	 */
	private static final Object sInstanceLock = new Object();
	/**
	 * Keyed by the name exactly as passed to getInstance, before the ".xml" suffix is added, so
	 * "a" and "a.xml" map to two separate models that use the same file.
	 */
	private static final Map sRegistry = new HashMap();
	/**
	 * A single thread runs the history read and write tasks one at a time, in the order they were
	 * queued.
	 */
	private static final Executor sSerialExecutor = Executors.newSingleThreadExecutor();
	final Object dataLock = new Object();
	final Context context;
	final String historyFileName;
	private final List activities = new ArrayList();
	final List historicalRecords = new ArrayList();
	private ActivitySorter activitySorter = new DefaultActivitySorter(this, (byte) 0);
	private Intent intent;
	private OnChooseActivityListener listener;
	/**
	 * Upper bound on kept records; pruneHistory drops the oldest entries beyond this count.
	 */
	private int historySize = 50;
	/**
	 * A read is queued only while both readPending and historyChanged are true, and both start
	 * true, so the first getInstance for a name queues one.
	 */
	private boolean readPending = true;
	private boolean historyLoaded = false;
	boolean historyChanged = true;
	final Handler handler = new Handler();
	
	public static ActivityChooserModel getInstance(Context context, String historyFileName) {
		ActivityChooserModel dataModel;
		synchronized (sInstanceLock) {
			dataModel = (ActivityChooserModel) sRegistry.get(historyFileName);
			if (dataModel == null) {
				dataModel = new ActivityChooserModel(context, historyFileName);
				sRegistry.put(historyFileName, dataModel);
			}
			// Clearing readPending before queuing the task means a second getInstance for the same
			// name does not queue a duplicate read.
			synchronized (dataModel.dataLock) {
				if (dataModel.readPending) {
					if (dataModel.historyChanged) {
						dataModel.readPending = false;
						dataModel.historyLoaded = true;
						// With a null or empty name no file task runs, but historyLoaded is still
						// set, so later records are kept in memory only.
						if (!TextUtils.isEmpty(dataModel.historyFileName)) {
							sSerialExecutor.execute(new ReadHistoryTask(dataModel, (byte) 0));
						}
					}
				}
			}
		}
		return dataModel;
	}
	
	/**
	 * Stores the application context because the instance lives on in the static registry after
	 * the caller is gone.
	 */
	private ActivityChooserModel(Context context, String historyFileName) {
		this.context = context.getApplicationContext();
		// For example, "history" becomes "history.xml", while "history.xml", null and "" are kept
		// as given.
		if (!TextUtils.isEmpty(historyFileName) 
				&& !historyFileName.endsWith(".xml")) {
			this.historyFileName = (historyFileName + ".xml");
		} else {
			this.historyFileName = historyFileName;
		}
	}

	/**
	 * Appends the record, prunes, queues a write, then re-sorts and notifies; it returns what
	 * List.add returned.
	 */
	private boolean addHistoricalRecord(HistoricalRecord historicalRecord) {
		synchronized (dataLock) {
			boolean added = historicalRecords.add(historicalRecord);
			if (added) {
				historyChanged = true;
				pruneHistory();
				synchronized (dataLock) {
					if (!historyLoaded) {
						throw new IllegalStateException("No preceding call to #readHistoricalData");
					}
					// Clearing historyChanged and setting readPending here means a later
					// getInstance reads the file again only after something else marks the history
					// as changed.
					if (historyChanged) {
						historyChanged = false;
						readPending = true;
						if (!TextUtils.isEmpty(historyFileName)) {
							sSerialExecutor.execute(new WriteHistoryTask(this, (byte) 0));
						}
					}
				}
				notifyChangedLocked();
			}
			return added;
		}
	}

	/**
	 * Sorts activities in place against a read-only view of the history. If there is no sorter or
	 * the activity list is empty, it neither sorts nor notifies.
	 */
	final void notifyChangedLocked() {
		synchronized (dataLock) {
			if ((activitySorter != null) 
					&& (!activities.isEmpty())) {
				activitySorter.sort(activities, Collections.unmodifiableList(historicalRecords));
				notifyChanged();
			}
		}
	}

	/**
	 * Takes no lock itself; addHistoricalRecord calls it while holding dataLock. Records are
	 * removed from the front, so with 53 records and a limit of 50 the first three added are
	 * dropped.
	 */
	final void pruneHistory() {
		List currentHistory = historicalRecords;
		int pruneCount = currentHistory.size() - historySize;
		if (pruneCount > 0) {
			historyChanged = true;
			int i = 0;
			while (i < pruneCount) {
				currentHistory.remove(0);
				i++;
			}
		}
	}

	public final int getActivityCount() {
		synchronized (dataLock) {
			return activities.size();
		}
	}

	/**
	 * Compares by reference, not equals, so only the exact ResolveInfo object handed out by
	 * getActivity matches; it returns -1 otherwise and takes no lock.
	 */
	public final int indexOfActivity(ResolveInfo resolveInfo) {
		List wrappedActivities = activities;
		int wrappedActivitiesCount = wrappedActivities.size();
		int i = 0;
		while (i < wrappedActivitiesCount) {
			WeightedResolveInfo currentWrappedActivity = (WeightedResolveInfo) wrappedActivities.get(i);
			if (currentWrappedActivity.resolveInfo == resolveInfo) {
				return i;
			}
			i++;
		}
		return -1;
	}

	public final ResolveInfo getActivity(int index) {
		synchronized (dataLock) {
			return ((WeightedResolveInfo) activities.get(index)).resolveInfo;
		}
	}

	/**
	 * Passing the same Intent object again does nothing. A new intent re-queries the package
	 * manager, wraps each match and sorts the result.
	 */
	public final void setIntent(Intent intent) {
		synchronized (dataLock) {
			if (this.intent != intent) {
				this.intent = intent;
				activities.clear();
				if (this.intent != null) {
					PackageManager pm = context.getPackageManager();
					List resolveInfos = pm.queryIntentActivities(this.intent, 0);
					int resolveInfoCount = resolveInfos.size();
					for (int i = 0; i < resolveInfoCount; i++) {
						ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
                        activities.add(new WeightedResolveInfo(this, resolveInfo));
					}
					notifyChangedLocked();
				} else {
					// A null intent leaves the list empty, and notifyChangedLocked skips empty
					// lists, so observers are notified directly here.
					notifyChanged();
				}
			}
		}
	}

	public final void setOnChooseActivityListener(OnChooseActivityListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds a copy of the intent made explicit for the chosen component. If the listener returns
	 * true, nothing is recorded and null is returned.
	 */
	public final Intent chooseActivity(int index) {
		WeightedResolveInfo wrappedActivity = (WeightedResolveInfo) activities.get(index);
		final ComponentName chosenName = new ComponentName(
				wrappedActivity.resolveInfo.activityInfo.packageName,
				wrappedActivity.resolveInfo.activityInfo.name);
		Intent choiceIntent = new Intent(intent);
		choiceIntent.setComponent(chosenName);
		if (listener != null) {
			if (listener.onChooseActivity()) {
				return null;
			}
		}
		addHistoricalRecord(new HistoricalRecord(
				chosenName, System.currentTimeMillis(), 1.0F));
		return choiceIntent;
	}

	/**
	 * After sorting, index 0 is the default; null when no activity matches.
	 */
	public final ResolveInfo getDefaultActivity() {
		synchronized (dataLock) {
			if (!activities.isEmpty()) {
				return ((WeightedResolveInfo) activities.get(0)).resolveInfo;
			}
		}
		return null;
	}

	/**
	 * Records the chosen activity with weight = default weight - chosen weight + 5; for example, a
	 * default at 3.0 and a chosen activity at 1.0 give a record of 7.0.
	 */
	public final void promoteActivity(int activityIndex) {
		WeightedResolveInfo chosenActivity = (WeightedResolveInfo) activities.get(activityIndex);
		WeightedResolveInfo defaultActivity = (WeightedResolveInfo) activities.get(0);
		float weight = 1.0F;
		if (defaultActivity != null) {
			weight = defaultActivity.weight - chosenActivity.weight + 5.0F;
		}
        final ComponentName defaultName = new ComponentName(
                chosenActivity.resolveInfo.activityInfo.packageName,
                chosenActivity.resolveInfo.activityInfo.name);
		addHistoricalRecord(new HistoricalRecord(
				defaultName, System.currentTimeMillis(), weight));
	}
}
