/*
 * Carries a fibercut report query: an OtdrFiberCutHistory view together with a
 * FibercutReportFilter of field-name to value criteria.
 */
package com.nokia.nfmt.wdm.otdrdashboard.browser;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutHistory;
import com.nokia.nfmt.wdm.otdrdashboard.util.FibercutReportFilter;

/**
 * Fibercut Report Browser Request.
 */
public class FibercutReportBrowserRequest {
    private OtdrFiberCutHistory fibercutReportView;
    private FibercutReportFilter fibercutReportFilter;

    /**
     * The filter starts as an empty FibercutReportFilter, so callers can add criteria straight
     * away. The view stays null until it is set.
     */
    public FibercutReportBrowserRequest() {
        this.fibercutReportFilter = new FibercutReportFilter();
    }

    public OtdrFiberCutHistory getFibercutReportView() {
        return fibercutReportView;
    }

    public void setFibercutReportView(OtdrFiberCutHistory fibercutReportView) {
        this.fibercutReportView = fibercutReportView;
    }

    public FibercutReportFilter getFibercutReportFilter() {
        return fibercutReportFilter;
    }

    public void setFibercutReportFilter(FibercutReportFilter fibercutReportFilter) {
        this.fibercutReportFilter = fibercutReportFilter;
    }

    @Override
    public String toString() {
        return "FibercutReportBrowserRequest{" +
                "FibercutReportView=" + fibercutReportView +
                ", FibercutReportFilter=" + fibercutReportFilter +
                '}';
    }
}
