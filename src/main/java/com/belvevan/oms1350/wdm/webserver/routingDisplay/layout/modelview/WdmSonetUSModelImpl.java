package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;

/**
 * This is an implementation of the WdmSonetUSModel public interface. See
 * the interface for more information.
 *
 */
public class WdmSonetUSModelImpl extends WdmSonetBaseLinkImpl 
        implements WdmSonetUSModel {

    /**
     * The LCC children of the unified segment, kept in sorted order.
     */
    private WdmSonetLCCModel[] _lccs;

    /**
     * The SNCC children of the unified segment, kept in sorted order.
     */
    private WdmSonetSNCCModel[] _snccs;

    /**
     * This enum indicates whether the segment is protected/unprotected
     */
    private WdmSonet_glEnum_ChannelProtectionTypeEnum _protectionType;

    /**
     * Creates a new WdmSonetUSModelImpl.
     */
    public WdmSonetUSModelImpl(int key, int aPortKey, int zPortKey,
            int parentKey, int index,
            WdmSonet_glEnum_ChannelProtectionTypeEnum protectionType) {
        super(key, aPortKey, zPortKey, parentKey, index);
        _protectionType = protectionType;
    }

    /**
     * Gets the LCC children
     *
     * @return The LCCs
     */
    @Override
    public WdmSonetLCCModel[] getLCCs() {
        return _lccs;
    }

    /**
     * Gets the count of external LCCs within the unified segment.
     */
    @Override
    public int getExternalLinkCount() {
        // LCCs are filled only by processChildren, so before it runs the count is zero.
        if (_lccs == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < _lccs.length; i++) {
            // Only external LCCs count; a segment with four LCCs, three of them external, reports
            // 3.
            if (_lccs[i].isExternal()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Gets the SNCC children
     *
     * @return The SNCCs
     */
    @Override
    public WdmSonetSNCCModel[] getSNCCs() {
        return _snccs;
    }

    /**
     * Gets the node count of this segment.
     *
     * The node count is determined as the count of external LCCs in the
     * segment minus 1, but never less than 1.
     *
     * @return The node count of this link's external OMSs
     */
    @Override
    public int getNodeCount() {
        // External OMS Count holder.
        int count = 1;

        // Get this segment's external LCC count
        count = getExternalLinkCount() - 1;

        // Never report fewer than one node.
        if (count <= 0) {
            // With three external LCCs the count is 2; with zero or one it would be zero or less,
            // so it is raised to 1.
            count = 1;
        }

        return count;
    }

    /**
     * Gets the container that this segment appears in.
     *
     * @return The container
     */
    @Override
    public WdmSonetSegmentPathContainer getSegmentPathContainer() {
        // Assumes the parent is a segment path container; any other parent type throws a
        // ClassCastException.
        return (WdmSonetSegmentPathContainer) this.getParent();
    }

    /**
     * The protection type of this segment.
     *
     * @return The ChannelProtectionType
     */
    @Override
    public WdmSonet_glEnum_ChannelProtectionTypeEnum getProtectionType() {
        return _protectionType;
    }

    /**
     * This method processes the current child set and identifies each child,
     * placing them into containers.
     */
    @Override
    public void processChildren() {
        // Containers for all the children.
        TreeSet lts = new TreeSet();
        // TreeSets sort and remove duplicate children, so LCC and SNCC models must be comparable
        // to each other within their own type.
        TreeSet sts = new TreeSet();
        WdmSonetGLLink link = null;

        // This uses the overridden getChildren, so the grandchildren of nested unified segments
        // are sorted here as well.
        Enumeration omsEnum = this.getChildren();
        while (omsEnum.hasMoreElements()) {
            link = (WdmSonetGLLink) omsEnum.nextElement();
            if (link instanceof WdmSonetLCCModel) {
                // Add the LCC
                lts.add(link);
            } else if (link instanceof WdmSonetSNCCModel) {
                // Add the SNCC
                sts.add(link);
            } else {
                // A child that is neither kind is logged and dropped, so it appears in neither the
                // LCC nor the SNCC array.
                log.error(this.getClass().getName()
                        + ": processChildren: Invalid type for link "
                        + link.getKeyString());
            }
        }

        // Set 'em up
        WdmSonetLCCModel[] lccs = new WdmSonetLCCModel[lts.size()];
        // The arrays are rebuilt from scratch on every call, replacing earlier results, and are
        // empty rather than null after the first call.
        lccs = (WdmSonetLCCModel[]) lts.toArray(lccs);
        this.setLCCs(lccs);

        // Set 'em up
        WdmSonetSNCCModel[] snccs = new WdmSonetSNCCModel[sts.size()];
        snccs = (WdmSonetSNCCModel[]) sts.toArray(snccs);
        this.setSNCCs(snccs);

    }

    /**
     * This method provides the GUI with the children of this US Link: its
     * direct children plus, for every child that is itself a unified segment,
     * that child's children.
     */
    @Override
    public Enumeration getChildren() {
        // Get my children
        Enumeration myChildren = super.getChildren();

        // This will let me add new elements in a runtime
        ArrayList childList = new ArrayList();

        // Walk through the enum and look to see who has children
        while (myChildren.hasMoreElements()) {
            WdmSonetGLLink link = (WdmSonetGLLink) myChildren.nextElement();

            // Add the child to the enum
            childList.add(link);

            // If the child is a segment -> get its children and add them to the
            // enum
            if (link instanceof WdmSonetUSModel) {
                WdmSonetUSModel model = (WdmSonetUSModel) link;
                // The recursion goes through each nested segment's own getChildren, so descendants
                // at any depth are flattened into one list.
                Enumeration myGrandChildren = model.getChildren();
                ArrayList myGrandChildrenList =
                        Collections.list(myGrandChildren);
                // Each nested segment comes before its own descendants, so the list is in
                // depth-first, parent-first order.
                childList.addAll(myGrandChildrenList);
            }
        }

        // A new enumeration is returned over a copied list, so later changes to the children do
        // not affect one already handed out.
        return Collections.enumeration(childList);
    }

    /**
     * The unique lookup type for this interface. Any component requiring access
     * to the services of a PictureModel will look up this string to obtain an
     * instance.
     */
    @Override
    public String getLookupType() {
        return LOOKUP_TYPE;
    }

    /**
     * Sets the LCC children
     *
     * @param lccs The LCCs
     */
    private void setLCCs(WdmSonetLCCModel[] lccs) {
        _lccs = lccs;
    }

    /**
     * Sets the SNCC children
     *
     * @param snccs The SNCCs
     */
    private void setSNCCs(WdmSonetSNCCModel[] snccs) {
        _snccs = snccs;
    }
}
