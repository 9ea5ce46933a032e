/*
 * Fragment pager adapter backed by a Cursor in which each row becomes one page, built by the
 * subclass's createFragment after the cursor is moved to that row. instantiateItem records each
 * page object against its row's _id in positionKeys, and destroyItem removes that entry.
 * getItemPosition then looks the _id up in indexMap to report where the page now sits. dataValid
 * is true only when a cursor was given, and while it is false the adapter reports zero pages.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class CursorPagerAdapter extends FragmentPagerAdapter
{
  protected Cursor cursor;
  protected int idColumn;
  protected HashMap positionKeys = new HashMap();
  protected SparseIntArray indexMap;
  protected Context context;
  protected boolean dataValid;

  public CursorPagerAdapter(Context context, FragmentManager fm, Cursor cursor)
  {
    super(fm);
    boolean cursorPresent = cursor != null;
    this.cursor = cursor;
    this.dataValid = cursorPresent;
    this.context = context;
    // Throws if the cursor has no _id column; -1 marks that no cursor was given.
    this.idColumn = (cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1);
  }

  public void destroyItem(ViewGroup container, int position, Object obj)
  {
    this.positionKeys.remove(obj);
    super.destroyItem(container, position, obj);
  }

  public int getCount()
  {
    if (this.dataValid)
      return this.cursor.getCount();
    return 0;
  }

  public Fragment getItem(int position)
  {
    Fragment fragment = null;
    if (this.dataValid)
    {
      // The cursor must be moved first because createFragment reads the current row.
      this.cursor.moveToPosition(position);
      fragment = createFragment(this.cursor);
    }
    return fragment;
  }

  public long getItemId(int position)
  {
    // Falls back to the superclass id when there is no cursor or the position cannot be reached.
    if ((this.dataValid) && (this.cursor.moveToPosition(position)))
      return this.cursor.getInt(this.idColumn);
    return super.getItemId(position);
  }

  public int getItemPosition(Object obj)
  {
    Object key = this.positionKeys.get(obj);
    // indexMap maps row id to new position; unknown or unmapped pages return POSITION_NONE, so the
    // pager recreates them.
    if ((key != null) && (this.indexMap != null))
      return this.indexMap.get(((Integer)key).intValue(), POSITION_NONE);
    return POSITION_NONE;
  }

  public Object instantiateItem(ViewGroup container, int position)
  {
    if (!this.dataValid)
      throw new IllegalStateException("this should only be called when the cursor is valid");
    if (!this.cursor.moveToPosition(position))
      throw new IllegalStateException("couldn't move cursor to position " + position);
    int key = this.cursor.getInt(this.idColumn);
    Object object = super.instantiateItem(container, position);
    this.positionKeys.put(object, key);
    return object;
  }

  public abstract Fragment createFragment(Cursor cursor);
}
