/*
 * Builds a five-sheet xlsx export from one payload map. prepareExport must run first: it derives
 * resultFilename from "tableExport" and puts the temporary target directory under contextPath plus
 * "export". buildExport then writes one name-value sheet and four object-list sheets, all with the
 * same two string columns, and returns resultFilename plus ".xlsx".
 */
package com.belvevan.oms1350.commonUi.webserver.util;

import java.io.File;
import java.util.Map;

public class UiXlsxExporterOpticalPowerOTUkOChTrails extends UiXlsxAbstractExporter {
	private String resultFilename;

	@Override
	public void prepareExport(String contextPath) throws Exception {
		resultFilename = decorateExportFileNameWithDate("tableExport");
		xslxTemporaryTargetDir = contextPath + "export" + File.separator + resultFilename;
	}

	@Override
	public String buildExport(Map<String, Object> payloadObj) throws Exception {
		UiXlsColumns cols = new UiXlsColumns();
		cols.add(new UiXlsColumnsFormat(UiCaption.string, 0, UiType.string, null, 25));
		cols.add(new UiXlsColumnsFormat(UiCaption.string, 0, UiType.string, null, 25));

		exportNameValueType(cols, "Details", 1, payloadObj);
		exportObjectList(cols, "Sheet2", 2, payloadObj);
		exportObjectList(cols, "Sheet3", 3, payloadObj);
		exportObjectList(cols, "Sheet4", 4, payloadObj);
		exportObjectList(cols, "Sheet5", 5, payloadObj);

		// If prepareExport was never called, resultFilename is null and this returns "null.xlsx".
		return resultFilename + ".xlsx";
	}
}
