package com.nokia.nfmt.util;

import java.util.regex.Pattern;

/**
 * Checks and cleans free text (notes) that is shown again in the GUI.
 */
public final class XssUtil {

	private static final Pattern DANGEROUS = Pattern.compile(
			"<\\s*/?\\s*(script|iframe|object|embed|svg|img|link|style|meta)\\b|javascript\\s*:|vbscript\\s*:|\\bon\\w+\\s*=",
			Pattern.CASE_INSENSITIVE);

	private XssUtil() {
	}

	/** True when the text holds markup or script that could run in a browser. */
	public static boolean shouldReject(String text) {
		// Null passes. find() rejects a match anywhere in the text, not only the whole text.
		return text != null && DANGEROUS.matcher(text).find();
	}

	/** The text with its HTML special characters escaped; without escapeHtml, with them removed. */
	public static String sanitizeNote(String text, boolean escapeHtml) {
		if (text == null) {
			return null;
		}
		if (!escapeHtml) {
			return text.replaceAll("[<>\"'&]", "");
		}
		// '&' is escaped first so that the entities added after it are not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#x27;");
	}
}
