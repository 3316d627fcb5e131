/*
 * Wraps one encoded message string with a message catalog and its file name, and turns it into
 * display text on demand. getMessage hands XML-encoded keys to the catalog for decoding, returns
 * any other key as it is, and falls back to the key when decoding fails.
 * isValidPropertyResourceMessage relies on that fallback by comparing decoded and raw text.
 * getMessageType classifies the key by pattern unless a type was set explicitly.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.message;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.lucent.oms.util.OMSMessageCatException;
import com.lucent.oms.util.OMSMessageCatalog;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmI18nMessageCatalogImpl implements OtnI18nMessage {

  static final Logger log = LoggerFactory.getLogger(WdmI18nMessageCatalogImpl.class);

  protected String _catalogFilename = null;
  protected OMSMessageCatalog _catalog = null;
  protected String _msgKey = null;
  /**
   * Milliseconds since the epoch at construction, returned by getMessageTime.
   */
  protected long _msgWallTime;

  public WdmI18nMessageCatalogImpl(String xmlMessage, OMSMessageCatalog catalog, String catalogFilename) {
    this._catalog = catalog;
    this._catalogFilename = catalogFilename;
    this._msgKey = xmlMessage;
    this._msgWallTime = System.currentTimeMillis();
  }

  /**
   * Builds a sample of the single-line XML form that getMessage recognises by its leading XML
   * declaration.
   */
  protected String exampleXMLMessage() {
    StringBuilder buf = new StringBuilder(200);
    buf.append("<?xml version=\"1.0\"");
    buf.append(" encoding=\"UTF-8\"?>");
    buf.append("<encoded_msg><msg_id>MAP0012E</msg_id>");
    buf.append("<message><type>string</type><data>TestArea7</data></message>");
    buf.append("</encoded_msg>");
    return buf.toString();
  }

  @Override
  public long getMessageTime () {
    return this._msgWallTime;
  }

  @Override
  public String getMessageId () {

    if (this._msgKey == null) {
      return "";
    }

    // Strips everything up to and including the opening tag, and everything from the closing tag
    // on; for the exampleXMLMessage string this leaves MAP0012E. Since . does not match line
    // breaks, the stripping reaches only the ends of the tag's own line.
    return this._msgKey.replaceAll(".*<msg_id>", "").replaceAll("</msg_id>.*", "");
  }

  @Override
  public String getMessageUnformatted () {
    return _msgKey;
  }

  @Override
  public String getMessage () {
    return getMessage (null);
  }

  @Override
  public String getMessage (Locale locale) {

  String result = null;

    StringBuilder dbg = null;
    if (log.isTraceEnabled()) {
      dbg = new StringBuilder(500);
      dbg.append("Message Catalog key(");
      dbg.append(this._msgKey);
      dbg.append(") ");
      if (locale != null) {
        dbg.append("locale(");
        dbg.append(locale.toString());
        dbg.append(") ");
      }
    }

    // && binds tighter than ||, so with tracing off this block is entered whatever the key. With
    // tracing on, a null or empty key skips to the empty-string return at the end. An empty key
    // entering here returns itself through the next test.
    if (this._msgKey != null && this._msgKey.length() != 0 || dbg == null) {

      // Only text starting with the XML declaration is sent to the catalog; a plain key such as
      // I18N_E_X comes back unchanged.
      if (this._msgKey != null && this._msgKey.startsWith("<?xml version=") == false) {

        if (dbg != null) {
          dbg.append("** invalid XML format!!");
          dbg.append("\nreturn: ");
          dbg.append(this._msgKey);
          if (log.isTraceEnabled()) {
            log.trace ("{}", dbg.toString());
          }
        }
        return this._msgKey;
      }

      try {
        // With a locale, the catalog file is opened again for that locale before decoding; without
        // one, decoding uses the catalog as already opened.
        if (locale != null) {
          this._catalog.open(this._catalogFilename, locale);
          result = this._catalog.decode(this._msgKey, null, locale);
        } else {
          result = this._catalog.decode(this._msgKey, null);
        }
      }
      catch (OMSMessageCatException e) {
        StringBuilder err = new StringBuilder(500);
        err.append("Message Catalog key(");
        err.append(this._msgKey);
        err.append(") ");
        if (locale != null) {
          err.append("locale(");
          err.append(locale.toString());
          err.append(") ");
        } 
        err.append("** failed to open/read ");
        err.append(this._catalogFilename);
        log.error (err.toString(), e);
        // On failure the raw key becomes the result, which isValidPropertyResourceMessage then
        // reads as not decoded.
        result = this._msgKey;
      }

      if (dbg != null) {
        dbg.append("\nreturn: ");
        dbg.append(result);
        if (log.isTraceEnabled()) {
          log.trace ("{}", dbg.toString());
        }
      }

      return result;
    }
    
    dbg.append("** no message key found - returning \"\"");
    if (log.isTraceEnabled()) {
      log.trace ("{}", dbg.toString());
    }

    return "";
  }

  RequestType requestType = null;
  @Override
  public void setMessageType (RequestType type){
    this.requestType = type;
  }
  @Override
  public RequestType getMessageType () {
    if (requestType != null) {
      return requestType;
    }
    
    // Error patterns are tested first, so a key containing both ERROR and WARNING is an Error.
    // matches needs the whole key to fit: NWC0012W fails NWC.*E but passes NWC.*W and becomes
    // Warning.
    if (this._msgKey.matches("OH.*E")
      || this._msgKey.matches("NWC.*E")
      || this._msgKey.matches("I18N_E_.*")
      || this._msgKey.matches("GRE_EP*")
      || this._msgKey.toUpperCase().contains("ERROR")
      || this._msgKey.toUpperCase().contains("EXCEPTION")
      || this._msgKey.toUpperCase().contains("FAILED")
      || this._msgKey.toUpperCase().contains("FAILURE")
      || this._msgKey.toUpperCase().contains("INVALID")
      || this._msgKey.toUpperCase().contains("I18N_RTEERR_")) {

      return RequestType.Error;
    }

    if (this._msgKey.matches("OH.*W")
      || this._msgKey.matches("NWC.*W")
      || this._msgKey.matches("I18N_W_.*")
      || this._msgKey.toUpperCase().contains("WARNING")) {

      return RequestType.Warning;
    }

    // The Info patterns and the fallback both yield Info, so any key that matches no error or
    // warning test is Info.
    if (this._msgKey.matches("OH.*I")
      || this._msgKey.matches("NWC.*I")
      || this._msgKey.matches("I18N_I_.*")) {

      return RequestType.Info;
    }

    return RequestType.Info;
  }
  @Override
  public boolean isValidPropertyResourceMessage() {

    String cooked = getMessage();
    String raw = getMessageUnformatted();

    // Equal texts mean nothing was decoded, as with a plain non-XML key or a catalog failure.
    if (raw.equals(cooked)) {
      return false;
    }

    return true;
  }

  @Override
  public String[] getMessageParams () {
    return new String[0];
  }
}
