package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

import java.util.ArrayList;

/**
 * This is the main class that stores various parameters used to draw the
 * transmission parameter panel and construct NeTxParameter objects. This class is
 * used to provide an abstraction/indirection of the underlying config xml files
 * used for provisioning transmission parameters. The base class provides default
 * implementation for several transmission parameters. Derived classes could override
 * one or more functions in this basic implementation.
 * 
 * @see NeTxParameter
 */
public class NeTxParameterFactoryDefinition {

    /** Enumeration Type */
    public static final String TYPE_ENUMERATION = "Enumeration";

    /** String Type */
    public static final String TYPE_STRING = "String";

    /** Boolean Type */
    public static final String TYPE_BOOLEAN = "Boolean";

    /** Integer Type */
    public static final String TYPE_INTEGER = "Integer";

    /** Default string length */
    public static final int DEFAULT_MAX_LENGTH = 32;
    
    /** string length used for some attributes that are limited to 15 chars */
    public static final int MAX_LENGTH_15 = 15;

    /** Value for LIB */
    public static final String USE_NE_VALUE = "Use NE Value";

    /** HO infrastructure label. */
    public static final String HO_ODUk = "HO Infrastructure";

    /** LO infrastructure label. */
    public static final String LO_ODUk = "LO Infrastructure";

    /** TX Param Prov layer DSR */
    public static final String ProvLayer_DSR = "DSR";

    /** TX Param Prov layer  */
    public static final String ProvLayer_OTU_OCH = "OTU/OCH";

    /** The Constant READONLY. */
    public static final String READONLY = "readonly";

    private String label;

    private String parameter;

    private String type;

    /**
     * Defaults to true, so every built parameter appears in the table unless a subclass or config
     * turns it off; when false, create() also falls back to the rate 0 value.
     */
    private boolean shownInTable = true; // Should a parameter be shown in the
                                         // table, or only via
                                         // properties and checkbox

    private int maxLength = -1;

    private String validation;

    /**
     * The min, max and step values use -1 as a "not configured" marker, so -1 itself can never be
     * used as a real bound.
     */
    private int minValue = -1;

    private int maxValue = -1;

    private float stepValue = -1;

    private String provisioningLayer;

    /**
     * When false, create() never copies the value read from the Provisionable, so a subclass can
     * keep the factory default on screen.
     */
    protected boolean useTemplateDefault = true; // Default value should be
                                                 // set in NeTxParameter?

    int rate = 0; // Default rate for this parameter

    private String value;

    private String[] values;

    /* Getters and Setters Begin */

    /**
     * Gets the label.
     * 
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label.
     * 
     * @param label
     *            the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sets the max length.
     * 
     * @param maxLength
     *            the new max length
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Gets the max length.
     * 
     * @return the max length
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Gets the validation.
     * 
     * @return the validation
     */
    public String getValidation() {
        return validation;
    }

    /**
     * Sets the validation. If a validation is already set, the new one is
     * appended to it.
     * 
     * @param validation
     *            the validation to set
     */
    public void setValidation(String validation) {
        // The validation is cumulative. With "a" already set, calling setValidation("b") gives "a
        // b", and there is no way to clear it through this setter.
        if (this.getValidation() == null
                || this.getValidation().length() == 0) {
            this.validation = validation;
        } else {
            this.validation = this.validation + " " + validation;
        }

    }

    /**
     * Gets the parameter.
     * 
     * @return the parameter
     */
    public String getParameter() {
        return parameter;
    }

    /**
     * Sets the parameter.
     * 
     * @param parameter
     *            the parameter to set
     */
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * Sets the rate.
     * 
     * @param rate
     *            the rate to set
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Gets the rate.
     * 
     * @return the rate
     */
    public int getRate() {
        return rate;
    }

    /**
     * Sets the show in table.
     * 
     * @param shown
     *            the shown to set
     */
    public void setShowInTable(boolean shown) {
        shownInTable = shown;
    }

    /**
     * Gets the shown in table.
     * 
     * @return the shownInTable
     */
    public boolean getShownInTable() {
        return shownInTable;
    }

    /**
     * Gets the min value.
     * 
     * @return the minValue
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * Sets the min value.
     * 
     * @param minValue
     *            the minValue to set
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Gets the max value.
     * 
     * @return the maxValue
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Sets the max value.
     * 
     * @param maxValue
     *            the maxValue to set
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Gets the step value.
     * 
     * @return the stepValue
     */
    public float getStepValue() {
        return stepValue;
    }

    /**
     * Sets the step value.
     * 
     * @param stepValue
     *            the stepValue to set
     */
    public void setStepValue(float stepValue) {
        this.stepValue = stepValue;
    }

    /**
     * Sets the enumeration.
     * 
     * @param v
     *            values
     */
    public void setEnumeration(String... v) {
        // The type and the value list are always set together here, so an enumeration built this
        // way never has a stale type.
        type = TYPE_ENUMERATION;
        values = v;
    }

    /**
     * Sets the boolean.
     */
    public void setBoolean() {
        type = TYPE_BOOLEAN;
    }

    /**
     * Sets the string.
     */
    public void setString() {
        type = TYPE_STRING;
    }

    /**
     * Sets the integer.
     */
    public void setInteger() {
        type = TYPE_INTEGER;
    }

    /**
     * Method to check if is enumeration
     */
    public boolean isEnumeration() {
        return (type != null) && type.equals(TYPE_ENUMERATION);
    }

    /**
     * Checks if is boolean.
     * 
     * @return true, if is boolean
     */
    public boolean isBoolean() {
        return (type != null) && type.equals(TYPE_BOOLEAN);
    }

    /**
     * Checks if is string.
     * 
     * @return true, if is string
     */
    public boolean isString() {
        return (type != null) && type.equals(TYPE_STRING);
    }

    /**
     * Checks if is integer.
     * 
     * @return true, if is integer
     */
    public boolean isInteger() {
        return (type != null) && type.equals(TYPE_INTEGER);
    }

    /**
     * Gets the type.
     * 
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the values.
     * 
     * @return the values
     */
    public String[] getValues() {
        return values;
    }

    /**
     * Sets the values.
     * 
     * @param v
     *            the values to set
     */
    public void setValues(String[] v) {
        values = v;
    }

    /**
     * Gets the provisioning layer.
     * 
     * @return the provisioningLayer
     */
    public String getProvisioningLayer() {
        return provisioningLayer;
    }

    /**
     * Sets the provisioning layer.
     * 
     * @param provisioningLayer
     *            the provisioningLayer to set
     */
    public void setProvisioningLayer(String provisioningLayer) {
        this.provisioningLayer = provisioningLayer;
    }

    /**
     * this method will put LIB "USE NE Value" into first position of the
     * ValueList.
     */
    public void setUseNeValueIntoValueList() {
        // Requires values to be non-null. A null list or a null element throws a
        // NullPointerException here.
        boolean isInList = false;
        for (String item : values) {
            if (item.equalsIgnoreCase(USE_NE_VALUE)) {
                isInList = true;
                break;
            }
        }
        if (!isInList) {
            // If "Use NE Value" is missing, the list grows by one. For example, {"A","B"} becomes
            // {"Use NE Value","A","B"}.
            String[] newvalues = new String[values.length + 1];
            newvalues[0] = USE_NE_VALUE;
            int i = 1;
            for (String item : values) {
                newvalues[i] = item;
                i++;
            }
            this.setValues(newvalues);
        } else {
            // If it is present but not first, it moves to the front and the array keeps its
            // length. For example, {"A","Use NE Value"} becomes {"Use NE Value","A"}.
            if (!values[0].equalsIgnoreCase(USE_NE_VALUE)) {
                // If the list holds the entry more than once, ignoring case, the duplicates are
                // dropped and the trailing slots stay null.
                String[] newvalues = new String[values.length];
                newvalues[0] = USE_NE_VALUE;
                int i = 1;
                for (String item : values) {
                    if (!(item.equalsIgnoreCase(USE_NE_VALUE))) {
                        newvalues[i] = item;
                        i++;
                    }
                }
                this.setValues(newvalues);
            }
        }
    }

    /* NON BEAN ACCESSOR METHODS HERE */

    /**
     * Helper method for sub-classes to obtain the appropriate NeTxParameter instance.
     * Sub-classes can override this method to return derived NeTxParameter
     * instances.
     * 
     * @return the NeTxParameter object.
     */
    public NeTxParameter getNeTxParameter() {
        return new NeTxParameter();
    }

    /**
     * Constructs a NeTxParameter object using this factory instance
     * 
     * @param command
     *            will be used to configure options, such as isEditable, sample is
     *            "readonly".
     * @param rate
     *            the rate
     * @param p
     *            the p
     * @return The constructed NeTxParameter object
     * @see #create(String, int, Provisionable, String)
     */
    public NeTxParameter create(String command, int rate, Provisionable p) {
        return create(command, rate, p, null);
    }

    /**
     * Constructs a NeTxParameter object using this factory instance. This version of
     * the method is to be used when a provisioningLayer also needs to be considered
     * 
     * @param command
     *            The command specified for the parameter
     * @param rate
     *            the rate
     * @param p
     *            the p
     * @param layer
     *            the layer
     * @return The constructed NeTxParameter object
     * @see #create(String, int, Provisionable)
     */
    public NeTxParameter create(String command, int rate, Provisionable p,
            String layer) {
        // This value is declared but not read in this method.
        double tolerance = 0.000001;

        // The factory's own rate is overwritten on every call, so one instance reflects only the
        // rate from the most recent create().
        setRate(rate);
        NeTxParameter tx = getNeTxParameter();
        tx.setRate(getRate());

        tx.setName(getParameter());
        tx.setShownInTable(getShownInTable());
        tx.setValidation(getValidation());

        // Command keywords are matched as case-insensitive substrings, so "ReadOnly,Hidden"
        // applies both rules. The hidden setting is applied second.
        if (command != null) {
            if (command.toLowerCase().contains(READONLY)) {
                tx.setEditable(false);
            }

            if (command.toLowerCase().contains("hidden")) {
                tx.setEditable("hidden");
            }

            // A null layer takes the three-argument overload. That overload itself forwards with a
            // null layer, so subclasses overriding only the four-argument form still see every
            // call.
            if (layer != null) {
                handleCommand(tx, command, p, layer);
            } else {
                handleCommand(tx, command, p);
            }
        }

        tx.setLabel(getLabel());
        tx.setType(getType());

        // Only the fields matching the type are copied, and an unset type copies none of them. The
        // -1 checks keep unconfigured limits off the parameter.
        if (isBoolean() || isString()) {
            tx.setDefaultValue(getValue());
            if (getMaxLength() != -1) {
                tx.setMaxLength(getMaxLength());
            }
        } else if (isEnumeration()) {
            // The list is passed as the same array, so later reordering by setValue() may be
            // visible through tx, depending on what setValueList does.
            tx.setValueList(getValues());
        } else if (isInteger()) {
            if (getMinValue() != -1) {
                tx.setMinValue(getMinValue());
            }
            if (getMaxValue() != -1) {
                tx.setMaxValue(getMaxValue());
            }
            // The template value is set first, and the current value from p set below can replace
            // it.
            if (getValue() != null) {
                tx.setValue(getValue());
            }

            // The step is copied even when it is -1, unlike the min and max values.
            tx.setStepValue(getStepValue());
        }

        // The rate-specific value from p is looked up first. Parameters hidden from the table fall
        // back to the value stored at rate 0.
        String currentValue = getValue(p, rate);
        if ((currentValue == null) && !shownInTable) {
            currentValue = getValue(p, 0);
        }
        // The current value from p replaces any default only when useTemplateDefault is true.
        if ((null != currentValue) && useTemplateDefault) {
            tx.setValue(currentValue);

        }
        tx.setProvisioningLayer(getProvisioningLayer());
        return tx;
    }

    /**
     * This is the main method used by derived classes of this abstract factory
     * class to provide custom processing. If the command string parameter set in the
     * XML config file is non-null when creating NeTxParameter objects, they can
     * perform any other operation on this NeTxParameter they desired based on the
     * value of command and whatever the rate passed in
     * 
     * @param p
     *            the p
     * @param command
     *            the command
     * @param tx
     *            the tx
     */
    protected void handleCommand(NeTxParameter tx, String command,
            Provisionable p) {
        // The base class does nothing for either overload; subclasses override the four-argument
        // one.
        handleCommand(tx, command, p, null);
    }

    /**
     * Handle command. The default implementation does nothing.
     * 
     * @param tx
     *            the tx
     * @param command
     *            the command
     * @param p
     *            the p
     * @param layer
     *            the layer
     */
    protected void handleCommand(NeTxParameter tx, String command,
            Provisionable p, String layer) {
    }

    /**
     * method to check contains value or not
     * 
     * @param command
     *            the command
     * @param value
     *            the value
     * @return true, if successful
     */
    protected boolean containsValue(String command, String value) {
        // A null command or a null value counts as "not contained", which avoids a
        // NullPointerException.
        if ((command == null) || (value == null)) {
            return false;
        }
        String lowerCaseCommand = command.toLowerCase();
        String lowerCaseValue = value.toLowerCase();
        return lowerCaseCommand.contains(lowerCaseValue);
    }

    /**
     * Gets the value from the Provisionable object p
     * 
     * @param p
     *            Provisionable object
     * @param rate
     *            the rate
     * @return the value
     */
    protected String getValue(Provisionable p, int rate) {
        if (p == null) {
            return null;
        }

        // 'p' does not have methods to extract a named parameter object, so
        // create a new
        // one and get the parameter from there
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(
                p.getTransmissionParameters());

        // The lookup uses both the parameter name and the rate, and a miss returns null.
        NeTxParameter currentNeTxParameter = txp.findParameter(
                getParameter(), rate);

        if (currentNeTxParameter != null) {
            return currentNeTxParameter.getValue();
        }

        return null;
    }

    /**
     * Gets the value.
     * 
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value.
     * 
     * @param value
     *            the value to set
     */
    public void setValue(String value) {
        this.value = value;
        // For enumerations, reorder values so the given value comes first
        if (this.isEnumeration()) {

            String[] v = getValues();
            ArrayList<String> arr = new ArrayList<String>();
            if (null != v) {
                for (int i = 0; i < v.length; i++) {
                    // Null entries are dropped. A null value empties the list completely, because
                    // every comparison fails.
                    if (v[i] != null && value != null && v[i].equals(value)) {
                        arr.add(value);
                    }
                }

                // For example, {"A","B","C"} with value "B" becomes {"B","A","C"}. A value that is
                // not in the list just leaves the other entries in their order.
                for (int i = 0; i < v.length; i++) {
                    if (v[i] != null && value != null && !v[i].equals(value)) {
                        arr.add(v[i]);
                    }
                }
                values = arr.toArray(new String[arr.size()]);
            }
        }
    }

    /**
     * method to find out has a certain value.
     * 
     * @param value
     *            the value
     * @return true, if successful
     */
    public boolean hasValue(String value) {
        // Requires values to be non-null; a null list throws a NullPointerException.
        String[] v = getValues();
        for (int i = 0; i < v.length; i++) {
            if (v[i] != null && value != null && v[i].equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Use this method to transform a value before it is drawn on the GUI
     * 
     * @param value
     *            the value
     * @return the value for gui
     */
    public String getValueForGUI(String value) {
        // These getValueFor* methods are identity hooks. Subclasses override the variant that
        // matches the context they have, such as rate or card names.
        return value;
    }

    /**
     * Use this method to transform a value before it is placed in the UserBean
     * 
     * @param value
     *            the value
     * @return the value for server
     */
    public String getValueForServer(String value) {
        return value;
    }

    /**
     * Use this method to transform a value before it is placed in the userBean. This
     * method version provides the rate of the parameter
     * 
     * @param value
     *            the value
     * @param connectionRate
     *            the connection rate
     * @return the value for server
     */
    public String getValueForServer(String value, int connectionRate) {
        return value;
    }

    /**
     * Use this method to transform a value before it is given to the GUI. This method
     * version provides the rate of the parameter
     * 
     * @param value
     *            The value to modify
     * @param connectionRate
     *            the connection rate
     * @return the value for gui
     */
    public String getValueForGUI(String value, int connectionRate) {
        return value;
    }

    /**
     * Use this method to transform a value before it is given to the GUI. This method
     * version provides the card info
     * 
     * @param value
     *            The value to modify
     * @param acard
     *            the acard
     * @param zcard
     *            the zcard
     * @return the value for gui
     */
    public String getValueForGUI(String value, String acard, String zcard) {
        return value;
    }

    /**
     * Use this method to transform a value before it is picked up by the
     * UserBean.helper and placed in the userBean. This method can have access to
     * methods to determine the installed card.
     * 
     * @param value
     *            the value
     * @param acard
     *            the acard
     * @param zcard
     *            the zcard
     * @return the value for server
     */
    public String getValueForServer(String value, String acard, String zcard) {
        return value;
    }

}
