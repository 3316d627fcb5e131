/*
 * Holds an NE model, an external model name and an optional version, all set only in the
 * constructors and returned unchanged by the NodeType getters.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeType;

public class WdmSonetNodeTypeImpl implements NodeType
{
    private String _neModel;
    private String _extNEModel;
    private String _version;
    public WdmSonetNodeTypeImpl(String neModel, String extNEModel)
    {
        // The two-argument form passes a null version, so getVersion returns null for instances
        // built this way.
        this(neModel, extNEModel, null);
    }

    public WdmSonetNodeTypeImpl(String neModel, String extNEModel,
                                String version)
    {
        _neModel = neModel;
        _extNEModel = extNEModel;
        _version = version;
    }

    public String getNEModel()
    {
        return _neModel;
    }

    public String getExternalModelName()
    {
        return _extNEModel;
    }

    public String getVersion()
    {
        return _version;
    }
}
