/*
 * Turns encoded message strings into display text through one shared message catalog, opened when
 * the class loads. getStringFromMsgCatalog treats only strings that begin with an XML declaration
 * as encoded. It hands those to the catalog's decoder, after first opening the catalog for the
 * caller's locale when one is given. Plain text comes back unchanged. getDisplayMessage wraps it
 * so that a failed decode yields the original key instead of null.
 */
package com.belvevan.oms1350.wdm.appserver.utils;

import com.lucent.oms.util.OMSMessageCatException;
import com.lucent.oms.util.OMSMessageCatalog;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is a helper that will be called to retrieve strings from 
 * message catalog.
 *
 */
public class OtnMessageCatalogHelper 
{
    /**
     * The message catalog instance.
     */
    public static final OMSMessageCatalog _catalog = new OMSMessageCatalog();

    static Logger log = null;

    static {

        log = LoggerFactory.getLogger(OtnMessageCatalogHelper.class);
        
        // A failed open is only logged, so the class still loads and later decode calls run
        // against the catalog as it stands.
        try {         
            _catalog.open("allMsgCatalog");   
        }
        catch(OMSMessageCatException e) {
            StringBuilder buf = new StringBuilder(200);
            buf.append("Failed to open message catalogue: allMsgCatalog ");
            buf.append(" error: ");
            buf.append(e.getString());
            log.error("GSMsgCatalogHelper: {}", buf.toString());
        }

    }
    
    /**
     * Return localized string for given key.
     */
    public static String getStringFromMsgCatalog(String key, Locale locale) 
    {
        String result = null;

        // Null in gives null out, and getDisplayMessage then returns that same null key.
        if (key == null) return result;
        
        // Anything not starting with an XML declaration is taken as already readable text and
        // returned as is, e.g. "Link down" comes back unchanged.
        if (!key.startsWith("<?xml version=")) {
            StringBuilder buf = new StringBuilder(200);
            buf.append("Message catalogue: ");
                
            if (locale != null) {
                buf.append("locale(");
                buf.append(locale.toString());
                buf.append(") ");
            }
            buf.append("key(");
            buf.append(key);
            buf.append(")");
            buf.append("\n - invalid XML formatted string");
            if (log.isDebugEnabled()) {
                log.debug("GSMsgCatalogHelper: {}", buf.toString());
            }            
            return key;
        }
               
        // Open catalog for specific locale, before retrieving the text.
        if (locale != null) {
            // The open runs on the single static catalog that every caller shares; an open failure
            // is logged and the decode below still runs.
            try {              
                _catalog.open("allMsgCatalog", locale);
            }  catch (OMSMessageCatException e) {
                log.error("Failed to open message catalogue: allMsgCatalog");
            }   
        }
        
        if (key != null && key.length() > 0) {
            // A decode exception is logged and leaves result null, so getDisplayMessage falls back
            // to returning the key.
            try {    
                if (locale != null)
                    result =  _catalog.decode(key, null, locale);
                else 
                    result =  _catalog.decode(key, null);
                
                StringBuilder buf = new StringBuilder(200);
                buf.append("Message catalogue: ");
                
                if (locale != null) {
                    buf.append("locale(");
                    buf.append(locale.toString());
                    buf.append(") ");
                }
                buf.append("key(");
                buf.append(key);
                buf.append(") ");
                buf.append("result(");
                buf.append(result);
                buf.append(")");
                if (log.isDebugEnabled()) {
                    log.trace(buf.toString());
                }
            } catch (OMSMessageCatException e) {
                StringBuilder buf = new StringBuilder(200);
                buf.append("Message catalogue: ");
                    
                if (locale != null) {
                    buf.append("locale(");
                    buf.append(locale.toString());
                    buf.append(") ");
                }
                buf.append("key(");
                buf.append(key);
                buf.append(")");
                buf.append("\n - exception from message catalog");
                log.error(buf.toString());

            }        
        }    
        
        return result;
    }
    
    /**
     * Return localized string for given key in default locale.
     * If not found the key is returned.
     * @param String the key
     * @return String the string in default locale or key if not found.
     */
    public static String getDisplayMessage(String key) 
    {
        Locale locale = null;
        return getDisplayMessage(key, locale);
    }    
    
    /**
     * Simple wrapper around <code>getStringFromMsgCatalog</code>. This
     * allows us to easily change the return result.
     *
     */
    public static String getDisplayMessage(String key, Locale locale) 
    {
        String displayMessage = null;
        displayMessage =  getStringFromMsgCatalog(key, locale);
        
        if (displayMessage == null)
            return key;   

        return displayMessage;
    }
    
    /**
     * Decodes one sample encoded message with no locale; the result is not printed, so any output
     * comes from the logging inside getStringFromMsgCatalog.
     */
    public static void main(String[] args)
    { 
        /*
         * Test decoding of message catalog.
         * 
        */
        StringBuilder buf = new StringBuilder(200);              
        String encodedStr = "";

        buf.append("<?xml version=\"1.0\"");
        buf.append(" encoding=\"UTF-8\"?>");
        buf.append("<encoded_msg><msg_id>MAP0012E</msg_id>");
        buf.append("<message><type>string</type><data>TestArea7</data></message>");
        buf.append("</encoded_msg>");
        encodedStr = buf.toString();

        getStringFromMsgCatalog(encodedStr, null);
    }
}
