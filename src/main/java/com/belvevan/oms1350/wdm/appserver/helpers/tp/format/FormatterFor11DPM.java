/*
 * Registers, for three 11DPM card names, which port pattern and formatter instance apply to each
 * rate string. It appends ten entries to the inherited ctpInfoList during construction, and main
 * feeds one sample termination point to formatCTP.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Formatter for XPonder : specific for 11DPM cards (11DPM12, 11DPM8, 11DPM4M).
 * Ex: 11DPM12-1-1-C1
 */
public class FormatterFor11DPM extends CtpFormatter {

    FormatterFor11DPM() {
        init();
    }

    private void init() {

        init11DPM12();
    }

    /**
     * All three cards are collected in one list and appended with a single addAll, so their
     * entries stay in the order written here.
     */
    private void init11DPM12() {
        List<CtpInfo> info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("11DPM12", "ODU2", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));

        // Client DSR and 1GbE use the as-is client formatter here, not the multiple-CTP client
        // formatter that the 11DPE table uses.
        info.add(new CtpInfo("11DPM12", "DSR", pssClientPortPattern, "",
                XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11DPM12", "1GbE", pssClientPortPattern, "",
                XPonderClientDSRAsIsFormatter.getInstance()));

        // ODU1 on the client pattern is registered only for the first card name; the other two
        // have just an ODU2 line entry plus DSR and 1GbE client entries.
        info.add(new CtpInfo("11DPM12", "ODU1", pssClientPortPattern, "",
                XPonderClientODUkFormatter.getInstance()));

        info.add(new CtpInfo("11DPM8", "ODU2", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));

        info.add(new CtpInfo("11DPM8", "DSR", pssClientPortPattern, "",
                XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11DPM8", "1GbE", pssClientPortPattern, "",
                XPonderClientDSRAsIsFormatter.getInstance()));

        info.add(new CtpInfo("11DPM4M", "ODU2", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));

        info.add(new CtpInfo("11DPM4M", "DSR", pssClientPortPattern, "",
                XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11DPM4M", "1GbE", pssClientPortPattern, "",
                XPonderClientDSRAsIsFormatter.getInstance()));

        ctpInfoList.addAll(info);

    }

    /**
     * Sample run with rate 1GbE and layer rate 200 against a client-style name; any result of
     * formatCTP is not used.
     */
    public static void main(String[] args) {
        String source = "11DPM12-2-11-C5";
        TPDetailedDataDO data = new TPDetailedDataDO();
        data.cardName = "11DPM12";
        data.tpName = source;
        data.ctpErate = "1GbE";
        data.layerRate = 200;
        CtpFormatter fmtr = new FormatterFor11DPM();
        fmtr.formatCTP(data, Integer.toString(1), "");
    }

}
