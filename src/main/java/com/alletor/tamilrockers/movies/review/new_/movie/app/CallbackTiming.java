/*
 * Five constants naming when a callback runs; no behavior attached.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

public enum CallbackTiming {
  RUN_BEFORE_SHOWING,
  
  RUN_AFTER_SHOWING,
  
  RUN_ON_CLOSED,
  
  RUN_ON_CLOSED_OR_FAILED,
  
  HANDLED_BY_SUBCLASS
}
