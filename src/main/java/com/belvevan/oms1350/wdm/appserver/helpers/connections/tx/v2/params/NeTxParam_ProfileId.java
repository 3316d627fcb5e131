/*
 * Defines the hidden, filter-validated line mode profile selection for OTSIG tunnels and OCH
 * trails. The constructor offers the static list 1 to 4, and handleCommand replaces it with the
 * Provisionable's comma-separated profile ids. Each branch has its own fallback, and the OCH
 * branch also adds a leading None. A command carrying neither token leaves the list unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * ProfileId
 * Line mode profile selection for OTSIG tunnels and OCH trails.
 */
public class NeTxParam_ProfileId extends NeTxParameterFactoryDefinition
{
    public final static int    NUMBER_OF_LINE_MODE_PROFILES = 4;
    public final static String OTSIG_TUNNEL = "OTSIG_Tunnel";
    public final static String OCH = "OCH";

    /**
     * Filled by the static block below with 1 to NUMBER_OF_LINE_MODE_PROFILES; with 4, it holds 1,
     * 2, 3 and 4.
     */
    public static final String  ALL[]          = new String[NUMBER_OF_LINE_MODE_PROFILES];
    public static final String OCH_PROFILES[] = {"None", "512", "513", "514", "515", "517", "522", "523", "524", "525", "526", "527", "528"};

    static
    {
        for (int x = 0; x < NUMBER_OF_LINE_MODE_PROFILES; x += 1)
        {
            ALL[x] = String.valueOf(x + 1);
        }
    }

    public NeTxParam_ProfileId()
    {
        setLabel("lineModeProfileId");
        setEnumeration();
        setValues(ALL);
        setShowInTable(false);
        setValidation("FILTER");
        setParameter("ProfileId");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
    {
        // The tunnel token is tested first, so a command containing both tokens takes this branch.
        if (containsValue(command, OTSIG_TUNNEL))
        {
            // A null profile list falls back to the default list.
            if (p.getProfileIds() != null)
            {
                // Only null falls back to ALL here: an empty string still splits into a
                // one-element array holding an empty entry.
                String[] profileIds = p.getProfileIds().split(",");
                setValues(profileIds);
            }
            else
            {
                setValues(ALL);
            }
        }
        else if (containsValue(command, OCH))
        {
            if (p.getProfileIds() != null && !p.getProfileIds().isEmpty())
            {
                String[] profileIds = p.getProfileIds().split(",");
                // None have to be added as the first element.
                String[] newProfileIds = new String[profileIds.length + 1];
                newProfileIds[0] = "None";
                for (int i = 0; i < profileIds.length; i++)
                {
                    newProfileIds[i + 1] = profileIds[i];
                }
                setValues(newProfileIds);
            }
            else
            {
                // no profile ids known: offer the default list
                setValues(OCH_PROFILES);
            }
        }
    }

}
