/*
 * A LinearLayout that reads its animation duration from the styled SlidingPanel attribute in XML,
 * keeping 300 when the attribute is absent, and loads the panel show animation. SavedState carries
 * one int next to the base view state, using the creator supplied as CREATOR.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class SlidingPanel extends LinearLayout {
	
	private int duration = 300;

	private boolean isOpen = false;

	private Animation animation = null;

	Animation.AnimationListener animationListener = new PanelHideListener(this);
	
	/**
	 * writeToParcel writes the base state and then savedValue, and the Parcel constructor reads
	 * them in that same order. The two must stay in step, or restored values are misread.
	 */
	static class SavedState extends BaseSavedState {
		int savedValue;
		
		// Constructor called from CREATOR
		SavedState(Parcel in) {
			super(in);
			savedValue = in.readInt();
		}
			
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(savedValue);
		}
			
		//required field that makes Parcelables from a Parcel
		public static final Parcelable.Creator CREATOR =
			new SavedStateCreator();
	}

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray =
			context.obtainStyledAttributes(
				attrs, StyleableResources.SlidingPanel, 0, 0);
		// The current field is the fallback, so a layout without the duration attribute keeps 300.
		duration = typedArray.getInt(R.styleable.SlidingPanel_duration, duration);
		// The TypedArray is recycled once the single value is read and is not used afterward.
		typedArray.recycle();

		animation = AnimationUtils.loadAnimation(context, R.anim.panel_show_animation);
	}
}
