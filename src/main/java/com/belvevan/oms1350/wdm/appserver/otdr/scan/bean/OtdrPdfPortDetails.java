/*
 * Carries, without drawing anything, what renders one port's PDF section: a boxable table, a
 * PDFBox page and three fonts, two scan details, labels, a connection id and two flags.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import be.quodlibet.boxable.BaseTable;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.font.PDFont;

public record OtdrPdfPortDetails(BaseTable scanPortBaseTable, PDPage page, PDFont nokiaBoldFont,
                                 PDFont nokiaRegularFont, OtdrScanDetails tlOtdrScanDetails, OtdrScanDetails blOtdrScanDetails,
                                 String sourceNe, PDFont droidFont, String portLabels, Long connectionId,
                                 boolean isDarkFiberAssociated, boolean isDfScan, String cardName) {

}
