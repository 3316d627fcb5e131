/*
 * Models a regenerator section that groups its child segments into one service path and one
 * protecting path, while keeping its own protection type. processChildren reads the children,
 * sorts them into two ordered sets by protection type, builds a path from each set and stores both
 * through setPaths. The service and protecting getters pass a fixed type to the inherited
 * getPathsByType. getOrderedSegmentPaths takes the array from getPaths and sorts it with the inner
 * comparator by the integer value of each path's protection type.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.TreeSet;

/**
 * This Regenerator Section Model holds a collection of WdmSonetRSSegments and
 * has the same Channel Protection type as them.
 */
public class WdmSonetRSModelImpl extends WdmSonetSegmentPathContainer
                                    implements WdmSonetRSModel {

    /**
     * Set only by the constructor and returned by getProtectionType; processChildren never
     * compares it with the children's types.
     */
    private WdmSonet_glEnum_ChannelProtectionTypeEnum _protectionType;
    /**
     * Creates a new instance of WdmSonetRSModelImpl
     */
    public WdmSonetRSModelImpl(int key, int aPortKey, int zPortKey,
             int parentKey, int index, 
            WdmSonet_glEnum_ChannelProtectionTypeEnum protectionType ) {
        super(key, aPortKey, zPortKey, parentKey, index);
        this._protectionType = protectionType ;
        
    }

    public WdmSonetSegmentPath[] getServiceSegmentPaths() {
        return getPathsByType(WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S);
    }
        
    public WdmSonetSegmentPath[] getProtectingSegmentPaths() {
        return getPathsByType(WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P);
    }
    
    public int getNodeCount() {
       return 0;
    }
    
    public WdmSonetSegmentPathContainer getSegmentPathContainer() {
        // The cast throws ClassCastException if the parent is not a WdmSonetSegmentPathContainer.
        return (WdmSonetSegmentPathContainer)this.getParent();
    }
    
    public void processChildren() {
        Enumeration omsEnum = getChildren();
        // TreeSet keeps segments in their natural order and drops any segment that compares equal
        // to one already added; a segment that is not Comparable makes add throw
        // ClassCastException.
        TreeSet PSegments = new TreeSet();
        TreeSet SSegments = new TreeSet();
        WdmSonetSegment segment = null;
        while(omsEnum.hasMoreElements()) {
            segment = (WdmSonetSegment) omsEnum.nextElement();
            if(segment.getProtectionType() == 
                    WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P) {
                PSegments.add(segment);
            } else if (segment.getProtectionType() == 
                    WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S ||
                    segment.getProtectionType() == 
                    WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_NA) {
                // Unprotected (CPT_NA) segments go into the service set together with CPT_S ones.
                SSegments.add(segment);
            } else {
                // Segments of any other type are logged and left out of both paths.
                log.error("{}: processChildren: Invalid protection type for segment: segment/{}", getClass().getName(),
                        segment.getKeyString());
            }
        }
        //Order the W before the P segments
        WdmSonetSegmentPath sPath = new WdmSonetSegmentPath(
                (WdmSonetSegment[])SSegments.toArray(
                     new WdmSonetSegment[SSegments.size()]), this, 
                     WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S);
        WdmSonetSegmentPath pPath = new WdmSonetSegmentPath(
                (WdmSonetSegment[])PSegments.toArray(
                    new WdmSonetSegment[PSegments.size()]), this, 
                    WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P);
        // The service path always comes first and both paths are stored, even when a set is empty,
        // so the array always holds two entries.
        WdmSonetSegmentPath[] paths = {sPath, pPath};
        setPaths(paths);
    }
    
    /**
     * The Protect type for the RS segment
     * @return The WdmSonet_glEnum_ChannelProtectionTypeEnum for the RS
     */
    public WdmSonet_glEnum_ChannelProtectionTypeEnum getProtectionType() {
        return _protectionType;
    }
    
    public String getLookupType() {
        return WdmSonetRSModel.LOOKUP_TYPE;
    }
    /**
     * Returns a segment path array ordered by protection type.
     * @return A WdmSonetSegmentPath[] ordered by protect type
     */
    public WdmSonetSegmentPath[] getOrderedSegmentPaths() {
        WdmSonetSegmentPath[] paths = this.getPaths();
        // Arrays.sort on objects is stable, so paths with equal protection type keep their order
        // from getPaths.
        Arrays.sort(paths, new PathComparator());
        return paths;
    }
    
    class PathComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            int  result = -1;
            WdmSonetSegmentPath path1 = (WdmSonetSegmentPath)o1;
            WdmSonetSegmentPath path2 = (WdmSonetSegmentPath)o2;
            // For example, intValues 1 and 2 give -1, so path1 sorts before path2; equal values
            // give 0.
            int pType1 = path1.getProtectionType().intValue();
            int pType2 = path2.getProtectionType().intValue();
           
            //Now check the protection type
            if(pType1 == pType2) {
                result = 0;
            } else if (pType1 < pType2) {
                result = -1;
            } else {
                result = 1;
            }
            
            return result;
        }
    }
}
