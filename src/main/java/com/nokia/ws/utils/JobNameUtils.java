package com.nokia.ws.utils;

import java.util.Map;

public final class JobNameUtils {

	/** The request header that carries the prefix for the names of the jobs a request starts. */
	public static final String X_JOB_NAME_PREFIX = "x-job-name-prefix";

	private JobNameUtils() {
	}

	/** The job name prefix kept in the message header's additional info, or null if there is none. */
	public static String getJobPrefixNameFromMsgHeaderAdditionalInfo(Map<String, Object> additionalInfo) {
		Object prefix = (additionalInfo == null) ? null : additionalInfo.get(X_JOB_NAME_PREFIX);
		// Any non-null value is turned into text with toString, not only a String.
		return (prefix == null) ? null : prefix.toString();
	}
}
