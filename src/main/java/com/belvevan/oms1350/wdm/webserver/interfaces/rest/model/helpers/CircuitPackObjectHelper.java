/*
 * Turns port and termination-point records into circuit pack objects for the REST layer, and turns
 * pack-swap records into arrays of circuit pack objects. For ports and TPs, the pack id is the NE
 * id plus a slot location parsed from the TP label, and a key map keeps one object per pack. The
 * port-list variant also writes that pack id back onto each port. Each pack-swap variant maps its
 * records one to one and reads the NE label from the injected node cache. The static helpers that
 * parse slots and classify elementary blocks keep no state, so any caller can use them.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.rest.model.CircuitPackObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.nokia.nfmt.model.PackSwapData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component, so nodeCache is filled by injection; the static helpers do not touch it and
 * work without a bean.
 */
@Component
public class CircuitPackObjectHelper extends BaseObjectHelper {

    /**
     * Node cache, used only by the pack-swap mappers to turn a numeric NE id into its label; when
     * the NE is not found the label becomes an empty string.
     */
    @Autowired
    protected NEcacheIf nodeCache;

    /**
     * Pack-type codes returned by getPackType; CPT_GENERIC is the default for null, short or
     * all-digit names.
     */
    private static final String CPT_TRANSPONDER = "CPT_TRANSPONDER";
    private static final String CPT_FIBER_SHUFFLE = "CPT_FIBER_SHUFFLE";
    private static final String CPT_INTERLEAVER = "CPT_INTERLEAVER";
    private static final String CPT_CONTENTIONLESS_FILTER = "CPT_CONTENTIONLESS_FILTER";
    private static final String CPT_PHOTONIC_SPLITTER = "CPT_PHOTONIC_SPLITTER";
    private static final String CPT_WAVELENGTH_SWITCH = "CPT_WAVELENGTH_SWITCH";
    private static final String CPT_SFD = "CPT_SFD";
    private static final String CPT_AMPLIFIER = "CPT_AMPLIFIER";
    private static final String CPT_MONITOR = "CPT_MONITOR";
    private static final String CPT_GENERIC = "CPT_GENERIC";
    private static final String CPT_POOLPACK = "CPT_POOLPACK";
    private static final String CPT_YCABLE = "CPT_YCABLE";
    private static final String CPT_WTOCM = "CPT_WTOCM";
    private static final String CPT_DCM = "CPT_DCM";
    private static final String CPT_IROADM = "CPT_IROADM";
    /**
     * Pack names compared with equalsIgnoreCase, so "ycable" also counts as a Y cable.
     */
    private static final String PACKNAME_YCABLE = "YCABLE";
    private static final String PACKNAME_POOLPACK = "POOLPACK";

    /**
     * Elementary-block names; is1830ONE_EB matches a card name when it ends with "/" followed by
     * one of these entries.
     */
    private static Set<String> CPT_ELEMENTARY_BLOCK = new HashSet<String>(Arrays.asList(
            "P-MUX",
            "P-DEMUX",
            "P-MUX-SF",
            "P-DEMUX-SF",
            "CH-TABLE",
            "ADD-FAD",
            "DROP-FAD",
            "V-MUX",
            "V-DEMUX",
            "ADD-4X1",
            "DROP-1X4",
            "OSC",
            "OTSC",
            "OSC-SFW",
            "OLMP",
            "BCSOTC",
            "OTC",
            "OTC-1FLT",
            "OTDR-1FLT",
            "SSVG",
            "DSVG",
            "DCF",
            "SPL-1X2",
            "SPL-1X4",
            "SPL-1X8",
            "COMB-2X1",
            "COMB-4X1",
            "COMB-8X1",
            "WSS-1X1",
            "VOA",
            "FIX-FILT",
            "PT",
            "OTD-AD",
            "OTDR",
            "BROADCAST-1XN",
            "SELECT-NX1",
            "B-PT"));

    /**
     * This method is used to build a list of circuit pack objects The list contains distinct circuit pack object based
     * on tp
     *
     * @param inList
     *            List<PortObject>
     * @return List<CircuitPackObject>
     *
     */
    public List<CircuitPackObject> mapData(final List<PortObject> inList) {
        PortObject itemIn;
        CircuitPackObject item;
        CircuitPackObject oldItem;
        // Result list in first-seen order; packIds maps each key to the object already kept for
        // it, so each pack appears once.
        final List<CircuitPackObject> newItems = new ArrayList<CircuitPackObject>();
        final Map<String, CircuitPackObject> packIds = new HashMap<String, CircuitPackObject>(); // used for fast
                                                                                                 // lookup
        final Iterator<PortObject> iter = inList.iterator();
        while (iter.hasNext()) {
            itemIn = iter.next();
            // Builds a candidate for every port; when its key is already in packIds the candidate
            // is dropped and the earlier object stays in the list.
            item = mapData(itemIn);
            // Check for an existing CircuitPackObject
            oldItem = packIds.get(item.getKey());
            if (oldItem == null) {
                packIds.put(item.getKey(), item);
                newItems.add(item);
                oldItem = item;
            }
            // Update the PortObject with the packId
            itemIn.setCircuitPackId(item.id);

        }
        // An empty input list gives an empty result and changes no port.
        return newItems;
    }

    /**
     * This method is used to get circuit pack object based on Port Object.
     *
     * @param itemIn
     *            PortObject
     * @return CircuitPackObject
     *
     */
    public CircuitPackObject mapData(final PortObject itemIn) {
        final CircuitPackObject newItem = new CircuitPackObject();
        // The id is built from the port's own fields, so it must be set before the key, which
        // getKey derives from newItem.
        newItem.setId(this.getCircuitPackId(itemIn));
        newItem.setKey(this.getKey(newItem));
        newItem.setGuiLabel(this.getPackName(itemIn));
        newItem.setNeId(itemIn.getNeId());
        newItem.setNeName(itemIn.getNeName());
        // Pack name and GUI label both come from getPackName, so a blank circuit pack name becomes
        // "" and getPackType then returns CPT_GENERIC.
        newItem.setPackName(this.getPackName(itemIn));
        newItem.setPackType(this.getPackType(newItem.getPackName()));
        newItem.setSlotLocation(this.getSlotLocation(itemIn));
        return newItem;
    }

    public List<CircuitPackObject> mapDataFromTpDataMap(final Map<Long, TPData> tpDataMap) {
        TPData itemIn;
        CircuitPackObject item;
        CircuitPackObject oldItem;
        final List<CircuitPackObject> newItems = new ArrayList<CircuitPackObject>();
        // Same de-duplication as the port-list mapData, but over the map values, so output order
        // follows the map's iteration order and no input record is changed.
        final Map<String, CircuitPackObject> packIds = new HashMap<String, CircuitPackObject>(); // used for fast
                                                                                                 // lookup
        final Iterator<TPData> iter = tpDataMap.values().iterator();
        while (iter.hasNext()) {
            itemIn = iter.next();
            item = mapData(itemIn);
            // Check for an existing CircuitPackObject
            oldItem = packIds.get(item.getKey());
            if (oldItem == null) {
                packIds.put(item.getKey(), item);
                newItems.add(item);
                oldItem = item;
            }
        }
        return newItems;
    }

    public CircuitPackObject[] mapPackSwapInfoData(final List<PackSwapData> packSwapInfo) {
        final ArrayList<CircuitPackObject> mappedData = new ArrayList<CircuitPackObject>();
        CircuitPackObject cpObj = CircuitPackObject.getObject();
        // One output element per input record, in input order; no de-duplication is done here.
        for (final PackSwapData packObj : packSwapInfo) {

            cpObj = mapPackSwapInfoToCPObject(packObj);
            mappedData.add(cpObj);
        }
        return mappedData.toArray(new CircuitPackObject[mappedData.size()]);
    }

    public CircuitPackObject[] mapConfiguredPackInfoData(final List<PackSwapData> configuredPackInfo) {
        final ArrayList<CircuitPackObject> mappedData = new ArrayList<CircuitPackObject>();
        CircuitPackObject cpObj = CircuitPackObject.getObject();
        // Configured-pack records map like pack-swap records but also carry state and job handle,
        // and the GUI label is the migrate pack.
        for (final PackSwapData packObj : configuredPackInfo) {
            cpObj = mapConfiguredPackInfoToCPObject(packObj);
            mappedData.add(cpObj);
        }
        return mappedData.toArray(new CircuitPackObject[mappedData.size()]);
    }

    public CircuitPackObject[] mapConfiguredPackDataByNe(final Long neId, final List<PackSwapData> configuredPackInfo) {
        final ArrayList<CircuitPackObject> mappedData = new ArrayList<CircuitPackObject>();
        CircuitPackObject cpObj = CircuitPackObject.getObject();
        for (final PackSwapData packObj : configuredPackInfo) {
            // neId is unboxed, so it must not be null; records whose NE id differs are skipped,
            // and no match gives an empty array.
            if (packObj.getNeId() == neId.longValue()) {
                cpObj = mapConfiguredPackInfoToCPObject(packObj);
                mappedData.add(cpObj);
            }
        }
        return mappedData.toArray(new CircuitPackObject[mappedData.size()]);
    }

    public CircuitPackObject[] mapPackSwapJobDetails(final List<PackSwapData> configuredPackInfo) {
        final ArrayList<CircuitPackObject> mappedData = new ArrayList<CircuitPackObject>();
        CircuitPackObject cpObj = CircuitPackObject.getObject();
        // Each record becomes a pack-job object whose key is built with the "packJob" class name.
        for (final PackSwapData packObj : configuredPackInfo) {
            cpObj = mapPackSwapJobDetailsToCPObject(packObj);
            mappedData.add(cpObj);
        }
        return mappedData.toArray(new CircuitPackObject[mappedData.size()]);
    }

    public CircuitPackObject[] mapEqmPackSwapInfoData(final List<PackSwapData> eqmPackSwapInfo) {
        final ArrayList<CircuitPackObject> mappedData = new ArrayList<CircuitPackObject>();
        CircuitPackObject cpObj = CircuitPackObject.getObject();
        for (final PackSwapData packObj : eqmPackSwapInfo) {
            // Like mapPackSwapInfoData but also copies the job handle.
            cpObj = mapEqmPackSwapInfoToCPObject(packObj);
            mappedData.add(cpObj);
        }
        return mappedData.toArray(new CircuitPackObject[mappedData.size()]);
    }

    private CircuitPackObject mapPackSwapInfoToCPObject(final PackSwapData packObj) {
        Oms1350NE ne;
        final CircuitPackObject cpObj = CircuitPackObject.getObject();
        ne = nodeCache.getOms1350NEUsingOtnNeId(packObj.getNeId());
        // Id is "<neId>-<currentSlot>", for example NE 12 and slot "1/5" give "12-1/5"; setKey
        // below reads cpObj.id, so this assignment must come first.
        cpObj.setId(String.valueOf(packObj.getNeId()) + "-" + packObj.getCurrentSlot());
        cpObj.setNeName(ne != null ? ne.getNeLabel() : "");
        cpObj.setGuiLabel(packObj.getCurrentPack());
        // GUI label is the current pack here, while the configured-pack and job mappers label with
        // the migrate pack.
        cpObj.setKey(this.getKey(cpObj.id, cpObj.className));
        cpObj.setNeId(String.valueOf(packObj.getNeId()));
        cpObj.setPackName(packObj.getCurrentPack());
        cpObj.setReplacementPackName(packObj.getMigratePack());
        cpObj.setPackSlotLocation(packObj.getCurrentSlot());
        cpObj.setReplacementPackSlotLocation(packObj.getMigrateSlot());
        return cpObj;
    }

    private CircuitPackObject mapConfiguredPackInfoToCPObject(final PackSwapData packObj) {
        Oms1350NE ne;
        final CircuitPackObject cpObj = CircuitPackObject.getObject();
        ne = nodeCache.getOms1350NEUsingOtnNeId(packObj.getNeId());
        cpObj.setId(String.valueOf(packObj.getNeId()) + "-" + packObj.getCurrentSlot());
        cpObj.setNeName(ne != null ? ne.getNeLabel() : "");
        cpObj.setGuiLabel(packObj.getMigratePack());
        cpObj.setKey(this.getKey(cpObj.id, cpObj.className));
        cpObj.setNeId(String.valueOf(packObj.getNeId()));
        cpObj.setPackName(packObj.getCurrentPack());
        cpObj.setReplacementPackName(packObj.getMigratePack());
        cpObj.setPackSlotLocation(packObj.getCurrentSlot());
        cpObj.setReplacementPackSlotLocation(packObj.getMigrateSlot());
        cpObj.setState(packObj.getState());
        cpObj.setJobHandle(packObj.getJobHandle());
        return cpObj;
    }

    private CircuitPackObject mapPackSwapJobDetailsToCPObject(final PackSwapData packObj) {
        Oms1350NE ne;
        final CircuitPackObject cpObj = CircuitPackObject.getObject();
        ne = nodeCache.getOms1350NEUsingOtnNeId(packObj.getNeId());
        // The class name is set before the key is computed, so this key differs from one built for
        // the same id by the other mappers.
        cpObj.className = "packJob";
        cpObj.setId(String.valueOf(packObj.getNeId()) + "-" + packObj.getCurrentSlot());
        cpObj.setNeName(ne != null ? ne.getNeLabel() : "");
        cpObj.setGuiLabel(packObj.getMigratePack());
        cpObj.setKey(this.getKey(cpObj.id, cpObj.className));
        cpObj.setNeId(String.valueOf(packObj.getNeId()));
        cpObj.setPackName(packObj.getCurrentPack());
        cpObj.setReplacementPackName(packObj.getMigratePack());
        cpObj.setPackSlotLocation(packObj.getCurrentSlot());
        cpObj.setReplacementPackSlotLocation(packObj.getMigrateSlot());
        cpObj.setState(packObj.getState());
        cpObj.setJobHandle(packObj.getJobHandle());
        return cpObj;
    }

    private CircuitPackObject mapEqmPackSwapInfoToCPObject(final PackSwapData packObj) {
        Oms1350NE ne;
        final CircuitPackObject cpObj = CircuitPackObject.getObject();
        ne = nodeCache.getOms1350NEUsingOtnNeId(packObj.getNeId());
        cpObj.setId(String.valueOf(packObj.getNeId()) + "-" + packObj.getCurrentSlot());
        cpObj.setNeName(ne != null ? ne.getNeLabel() : "");
        cpObj.setGuiLabel(packObj.getCurrentPack());
        cpObj.setKey(this.getKey(cpObj.id, cpObj.className));
        cpObj.setNeId(String.valueOf(packObj.getNeId()));
        cpObj.setPackName(packObj.getCurrentPack());
        cpObj.setReplacementPackName(packObj.getMigratePack());
        cpObj.setPackSlotLocation(packObj.getCurrentSlot());
        cpObj.setReplacementPackSlotLocation(packObj.getMigrateSlot());
        // Job handle is copied but state is not, unlike the configured-pack and job mappers.
        cpObj.setJobHandle(packObj.getJobHandle());
        return cpObj;
    }

    /**
     * This method is used to get circuit pack object based on TP Data object.
     *
     * @param itemIn
     *            TPData
     * @return CircuitPackObject
     *
     */
    public CircuitPackObject mapData(final TPData itemIn) {
        final CircuitPackObject newItem = new CircuitPackObject();
        newItem.setId(getCircuitPackId(itemIn));
        // Key depends on the id just set, so the order of these two calls matters.
        newItem.setKey(getKey(newItem));
        newItem.setGuiLabel(getPackName(itemIn));
        newItem.setNeId(Long.toString(itemIn.getNeId()));
        newItem.setNeName(itemIn.getNeName());
        // Pack name is the raw card name, unlike the GUI label, which goes through getPackName and
        // turns a blank name into "".
        newItem.setPackName(itemIn.getCardName());
        newItem.setPackType(getPackType(newItem.getPackName()));
        newItem.setSlotLocation(getSlotLocation(itemIn));
        return newItem;
    }

    public static String getCircuitPackId(final TPData itemIn) {
        // For example NE id 12 and slot location "1-5" give "12//1-5"; an empty slot location
        // gives "12//".
        return Long.toString(itemIn.getNeId()) + "//" + getSlotLocation(itemIn);
    }

    public static String getCircuitPackId(final PortObject itemIn) {
        return itemIn.neId + "//" + getSlotLocation(itemIn);
    }

    public static String getPackName(final TPData itemIn) {
        // Blank or null card names become "", which keeps is1830ONE_EB and getCircuitPackLocation
        // from calling methods on null.
        String rtnVal = itemIn.getCardName();
        if (StringUtils.isBlank(rtnVal)) {
            rtnVal = "";
        }
        return rtnVal;
    }

    public static String getPackName(final PortObject itemIn) {
        String rtnVal = itemIn.getCircuitPackName();
        if (StringUtils.isBlank(rtnVal)) {
            rtnVal = "";
        }
        return rtnVal;
    }

    public static String getSlotLocation(final PortObject itemIn) {
        // Prefers the display label and falls back to the native name when that label is blank.
        String tpName = itemIn.getTpDisplayLabel();
        if (StringUtils.isBlank(tpName)) {
            tpName = itemIn.getNativeName();
        }
        return CircuitPackObjectHelper.getCircuitPackLocation(tpName, itemIn.getNeName(), getPackName(itemIn));
    }

    public static String getSlotLocation(final TPData itemIn) {
        String tpName = itemIn.getTpDisplayLabel();
        if (StringUtils.isBlank(tpName)) {
            // Prefers the display label and falls back to the TP name when that label is blank.
            tpName = itemIn.getTpName();
        }
        return CircuitPackObjectHelper.getCircuitPackLocation(tpName, itemIn.getNeName(), getPackName(itemIn));
    }

    public static String getCircuitPackLocation(final String tpDisplayLabel, final String neName,
            final String packName) {

        final String SEP_IN = "-";
        final String SEP_OUT = "-";
        // packName must not be null, because both is1830ONE_EB and the suffix checks call methods
        // on it; the getSlotLocation callers pass "" instead.
        final boolean isElementaryBlock = is1830ONE_EB(packName);
        String rtnVal = tpDisplayLabel;
        if (tpDisplayLabel != null && tpDisplayLabel.contains(SEP_IN)) {
            final String[] parts = tpDisplayLabel.split(SEP_IN);
            final StringBuilder slotLoc = new StringBuilder();
            int i = 0;
            // The last dash-separated part is always left out; the first is also skipped unless
            // the pack is an elementary block, and the loop stops at the first non-numeric part.
            // For a normal pack, "OTS-1-5-3" splits into OTS,1,5,3: OTS is skipped, 1 and 5 are
            // kept, 3 is left out, giving "1-5".
            while (i < parts.length - 1) {
                if (i == 0 && !isElementaryBlock) {
                    // skip first if not elementary block
                } else {
                    if (!StringUtils.isNumeric(parts[i])) {
                        // break if no numeric locations left
                        break;
                    }
                    if (slotLoc.length() != 0) {
                        slotLoc.append(SEP_OUT);
                    }
                    slotLoc.append(parts[i]);
                }
                i++;
            }
            // A label with a non-numeric second part, such as "A-B-1", stops at once and gives "",
            // which the check below also keeps.
            rtnVal = slotLoc.toString();
        }
        // A null label, a label with no dash, or a result with no digits all end as "", so the
        // pack id then holds an empty slot.
        if (StringUtils.isBlank(rtnVal) || rtnVal.equals(tpDisplayLabel)) {
            rtnVal = "";
        }

        // Elementary blocks get a suffix from their name; for example label "1-2-3" with a name
        // ending "/P-MUX" keeps parts 0 and 1 and gives "1-2-MUX". Checks run in order and the
        // first match wins, so "OSC-SFW" gets "-OSC", while names such as "OTC" or "PT" get no
        // suffix. An empty slot still gets the suffix, for example "-VOA".
        if (isElementaryBlock) {
            // append package type to slot location
            if (packName.contains("-MUX")) {
                rtnVal += "-MUX";
            } else if (packName.contains("-DEMUX")) {
                rtnVal += "-DEMUX";
            } else if (packName.contains("ADD-4X1")) {
                rtnVal += "-ADD";
            } else if (packName.contains("DROP-1X4")) {
                rtnVal += "-DROP";
            } else if (packName.contains("FIX-FILT")) {
                rtnVal += "-FILT";
            } else if (packName.contains("VOA")) {
                rtnVal += "-VOA";
            } else if (packName.contains("SPL-")) {
                rtnVal += "-SPL";
            } else if (packName.contains("COMB-")) {
                rtnVal += "-COMB";
            } else if (packName.contains("OSC")) {
                rtnVal += "-OSC";
            } else if (packName.contains("BROADCAST")) {
                rtnVal += "-BROAD";
            } else if (packName.contains("SELECT")) {
                rtnVal += "-SELECT";
            }
        }
        // A Y-cable pack replaces whatever was computed with "YCABLE/" plus the NE name, so Y
        // cables on one NE share a single location.
        if (!StringUtils.isBlank(packName) && packName.equalsIgnoreCase(PACKNAME_YCABLE)) {
            rtnVal = "YCABLE" + "/" + neName;
        }
        return rtnVal;
    }

    public static boolean is1830ONE_EB(final String cardName) {
        Iterator<String> iter;
        iter = CPT_ELEMENTARY_BLOCK.iterator();
        boolean found = false;
        String ebName;
        // Stops at the first match; set order does not change the result because any match gives
        // true. For example a name ending "/SPL-1X4" is a block, while "SPL-1X4" without the slash
        // is not.
        while (!found && iter.hasNext()) {
            ebName = iter.next();
            if (cardName.endsWith("/" + ebName)) {
                found = true;
            }
        }
        return found;
    }

    String getPackType(final String packName) {
        String packType = CPT_GENERIC;
        // Null names and names of one character stay CPT_GENERIC, and so do all-digit names.
        if (packName != null && packName.length() > 1) {
            if (StringUtils.isNumeric(packName)) {
                packType = CPT_GENERIC;
            } else if (packName.startsWith("A") || packName.startsWith("RA5P") || packName.startsWith("RA2P")) {
                packType = CPT_AMPLIFIER;
            } else if (packName.startsWith("SFD")) {
                packType = CPT_SFD;
            } else if (packName.indexOf("WR") != -1) {
                packType = CPT_WAVELENGTH_SWITCH;
            } else if (packName.indexOf("IR") != -1) {
                packType = CPT_IROADM;
            } else if (packName.indexOf("OPS") != -1) {
                packType = CPT_PHOTONIC_SPLITTER;
            } else if (packName.startsWith("PSC")) {
                packType = CPT_CONTENTIONLESS_FILTER;
            } else if (packName.startsWith("MCS")) {
                packType = CPT_CONTENTIONLESS_FILTER;
            } else if (packName.startsWith("IT")) {
                packType = CPT_INTERLEAVER;
            } else if (packName.startsWith("FSM") || (packName.indexOf("FSB") != -1)) {
                packType = CPT_FIBER_SHUFFLE;
            } else if (packName.startsWith("MON")) {
                packType = CPT_MONITOR;
            } else if (packName.startsWith("WTOCM")) {
                packType = CPT_WTOCM;
            } else if (packName.startsWith("DCM")) {
                packType = CPT_DCM;
            } else if (packName.equalsIgnoreCase(PACKNAME_YCABLE)) {
                packType = CPT_YCABLE;
            } else if (packName.equalsIgnoreCase(PACKNAME_POOLPACK)) {
                packType = CPT_POOLPACK;
            } else {
                final String firstChar = packName.substring(0, 1);
                final String lastChar = packName.substring(packName.length() - 1);
                if (!StringUtils.isNumeric(firstChar) || !StringUtils.isNumeric(lastChar)) {
                    // incorrect syntax, treat as transponder
                    packType = CPT_TRANSPONDER;
                } else {
                    packType = "CPT_IOMUX";
                    packType = CPT_TRANSPONDER;
                }

            }
        }
        return packType;
    }

}
