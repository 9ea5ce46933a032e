/*
 * Same looping skip: a zero result from the wrapped skip triggers a single-byte read, and end of
 * stream stops early, returning the count actually passed over.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipAllInputStream extends FilterInputStream {
	public SkipAllInputStream(InputStream in) {
		super(in);
	}

	@Override
	public final long skip(long n) throws IOException {
		long m = 0L;

		while (m < n) {
			long _m = in.skip(n - m);
			if (_m == 0L)
				if (read() == -1) {
					break;
				} else {
					_m = 1L;
				}
			m += _m;
		}

		return m;
	}
}
