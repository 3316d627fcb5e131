package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.nokia.gpcint.tpce.core.model.api.ConnectionL0;
import com.nokia.gpcint.tpce.core.model.api.PathImpairments;
import com.nokia.nfmt.npt.model.GpcConnectionInfo;
import com.nokia.nfmt.npt.model.GpcRestorationRequest;
import com.nokia.nfmt.npt.model.GpcRestorationResponse;

/**
 * This is an interface definition for GPC required APIs within NFM-T:
 * topology upload to GPC, path computation and deletion, snapshots,
 * impairment data and network restoration.
 */

public interface OtnGpcServices
{
    /**
     * Runs the reset, topology upload and service state report chain and reports the outcome
     * through the callback.
     */
    public void generateFilesForGpcUploadAndUploadToGpc(OtnAsonServiceCallback callback, WdmOperation currentOperation);

    public ConnectionL0 computePath(ConnectionL0 connectionRequestResponse);

    public void getSnapshot();

    public PathImpairments getServiceImpairmentData(PathImpairments pathImpairments);

    public void deletePath(GpcConnectionInfo connection);

    public GpcRestorationResponse triggerNetworkRestoration(GpcRestorationRequest restorationInfo);
}
