package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

import com.lucent.oms.util.OMSMessageCatException;
import com.lucent.oms.util.OMSMessageCatalog;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * <b>Class Name:</b> GSMsgCatalogHelper
 */

public class GSMsgCatalogHelper {
    /** The _catalog. */
    public final static OMSMessageCatalog _catalog = new OMSMessageCatalog();
    /** The logger. */
    static Logger log = LoggerFactory.getLogger(GSMsgCatalogHelper.class.getName());
    /** The locale the catalog was last opened with. */
    private static Locale openLocale = null;
    static {
        // Runs once, when the class is first loaded; initialise() exists only to trigger this.
        try {
            // On failure the error is only logged. The catalog stays unopened and later decode
            // calls may fail.
            _catalog.open("allMsgCatalog");
        } catch (final OMSMessageCatException e) {
            final StringBuilder buf = new StringBuilder(200);
            buf.append("Failed to open message catalogue: allMsgCatalog ");
            buf.append(" error: ");
            buf.append(e.getString());
            log.error("GSMsgCatalogHelper: {}", buf.toString());
        }
    }
    /**
     * Does NOTHING except make sure the static members have been initilised. Use the static method only.
     */
    public static void initialise() {
        // do NOTHING
        // --> use the static method only
    }
    /**
     * extracts the message from encoded XML string.
     *
     * @param xmlString
     *            XML string
     * @param locale
     *            specific locale, message will be derived otherwise
     * @return message extracted from XML string
     */
    static public synchronized String getStringFromMsgCatalog(final String xmlString, final Locale locale) {
        String result = null;
        if (xmlString == null) {
            return result;
        }
        // Check if it is an XML string
        if (!xmlString.startsWith("<?xml version=")) {
            final StringBuilder buf = new StringBuilder(200);
            buf.append("Message catalogue: ");
            if (locale != null) {
                buf.append("locale(");
                buf.append(locale.toString());
                buf.append(") ");
            }
            buf.append("key(");
            buf.append(xmlString);
            buf.append(")");
            buf.append("\n - invalid XML formatted string");
            if (log.isDebugEnabled()) {

                log.debug("GSMsgCatalogHelper: {}", buf.toString());
            }
            // Plain text is returned unchanged, so callers get a usable message either way.
            return xmlString;
        }
        if (locale != null && !locale.equals(openLocale)) {
            try {
                // Reopens the shared static catalog when the locale changes. That call mutates
                // state used by every caller.
                openLocale = null;
                _catalog.open("allMsgCatalog", locale);
                openLocale = locale;
            } catch (final OMSMessageCatException e) {
                log.error("Failed to open message catalogue: allMsgCatalog");
            }
        }
        // xmlString cannot be null here. The length check cannot fail either, since the string
        // already starts with the prefix.
        if (xmlString != null && (xmlString.length() > 0)) {
            try {
                Object cfg = null;
                if (locale != null) {
                    // The catalog is decoded with a null second argument.
                    result = _catalog.decode(xmlString, null, locale);
                } else {
                    result = _catalog.decode(xmlString, null);
                }
                final StringBuilder buf = new StringBuilder(200);
                buf.append("Message catalogue: ");
                if (locale != null) {
                    buf.append("locale(");
                    buf.append(locale.toString());
                    buf.append(") ");
                }
                buf.append("key(");
                buf.append(xmlString);
                buf.append(") result(");
                buf.append(result);
                buf.append(")");
                if (log.isTraceEnabled()) {
                    log.trace(buf.toString());
                }
            } catch (final OMSMessageCatException e) {
                final StringBuilder buf = new StringBuilder(200);
                buf.append("Message catalogue: ");
                if (locale != null) {
                    buf.append("locale(");
                    buf.append(locale.toString());
                    buf.append(") ");
                }
                buf.append("key(");
                buf.append(xmlString);
                buf.append(")");
                buf.append("\n - exception from message catalog");
                log.error(buf.toString());
            }
        }
        return result;
    }
    /**
     * Gets the display message.
     *
     * @param xmlStr
     *            the xml str
     * @return the display message
     */
    public static String getDisplayMessage(final String xmlStr) {
        // This variable is unused, and the call passes null directly.
        Locale locale = null;
        return getDisplayMessage(xmlStr, null);
    }
    /**
     * Gets the display message.
     *
     * @param xmlStr
     *            the xml str
     * @param locale
     *            the locale
     * @return the display message
     */
    public static String getDisplayMessage(final String xmlStr, final Locale locale) {
        final String displayMessage = GSMsgCatalogHelper.getStringFromMsgCatalog(xmlStr, locale);
        // Null means null input or a failed decode. Either way the original string is shown
        // instead.
        if (displayMessage == null) {
            return xmlStr;
        } else {
            return displayMessage;
        }
    }
    /**
     * The main method.
     *
     * @param args
     *            the arguments
     */
    public static void main(final String[] args) {
        // Builds a sample encoded message with one string parameter and decodes it with no locale.
        // The result is not printed.
        final StringBuilder buf = new StringBuilder(200);
        String encodedStr = "";
        buf.append("<?xml version=\"1.0\"");
        buf.append(" encoding=\"UTF-8\"?>");
        buf.append("<encoded_msg><msg_id>MAP0012E</msg_id>");
        buf.append("<message><type>string</type><data>TestArea7</data></message>");
        buf.append("</encoded_msg>");
        encodedStr = buf.toString();
        String msg = "";
        Locale locale = null;
        msg = GSMsgCatalogHelper.getStringFromMsgCatalog(encodedStr, null);
    }
}
