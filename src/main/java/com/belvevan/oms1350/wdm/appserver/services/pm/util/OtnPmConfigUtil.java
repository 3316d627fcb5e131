package com.belvevan.oms1350.wdm.appserver.services.pm.util;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Util used to read the OTN PM related configuration properties.
 *
 */
@Service
@Qualifier("otnPmConfigUtil")
public class OtnPmConfigUtil {

    /**
     * These defaults are public and non-final, so any code that reassigns them changes the
     * fallback for every later lookup.
     */
    public static String DEF_VALUE_OTN_PM_CLEARBIN_MOC_TP = "false";

    public static String DEF_VALUE_OTN_PM_CLEARBIN_MOC = "false";

    private static String REGX_COMA_SEPERATED_VALUES = "[ ]*,[ ]*";

    public static String EMPTY_STRING = "";

    @Autowired
    @Qualifier("otnPmConfigProp")
    private Properties otnPmConfig;

    /**
     * Returns true if it has to MOC OTN PM clear bins or false otherwise.
     * 
     * @return true if we has to MOC OTN PM clear bins or false otherwise.
     */
    public boolean shouldMocOtnPmClearbin() {
        return getBooleanValue("otn.pm.clearbin.moc", DEF_VALUE_OTN_PM_CLEARBIN_MOC);
    }

    /**
     * Returns true if it has to fake notifications for the connection TP or fase otherwise.
     * 
     * @return true if it has to fake notifications for the connection TP or fase otherwise.
     */
    public boolean shouldOtnPmClearbinMocTp() {

        boolean result = false;

        if (shouldMocOtnPmClearbin()) {
            // The TP flag is read only when clear-bin MOC is on, so setting it alone has no
            // effect.
            result = getBooleanValue("otn.pm.clearbin.moc.tp", DEF_VALUE_OTN_PM_CLEARBIN_MOC_TP);
        }

        return result;
    }

    /**
     * Gets the list of possible TP IDs corresponding to the passed connection ID.
     * 
     * @param connIdIn A connection ID.
     * @return The list of possible TP IDs corresponding to the passed connection ID.
     */
    public List<String> getOtnConnectionTpIdsAsList(long connIdIn) {
        // An absent key gives the empty default, and splitting "" yields one empty element, so the
        // list is never empty and callers see [""] rather than no IDs. Spaces around each comma
        // are dropped, but leading or trailing spaces of the whole value are kept.
        String[] values =
                getStringValue("otn.pm.connection." + connIdIn + ".moc.tpid.list", EMPTY_STRING).split(
                        REGX_COMA_SEPERATED_VALUES);
        // The list is fixed-size and backed by the split array, so add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(values);
    }

    /**
     * This method returns a boolean value of passed key.
     * 
     * @param keyIn the key for property
     * @param defValue the default value to be returned, if property is not found with given key
     * @return the boolean value of passed key
     */

    private boolean getBooleanValue(String keyIn, String defValue) {

        String value = otnPmConfig.getProperty(keyIn, defValue);
        // Only "true" in any letter case counts; "yes", "1" or a value with spaces reads as false.
        if ("true".equalsIgnoreCase(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method returns a String value of passed key.
     * 
     * @param keyIn the key for property
     * @param defValue the default value to be returned, if property is not found with given key
     * @return the String value of passed key
     */
    private String getStringValue(String keyIn, String defValue) {
        return otnPmConfig.getProperty(keyIn, defValue);
    }
}
