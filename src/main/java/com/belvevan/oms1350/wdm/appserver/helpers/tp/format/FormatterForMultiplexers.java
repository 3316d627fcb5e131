/*
 * Declares regular expressions for multiplexer and add/drop card port names and registers 40
 * entries, all with the rate string OCH. Each entry maps a card name to one of those patterns and
 * to a MultiplexerFormatter instance chosen by port style. Construction runs init, which appends
 * each entry to the inherited ctpInfoList in the order written, so formatCTP can find it later.
 * The patterns are compiled once when the class loads and are shared by every instance. main
 * builds one SFD-style sample and passes it to formatCTP of a formatter it creates.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp.format;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Every port pattern captures a literal prefix as group 1 and the two hyphen-separated digit runs
 * after it as groups 2 and 3. The patterns differ in prefix and in what follows the third hyphen,
 * as traced at each registration. \p{Digit} matches only ASCII 0-9, so any other character, such
 * as a dot, ends a digit run.
 */
public class FormatterForMultiplexers extends CtpFormatter {
    /** Pattern for SFD Port Ex: SFD-25-1-9200.000 */
    public static final Pattern pssSFDClientPortPattern = Pattern.compile("(SFD)-(\\p{Digit}+)-(\\p{Digit}+)-"
            + "(\\p{Digit}+)" + "(\\p{Digit}+)" + "(\\p{Digit}+)" + "(\\p{Digit})");

    /** Pattern for CWR Port Ex: CWR-69-1-CLS3 */
    public static final Pattern pssCWRClientPortPattern = Pattern.compile("(CWR)-(\\p{Digit}+)-(\\p{Digit}+)-"
            + "CLS(\\p{Digit}+)");

    /** Pattern for PSC Port Ex: PSC-69-2-E4 */
    public static final Pattern pssPSCClientPortPattern = Pattern.compile("(PSC)-(\\p{Digit}+)-(\\p{Digit}+)-"
            + "([A-E])(\\p{Digit}+)");

    /** Pattern for MCS Port Ex: MCS-13-3-AD7 */
    public static final Pattern pssMCSClientPortPattern = Pattern.compile("(MCS)-(\\p{Digit}+)-(\\p{Digit}+)-"
            + "AD(\\p{Digit}+)");

    /** Pattern for IROADM Port Ex: IROADM-16-1-ADT5 */
    public static final Pattern pssIROADMClientPortPattern = Pattern.compile("(IROADM)-(\\p{Digit}+)-(\\p{Digit}+)-"
            + "ADT(\\p{Digit}+)");

    /** Pattern for MLFSB Demuxponder Port Ex: PORT-15-1-M1A1*/
    public static final Pattern pssMLFSBClientPortPattern = Pattern.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-"
            + "M(\\p{Digit}+)([A-E])(\\p{Digit}+)");
    
    /** Pattern for IR9 Port Ex: PORT-69-1-ADT1*/
    public static final Pattern pssIR9ClientPortPattern = Pattern.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-"
            + "ADT(\\p{Digit}+)");

    /** Pattern for IR4 Port Ex: PORT-69-1-ADT1*/
    public static final Pattern pssIR4ClientPortPattern = Pattern.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-"
            + "ADT(\\p{Digit}+)");

    /**
     * Package-private; each construction runs init and so appends all 40 entries to ctpInfoList.
     */
    FormatterForMultiplexers() {
        init();
    }

    private void init() {
        initXPonder();
    }

    private void initXPonder() {
        
        List<CtpInfo> info = new ArrayList<CtpFormatter.CtpInfo>();
        // The SFD pattern's tail is three greedy digit runs followed by one single digit, with
        // nothing between them, so it needs at least four digits. For "SFD-25-1-92001", groups 4
        // to 7 come out as "92", "0", "0" and "1", because each earlier run backs off just enough
        // for the later ones to take one digit each.
        info.add(new CtpInfo("SFD44", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        // Each card name gets its own one-entry list that is appended at once, so ctpInfoList ends
        // up holding the SFD names in the order listed here.
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD44B", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD8A", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD8B", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD8C", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD8D", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        // The four-, five- and eight-channel and C8 variants below all reuse the same SFD pattern
        // and the default MultiplexerFormatter instance; only the card name changes.
        info.add(new CtpInfo("SFD4A", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD4B", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD4C", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD4D", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD4E", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD4F", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD4G", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD4H", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD5A", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD5B", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD5C", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD5D", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD5E", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD5F", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD5G", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD5H", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD40", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFD40B", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);        
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFDC8A", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFDC8B", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFDC8C", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFDC8D", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("SFDC8E", "OCH", pssSFDClientPortPattern, "",
                MultiplexerFormatter.getInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        // PSC port tails are one letter from A to E followed by digits. "PSC-69-2-E4" yields
        // groups "PSC", "69", "2", "E" and "4", so the letter and the number reach the
        // getAeInstance formatter as separate groups.
        info.add(new CtpInfo("PSC1-6", "OCH", pssPSCClientPortPattern, "",
                MultiplexerFormatter.getAeInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        // CWR tails are "CLS" followed by digits, and only the digits are captured:
        // "CWR-69-1-CLS3" gives group 4 = "3". Both CWR card names share this pattern and the
        // getWxyzInstance formatter.
        info.add(new CtpInfo("CWR8", "OCH", pssCWRClientPortPattern, "",
                MultiplexerFormatter.getWxyzInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("CWR8-88", "OCH", pssCWRClientPortPattern, "",
                MultiplexerFormatter.getWxyzInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        // MCS tails drop the literal "AD" and keep only its digits: "MCS-13-3-AD7" gives groups
        // "MCS", "13", "3" and "7". The three MCS entries differ only in card name.
        info.add(new CtpInfo("MCS8-16", "OCH", pssMCSClientPortPattern, "",
                MultiplexerFormatter.getAdInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("MCS8-16L", "OCH", pssMCSClientPortPattern, "",
                MultiplexerFormatter.getAdInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("MCS1615", "OCH", pssMCSClientPortPattern, "",
                MultiplexerFormatter.getAdInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        // IROADM tails are "ADT" followed by digits, so "IROADM-16-1-ADT5" yields group 4 = "5".
        // This pattern differs from the IR9 and IR4 ones only in its literal prefix, and all four
        // of these entries use getAdtInstance.
        info.add(new CtpInfo("IROADM9R", "OCH", pssIROADMClientPortPattern, "",
                MultiplexerFormatter.getAdtInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        // MLFSB tails carry three captured parts: for "PORT-15-1-M1A1", groups 4 to 6 are "1", "A"
        // and "1", which are the digits after M, a letter from A to E and the trailing digits.
        info.add(new CtpInfo("MLFSB", "OCH", pssMLFSBClientPortPattern, "",
                MultiplexerFormatter.getMdInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        // The IR9 and IR9LP entries share the PORT-prefixed ADT pattern: "PORT-69-1-ADT1" yields
        // groups "PORT", "69", "1" and "1".
        info.add(new CtpInfo("IR9", "OCH", pssIR9ClientPortPattern, "",
                MultiplexerFormatter.getAdtInstance()));
        ctpInfoList.addAll(info);
        info = new ArrayList<CtpFormatter.CtpInfo>();
        info.add(new CtpInfo("IR9LP", "OCH", pssIR9ClientPortPattern, "",
                MultiplexerFormatter.getAdtInstance()));
        ctpInfoList.addAll(info);        
        info = new ArrayList<CtpFormatter.CtpInfo>();
        // The IR4 pattern is the same expression as the IR9 one, so these entries accept the same
        // port names and differ only in card name.
        info.add(new CtpInfo("IR4", "OCH", pssIR4ClientPortPattern, "",
                MultiplexerFormatter.getAdtInstance()));
        ctpInfoList.addAll(info);
    }

    /**
     * Sample run with an SFD-style termination point, card SFD44, rate OCH and layer rate 230,
     * passed to formatCTP with "1" and an empty string; any result is not used.
     */
    public static void main(String[] args) {
        String source = "SFD-25-1-9200.000";
        TPDetailedDataDO data = new TPDetailedDataDO();
        data.cardName = "SFD44";
        data.tpName = source;
        data.ctpErate = "OCH";
        data.layerRate = 230;
        CtpFormatter fmtr = new FormatterForMuxponders();
        fmtr.formatCTP(data, Integer.toString(1), "");
    }

}
