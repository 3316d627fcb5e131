/*
 * Sorts network elements into model families by matching the model string, and checks an element's
 * communication state, GMRE capability and software version. Each family check comes as three
 * overloads that feed one another. The TPData form proceeds only when the object is a
 * TPDetailedData and passes its NetworkElement on, the NetworkElement form returns false for null
 * and passes the model on, and the String form does the actual match. All methods are static and
 * share no state except the logger, so they can be called in any order. The version checks turn a
 * double into text and compare dot-separated integers.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.endPoint;

import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;

import java.util.Scanner;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NEResolver {

    /**
     * Used only for trace output from the GX, reachability and GMRE checks; no result depends on
     * it.
     */
    static final Logger log = LoggerFactory.getLogger(NEResolver.class);

    /**
     * A plain TPData without detailed data carries no NetworkElement, so it is reported as not
     * PSS32 rather than failing; the same pattern repeats in every TPData overload below.
     */
    public static boolean isPSS32(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isPSS32(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isPSS32(NetworkElement ne) {
        if (ne != null) {
            return isPSS32(ne.getNeModel());
        }
        return false;
    }

    /**
     * Exact, case-insensitive match, so "1830PSS_32" matches but "1830PSS_32X" or a padded string
     * does not.
     */
    public static boolean isPSS32(String model) {
        if (model != null) {
            if (model.equalsIgnoreCase("1830pss_32")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPSS64(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isPSS64(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isPSS64(NetworkElement ne) {
        if (ne != null) {
            return isPSS64(ne.getNeModel());
        }
        return false;
    }

    /**
     * Requires the whole model to equal "1830pss" ignoring case, so a "1830pss_32" element answers
     * false here and true only in isPSS32.
     */
    public static boolean isPSS64(String model) {
        if (model != null) {
            if (model.equalsIgnoreCase("1830pss")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPSS4(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isPSS4(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isPSS4(NetworkElement ne) {
        if (ne != null) {
            return isPSS4(ne.getNeModel());
        }
        return false;
    }

    public static boolean isPSS4(String model) {
        if (model != null) {
            if (model.equalsIgnoreCase("1830PSS_4")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPSS1_MD4H(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isPSS1_MD4H(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isPSS1_MD4H(NetworkElement ne) {
        if (ne != null) {
            return isPSS1_MD4H(ne.getNeModel());
        }
        return false;
    }

    public static boolean isPSS1_MD4H(String model) {
        if (model != null) {
            if (model.equalsIgnoreCase("1830PSS_1_MD4H")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPSS1_GBEH(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isPSS1_GBEH(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isPSS1_GBEH(NetworkElement ne) {
        if (ne != null) {
            return isPSS1_GBEH(ne.getNeModel());
        }
        return false;
    }

    /**
     * Two distinct model names both count as this family; adding another name means adding another
     * equalsIgnoreCase branch.
     */
    public static boolean isPSS1_GBEH(String model) {
        if (model != null) {
            if (model.equalsIgnoreCase("1830PSS_1_GBEH")
                    || model.equalsIgnoreCase("1830PSS_1_AHP")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBBOX(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isBBOX(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isBBOX(NetworkElement ne) {
        if (ne != null) {
            return isBBOX(ne.getNeModel());
        }
        return false;
    }

    public static boolean isBBOX(String model) {
        // Matches "bbox" anywhere in the lowercased model, so "XBBOX_2" and "bbox" both return
        // true; toLowerCase uses the default locale.
        if (model != null && model.toLowerCase().contains("bbox")) {
            return true;
        }
        return false;
    }

    public static boolean isPSI2T(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isPSI2T(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isPSI2T(NetworkElement ne) {
        if (ne != null) {
            return isPSI2T(ne.getNeModel());
        }
        return false;
    }

    public static boolean isPSI2T(String model) {
        if (model != null) {
            if (model.equalsIgnoreCase("1830PSI_2T")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPSIM(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isPSIM(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isPSIM(NetworkElement ne) {
        if (ne != null) {
            return isPSIM(ne.getNeModel());
        }
        return false;
    }

    public static boolean isPSIM(String model) {
        if (model != null) {
            if (model.equalsIgnoreCase("1830PSI_M")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWavelite(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isWavelite(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isWavelite(NetworkElement ne) {
        if (ne != null) {
            return isWavelite(ne.getNeModel());
        }
        return false;
    }

    /**
     * Only the "WAVELITE" name ignores case; the two prefixes are case-sensitive, so "WLA200X"
     * matches but "wla200x" does not.
     */
    public static boolean isWavelite(String model) {
        if (model != null) {
            if (model.equalsIgnoreCase("WAVELITE")
                    || model.startsWith("WLA200")
                    || model.startsWith("WLM200")) {
                return true;
            }
        }
        return false;
    }

    public static boolean is1830ONE(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return is1830ONE(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean is1830ONE(NetworkElement ne) {
        if (ne != null) {
            return is1830ONE(ne.getNeModel());
        }
        return false;
    }

    /**
     * Prefix matches are case-sensitive, so any model beginning with "1830ONE" or "LM1" qualifies,
     * such as "LM1x", while "lm1" does not.
     */
    public static boolean is1830ONE(String model) {
        if (model != null) {
            if (model.startsWith("1830ONE")
                    || model.startsWith("LM1")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPSD(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isPSD(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isPSD(NetworkElement ne) {
        if (ne != null) {
            return isPSD(ne.getNeModel());
        }
        return false;
    }

    public static boolean isPSD(String model) {
        if (model != null) {
            if (model.equalsIgnoreCase("1830PSD")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetconfNE(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            return isNetconfNE(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean isNetconfNE(NetworkElement ne) {
        if (ne != null) {
            return isNetconfNE(ne.getNeModel());
        }
        return false;
    }

    /**
     * Putting the literal first makes a null model return false without a separate null check.
     */
    public static boolean isNetconfNE(String model) {
        if ("NetconfNE".equalsIgnoreCase(model)) {
            return true;
        }
        return false;
    }

    public static boolean is1830GX(TPData tp) {
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            log.trace("1830GX NEResolver: is1830GX{}" , is1830GX(tpx.getNetworkElement()));
            return is1830GX(tpx.getNetworkElement());
        }
        return false;
    }

    public static boolean is1830GX(NetworkElement ne) {
        if (ne != null) {
            return is1830GX(ne.getNeModel());
        }
        return false;
    }

    /**
     * Upper-casing before the prefix test lets "1830gx_s" match as well as "1830GX".
     */
    public static boolean is1830GX(String model) {
        if (model != null) {
            if ((model.toUpperCase()).startsWith("1830GX")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to false, so a TPData that is not a TPDetailedData counts as unreachable.
     */
    public static boolean isCommStateReachable(TPData tp) {
        boolean isReachable = false;
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            isReachable = isCommStateReachable(tpx.getNetworkElement());
            log.trace("NEResolver: ne({}) state({})", tp.getNeName(), isReachable);
        }
        return isReachable;
    }

    /**
     * Starts at true, so a null element counts as reachable; only a present element with a comm
     * state other than 1 yields false.
     */
    public static boolean isCommStateReachable(NetworkElement ne) {
        boolean isReachable = true;
        if (ne != null) {
            isReachable = isCommStateReachable(ne.getCommState());
            log.trace("NEResolver: ne({}) state({})", ne.getNeName(), isReachable);
        }
        return isReachable;
    }

    // Only comm state 1 counts as reachable
    public static boolean isCommStateReachable(int commState) {
        switch (commState) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    public static boolean isGMREEnabled(TPData tp) {
        boolean isEnabled = false;
        if (tp instanceof TPDetailedData) {
            TPDetailedData tpx = (TPDetailedData) tp;
            isEnabled = isGMREEnabled(tpx.getNetworkElement());
            log.trace("NEResolver:: GMRE State ne({}) state({})", tp.getNeName(), isEnabled);
        }
        return isEnabled;
    }

    public static boolean isGMREEnabled(NetworkElement ne) {
        boolean isEnabled = false;
        if (ne != null) {
            isEnabled = isGMREEnabled(ne.getNeCapability());
        }
        return isEnabled;
    }

    /**
     * Only the exact string "1" enables GMRE, with no trimming or case handling; the
     * NetworkElement overload forwards the capability as is, so it must be non-null there.
     */
    public static boolean isGMREEnabled(String necapability) {
        if (necapability.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * The version is turned into text by String.valueOf, so 10.0 becomes "10.0" and 9.5 becomes
     * "9.5"; a null tp or blank software version gives false before any comparison.
     */
    public static boolean isNEVersionGreaterOrEqual(TPData tp, double version) {
        if (tp != null && StringUtils.isNotBlank(tp.getNeSoftwareVersion())
                && compareVersions(tp.getNeSoftwareVersion(), String.valueOf(version)) >= 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Strict form of the check above: with software "R10.0" and version 10.0 the comparison gives
     * 0, so this returns false while isNEVersionGreaterOrEqual returns true.
     */
    public static boolean isNEVersionGreater(TPData tp, double version) {
        if (tp != null && StringUtils.isNotBlank(tp.getNeSoftwareVersion())
                && compareVersions(tp.getNeSoftwareVersion(), String.valueOf(version)) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1, 0 or 1 by comparing dot-separated integer parts from the left, returning at the
     * first part that differs; both scanners are closed before each return.
     */
    public static int compareVersions(String version, String targetVersion) {
        // Removes every uppercase R from the element's version only, so "R10.2" becomes "10.2";
        // the target string is used as given.
        version = version.replace("R", "");
        Scanner s1 = new Scanner(version);
        Scanner s2 = new Scanner(targetVersion);
        s1.useDelimiter("\\.");
        s2.useDelimiter("\\.");
        // Stops as soon as either side runs out or reaches a part that is not a whole integer.
        // Example: "10.2" against "10.0" reads 10 and 10, then 2 and 0, and returns 1.
        while (s1.hasNextInt() && s2.hasNextInt()) {
            int v1 = s1.nextInt();
            int v2 = s2.nextInt();
            if (v1 < v2) {
                s1.close();
                s2.close();
                return -1;
            } else if (v1 > v2) {
                s1.close();
                s2.close();
                return 1;
            }
        }
        // Leftover numeric parts in the element's version make it greater: "10.0.1" against "10.0"
        // returns 1. Leftover parts only in the target are ignored, so "10" against "10.0" returns
        // 0.
        if (s1.hasNextInt()) {
            s1.close();
            s2.close();
            return 1;
        } else {
            s1.close();
            s2.close();
            return 0;
        }
    }
}
