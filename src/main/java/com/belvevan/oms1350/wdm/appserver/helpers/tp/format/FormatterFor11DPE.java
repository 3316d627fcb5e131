/*
 * Builds the lookup table a CTP formatter consults for three 11DPE card names. Each entry ties a
 * card name and a rate string to a line or client port pattern, an empty string argument and a
 * shared formatter instance. The constructor fills the inherited ctpInfoList before the object is
 * returned, so the entries are already present when formatCTP is first called. A main method runs
 * one sample termination point through formatCTP.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Formatter for XPonder : specific for 11DPE cards (11DPE12, 11DPE12E, 11DPE12A).
 * Ex: 11DPE12-1-1-C1
 */
public class FormatterFor11DPE extends CtpFormatter {

    /**
     * Only classes in this package can construct it. Each construction calls init, which appends
     * 17 entries to ctpInfoList: five each for the first two card names and seven for the third.
     */
    FormatterFor11DPE() {
        init();
    }

    private void init() {

        init11DPE12();
    }

    /**
     * Registers the CTP infos of 11DPE12, 11DPE12E and 11DPE12A.
     */
    private void init11DPE12() {
        List<CtpInfo> info = new ArrayList<CtpFormatter.CtpInfo>();
        // On the line pattern, ODU2 and OTU2 use the line ODUk formatter, while DSR uses the line
        // multiple-CTP formatter.
        info.add(new CtpInfo("11DPE12", "ODU2", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));

        info.add(new CtpInfo("11DPE12", "OTU2", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));

        info.add(new CtpInfo("11DPE12", "DSR", pssLinePortPattern, "",
                XPonderLineDSRMultipleCtpFormatter.getInstance()));

        // DSR is registered a second time with the client port pattern and a client formatter, so
        // the same card and rate pair appears with two different port patterns.
        info.add(new CtpInfo("11DPE12", "DSR", pssClientPortPattern, "",
                XPonderClientDSRMultipleCtpFormatter.getInstance()));
        info.add(new CtpInfo("11DPE12", "1GbE", pssClientPortPattern, "",
                XPonderClientDSRMultipleCtpFormatter.getInstance()));
        // Each card's batch is built in a fresh list and appended whole, so ctpInfoList keeps the
        // order in which the entries are written here.
        ctpInfoList.addAll(info);

        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("11DPE12E", "ODU2", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));

        info.add(new CtpInfo("11DPE12E", "OTU2", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));

        info.add(new CtpInfo("11DPE12E", "DSR", pssLinePortPattern, "",
                XPonderLineDSRMultipleCtpFormatter.getInstance()));

        info.add(new CtpInfo("11DPE12E", "DSR", pssClientPortPattern, "",
                XPonderClientDSRMultipleCtpFormatter.getInstance()));
        info.add(new CtpInfo("11DPE12E", "1GbE", pssClientPortPattern, "",
                XPonderClientDSRMultipleCtpFormatter.getInstance()));
        ctpInfoList.addAll(info);

        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("11DPE12A", "ODU2", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));

        info.add(new CtpInfo("11DPE12A", "OTU2", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));
        // Only the third card name adds ODU2E and OTU2E, which gives it seven entries against five
        // for the other two.
        info.add(new CtpInfo("11DPE12A", "ODU2E", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));

        info.add(new CtpInfo("11DPE12A", "OTU2E", pssLinePortPattern, "",
                XPonderLineODUkFormatter.getInstance()));

        info.add(new CtpInfo("11DPE12A", "DSR", pssLinePortPattern, "",
                XPonderLineDSRMultipleCtpFormatter.getInstance()));

        info.add(new CtpInfo("11DPE12A", "DSR", pssClientPortPattern, "",
                XPonderClientDSRMultipleCtpFormatter.getInstance()));
        info.add(new CtpInfo("11DPE12A", "1GbE", pssClientPortPattern, "",
                XPonderClientDSRMultipleCtpFormatter.getInstance()));
        ctpInfoList.addAll(info);

    }

    /**
     * Sample run with a client-style termination point name, rate DSR and layer rate 200. The
     * second argument is the string "1", the third is empty, and any result of formatCTP is not
     * used.
     */
    public static void main(String[] args) {
        String source = "11DPE12A-2-11-C5";
        TPDetailedDataDO data = new TPDetailedDataDO();
        data.cardName = "11DPE12A";
        data.tpName = source;
        data.ctpErate = "DSR";
        data.layerRate = 200;
        CtpFormatter fmtr = new FormatterFor11DPE();
        fmtr.formatCTP(data, Integer.toString(1), "");
    }

}
