package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;

/**
 * This class encapsulates enough information to build a single path for a
 * protected/unprotected channel.
 *
 */
public class WdmSonetSegmentPath {

    /**
     * The SegmentPathContainer that owns this path
     */
    private WdmSonetSegmentPathContainer _container;

    /**
     * The ordered Segments that make up the path
     */
    private WdmSonetSegment[] _segments;

    /**
     * This enum indicates whether the path is protected/unprotected
     */
    private WdmSonet_glEnum_ChannelProtectionTypeEnum _protectionType;

    /**
     * Creates a new WdmSonetSegmentPath.
     */
    public WdmSonetSegmentPath(WdmSonetSegment[] segments,
            WdmSonetSegmentPathContainer container,
            WdmSonet_glEnum_ChannelProtectionTypeEnum protectionType) {
        _container = container;
        // The array is stored as passed, not copied, so later changes by the caller show through
        // getOrderedSegments.
        _segments = segments;
        _protectionType = protectionType;
    }

    /**
     * Accessor for _container
     *
     * @return the container
     */
    public WdmSonetSegmentPathContainer getContainer() {
        return _container;
    }

    /**
     * Accessor for _segments
     *
     * @return the segments
     */
    public WdmSonetSegment[] getOrderedSegments() {
        // Returns the stored array itself, in path order, and may be null when the path was built
        // with no segments.
        return _segments;
    }

    /**
     * Gets the segment count of this path
     *
     * @return The segment count
     */
    public int getSegmentCount() {
        // A null segment array is reported as zero segments, so callers can loop on the count
        // without a null check.
        return _segments != null ? _segments.length : 0;
    }

    /**
     * Accessor for _protectionType
     *
     * @return the type of protection for this path
     */
    public WdmSonet_glEnum_ChannelProtectionTypeEnum getProtectionType() {
        return _protectionType;
    }
}
