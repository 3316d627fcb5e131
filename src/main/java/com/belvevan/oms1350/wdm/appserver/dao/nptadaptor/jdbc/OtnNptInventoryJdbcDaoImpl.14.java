package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsDBMapLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsEnhImpairmentEntryLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsImpairmentEntryLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsWaveLengthSetLband;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads L-band optical feasibility data per line port and reshapes it into NPTOfdsLband objects,
 * one per network element and port pair.
 */
public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {

    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);
    private int maxRows = 300000;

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

    /**
     * A null constraintList reads every matching port. A non-null list restricts the result to
     * ports on topological links whose ncid is in the list, by joining through TOP_TEMP_NUM.
     * Duplicate ids are dropped before they reach the temporary table.
     */
    public List<NPTOfdsLband> getLbandOFDs(List<Long> constraintList) throws Exception {
        String filterCond = " ";
        if (constraintList != null) {
            // The ids are de-duplicated so each ncid is inserted into TOP_TEMP_NUM once. A
            // repeated id would otherwise multiply the joined rows.
            Set<Long> uniqueIdSet = new HashSet<>(constraintList);
            List<Top_Temp_Num> tempList = this.convertToTopTempNum(uniqueIdSet);
            insertIdsIntoTempTable(tempList);
            // A port matches if it is any of the four link endpoints (aendtp, zendtp, a2endtp,
            // z2endtp). The temporary table then keeps only links whose ncid was inserted above.
            filterCond = " join TOPOLOGICALLINK tl on (tp.tpid = tl.aendtp or tp.tpid = tl.zendtp or tp.tpid = tl.a2endtp or tp.tpid = tl.z2endtp) \n join "
                    + " TOP_TEMP_NUM ttn on (ttn.id=tl.ncid)\n";
        }
        // The inner query yields one row per port and parameter. The outer max(decode(...)) pivots
        // those rows into one column per parameter code, grouped by nename and PortName. A
        // parameter a port lacks comes back as null, which the null checks below rely on. Any code
        // added here must also be added to the IN list, or its column is always null.
        String ofdsquery = "select nename,PortName, \n max(decode(parametername,1511,networkparametervalue)) maxAllowedLChannels , \n max(decode(parametername,1513,networkparametervalue)) gmreLineLPDL , \n max(decode(parametername,1514,networkparametervalue)) LDCUFree , \n max(decode(parametername,1515,networkparametervalue)) gmreLineLFiberType , \n max(decode(parametername,1516,networkparametervalue)) gmreLineLDispersion  , \n max(decode(parametername,1521,networkparametervalue)) fectype_L , \n max(decode(parametername,1534,networkparametervalue)) phaseEncoding_L, \n max(decode(parametername,1512,networkparametervalue)) LPMD , \n max(decode(parametername,1517,networkparametervalue)) allowedWavelengthLSet , \n max(decode(parametername,1518,networkparametervalue)) encoding_L , \n max(decode(parametername,1519,networkparametervalue)) bitRate_L , \n max(decode(parametername,1520,networkparametervalue)) compModule_L , \n max(decode(parametername,1522,networkparametervalue)) OSNR_L , \n max(decode(parametername,1794,networkparametervalue)) OSNR_L1  , \n max(decode(parametername,1523,networkparametervalue)) NLP_L , \n max(decode(parametername,1524,networkparametervalue)) OSNRNP_L , \n max(decode(parametername,1795,networkparametervalue)) OSNRNP_L1 , \n max(decode(parametername,1525,networkparametervalue)) NLPNP_L , \n max(decode(parametername,1744,networkparametervalue)) Profile_L , \n max(decode(parametername,1745,networkparametervalue)) Width_L , \n max(decode(parametername,1746,networkparametervalue)) gmreCompModule_L , \n max(decode(parametername,1747,networkparametervalue)) OSNR_L_E , \n max(decode(parametername,1796,networkparametervalue)) OSNR_L1_E , \n max(decode(parametername,1748,networkparametervalue)) NLP_L_E , \n max(decode(parametername,1749,networkparametervalue)) OSNRNP_L_E , \n max(decode(parametername,1797,networkparametervalue)) OSNRNP_L1_E , \n max(decode(parametername,1750,networkparametervalue)) NLPNP_L_E , \n max(decode(parametername,1751,networkparametervalue)) perChannelPower_L_E , \n max(decode(parametername,1526,networkparametervalue)) perChannelPower_L  \n from (select node.name nename , tp.tpnativename portname, tpp.parametername ,tpp.networkparametervalue  from tpparameters tpp   \n join tp on tpp.tpid =tp.tpid  and tpp.parametername in  (1511,1512,1513,1514,1515,1516,1517,1518,1519,1520,1521,1534,1522,1523,1524,1525,1526,1744,1745,1746,1747,1748,1749,1750,1751,1794,1795,1796,1797) \n and tp.tptype=0 and tp.tpstate = 1  and (TPNATIVENAME like 'A%LINE%' or TPNATIVENAME like 'IROADM%LINE%' or TPNATIVENAME like 'RA%LINE%' \n or TPNATIVENAME like 'IPREAMP%LINE%' or TPNATIVENAME like 'IRDM32L%LINEIN%' or TPNATIVENAME like 'PORT%LINE1IN' or TPNATIVENAME like 'PORT%LINE2IN' or TPNATIVENAME like 'PORT%LINEIN') \n join node_nad_view node on tp.neid = node.handle \n" + filterCond + "\n )group by nename,PortName";

        // The row limit is raised only for this query and then put back, because the template is
        // shared with other queries of this DAO.
        int existingMaxRow = getJdbcTemplate().getMaxRows();
        getJdbcTemplate().setMaxRows(this.maxRows);

        Map<String, String> input = new HashMap<>();
        List<NPTOfdsDBMapLband> allLbandOfdsList = getNamedJdbcTemplate().query(ofdsquery, input, ofdLinkMapperLband);

        // The limit is restored only when the query returns normally. If the query throws, the
        // raised limit stays on the template.
        getJdbcTemplate().setMaxRows(existingMaxRow);

        if (allLbandOfdsList != null) {
            log.debug("allOfdsList size : {}", allLbandOfdsList.size());
        }

        // Cleanup runs only for a non-empty list. When an empty but non-null list was passed,
        // nothing was inserted, yet the join above still ran against TOP_TEMP_NUM.
        if (constraintList != null && !constraintList.isEmpty()) {
            this.cleanupIdsFromTempTable();
        }
        List<NPTOfdsLband> ofdLinksList = new ArrayList<NPTOfdsLband>();

        // A failure while building one port's entry is logged at debug level and that port is
        // skipped, so the other ports are still returned.
        for (NPTOfdsDBMapLband perPortLbandOfd : allLbandOfdsList) {
            try {
                NPTOfdsLband ofdLinks = new NPTOfdsLband();
                ofdLinks.setNeName(perPortLbandOfd.getNeName());
                ofdLinks.setPortName(perPortLbandOfd.getPortName());
                ofdLinks.setMaxallowedChannelsL(perPortLbandOfd.getMaxallowedChannelsL());
                ofdLinks.setPmdL(perPortLbandOfd.getPmdL());
                ofdLinks.setPmlL(perPortLbandOfd.getPmlL());
                ofdLinks.setDcuFreeL(perPortLbandOfd.getDcuFreeL());
                ofdLinks.setFiberTypeL(perPortLbandOfd.getFiberTypeL());
                ofdLinks.setDispersionL(perPortLbandOfd.getDispersionL());
                String bitRateL = perPortLbandOfd.getGmreBitRateL();
                String compModuleL = perPortLbandOfd.getGmreCompModuleL();
                String encodingL = perPortLbandOfd.getEncodingL();
                String fectypeL = perPortLbandOfd.getFecTypeL();
                String phaseEncodingL = perPortLbandOfd.getPhaseEncodingL();
                String osnrL = perPortLbandOfd.getOsnrL();
                String osnrL1 = perPortLbandOfd.getOsnrL1();
                String nlpL = perPortLbandOfd.getNlpL();
                String osnrnpL = perPortLbandOfd.getOsnrnpL();
                String osnrnpL1 = perPortLbandOfd.getOsnrnpL1();
                String nlpnpL = perPortLbandOfd.getNlpnpL();
                String perChannelPowerL = perPortLbandOfd.getPerChannelPowerL();
                String profileEL = perPortLbandOfd.getProfileEL();
                String widthEL = perPortLbandOfd.getWidthEL();
                String osnrEL = perPortLbandOfd.getOsnrEL();
                String osnrEL1 = perPortLbandOfd.getOsnrEL1();
                String nlpEL = perPortLbandOfd.getNlpEL();
                String osnrnpEL = perPortLbandOfd.getOsnrnpEL();
                String osnrnpEL1 = perPortLbandOfd.getOsnrnpEL1();
                String nlpnpEL = perPortLbandOfd.getNlpnpEL();
                String perChannelPowerEL = perPortLbandOfd.getPerChannelPowerEL();
                String gmreCompModuleEL = perPortLbandOfd.getGmreCompModuleEL();

                // Multi-valued parameters are stored as pipe-separated strings, and position i in
                // each string belongs to the same impairment entry. For example, a bitRate of
                // "10G|40G" with an OSNR of "12" gives two entries: the first has both values set
                // and the second has only its bit rate.
                String[] bitRates = null;
                if (bitRateL != null) {
                    bitRates = bitRateL.split("\\|");
                }
                String[] compModules = null;
                if (compModuleL != null) {
                    compModules = compModuleL.split("\\|");
                }
                String[] encodings = null;
                if (encodingL != null) {
                    encodings = encodingL.split("\\|");
                }
                String[] fectypes = null;
                if (fectypeL != null) {
                    fectypes = fectypeL.split("\\|");
                }
                String[] phaseEncodings = null;
                if (phaseEncodingL != null) {
                    phaseEncodings = phaseEncodingL.split("\\|");
                }
                String[] osnrs = null;
                if (osnrL != null) {
                    osnrs = osnrL.split("\\|");
                }
                String[] osnr1s = null;
                if (osnrL1 != null) {
                    osnr1s = osnrL1.split("\\|");
                }
                String[] nlps = null;
                if (nlpL != null) {
                    nlps = nlpL.split("\\|");
                }
                String[] osnrnps = null;
                if (osnrnpL != null) {
                    osnrnps = osnrnpL.split("\\|");
                }
                String[] osnrnp1s = null;
                if (osnrnpL1 != null) {
                    osnrnp1s = osnrnpL1.split("\\|");
                }
                String[] nlpnps = null;
                if (nlpnpL != null) {
                    nlpnps = nlpnpL.split("\\|");
                }
                String[] perChannelPowers = null;
                if (perChannelPowerL != null) {
                    perChannelPowers = perChannelPowerL.split("\\|");
                }

                String[] profileELs = null;
                if (profileEL != null) {
                    profileELs = profileEL.split("\\|");
                }
                String[] widthELs = null;
                if (widthEL != null) {
                    widthELs = widthEL.split("\\|");
                }
                String[] osnrELs = null;
                if (osnrEL != null) {
                    osnrELs = osnrEL.split("\\|");
                }
                String[] osnrEL1s = null;
                if (osnrEL1 != null) {
                    osnrEL1s = osnrEL1.split("\\|");
                }
                String[] nlpELs = null;
                if (nlpEL != null) {
                    nlpELs = nlpEL.split("\\|");
                }
                String[] osnrnpELs = null;
                if (osnrnpEL != null) {
                    osnrnpELs = osnrnpEL.split("\\|");
                }
                String[] osnrnpEL1s = null;
                if (osnrnpEL1 != null) {
                    osnrnpEL1s = osnrnpEL1.split("\\|");
                }
                String[] nlpnpELs = null;
                if (nlpnpEL != null) {
                    nlpnpELs = nlpnpEL.split("\\|");
                }
                String[] perChannelPowerELs = null;
                if (perChannelPowerEL != null) {
                    perChannelPowerELs = perChannelPowerEL.split("\\|");
                }
                String[] gmreCompModuleELs = null;
                if (gmreCompModuleEL != null) {
                    gmreCompModuleELs = gmreCompModuleEL.split("\\|");
                }

                // The number of basic impairment entries is taken from the bit rate list alone.
                // Values in other lists beyond its length are ignored, and a null bit rate gives
                // an empty list.
                int impairmentSize = 0;
                if (bitRates != null) {
                    impairmentSize = bitRates.length;
                }

                List<NPTOfdsImpairmentEntryLband> impairmentEntryList = new ArrayList<NPTOfdsImpairmentEntryLband>();

                // Indexes are 1-based. The length checks leave a field unset when its list is
                // shorter than the bit rate list.
                for (int i = 0; i < impairmentSize; i++) {
                    NPTOfdsImpairmentEntryLband impairmentEntry = new NPTOfdsImpairmentEntryLband();
                    impairmentEntry.setIndexL(i + 1);
                    if (bitRates != null && bitRates.length > i && bitRates[i] != null) {
                        impairmentEntry.setGmreBitRateL(bitRates[i]);
                    }
                    if (compModules != null && compModules.length > i && compModules[i] != null) {
                        impairmentEntry.setGmreCompModuleL(compModules[i]);
                    }
                    if (encodings != null && encodings.length > i && encodings[i] != null) {
                        impairmentEntry.setEncodingL(encodings[i]);
                    }
                    if (fectypes != null && fectypes.length > i && fectypes[i] != null) {
                        impairmentEntry.setFecTypeL(fectypes[i]);
                    }
                    if (phaseEncodings != null && phaseEncodings.length > i && phaseEncodings[i] != null) {
                        impairmentEntry.setPhaseEncodingL(phaseEncodings[i]);
                    }
                    if (nlps != null && nlps.length > i && nlps[i] != null) {
                        impairmentEntry.setNlpL(nlps[i]);
                    }
                    if (osnrs != null && osnrs.length > i && osnrs[i] != null) {
                        impairmentEntry.setOsnrL(osnrs[i]);
                    }
                    if (osnr1s != null && osnr1s.length > i && osnr1s[i] != null) {
                        impairmentEntry.setOsnrL1(osnr1s[i]);
                    }
                    if (nlpnps != null && nlpnps.length > i && nlpnps[i] != null) {
                        impairmentEntry.setNlpnpL(nlpnps[i]);
                    }
                    if (osnrnps != null && osnrnps.length > i && osnrnps[i] != null) {
                        impairmentEntry.setOsnrnpL(osnrnps[i]);
                    }
                    if (osnrnp1s != null && osnrnp1s.length > i && osnrnp1s[i] != null) {
                        impairmentEntry.setOsnrnpL1(osnrnp1s[i]);
                    }
                    if (perChannelPowers != null && perChannelPowers.length > i && perChannelPowers[i] != null) {
                        impairmentEntry.setPerChannelPowerL(perChannelPowers[i]);
                    }
                    impairmentEntryList.add(impairmentEntry);
                }
                ofdLinks.setImpairmentEntryL(impairmentEntryList);

                // The number of enhanced entries is driven only by the NLP_L_E list. Profile,
                // width and the other _E values past its length are dropped.
                int impairmentSizeE = 0;
                if (nlpELs != null) {
                    impairmentSizeE = nlpELs.length;
                }
                List<NPTOfdsEnhImpairmentEntryLband> impairmentEntryListE = new ArrayList<NPTOfdsEnhImpairmentEntryLband>();

                for (int i = 0; i < impairmentSizeE; i++) {
                    NPTOfdsEnhImpairmentEntryLband impairmentEntryE = new NPTOfdsEnhImpairmentEntryLband();
                    impairmentEntryE.setIndexEL(i + 1);
                    if (profileELs != null && profileELs.length > i && profileELs[i] != null) {
                        impairmentEntryE.setProfileEL(profileELs[i]);
                    }
                    if (widthELs != null && widthELs.length > i && widthELs[i] != null) {
                        impairmentEntryE.setWidthEL(widthELs[i]);
                    }
                    if (gmreCompModuleELs != null && gmreCompModuleELs.length > i && gmreCompModuleELs[i] != null) {
                        impairmentEntryE.setGmreCompModuleEL(gmreCompModuleELs[i]);
                    }
                    if (osnrELs != null && osnrELs.length > i && osnrELs[i] != null) {
                        impairmentEntryE.setOsnrEL(osnrELs[i]);
                    }
                    if (osnrEL1s != null && osnrEL1s.length > i && osnrEL1s[i] != null) {
                        impairmentEntryE.setOsnrEL1(osnrEL1s[i]);
                    }
                    if (nlpELs != null && nlpELs.length > i && nlpELs[i] != null) {
                        impairmentEntryE.setNlpEL(nlpELs[i]);
                    }
                    if (osnrnpELs != null && osnrnpELs.length > i && osnrnpELs[i] != null) {
                        impairmentEntryE.setOsnrnpEL(osnrnpELs[i]);
                    }
                    if (osnrnpEL1s != null && osnrnpEL1s.length > i && osnrnpEL1s[i] != null) {
                        impairmentEntryE.setOsnrnpEL1(osnrnpEL1s[i]);
                    }
                    if (nlpnpELs != null && nlpnpELs.length > i && nlpnpELs[i] != null) {
                        impairmentEntryE.setNlpnpEL(nlpnpELs[i]);
                    }
                    if (perChannelPowerELs != null && perChannelPowerELs.length > i && perChannelPowerELs[i] != null) {
                        impairmentEntryE.setPerChannelPowerEL(perChannelPowerELs[i]);
                    }
                    impairmentEntryListE.add(impairmentEntryE);
                }
                ofdLinks.setEnhImpairmentEntryL(impairmentEntryListE);

                // No column of the query above is named channelMask, so this value depends
                // entirely on how ofdLinkMapperLband fills it from the row.
                String channelMaskL = perPortLbandOfd.getChannelMaskL();

                String[] channelMasks = null;
                if (channelMaskL != null) {
                    channelMasks = channelMaskL.split("\\|");
                }

                int waveLengthSetSize = 0;
                if (channelMasks != null) {
                    waveLengthSetSize = channelMasks.length;
                }

                List<NPTOfdsWaveLengthSetLband> waveLengthSetL = new ArrayList<NPTOfdsWaveLengthSetLband>();

                // Each pipe-separated mask gets one wavelength-set entry, and the entry's position
                // decides its encoding type.
                for (int i = 0; i < waveLengthSetSize; i++) {
                    NPTOfdsWaveLengthSetLband waveLengthEntry = new NPTOfdsWaveLengthSetLband();

                    if (channelMasks != null && channelMasks.length > i && channelMasks[i] != null) {
                        waveLengthEntry.setChannelMaskL(channelMasks[i]);
                    }

                    // the position in the wavelength set selects the encoding type
                    String encodingType = "";
                    // Positions 1 to 14 map to fixed labels. Any later position falls back to its
                    // own number as text; for example, the 15th mask gets the type "15".
                    // Reordering this chain changes the type reported for stored masks.
                    int enums = i + 1;

                    if (enums == 1) {
                        encodingType = "NRZ";
                    } else if (enums == 2) {
                        encodingType = "PDPSK";
                    } else if (enums == 3) {
                        encodingType = "COHERENT";
                    } else if (enums == 4) {
                        encodingType = "50GHz";
                    } else if (enums == 5) {
                        encodingType = "62p5GHz";
                    } else if (enums == 6) {
                        encodingType = "16qam";
                    } else if (enums == 7) {
                        encodingType = "75GHz";
                    } else if (enums == 8) {
                        encodingType = "87.5GHz";
                    } else if (enums == 9) {
                        encodingType = "100GHz";
                    } else if (enums == 10) {
                        encodingType = "112.5GHz";
                    } else if (enums == 11) {
                        encodingType = "125GHz";
                    } else if (enums == 12) {
                        encodingType = "137.5GHz";
                    } else if (enums == 13) {
                        encodingType = "150GHz";
                    } else if (enums == 14) {
                        encodingType = "162.5GHz";
                    } else {
                        encodingType = String.valueOf(enums);
                    }
                    waveLengthEntry.setEncodingTypeL(encodingType);
                    waveLengthSetL.add(waveLengthEntry);
                }

                ofdLinks.setWavelengthSetEntryL(waveLengthSetL);
                ofdLinksList.add(ofdLinks);
            } catch (Exception e) {
                log.debug("Execption caught in opticalFeasibilityLband : ", e);
            }
        }
        return ofdLinksList;
    }

}
