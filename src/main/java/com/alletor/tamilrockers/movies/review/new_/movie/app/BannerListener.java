package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * Type of the listener a SlideBanner holds.
 */
interface BannerListener {
}
