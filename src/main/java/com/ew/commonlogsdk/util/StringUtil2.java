/*
 * Shortens names into Android log tags. Example: CommonLogCore has 13 characters, so it stays as
 * it is.
 */
package com.ew.commonlogsdk.util;

public class StringUtil2 {
	private static final int MAX_LOG_TAG_LENGTH = 23;

	/**
	 * Android log tags may be at most 23 characters long, so longer names are cut.
	 */
	public static String makeLogTag(String name) {
		return name.length() > MAX_LOG_TAG_LENGTH ? name.substring(0, MAX_LOG_TAG_LENGTH) : name;
	}
}
