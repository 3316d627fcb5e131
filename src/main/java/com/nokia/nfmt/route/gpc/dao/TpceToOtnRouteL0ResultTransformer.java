/*
 * A Hibernate ResultTransformer that turns each query row into a TpceToOtnRouteInfoL0 by column
 * position: trail ID, name and layer rate, then NE ID and data link for the A end and then the Z
 * end. Aliases are ignored, so the select order must match. Numeric columns are read through
 * Number, so any numeric JDBC type converts.
 */
package com.nokia.nfmt.route.gpc.dao;

import com.nokia.nfmt.route.gpc.model.TpceToOtnRouteInfoL0;

import java.util.List;

import org.hibernate.transform.ResultTransformer;

public class TpceToOtnRouteL0ResultTransformer implements ResultTransformer
{
    
    @Override
    public Object transformTuple(Object[] rowData, String[] aliasNames) {
        TpceToOtnRouteInfoL0 rteElemInfo = new TpceToOtnRouteInfoL0();
        int i = 0;
        rteElemInfo.setTrailId(((Number)rowData[i++]).longValue());
        rteElemInfo.setTrailName((String) rowData[i++]);
        // shortValue keeps only the low 16 bits of a larger value.
        rteElemInfo.setTrailLayerRate(((Number)rowData[i++]).shortValue());
        rteElemInfo.setaNprNeid(((Number)rowData[i++]).intValue());
        rteElemInfo.setaDataLinkId((String) rowData[i++]);
        rteElemInfo.setzNprNeid(((Number)rowData[i++]).intValue());
        rteElemInfo.setzDataLinkId((String) rowData[i++]);
       
        return rteElemInfo;
    }
    
    @Override
    public List transformList(List paramList) {
        return paramList;
    }

}
