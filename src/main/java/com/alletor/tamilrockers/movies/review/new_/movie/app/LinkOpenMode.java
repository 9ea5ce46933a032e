/*
 * Three link handling modes; no behaviour is attached to the constants themselves.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

public enum LinkOpenMode {
    SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER 
}
