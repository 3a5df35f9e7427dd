/*
 * Resolves the current working directory to a canonical path, returning null when resolution
 * fails.
 */
package ch.ethz.inf.turingtools;

import java.io.File;
import java.io.IOException;

public class Util
{
	public static String getAppRootPath()
	{
		File root = new File(".");
		try {
			return root.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
