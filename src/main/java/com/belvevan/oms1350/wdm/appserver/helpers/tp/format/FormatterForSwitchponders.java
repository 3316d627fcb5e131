/*
 * Registers which CTP formatter handles each combination of card type and rate on three
 * switchponder cards, so that the formatting logic inherited from CtpFormatter can draw on these
 * entries. The constructor runs init, which runs initXPonder, and that method appends entries to
 * the inherited ctpInfoList. Each entry pairs a card name and a rate string with either the
 * line-port or the client-port pattern, an empty fourth argument and a shared formatter instance
 * from getInstance. A small main builds one sample record and formats it.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;

import java.util.ArrayList;
import java.util.List;

/**
 * CTP formatter for switchponder cards (11STMM10, 4DPA2 and 4DPA4)
 *
 */

public class FormatterForSwitchponders extends CtpFormatter {

    /**
     * Package-private, so only code in this package can create the formatter; the list is filled
     * here, before any formatCTP call can read it.
     */
    FormatterForSwitchponders() {
        init();
    }

    private void init() {
        initXPonder();
    }

    /**
     * Populates CTP info list for 11STMM10, 4DPA2 and 4DPA4 cards
     */
    private void initXPonder() {
        // One local list is reused for each card, and each batch is appended to ctpInfoList in
        // turn, so the order of entries follows the order of the code.
        List<CtpInfo> info;

        info = new ArrayList<CtpInfo>();
        // ODU2 and OTU2 line rates share the same line ODUk formatter.
        info.add(new CtpInfo("11STMM10", "ODU2", pssLinePortPattern, "", XPonderLineODUkFormatter.getInstance()));
        info.add(new CtpInfo("11STMM10", "OTU2", pssLinePortPattern, "", XPonderLineODUkFormatter.getInstance()));
        // 11STMM10 registers ODU1 twice: here on the line-port pattern with the ODUj formatter,
        // and again below on the client-port pattern with the client ODUk formatter.
        info.add(new CtpInfo("11STMM10", "ODU1", pssLinePortPattern, "", XPonderLineODUjFormatter.getInstance()));
        // Most client rates, such as DSR, Ethernet and the SONET/SDH signals, go to the formatter
        // that keeps the DSR as it is.
        info.add(new CtpInfo("11STMM10", "DSR", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11STMM10", "1GbE", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11STMM10", "OC-3", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11STMM10", "STM-1", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11STMM10", "OC-12", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11STMM10", "STM-4", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11STMM10", "OC-48", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11STMM10", "STM-16", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("11STMM10", "ODU1", pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
        ctpInfoList.addAll(info);

        info = new ArrayList<CtpInfo>();
        // 4DPA2 registers client-port rates only, with no line-port entry.
        info.add(new CtpInfo("4DPA2", "DSR", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA2", "1GbE", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA2", "OC-48", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA2", "STM-16", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        ctpInfoList.addAll(info);

        info = new ArrayList<CtpInfo>();
        // On 4DPA4, ODU1 on the line port uses the ODUk line formatter, not the ODUj one that
        // 11STMM10 uses.
        info.add(new CtpInfo("4DPA4", "ODU1", pssLinePortPattern, "", XPonderLineODUkFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "DSR", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "1GbE", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "OC-48", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "STM-16", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "OC-12", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "STM-4", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "OC-3", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "STM-1", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        // From here on, 4DPA4 adds client rates that the other two cards do not list: FE, the
        // Fibre Channel rates and the video rates.
        info.add(new CtpInfo("4DPA4", "FE", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "FC100", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "FC200", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "FC400", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "HDSDI", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "SDSDI", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "DVBASI", pssClientPortPattern, "", XPonderClientDSRAsIsFormatter.getInstance()));
        info.add(new CtpInfo("4DPA4", "ODU1", pssClientPortPattern, "", XPonderClientODUkFormatter.getInstance()));
        ctpInfoList.addAll(info);
    }

    /**
     * Sample driver: fills one TPDetailedDataDO by hand and passes it through formatCTP.
     */
    public static void main(String[] args) {
        // test
        String test0 = "11QPA4-2-11-C5";

        // The fields are set directly; the card name and erate come from the sample itself, not
        // from the table built above.
        TPDetailedDataDO data = new TPDetailedDataDO();
        data.cardName = "11QPA4";
        data.tpName = test0;
        data.ctpErate = "10GbE";
        data.layerRate = 200;

        CtpFormatter fmtr = new FormatterForSwitchponders();
        // The second argument is the number 1 converted to the string "1", and the third is an
        // empty string.
        fmtr.formatCTP(data, Integer.toString(1), "");
    }

}
