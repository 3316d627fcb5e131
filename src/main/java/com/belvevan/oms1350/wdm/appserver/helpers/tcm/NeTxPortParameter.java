/*
 * Models one port parameter as string attributes held in a single HashMap keyed by the P_
 * constants, with typed setters and getters on top. setParamValue, the editable and inhibit flags
 * and resetToInitialValue together track whether the value differs from its initial one.
 * getCurrentValue resolves the effective value from the value, the initial value and the default.
 * toSerializedForm flattens the map into name=value pairs joined by DELIMITER, and
 * toNeTxPortParameter rebuilds an object from that text and stamps it with a derived key.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Contains tx port parameter attributes for a particular parameter,
 *  kept as name/value pairs that can be serialized to and from a
 *  single delimited string.
 */

public class NeTxPortParameter
{

  /**
   * Separates name=value pairs in the serialized form and is also compiled as a regex when
   * parsing, so names and values must not contain it, and names must not contain '='.
   */
  public static final String DELIMITER  = "~and~";
  public static final String P_NAME     = "pName";
  public static final String P_MODIFIED = "pModify";
  public static final String P_FIELDNAME= "pFieldname";
  public static final String P_VALUE    = "pValue";
  public static final String P_ENUM_VALUE = "pValue_ENUM";
  public static final String P_DFLTVALUE= "pDfltValue";
  public static final String P_INITVALUE= "pInitValue";
  public static final String P_EDITABLE = "pEditable";
  public static final String P_INHIBIT  = "pInhibit";
  public static final String P_KEY      = "pKey";
  public static final String P_RULE     = "pRule";
  public static final String P_NTWKVALUE_A = "pAEndNtwValue";
  public static final String P_NTWKVALUE_Z = "pZEndNtwValue";
  public static final String P_DISPLAY_TXTKEY = "pTxtKey";
  public static final String P_NE_MODEL = "pNeType";
  public static final String P_YCable = "pYCable";
  public static final String P_parameterRate = "pParamRate";
  public static final String P_CONTEXT_NA    = "pContextNA";
  public static final String P_TCM           = "pTcm";

  public static Logger log = LoggerFactory.getLogger("NeTxPortParameter");

  /**
   * Sole store of all attributes; flags are kept as the text "true" or "false", so the boolean
   * getters compare strings.
   */
  public HashMap<String,String> map = new HashMap<String,String>();

  /**
   * A fresh object already carries P_EDITABLE=true, so that entry appears in its serialized form.
   */
  public NeTxPortParameter(){
    setEditable(true);
  }

  /**
   * Writes any attribute without checks; a null value is stored as is and serializes as the text
   * null.
   */
  public void set(String name, String value) {map.put(name, value);}
  public void remove(String name) {map.remove(name);}
  public void setYCableSpecified(String yCable){set(P_YCable,yCable);}
  public void setParamKey(String k){set(P_KEY,k);}
  public void setParamName(String n){set(P_NAME,n);} 
  public void setFieldName(String v){set(P_FIELDNAME,v);}
  public void setDefaultValue(String v){set(P_DFLTVALUE,v);}
  public void setInitialValue(String v){set(P_INITVALUE,v);}
  public void setModified() {set(P_MODIFIED,"true");}
  public void setNeModel(String v) {set(P_NE_MODEL,v);}

  public void setNtwkValueA(String v) {set(P_NTWKVALUE_A,v);}
  public void setNtwkValueZ(String v) {set(P_NTWKVALUE_Z,v);}

  public void setDisplayTextKey(String v) {set(P_DISPLAY_TXTKEY,v);}
  public void setParameterRate(String pr) { set(P_parameterRate,pr); }

  public void setEnumeratedValue(String v) {set(P_ENUM_VALUE,v);}

  /**
   * Leaves the object untouched for a null value or a read-only parameter; otherwise stores the
   * value and recomputes the modified flag against the initial value, not the previous value.
   */
  public void setParamValue(String v)
  {
    if ( v==null ) return;
    
    if ( isReadonly() )
    {
      return;
    }
    // avoid setting the modified flag whenever the new
    // value is the same as the initial value.
    String initval = getInitialValue();
    // Example: initial value "10"; setting "12" marks it modified, and setting "10" afterwards
    // clears the flag again.
    if ( initval != null && initval.equals(v) )
      set(P_MODIFIED,"false");
    else
      setModified();
    set(P_VALUE,v);
  }

  public void setEditable(boolean b)
  {
    set(P_EDITABLE,Boolean.toString(b));
  }

  /**
   * Passing false records the flag but does not make the parameter editable again; only
   * setEditable(true) does that.
   */
  public void setInhibitEditing(boolean b)
  {
    set(P_INHIBIT,Boolean.toString(b));
    // Inhibiting editing also makes the parameter read-only.
    if ( b ) setEditable(false);
  }
  
  public void setContextNotApplicable(boolean b)
  {
     set(P_CONTEXT_NA,Boolean.toString(b));
  }
  public void setTCM(boolean b){set(P_TCM,Boolean.toString(b));}

  /**
   * Appends the rule wrapped in slashes, so adding "a" then "b" yields "/a//b/"; adding the same
   * rule twice stores it twice, and null names are ignored.
   */
  public void addRule(String rulename)
  {
    if ( rulename == null ) return;
    StringBuilder rules = new StringBuilder(200);
    String value = map.get(P_RULE);
    if ( value != null )
    {
      rules.append(value);
    }
    rules.append("/");
    rules.append(rulename);
    rules.append("/");
    map.put(P_RULE, rules.toString());

  }

  /**
   * With no rules stored it returns without creating P_RULE; removing the last rule leaves P_RULE
   * as an empty string.
   */
  public void removeRule(String rulename)
  {
    if ( rulename == null ) return;
    String value = map.remove(P_RULE);
    if ( value == null ) return;

    StringBuilder rules = new StringBuilder(200);
    rules.append("/");
    rules.append(rulename);
    rules.append("/");
    // replaceAll drops every occurrence and reads the slash-wrapped name as a regular expression;
    // with "/a//b/" and rule "a" the result is "/b/".
    String newValue = value.replaceAll(rules.toString(),"");
    if ( newValue != null )
    {
      map.put(P_RULE,newValue);
    }
  }

  public String get(String p)
  {
    if ( map == null ) return null;
    if ( p == null ) return null;
    return map.get(p);
  }

  public String getYCableSpecified(){return get(P_YCable);}
  public String getParamKey(){return get(P_KEY);}
  public String getParamName(){return get(P_NAME);}
  public String getParamValue(){return get(P_VALUE);}
  public String getEnumeratedValue(){return get(P_ENUM_VALUE);}
  public String getDefaultValue(){return get(P_DFLTVALUE);}
  public String getInitialValue(){return get(P_INITVALUE);}
  public String getFieldName(){return get(P_FIELDNAME);}
  public String getModified(){return get(P_MODIFIED);}
  public String getNeModel() {return get(P_NE_MODEL);}
  public String getNtwkValueA() {return get(P_NTWKVALUE_A);}
  public String getNtwkValueZ() {return get(P_NTWKVALUE_Z);}

  public String getDisplayTextKey() {return get(P_DISPLAY_TXTKEY);}
  public String getParameterRate() { return get(P_parameterRate); }

  /**
   * Only the exact text "false" counts as read-only; a missing or other value means editable, and
   * the other is-methods likewise need the exact text "true".
   */
  public boolean isReadonly()
  {
    String v = get(P_EDITABLE);
    if ( v != null && v.equals("false") ) return true;
    return false;
  }
  public boolean isParameterNotApplicable()
  {
    String v = get(P_CONTEXT_NA);
    if ( v != null && v.equals("true") ) return true;
    return false;
  }
  public boolean isEditingInhibited()
  {
    String v = get(P_INHIBIT);
    if ( v != null && v.equals("true") ) return true;
    return false;
  }

  public boolean isModified()
  {
    String v = get(P_MODIFIED);
    if ( v != null && v.equals("true") ) return true;
    return false;
  }

  public boolean isTCM(){
    String v = get(P_TCM);
    if ( v!=null && v.equals("true") ) return true;
    return false;
  }

  /**
   * Returns the set value when the parameter is marked modified and a value exists, else the
   * initial value, else the default, else null.
   */
  public String getCurrentValue()
  {
    String value = getParamValue();
    // Example: value "7", initial "5", default "1": modified gives "7", unmodified gives "5", and
    // unmodified with no initial value gives "1".
    if ( isModified() == false || value == null )
    {
      value = getInitialValue();
      if ( value == null )
      {
        value = getDefaultValue();
      }
    }
    return value;
  }
  
  /**
   * Takes over the attributes of another parameter.
   */
  public void copy(NeTxPortParameter from)
  {
     // shares the other parameter's map rather than duplicating it
     map = from.map;
  }
  
  /**
   * Drops the modified value so the initial value applies again.
   */
  public void resetToInitialValue()
  {
    set(P_MODIFIED,"false");
    // The enumerated value is removed too, so no stale value outlives the reset and
    // getCurrentValue falls back to the initial value.
    map.remove(P_VALUE);
    map.remove(P_ENUM_VALUE);
  }

  public String getRules()
  {
     String value = map.get(P_RULE);
     if ( value == null ) return "";
     return value;
  }
  /**
   * Matches the slash-wrapped name as a plain substring, so "a" finds "/a/" but not "/ab/"; a null
   * rule or no rules give false.
   */
  public boolean hasRule(String rule)
  {
     String value = map.get(P_RULE);
     if ( value == null ) return false;
     if ( rule == null ) return false;
     StringBuilder rulePattern = new StringBuilder(100);
     rulePattern.append("/");
     rulePattern.append(rule);
     rulePattern.append("/");
     if ( value.indexOf(rulePattern.toString()) != -1 )
     {
       return true;
     }
     return false;
  }

  /**
   * Writes each entry as name=value with DELIMITER only between entries; the order follows HashMap
   * iteration and is not fixed.
   */
  public String toSerializedForm()
  {
    StringBuilder buf = new StringBuilder(1000);
    Set<String> s = map.keySet();
    Iterator<String> j = s.iterator();
    int xx = 0;
    while(j.hasNext())
    {
      try
      {
        String name = j.next();
        String value = map.get(name);
        if ( xx > 0 ) buf.append(DELIMITER);
        buf.append(name);
        buf.append("=");
        buf.append(value);
      }
      catch(Throwable e)
      {
      }
      xx++;
    }
    return buf.toString();
  }

  /**
   * Rebuilds a parameter from toSerializedForm text, then overwrites P_KEY, so any key stored in
   * the text is replaced.
   */
  public static NeTxPortParameter toNeTxPortParameter(String serializedForm,String key)
  {
    NeTxPortParameter tx_param = new NeTxPortParameter();
    String[] tokens = Pattern.compile(DELIMITER).split(serializedForm);
    if ( tokens == null ) return tx_param;
    String name, value;
    int index;
    for ( int xx = 0; xx < tokens.length; xx++ )
    {
      index = tokens[xx].indexOf("=");
      // Splits at the first '=', so values may contain '='; tokens with an empty name or empty
      // value are dropped and leave that attribute unset.
      if ( index > 0 && index+1 < tokens[xx].length() )
      {
        name = tokens[xx].substring(0,index);
        value = tokens[xx].substring(index+1);
        tx_param.set(name,value);
      }
    }
    String pname = tx_param.getParamName();
    // A missing name becomes "?" and a missing rate appends the text null; key "ne1", name "gain"
    // and rate "r1" give "ne1/gain@r1".
    if ( pname == null ) pname = "?";
    StringBuilder uniqueKey = new StringBuilder(200);
    uniqueKey.append(key);uniqueKey.append("/");
    uniqueKey.append(pname);
    uniqueKey.append("@");
    uniqueKey.append(tx_param.getParameterRate());
    tx_param.setParamKey(uniqueKey.toString());
    return tx_param;
  }
}
