package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPhysicalPorts;
import com.belvevan.oms1350.wdm.common.model.npt.NPTXCData;
import com.belvevan.oms1350.wdm.common.model.npt.NPTXCPort;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

/**
 * Holds, among others, the row mappers that turn database result rows into
 * OTN cross-connection, photonic cross-connect, cross-connect sync and
 * physical port objects.
 */
public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao
{
private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

/**
 * Builds one cross-connection per row. Any exception thrown while reading or converting a column
 * is logged and swallowed, so the caller still gets an object, filled only up to the failing
 * column. Columns after that point stay at their defaults.
 */
private RowMapper<NPTXCData> xcconnRowMapper = new RowMapper<NPTXCData>()
    {
        // The mapping order matters because of the catch-all handler. A failure in shape,
        // direction or rate parsing leaves every later field unset, while the ends assigned above
        // it are kept.
        public NPTXCData mapRow(ResultSet rs, int rownum) throws SQLException
        {
            NPTXCData nptConn = new NPTXCData();
            try
            {

                NPTXCPort aEnd = new NPTXCPort();
                NPTXCPort zEnd = new NPTXCPort();
                NPTXCPort a2End = new NPTXCPort();
                NPTXCPort z2End = new NPTXCPort();

                 //set working and protection roles when both shape components are present.

                String shpcmpnttype1 = rs.getString("shapecomponenttype1");
                String shpcmpnttype2 = rs.getString("shapecomponenttype2");

                // Roles are set only when component type 1 is exactly 1 and type 2 is exactly 2.
                // Otherwise all four ends keep their default role. A non-numeric value throws
                // NumberFormatException, and the catch below stops the mapping of this row at that
                // point.
                if(shpcmpnttype1 != null && Integer.parseInt(shpcmpnttype1) == 1 &&
                        shpcmpnttype2 != null && Integer.parseInt(shpcmpnttype2) == 2 )
                {
                    aEnd.setPortRole("Working");
                    zEnd.setPortRole("Working");
                    a2End.setPortRole("Protection");
                    z2End.setPortRole("Protection");
                }

                // Assign the first A and Z ends.
                aEnd.setNEName(rs.getString("anename"));
                aEnd.setPortName(rs.getString("atpname"));
                aEnd.setParentPortName(rs.getString("aptpname"));
                nptConn.setA1End(aEnd);

                zEnd.setNEName(rs.getString("znename"));
                zEnd.setPortName(rs.getString("ztpname"));
                zEnd.setParentPortName(rs.getString("zptpname"));
                nptConn.setZ1End(zEnd);

                // Second A and Z ends default to empty values when absent.
                if(rs.getString("a2nename") != null)
                    a2End.setNEName(rs.getString("a2nename"));
                else
                    a2End.setNEName("");


                if(rs.getString("a2tpname") != null)
                    a2End.setPortName(rs.getString("a2tpname"));
                else
                    a2End.setPortName("");


                if(rs.getString("a2ptpname") != null)
                    a2End.setParentPortName(rs.getString("a2ptpname"));
                else
                    a2End.setParentPortName("");

                nptConn.setA2End(a2End);

				if(rs.getString("z2nename") != null)
                    z2End.setNEName(rs.getString("z2nename"));
                else
                    z2End.setNEName("");


                if(rs.getString("z2tpname") != null)
                    z2End.setPortName(rs.getString("z2tpname"));
                else
                    z2End.setPortName("");


                if(rs.getString("z2ptpname") != null)
                    z2End.setParentPortName(rs.getString("z2ptpname"));
                else
                    z2End.setParentPortName("");

                nptConn.setZ2End(z2End);


                nptConn.setUserLabel(rs.getString("userlabel"));

                // Codes "2" and "1" become readable words. Any other non-null value is stored
                // as-is, and a null column leaves the direction unset.
                if( rs.getString("directionality")!= null)
                {

                    if( rs.getString("directionality").equalsIgnoreCase("2"))
                    {
                        nptConn.setDirection("bidirectional");
                    }
                    else if( rs.getString("directionality").equalsIgnoreCase("1"))
                    {
                        nptConn.setDirection("unidirectional");
                    }
                    else
                    {
                        nptConn.setDirection(rs.getString("directionality"));
                    }
                }

                if(rs.getString("rate") != null)
                {
                    int rate = Integer.parseInt(rs.getString("rate"));
                    // The numeric rate goes through Wdm_LayerRate and is stored in upper case. A
                    // non-numeric rate throws here, so none of the later columns (snc type,
                    // frequency, ids, wave keys) are set for this row.
                    nptConn.setRate(Wdm_LayerRate.from_int(rate).toInternalLayerRate().toUpperCase());
                }

                // Codes 0 to 19 map to CS_* names. Anything else, including a negative or larger
                // number, is passed through unchanged. The comparison is on the string, so "07" is
                // not matched and passes through as "07". A null column leaves the snc type unset.
                if( rs.getString("snctype")!= null)
                {

                    if( rs.getString("snctype").equalsIgnoreCase("0"))
                    {
                        nptConn.setSncType("CS_NA");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("1"))
                    {
                        nptConn.setSncType("CS_ADD_DROP_A");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("2"))
                    {
                        nptConn.setSncType("CS_ADD_DROP_Z");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("3"))
                    {
                        nptConn.setSncType("CS_INTERCONNECT");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("4"))
                    {
                        nptConn.setSncType("CS_DOUBLE_INTERCONNECT");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("5"))
                    {
                        nptConn.setSncType("CS_DOUBLE_ADD_DROP");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("6"))
                    {
                        nptConn.setSncType("CS_OPEN_ADD_DROP");
                    }
                    else if( rs.getString("snctype").equalsIgnoreCase("7"))
                    {
                        nptConn.setSncType("CS_EXPLICIT");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("8"))
                    {
                        nptConn.setSncType("CS_SIMPLE");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("9"))
                    {
                        nptConn.setSncType("CS_DOUBLE_SIMPLE");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("10"))
                    {
                        nptConn.setSncType("CS_SAME_ENDED");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("11"))
                    {
                        nptConn.setSncType("CS_INTERCONNECT_W");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("12"))
                    {
                        nptConn.setSncType("CS_INTERCONNECT_P");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("13"))
                    {
                        nptConn.setSncType("CS_SAME_ENDED_SRC");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("14"))
                    {
                        nptConn.setSncType("CS_SAME_ENDED_SINK");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("15"))
                    {
                        nptConn.setSncType("CS_ADD_DROP_S");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("16"))
                    {
                        nptConn.setSncType("CS_DOUBLE_ADD_DROP_D");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("17"))
                    {
                        nptConn.setSncType("CS_DOUBLE_ADD_DROP_S_FOR_ROUTE_ONLY");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("18"))
                    {
                        nptConn.setSncType("CS_SIMPLE_DRI");
                    }
                    else if(rs.getString("snctype").equalsIgnoreCase("19"))
                    {
                        nptConn.setSncType("CS_DROP_AND_CONTINUE");
                    }
                    else
                    {
                        nptConn.setSncType(rs.getString("snctype"));
                    }
                }

                nptConn.setFrequency(rs.getString("frequency"));
                nptConn.setFixedXC(rs.getString("fixedXC"));
                nptConn.setWidth(rs.getString("spectrumwidth"));
                nptConn.setGuardband(rs.getString("guardband"));
                nptConn.setUsagelabel(rs.getString("usagelabel"));
                nptConn.setConnectionName(rs.getString("inusencname"));
                nptConn.setXcId(rs.getString("xcId"));
                nptConn.setSncid(rs.getString("sncid"));
                nptConn.setZaXcId(rs.getString("zaXcId"));
                nptConn.setSncState(rs.getString("sncState"));
                // The snc id is stored twice, once as the snc id and once as the object
                // identifier, so both getters return the same value.
                nptConn.setObjectIdentifier(rs.getString("sncid"));

                // Codes 0 to 5 become display labels. Unknown codes are kept verbatim and null
                // leaves the field unset. The A-to-Z and Z-to-A configurations use the same table,
                // so a change to one should be made to both.
                if(rs.getString("waveKeyConfiguration") != null)
                {
                    if(rs.getString("waveKeyConfiguration").equalsIgnoreCase("0"))
                        nptConn.setWaveKeyConfiguration("NA");
                    else if (rs.getString("waveKeyConfiguration").equalsIgnoreCase("1"))
                        nptConn.setWaveKeyConfiguration("Auto");
                    else if (rs.getString("waveKeyConfiguration").equalsIgnoreCase("2"))
                        nptConn.setWaveKeyConfiguration("Manual");
                    else if (rs.getString("waveKeyConfiguration").equalsIgnoreCase("3"))
                        nptConn.setWaveKeyConfiguration("Unkeyed");
                    else if (rs.getString("waveKeyConfiguration").equalsIgnoreCase("4"))
                        nptConn.setWaveKeyConfiguration("Unkey Auto");
                    else if (rs.getString("waveKeyConfiguration").equalsIgnoreCase("5"))
                        nptConn.setWaveKeyConfiguration("Unkey Manual");
                    else
                        nptConn.setWaveKeyConfiguration(rs.getString("waveKeyConfiguration"));
                }

                if(rs.getString("zaWaveKeyConfiguration") != null)
                {
                    if(rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("0"))
                        nptConn.setZaWaveKeyConfiguration("NA");
                    else if (rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("1"))
                        nptConn.setZaWaveKeyConfiguration("Auto");
                    else if (rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("2"))
                        nptConn.setZaWaveKeyConfiguration("Manual");
                    else if (rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("3"))
                        nptConn.setZaWaveKeyConfiguration("Unkeyed");
                    else if (rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("4"))
                        nptConn.setZaWaveKeyConfiguration("Unkey Auto");
                    else if (rs.getString("zaWaveKeyConfiguration").equalsIgnoreCase("5"))
                        nptConn.setZaWaveKeyConfiguration("Unkey Manual");
                    else
                        nptConn.setZaWaveKeyConfiguration(rs.getString("zaWaveKeyConfiguration"));
                }

                nptConn.setAzWaveKey1(rs.getString("azWaveKey1"));
                nptConn.setAzWaveKey2(rs.getString("azWaveKey2"));
                nptConn.setZaWaveKey1(rs.getString("zaWaveKey1"));
                nptConn.setZaWaveKey2(rs.getString("zaWaveKey2"));
                nptConn.setWaveKeyingPref(rs.getString("waveKeyingPref"));
                nptConn.setZawaveKeyingPref(rs.getString("zawaveKeyingPref"));
                nptConn.setAzDupsUnlocked(rs.getString("azDupsUnlocked"));
                nptConn.setZaDupsUnlocked(rs.getString("zaDupsUnlocked"));
            }
            catch(Exception e)
            {
                log.error("Exception in xcs ", e);
            }

            return nptConn;
        }
    };


    /**
     * Produces one ordered pair of order and port name per row. The LinkedHashMap keeps "order"
     * before "PortName" when iterated. No exception is caught here, so an SQLException reaches the
     * caller.
     */
    private RowMapper<LinkedHashMap<String, String>> photonicxcmapper = new RowMapper<LinkedHashMap<String, String>>()
    {
        public LinkedHashMap<String, String> mapRow(ResultSet rs, int rownum) throws SQLException
        {
            LinkedHashMap<String, String> attributeNameValue = new LinkedHashMap<String, String>();
            // The column is read as "ordr" but stored under the key "order".
            attributeNameValue.put("order", rs.getString("ordr"));
            attributeNameValue.put("PortName",rs.getString("portname"));

            return attributeNameValue;
        }
    };

    /**
     * Each row becomes a plain HashMap whose keys equal the column names, so key iteration order
     * is not defined. Null columns are stored as null values under their keys rather than being
     * left out.
     */
    private RowMapper<HashMap<String, String>> xcDetSyncmapper = new RowMapper<HashMap<String, String>>()
    {
        public HashMap<String, String> mapRow(ResultSet rs, int rownum) throws SQLException
        {
            HashMap<String, String> attributeNameValue = new HashMap<String, String>();

            attributeNameValue.put("aptpname", rs.getString("aptpname"));
            attributeNameValue.put("zptpname", rs.getString("zptpname"));
            attributeNameValue.put("actpname", rs.getString("actpname"));
            attributeNameValue.put("zctpname", rs.getString("zctpname"));
            attributeNameValue.put("shape", rs.getString("shape"));
            attributeNameValue.put("dir", rs.getString("dir"));
            attributeNameValue.put("ancname", rs.getString("ancname"));
            attributeNameValue.put("zncname", rs.getString("zncname"));
            attributeNameValue.put("anename",rs.getString("anename"));
            attributeNameValue.put("znename",rs.getString("znename"));

            return attributeNameValue;
        }
    };

    /**
     * Like the cross-connection mapper, this swallows any exception and returns a partly filled
     * object. Fields after the failing column are left unset.
     */
    private RowMapper<NPTPhysicalPorts> physicalPortRowMapper = new RowMapper<NPTPhysicalPorts>()
    {
        public NPTPhysicalPorts mapRow(ResultSet rs, int rownum) throws SQLException
        {
            NPTPhysicalPorts phyPorts = new NPTPhysicalPorts();
            try
            {
                phyPorts.setNeName(rs.getString("nename"));
                phyPorts.setNeId(rs.getString("neId"));
                phyPorts.setCardName(rs.getString("cardName"));
                phyPorts.setPortName(rs.getString("PortName"));
                phyPorts.setPortRate(rs.getString("PortRate"));
                phyPorts.setFectype(rs.getString("fecType"));
                phyPorts.setTransmissionMode(rs.getString("transmissionMode"));
                phyPorts.setRefSysProfileId(rs.getString("RefSysProfileId"));
                phyPorts.setBaudrate(rs.getString("Baudrate"));
                phyPorts.setPortDirection(rs.getString("portDirection"));
                phyPorts.setOtsigIdentifier(rs.getString("otsigIdentifier"));
                phyPorts.setOtsigProfile(rs.getString("otsigProfile"));
                phyPorts.setOtsigOtuStruct(rs.getString("otsigOtuStruct"));
                phyPorts.setCdPreComp(rs.getString("cdPreComp"));
                // The object identifier comes from the "tpid" column, not from the port name.
                phyPorts.setObjectIdentifier(rs.getString("tpid"));
            }catch(Exception e){
                log.error("Exception caught mapping physPorts",e);
            }
            return phyPorts;
        }
    };
}
