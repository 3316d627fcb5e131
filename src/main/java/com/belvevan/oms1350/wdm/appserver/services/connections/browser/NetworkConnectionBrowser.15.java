package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import java.util.HashMap;
import java.util.Map;
import org.slf4j.Logger;

/**
 * The concrete Network Connection Browser implements the ConnectionBrowser interface
 * and helps to dynamically construct the Connection query.
 */
public class NetworkConnectionBrowser implements ConnectionBrowser
{
	/**
	 * Convenience method to retrieve the start range and end range from the UtilRatio string.
	 * 
	 * @param utilRatio UtilizationRatio 
	 * @return The map object with the start and the end range.
	 */
    public Map<String, String> getStartEndRange(String utilRatio)
    {
        Map<String, String> rangeMap = new HashMap<String, String>();
        String startRange = "";
        String endRange = "";

        // Only the first two '&'-separated parts are read; input without an '&' throws
        // ArrayIndexOutOfBoundsException on rangeParts[1], and any parts after the second are
        // ignored.
        String[] rangeParts = utilRatio.split("&");
        // The lower bound is taken from the first part and the upper bound from the second, so the
        // order of the two parts matters. For "ge=20&le=80" the map holds startRange "20" and
        // endRange "80".
        if (rangeParts[0].contains("ge="))
        {
            // The value begins after the first '=' in the part, so any text before "ge=" is
            // dropped along with the key.
            int index = rangeParts[0].indexOf("=");
            startRange = rangeParts[0].substring(index + 1, rangeParts[0].length());
        }

        // A part that lacks its key leaves its bound as an empty string rather than null, so
        // callers should test for emptiness.
        if (rangeParts[1].contains("le="))
        {
            int index = rangeParts[1].indexOf("=");
            endRange = rangeParts[1].substring(index + 1, rangeParts[1].length());
        }

        rangeMap.put("startRange", startRange);
        rangeMap.put("endRange", endRange);
        return rangeMap;
    }
    /**
     * This helper method constructs the SQL statement to sort the network connections
     * based on the given named filter.
     * 
     * @param filter Input param to pass the named filters in order to scan thru them
     * and process for various filter conditions.
     * @return the SQL fragment to handle the sorting of the Network Connections.
     */
	public String constructNcSorting(NamedFilter filter)
	{
	    
	    // The logger is fetched on every call through getGenericServiceLogger().
	    Logger lg = getGenericServiceLogger();
	    
	    lg.debug("constructNcSorting() begin. Req= {}", filter);
	    
	    // A null filter yields an empty fragment, so the caller can append the result to the query
	    // without checking it.
	    if (filter == null)
	    {
	        return ("");
	    }
	    
        StringBuilder sortingStr = new StringBuilder();
        
        // The "sort" value is a comma-separated list of field names, each optionally prefixed with
        // '-' for descending order, e.g. "guiLabel,-receivedDate".
        String sortCondition = filter.getFilterValueString("sort");
        if (sortCondition != null && !sortCondition.isEmpty())
        {
            String[] columnNames = sortCondition.split(",");
            
            for (String columnName : columnNames)
            {
                // Empty entries, such as those from ",," or a trailing comma, add neither a
                // separator nor a column.
                if (!columnName.isEmpty())
                {
                    // The first column that is kept opens the ORDER BY clause and each later one
                    // is preceded by a comma. This test searches the whole builder text on every
                    // pass.
                    if (sortingStr.toString().contains("ORDER BY"))
                    {
                        sortingStr.append(" , ");
                    }
                    else
                    {
                        sortingStr.append(" ORDER BY ");
                    }
                    
                    
                    // Matching uses contains(), so the first branch whose key is a substring of
                    // the name wins, and the order of these branches decides which column is
                    // chosen. Only connectionAlias is matched exactly, ignoring case.
                    if (columnName.contains("uptimeOpstate"))
                    {
                        sortingStr.append(" NCU.UPTIME_OPSTATE_MS ");
                    }
                    else if (columnName.contains("uptimeUas"))
                    {
                        sortingStr.append(" NCU.UPTIME_UAS_MS ");
                    }
                    else if (columnName.contains("guiLabel"))
                    {
                        sortingStr.append(" NC.CONNECTIONNAME ");
                    }
                    else if (columnName.contains("effectiveRate"))
                    {
                        sortingStr.append(" NC.EFFECTIVERATE ");
                    }
                    else if (columnName.equalsIgnoreCase("connectionAlias") || columnName.equalsIgnoreCase("-connectionAlias"))
                    {
                        sortingStr.append(" NC.CONNECTIONALIAS ");
                    }
                    else if (columnName.contains("createdByUser"))
                    {
                        sortingStr.append(" NC.CREATIONUSER ");
                    }
                    else if (columnName.contains("receivedDate"))
                    {
                        sortingStr.append(" NC.CREATIONTIME ");
                    }
                    else if (columnName.contains("modifiedBy"))
                    {
                        sortingStr.append(" NC.MODIFICATIONUSER ");
                    }
                    else if (columnName.contains("modifiedDate"))
                    {
                        sortingStr.append(" NC.MODIFICATIONTIME ");
                    }
                    else if (columnName.contains("state"))
                    {
                        sortingStr.append(" NDOV.CONNECTIONSTATELABEL ");
                    }
                    else if (columnName.contains("displayProtectionType"))
                    {
                        sortingStr.append(" NDOV.DISPLAYPROTECTIONTYPELABEL ");
                    }
                    else if (columnName.contains("alarmState"))
                    {
                        sortingStr.append(" NDOV.ALMSTATE ");
                    }
                    else if (columnName.contains("serverAlmState"))
                    {
                        sortingStr.append(" NDOV.SERVERALMSTATE ");
                    }
                    else if (columnName.contains("operationalState"))
                    {
                        sortingStr.append(" NDOV.OPERATIONALSTATE ");
                    }
                    else if (columnName.contains("stepState"))
                    {
                        sortingStr.append(" NDOV.IMPLEMENTATIONSTATUSLABEL ");
                    }
                    else if (columnName.contains("connectionType"))
                    {
                        sortingStr.append(" NDOV.CONNECTIONTYPELABEL ");
                    }
                    else if (columnName.contains("discrepancyString"))
                    {
                        sortingStr.append(" NDOV.AUDITSTATELABEL ");
                    }
                    else if (columnName.contains("serviceState"))
                    {
                        sortingStr.append(" NDOV.SERVICESTATELABEL ");
                    }
                    else if (columnName.contains("olcState"))
                    {
                        sortingStr.append(" NDOV.OLCSTATELABEL ");
                    }
                    else if (columnName.contains("diversityGroupOperState"))
                    {
                        sortingStr.append(" NDOV.DGOPERATIONALSTATE ");
                    }
                    else if (columnName.contains("a1NodeName"))
                    {
                        sortingStr.append(" NCCV.FROMNE1 ");
                    }
                    else if (columnName.contains("a1NodeName"))
                    {
                        sortingStr.append(" NCCV.FROMNE1 ");
                    }
                    else if (columnName.contains("z1NodeName"))
                    {
                        sortingStr.append(" NCCV.TONE1 ");
                    }
                    else if (columnName.contains("z1NodeName"))
                    {
                        sortingStr.append(" NCCV.TONE1 ");
                    }
                    else if (columnName.contains("a1PortName"))
                    {
                        sortingStr.append(" NCCV.FROMTP1 ");
                    }
                    else if (columnName.contains("z1PortName"))
                    {
                        sortingStr.append(" NCCV.TOTP1 ");
                    }
                    else if (columnName.contains("accessCtrlDomain"))
                    {
                        sortingStr.append(" NCCV.ACD ");
                    }
                    else if (columnName.contains("diversityGroupName"))
                    {
                        sortingStr.append(" NDOV.DIVERSITYGROUPNAME ");
                    }
                    else if (columnName.contains("category"))
                    {
                        sortingStr.append(" NDOV.CATEGORYLABEL ");
                    }
                    else if (columnName.contains("TCMEnabled"))
                    {
                        sortingStr.append(" NDOV.TCMENABLEDLABEL ");
                    }
                    else if (columnName.contains("nmlASAPName"))
                    {
                        sortingStr.append(" OTNNCV.ASAPNAME ");
                    }
                    else if (columnName.contains("asap"))
                    {
                        sortingStr.append(" OTNNCV.ALMPROFENABLED ");
                    }
                    else if (columnName.contains("lockState"))
                    {
                        sortingStr.append(" NDOV.LOCKSTATELABEL ");
                    }
                    else if (columnName.contains("capacity"))
                    {
                        sortingStr.append(" NDOV.CAPACITY ");
                    }
                    else if (columnName.contains("connectionAlias2"))
                    {
                        sortingStr.append(" NDOV.ALIAS2 ");
                    }
                    else if (columnName.contains("reversionGroupName"))
                    {
                        sortingStr.append(" NDOV.REVERSIONCGROUP ");
                    }
                    else if (columnName.contains("scheduledJobs"))
                    {
                        sortingStr.append(" NDOV.SCHEDULEDJOBS ");
                    }
                    else if (columnName.contains("lineModeProfile"))
                    {
                        sortingStr.append(" NDOV.LINEMODEPROFILE ");
                    }
                    else if (columnName.contains("provisionableWavekey"))
                    {
                        sortingStr.append(" OTNNCV.WAVEKEYCONFIG ");
                    }
                    else if (columnName.contains("orderNumber"))
                    {
                        sortingStr.append(" NCORDERV.ORDERNUMBER ");
                    }
                    else if (columnName.contains("orderType"))
                    {
                        sortingStr.append(" NCORDERV.ORDERTYPELABEL ");
                    }
                    else if (columnName.contains("labelName"))
                    {
                        sortingStr.append(" NCOLV.LABELLIST ");
                    }
                    else if (columnName.contains("planName"))
                    {
                        sortingStr.append(" PDI.PLANNAME ");
                    }
                    else if (columnName.contains("designName"))
                    {
                        sortingStr.append(" PDI.DESIGNNAME ");
                    }
                    else if (columnName.contains("branchName"))
                    {
                        sortingStr.append(" PDI.BRANCHNAME ");
                    }
                    else if (columnName.contains("publishedComment"))
                    {
                        sortingStr.append(" PDI.PUBLISHEDCOMMENT ");
                    }
                    else if(columnName.contains("fiberSensing"))
                    {
                        sortingStr.append(" CPV.FIBERSENSING ");
                    }
                    // The direction comes only from a leading '-', and the ordering column itself
                    // is chosen by contains(), so "-guiLabel" gives " NC.CONNECTIONNAME  DESC ".
                    if (columnName.startsWith("-"))
                    {
                        sortingStr.append(" DESC ");
                    }
                }
            }
        }
        
        lg.debug("constructNcSorting() exit. Return {}", sortingStr);
		// Every fragment is padded with spaces on both sides, so the result can be joined directly
		// onto the query text; an empty or missing "sort" value returns "".
		return sortingStr.toString();
	}
}
