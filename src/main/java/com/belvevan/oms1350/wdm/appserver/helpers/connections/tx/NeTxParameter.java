package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx;

import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * NE Transaction parameter.
 *
 */
public class NeTxParameter {
    public static final String P_NAME = "pName";                                          // String, NOT NULL
    public static final String P_VALUE = "pValue";                                        // String
    public static final String P_DFLTVALUE = "pDfltValue";                                // String
    public static final String P_EDITABLE = "pEditable";                                  // String [true/false/hidden] editability flag ReadOnly/Visible attribute
    public static final String P_NTWKVALUE_A = "pAEndNtwValue";                           // String
    public static final String P_NTWKVALUE_Z = "pZEndNtwValue";                           // String
    public static final String P_RATE = "pRate";                                          // String
    public static final String P_ENDPOINTID = "pEndPointId";     // String
    public static final String P_LABEL = "pLabel";               // String should be nls label key
    public static final String P_SETOFVALUES = "pSetOfValues";  // String comma separated values "val1,val2,val3,val4"
    public static final String P_VALUETYPE = "pValueType";    // String Number, String
    public static final String P_VALIDATION = "pValidation";               // validator name
    public static final String P_SHOWINTABLE = "pShowInTable";             // String indicate if it should appear in the table if null - yes
    public static final String P_DISCREPANCYONLY = "pDiscrepancyOnly";                 // String [true/false] discrepancy only flag, if null - no
    public static final String P_MAXLENGTH = "pMaxLength";                 // String for str data type indicates the max length field
    public static final String P_MINVAL = "pMinValue";                 // String for int, float data type indicates the min value
    public static final String P_MAXVAL = "pMaxValue";                 // String for int, float data type indicates the max value
    public static final String P_STEPVAL = "pStepValue";                 // String for int, float data type indicates the step value
    public static final String P_PROVISIONINGLAYER = "pProvisioningLayer";    // provisioning at what layer
    public static final String P_DISCREPANCYTYPE = "pDiscrepancyType";

    /**
     * Every attribute lives in this map under the P_ keys; typed accessors only convert to and
     * from strings.
     */
    protected HashMap<String, String> map = new HashMap<>();

    /**
     * Default constructor.
     *
     */
    public NeTxParameter() {
        // The editable flag is stored as the string "true", which isReadonly and isHidden read
        // back as neither read only nor hidden.
        setEditable(true); // editable by default
    }

    /**
     * Compares fields indentifiers: name & port layer rate.
     *
     * @param param alien parameter.
     *
     * @return true in case of indetifiers are equal, false otherwise.
     */
    public boolean equals(final NeTxParameter param) {
        if (param == null) {
            return false;
        }

        // A parameter without a name never equals anything, not even itself.
        if ((getName() == null) || (param.getName() == null)) {
            return false; // params must have name !
        }

        if (!getName().equals(param.getName())) {
            return false;
        }

        // Two parameters with the same name and no rate, or two non-numeric rates, count as equal
        // because both rates fall back to 0.
        if (rate() != param.rate()) {
            return false;
        }

        return true;
    }

    /**
     * @see  com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_NAME
     */
    public String getName() {
        return get(P_NAME);
    }

    /**
     * @see  com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_DFLTVALUE
     */
    public String getDefaultValue() {
        return get(P_DFLTVALUE);
    }

    /**
     * @see  com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_NTWKVALUE_A
     */
    public String getNtwkValueA() {
        return get(P_NTWKVALUE_A);
    }

    /**
     * @see  com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_NTWKVALUE_Z
     */
    public String getNtwkValueZ() {
        return get(P_NTWKVALUE_Z);
    }

    /**
     * @see  com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_ENDPOINTID
     */
    public String getEndPointId() {
        return get(P_ENDPOINTID);
    }

    /**
     * @see  com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_VALIDATION
     */
    public String getValidation() {
        return get(P_VALIDATION);
    }

    /**
     * @see  com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_RATE
     */
    public String getRate() {
        return get(P_RATE);
    }

    /**
     * @see  com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_PROVISIONINGLAYER
     */
    public String getProvisioningLayer() {
        return get(P_PROVISIONINGLAYER);
    }

    /**
     * Same attribute as rate, but short instead of string.
     *
     * @return parameter's rate as short, 0 if missing or not a number.
     */
    public short rate() {
        if (getRate() != null) {
            try {
                // The parsed int is narrowed to short, so values outside -32768..32767 wrap; for
                // example "40000" gives -25536.
                int i = Integer.parseInt(getRate());
                return (short) i;
            } catch (Exception ee) {
                // not integer
            }
        }

        // A null rate and an unparsable rate both return 0, so they compare equal in equals().
        return 0;
    }

    /**
     * @see  com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_EDITABLE
     *
     * @return true only in case of read only parameter, false otherwise.
     */
    public boolean isReadonly() {
        String v = get(P_EDITABLE);

        // Only the exact string "false" marks read only; "hidden", "FALSE" or null are not read
        // only.
        if ((v != null) && v.equals("false")) {
            return true;
        }

        return false;
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_EDITABLE
     *
     * @return true only in case of hidden parameter, false otherwise.
     */
    public boolean isHidden() {
        String v = get(P_EDITABLE);

        // Unlike isReadonly, this test ignores case, so "HIDDEN" also counts as hidden.
        return ((v != null) && v.equalsIgnoreCase("hidden"));
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_NAME
     */
    public void setName(final String n) {
        set(P_NAME, n);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_VALUE
     */
    public void setValue(final String v) {
        set(P_VALUE, v);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_DFLTVALUE
     */
    public void setDefaultValue(final String v) {
        set(P_DFLTVALUE, v);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_NTWKVALUE_A
     */
    public void setNtwkValueA(final String v) {
        set(P_NTWKVALUE_A, v);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_NTWKVALUE_Z
     */
    public void setNtwkValueZ(final String v) {
        set(P_NTWKVALUE_Z, v);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_ENDPOINTID
     */
    public void setEndPointId(final String v) {
        set(P_ENDPOINTID, v);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_VALIDATION
     */
    public void setValidation(final String v) {
        set(P_VALIDATION, v);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_LABEL
     */
    public void setLabel(final String v) {
        set(P_LABEL, v);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_LABEL
     */
    public String getLabel() {
        return get(P_LABEL);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_VALUETYPE
     */
    public void setType(final String v) {
        set(P_VALUETYPE, v);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_VALUETYPE
     */
    public String getType() {
        return get(P_VALUETYPE);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_SETOFVALUES
     */
    public String getValueList() {
        return get(P_SETOFVALUES);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_SETOFVALUES
     */
    public void setValueList(final String v) {
        set(P_SETOFVALUES, v);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_SETOFVALUES
     */
    public void setValueList(final String[] s) {
        // A null array leaves any existing list untouched; an empty array stores an empty string.
        if (s == null) {
            return;
        }
        
        StringBuilder result = new StringBuilder(1000);

        // Items are joined without escaping, so an item that itself holds a comma is split into
        // two by getValue and getValidValue.
        for (int i = 0; i < s.length; i++) {
            if (i > 0) {
                result.append(",");
            }
            result.append(s[i]);
        }

        // Example: {"a","b","c"} is stored as "a,b,c".
        setValueList(result.toString());
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_PROVISIONINGLAYER
     */
    public void setProvisioningLayer(final String v) {
        set(P_PROVISIONINGLAYER, v);
    }
    
    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_EDITABLE
     */
    public void setEditable(final boolean b) {
        set(P_EDITABLE, String.valueOf(b));
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_EDITABLE
     */
    public void setEditable(final String b) {
        set(P_EDITABLE, b);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_DISCREPANCYONLY
     */
    public void setDiscrepacyOnly(final boolean b) {
        set(P_DISCREPANCYONLY, String.valueOf(b));
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_DISCREPANCYONLY
     */
    public boolean isDiscrepancyOnly() {
        String v = get(P_DISCREPANCYONLY);

        // Only the exact string "true" enables the flag; null or any other value disables it.
        if ((v != null) && v.equals("true")) {
            return true;
        }

        return false;
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_DISCREPANCYTYPE
     */
    public void setDiscrepancyType(final String value) {
        set(P_DISCREPANCYTYPE, value);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_DISCREPANCYTYPE
     */
    public String getDiscrepancyType() {
        return get(P_DISCREPANCYTYPE);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_SHOWINTABLE
     */
    public void setShownInTable(final boolean b) {
        set(P_SHOWINTABLE, String.valueOf(b));
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_SHOWINTABLE
     */
    public boolean isShownInTable() {
        String v = get(P_SHOWINTABLE);

        // Missing or any value other than the exact string "false" means the parameter is shown.
        if ((v != null) && v.equals("false")) {
            return false;
        }

        return true;
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_RATE
     */
    public void setRate(final String pr) {
        set(P_RATE, pr);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_RATE
     */
    public void setRate(final int pr) {
        set(P_RATE, String.valueOf(pr));
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_RATE
     */
    public void setRate(final Wdm_LayerRate layerRate) {
        // A null layer rate leaves the current rate unchanged rather than clearing it.
        if (layerRate == null) {
            return;
        }

        setRate(layerRate.value());
    }

    /**
     * Sets property by name.
     *
     * @param name property name.
     * @param value property value.
     */
    public void set(final String name, final String value) {
        // Null values are stored as keys mapped to null, which every getter reads the same as an
        // absent key.
        map.put(name, value);
    }

    /**
     * @param p property name.
     *
     * @return value or null.
     */
    public String get(final String p) {
        // The map field is protected and may be replaced by subclasses, so a null map reads as no
        // value.
        if ((map == null) || (p == null)) {
            return null;
        }

        return map.get(p);
    }

    /**
     * Returns the value if it exists. Otherwise the 1st element of the value list if type = ENUMERATION,
     * or the default value if type = STRING.
     *
     * @return value.
     */
    public String getValue() {
        String v = get(P_VALUE);

        if (null == v) {
            String t = getType();

            // Only a null value triggers the fallback; an empty string stored in P_VALUE is
            // returned as is. Types other than ENUMERATION or STRING, or a null type, return null.
            if ((t != null) && t.equalsIgnoreCase("ENUMERATION")) { // if enum pick 1st value
                String list = getValueList();
                if (list != null) {
                    // String.split drops trailing empty strings, so a list of "" yields one empty
                    // item and "" is returned rather than null.
                    String[] items = list.split(",");

                    if (items.length > 0) {
                        v = items[0];
                    }
                }
            } else if ((t != null) && t.equalsIgnoreCase("STRING")) { // if str pick default
                v = get(P_DFLTVALUE);
            }
        }

        return v;
    }

    /**
     * @return the valid value which is present in the value list if type =
     * ENUM. 
     */
    public String getValidValue() {
        String v = get(P_VALUE);

        if (null == v) {
            String t = getType();

            if ((t != null) && t.equalsIgnoreCase("ENUMERATION")) { // if enum pick 1st value
                String list = getValueList();
                if (list != null) {
                    String[] items = list.split(",");

                    if (items.length > 0) {
                        v = items[0];
                    }
                }
            } else if ((t != null) && t.equalsIgnoreCase("STRING")) { // if str pick default
                v = get(P_DFLTVALUE);
            }
        } else {
            String t = getType();

            if ((t != null) && t.equalsIgnoreCase("ENUMERATION")) { // if enum pick available valid value
                String list = getValueList();

                if (list != null) {
                    String[] items = list.split(",");
                    // An ENUMERATION value that is not in the list is replaced by the first list
                    // entry; any other type keeps the stored value unchanged.
                    List<String> ts = Arrays.asList(items);

                    // Matching is exact and case-sensitive against the raw split items, so a list
                    // written as "a, b" holds " b" with its leading space and a value "b" will not
                    // match.
                    if (ts.contains(v)) {
                    	return v;
                    }
                    
                    if (items.length > 0) {
                       return items[0];
                    }
                }
            } 
        }

        return v;
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_MAXLENGTH
     */
    public String getMaxLength() {
        String v = get(P_MAXLENGTH);

        return v;
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_MAXLENGTH
     */
    public void setMaxLength(final int length) {
        set(P_MAXLENGTH, String.valueOf(length));
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_MAXVAL
     */
    public void setMaxValue(final int maxVal) {
        set(P_MAXVAL, String.valueOf(maxVal));
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_MAXVAL
     */
    public String getMaxVal() {
        return get(P_MAXVAL);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_MINVAL
     */
    public void setMinValue(final int minVal) {
        set(P_MINVAL, String.valueOf(minVal));
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_MINVAL
     */
    public String getMinVal() {
        return get(P_MINVAL);
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_STEPVAL
     */
    public void setStepValue(final float stepValue) {
        set(P_STEPVAL, String.valueOf(stepValue));
    }

    /**
     * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter#P_STEPVAL
     */
    public String getStepValue() {
        return get(P_STEPVAL);
    }

    /**
     * Converts NeTxParameter to a String.
     *
     * @return string representation of this object.
     */
    @Override
	public String toString() {
        return "NeTxParameter{" + "map=" + map + '}';
    }
}
