/*
 * Enumerates four playback states; no transitions between them are defined here.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

enum PlaybackState
{
  Stopped, Preparing, Playing, Paused;
}
