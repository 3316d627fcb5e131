/*
 * Turns a message key and its parameters into display text by searching a list of resource bundle
 * names in order, and records the time the message was created. getMessage calls formatMessage,
 * which tries the whole key in each bundle. If that fails, it looks up the first space-separated
 * word and uses the remaining words as parameters. As a last resort it returns the key unchanged.
 * When the whole key resolves, parameters first pass through filterParams, which expands embedded
 * "###EMBEGIN" messages by calling formatMessage again and writes the results back into the same
 * array. getMessageType uses an explicitly set type, or else classifies the key by its pattern.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.message;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmI18nMessageImpl implements OtnI18nMessage
{ static final Logger
     log = LoggerFactory.getLogger(WdmI18nMessageImpl.class);

  protected ArrayList<String> _i18nBundleNames = null;
  protected String   _msgKey = null;
  protected String[] _msgParams = null;
  protected long     _msgWallTime = 0;


  /**
   * A null key becomes "" so the String calls in getMessageType and formatMessage do not fail; the
   * wall time is taken here, not when the message is formatted.
   */
  public WdmI18nMessageImpl(ArrayList<String> bundleNameList, String messageKey, String[] messageParams)
  { _i18nBundleNames = bundleNameList;
    _msgKey = messageKey;
    _msgParams = messageParams;
    _msgWallTime = System.currentTimeMillis();
    if (_msgKey==null)
    	_msgKey = "";
  }


  /*************************/
  /*              */
  /* OtnI18nMessage Iface */
  /*              */
  /*************************/

  @Override
  public long     getMessageTime(){return _msgWallTime;}
  @Override
  public String   getMessageId()  {return _msgKey;}
  @Override
  public String[] getMessageParams()  {return _msgParams;}


  @Override
  public String getMessageUnformatted(){return _msgKey;}

  @Override
  public String getMessage()
  { return getMessage(null);
  }

  @Override
  public String getMessage(Locale locale)
  {
    // A null locale makes lookup use the default locale.
    return formatMessage(_msgKey, _msgParams, locale);
  }

  /**
   * Falls back to returning key itself, so callers can tell that nothing resolved by comparing the
   * result with the key.
   */
  protected String formatMessage(String key, String[] params, Locale locale)
  { String value = null;
    String result = null;
    ResourceBundle bundle = null;

    StringBuilder dbg = null;
    if (log.isTraceEnabled())
    { dbg = new StringBuilder(500);
      dbg.append("I18N resolve key(");
      dbg.append(key);
      dbg.append(") ");
      if (locale!=null)
      { dbg.append("locale(");
        dbg.append(locale.toString());
        dbg.append(") ");
      }
    }

    if ((key==null || key.isEmpty()) && dbg!=null)
    { dbg.append("** no message key found - returning \"\"");
      log.trace("{}",dbg);
      {return "";}
    }

    // Bundles are tried in list order and the first one holding the key wins; a missing bundle or
    // a missing key throws MissingResourceException, which is caught so the search moves on to the
    // next name.
    for(int x=0;x<_i18nBundleNames.size();++x)
    { String bundleName = _i18nBundleNames.get(x);
      if (dbg!=null)
      { dbg.append("\n A.");
        dbg.append(x+1);
        dbg.append("] resource(");
        dbg.append(bundleName);
        dbg.append(") ");
      }
      try
      { if (locale==null)
          bundle = ResourceBundle.getBundle(bundleName);
        else
          bundle = ResourceBundle.getBundle(bundleName, locale);
        value = bundle.getString(key);
        if (dbg!=null)
        { dbg.append("value(");
          dbg.append(value);
          dbg.append(") ");
        }
        if (value!=null)
        { result = value;
          // A property value of two double-quote characters stands for empty text.
          if (value.equals("\"\""))
          {result = "";}
          else if (params!=null && params.length>0)
          { if (dbg!=null)
            { dbg.append("noParams(");
              dbg.append(params.length);
              dbg.append(") ");
            }
            // Placeholders are filled by MessageFormat; for example, the value "Port {0} down"
            // with params ["3"] gives "Port 3 down". Without params the raw value is returned and
            // MessageFormat quoting is not applied.
            result  = MessageFormat.format(value, (Object[])filterParams(params, locale));
          }
          break;
        }
      }
      catch(MissingResourceException mre)
      { if (dbg!=null)
        { dbg.append("** missing resource ");
          dbg.append(mre.getMessage());
          log.trace(dbg.toString());
        }
      }
    }

    if (result==null)
    { //if still not found, try a more soft approach looking for the first word only, the rest are parameters
      // For example, "NA0013E node1  port2" gives firstWord "NA0013E" and params
      // ["node1","port2"]; the empty token left by the double space is skipped. These params do
      // not go through filterParams.
      String[] tokens = key.split(" ");
      if (tokens.length>1)
      { String firstWord = tokens[0];

        ArrayList<String> pArray = new ArrayList<String>();
        for(int j=1; j<tokens.length; ++j)
        { if (tokens[j]==null || tokens[j].trim().isEmpty())
            continue;
          pArray.add(tokens[j]);
        }
        for(int x=0;x<_i18nBundleNames.size();++x)
        { String bundleName = _i18nBundleNames.get(x);
          if (dbg!=null)
          { dbg.append("\n B.");
            dbg.append(x+1);
            dbg.append("] resource(");
            dbg.append(bundleName);
            dbg.append(") ");
          }
          try
          { if (locale==null)
              bundle = ResourceBundle.getBundle(bundleName);
            else
              bundle = ResourceBundle.getBundle(bundleName, locale);
            value = bundle.getString(firstWord);
            if (dbg!=null)
            { dbg.append("value(");
              dbg.append(value);
              dbg.append(") ");
            }
            if (value!=null)
            { result = value;
              if (value.equals("\"\""))
              {result = "";}
              else if (pArray.size()>0)
              { String[] paramList = pArray.toArray(new String[pArray.size()]);
                if (dbg!=null)
                { dbg.append("noParams(");
                  dbg.append(paramList.length);
                  dbg.append(") ");
                }
                result  = MessageFormat.format(value, (Object[])paramList);
              }
              break;
            }
          }
          catch(MissingResourceException mre)
          { if (dbg!=null)
            { dbg.append("** missing resource ");
              dbg.append(mre.getMessage());
              log.trace(dbg.toString());
            }
          }
        }
      }
    }

    if (result==null)
      result = key;

    if (dbg!=null)
    { dbg.append("\nreturn: ");
      dbg.append(result);
      log.trace("{}",dbg);
    }

    return result;
  }

  /**
   * When set, this takes priority over the key-based classification in getMessageType.
   */
  RequestType requestType = null;

  @Override
  public void setMessageType(RequestType t) {
	  requestType = t;
  }
  @Override
  public RequestType getMessageType()
  {

	  // String.matches must match the whole key, so "OH.*E" means the key starts with OH and ends
	  // with E, as in "OH0012E". Error checks run first, so "I18N_W_INVALID_X" is an Error because
	  // it contains INVALID.
	  if (requestType != null) return requestType;

	  // classify by message key pattern
	  if (
		  _msgKey.matches("OH.*E") ||
		  _msgKey.matches("NWC.*E") ||
		  _msgKey.matches("I18N_E_.*") ||
		  _msgKey.matches("GRE_EP*") ||
		  _msgKey.toUpperCase().contains("ERROR") ||
		  _msgKey.toUpperCase().contains("EXCEPTION") ||
		  _msgKey.toUpperCase().contains("FAILED") ||
		  _msgKey.toUpperCase().contains("FAILURE") ||
		  _msgKey.toUpperCase().contains("INVALID") || 
		  _msgKey.toUpperCase().contains("I18N_RTEERR_")
	  )
		  return RequestType.Error;

	  // Reached only when no error rule matched.
	  if (
		  _msgKey.matches("OH.*W") ||
		  _msgKey.matches("NWC.*W") ||
		  _msgKey.matches("I18N_W_.*") ||
		  _msgKey.toUpperCase().contains("WARNING")
	  )
		  return RequestType.Warning;

	  // Unmatched keys also fall to Info, so this branch gives the same result as the default.
	  if (
		  _msgKey.matches("OH.*I") ||
		  _msgKey.matches("NWC.*I") ||
		  _msgKey.matches("I18N_I_.*")
	  )
		  return RequestType.Info;
	  return RequestType.Info;
  }

  @Override
  public boolean isValidPropertyResourceMessage(){
	    // Uses the default locale; a bundle value identical to the key also counts as not found.
	    String cooked = getMessage();
	    String raw = getMessageUnformatted();
	    if (raw.equals(cooked))
	    	return false;
	    return true;
  }


 /**
  * Changes the passed array in place and returns it; a null array becomes a new empty array.
  */
 public String[] filterParams(String[] params, Locale locale) {
	if ( params == null)
		return new String[0];


	for (int x = 0; x < params.length; x++) {
		if (isEmbeddedMessage(params[x])) {
			params[x] = getEmbeddedMessage(params[x], locale);
		}
	}

	if ( params.length > 0) {
		String lastparam = params[params.length - 1];
		// lastparam is read before any replacement, so the NWC check below sees the original
		// value; "SROF" cannot match that pattern.
		if (lastparam != null && lastparam.trim().equals("SROF")) {
			params[params.length - 1] = "[SROF] NE Status, Requested Operation Failed";
		}

		// Resolve the standard messages
		if (lastparam != null && lastparam.trim().matches("NWC....E")) {
			// "NWC....E" needs exactly eight characters after trimming, as in "NWC0001E", which
			// becomes "[NWC0001E] " followed by that key's text resolved without params.
			StringBuilder msg = new StringBuilder(500);
			msg.append("[");
			msg.append(lastparam);
			msg.append("] ");
			msg.append(formatMessage(lastparam, new String[0], locale));
			params[params.length - 1] = msg.toString();
		}

	}

	return params;
}
 public boolean isEmbeddedMessage(String msg) {
		if ( msg != null && msg.contains("###EMBEGIN"))
			return true;

		return false;
	}
	// Embedded format: <prefix>###EMBEGIN<key>#!#!#<param>#!#<param>...###MEND
	public String getEmbeddedMessage(String msg, Locale locale) {
		// Callers check isEmbeddedMessage first; indexOf would return -1 without the marker and
		// substring would throw.
		String newMessage =  msg.trim();
		// keep the text before the embedded marker
		String _moreInfo = newMessage.substring(0, newMessage.indexOf("###EMBEGIN"));
		// The greedy ".*" strips up to the last marker on the line. Example: "Port down
		// ###EMBEGINNA0013E#!#!#p1#!#p2###MEND" gives _moreInfo "Port down ", key "NA0013E" and
		// param text "p1#!#p2###MEND".
		newMessage = newMessage.replaceAll(".*###EMBEGIN", "");

		String[] tokens = newMessage.split("#!#!#");
		if (tokens == null || tokens.length == 0)
			return msg;
		String key = tokens[0];
		String[] params = new String[0];
		// Only tokens[1] is used; any further "#!#!#" sections are ignored.
		if (tokens.length > 1) {
			 params = getEmbeddedMessageParams(tokens[1]);
		}
		String updatedParameter = formatMessage(key, params,locale);
		if (updatedParameter == null)
			return msg;
		// A resolved key is tagged, giving "<NA0013E> text". NA0013E also gets the text that came
		// before the marker appended. An unresolved key returns just the key and loses that
		// prefix.
		if (!updatedParameter.equals(key)) {
			if (key.equals("NA0013E"))
				updatedParameter += _moreInfo;
			return "<" + key + "> " + updatedParameter;
		} else
			return updatedParameter;
	} 

	public String[] getEmbeddedMessageParams(String msg) {
		if ( msg == null)
			return new String[0];
		// Everything from ###MEND onward is dropped before the text is split on "#!#".
		String newMessage = msg.replaceAll("###MEND.*", "");

		String[] params = newMessage.split("#!#");
		for (int x = 0; x < params.length; x++) {
			// For example, "Unable to render (TYPE=stringDATA=abc) not found" becomes "abc) not
			// found" after the first replace, and "abc" after the second removes ") not found".
			if (params[x] != null && params[x].matches("Unable to render.*")) {
				params[x] = params[x].replaceAll(".*TYPE=stringDATA=", "");
				params[x] = params[x].replaceAll("[#)]* not found.*", "");
			}
			else if (params[x] != null && params[x].matches(".*TYPE=stringDATA=.*")) {
				params[x] = params[x].replaceAll(".*TYPE=stringDATA=", "");
			}
		}
		return params;
	}

}
