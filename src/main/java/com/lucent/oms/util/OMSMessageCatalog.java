package com.lucent.oms.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Message catalog held in a resource bundle. Messages arrive encoded as XML, for example
 * {@code <encoded_msg><msg_id>MAP0012E</msg_id><message><type>string</type><data>Area7</data></message></encoded_msg>}:
 * the message id selects the text in the bundle and the data of each message element fills its
 * {0}, {1}, ... placeholders.
 */
public class OMSMessageCatalog {

	/**
	 * Lazy groups with DOTALL: each match stops at the first closing tag and may span lines.
	 */
	private static final Pattern MSG_ID = Pattern.compile("<msg_id>(.*?)</msg_id>", Pattern.DOTALL);
	private static final Pattern DATA = Pattern.compile("<data>(.*?)</data>", Pattern.DOTALL);

	private ResourceBundle bundle;

	public void open(String catalogName) throws OMSMessageCatException {
		open(catalogName, Locale.getDefault());
	}

	public void open(String catalogName, Locale locale) throws OMSMessageCatException {
		try {
			// If this throws, the bundle opened earlier, if any, stays in use.
			bundle = ResourceBundle.getBundle(catalogName, locale);
		} catch (MissingResourceException e) {
			throw new OMSMessageCatException("message catalog " + catalogName + " not found", e);
		}
	}

	public String decode(String encodedMessage, Object[] extraArgs) throws OMSMessageCatException {
		return decode(encodedMessage, extraArgs, null);
	}

	/**
	 * The text of the encoded message, with the message's data and then extraArgs filled in; a
	 * message id the catalog lacks gives the id itself.
	 */
	public String decode(String encodedMessage, Object[] extraArgs, Locale locale) throws OMSMessageCatException {
		if (bundle == null) {
			throw new OMSMessageCatException("message catalog not open", null);
		}
		// Only the first msg_id counts. Input without one is returned unchanged, so plain text
		// passes through.
		Matcher id = MSG_ID.matcher(encodedMessage);
		if (!id.find()) {
			return encodedMessage;
		}
		String msgId = id.group(1).trim();
		List<Object> args = new ArrayList<Object>();
		// Each data element fills the next placeholder in document order, without trimming or
		// entity decoding. With Area7 as the only data, it fills {0}.
		Matcher data = DATA.matcher(encodedMessage);
		while (data.find()) {
			args.add(data.group(1));
		}
		// extraArgs follow the data: with one data element, extraArgs[0] fills {1}.
		if (extraArgs != null) {
			for (Object arg : extraArgs) {
				args.add(arg);
			}
		}
		if (!bundle.containsKey(msgId)) {
			return msgId;
		}
		// The bundle's locale was fixed in open; this locale only shapes number and date
		// formatting. Single quotes in catalog text are MessageFormat quoting.
		MessageFormat format = new MessageFormat(bundle.getString(msgId), locale == null ? Locale.getDefault() : locale);
		return format.format(args.toArray());
	}
}
