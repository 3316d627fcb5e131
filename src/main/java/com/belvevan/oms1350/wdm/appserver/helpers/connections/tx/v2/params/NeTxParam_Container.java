/*
 * Builds the list of container choices for a connection from the signal type in the
 * provisionable's transmission parameters and from the command string. The constructor sets no
 * choices; handleCommand fills them, and the three-argument form delegates with a null layer.
 * Without a provisionable only "Use NE Value" is offered and the parameter is hidden. With one, an
 * if-else chain picks the first signal-type group that matches and then narrows the choice by
 * command, falling back to ALL for a blank or unknown signal type. containsSignalType matches
 * groups by exact, case-insensitive comparison with each comma-separated entry.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_Container extends NeTxParameterFactoryDefinition
{

    /**
     * Full list, used when the signal type is blank or unknown, or is 400GbE with an unrecognised
     * command; among the signal-type branches only this list offers "Use NE Value".
     */
    public static final String[] ALL = new String[] {"Use NE Value", "ODU0",
                                                     "ODU1", "ODU2", "ODU2e", "ODU3", "ODU4", "ODUflex"
                                                     ,"OPTSG"
                                                     ,"ODUTC1"
                                                     ,"ODUTC4"
                                                     ,"ODUTC8"
                                                     ,"ODUFlexi"
                                                     ,"ODUFlexg"
                                                     ,"ODUFlexgX4"
    };

    public NeTxParam_Container()
    {
        super();
        setLabel ("Container");

        setEnumeration();
        // No setValues call is made here, so the choices come only from handleCommand.
        setValue("");
        setShowInTable(false);
        setParameter ("container");
    }

    @Override
    protected void handleCommand (NeTxParameter tx, String command,
                                    Provisionable p)
    {
        // The null layer reaches setProvisioningLayer only when p is non-null.
        handleCommand(tx, command, p, null);
    }

    @Override
    protected void handleCommand (NeTxParameter tx, String command,
                                  Provisionable p, String provisioningLayer)
    {
        if (p == null)
        {
            // Without a provisionable there is no signal type to read, so the list is cut to the
            // NE default and hidden; setProvisioningLayer is not called on this path.
            setShowInTable(false);
            setValues(new String[] {"Use NE Value"});
        }
        else
        {
            // Wraps the transmission parameters so the signal type can be read; p is non-null here
            // because of the check above.
            TransmissionParamConfigurationImpl txp =
            new TransmissionParamConfigurationImpl (p.getTransmissionParameters());
            String signalType = txp.getSignalType();

            // A null, empty or all-space signal type offers every container.
            if(signalType == null || signalType.trim().length()==0)
            {
                setValues(ALL);
            }
            else if(containsSignalType(signalType, "FC100,1GBE,FE,SDSDI,SDI-3G,DVBVIDEO,HDSDINTSC,3GSDINTSC,FICON1G,FICON2G,FICON4G"))
            {
                // Groups are tested in order and only the first match applies. From here on the
                // command is compared with equalsIgnoreCase, so it must be non-null once a group
                // that tests it matches. For example, "1gbe" with "container_psd_odu0" gives only
                // ODU0; a command not listed gives ODU0 and ODUflex.
                if(command.equalsIgnoreCase("CONTAINER_WLM20"))
                {
                    setValues(new String[] {"OPTSG"});
                }
                else if(command.equalsIgnoreCase("CONTAINER_PSD_ODU0"))
                {
                    setValues(new String[] {"ODU0"});
                }
                else if(command.equalsIgnoreCase("CONTAINER_ODUFLEX_PSD"))
                {
                    setValues(new String[] {"ODUflex"});
                }
                else
                {
                    setValues(new String[] {"ODU0","ODUflex"});
                }
            }
            else if(containsSignalType(signalType, "OC3,OC-3,OC12,OC-12,STM1,STM-1,STM4,STM-4"))
            {
                // CONTAINER_11DPM12 adds OPTSG to ODU0, CONTAINER_WLM20 gives only OPTSG, and any
                // other command gives ODU0; "stm-4" matches "STM-4" because case is ignored.
                if(command.equalsIgnoreCase("CONTAINER_11DPM12"))
                {
                    setValues(new String[] {"ODU0", "OPTSG"});
                }
               else if(command.equalsIgnoreCase("CONTAINER_WLM20"))
                {
                    setValues(new String[] {"OPTSG"});
                }
                else
                {
                    setValues(new String[] {"ODU0"});
                }
            }
            else if(containsSignalType(signalType, "FC200,HDSDI,OC48,OC-48,STM16,STM-16,STM16MS,STM-16MS"))
            {
                // CONTAINER_WLM20 still selects OPTSG; every other command selects ODU1.
                if(command.equalsIgnoreCase("CONTAINER_WLM20"))
                {
                    setValues(new String[] {"OPTSG"});
                }
                else
                {
                    setValues(new String[] {"ODU1"});
                }
            }
            else if(containsSignalType(signalType, "FC400,FC800,3GSDI,DDR"))
            {
                // Only CONTAINER_ODU2 and CONTAINER_WLM20 change the outcome; CONTAINER_WLM and
                // any other command both give ODUflex.
                if(command.equalsIgnoreCase("CONTAINER_ODU2"))
                {
                    setValues(new String[] {"ODU2"});
                }
                else if(command.equalsIgnoreCase("CONTAINER_WLM"))
                {
                   setValues(new String[] {"ODUflex"});
                }
                else if(command.equalsIgnoreCase("CONTAINER_WLM20"))
                {
                   setValues(new String[] {"OPTSG"});
                }
                else
                {
                    setValues(new String[] {"ODUflex"});
                }
            }
            else if(containsSignalType(signalType, "FC1600,fc16gNoIsl"))
            {
                // CONTAINER_WLM restricts the choice to ODUflex; otherwise four containers are
                // offered.
                if(command.equalsIgnoreCase("CONTAINER_WLM"))
                {
                    setValues(new String[] {"ODUflex"});
                }
                else
                {
                   setValues(new String[] {"ODUflex","ODU2", "ODU3", "ODU4"});
                }
                
            }
            else if(containsSignalType(signalType, "FC3200"))
            { 
                // This group and the encfc32g group have no else branch, so a command other than
                // CONTAINER_WLM leaves the value list as it was before this call.
                if(command.equalsIgnoreCase("CONTAINER_WLM"))
                {
                    setValues(new String[] {"ODUflex"});
                 }
            }
            else if(containsSignalType(signalType, "encfc32g"))
            { 
                if(command.equalsIgnoreCase("CONTAINER_WLM"))
                {
                    // Matching is whole-entry, so "encfc32g" does not fall into the FC3200 group
                    // above.
                    setValues(new String[] {"ODUflex"});
                }                
            }
            else if(containsSignalType(signalType, "FC1200"))
            {
                // The five FC1200 choices are the same for every command.
                setValues (new String[]{"ODUflex","ODU2", "ODU2e","ODU3", "ODU4"});
            }
            else if(containsSignalType(signalType, "OC192,OC-192,STM64,STM-64,STM-64MS,STM64MS,encOc192,encStm64"))
            {
                // Both outcomes set ODU2, so for this group the command does not change the list.
                if(command.equalsIgnoreCase("CONTAINER_ODU2_WLM"))
                {
                    setValues(new String[] {"ODU2"});
                }
                else
                {
                    setValues(new String[] {"ODU2"});
                }
            }
            else if (containsSignalType (signalType, "ENCGbE100LAN"))
            {
                if (command.equalsIgnoreCase ("CONTAINER_WLM"))
                {
                    // For ENCGbE100LAN, CONTAINER_WLM gives ODUflex and every other command gives
                    // ODU4.
                    setValues (new String[]{"ODUflex"});
                }
                else
                {
                    setValues (new String[]{"ODU4"});
                }
            }
            else if (containsSignalType (signalType, "ENCGbE40LAN"))
            {
                if (command.equalsIgnoreCase ("CONTAINER_WLM"))
                {
                    // The same pattern as the group above, with ODU3 as the non-WLM container.
                    setValues (new String[]{"ODUflex"});
                }
                else
                {
                    setValues (new String[]{"ODU3"});
                }
            }
            else if (containsSignalType (signalType, "400GbE"))
            {
                if (command.equalsIgnoreCase ("GX_CHM6"))
                {
                    // GX_CHM6 gives ODUFlexi and GX_CHM7 gives ODUFlexg with ODUFlexgX4; any other
                    // command offers the full list.
                    setValues (new String[]{"ODUFlexi"});
                }
                else if (command.equalsIgnoreCase ("GX_CHM7"))
                {
                    setValues (new String[]{"ODUFlexg","ODUFlexgX4"});
                }
                else
                {
                    setValues (ALL);
                }
            }
            else if (containsSignalType (signalType, "100GbE"))
            {
                if (command.equalsIgnoreCase ("CONTAINER_WLM"))
                {
                    // Exact matching means this group catches "100GbE" in any case, but not
                    // 100GbELANCBR, which reaches the next group. Four commands pick specific
                    // lists; any other command gives ODU4 and ODUTC1.
                    setValues (new String[]{"ODUflex","ODUFlexi", "ODUFlexg", "ODUFlexgX4"});
                }
                else if (command.equalsIgnoreCase ("ODUFLEX_PSD"))
                {
                    setValues (new String[]{"ODUflex"});
                }
                else if (command.equalsIgnoreCase ("GX_CHM6"))
                {
                    setValues (new String[]{"ODU4i"});
                }
                else if (command.equalsIgnoreCase ("GX_CHM7"))
                {
                    setValues (new String[]{"ODUFlexg"});
                }
                else
                {
                    setValues (new String[]{"ODU4","ODUTC1"});
                }
            }
            else if (containsSignalType (signalType, "100GbELANCBR,ENC100GbELANCBR"))
            {
                if (command.equalsIgnoreCase ("ODU4CBR_WL200"))
                {
                    // All three outcomes give ODU4, so the command does not change the list here.
                    setValues (new String[]{"ODU4"});
                }
                else if (command.equalsIgnoreCase ("ODU4CBR_WL200E"))
                {
                    setValues (new String[]{"ODU4"});
                }
                else
                {
                    setValues (new String[]{"ODU4"});
                }
            }
            else if(containsSignalType(signalType, "10GbE"))
            {
                if(command.equalsIgnoreCase("CONTAINER_WLM"))
                {
                    // For example, "10gbe" with CONTAINER_PSD_ODU2E gives only ODU2e, while an
                    // unlisted command gives ODU2 and ODU2e; ENC10GbELAN does not match here
                    // because entries are compared whole.
                    setValues(new String[] {"ODUflex"});
                }
                else  if (command.equalsIgnoreCase ("CONTAINER_PSD"))
                {
                    setValues (new String[]{"ODU2"});
                }
                else  if (command.equalsIgnoreCase ("CONTAINER_PSD_ODU2E"))
                {
                    setValues (new String[]{"ODU2e"});
                }
                else if(command.equalsIgnoreCase("ODUFLEX_PSD"))
                {
                   setValues(new String[] {"ODUflex"});
                }
                else
                {
                    setValues (new String[]{"ODU2", "ODU2e"});
                }
            }
            else if (containsSignalType (signalType, "10GbELANCBR,ENC10GbELANCBR"))
            {
                if (command.equalsIgnoreCase ("CONTAINER_ODU2E_WLM"))
                {
                    // Only CONTAINER_ODU2E_WLM sets a list; any other command leaves the previous
                    // one in place.
                    setValues (new String[]{"ODU2e"});
                }
            }
            else if(containsSignalType(signalType, "ENC10GbELAN,encfc8g,encfc16g,encfc16gNoIsl"))
            {
                if(command.equalsIgnoreCase("CONTAINER_WLM"))
                {
                    // Only CONTAINER_WLM sets ODUflex for these encapsulated types; any other
                    // command leaves the previous list in place.
                    setValues(new String[] {"ODUflex"});
                }
            }
            else if (containsSignalType (signalType, "OC768,OC-768,STM256,STM-256"))
            {
                // SONET/SDH 40G types always map to ODU3, whatever the command.
                setValues (new String[]{"ODU3"});
            }
            else if (containsSignalType (signalType, "40GbE"))
            {
                if (command.equalsIgnoreCase ("CONTAINER_WLM"))
                {
                    // CONTAINER_WLM restricts the choice to ODUflex; otherwise ODU3 is offered
                    // too.
                    setValues (new String[]{"ODUflex"});
                }
                else
                {
                    setValues (new String[]{"ODUflex","ODU3"});
                }
            }
            else if (containsSignalType (signalType, "encOtu2,encOtu2e"))
            {
                // This and the following encapsulated-OTU, ENC LAN and FlexClientRate groups offer
                // only ODUflex, and CBR10G3 only ODU2e, none of them depending on the command.
                setValues(new String[] {"ODUflex"});
            }
            else if (containsSignalType (signalType, "ENCOTU3,ENCOTU4"))
            {
                setValues (new String[]{"ODUflex"});
            }
            else if (containsSignalType (signalType, "ENC40GbELAN"))
            {
                setValues (new String[]{"ODUflex"});
            }
            else if (containsSignalType (signalType, "ENC100GbELAN"))
            {
                setValues (new String[]{"ODUflex"});
            }
            else if (containsSignalType (signalType, "CBR10G3"))
            {
                setValues (new String[]{"ODU2e"});
            }
            else if(containsSignalType (signalType, "FlexClientRate"))
            {
                setValues (new String[]{"ODUflex"});
            }
            else if(containsSignalType(signalType, "10GbE,1GbE,TENGIGE,GIGE"))
            {
                if(command.equalsIgnoreCase("ODUFLEX_PSD"))
                {
                    // Only ODUFLEX_PSD sets a list; any other command leaves the previous one in
                    // place.
                    setValues(new String[] {"ODUflex"});
                }
            }
            else
            {
                // A signal type that matches no group, such as an unlisted name, falls back to
                // every container.
                setValues(ALL);
            }

            // Runs for every non-null p, after whichever branch ran.
            setProvisioningLayer(provisioningLayer);
        }
    }

    // true if signalType matches one entry of the comma separated list, ignoring case
    private boolean containsSignalType(String signalType, String provisionedSigType)
    {
        // A null signal type or a null or empty list never matches.
        if((signalType == null || provisionedSigType == null) ||
           (provisionedSigType.length() == 0) )
        {
            return false;
        }

        // Entries are trimmed before comparing, so "OC3, OC-3" works, but signalType itself is not
        // trimmed, so " STM-1" matches nothing.
        String[] arrOfSigType = provisionedSigType.split(",");

        for(String inputSigType : arrOfSigType)
        {
            // For example "oc-12" matches the "OC-12" entry, but "OC-1" matches nothing because a
            // part of an entry does not count.
            if(signalType.equalsIgnoreCase(inputSigType.trim()))
            {
                return true;
            }
        }

        return false;
    }

}
