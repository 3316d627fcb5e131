/*
 * Turns loosely typed attribute maps describing network elements, ports, protection groups,
 * subnetwork connections and links into the strings, enums, dates and display settings a routing
 * display needs. Most getters read one key from a raw HashMap and return a fixed default when it
 * is absent: "-1" for keys and ids, and "" for names and other text. Callers therefore get a
 * string rather than null. Lookups by NE id scan a list of such maps through findNeMap, and its
 * ArrayList overload first copies every map with String keys. No shown method reads or writes the
 * two instance maps, so each result depends only on the arguments passed in.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.util.dataMap;

import com.belvevan.oms1350.wdm.common.model.enums.WdmNeType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoutingDisplayDataMap {

    protected static final Logger log = LoggerFactory.getLogger(EnumTypeMap.class.getName());

    public static String USE_NE_VALUES = "USE_NE_VALUES";

    public Map<String, Object> _dataMap = new HashMap<String, Object>();
    public Map<Object, String> _mapData = new HashMap<Object, String>();

    /// GUI CONSTANTS

    public static final String INDIRECT_LCC_ID = "IndirectLinkConn";
    /**
     * Link-type ids compared by getLinkDisplayStyle and getLinkThickness to pick how a link is
     * drawn.
     */
    public static final String ACTIVE_LCC_ID = "ActiveLinkConn";
    public static final String ONNS_LCC_ID = "ONNSLinkConn";
    public static final String SNCC_ID = "CrossConnLinkConn";

    /**
     * Widths returned by getLinkThickness: the thick size for indirect, active and ONNS links, the
     * default for every other type.
     */
    public static final int DEFAULT_LINK_SIZE = 2;
    public static final int THICK_LINK_SIZE = 4;

    /**
     * Style names returned by getLinkDisplayStyle for indirect or ONNS links, cross-connection
     * links and all other links.
     */
    public static final String LINKSTYLE_UNEXPLODED_ROUTE = "dotted";
    public static final String LINKSTYLE_SNCC = "dashed";
    public static final String LINKSTYLE_NORMAL = "solid";

    /**
     * Scale used by getDateFromInt to turn seconds into milliseconds.
     */
    private static final int MILLISEC_IN_SEC = 1000; // milliseconds in a second

    //Conversion methods for ArrayList to List<HashMap<String,Object>>
    public List<HashMap<String, Object>> toListofHashMapofStringObject(
        ArrayList<HashMap> neDataList) {
        // Builds a new list of new maps whose keys are the String.valueOf form of the originals,
        // so a null key becomes "null" and an Integer key 5 becomes "5". Values are put in as the
        // same references. If two keys share a string form, whichever comes later in the source
        // map's iteration wins.
        List<HashMap<String, Object>> neDataList_mod = new ArrayList<HashMap<String, Object>>();
        for (HashMap<Object,Object> h : neDataList) {
            HashMap<String,Object> newH = new HashMap<String,Object>();
            for (Map.Entry<Object, Object> key : h.entrySet()){
                newH.put(String.valueOf(key.getKey()), key.getValue());
           }
            neDataList_mod.add(newH);
        }
        return neDataList_mod;
    }

    //Methods that convert incoming map into the needed key and value
    public String getNodeIdFromMap(HashMap attrMap) {
        // Missing keys and ids come back as "-1" here and in the other key getters, so callers can
        // compare strings without null checks. Any stored object is rendered with toString, e.g. a
        // Long 42 gives "42".
        Object nodeKey = attrMap.get("nodeKey");
        if (nodeKey == null) {
            nodeKey = "-1";
        }
        return nodeKey.toString();
    }

    public String getPortDisplayNameFromMap(HashMap attrMap) {
        Object displayName = attrMap.get("displayName");
        if (displayName == null) {
            displayName = "";
        }
        return displayName.toString();
    }

    public String getProtectionGroupTypeFromMap(HashMap attrMap) {
        Object pgType = attrMap.get("pgType");
        if (pgType == null) {
            pgType = "";
        }
        return pgType.toString();
    }

    public String getGuiPortIdFromMap(HashMap attrMap) {
        Object portKey = attrMap.get("portKey");
        if (portKey == null) {
            portKey = "-1";
        }
        return portKey.toString();
    }

    public String getCircuitPackNameFromMap(HashMap attrMap) {
        Object circuitPackName = attrMap.get("circuitPackName");
        if (circuitPackName == null) {
            circuitPackName = "";
        }
        return circuitPackName.toString();
    }

    public String getOperationalModeFromMap(HashMap attrMap) {
        Object operationalMode = attrMap.get("operationalMode");
        if (operationalMode == null) {
            operationalMode = "";
        }
        return operationalMode.toString();
    }

    /**
     * Resolves the NE through the deprecated findNeMap overload, which copies the whole list on
     * every call, and returns "" when no map carries the id.
     */
    public String getNeNameFromNeObject(String NeId,
        ArrayList<HashMap> neDataList) {
        String NeName = "";
        HashMap attrMap = findNeMap(NeId, neDataList);
        if (attrMap != null) { // attr found in neMap
            NeName = getNeNameFromMap(attrMap);
        }
        return NeName;
    }

    /**
     * Same value as getGuiPortIdFromMap: the portKey entry, or "-1".
     */
    public String getPortIdFromMap(HashMap attrMap) {
        Object portKey = getGuiPortIdFromMap(attrMap);
        return portKey.toString();
    }

    public String getPortNativeNameFromMap(HashMap attrMap) {
        Object nativeName = attrMap.get("nativeName");
        if (nativeName == null) {
            nativeName = "";
        }
        return nativeName.toString();
    }

    public String getSncKeyFromMap(HashMap attrMap) {
        Object sncKey = attrMap.get("sncKey");
        if (sncKey == null) {
            sncKey = "-1";
        }
        return sncKey.toString();
    }

    /**
     * The suffix test ignores case, but the replace call removes only the upper-case spelling. For
     * example "Paris#OCS" becomes "Paris", and a name with neither marker is returned unchanged.
     * When both markers appear, only "#OCS" is removed, and a null name throws
     * NullPointerException.
     */
    public String getNodeNameFromNeName(String neName) {
        String nodeName = neName;
        if (neName.toLowerCase().indexOf("#ocs") >= 0) {
            nodeName = neName.replace("#OCS", "");
        } else if (neName.toLowerCase().indexOf("#phn") >= 0){
            nodeName = neName.replace("#PHN", "");
        }
        return nodeName;
    }

    /**
     * Falls back to the timeSlot entry and then to "NA". A map with neither key gives "NA", and
     * one with only timeSlot 3 gives "3".
     */
    public String getFrequencyFromMap(HashMap attrMap) {
        Object attr = attrMap.get("frequency");
        if (attr == null) {
            attr = getTimeSlotFromMap(attrMap);        }
        return attr.toString();
    }

    @SuppressWarnings("rawtypes")
    public String getNeIdFromMap(HashMap attrMap) {
        Object neId = attrMap.get("neId");
        if (neId == null) {
            neId = "-1";
        }
        return neId.toString();
    }

    /**
     * Returns the answer as the text "true" or "false". The SNC port list is rebuilt from
     * sncDataList on every call, so the cost grows with the list size.
     */
    public String checkPortInSnc(String portId,
        ArrayList<HashMap> sncDataList) {
        List<String> sncPortInfo = createPortInSncList(sncDataList);
        if (sncPortInfo.contains(portId)) {
            return "true";
        } else {
            return "false";
        }
    }

    public List<String> createPortInSncList(ArrayList<HashMap> sncDataList) {
        List<String> portInSnc = new ArrayList<String>();
        int sncState = 0;
        // Every entry must hold an sncState that parses as an int, or parseInt throws. Only
        // entries in state 4 contribute, and each adds its a1, a2, z1 and z2 port keys, which must
        // all be present. Duplicates are kept, so a port shared by two such SNCs appears twice.
        for (int i = 0; i < sncDataList.size(); i++) {
            sncState = Integer.parseInt(sncDataList.get(i).get("sncState")
                .toString());
            if (sncState == 4) {
                portInSnc.add(sncDataList.get(i).get("a1PortKey").toString());
                portInSnc.add(sncDataList.get(i).get("a2PortKey").toString());
                portInSnc.add(sncDataList.get(i).get("z1PortKey").toString());
                portInSnc.add(sncDataList.get(i).get("z2PortKey").toString());
            }
        }
        return portInSnc;
    }

    public String getNeNameFromMap(HashMap attrMap) {
        Object neName = attrMap.get("name");
        if (neName == null) {
            neName = "";
        }
        return neName.toString();
    }

    public HashMap<String, String> getGridLocation(String objectId,
        HashMap<String, Point> gridMap) {
        HashMap<String, String> gridLoc = new HashMap<String, String>();
        // A fresh Point is (0, 0), so an id absent from gridMap yields row "0" and col "0".
        Point coords = new Point();
        if (gridMap.get(objectId) != null) {
            coords.x = gridMap.get(objectId).x;
            coords.y = gridMap.get(objectId).y;
        }
        // The Point's x becomes the row and its y the column, e.g. Point(3, 7) gives row "3" and
        // col "7".
        gridLoc.put("row", String.valueOf(coords.x));
        gridLoc.put("col", String.valueOf(coords.y));
        return gridLoc;
    }

    public String getSncShapeFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("sncShape");
        if (tmp == null) {
            // A missing shape defaults to the Integer 0, which is rendered as "0".
            tmp = 0;
        }
        return tmp.toString();
    }

    public String getConnectionNameFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("glConnName");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }

    public String getConnectionAliasFromMap(HashMap attrMap) {
        Object tmp = attrMap.get("glConnAlias");
        if (tmp == null) {
            tmp = "";
        }
        return tmp.toString();
    }

    public String getActivePortRefFromMap(HashMap attrMap) {
        Object activePortKey = attrMap.get("activePortKey");
        if (activePortKey == null) {
            activePortKey = "-1";
        }
        return activePortKey.toString();
    }

    public String getProtectionPortRefFromMap(HashMap attrMap) {
        Object protectionPortKey = attrMap.get("protectionPortKey");
        if (protectionPortKey == null) {
            protectionPortKey = "-1";
        }
        return protectionPortKey.toString();
    }

    public String getWorkingPortRefFromMap(HashMap attrMap) {
        Object workingPortKey = attrMap.get("workingPortKey");
        if (workingPortKey == null) {
            workingPortKey = "-1";
        }
        return workingPortKey.toString();
    }

    /**
     * Reads the same "name" key as getNeNameFromMap, here applied to a protection group map.
     */
    public String getProtectionGroupRefFromMap(HashMap attrMap) {
        Object name = attrMap.get("name");
        if (name == null) {
            name = "";
        }
        return name.toString();
    }

    public WdmNeType getNeModelFromWdmNeObject(String NeId,
        ArrayList<HashMap> neDataList) {
        WdmNeType NeModel = WdmNeType.WdmBBOX_NE;
        // An id not found in the list keeps WdmBBOX_NE. Otherwise the type comes from the internal
        // model name via getWdmNeType, which falls back to the same value.
        HashMap attrMap = findNeMap(NeId, neDataList);
        if (attrMap != null) { // attr found in neMap
            String externalNeType = getExternalModelName(attrMap);
            String internalNeType = getInternalModelNameFromMap(attrMap);
            NeModel = getWdmNeType(NeId, internalNeType);
        }
        return NeModel;
    }

    public String getNeName(String NeId, ArrayList<HashMap> neDataList) {
        String NeName = "";
        // Unlike findNeMap, this loop does not stop at a match. When several maps share the id,
        // the name from the last one is returned, and no match gives "".
        for (int i = 0; i < neDataList.size(); i++) {
            HashMap attrMap = neDataList.get(i);
            if (NeId.equals(getNeIdFromMap(attrMap))) {
                NeName = getNeNameFromMap(attrMap);
            }
        }
        return NeName;
    }

    @SuppressWarnings("rawtypes")
    @Deprecated
    public HashMap findNeMap(String NeId, ArrayList<HashMap> neDataList) {
        // The returned map is an element of the converted copy, not of neDataList, so changes made
        // to it do not reach the caller's list.
        return findNeMap(NeId, toListofHashMapofStringObject(neDataList));
    }

    public HashMap findNeMap(String NeId,
        List<HashMap<String, Object>> neDataList) {
        HashMap attrMap = null;
        // Returns the first map whose neId string equals NeId. A map without neId reads as "-1",
        // so searching for "-1" matches the first such map. Null comes back when nothing matches,
        // and a null NeId throws if the list is not empty.
        for (int i = 0; i < neDataList.size(); i++) {
            attrMap = neDataList.get(i);
            if (NeId.equals(getNeIdFromMap(attrMap))) {
                return attrMap;
            }
        }
        // no NE with the given id
        return null;
    }



    public String getExternalModelName(HashMap attrMap) {
        Object externalModelName = attrMap.get("externalModelName");
        if (externalModelName == null) {
            externalModelName = "";
        }
        return externalModelName.toString();
    }

    /**
     * Method to get the internal NeType from map.
     *
     * @param attrMap
     *            - the map to get the value from.
     * @return the NeType.
     */
    public String getInternalModelNameFromMap(HashMap attrMap) {
        Object internalNeType = attrMap.get("internalModelName");
        if (internalNeType == null) {
            internalNeType = "";
        }
        return internalNeType.toString();
    }

    @SuppressWarnings("rawtypes")
    @Deprecated
    public String getNeVersionFromNeObject(String NeId,
            ArrayList<HashMap> neDataList) {
        return getNeVersionFromNeObject(NeId, toListofHashMapofStringObject(neDataList));
    }

    public String getNeVersionFromNeObject(String NeId,
        List<HashMap<String,Object>> neDataList) {
        String NeVersion = "";
        // The version is "" when the NE is not in the list but "-1" when the NE is found without a
        // version entry, so callers can tell the two cases apart.
        HashMap attrMap = findNeMap(NeId, neDataList);
        if (attrMap != null) {
            NeVersion = getNeVersionFromMap(attrMap);
        }
        return NeVersion;
    }

    public String getNeVersionFromMap(HashMap attrMap) {
        Object version = attrMap.get("version");
        if (version == null) {
            version = "-1";
        }
        return version.toString();
    }

    public WdmNeType getWdmNeType(String id, String strNeType) {
        // Builds the enum constant name by prefixing "Wdm" to the model name, e.g. "X1" is looked
        // up as "WdmX1". Whether from_str returns null or throws, the method falls back to
        // WdmBBOX_NE.
        StringBuilder enumModelName = new StringBuilder(100);
        enumModelName.append("Wdm");
        enumModelName.append(strNeType);
        try {
            final WdmNeType cust = WdmNeType.from_str(enumModelName.toString());
            if (cust != null) {
                return cust;
            }
        } catch (@SuppressWarnings("unused") final Throwable e) {
            // unknown model - fall back to the default below
        }
        return WdmNeType.WdmBBOX_NE;
    }

    public String getZPortKeyFromMap(HashMap attrMap) {
        Object zPortKey = attrMap.get("zPortKey");
        if (zPortKey == null) {
            zPortKey = "-1";
        }
        return zPortKey.toString();
    }

    public String getAPortKeyFromMap(HashMap attrMap) {
        Object aPortKey = attrMap.get("aPortKey");
        if (aPortKey == null) {
            aPortKey = "-1";
        }
        return aPortKey.toString();
    }

    public String getTimeSlotFromMap(HashMap attrMap) {
        Object attr = attrMap.get("timeSlot");
        if (attr == null) {
            attr = "NA";
        }
        return attr.toString();
    }

    public Wdm_ConnectionDirection getConnectionDirection(
        String connDirection) {
        // The single-argument form treats not-applicable as bidirectional.
        return getConnectionDirection(connDirection, true);
    }

    public Wdm_ConnectionDirection getConnectionDirection(
        String connDirection, boolean naSameAsBi) {
        // Both the numeric code and the enum name are accepted: "0"/"CD_NA", "1"/"CD_UNI" and
        // "2"/"CD_BID". Null and any other text, such as "3", keep CD_BID. Only naSameAsBi set to
        // false lets "0" map to CD_NA.
        Wdm_ConnectionDirection guiEnum = Wdm_ConnectionDirection.CD_BID; // default to bidirectional
        if (connDirection == null) {
            return guiEnum;
        }
        if (connDirection.equals("0") || connDirection.equals("CD_NA")) {
            if (naSameAsBi) {
                guiEnum = Wdm_ConnectionDirection.CD_BID;
            } else {
                guiEnum = Wdm_ConnectionDirection.CD_NA;
            }
        } else if (connDirection.equals("1") || connDirection.equals("CD_UNI")) {
            guiEnum = Wdm_ConnectionDirection.CD_UNI;
        } else if (connDirection.equals("2") || connDirection.equals("CD_BID")) {
            guiEnum = Wdm_ConnectionDirection.CD_BID;
        }
        return guiEnum;
    }

    public String getDirectionFromMap(HashMap attrMap) {
        Object direction = attrMap.get("direction");
        if (direction == null) {
            // A missing direction defaults to "0", which getConnectionDirection reads as
            // not-applicable.
            direction = "0";
        }
        return direction.toString();
    }

    public Wdm_LinkConnectionOrientation getLinkConnectionOrientation(
        String connOrientation) {
        Wdm_LinkConnectionOrientation result = Wdm_LinkConnectionOrientation.LCOT_NA;
        // parseInt rejects null and non-numeric text, and from_int may return null. Both cases
        // leave LCOT_NA, so "abc" and an unknown code give the same result.
        try {
            final int intVal = Integer.parseInt(connOrientation);
            final Wdm_LinkConnectionOrientation t_result = Wdm_LinkConnectionOrientation
                .from_int(intVal);

            if (null != t_result) {
                result = t_result;
            }
        } catch (@SuppressWarnings("unused") final Throwable e) {
            // ignore - use default - N/A
        }
        return result;
    }

    public Date getEventDateTimeFromMap(HashMap map) {

        int eventDateTime;
        // This placeholder is returned unchanged when eventDateTime is absent. A value that is
        // present must be whole seconds that fit in an int, or parseInt throws.
        Date eventDateTimeVal = new Date(1); // one millisecond after Jan 1, 1970

        Object edt = map.get("eventDateTime");
        if (edt == null ){
            edt = "1";
        } else {
            // The value is seconds since the epoch, e.g. "86400" becomes 86,400,000 ms, one day
            // after the epoch.
            eventDateTime = Integer.parseInt(edt.toString()) ;
            eventDateTimeVal = getDateFromInt(eventDateTime);
        }
        return eventDateTimeVal;
    }

    public static Date getDateFromInt(int dateInSecs) {
        Integer integerDate = Integer.valueOf(dateInSecs);
        // Widening to long before multiplying keeps the product from overflowing int. For example,
        // 2,000,000,000 s times 1000 is 2e12 ms, far past the int range.
        long longDateInSecs = integerDate.longValue();
        long longDateInMillis = longDateInSecs * MILLISEC_IN_SEC;
        Date date = new Date(longDateInMillis);
        // The Calendar round trip returns a Date for the same instant, because the default time
        // zone does not change the millisecond value.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTime();
    }

    public String getLinkDisplayStyle(String linkType) {
        // set link display style
        String linkDisplayStyle = LINKSTYLE_NORMAL; // default to normal.
        // Indirect and ONNS links are drawn dotted, cross-connection links dashed and anything
        // else solid. A null linkType throws.
        if ( linkType.equals(INDIRECT_LCC_ID) || linkType.equals(ONNS_LCC_ID)) {
            linkDisplayStyle = LINKSTYLE_UNEXPLODED_ROUTE;
        } else if (linkType.equals(SNCC_ID)) {
            linkDisplayStyle = LINKSTYLE_SNCC;
        }
        return linkDisplayStyle;
    }

    public int getLinkThickness(String linkType) {
        // set link thickness.
        int linkThickness = DEFAULT_LINK_SIZE;
        // Active links keep the solid style but are drawn thick, alongside indirect and ONNS
        // links. For example, ActiveLinkConn gives 4 and CrossConnLinkConn gives 2.
        if (linkType.equals(INDIRECT_LCC_ID) || linkType.equals(ACTIVE_LCC_ID)
            || linkType.equals(ONNS_LCC_ID)) {
            linkThickness = THICK_LINK_SIZE;
        }
        return linkThickness;
    }

    public String getOrientationFromMap(HashMap attrMap) {
        Object orientation = attrMap.get("orientation");
        if (orientation == null) {
            orientation = "";
        }
        return orientation.toString();
    }

    public String getLinkTypeFromMap(HashMap attrMap) {
        // The cast means a non-String type value, such as an Integer, throws ClassCastException.
        // Text that is not an integer makes parseInt throw. A missing type reads as "1", which
        // maps to "LCC".
        String linkType = (String) attrMap.get("type");
        if (linkType == null) {
            linkType = "1";
        }
        return getLinkType(Integer.parseInt(linkType));
    }

    public String getLinkType(int val) {
        // Any code other than 1, 7, 9, 11, 12 and 13 maps to "NA".
        switch (val) {
        case 1:
            return "LCC";
        case 7:
            return "MUX";
        case 9:
            return "ACC";
        case 11:
            return "ASONTCCRTE";
        case 12:
            return "SCC";
        case 13:
            return "INTERNAL_LCC";

        default:
            return "NA";
        }
    }

    public boolean isActivePath(String portKey,
        ArrayList<HashMap> pgDataList) {
      // Delegates directly, so a path counts as active exactly when its port is the active port of
      // some protection group.
      return isActivePort(portKey, pgDataList);
    }

    public boolean isActivePort(String portKey, ArrayList<HashMap> pgDataList) {
        HashMap attrMap = null;
        boolean isActive = false;
        // The scan does not stop at the first hit, but the result is the same: true if any group
        // names portKey as its active port, and false for an empty list.
        for (int i = 0; i < pgDataList.size(); i++) {
            attrMap = pgDataList.get(i);
            if (isActivePortInPg(portKey, attrMap)) {
                isActive = true;
            }
        }
        return isActive;
    }

    public boolean isActivePortInPg(String portKey, HashMap pgAttrMap) {
        boolean isActive = false;
        // A group without activePortKey reads as "-1", so only a portKey of "-1" can match it.
        String activePort = getActivePortRefFromMap(pgAttrMap);
        if (portKey.equals(activePort)) {
            isActive = true;
        }
        return isActive;
    }
}
