/*
 * A Hibernate ResultTransformer that builds a TpceToOtn3RInfo from each row by position: node ID,
 * NE label, TP ID, TP label. Aliases are ignored, so the query's column order must match.
 * transformList returns the list unchanged.
 */
package com.nokia.nfmt.route.gpc.dao;

import com.nokia.nfmt.route.gpc.model.TpceToOtn3RInfo;

import java.util.List;

import org.hibernate.transform.ResultTransformer;

public class TpceToOtn3RInfoResultTransformer  implements ResultTransformer 
{
    
    @Override
    public Object transformTuple(Object[] rowData, String[] aliasNames) {
        TpceToOtn3RInfo threeRInfo = new TpceToOtn3RInfo();
        int i = 0;
        threeRInfo.setOtnNodeId(((Number)rowData[i++]).intValue());
        threeRInfo.setNeLabel((String) rowData[i++]);
        threeRInfo.setOtnTpId(((Number)rowData[i++]).longValue());
        threeRInfo.setOtnTpLabel((String) rowData[i++]);
       
        return threeRInfo;
    }
    
    @Override
    public List transformList(List paramList) {
        return paramList;
    }
}
