package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.TreeSet;

public class WdmSonetNCCModelImpl extends WdmSonetSegmentPathContainer
    implements WdmSonetNCCModel
{
    private WdmSonetUSModel [] _usModels;
    private WdmSonetRSModel [] _rsModels;

    //-----------------------------------
    // Constructor
    //-----------------------------------
    public WdmSonetNCCModelImpl(int key, int aPortKey, int zPortKey,
                              int aggregatorKey, int pid)
    {
        super(key, aPortKey, zPortKey, aggregatorKey, pid);
    }

    //-----------------------------------
    // Public Methods
    //-----------------------------------
    public WdmSonetUSModel [] getUSModels()
    {
        return _usModels;
    }

    public WdmSonetRSModel [] getRSModels()
    {
        return _rsModels;
    }

    /**
     * Walks every path in order and returns its LCCs flattened; an empty array if there are none.
     */
    public WdmSonetLCCModel [] getOrderedLCCs()
    {
        WdmSonetLCCModel [] orderedLccs = null;
        ArrayList list = new ArrayList();
        processPaths(getPaths(), list);
        orderedLccs = new WdmSonetLCCModel[list.size()];
        list.toArray(orderedLccs);
        return orderedLccs;
    }

    /**
     * Process all the paths of the switches so that the
     * UCCs can be collected in the correct ordered sequence.
     *
     * @param paths A collection of segment paths to process.
     * @param list A collecting point for the ordered segments.
     */
    private void processPaths(WdmSonetSegmentPath [] paths,
                              ArrayList list)
    {
        WdmSonetSegmentPath path = null; // entire dpath
        WdmSonetSegment [] segments = null; // entire path as segments
        WdmSonetSegment segment = null; // a single segment of an entire path
        WdmSonetUSModel usModel = null; // US model that is really a UCC
        WdmSonetLCCModel [] lccs= null;   // sequence of UCCs in
                                        // the US model
        WdmSonetRSModel rsModel = null; // A RS model whose work and recovery
                                        // legs are defined in the attribute
                                        // sets of the RS

        for (int i=0; i < paths.length; i++)
        {
            path = paths[i];
            segments = path.getOrderedSegments();
            for (int j=0; j < segments.length; j++)
            {
                segment = segments[j];
                if (segment instanceof WdmSonetUSModel)
                {
                    usModel = (WdmSonetUSModel) segment;
                    lccs = usModel.getLCCs();
                    for (int k=0; k < lccs.length; k++)
                    {
                        list.add(lccs[k]);
                    }
                }
                else if (segments[j] instanceof WdmSonetRSModel)
                {
                    rsModel = (WdmSonetRSModel) segments[j];
                    processPaths(rsModel.getServiceSegmentPaths(), list);
                    processPaths(rsModel.getProtectingSegmentPaths(), list);
                }
            }
        }
    }

    //-----------------------------------
    // Implements ComponentModelImpl
    //-----------------------------------
    public String getLookupType()
    {
        return WdmSonetNCCModel.LOOKUP_TYPE;
    }

    //-----------------------------------
    // OverRides WdmSonetSegmentPathContainer
    //-----------------------------------
    public void processChildren()
    {
        Enumeration omsEnum = getChildren();

        WdmSonetSegment segment = null;
        // TreeSet orders the segments by their natural ordering and drops any that compare equal,
        // so segments must be Comparable.
        TreeSet us = new TreeSet();
        TreeSet rs = new TreeSet();
        TreeSet all = new TreeSet();

        while (omsEnum.hasMoreElements())
        {
            segment = (WdmSonetSegment) omsEnum.nextElement();
            if (segment instanceof WdmSonetRSModel)
            {
                rs.add(segment);
            }
            else if (segment instanceof WdmSonetUSModel)
            {
                us.add(segment);
            }
            // Every segment goes into the combined set, including ones that are neither RS nor US.
            all.add(segment);
        }

        setRSs((WdmSonetRSModel [])
               rs.toArray(new WdmSonetRSModel [rs.size()]));
        setUSs((WdmSonetUSModel [])
               us.toArray(new WdmSonetUSModel [us.size()]));

        // This special shared segment path is created at the NCC
        // handler for ease of viewing the NCC data (though
        // graphically).
        WdmSonetSegmentPath path = new WdmSonetSegmentPath(
            (WdmSonetSegment []) all.toArray(
                  new WdmSonetSegment[all.size()]),
             this,
             WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_NA);
        // Replaces any earlier paths with this single path.
        WdmSonetSegmentPath [] paths = {path};
        setPaths(paths);
    }

    //-----------------------------------
    // Private Methods
    //-----------------------------------
    private void setUSs(WdmSonetUSModel [] usModels)
    {
        _usModels = usModels;
    }

    private void setRSs(WdmSonetRSModel []rsModels)
    {
        _rsModels = rsModels;
    }
}
