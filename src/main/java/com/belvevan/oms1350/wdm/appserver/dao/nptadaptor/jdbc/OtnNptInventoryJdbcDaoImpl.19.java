package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfds;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsDBMap;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsImpairmentEntry;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsWaveLengthSet;
import com.nokia.nfmt.npt.model.GpcOtsLineTp;
import com.nokia.nfmt.npt.model.OpticalConnectivityMtx;
import com.nokia.nfmt.npt.model.OtsLineCardConnectivity;
import com.nokia.nfmt.npt.model.OtsOppositePortPair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static Logger log  = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);

    /**
     * This is the row cap applied to the bulk queries in this DAO while they run.
     */
    private int maxRows = 300000;

    /**
     * Holds one id row of the top_temp_num temporary table
     */
    class Top_Temp_Num {
        long id;

        Top_Temp_Num(long connId) {
            this.id = connId;
        }

        public long getId() {
            return id;
        }

        public void setId(long connId) {
            this.id = connId;
        }
    }

    public List<NPTOfds> getOFDs(Set<Integer> otnOtsPortIds) {

        // The port ids are staged in top_temp_num so the query can join on them instead of
        // building an IN list. They are removed again only after every row has been turned into an
        // NPTOfds.
        List<Top_Temp_Num> tempList = convertToTopTempNum(otnOtsPortIds);
        insertIdsIntoTempTable(tempList);

        // One row comes back per NE name and port name: each max(decode(...)) picks the value of a
        // single parameter id out of the tpparameters rows, and the alias sets the result column
        // that ofdLinkMapper reads. A port that lacks a parameter gets null in that column.
        String ofdsquery="select " +
                "nename,PortName,\n" +
                " max(decode(parametername,1418,networkparametervalue))" +
                " maxAllowedChannels ,  \n" +
                " max(decode(parametername,1420,networkparametervalue))" +
                " gmreLinePDL ,  \n" +
                " max(decode(parametername,1421,networkparametervalue))" +
                " DCUFree ,  \n" +
                " max(decode(parametername,1422,networkparametervalue))" +
                " gmreLineFiberType , \n" +
                " max(decode(parametername,1423,networkparametervalue))" +
                " gmreLineDispersion  ,\n" +
                " max(decode(parametername,1535,networkparametervalue))" +
                " dispersion1546  ,\n" +
                " max(decode(parametername,1419,networkparametervalue))" +
                " gmreLinefectype  ,\n" +
                " max(decode(parametername,1343,networkparametervalue))" +
                " phaseEncoding  ,\n" +
                " max(decode(parametername,656,networkparametervalue))" +
                " pmd  , \n" +
                " max(decode(parametername,1424,networkparametervalue))" +
                " allowedWavelengthSet  ,  \n" +
                " max(decode(parametername,1425,networkparametervalue))" +
                " gmreLineEncoding   ,  \n" +
                " max(decode(parametername,1426,networkparametervalue))" +
                " gmreLineBitRate  ,  \n" +
                " max(decode(parametername,1427,networkparametervalue))" +
                " gmreLineCompModule  ,  \n" +
                " max(decode(parametername,1428,networkparametervalue))" +
                " OSNR  ,  \n" +
                " max(decode(parametername,1429,networkparametervalue))" +
                " NLP  ,  \n" +
                " max(decode(parametername,1430,networkparametervalue))" +
                " OSNRNP  ,  \n" +
                " max(decode(parametername,1431,networkparametervalue))" +
                " NLPNP  ,  \n" +
                " max(decode(parametername,1432,networkparametervalue))" +
                " perChannelPower  \n" +
                " from (select asne.userlabel nename,tp.tpnativename portname,tpp.parametername,      tpp.networkparametervalue         from top_temp_num ttn \n" +
                "      inner join tp on (ttn.id=tp.tpid) \n" +
                "      inner join tpparameters tpp on ((tp.tpid=tpp.tpid) and       (tpp.parametername in  (656,1418,1419,1420,1421,1535,1343,1422,1423,1424,1425,1426,1427,1428,1429,1430,1431,1432))) \n" +
                "       inner join ason_ne asne on (tp.neid = asne.wdmnodehandle)) \n" +
                " group by nename,PortName";


        // The row cap is shared JdbcTemplate state. It is raised for this query and put back
        // afterwards, so other queries on the same template keep their own limit. The cap is read
        // and reset through getJdbcTemplate while the query runs through getNamedJdbcTemplate.
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);

        Map<String, String> input = new HashMap<String, String>();
        List<NPTOfdsDBMap> allOfdsList = getNamedJdbcTemplate().query(ofdsquery, input, ofdLinkMapper);

        // The previous cap is restored only when the query returns normally.
        getJdbcTemplate().setMaxRows(existingMaxRow);

        List<NPTOfds> ofdLinksList = new ArrayList<NPTOfds>();
        NPTOfds ofdLinks;
        for(NPTOfdsDBMap perPortOfd : allOfdsList){
            ofdLinks = new NPTOfds();
             ofdLinks.setNeName(perPortOfd.getNeName());
             ofdLinks.setPortName(perPortOfd.getPortName());
             ofdLinks.setMaxallowedChannels(perPortOfd.getMaxallowedChannels());
             ofdLinks.setPmd(perPortOfd.getPmd());
             ofdLinks.setPml(perPortOfd.getPml());
             ofdLinks.setDcuFree(perPortOfd.getDcuFree());
             ofdLinks.setFiberType(perPortOfd.getFiberType());
             ofdLinks.setDispersion(perPortOfd.getDispersion());

            String bitRateL = perPortOfd.getGmreBitRate();
            log.debug("bitRateL :{}", bitRateL);
            String compModuleL = perPortOfd.getGmreCompModule();
            String encodingL = perPortOfd.getEncoding();
            String fectypeL = perPortOfd.getFecType();
            String osnrL = perPortOfd.getOsnr();
            String nlpL = perPortOfd.getNlp();
            String osnrnpL = perPortOfd.getOsnrnp();
            String nlpnpL = perPortOfd.getNlpnp();
            String perChannelPowerL = perPortOfd.getPerChannelPower();



            // Each impairment field holds values separated by '|'. Position i in every list
            // describes the same impairment entry. The pipe is escaped because split takes a
            // regex. Trailing empty values are dropped by split, so the lists can end up with
            // different lengths.
            String [] bitRates = null;
            if(bitRateL != null) {
                bitRates = bitRateL.split("\\|");
            }
            String [] compModules = null;
            if(compModuleL != null) {
                compModules = compModuleL.split("\\|");
            }

            String [] encodings = null;
            if(encodingL != null) {
                encodings = encodingL.split("\\|");
            }

            String [] fectypes = null;
            if(fectypeL != null) {
                fectypes = fectypeL.split("\\|");
            }

            String [] osnrs = null;
            if(osnrL != null) {
                osnrs = osnrL.split("\\|");
            }

            String [] nlps = null;
            if(nlpL != null) {
                nlps = nlpL.split("\\|");
            }

            String [] osnrnps = null;
            if(osnrnpL != null) {
                osnrnps = osnrnpL.split("\\|");
            }

            String [] nlpnps = null;
            if(nlpnpL != null) {
                nlpnps = nlpnpL.split("\\|");
            }

            String [] perChannelPowers = null;
            if(perChannelPowerL != null) {
                perChannelPowers = perChannelPowerL.split("\\|");
            }

            // The bit rate list alone sets how many impairment entries are built. With bit rate
            // "a|b|c" and OSNR "x|y", three entries come out, and the third has no OSNR value.
            // Values beyond the bit rate count are dropped, and a null bit rate yields an empty
            // list even when the other fields are set.
            int impairmentSize = 0;
            if(bitRates != null) {
                impairmentSize = bitRates.length;
            }
            log.debug("impairmentSize :{}",  impairmentSize);

            List<NPTOfdsImpairmentEntry> impairmentEntryList = new ArrayList<NPTOfdsImpairmentEntry>();
            NPTOfdsImpairmentEntry impairmentEntry;
            for(int i=0; i<impairmentSize; i++) {
                impairmentEntry = new NPTOfdsImpairmentEntry();
                log.debug("index : {}", i+1);
                // Entry indexes are 1-based. For example, the entry built from the third '|' value
                // gets index 3.
                impairmentEntry.setIndex(i+1);
                // The length check covers lists that are shorter than the bit rate list. The null
                // check is kept, although split never puts null into its result.
                if(bitRates!= null && bitRates.length > i && bitRates[i] != null) {
                    impairmentEntry.setGmreBitRate(bitRates[i]);
                }

                if(compModules!= null && compModules.length > i && compModules[i] != null) {
                    impairmentEntry.setGmreCompModule(compModules[i]);
                }

                if(encodings!= null && encodings.length > i && encodings[i] != null) {
                    impairmentEntry.setEncoding(encodings[i]);
                }

                if(fectypes!= null && fectypes.length > i && fectypes[i] != null) {
                    impairmentEntry.setFecType(fectypes[i]);
                }

                if(nlps!= null && nlps.length > i && nlps[i] != null) {
                    impairmentEntry.setNlp(nlps[i]);
                }

                if(osnrs!= null && osnrs.length > i && osnrs[i] != null) {
                    impairmentEntry.setOsnr(osnrs[i]);
                }

                if(nlpnps!= null && nlpnps.length > i && nlpnps[i] != null) {
                    impairmentEntry.setNlpnp(nlpnps[i]);
                }

                if(osnrnps!= null && osnrnps.length > i && osnrnps[i] != null) {
                    impairmentEntry.setOsnrnp(osnrnps[i]);
                }

                if(perChannelPowers!= null && perChannelPowers.length > i && perChannelPowers[i] != null) {
                    impairmentEntry.setPerChannelPower(perChannelPowers[i]);
                }

                impairmentEntryList.add(impairmentEntry);
            }

            ofdLinks.setImpairmentEntry(impairmentEntryList);

            String channelMaskL = perPortOfd.getChannelMask();
            log.debug("channelMaskL :{}", channelMaskL);
            String [] channelMasks = null;
            if(channelMaskL != null) {
                channelMasks = channelMaskL.split("\\|");
            }

            int waveLengthSetSize = 0;
            if(channelMasks != null) {
                waveLengthSetSize = channelMasks.length;
            }
            log.debug("waveLengthSetSize :{}", waveLengthSetSize);

            List<NPTOfdsWaveLengthSet> waveLengthSetL = new ArrayList<NPTOfdsWaveLengthSet>();
            NPTOfdsWaveLengthSet waveLengthEntry;
            for(int i=0; i<waveLengthSetSize; i++) {
                waveLengthEntry = new NPTOfdsWaveLengthSet();
                if(channelMasks != null && channelMasks.length > i && channelMasks[i] != null) {
                    waveLengthEntry.setChannelMask(channelMasks[i]);
                }
                String encodingType= "";
                // Slot position maps to a fixed encoding label: 1 is NRZ, 2 is PDPSK, 3 is
                // COHERENT, 4 is 50GHz, 5 is 62p5GHz and 6 is 16qam. Any later slot is labelled
                // with its own 1-based number, for example "7". The order of the mask list
                // therefore carries meaning and must not be sorted.
                int enums = i+1;
                if(enums == 1) encodingType = "NRZ";
                else if(enums == 2) encodingType = "PDPSK";
                else if(enums == 3) encodingType = "COHERENT";
                else if(enums == 4) encodingType = "50GHz";
                else if(enums == 5) encodingType = "62p5GHz";
                else if(i+1 == 6) encodingType = "16qam";
                else encodingType = String.valueOf(enums);
                waveLengthEntry.setEncodingType(encodingType);
                waveLengthSetL.add(waveLengthEntry);
            }
            ofdLinks.setWavelengthSetEntry(waveLengthSetL);

            ofdLinksList.add(ofdLinks);
        }
        // This empties the staging table filled at the start of the method. Another call made
        // before this one finishes would see those ids as well.
        cleanupIdsFromTempTable();
        return ofdLinksList;
    }

    /**
     * Returns the opposite port pairs for the given port ids, keyed by local port name. The map is
     * empty when nothing matches.
     */
    public Map<String, OtsOppositePortPair> getOppositePorts(Set<Integer> otnOtsPortIds) {
        List<Top_Temp_Num> tempList = convertToTopTempNum(otnOtsPortIds);
        insertIdsIntoTempTable(tempList);
        // The opposite port is found through the value of parameter 1056 on the port. That value
        // is matched against tpnativename of another port on the same NE. Only ports with tptype 0
        // and tpstate 1 are used, and only line port names that fit the listed LIKE patterns. The
        // NE must be one of the listed models.
        String oppositePortsquery = "select nename,portid,portname,oppositeportid,oppositeportname \n" +
                " from (select asne.userlabel nename, tp.tpid portid, tp.tpnativename portname, opptp.tpid oppositeportid, tpp.networkparametervalue oppositeportname   \n" +
                " from top_temp_num ttn   \n" +
                " inner join tp on (ttn.id = tp.tpid) \n" +
                " inner join tpparameters tpp  on (tpp.tpid =tp.tpid  and tpp.parametername in  (1056)) " +
                "  inner join tp opptp on (opptp.neid = tp.neid and opptp.tpnativename = tpp.networkparametervalue) \n" +
                " and tp.tptype=0 and tp.tpstate = 1  and (tp.TPNATIVENAME like 'A%LINE%'  or tp.TPNATIVENAME like 'IROADM%LINE%' or tp.TPNATIVENAME like 'RA%LINE%'" +
                " or tp.TPNATIVENAME like 'PORT%LINE%' or tp.TPNATIVENAME like 'IPREAMP%LINE%') \n" +
                " and opptp.tptype=0 and opptp.tpstate = 1 \n" +
                " join ason_ne asne on tp.neid = asne.wdmnodehandle and " +
                "asne.model in ('1830PSD','1830PSI_2T','1830PSI_M','1830PSS_4','1830PSS_32','1830PSS','1830PSS_1_AHP','1830PSS_1_MD4H','1830PSS_1_GBEH','1830PSS_1_MSAH', 'NetconfNE')) \n" +
                " group by nename,portid,portname,oppositeportid,oppositeportname ";

        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);

        Map<String, String> input = new HashMap<String, String>();
        List<OtsOppositePortPair> oppList = getNamedJdbcTemplate().query(oppositePortsquery, input, oppositePortMapper);

        getJdbcTemplate().setMaxRows(existingMaxRow);

        Map<String, OtsOppositePortPair> oppositePortsMap = new HashMap<String, OtsOppositePortPair>();

        // The map is keyed by port name only. If two NEs have a port with the same name, the row
        // read later replaces the earlier one.
        for(OtsOppositePortPair opp : oppList) {
            oppositePortsMap.put(opp.getPortName(), opp);
        }


        cleanupIdsFromTempTable();
        return oppositePortsMap;
    }


    RowMapper<GpcOtsLineTp> otsLineTpMapper = new GpcToOtsLineTpRowMapper();

    /**
     * Returns OTS line ports across all NEs, with no id filter. Each port is joined from its TP to
     * the ASON port whose userlabel is "<NE userlabel>/<tpnativename>", then through that port's
     * clone and the port connection to the far-end port. Both ends must belong to a logical node
     * of layertype 1, and the clone must have a positive snpplinkindex. A null snpplinkindex
     * counts as 0, which removes the row.
     */
    public List<GpcOtsLineTp> getOtsLineTpBasicAttributes() {
        String query ="select   n.neid localnodeidx, \r\n" +
                "         nearlnode.logicalnodeid locallogicalnodeidx,\r\n" +
                "         n.userlabel nename, \r\n" +
                "         tp.tpid, \r\n" +
                "         tp.tpnativename otsportname, \r\n" +
                "         prt.userlabel, \r\n" +
                "         --prt.fdnmapper, \r\n" +
                "         prt.portid otsportid, \r\n" +
                "         -- prt.cloneportpresent, \r\n" +
                "         clone.portid omsPortId, \r\n" +
                "         -- clone.USERLABEL omsuserlabel,  \r\n" +
                "         replace(clone.nativename,'PTP:','') localifindex, \r\n" +
                "         -- clone.fdnmapper omsfdnmapper,  \r\n" +
                "         clone.snpplinkindex, \r\n" +
                "         farend.portid remoteportid, \r\n" +
                "         farend.userlabel remotelabel, \r\n" +
                "         farend.neid remotenodeidx,  \r\n" +
                "         farlnode.logicalnodeid remotelogicalnodeidx,\r\n" +
                "         replace(farend.nativename,'PTP:','') remoteifindex  \r\n" +
                "         from \r\n" +
                "         tp \r\n" +
                "         inner join ason_ne n on (tp.neid=n.wdmnodehandle) \r\n" +
                "         inner join ason_prt prt on ((n.userlabel||'/'||tp.tpnativename) = prt.userlabel) \r\n" +
                "         inner join ason_prt clone on (prt.cloneid=clone.portid) \r\n" +
                "         inner join ason_prtcon prtcon on (clone.portconnid=prtcon.portconnid) \r\n" +
                "         inner join ason_prt farend on ((prtcon.portconnid=farend.portconnid) and (farend.portid !=  clone.portid)) \r\n" +
                "         inner join ason_ne farne on farne.neid = farend.neid\r\n" +
                "         inner join  ason_logicalnode nearlnode on nearlnode.controlplanedomid = n.controlplanedomid\r\n" +
                "         inner join  ason_logicalnode farlnode on farlnode.controlplanedomid = farne.controlplanedomid\r\n" +
                "        where \r\n" +
                "         nearlnode.layertype = 1\r\n" +
                "         and farlnode.layertype = 1\r\n" +
                "         and tp.tptype= :tpType \r\n" +
                "         and tp.tpprimaryrate= :tpRate  \r\n" +
                "         and nvl(clone.snpplinkindex,0) > 0";

        // The fixed tp type and primary rate values limit the result to the OTS line ports read by
        // otsLineTpMapper.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tpType", 0);
        params.put("tpRate", 30);

        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);

        List<GpcOtsLineTp> result = getNamedJdbcTemplate().query(query, params, otsLineTpMapper);

        getJdbcTemplate().setMaxRows(existingMaxRow);

        return result;
    }

    /**
     * This query contains some hardcoding related to l-band OTS port names and clone name patterns
     */
    public List<GpcOtsLineTp> getLBandOtsLineTpBasicAttributes() {
        // This is the same as the query above, except that the clone is matched by name as "<port
        // userlabel>/CLONE-L" instead of by cloneid.
        String query =
                "select \r\n" +
                        "n.neid localnodeidx,\r\n" +
                        "nearlnode.logicalnodeid locallogicalnodeidx,\r\n" +
                        "n.userlabel nename,\r\n" +
                        "tp.tpid,\r\n" +
                        "tp.tpnativename otsportname,\r\n" +
                        "prt.userlabel,\r\n" +
                        "prt.portid otsportid,\r\n" +
                        "clone.portid omsPortId,\r\n" +
                        "replace(clone.nativename,'PTP:','') localifindex,\r\n" +
                        "clone.snpplinkindex,\r\n" +
                        "farend.portid remoteportid,\r\n" +
                        "farend.userlabel remotelabel,\r\n" +
                        "farend.neid remotenodeidx, \r\n" +
                        "farlnode.logicalnodeid remotelogicalnodeidx, \r\n" +
                        "replace(farend.nativename,'PTP:','') remoteifindex \r\n" +
                        "from\r\n" +
                        "tp\r\n" +
                        "inner join ason_ne n on (tp.neid=n.wdmnodehandle)\r\n" +
                        "inner join ason_prt prt on ((n.userlabel||'/'||tp.tpnativename) = prt.userlabel)\r\n" +
                        "inner join ason_prt clone on ((prt.userlabel||'/CLONE-L') = clone.userlabel)\r\n" +
                        "inner join ason_prtcon prtcon on (clone.portconnid=prtcon.portconnid)\r\n" +
                        "inner join ason_prt farend on ((prtcon.portconnid=farend.portconnid) and (farend.portid !=  clone.portid))\r\n" +
                        "inner join ason_ne farne on farne.neid = farend.neid\r\n" +
                        "inner join  ason_logicalnode nearlnode on nearlnode.controlplanedomid = n.controlplanedomid\r\n" +
                        "inner join  ason_logicalnode farlnode on farlnode.controlplanedomid = farne.controlplanedomid\r\n" +
                        "where \r\n" +
                        "nearlnode.layertype = 1\r\n" +
                        "and farlnode.layertype = 1\r\n" +
                        "and tp.tptype= :tpType\r\n" +
                        "and tp.tpprimaryrate= :tpRate\r\n" +
                        "and nvl(clone.snpplinkindex,0) > 0";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tpType", 0);
        params.put("tpRate", 30);

        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);

        List<GpcOtsLineTp> result = getNamedJdbcTemplate().query(query, params, otsLineTpMapper);

        getJdbcTemplate().setMaxRows(existingMaxRow);

        return result;
    }

    /**
     * The lookup starts from the given ASON port ids instead of from TPs. The owning OTS port is
     * optional because of the left join. The TP is found by taking '/CLONE' out of the port
     * userlabel and then keeping the part after the first '/'. For example, "NE1/PORT-X/CLONE"
     * becomes "NE1/PORT-X", which gives "PORT-X". Unlike the other queries, this one neither
     * raises the row cap nor checks snpplinkindex or the logical node layertype.
     */
    public List<GpcOtsLineTp> getOtsLineTpBasicAttributes(Set<Integer> asonOmsportIds) {

        List<Top_Temp_Num> tempList = convertToTopTempNum(asonOmsportIds);
        insertIdsIntoTempTable(tempList);
        String query = "select  \r\n" +
                " n.neid localnodeidx, \r\n" +
                " nearlnode.logicalnodeid locallogicalnodeidx,\r\n" +
                " n.userlabel nename, \r\n" +
                " tp.tpid tpid, \r \n" +
                " tp.tpnativename otsportname, \r\n" +
                " otsport.userlabel userlabel, \r\n" +
                " otsport.portid otsportid, \r\n" +
                " prt.portid omsPortId, \r\n" +
                " replace(prt.nativename,'PTP:','') localifindex, \r\n" +
                " prt.snpplinkindex, \r\n" +
                " farend.portid remoteportid, \r\n" +
                " farend.userlabel remotelabel, \r\n" +
                " farend.neid remotenodeidx,  \r\n" +
                " farlnode.logicalnodeid remotelogicalnodeidx,  \r\n" +
                " replace(farend.nativename,'PTP:','') remoteifindex \r\n" +
                " from \r\n" +
                " top_temp_num ttn  \r\n" +
                " inner join ason_prt prt on (ttn.id=prt.portid)  \r\n" +
                " left join ason_prt otsport on (prt.portid=otsport.cloneid)  \r\n" +
                " inner join ason_ne n on (prt.neid=n.neid)  \r\n" +
                " inner join tp on ((n.wdmnodehandle=tp.neid) and \r\n" +
                "  (regexp_replace(replace(prt.userlabel,'/CLONE'),'([^/]*)/([^/]*)','\\\\2')=tp.tpnativename))  \r\n" +
                " inner join ason_prtcon prtcon on (prt.portconnid=prtcon.portconnid) \r\n" +
                " inner join ason_prt farend on ((prtcon.portconnid=farend.portconnid) and (farend.portid !=  prt.portid)) \r\n" +
                "  inner join ason_ne farne on farne.neid = farend.neid\r\n" +
                "  inner join  ason_logicalnode nearlnode on nearlnode.controlplanedomid = n.controlplanedomid \r\n" +
                "  inner join  ason_logicalnode farlnode on farlnode.controlplanedomid = farne.controlplanedomid \r\n" +
                "where \r\n" +
                " tp.tptype= :tpType \r\n" +
                " and tp.tpprimaryrate= :tpRate";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tpType", 0);
        params.put("tpRate", 30);

        List<GpcOtsLineTp> result = getNamedJdbcTemplate().query(query, params, otsLineTpMapper);

        // This empties the top_temp_num rows filled at the start of the method.
        cleanupIdsFromTempTable();
        return result;
    }

    RowMapper<OpticalConnectivityMtx> optConnMapper = new OpticalConnectivityRowMapper();

    /**
     * Returns the optical connectivity matrix rows for all NEs. Only rows whose first port has a
     * '/CLONE' companion with a nativename are kept. The second port and its clone may be missing,
     * and their columns are then null.
     */
    public List<OpticalConnectivityMtx> getOpticalConnectivityOfAllNes() {
        String query = "select m.neid,m.prt1id,\n" +
                " p1.userlabel fromlabel,  regexp_replace(p1.displaylabel,:portToCardPattern,:replacePattern) fromcard,\n" +
                " regexp_replace(p1oms.nativename,'PTP:') fromportifindex, \n" +
                " m.prt2id toportid,\n" +
                " p2.userlabel tolabel, regexp_replace(p2oms.nativename,'PTP:') toportifindex, \n" +
                " regexp_replace(p2.displaylabel,:portToCardPattern,:replacePattern) tocard,\n" +
                " m.ifgroup1,m.ifgroup2\n" +
                " from\n" +
                " snml.opticalmtx m\n" +
                " inner join ason_prt p1 on (m.prt1id=p1.portid)\n" +
                " left join ason_prt p1oms on (p1.userlabel || '/CLONE' = p1oms.userlabel) \n" +
                " left join ason_prt p2 on (m.prt2id=p2.portid)\n" +
                " left join ason_prt p2oms on (p2.userlabel || '/CLONE' = p2oms.userlabel) where\n" +
                " p1oms.nativename is not null";
        Map<String, Object> params = new HashMap<>();
        // The card name is cut out of the display label by keeping the middle part between the
        // leading "[A-Z0-9]+-" and the trailing "-<letter>..." part. For example, "X1-CARD-3-L1"
        // gives "CARD-3". If the pattern does not match, regexp_replace returns the label
        // unchanged.
        params.put("portToCardPattern", "[A-Z0-9]+-(.*)-[A-Z].*$");

        // \1 refers to the first capture group, so the whole label is replaced by the middle part.
        params.put("replacePattern", "\\1");

        List<OpticalConnectivityMtx> result = getNamedJdbcTemplate().query(query, params, optConnMapper);
        return result;
    }


    RowMapper<OtsLineCardConnectivity> lineCardMapper = new OtsLineCardConnectivityMapper();

}
