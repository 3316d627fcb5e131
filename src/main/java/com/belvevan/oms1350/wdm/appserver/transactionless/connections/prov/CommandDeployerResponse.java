/*
 * Response that carries the result of a command deployment as a list of string-to-string maps, one
 * map per entry. The request is handed to WdmResponseImpl.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

import java.util.ArrayList;
import java.util.Map;

public class CommandDeployerResponse extends WdmResponseImpl {

    protected static final long serialVersionUID = 20140131L;

    private ArrayList<Map<String, String>> cmdDeployerResult;

    public CommandDeployerResponse(WdmRequest req) {
        // WdmResponseImpl receives the request. The result list stays null until setResult is
        // called.
        super(req);
    }

    public void setResult(ArrayList<Map<String, String>> cmdDeployerResult) {
        // Keeps the given list as-is. getResult returns the same reference.
        this.cmdDeployerResult = cmdDeployerResult;
    }

    public ArrayList<Map<String, String>> getResult() {
        return cmdDeployerResult;
    }

}
