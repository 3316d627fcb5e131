package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the hidden base container for a series of Segments. It is
 * abstract as some data providers can build containers that have the ability to
 * give back more than one path. A data provider simple can build a container
 * with one path in it if it wants.
 *
 */
public abstract class WdmSonetSegmentPathContainer extends
        WdmSonetBaseLinkImpl {

    /**
     * A unique identifier for this class.
     */
    public static final String LOOKUP_TYPE = "SegmentPathContainer";

    /**
     * Maintains references to the different paths of this container. This array
     * can be in any order.
     */
    public WdmSonetSegmentPath[] _paths;
    
    /**
     * Shared by all subclasses and set by the first instance created, so every later subclass logs
     * under that first subclass's name.
     */
    static Logger log = null;

    /**
     * Create a new WdmSonetSegmentPathContainer.
     *
     * @param key An integer representing this container
     * @param aPortKey An integer representing this container's A port
     * @param zPortKey An integer representing this container's Z port
     * @param parentKey The container's parent key
     * @param index The container's index
     */
    public WdmSonetSegmentPathContainer(int key, int aPortKey, int zPortKey,
            int parentKey, int index) {
        super(key, aPortKey, zPortKey, parentKey, index);
        // The null check means the logger is looked up only once per class load, not per
        // container.
        if (log == null) {
            log = LoggerFactory.getLogger(getClass());
        }
    }

    /**
     * Gets the paths of the container.
     *
     * @return The paths
     */
    public WdmSonetSegmentPath[] getPaths() {
        return _paths;
    }

    /**
     * Gets the path count of the container.
     *
     * @return The path count
     */
    public int getPathCount() {
        // A container whose paths were never set reports zero paths rather than failing.
        return _paths != null ? _paths.length : 0;
    }

    /**
     * Sets the paths of the container.
     *
     * @param paths the paths to set
     */
    public void setPaths(WdmSonetSegmentPath[] paths) {
        _paths = paths;
    }

    /**
     * Find paths of a given protection type
     *
     * @param protectionType
     * @return Array of the ChannelPaths with the desired protection type
     * (empty if no paths of that type were found).
     * <br>null - if the container has no paths.
     */
    public WdmSonetSegmentPath[] getPathsByType(
            WdmSonet_glEnum_ChannelProtectionTypeEnum protectionType) {
        // If there are no paths, we return null.
        if (_paths == null) {
            // Null here is different from an empty array: null means no paths were ever set, empty
            // means none matched the requested type.
            return null;
        }

        // Use a list to make it easy to add items here
        List v = new ArrayList();

        // Examine only the ChannelPaths inside this container
        for (int i = 0; i < _paths.length; i++) {
            // Enum constants are compared by reference, and any null element in the paths array
            // throws a NullPointerException.
            if (_paths[i].getProtectionType() == protectionType) {
                v.add(_paths[i]);
            }
        }

        // The result keeps the order of the matching paths in the paths array, so two protected
        // paths at indexes 0 and 2 come back in that order.
        WdmSonetSegmentPath[] result = new WdmSonetSegmentPath[v.size()];
        v.toArray(result);
        return result;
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
}
