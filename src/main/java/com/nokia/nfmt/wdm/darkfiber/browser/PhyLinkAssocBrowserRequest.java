/*
 * Pairs a physical connection with the filter for a physical link association browse request;
 * toString prints both fields.
 */
package com.nokia.nfmt.wdm.darkfiber.browser;

import com.nokia.nfmt.wdm.darkfiber.util.PhyLinkAssocFilter;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

public class PhyLinkAssocBrowserRequest {

    private PhysicalConn physicalConn;
    /**
     * Created eagerly so the getter returns a filter when no setter call happened;
     * setPhyLinkAssocFilter may still replace it with null.
     */
    private PhyLinkAssocFilter phyLinkAssocFilter = new PhyLinkAssocFilter();

    public PhysicalConn getPhysicalConn() {
        return physicalConn;
    }

    public void setPhysicalConn(PhysicalConn physicalConn) {
        this.physicalConn = physicalConn;
    }

    public PhyLinkAssocFilter getPhyLinkAssocFilter() {
        return phyLinkAssocFilter;
    }

    public void setPhyLinkAssocFilter(PhyLinkAssocFilter phyLinkAssocFilter) {
        this.phyLinkAssocFilter = phyLinkAssocFilter;
    }

    @Override
    public String toString() {
        return "PhyLinkAssocBrowserRequest{" +
                "physicalConn=" + physicalConn +
                ", phyLinkAssocFilter=" + phyLinkAssocFilter +
                '}';
    }
}
