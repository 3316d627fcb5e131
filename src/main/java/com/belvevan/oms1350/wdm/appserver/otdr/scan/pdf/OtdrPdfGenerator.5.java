package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import be.quodlibet.boxable.BaseTable;
import be.quodlibet.boxable.Cell;
import be.quodlibet.boxable.Row;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEvents;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrSorFileExtractor;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OtdrPdfGenerator
{

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;

    private static final Logger Log = LoggerFactory.getLogger(OtdrPdfGenerator.class);

    /**
     * Renders the Properties section with one sub-table per parameter group (General, Supplier,
     * Fixed, key Events, Data Points, File Checksum, Fiber Params). Each sub-table has three
     * columns: the key, the value from the current scan file (tlFile), and the value from the
     * baseline file (blFile). The table is drawn once at the end, and the method returns the y
     * position left after drawing.
     */
    private float updatePropertiesTableDate(BaseTable baseTable, PDPage page, PDFont nokiaBoldFont, PDFont nokiaRegularFont, OtdrSorFileExtractor tlFile, OtdrSorFileExtractor blFile, String scanType, int blEvent, int tlEvent, Map<String, String> fiberParamMap) throws IOException
    {

        // Key and value lists are paired by index in the loops below. The tl and bl maps of each
        // group must therefore give the same number of entries in the same order. The key column
        // always comes from the tl file.
        List<String> genKey = tlFile.getOtdrData().genParamsData.toMap().entrySet().stream().map(m -> m.getKey()).collect(Collectors.toList());
        List<String> genTl = tlFile.getOtdrData().genParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());
        List<String> genBl = blFile.getOtdrData().genParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

        List<String> supKey = tlFile.getOtdrData().supplierParamsData.toMap().entrySet().stream().map(m -> m.getKey()).collect(Collectors.toList());
        List<String> supTl = tlFile.getOtdrData().supplierParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());
        List<String> supBl = blFile.getOtdrData().supplierParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

        List<String> fixKey = tlFile.getOtdrData().fixedParamsData.toMap().entrySet().stream().map(m -> m.getKey()).collect(Collectors.toList());
        List<String> fixTl = tlFile.getOtdrData().fixedParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());
        List<String> fixBl = blFile.getOtdrData().fixedParamsData.toMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

        // The key Events group has only one tl value and one bl value, the event counts passed in
        // by the caller.
        List<String> eventKey = tlFile.getOtdrData().keyEvents.toEventMap().entrySet().stream().map(m -> String.valueOf(m.getKey())).collect(Collectors.toList());
        List<String> eventTl = Arrays.asList(String.valueOf(tlEvent));
        List<String> eventBl = Arrays.asList(String.valueOf(blEvent));

        List<String> cdataPtsKey = tlFile.getOtdrData().dataPts.toListOfDataMap().entrySet().stream().map(m -> m.getKey()).collect(Collectors.toList());
        List<String> cdataPtsTl = tlFile.getOtdrData().dataPts.toListOfDataMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());
        List<String> cdataPtsBl = blFile.getOtdrData().dataPts.toListOfDataMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

        List<String> cksumKey = tlFile.getOtdrData().cksum.toListOfChecksumMap().entrySet().stream().map(m -> String.valueOf(m.getKey())).collect(Collectors.toList());
        List<String> cksumTl = tlFile.getOtdrData().cksum.toListOfChecksumMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());
        List<String> cksumBl = blFile.getOtdrData().cksum.toListOfChecksumMap().entrySet().stream().map(m -> String.valueOf(m.getValue())).collect(Collectors.toList());

        //////////////// New table For properties row
        baseTable.setLineSpacing(1.2F);
        Row<PDPage> propertiesHeaderRow = baseTable.createRow(12f);
        Cell<PDPage> cellGen1 = propertiesHeaderRow.createCell(100, "Properties");
        cellGen1.setFontSize(14f);
        cellGen1.setFont(nokiaBoldFont);

        // A raw List is used because the header row and the data rows are built as different list
        // types.
        List<List> genParamsData = new ArrayList<>();
        // The baseline column header marks "before fiber outage" only when the scan type carries
        // the matching "after fiber outage" suffix, spacing included.
        String blType = scanType.contains("  (After fiber outage)") ? "BASELINE  (Before fiber outage)" : "BASELINE";
        for (int i = 0; i < genKey.size(); i++)
        {
            // Line breaks are stripped from every cell so each value renders on a single table
            // line.
            genParamsData.add(new ArrayList<>(Arrays.asList(genKey.get(i).replace("\n", "").replace("\r", ""), genTl.get(i).replace("\n", "").replace("\r", ""), genBl.get(i).replace("\n", "").replace("\r", ""))));
        }
        // The column header row goes in at index 0 after the data rows are built, so it is
        // rendered first.
        genParamsData.add(0, Arrays.asList("", scanType, blType));

        Row<PDPage> headerRow = baseTable.createRow(12f);
        Cell<PDPage> cellGen = headerRow.createCell(100, "General Params");
        cellGen.setFontSize(12f);
        cellGen.setFont(nokiaBoldFont);
        cellGen.setTextColor(new Color(0, 0, 0));

        renderTableData(baseTable, cellGen, genParamsData, nokiaBoldFont, nokiaRegularFont);

        List<List> supParamsData = new ArrayList<>();
        for (int i = 0; i < supKey.size(); i++)
        {
            supParamsData.add(new ArrayList<>(Arrays.asList(supKey.get(i).replace("\n", "").replace("\r", ""), supTl.get(i).replace("\n", "").replace("\r", ""), supBl.get(i).replace("\n", "").replace("\r", ""))));
        }
        supParamsData.add(0, Arrays.asList("", scanType, blType));

        Row<PDPage> headerRowSup = baseTable.createRow(12f);
        Cell<PDPage> cellSup = headerRowSup.createCell(100, "Supplier Params");
        cellSup.setFontSize(12f);
        cellSup.setFont(nokiaBoldFont);

        renderTableData(baseTable, cellGen, supParamsData, nokiaBoldFont, nokiaRegularFont);

        List<List> fxdParamsData = new ArrayList<>();
        for (int i = 0; i < fixKey.size(); i++)
        {
            fxdParamsData.add(new ArrayList<>(Arrays.asList(fixKey.get(i).replace("\n", "").replace("\r", ""), fixTl.get(i).replace("\n", "").replace("\r", ""), fixBl.get(i).replace("\n", "").replace("\r", ""))));
        }

        Row<PDPage> fxdParamsDataHeader = baseTable.createRow(12f);
        Cell<PDPage> fxdParamsDataCell = fxdParamsDataHeader.createCell(100, "Fixed Params");
        fxdParamsDataCell.setFontSize(12f);
        fxdParamsDataCell.setFont(nokiaBoldFont);

        fxdParamsData.add(0, Arrays.asList("", scanType, blType));

        renderTableData(baseTable, fxdParamsDataCell, fxdParamsData, nokiaBoldFont, nokiaRegularFont);

        List<List> eventKeyData = new ArrayList<>();
        for (int i = 0; i < eventKey.size(); i++)
        {
            eventKeyData.add(new ArrayList<>(Arrays.asList(eventKey.get(i).replace("\n", "").replace("\r", ""), eventTl.get(i).replace("\n", "").replace("\r", ""), eventBl.get(i).replace("\n", "").replace("\r", ""))));
        }

        Row<PDPage> eventKeyDataHeader = baseTable.createRow(12f);
        Cell<PDPage> eventKeyDataCell = eventKeyDataHeader.createCell(100, "key Events");
        eventKeyDataCell.setFontSize(12f);
        eventKeyDataCell.setFont(nokiaBoldFont);

        eventKeyData.add(0, Arrays.asList("", scanType, blType));

        renderTableData(baseTable, eventKeyDataCell, eventKeyData, nokiaBoldFont, nokiaRegularFont);

        List<List> dataPtsData = new ArrayList<>();
        for (int i = 0; i < cdataPtsKey.size(); i++)
        {
            dataPtsData.add(new ArrayList<>(Arrays.asList(cdataPtsKey.get(i).replace("\n", "").replace("\r", ""), cdataPtsTl.get(i).replace("\n", "").replace("\r", ""), cdataPtsBl.get(i).replace("\n", "").replace("\r", ""))));
        }

        Row<PDPage> dataPtsDataHeader = baseTable.createRow(12f);
        Cell<PDPage> dataPtsDataCell = dataPtsDataHeader.createCell(100, "Data Points");
        dataPtsDataCell.setFontSize(12f);
        dataPtsDataCell.setFont(nokiaBoldFont);

        dataPtsData.add(0, Arrays.asList("", scanType, blType));
        renderTableData(baseTable, dataPtsDataCell, dataPtsData, nokiaBoldFont, nokiaRegularFont);

        List<List> cksumData = new ArrayList<>();
        for (int i = 0; i < cksumKey.size(); i++)
        {
            cksumData.add(new ArrayList<>(Arrays.asList(cksumKey.get(i).replace("\n", "").replace("\r", ""), cksumTl.get(i).replace("\n", "").replace("\r", ""), cksumBl.get(i).replace("\n", "").replace("\r", ""))));
        }

        Row<PDPage> cksumDataHeader = baseTable.createRow(12f);
        Cell<PDPage> cksumDataCell = cksumDataHeader.createCell(100, "File Checksum");
        cksumDataCell.setFontSize(12f);
        cksumDataCell.setFont(nokiaBoldFont);
        cksumData.add(0, Arrays.asList("", scanType, blType));
        renderTableData(baseTable, cksumDataCell, cksumData, nokiaBoldFont, nokiaRegularFont);

        List<List> fiberParamData = new ArrayList<>();
        // Fiber params come from the caller's map, and the same value fills both the scan and the
        // baseline columns. Here the header row is added first rather than inserted afterwards.
        fiberParamData.add(Arrays.asList("", scanType, blType));
        for (Map.Entry<String, String> entry : fiberParamMap.entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            fiberParamData.add(Arrays.asList(key, value, value));
        }

        Row<PDPage> fiberParamHeaderRow = baseTable.createRow(12f);
        Cell<PDPage> fiberParamCell = fiberParamHeaderRow.createCell(100, "Fiber Params");
        fiberParamCell.setFontSize(12f);
        fiberParamCell.setFont(nokiaBoldFont);

        renderTableData(baseTable, fiberParamCell, fiberParamData, nokiaBoldFont, nokiaRegularFont);

        // Rows are only queued until draw() lays out the whole table. draw() returns the y
        // coordinate below the last drawn row.
        float tableLastRenderValue = baseTable.draw();

        // Leaves a 2-point gap before whatever the caller draws next.
        tableLastRenderValue -= 2f;

        return tableLastRenderValue;
    }

    /**
     * Builds per-metric differences between scan (tl) and baseline (bl), keyed in insertion order:
     * Events, Distance, Reflection Loss, Total Loss, Splice. A difference within its configured
     * threshold is recorded as 0. Otherwise its absolute value is rounded to two decimals. For
     * example, with a 0.5 threshold, 10.0 against 11.234 gives 1.23, and 10.0 against 10.3 gives
     * 0.
     */
    private Map comparisonSummary(List<OtdrEvents> tlEventsList, List<OtdrEvents> blEventsList, List<String> eventTl, List<String> eventBl,
            List<String> summaryTl, List<String> summaryBl, List<String> summaryKey)
    {
        // Only the first element of each event-count list is used. A non-numeric value throws
        // NumberFormatException here, outside the try below.
        Integer tl = Integer.valueOf(eventTl.get(0));
        Integer bl = Integer.valueOf(eventBl.get(0));

        List<Double> events = new ArrayList<>();
        Map<String, List<Double>> differeance = new LinkedHashMap<>();
        // Events is always present in the result. Its list is empty when both counts match, and
        // otherwise holds one entry, the absolute count difference (for example 7 against 5 gives
        // 2.0).
        if (!bl.equals(tl))
        {
            Log.debug("No.of.Events  = {}{}", Math.abs(bl - tl));

            events.add((double) (Math.abs(bl - tl)));
        }
        differeance.put("Events", events);

        // Thresholds are read from system preferences on every call. A missing or non-numeric
        // preference fails here, before any metric is compared.
        double otdrDistanceThreshold = Double.parseDouble(otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_DISTANCE_THRESHOLD_VALUE"));
        double otdrReflectionLossThreshold = Double.parseDouble(otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_REFLECTION_LOSS_THRESHOLD_VALUE"));
        double otdrTotalLossThreshold = Double.parseDouble(otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_EVENT_LOSS_THRESHOLD_VALUE"));
        double otdrSpliceThreshold = Double.parseDouble(otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_SPAN_LOSS_THRESHOLD_VALUE"));

        List<Double> tlDistance = tlEventsList.stream().map(p -> p.getDistances()).collect(Collectors.toList());
        List<Double> blDistance = blEventsList.stream().map(p -> p.getDistances()).collect(Collectors.toList());

        List<Double> distance = new ArrayList<>();
        // Events are matched pairwise by position up to the shorter list, so extra events on
        // either side are not compared. If either list is empty, the Distance key is never added.
        for (int i = 0; i < Math.min(blDistance.size(), tlDistance.size()); i++)
        {
            double d1 = Double.parseDouble(String.valueOf(blDistance.get(i)));
            double d2 = Double.parseDouble(String.valueOf(tlDistance.get(i)));
            double differenceInDistances = d1 - d2;

            // Distance keeps the sign of the difference until this check, which compares the
            // absolute value, so either direction is treated alike.
            if (Math.abs(differenceInDistances) <= otdrDistanceThreshold)
            {
                distance.add((double) (0));
                differeance.put("Distance", distance);
            }
            else
            {
                distance.add((Double.valueOf(String.format("%.2f", Math.abs(differenceInDistances)))));
                differeance.put("Distance", distance);
            }
        }

        List<Double> tlReflloss = tlEventsList.stream().map(p -> p.getReflloss()).collect(Collectors.toList());
        List<Double> blReflloss = blEventsList.stream().map(p -> p.getReflloss()).collect(Collectors.toList());

        List<Double> reflection = new ArrayList<>();
        // Same positional matching as Distance. If either list is empty, Reflection Loss is left
        // out of the result.
        for (int i = 0; i < Math.min(blReflloss.size(), tlReflloss.size()); i++)
        {
            double r1 = Double.parseDouble(String.valueOf(blReflloss.get(i)));
            double r2 = Double.parseDouble(String.valueOf(tlReflloss.get(i)));
            double differenceInReflections = Math.abs(r1 - r2);

            if (Math.abs(differenceInReflections) <= otdrReflectionLossThreshold)
            {
                reflection.add((double) (0));
                differeance.put("Reflection Loss", reflection);
            }
            else
            {
                reflection.add((Double.valueOf(String.format("%.2f", Math.abs(differenceInReflections)))));
                differeance.put("Reflection Loss", reflection);
            }
        }

        // A Total Loss key missing from the summary yields a null value. Parsing it as "null"
        // throws NumberFormatException, which lands in the catch below and also skips the Splice
        // comparison. The keys already filled are still returned.
        try
        {
            Log.debug("Total Loss");
            // summaryKey, summaryTl and summaryBl are aligned by index, so one index looks up the
            // matching value in both.
            int index = summaryKey.indexOf("Total Loss");
            String summaryTlvalue = getSummaryData(index, summaryTl);
            String summaryBlvalue = getSummaryData(index, summaryBl);
            List<Double> totalLoss = new ArrayList<>();

            double tlr1 = Double.parseDouble(String.valueOf(summaryTlvalue));
            double blr1 = Double.parseDouble(String.valueOf(summaryBlvalue));
            double differenceInTotalLoss = Math.abs(tlr1 - blr1);

            if (Math.abs(differenceInTotalLoss) <= otdrTotalLossThreshold)
            {
                totalLoss.add((double) (0));
                differeance.put("Total Loss", totalLoss);
            }
            else
            {
                totalLoss.add((Double.valueOf(String.format("%.2f", Math.abs(differenceInTotalLoss)))));
                differeance.put("Total Loss", totalLoss);
            }

            Log.debug("Splice");
            List<Double> tlSpliceloss = tlEventsList.stream().map(p -> p.getSplice()).collect(Collectors.toList());
            List<Double> blSplicelloss = blEventsList.stream().map(p -> p.getSplice()).collect(Collectors.toList());
            List<Double> splice = new ArrayList<>();

            // Positional matching again. The Splice key exists only when both event lists are
            // non-empty and Total Loss parsed successfully.
            for (int i = 0; i < Math.min(blSplicelloss.size(), tlSpliceloss.size()); i++)
            {
                double r1 = Double.parseDouble(String.valueOf(blSplicelloss.get(i)));
                double r2 = Double.parseDouble(String.valueOf(tlSpliceloss.get(i)));
                double differenceInSplices = Math.abs(r1 - r2);

                if (Math.abs(differenceInSplices) <= otdrSpliceThreshold)
                {
                    splice.add((double) (0));
                    differeance.put("Splice", splice);
                }
                else
                {
                    splice.add((Double.valueOf(String.format("%.2f", Math.abs(differenceInSplices)))));
                    differeance.put("Splice", splice);
                }
            }
        }
        catch (NumberFormatException e)
        {
            Log.debug("::Exception {}", e);
            Log.error("Exception: {}", e.getStackTrace());
        }

        return differeance;
    }

    /**
     * Returns the summary value at index, or null when index is -1 (key not found). Any index
     * other than -1 must be within the list bounds, because only NumberFormatException is caught.
     */
    public String getSummaryData(int index, List<String> summary)
    {

        String summaryValue = null;

        try
        {
            if (index != -1)
            {
                summaryValue = summary.get(index);
                Log.debug("No.of.Summary  = {}{}", summaryValue);
            }
            else
            {
                Log.debug("No.of.Summary not found = {}");
            }
        }
        catch (NumberFormatException e)
        {
            Log.debug("getSummaryData {}", e);
            Log.error("Exception: {}", e.getStackTrace());
        }

        return summaryValue;
    }

}
