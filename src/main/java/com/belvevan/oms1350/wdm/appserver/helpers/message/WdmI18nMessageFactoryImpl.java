/*
 * Builds OtnI18nMessage objects from plain keys, from XML- or JSON-encoded message text, and from
 * Java throwables. Resource bundle names registered through setI18NProperties are kept in order
 * and passed to every WdmI18nMessageImpl it creates. getFormattedParamFromBudleList searches those
 * bundles in the same order. setMessageCatalog opens a catalog file and keeps it in this factory.
 * Throwables are mapped by testing their types in a fixed sequence, with the
 * I18N_UnknownException_1 key and a single parameter as the last resort.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.message;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.util.OMSMessageCatException;
import com.lucent.oms.util.OMSMessageCatalog;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.oms.cmd.exception.ValidationException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.CompletionException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmI18nMessageFactoryImpl implements WdmI18nMessageFactory {

  static final Logger log = LoggerFactory.getLogger(WdmI18nMessageFactoryImpl.class);

  static final String DBG_PREFIX = "WDM I18N Message Factory";

  /**
   * Names of the bundles that loaded at registration, in order; a name registered twice is stored
   * twice.
   */
  protected ArrayList <String> _i18nBundleNames = null;

  protected String _catalogFilename = null;
  protected OMSMessageCatalog _catalog = null;

  private ObjectMapper mapper = new ObjectMapper();

  public WdmI18nMessageFactoryImpl () {
    this._i18nBundleNames = new ArrayList<>();
  }

  /**
   * Registers each name in list order. A null list does nothing, and the single-name overload
   * skips null entries.
   */
  public void setI18NProperties(List<String> filenames) {

    if (filenames != null) {
      for (int x = 0; x < filenames.size(); x++) {
        setI18NProperties(filenames.get(x));
      }
    }
  }

  private void setI18NProperties(String filename) {

    if (filename == null) {
      return;
    }
    
    int noProperties = 0;
    try {
      // Loading the bundle with the default locale checks that it exists. The name is added only
      // on success, so a missing bundle is logged and never searched later.
      ResourceBundle bundle = ResourceBundle.getBundle(filename);
      noProperties = bundle.keySet().size();

      this._i18nBundleNames.add(filename);
    }
    catch (MissingResourceException mre) {

      java.util.Locale locale = Locale.getDefault();

      StringBuilder dud = new StringBuilder(500);
      dud.append(DBG_PREFIX);
      dud.append(": ** failed to find property file ( ");
      dud.append(filename);
      dud.append(") - defaultLocale(");
      if (locale == null) {
        dud.append("null");
      } else {
        dud.append(locale.toString());
      }
      dud.append(")");

      log.warn (dud.toString());

      return;
    }

    if (log.isDebugEnabled()) {
      java.util.Locale locale = Locale.getDefault();
      StringBuilder dud = new StringBuilder(500);
      dud.append(DBG_PREFIX);
      dud.append(": cached default resource bundle for ");
      dud.append(filename);
      dud.append(" - noProperties(");
      dud.append(noProperties);
      dud.append(") defaultLocale(");
      if (locale == null) {
        dud.append("null");
      } else {
        dud.append(locale.toString());
      }
      dud.append(")");

      log.debug (dud.toString());
    }
  }

  public void setMessageCatalog(String filename) {

    // The new catalog object and the file name are stored before opening, so after a failed open
    // both fields hold the new values and the error is only logged.
    this._catalog = new OMSMessageCatalog();
    this._catalogFilename = filename;

    try {
      this._catalog.open(this._catalogFilename);
    }
    catch (OMSMessageCatException e) {

      java.util.Locale locale = Locale.getDefault();

      StringBuilder dud = new StringBuilder(500);
      dud.append(DBG_PREFIX);
      dud.append(": ** failed to find message catalog file ");
      dud.append(filename);
      dud.append(") - defaultLocale(");
      if (locale == null) {
        dud.append("null");
      } else {
        dud.append(locale.toString());
      }
      dud.append(")");

      log.error (dud.toString());

      return;
    }

    if (log.isDebugEnabled()) {
      java.util.Locale locale = Locale.getDefault();
      StringBuilder dud = new StringBuilder(500);
      dud.append(DBG_PREFIX);
      dud.append(": cached message catalog file ");
      dud.append(filename);
      dud.append(") - defaultLocale(");
      if (locale == null) {
        dud.append("null");
      } else {
        dud.append(locale.toString());
      }
      dud.append(")");

      log.debug (dud.toString());
    }
  }

  public String getCharSet () {
    String s = null;
    String charSetPropertyName = "CharSet";
    s = otnI18nMessage(charSetPropertyName).getMessageUnformatted();

    // A null or empty value, or the key name itself coming back, yields UTF-8.
    if (s == null
      || s.isEmpty()
      || charSetPropertyName.equals(s)) {

      s = "UTF-8";
    }
    return s;
  }

  @Override
  public OtnI18nMessage otnI18nMessage (String message) {
    return otnI18nMessage(message, new String[0]);
  }

  @Override
  public OtnI18nMessage otnI18nMessage (String message, String[] params) {

    return new WdmI18nMessageImpl (this._i18nBundleNames, message, params);
  }

  /*
   * Extract message key/id and parameters from an XML encoded message.  Example:
   *   <?xml version="1.0" encoding="UTF-8"?>
   *   <encoded_msg>
   *     <msg_id>L2SW0248W</msg_id>
   *     <message>
   *       <type>string</type>
   *       <data>GID AddGmplsNode</data>
   *       <type>encoded_msg</type>
   *       <data>
   *         <encoded_msg>
   *           <msg_id>IRC0012E</msg_id>
   *           <message>
   *             <type>string</type>
   *             <data>The device (0x601006f0) is down</data>
   *           </message>
   *           <message>
   *             <type>string</type>
   *             <data>0x2002001e003fa000</data>
   *           </message>
   *         </encoded_msg>
   *       </data>
   *     </message>
   *   </encoded_msg>
   *
   * will return a customized OTN I18N Message implementation
   */
  @Override
  public OtnI18nMessage otnI18nMessageFromCatalog (String xmlMessage) {

    int index = xmlMessage.indexOf("<msg_id>");
    // Without a msg_id tag, the text is tried as a JSON object mapping a key to a list of
    // parameter strings: {"I18N_E_X":["a","b"]} gives key I18N_E_X with params a and b. With
    // several entries, findAny picks any one. Anything else becomes a key with no parameters.
    if (index < 0) {
      // check if json
      Map<String, List<String>> msgMap = getMsgMapFromJson(xmlMessage);

      if (msgMap != null && msgMap.isEmpty() == false) {
        Map.Entry<String, List<String>> entry = msgMap.entrySet ()
                                                  .stream ()
                                                  .findAny ().get ();
        return otnI18nMessage (entry.getKey (), entry.getValue ().toArray (new String[0]));
      }

      return otnI18nMessage (xmlMessage, new String[0]);
    }

    // 8 is the length of <msg_id>, so the suffix starts at the id text.
    String suffix = xmlMessage.substring(index + 8);

    // A g- prefix is dropped from every data value, so <data>g-foo yields foo.
    if (suffix.indexOf("<data>g-") != -1) {
      suffix = suffix.replaceAll("<data>g-", "<data>");
    }

    // extract the message key
    String id = suffix.substring(0, 7);
    // The id defaults to the first seven characters, so at least seven must follow the tag or
    // substring throws. A closing tag after position 0 replaces the default with the full text up
    // to that tag.
    index = suffix.indexOf("</msg_id>");
    if (index > 0) {
      id = suffix.substring(0, index);
    }

    // extract the parameters
    String items[] = suffix.split("<data>");
    ArrayList<String> arr = new ArrayList<>();
    if (items != null) {
      for (int x = 0; x < items.length; x++) {
        // Chunk 0 comes before the first data tag and is skipped. A chunk without </data> is an
        // outer wrapper whose data is nested XML. For the example above, the id is L2SW0248W and
        // the params are GID AddGmplsNode followed by the two inner string values, flattened in
        // order; the inner IRC0012E is not kept.
        if (x != 0 && items[x] != null && items[x].indexOf("</data>") != -1) {
          // (?s) lets the pattern cross line breaks, cutting the chunk at its first closing tag.
          String d = items[x].replaceAll("(?s)</data>.*", "");
          arr.add(d);
        }
      }
    }
    String[] params = arr.toArray(new String[arr.size()]);

    return new WdmI18nMessageImpl(this._i18nBundleNames, id, params);
  }

  private Map<String, List<String>> getMsgMapFromJson(String msg) {
    Map<String, List<String>> jsonMap = null;
    try {
      // Gives null when the text is not JSON or not a map of string lists; other errors are logged
      // and also leave null.
      jsonMap = mapper.readValue(msg, new TypeReference<Map<String, List<String>>>() {
      });
    } catch (JsonParseException | JsonMappingException mappingEx) {
      // not a JSON message
    } catch (Exception e) {
      log.error("Exception: {}", e);
    }
    log.debug("getMsgMapFromJson returned: {}", jsonMap);
    return jsonMap;
  }

  /*
   * Convert a java throwable exception to an I18N Message.
   */
  @Override
  public OtnI18nMessage otnI18nMessage (Throwable throwable) {

    // The type tests run in order and the first match returns, so CompletionException,
    // GenericRuntimeException and the command ValidationException are handled before the general
    // RuntimeException attempt.
    if (throwable instanceof GenericCorbaException) {
      final GenericCorbaException exception = (GenericCorbaException) throwable;
      return otnI18nMessageFromCatalog(exception.errorString);
    }
    else if (throwable instanceof SQLException) {
      String msg = "SqlException";
      String[] params = new String[1];
      // The fixed SqlException key takes the exception message as its only parameter.
      params[0] = throwable.getMessage();
      return otnI18nMessage(msg, params);
    }

    // assume the throwable has a printable message ...
    String msg = throwable.getMessage();
    if (throwable instanceof ArrayIndexOutOfBoundsException) {
      msg = "ArrayIndexOutOfBounds: " + throwable.getMessage();
    }
    // A blank message, or one reading null, is replaced by the class's simple name: a
    // NullPointerException without text becomes NullPointerException.
    if (msg == null
        || msg.trim().isEmpty()
        || msg.trim().equalsIgnoreCase("null")) {
        
        msg = throwable.getClass().getSimpleName();
    }

    if (throwable instanceof CompletionException) {
        String[] params = new String[1];
        // Example: text X: I18N_E_FOO: bad value gives key I18N_E_FOO and parameter " bad value"
        // with its leading space. Text without a colon leaves the key blank, so the
        // unknown-exception key is used with an empty parameter.
        String message = StringUtils.substringAfter(msg, ":").trim();
        String key = StringUtils.substringBefore(message, ":").trim();
        params[0] = StringUtils.substringAfter(message, ":");
        if (StringUtils.isBlank(key)) {
            key = "I18N_UnknownException_1";
        }
        return otnI18nMessage(key, params);
    }

    if (throwable instanceof GenericRuntimeException) {
      var genEx = (GenericRuntimeException) throwable;
      var key = genEx.getErrorCode();
      // The array is null when the exception carries no parameter list.
      var params = genEx.getErrorParams() != null ? genEx.getErrorParams().toArray(new String[0]) : null;
      return otnI18nMessage(key, params);
    }

    if (throwable instanceof ValidationException) {
      String[] params = new String[1];
      // The key is the text before the first colon, or all of it when there is no colon, in which
      // case the parameter is empty.
      String key = StringUtils.substringBefore(msg, ":").trim();
      params[0] = StringUtils.substringAfter(msg, ":");
      if (StringUtils.isBlank(key)) {
        key = "I18N_UnknownException_1";
      }
      return otnI18nMessage(key, params);
    }

    if (throwable instanceof RuntimeException) {
       // The message itself is tried as a key and kept only if it resolves to different text.
       // Otherwise the later tests run, and a RuntimeException of any other kind ends in the
       // Exception branch.
       OtnI18nMessage i18n = otnI18nMessage(msg);
      if (i18n.isValidPropertyResourceMessage() == true) {
        return i18n;
      }
    }

    // Reached only after the RuntimeException attempt failed; here the message is used as the key
    // regardless.
    if (throwable instanceof jakarta.validation.ValidationException) {
      log.debug("ValidationException of jakarta.validation.ValidationException : msg{}", msg);
      return otnI18nMessage(msg);
    }

    if (throwable instanceof Exception) {   
      String[] params = new String[1];
      // Uses getMessage directly, so the array-index prefix and the class-name substitute do not
      // apply here, and the parameter can be null.
      params[0] = throwable.getMessage();
      String key = "I18N_UnknownException_1";
      return otnI18nMessage(key, params);
     }

    // Only throwables that are not Exceptions, such as Errors, get this far.
    OtnI18nMessage i18n = otnI18nMessage(msg);
    if (i18n.isValidPropertyResourceMessage() == true) {
      return i18n;
    }

    String key = "I18N_UnknownException_1";
    String[] params = new String[1];
    params[0] = msg;
    return otnI18nMessage(key, params);

  }

  /*
   * Return the first non-empty value for the key found in the registered
   * resource bundles.
   */
  public String getFormattedParamFromBudleList (String  key) {

    String value = "";
    String result = "";

    ResourceBundle bundle = null;

    StringBuilder dbg = new StringBuilder();
    // Bundles are searched in registration order, each fetched through ResourceBundle.getBundle
    // with the default locale.
    for (int x = 0; x < this._i18nBundleNames.size(); x++) {

      String bundleName = this._i18nBundleNames.get(x);

      dbg.append("\n A.");
      dbg.append(x + 1);
      dbg.append("] resource(");
      dbg.append(bundleName);
      dbg.append(") ");

      try {
        bundle = ResourceBundle.getBundle(bundleName);

        value = bundle.getString(key);

        dbg.append("value(");
        dbg.append(value);
        dbg.append(") ");

        // An empty value moves on to the next bundle.
        if (value == null
          || value.isEmpty()) {

          continue;
        }

        // bundle.getString() may return ""  ie. value == "\"\""
        result = value;
        // A value made of two quote characters is an explicit empty value; it still ends the
        // search, so later bundles cannot supply a value.
        if (value.equals("\"\"")) {
          result = "";
        }
        break;

      }	catch (MissingResourceException mre) {

        // A bundle without the key is traced with the accumulated text and the search continues.
        // If no bundle has a value, the result stays empty.
        dbg.append("** missing resource ");
        dbg.append(mre.getMessage());

        log.trace (dbg.toString());
      }
    }
    

    return result;
  }
}
