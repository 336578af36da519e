/*
 * Accepts a file when its lower-cased name ends with any of the given suffixes; the directory is
 * ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class SuffixFilenameFilter implements FilenameFilter {

	public final String[] suffixes;

	public SuffixFilenameFilter(String[] suffixes)
	{
		this.suffixes = suffixes;
	}

	@Override
	public final boolean accept(File dir, String name)
	{
		boolean matches = false;
		for (String suffix : this.suffixes) {
			// Only the name is lower-cased, so suffixes must be lower case to match; an empty
			// array accepts nothing.
			if (name.toLowerCase().endsWith(suffix)) {
				matches = true;
				break;
			}
		}
		return matches;
	}
}
