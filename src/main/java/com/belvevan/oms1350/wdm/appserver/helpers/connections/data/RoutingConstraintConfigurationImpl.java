/*
 * Stores routing constraints as named entries in the inherited control map. Scalar settings such
 * as the two frequencies, frequency offset, effective frequency and the diversity options are held
 * as Strings, while connection, node, regen and link-list constraints are held as ArrayLists of
 * RoutingConstraintConnectionInfo. Setters skip null or negative input, so a rejected value leaves
 * the key as it was. Getters return null for a missing or non-String scalar and a fresh empty list
 * for a missing or non-list collection. The list getters feed converters that turn the stored
 * entries into LcList, RegenList and LinkList arrays, and each converter returns null when its key
 * is absent or its list is empty.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.ContextMap;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.RoutingConstraintConfiguration;
import com.lucent.oms.xml.routingData.LcList;
import com.lucent.oms.xml.routingData.LinkList;
import com.lucent.oms.xml.routingData.RegenList;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * ----------------------------------------------------- Module Name:    RoutingConstraintConfigurationImpl Description: Manages Routing constraints  (such as frequency, lclinks, nodes, etc....) -----------------------------------------------------
 */
public class RoutingConstraintConfigurationImpl extends ContextMap implements RoutingConstraintConfiguration {

    private static final long serialVersionUID = 20131102L;

    final static Logger log = LoggerFactory
            .getLogger(RoutingConstraintConfigurationImpl.class);

    /**
     * Keys under which each constraint lives in the control map: the frequency, offset,
     * effective-frequency and diversity keys hold Strings, while connection, regen, linklist and
     * node hold ArrayLists of RoutingConstraintConnectionInfo. Renaming a key leaves any map built
     * with the old name unreadable by the getters, including maps given to the map constructor.
     */
    final static String RC_FREQUENCY = "frequency";
    final static String RC_FREQUENCY2 = "frequency2";
    final static String RC_CONNECTION = "connection";
    public final static String RC_REGEN = "regen";
    final static String RC_LINKLIST = "linklist";
    final static String RC_NODE = "node";
    final static String RC_PHYSICALLINK_DIVERSE = "phyLinkDiverse";
    final static String RC_DIVERSE_RULE = "DiverseRule";
    final static String RC_FREQUENCYOFFSET = "frequencyOffset";
    final static String RC_EFFECTIVEFREQUENCY = "effectiveFrequency";

    public RoutingConstraintConfigurationImpl() {

    }

    /**
     * Returns whatever the inherited getControls gives, keyed by the RC_ names above.
     */
    public Map<String, Object> getRoutingConstraintDataMap() {
        return this.getControls();
    }

    /**
     * Constructor to populate the constraint data stored in a map.
     * 
     * @param map
     */
    public RoutingConstraintConfigurationImpl(Map<String, Object> map) {
        // Each entry goes through addControl with no validation, so keys and values are taken as
        // they stand; a map keyed by the RC_ names is read back by the matching getters, and a
        // null map throws NullPointerException.
        Iterator<Entry<String, Object>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, Object> entry = iter.next();
            addControl(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public String toString() {
        ArrayList<RoutingConstraintConnectionInfo> arr = getConnectionConstraints();
        if (arr == null) {
            return " no constraints found";
        }
        RoutingConstraintConnectionInfo rc = null;

        StringBuilder dud = new StringBuilder(1000);
        // An empty connection list yields the marker text even when other constraints such as a
        // frequency are set; otherwise the inherited map's string form is printed.
        if ((arr == null) || (arr.size() == 0)) {
            dud.append(" *no constraints* ");
        } else {
            dud.append(super.toString());

        }

        return dud.toString();
    }

    /**
     * Set frequency offset
     * 
     * @param s
     */
    public void setFrequencyOffset(String s) {
        // Null is ignored rather than stored, leaving any earlier offset in place; every String
        // setter below follows the same rule.
        if (s == null) {
            return;
        }

        addControl(RC_FREQUENCYOFFSET, s);
    }

    /**
     * Returns true if frequency offset constraint exists
     */
    public boolean containsfrequencyOffsett() {
        return contains(RC_FREQUENCYOFFSET);
    }

    /**
     * Returns null both when the offset was never set and when the stored value is not a String,
     * for example one put in through the map constructor; the other scalar getters follow the same
     * rule.
     */
    public String getFrequencyOffset() {
        String pname = RC_FREQUENCYOFFSET;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String)
                return (String) o;
        }
        return null;
    }

    /**
     * Set EffectiveFrequency
     * 
     * @param s
     */
    public void setEffectiveFrequency(String s) {
        if (s == null) {
            return;
        }

        addControl(RC_EFFECTIVEFREQUENCY, s);
    }

    /**
     * Returns true if effective frequency constraint exists
     */
    public boolean containsEffectiveFrequency() {
        return contains(RC_EFFECTIVEFREQUENCY);
    }

    public String getEffectiveFrequency() {
        String pname = RC_EFFECTIVEFREQUENCY;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String)
                return (String) o;
        }
        return null;
    }

    /**
     * Set Diversity Rule
     * 
     * @param s
     */
    public void setDiversityRule(String s) {
        if (s == null) {
            return;
        }

        addControl(RC_DIVERSE_RULE, s);
    }

    /**
     * Returns true if diversity rule constraint exists
     */
    public boolean containsDiversityRuleConstraint() {
        return contains(RC_DIVERSE_RULE);
    }

    public String getDiversityRule() {
        String pname = RC_DIVERSE_RULE;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String)
                return (String) o;
        }
        return null;
    }

    /**
     * Set PhysicalLinkDiversity
     * 
     * @param s
     */
    public void setPhysicalLinkDiversity(String s) {
        if (s == null) {
            return;
        }

        addControl(RC_PHYSICALLINK_DIVERSE, s);
    }

    /**
     * Returns true if physical link diversity constraint exists
     */
    public boolean containsPhyLinkDiversityConstraint() {
        return contains(RC_PHYSICALLINK_DIVERSE);
    }

    public String getPhysicalLinkDiversity() {
        String pname = RC_PHYSICALLINK_DIVERSE;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String)
                return (String) o;
        }
        return null;
    }

    /**
     * Set Frequency
     * 
     * @param s
     */
    public void setFrequencyConstraint(int s) {
        // Negative values are dropped and nothing is stored; zero and positive values are stored
        // as decimal text, so 192 becomes "192".
        if (s < 0) {
            return;
        }
        setFrequencyConstraint(String.valueOf(s));
    }

    /**
     * Set Frequency
     * 
     * @param s
     */
    public void setFrequencyConstraint(String s) {
        if (s == null) {
            return;
        }

        addControl(RC_FREQUENCY, s);
    }

    /**
     * Returns true if frequency constraint exists
     */
    public boolean containsFrequencyConstraint() {
        return contains(RC_FREQUENCY);
    }

    public String getFrequencyConstraint() {
        String pname = RC_FREQUENCY;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String)
                return (String) o;
        }
        return null;
    }

    /**
     * Null when the frequency is missing or not numeric, so callers must check for null.
     */
    public BigDecimal getFrequencyConstraintAsBigDecimal() {
        return toFrequencyBigDecimal(getFrequencyConstraint());
    }

    /**
     * Parses through float before building the BigDecimal, so the result carries at most float
     * precision, then forces three decimals rounding away from zero. Example: "193.1" becomes
     * 193.100 and "193.1234" becomes 193.124. Text that does not parse, or that parses to NaN or
     * infinity, which the BigDecimal constructor rejects, is logged at trace level and gives null.
     */
    private BigDecimal toFrequencyBigDecimal(String s) {

        if (s != null) {
            try {

                BigDecimal bd = new BigDecimal(Float.toString(Float.parseFloat(s)));
                bd = bd.setScale(3, RoundingMode.UP);
                return bd;
            } catch (Exception ee) {

                log.trace("{}: frequency is non-integer value ({})", this
                        .getClass().getSimpleName(), s);
            }
            return null;
        } else
            return null;

    }

    /**
     * Set Frequency
     * 
     * @param s
     */
    public void setFrequencyConstraint2(int s) {
        if (s < 0) {
            return;
        }
        setFrequencyConstraint2(String.valueOf(s));
    }

    /**
     * Set Frequency
     * 
     * @param s
     */
    public void setFrequencyConstraint2(float s) {
        // Negative floats are skipped; NaN passes this test and is stored as "NaN", which
        // getFrequencyConstraint2AsBigDecimal then turns into null.
        if (s < 0) {
            return;
        }
        setFrequencyConstraint2(String.valueOf(s));
    }

    /**
     * Set Frequency
     * 
     * @param s
     */
    public void setFrequencyConstraint2(String s) {
        if (s == null) {
            return;
        }

        addControl(RC_FREQUENCY2, s);
    }

    /**
     * Returns true if second frequency constraint exists
     */
    public boolean containsFrequencyConstraint2() {
        return contains(RC_FREQUENCY2);
    }

    public String getFrequencyConstraint2() {
        String pname = RC_FREQUENCY2;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof String)
                return (String) o;
        }
        return null;
    }

    public BigDecimal getFrequencyConstraint2AsBigDecimal() {
        return toFrequencyBigDecimal(getFrequencyConstraint2());
    }

    /**
     * Adds a single connection constraint to the list.
     * 
     * @param lc
     *            the routing constraint
     */
    public void addConstraint(RoutingConstraintConnectionInfo lc) {
        // The list is put under the connection key only when the key is absent; when the key
        // already exists, the element is added to the list that getConnectionConstraints returned
        // and nothing is stored again.
        ArrayList<RoutingConstraintConnectionInfo> arr = getConnectionConstraints();
        arr.add(lc);
        if (!containsConnectionConstraints()) {
            addControl(RC_CONNECTION, arr);
        }
    }

    public boolean containsConnectionConstraints() {
        return contains(RC_CONNECTION);
    }

    /**
     * Never returns null: a missing key or a value that is not an ArrayList yields a new empty
     * list that is not put into the map. The cast is unchecked, so elements are assumed to be
     * RoutingConstraintConnectionInfo.
     */
    public ArrayList<RoutingConstraintConnectionInfo> getConnectionConstraints() {
        String pname = RC_CONNECTION;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof ArrayList)
                return (ArrayList<RoutingConstraintConnectionInfo>) o;
            else {
                return new ArrayList<RoutingConstraintConnectionInfo>();

            }

        } else {
            return new ArrayList<RoutingConstraintConnectionInfo>();
        }

    }

    /**
     * Null when there is no connection key or the list is empty, but an empty array when entries
     * exist and none is a trail or link.
     */
    public LcList[] getLcList() {
        if (!containsConnectionConstraints())
            return null;

        ArrayList<RoutingConstraintConnectionInfo> arr = getConnectionConstraints();
        if (arr.size() == 0) {
            return null;
        }

        ArrayList<LcList> lcArray = new ArrayList<LcList>();

        // count advances only for converted entries, so the indices stay consecutive: for entries
        // trail, other, link, the trail gets 0 and the link gets 1.
        int count = 0;
        for (int x = 0; x < arr.size(); x++) {
            RoutingConstraintConnectionInfo inst = arr.get(x);
            if (inst.isTrail() || inst.isLink()) {
                lcArray.add(inst.getLcList(count++));
            }
        }

        return lcArray.toArray(new LcList[lcArray.size()]);

    }

    /**
     * Counts entries whose object type equals str ignoring case; a null str matches nothing, and
     * an absent list gives zero.
     */
    public int countConnectionType(String str) {
        int countofConnection = 0;
        ArrayList<RoutingConstraintConnectionInfo> arr = getConnectionConstraints();

        for (RoutingConstraintConnectionInfo rcci : arr) {

            if (rcci.getObjectType().equalsIgnoreCase(str))
                countofConnection++;

        }

        return countofConnection;

    }

    /**
     * This method replaces the connection constraints. NOTE: The "old" list is
     * discarded and the new list is added
     * 
     * @param lcList
     *            the replacement list of connection constraints
     */
    public void updateConstraintList(
            ArrayList<RoutingConstraintConnectionInfo> lcList) {

        // The existing list is removed before the new one is stored. lcList must not be null,
        // because its size is read for the trace message whatever the log level.
        log.trace("Entered removeConstraint");
        if (containsConnectionConstraints()) {
            log.trace("Removing control");
            removeControl(RC_CONNECTION);
        }

        log.trace("AddControl Constraints by add=={}", lcList.size());

        addControl(RC_CONNECTION, lcList);

    }

    /**
     * Adds a node to the list.
     * 
     * @param node
     */
    public void addNode(RoutingConstraintConnectionInfo node) {
        // Same store-once pattern as addConstraint, applied to the node key.
        ArrayList<RoutingConstraintConnectionInfo> arr = getNodeConstraints();
        arr.add(node);
        if (!containsNodeConstraints()) {
            addControl(RC_NODE, arr);
        }

    }

    public boolean containsNodeConstraints() {
        return contains(RC_NODE);
    }

    /**
     * Retrieves the list of node constraints.
     * 
     * @return returns an ArrayList
     */
    public ArrayList<RoutingConstraintConnectionInfo> getNodeConstraints() {
        String pname = RC_NODE;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof ArrayList)
                return (ArrayList<RoutingConstraintConnectionInfo>) o;
            else {
                return new ArrayList<RoutingConstraintConnectionInfo>();

            }

        } else {
            return new ArrayList<RoutingConstraintConnectionInfo>();
        }

    }

    /*
     * Adds one regen to the regen list.
     * 
     * @param regen
     */
    public void addRegen(RoutingConstraintConnectionInfo regen) {
        // Same store-once pattern, applied to the regen key.
        ArrayList<RoutingConstraintConnectionInfo> arr = getRegenConstraints();
        arr.add(regen);
        if (!containsRegenConstraints()) {
            addControl(RC_REGEN, arr);
        }

    }

    public boolean containsRegenConstraints() {
        return contains(RC_REGEN);
    }

    /*
     * Retrieves the list of regen constraints.
     * 
     * @return returns a list of regens
     */
    public ArrayList<RoutingConstraintConnectionInfo> getRegenConstraints() {
        String pname = RC_REGEN;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof ArrayList) {

                return (ArrayList<RoutingConstraintConnectionInfo>) o;
            } else {
                return new ArrayList<RoutingConstraintConnectionInfo>();

            }

        } else {
            return new ArrayList<RoutingConstraintConnectionInfo>();
        }

    }

    /**
     * 
     * @return Returns a RegenList array
     */
    public RegenList[] getRegenList() {
        // Null for an absent key or an empty list; only entries reporting is3R are converted, so
        // the array can be empty.
        if (!containsRegenConstraints())
            return null;

        ArrayList<RoutingConstraintConnectionInfo> arr = getRegenConstraints();
        if (arr.size() == 0) {
            return null;
        }

        ArrayList<RegenList> regenArray = new ArrayList<RegenList>();

        int count = 0;
        for (int x = 0; x < arr.size(); x++) {
            RoutingConstraintConnectionInfo inst = arr.get(x);
            if (inst.is3R()) {
                regenArray.add(inst.getRegenList(count++));
                count++;
            }
        }

        return regenArray.toArray(new RegenList[regenArray.size()]);

    }

    /**
     * Add a linklist to the list.
     * 
     * @param linklist
     *            object
     */
    public void addLinkList(RoutingConstraintConnectionInfo linklist) {
        // Same store-once pattern, applied to the linklist key.
        ArrayList<RoutingConstraintConnectionInfo> arr = getLinkLists();
        arr.add(linklist);
        if (!containsLinkLists()) {
            addControl(RC_LINKLIST, arr);
        }

    }

    public boolean containsLinkLists() {
        return contains(RC_LINKLIST);
    }

    /**
     * @return returns a List of RoutingConstraintConnectionInfo objects
     */
    public ArrayList<RoutingConstraintConnectionInfo> getLinkLists() {
        String pname = RC_LINKLIST;
        if (contains(pname)) {
            Object o = getControl(pname);
            if (o instanceof ArrayList)
                return (ArrayList<RoutingConstraintConnectionInfo>) o;
            else {
                return new ArrayList<RoutingConstraintConnectionInfo>();
            }

        } else {
            return new ArrayList<RoutingConstraintConnectionInfo>();
        }

    }

    /**
     * Retrieve a LinkList array
     * 
     * @return list
     */
    public LinkList[] getLinkList() {
        // Unlike getLcList and getRegenList, every entry is converted with no type filter, so the
        // array length equals the list size.
        if (!containsLinkLists())
            return null;

        ArrayList<RoutingConstraintConnectionInfo> arr = getLinkLists();
        if (arr.size() == 0) {
            return null;
        }

        ArrayList<LinkList> llArray = new ArrayList<LinkList>();

        int count = 0;
        for (int x = 0; x < arr.size(); x++) {
            RoutingConstraintConnectionInfo inst = arr.get(x);
            llArray.add(inst.getLinkList(count++));
            count++;
        }

        return llArray.toArray(new LinkList[llArray.size()]);

    }

}
