/*
 * Maps one connection row to an OtdrAsonConnecPrtEntityView: id, name, endpoint port labels, two
 * link state codes and three OTDR association flags. The whole mapping sits in one try block whose
 * catch discards the exception. A failure on any column therefore returns the object with only the
 * fields set before that column.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper.OtdrAsonConnecPrtEntityView;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class OtdrAsonConnecPrtEntityRowMapper implements RowMapper<OtdrAsonConnecPrtEntityView> {

    @Override
    public OtdrAsonConnecPrtEntityView mapRow(ResultSet rs, int rowNum) throws SQLException {
        OtdrAsonConnecPrtEntityView retObj = new OtdrAsonConnecPrtEntityView();
        try {

            long id = rs.getLong("CONNECTID");
            retObj.setConnectId(id);

            String strValue = rs.getString("CONNECTIONNAME");
            retObj.setConnectionName(strValue);
            
            // When the A end has a paired label, that label becomes the A label and APORTUSERLABEL
            // moves to Z2. For example, APAIREDPORTUSERLABEL P1 with APORTUSERLABEL P2 gives
            // aPortUserLabel P1 and z2PortUserLabel P2. Without a paired label, APORTUSERLABEL is
            // the A label and Z2 stays unset.
            strValue = rs.getString("APAIREDPORTUSERLABEL");
            if ( strValue != null ) {
               retObj.setaPortUserLabel(strValue);
               strValue = rs.getString("APORTUSERLABEL");
               retObj.setZ2PortUserLabel(strValue);
            }
            else
            {
                strValue = rs.getString("APORTUSERLABEL");
                retObj.setaPortUserLabel(strValue);
            }
            
            // Mirrors the A end: a non-null Z paired label fills A2, and ZPORTUSERLABEL still goes
            // to the Z label.
            strValue = rs.getString("ZPAIREDPORTUSERLABEL");
            if ( strValue != null ) {
               retObj.setA2PortUserLabel(strValue);
               strValue = rs.getString("ZPORTUSERLABEL");
               retObj.setzPortUserLabel(strValue);
            }
            else
            {
                strValue = rs.getString("ZPORTUSERLABEL");
                retObj.setzPortUserLabel(strValue);
            }

            int iValue = rs.getInt("IMPLSTATE");
            retObj.setLinkImplState(iValue);

            iValue = rs.getInt("WORKSTATE");
            retObj.setLinkWorkingState(iValue);

          iValue = rs.getInt("OTDRINTASSOCIATED");
          retObj.setOtdrIntAssociated(iValue);
          iValue = rs.getInt("OTDREXTASSOCIATED");
          retObj.setOtdrExtAssociated(iValue);
          iValue = rs.getInt("OTDRDFASSOCIATED");
          retObj.setOtdrDfAssociated(iValue);

        } catch (Exception e) {}
        return retObj;
    }
}
