/*
 * Accumulates one parsed feed item. Parser handlers push element values through setField, which
 * resolves relative links against xml:base values and normalizes dates, and extractThumbnail can
 * fall back to the first img in some HTML. reset() clears the per-item fields between items, while
 * the feed-level base URL and channel image persist. That lets one instance be reused for every
 * entry of a feed.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedEntry {

  String title;
  String link;
  String guid;
  String mediaLink;
  String thumbnail;
  String description;
  String content;
  private String baseUrl;
  private String feedBaseUrl;
  String pubDate;
  String updated;
  String fetchedDate;
  String encoded;
  String channelImage;
  boolean strict = false;
  
  boolean fetchImages; 

  boolean ready;
  boolean hasDate;
  
  long entryId;
  
  ContentResolver resolver;
  
  FeedEntry(ContentResolver r, long id, boolean fetchImages, boolean strict) {
	  this.fetchImages = fetchImages;
	  resolver = r;
	  entryId = id;
	  this.strict = strict;

	  // Captured once per instance, before reset(), which copies it into pubDate as the fallback
	  // date for each entry.
	  fetchedDate = DateFormatter.now();

	  reset();
	  feedBaseUrl = "";
  	  channelImage = "";
  }
  
  public final void reset() {

	  title = "";
	  guid = "";
	  link = "";
	  mediaLink = "";
	  thumbnail = "";
	  description = "";
	  content = "";
	  pubDate = fetchedDate;  // default to fetched date in case an entry is missing the 
			  				  // publish date.
	  updated = "";
	  encoded = "";
 	  baseUrl = "";
	  ready = true;	  
	  hasDate = false;
  }
  
  /**
   * Element names are compared with ==, so callers must pass the same string literals (or interned
   * strings) used here; an unmatched name is ignored.
   */
  public final void setField(String elementName, String value) {
	    if (elementName == "title") {
	      title = value;
	    } else if (elementName == "guid") {
	      guid = value;
	    } else if (elementName == "link") {
	    	if (value.startsWith("/")) {
	    		value = value.substring(1);
	    	}
	    	if (value != null) {
	    		if (!baseUrl.equals("") && value.indexOf("http://") == -1 && value.indexOf("https://") == -1) {
	    			link = baseUrl + "/" + value;
	    		} else {
	    			link = value;
	    		}
	    	}
	    	
	    	// strip NUL characters
	    	link = link.replaceAll("\0", "");
	    	link = link.trim();
	    } else if (elementName == "media_link") {
	    	if (value.startsWith("/")) {
	    		value = value.substring(1);
	    	}
	    	if (value != null) {
	    		if (!baseUrl.equals("") && value.indexOf("http://") == -1 && value.indexOf("https://") == -1) {
	    			mediaLink = baseUrl + "/" + value;
	    		} else {
	    			mediaLink = value;
	    		}
	    	}
	    	
	    	// strip NUL characters
	    	mediaLink = mediaLink.replaceAll("\0", "");
	    } else if (elementName == "description") {
	    	// Repeated description or content values are joined with one space, so text delivered
	    	// over several calls reads as one until reset().
	    	if (!description.equals("")) {
	    		description = description + " ";
	    	}
	      description = description + value;
	    } else if (elementName == "content") {
	    	if (!content.equals("")) {
	    		content = content + " ";
	    	}
	    	content = content + value;
	    } else if (elementName == "pubdate") {
	      hasDate = true;
	      pubDate = DateFormatter.normalizeDate(value);
	    } else if (elementName == "updated") {
	    	hasDate = true;
	      updated = DateFormatter.normalizeDate(value);
	    } else if (elementName == "thumb") {
	    	thumbnail = value;
	    } else if (elementName == "encoded") {
	    	encoded = value;
	    } else if (elementName == "xmlbase") {
	    	if (value.startsWith("/")) {
	    		value = value.substring(1);
	    	}
	    	if (value.endsWith("/")) {
	    		value = value.substring(0,value.length()-1);
	    	}
	    	if (baseUrl.equals("")) {
	    		// First base for this entry: prefix it with the feed-level base, if any.
	    		if (!feedBaseUrl.equals("")) {
	    			baseUrl = feedBaseUrl + "/" + value;
	    		} else {
	    			baseUrl = value;
	    		}
	    	} else {
	    		baseUrl = baseUrl + "/" + value;
	    	}
	    } else if (elementName == "feed_xmlbase") {
			int i = value.lastIndexOf("/"); // strip off the file name and extension
			if (i != -1) {
				int extOffset = value.indexOf(".", i);
				if (extOffset != -1) {
					value = value.substring(0, i);
				}
			}
			if (value.endsWith("/")) {
				value = value.substring(0, value.length() - 1);
			}
			feedBaseUrl = value;
	    } else if (elementName == "channel_image") {
	    	channelImage = value;
	    }
	  } 
  
	/**
	 * Fills thumbnail from the src of the first img only when no thumbnail is set yet. It returns
	 * true only if this call set one, so it reports false when a thumbnail already existed.
	 */
	final boolean extractThumbnail(String html) {
		boolean success = false;
		if (thumbnail == null || thumbnail.equals("")) {
			Document doc = Jsoup.parse(html);
			if (doc == null) {
				doc = Jsoup.parseBodyFragment(html);
			}
	  
			if (doc != null) {
				Element e = doc.select("img").first();
				if (e != null) {
					thumbnail = e.attr("src");
				}
			}
			if (thumbnail!= null && !thumbnail.equals("")) {
				success = true;
			}
		}
	return success;
	}
}
