/*
 * Input stream wrapper whose skip keeps looping until the full count is skipped or the stream
 * ends, reading one byte whenever the wrapped skip makes no progress.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class ForceSkipInputStream extends FilterInputStream {
	public ForceSkipInputStream(InputStream in) {
		super(in);
	}

	@Override
	public final long skip(long total) throws IOException {
		long cur = 0;
		while (cur < total) {
			long skipped = in.skip(total - cur);
			if (skipped == 0L) {
				skipped = 1;
				if (read() < 0)
					break;
			}
			cur += skipped;
		}
		return cur;
	}
}
