package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnDetails;
import com.belvevan.oms1350.wdm.common.model.npt.NPTDiversityGrp;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfds;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsDBMap;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsEnhImpairmentEntry;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsImpairmentEntry;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsWaveLengthSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao
{
    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);


    private int maxRows = 300000;

    /**
     * Holds one id for insertIdsIntoTempTable, which fills the top_temp_num table that both
     * queries join on to limit their rows.
     */
    class Top_Temp_Num
    {
        long id;

        Top_Temp_Num(long connId)
        {
            this.id = connId;
        }

        public long getId()
        {
            return id;
        }

        public void setId(long connId)
        {
            this.id = connId;
        }

    }

    /**
     * Groups the flat query rows by diversity group name. The grouping only works because the
     * query sorts by DIVERSITYGROUPNAME, so all rows of a group arrive one after another. Removing
     * the order by would split one group into several entries.
     */
    public List<NPTDiversityGrp> getDiversityGrps(List<Long> constraintList)
    {
        log.debug("Entering getDiversityGrps");
        List<NPTDiversityGrp> diversityGrps = new ArrayList<NPTDiversityGrp>();
        String filterStr = "";
        if(constraintList != null)
        {
            // insert unique ids into top_temp_num table
            Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            // The join keeps only connections whose DIVERSITYGROUPID is among the inserted ids.
            // When constraintList is null, no join is added and all groups are read.
            filterStr = " join top_temp_num ttn on ttn.id = nc.DIVERSITYGROUPID \n ";
        }

        //Get the diversity group rows, one per connection
        String query = "select distinct dg.DIVERSITYGROUPNAME diversityGrpName,cp.CONNECTIONPARAMETERVALUE diversityRule ,nc.CONNECTIONNAME connectionName from networkconnection nc \n" + filterStr + "join DIVERSITYGROUP dg on dg.DIVERSITYGROUPID = nc.DIVERSITYGROUPID and nc.serviceconnection = 1 \n"
                + "left join CONNECTIONPARAMETERS cp on cp.connectionid = nc.connectionid and CONNECTIONPARAMETERNAME ='diversityRule' order by dg.DIVERSITYGROUPNAME";


        Map<String, String> input = new HashMap<String, String>();
        List<NPTDiversityGrp> allDiversityGrpsList = getNamedJdbcTemplate().query(query, input, divGrpRowMapper );
        // The cleanup runs only for a non-empty list. A non-null empty list still takes the insert
        // branch above, but it writes no ids, so there is nothing to remove.
        if(constraintList != null && !constraintList.isEmpty())
		{
			// cleanup the top_temp_num table
			cleanupIdsFromTempTable();
		}

        //Create the data
        NPTDiversityGrp diversityGrp = new NPTDiversityGrp();
        List<NPTConnDetails> connDetailsList = new ArrayList<NPTConnDetails>();
        NPTConnDetails connDetails = new NPTConnDetails();

        boolean isDivGrpDataPresent = false;
        // No rows gives an empty list, not null, so callers can iterate without a check.
        if(allDiversityGrpsList == null|| allDiversityGrpsList.isEmpty())
        {
            return diversityGrps;
        }
        else
        {
            isDivGrpDataPresent = true;
            String divGrpName = "";
            String divRule ="";
            String connName ="";

            int cnt=0;
            for (NPTDiversityGrp divGrp: allDiversityGrpsList)
            {
                divGrpName = divGrp.getDiversityGrpName();
                divRule = divGrp.getDiversityRule();
                // The row mapper is expected to give each row a single NPTConnDetails at index 0.
                // One row stands for one connection of the group.
                connName = ((NPTConnDetails) divGrp.getConnDetails().get(0)).getConnectionName();
                log.debug("divRule = {}",divRule);
                log.debug("connName = {}",connName);
                log.debug("divGrpName = {}",divGrpName);
                log.debug("diversityGrp.getDiversityGrpName() = {}",diversityGrp.getDiversityGrpName());
                // getDiversityGrpName() on the fresh first object must not be null, or equals
                // throws on the first row. The comparison is what tells a continuing group from a
                // new one.
                if(diversityGrp.getDiversityGrpName().equals(divGrpName))
                {
                    log.debug("INSIDE same grp");
                    // A row in the same group only adds its connection name. The diversity rule is
                    // taken from the first row of the group.
                    connDetails = new NPTConnDetails();
                    connDetails.setConnectionName(connName);
                    diversityGrp.getConnDetails().add(connDetails);
                }
                else
                {
                    // cnt is zero only on the first group. At that point the pre-built object is
                    // filled in rather than flushed, so no empty group is added to the result.
                    if(cnt>0)
                    {
                        log.debug("INSIDE new grp");
                        diversityGrps.add(diversityGrp);
                        diversityGrp = new NPTDiversityGrp();
                        // A new list per group keeps the groups from sharing one connection list.
                        // Reusing it would give every group the connections of all groups.
                        connDetailsList = new ArrayList<NPTConnDetails>();
                    }
                    log.debug("INSIDE no new grp");
                        diversityGrp.setDiversityGrpName(divGrpName);
                        // Returns one NPTDiversityGrp per diversity group name, each with its
                        // service connections, in the order of the query's group name sort. When
                        // constraintList is null every group is read; otherwise only the ids in
                        // that list are kept.
                        diversityGrp.setDiversityRule(divRule);
                        connDetails = new NPTConnDetails();
                        connDetails.setConnectionName(connName);
                        connDetailsList.add(connDetails);
                        diversityGrp.setConnDetails(connDetailsList);
                    cnt=cnt+1;
                }
            }
        }
        // The loop only adds a group when the next one starts, so the last group is added here.
        // For example, rows from groups A, A and B add A inside the loop and B here.
        if(isDivGrpDataPresent)
        {
            diversityGrps.add(diversityGrp);
        }
        return diversityGrps;
    }

    /**
     * Loads the OFD parameters of the line ports, with their impairment,
     * enhanced impairment and wavelength set entries.
     *
     * @param constraintList ids of the links to restrict the ports to, or null for all
     */
    public List<NPTOfds> getOFD(List<Long> constraintList)
    {
        log.debug("getOFD Entered with constraintList : {}", constraintList);
        String filterCond = " ";
        // Any ids left in top_temp_num are removed before inserting, so they cannot widen the
        // filter. Unlike getDiversityGrps, this method clears the table both before and after.
        if (constraintList != null)
        {
            // clean up the top_temp_num table before inserting the ids
            cleanupIdsFromTempTable();
            // insert unique ids
            Set<Long> uniqueIdSet = new HashSet<Long>(constraintList);
            List<Top_Temp_Num> tempList = convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            // A port matches when it is any of the four ends of a topological link whose ncid is
            // among the inserted ids. The ids are therefore link ncids, not port ids.
            filterCond = " join TOPOLOGICALLINK tl on (tp.tpid = tl.aendtp or tp.tpid = tl.zendtp or tp.tpid = tl.a2endtp or tp.tpid = tl.z2endtp) \n join  TOP_TEMP_NUM ttn on (ttn.id=tl.ncid)\n";
        }
        // The inner query gives one row per parameter of each line port. The outer
        // max(decode(...)) with group by turns those rows into one row per node and port, with one
        // column per parameter id. Each parameter id must appear both in the in-list and in a
        // decode column, or its value is lost.
        String ofdsquery = "select nename,PortName,\n" +
         " max(decode(parametername,1418,networkparametervalue)) maxAllowedChannels ,  \n"+
         " max(decode(parametername,1420,networkparametervalue)) gmreLinePDL ,  \n"+
         " max(decode(parametername,1421,networkparametervalue)) DCUFree ,  \n"+
         " max(decode(parametername,1422,networkparametervalue)) gmreLineFiberType , \n" +
         " max(decode(parametername,1423,networkparametervalue)) gmreLineDispersion  ,\n"+
         " max(decode(parametername,1535,networkparametervalue)) dispersion1546  ,\n"+
         " max(decode(parametername,1419,networkparametervalue)) gmreLinefectype  ,\n" +
         " max(decode(parametername,1343,networkparametervalue)) phaseEncoding  ,\n" +
         " max(decode(parametername,656,networkparametervalue)) pmd  , \n" +
         " max(decode(parametername,1424,networkparametervalue)) allowedWavelengthSet  ,  \n"+
         " max(decode(parametername,1425,networkparametervalue)) gmreLineEncoding   ,  \n"+
         " max(decode(parametername,1426,networkparametervalue)) gmreLineBitRate  ,  \n"+
         " max(decode(parametername,1427,networkparametervalue)) gmreLineCompModule  ,  \n"+
         " max(decode(parametername,1428,networkparametervalue)) OSNR  ,  \n"+
         " max(decode(parametername,1790,networkparametervalue)) OSNR1  , \n" +
         " max(decode(parametername,1429,networkparametervalue)) NLP  ,  \n"+
         " max(decode(parametername,1430,networkparametervalue)) OSNRNP  ,  \n"+
         " max(decode(parametername,1791,networkparametervalue)) OSNRNP1  , \n"+
         " max(decode(parametername,1431,networkparametervalue)) NLPNP  ,  \n"+
         " max(decode(parametername,1432,networkparametervalue)) perChannelPower,  \n"+
         " max(decode(parametername,1736,networkparametervalue)) Profile   ,  \n"+
         " max(decode(parametername,1737,networkparametervalue)) Width  ,  \n"+
         " max(decode(parametername,1738,networkparametervalue)) gmreCompModule  ,  \n"+
         " max(decode(parametername,1739,networkparametervalue)) OSNR_E  ,  \n"+
         " max(decode(parametername,1792,networkparametervalue)) OSNR1_E  , \n"+
         " max(decode(parametername,1740,networkparametervalue)) NLP_E  ,  \n"+
         " max(decode(parametername,1741,networkparametervalue)) OSNRNP_E  ,  \n"+
         " max(decode(parametername,1793,networkparametervalue)) OSNRNP1_E  ,\n"+
         " max(decode(parametername,1742,networkparametervalue)) NLPNP_E  ,  \n"+
         " max(decode(parametername,1743,networkparametervalue)) perChannelPower_E,  \n"+
         " max(decode(parametername,1605,networkparametervalue)) cd1830LX  \n" +
         " from (select node.name nename , tp.tpnativename portname, tpp.parametername ,tpp.networkparametervalue  from tpparameters tpp   \n" +
         " join tp  on tpp.tpid =tp.tpid  and tpp.parametername in " +
         " (656,1418,1419,1420,1421,1535,1343,1422,1423,1424,1425,1426,1427,1428,1429,1430,1431,1432,1605,1736,1737,1738,1739,1740,1741,1742,1743,1790,1791,1792,1793)  \n" +
         " and tp.tptype=0 and tp.tpstate = 1  and (TPNATIVENAME like 'A%LINE'  or TPNATIVENAME like 'A%LINEIN' or TPNATIVENAME like 'PORT%LINE'  or TPNATIVENAME like 'PORT%LINEIN' or TPNATIVENAME like 'IRDM%LINEIN' or TPNATIVENAME like 'IROADM%LINE%' or TPNATIVENAME like 'RA%LINE%' or TPNATIVENAME like 'IPREAMP%LINE%' or TPNATIVENAME like 'PORT%LINE1IN' or TPNATIVENAME like 'PORT%LINE2IN')  \n" + " join node_nad_view node on tp.neid = node.handle \n" + filterCond + "\n )group by nename,PortName";

        // The row limit of the shared JdbcTemplate is raised to maxRows for this query only, and
        // the previous limit is restored after it. If the query throws, the restore is skipped and
        // the raised limit stays on the template.
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(maxRows);

        Map<String, String> input = new HashMap<String, String>();
        log.debug("allOfdsList query : {}", ofdsquery);
        List<NPTOfdsDBMap> allOfdsList = getNamedJdbcTemplate().query(ofdsquery, input, ofdLinkMapper );
        getJdbcTemplate().setMaxRows(existingMaxRow);
        if (allOfdsList != null)
        {
            log.debug("allOfdsList size : {}", allOfdsList.size());
        }
        if (constraintList != null && !constraintList.isEmpty())
        {
            // cleanup the top_temp_num table
            cleanupIdsFromTempTable();
        }
        List<NPTOfds> ofdLinksList = new ArrayList<NPTOfds>();

        // If allOfdsList were null this loop would throw. The null check above only guards the
        // logging.
        for (NPTOfdsDBMap perPortOfd : allOfdsList)
        {
            // Each port is built inside its own try block. A failing port is logged and left out,
            // and the other ports are still returned.
            try
            {
                NPTOfds ofdLinks = new NPTOfds();

                ofdLinks.setNeName(perPortOfd.getNeName());
                ofdLinks.setPortName(perPortOfd.getPortName());
                ofdLinks.setMaxallowedChannels(perPortOfd.getMaxallowedChannels());
                ofdLinks.setPmd(perPortOfd.getPmd());
                ofdLinks.setPml(perPortOfd.getPml());
                ofdLinks.setDcuFree(perPortOfd.getDcuFree());
                ofdLinks.setFiberType(perPortOfd.getFiberType());
                ofdLinks.setDispersion(perPortOfd.getDispersion());
                ofdLinks.setDispersion1546(perPortOfd.getDispersion1546());
                ofdLinks.setCd1830LX(perPortOfd.getCd1830LX());

                String bitRateL = perPortOfd.getGmreBitRate();
                String compModuleL = perPortOfd.getGmreCompModule();
                String encodingL = perPortOfd.getEncoding();
                String fectypeL = perPortOfd.getFecType();
                String phaseEncodingL = perPortOfd.getPhaseEncoding();
                String osnrL = perPortOfd.getOsnr();
                String osnr1 = perPortOfd.getOsnr1();
                String nlpL =  perPortOfd.getNlp();
                String osnrnpL =  perPortOfd.getOsnrnp();
                String osnrnp1 = perPortOfd.getOsnrnp1();
                String nlpnpL =  perPortOfd.getNlpnp();
                String perChannelPowerL = perPortOfd.getPerChannelPower();
                String profileE =  perPortOfd.getProfile();
                String widthE = perPortOfd.getWidth();
                String osnrE =  perPortOfd.getOsnrE();
                String osnrE1 =  perPortOfd.getOsnrE1();
                String nlpE =  perPortOfd.getNlpE();
                String osnrnpE =  perPortOfd.getOsnrnpE();
                String osnrnpE1 =  perPortOfd.getOsnrnpE1();
                String nlpnpE =  perPortOfd.getNlpnpE();
                String perChannelPowerE = perPortOfd.getPerChannelPowerE();
                String gmreCompModuleE = perPortOfd.getGmreCompModuleE();

                // Multi-valued parameters are stored as '|'-separated lists. Entry i of each list
                // belongs to entry i+1 of the same impairment. For example, a bit rate of "a|b"
                // and an OSNR of "x" give two entries, and the second one has no OSNR.
                String[] bitRates = null;
                if (bitRateL != null)
                {
                    bitRates = bitRateL.split("\\|");
                }
                String[] compModules = null;
                if (compModuleL != null)
                {
                    compModules = compModuleL.split("\\|");
                }
                String[] encodings = null;
                if (encodingL != null)
                {
                    encodings = encodingL.split("\\|");
                }
                String[] fectypes = null;
                if (fectypeL != null)
                {
                    fectypes = fectypeL.split("\\|");
                }
                String []phaseEncodings = null;
                if(phaseEncodingL != null)
                {
                    phaseEncodings = phaseEncodingL.split("\\|");
                }
                String []osnrs = null;
                if(osnrL != null)
                {
                    osnrs = osnrL.split("\\|");
                }
                String []osnr1s = null;
                if(osnr1 != null)
                {
                    osnr1s = osnr1.split("\\|");
                }
                String []nlps = null;
                if(nlpL != null)
                {
                    nlps = nlpL.split("\\|");
                }
                String []osnrnps = null;
                if(osnrnpL != null)
                {
                    osnrnps = osnrnpL.split("\\|");
                }
                String []osnrnp1s = null;
                if(osnrnp1 != null)
                {
                    osnrnp1s = osnrnp1.split("\\|");
                }
                String []nlpnps = null;
                if(nlpnpL != null)
                {
                    nlpnps= nlpnpL.split("\\|");
                }
                String []perChannelPowers = null;
                if(perChannelPowerL != null)
                {
                    perChannelPowers = perChannelPowerL.split("\\|");
                }

                String []profileEs = null;
                if(profileE != null)
                {
                    profileEs = profileE.split("\\|");
                }

                String []widthEs = null;
                if(widthE != null)
                {
                    widthEs = widthE.split("\\|");
                }

                String []osnrEs = null;
                if(osnrE != null)
                {
                    osnrEs = osnrE.split("\\|");
                }

                String []osnrE1s = null;
                if(osnrE1 != null)
                {
                    osnrE1s = osnrE1.split("\\|");
                }

                String []nlpEs = null;
                if(nlpE!= null)
                {
                    nlpEs = nlpE.split("\\|");
                }

                String []osnrnpEs = null;
                if(osnrnpE != null)
                {
                    osnrnpEs = osnrnpE.split("\\|");
                }

                String []osnrnpE1s = null;
                if(osnrnpE1 != null)
                {
                    osnrnpE1s = osnrnpE1.split("\\|");
                }

                String []nlpnpEs = null;
                if(nlpnpE != null)
                {
                    nlpnpEs = nlpnpE.split("\\|");
                }

                String []perChannelPowerEs = null;
                if(perChannelPowerE != null)
                {
                    perChannelPowerEs = perChannelPowerE.split("\\|");
                }

                String []gmreCompModuleEs = null;
                if(gmreCompModuleE != null)
                {
                    gmreCompModuleEs = gmreCompModuleE.split("\\|");
                }


                // The number of impairment entries comes from the bit rate list alone. Values in
                // the other lists beyond its length are dropped, and a port with no bit rate gets
                // an empty list.
                int impairmentSize=0;
                if(bitRates != null)
                {
                    impairmentSize = bitRates.length;
                }

                List<NPTOfdsImpairmentEntry> impairmentEntryList = new ArrayList<NPTOfdsImpairmentEntry>();
                for(int i=0;i<impairmentSize;i++)
                {
                    NPTOfdsImpairmentEntry impairmentEntry = new NPTOfdsImpairmentEntry();
                    // Indexes are 1-based.
                    impairmentEntry.setIndex(i+1);
                    if(bitRates != null && bitRates.length > i && bitRates[i] != null)
                    {
                        impairmentEntry.setGmreBitRate(bitRates[i]);
                    }
                    if(compModules != null && compModules.length > i && compModules[i] != null)
                    {
                        impairmentEntry.setGmreCompModule(compModules[i]);
                    }
                    if(encodings != null && encodings.length > i && encodings[i] != null)
                    {
                        impairmentEntry.setEncoding(encodings[i]);
                    }
                    if(fectypes != null && fectypes.length > i && fectypes[i] != null)
                    {
                        impairmentEntry.setFecType(fectypes[i]);
                    }
                    if(phaseEncodings != null && phaseEncodings.length > i && phaseEncodings[i] != null)
                    {
                        impairmentEntry.setPhaseEncoding(phaseEncodings[i]);
                    }
                    if(nlps != null && nlps.length > i && nlps[i] != null)
                    {
                        impairmentEntry.setNlp(nlps[i]);
                    }
                    if(osnrs != null && osnrs.length > i && osnrs[i] != null)
                    {
                        impairmentEntry.setOsnr(osnrs[i]);
                    }
                    if(osnr1s != null && osnr1s.length > i && osnr1s[i] != null)
                    {
                        impairmentEntry.setOsnr1(osnr1s[i]);
                    }
                    if(nlpnps != null && nlpnps.length > i && nlpnps[i] != null)
                    {
                        impairmentEntry.setNlpnp(nlpnps[i]);
                    }
                    if(osnrnps != null && osnrnps.length > i && osnrnps[i] != null)
                    {
                        impairmentEntry.setOsnrnp(osnrnps[i]);
                    }
                    if(osnrnp1s != null && osnrnp1s.length > i && osnrnp1s[i] != null)
                    {
                        impairmentEntry.setOsnrnp1(osnrnp1s[i]);
                    }
                    if(perChannelPowers != null && perChannelPowers.length > i && perChannelPowers[i] != null)
                    {
                        impairmentEntry.setPerChannelPower(perChannelPowers[i]);
                    }
                    impairmentEntryList.add(impairmentEntry);
                }
                ofdLinks.setImpairmentEntry(impairmentEntryList);


                // The number of enhanced entries is set by the NLP_E list. If it is missing, no
                // enhanced entries are built, even when other _E values exist.
                int impairmentSizeE=0;
                if(nlpEs != null)
                {
                    impairmentSizeE = nlpEs.length;
                }
                List<NPTOfdsEnhImpairmentEntry> impairmentEntryListE = new ArrayList<NPTOfdsEnhImpairmentEntry>();
                for(int i=0;i<impairmentSizeE;i++)
                {
                    NPTOfdsEnhImpairmentEntry impairmentEntryE = new NPTOfdsEnhImpairmentEntry();
                    impairmentEntryE.setIndex(i+1);
                    if(profileEs != null && profileEs.length > i && profileEs[i] != null)
                    {
                        impairmentEntryE.setProfile(profileEs[i]);
                    }
                    if(widthEs != null && widthEs.length > i && widthEs[i] != null)
                    {
                        impairmentEntryE.setWidth(widthEs[i]);
                    }
                    if(gmreCompModuleEs != null && gmreCompModuleEs.length > i && gmreCompModuleEs[i] != null)
                    {
                        impairmentEntryE.setGmreCompModule(gmreCompModuleEs[i]);
                    }
                    if(osnrEs != null && osnrEs.length > i && osnrEs[i] != null)
                    {
                        impairmentEntryE.setOsnr(osnrEs[i]);
                    }
                    if(osnrE1s != null && osnrE1s.length > i && osnrE1s[i] != null)
                    {
                        impairmentEntryE.setOsnr1(osnrE1s[i]);
                    }
                    if(nlpEs != null && nlpEs.length > i && nlpEs[i] != null)
                    {
                        impairmentEntryE.setNlp(nlpEs[i]);
                    }
                    if(osnrnpEs != null && osnrnpEs.length > i && osnrnpEs[i] != null)
                    {
                        impairmentEntryE.setOsnrnp(osnrnpEs[i]);
                    }
                    if(osnrnpE1s != null && osnrnpE1s.length > i && osnrnpE1s[i] != null)
                    {
                        impairmentEntryE.setOsnrnp1(osnrnpE1s[i]);
                    }
                    if(nlpnpEs != null && nlpnpEs.length > i && nlpnpEs[i] != null)
                    {
                        impairmentEntryE.setNlpnp(nlpnpEs[i]);
                    }
                    if(perChannelPowerEs != null && perChannelPowerEs.length > i && perChannelPowerEs[i] != null)
                    {
                        impairmentEntryE.setPerChannelPower(perChannelPowerEs[i]);
                    }
                    impairmentEntryListE.add(impairmentEntryE);
                }
                ofdLinks.setEnhancedImpairmentEntry(impairmentEntryListE);

                String channelMaskL = perPortOfd.getChannelMask();
                String[] channelMasks = null;
                if (channelMaskL != null)
                {
                    channelMasks = channelMaskL.split("\\|");
                }

                // One wavelength set entry is built per '|'-separated channel mask.
                int waveLengthSetSize = 0;
                if (channelMasks != null)
                {
                    waveLengthSetSize = channelMasks.length;
                }
                List<NPTOfdsWaveLengthSet> waveLengthSetL = new ArrayList<NPTOfdsWaveLengthSet>();
                for (int i = 0; i < waveLengthSetSize; i++)
                {
                    NPTOfdsWaveLengthSet waveLengthEntry = new NPTOfdsWaveLengthSet();
                    if (channelMasks != null && channelMasks.length > i && channelMasks[i] != null)
                    {
                        waveLengthEntry.setChannelMask(channelMasks[i]);
                    }
                    // Convert the Encoding type to String
                    String encodingType = "";
                    // The encoding type comes from the entry's 1-based position, not from the
                    // stored value. The first mask is always labelled NRZ, and so on. Positions
                    // past 14 are labelled with their number, for example "15".
                    int enums = i + 1;
                    if (enums == 1)
                    {
                        encodingType = "NRZ";
                    }
                    else if (enums == 2)
                    {
                        encodingType = "PDPSK";
                    }
                    else if (enums == 3)
                    {
                        encodingType = "COHERENT";
                    }
                    else if (enums == 4)
                    {
                        encodingType = "50GHz";
                    }
                    else if (enums == 5)
                    {
                        encodingType = "62p5GHz";
                    }
                    else if (enums == 6)
                    {
                        encodingType = "16qam";
                    }
                    else if (enums == 7)
                    {
                        encodingType = "75GHz";
                    }
                    else if (enums == 8)
                    {
                        encodingType = "87.5GHz";
                    }
                    else if (enums == 9)
                    {
                        encodingType = "100GHz";
                    }
                    else if (enums == 10)
                    {
                        encodingType = "112.5GHz";
                    }
                    else if (enums == 11)
                    {
                        encodingType = "125GHz";
                    }
                    else if (enums == 12)
                    {
                        encodingType = "137.5GHz";
                    }
                    else if (enums == 13)
                    {
                        encodingType = "150GHz";
                    }
                    else if (enums == 14)
                    {
                        encodingType = "162.5GHz";
                    }
                    else
                    {
                        encodingType = String.valueOf(enums);
                    }
                    waveLengthEntry.setEncodingType(encodingType);
                    waveLengthSetL.add(waveLengthEntry);
                }
                ofdLinks.setWavelengthSetEntry(waveLengthSetL);
                ofdLinksList.add(ofdLinks);
            }
            catch (Exception e)
            {
                log.error("Exception :", e);
            }
        }
        return ofdLinksList;
    }



}
