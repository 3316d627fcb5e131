package com.belvevan.oms1350.commonUi.webserver.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Base of the table exports to an xlsx workbook. A subclass names the target in prepareExport
 * (xslxTemporaryTargetDir, without the ".xlsx" extension) and fills the sheets in buildExport;
 * the workbook is written after each sheet. A sheet's data is the payload entry of its name: a
 * map of names to values, or a list of rows (maps of column names to values).
 */
public abstract class UiXlsxAbstractExporter {

	protected String xslxTemporaryTargetDir;

	private final XSSFWorkbook workbook = new XSSFWorkbook();

	public abstract void prepareExport(String contextPath) throws Exception;

	/** Fills the workbook and returns the name of the exported file. */
	public abstract String buildExport(Map<String, Object> payloadObj) throws Exception;

	/** The name followed by the current date and time, as "name_yyyyMMdd_HHmmss". */
	protected String decorateExportFileNameWithDate(String name) {
		return name + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	}

	/** Writes the payload map of the sheet's name as rows of name and value, at the given sheet position (from 1). */
	@SuppressWarnings("unchecked")
	protected void exportNameValueType(UiXlsColumns cols, String sheetName, int sheetIndex, Map<String, Object> payloadObj)
			throws IOException {
		Sheet sheet = createSheet(cols, sheetName, sheetIndex);
		Object data = payloadObj.get(sheetName);
		if (data instanceof Map) {
			int r = 0;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet()) {
				// String.valueOf writes a null value as "null".
				writeRow(cols, sheet.createRow(r++), List.of(e.getKey(), String.valueOf(e.getValue())));
			}
		}
		save();
	}

	/** Writes the payload rows of the sheet's name under a header of their column names. */
	@SuppressWarnings("unchecked")
	protected void exportObjectList(UiXlsColumns cols, String sheetName, int sheetIndex, Map<String, Object> payloadObj)
			throws IOException {
		Sheet sheet = createSheet(cols, sheetName, sheetIndex);
		Object data = payloadObj.get(sheetName);
		// A missing, non-list or empty entry leaves the sheet empty, but the file is still saved.
		if (data instanceof List && !((List<?>) data).isEmpty()) {
			List<Map<String, Object>> rows = (List<Map<String, Object>>) data;
			// The header comes from the first row's keys: keys found only in later rows are not
			// written, and a missing value gives an empty cell.
			List<String> names = new ArrayList<>(rows.get(0).keySet());
			writeRow(cols, sheet.createRow(0), names);
			int r = 1;
			for (Map<String, Object> row : rows) {
				List<String> values = new ArrayList<>();
				for (String n : names) {
					Object v = row.get(n);
					values.add(v == null ? "" : v.toString());
				}
				writeRow(cols, sheet.createRow(r++), values);
			}
		}
		save();
	}

	private Sheet createSheet(UiXlsColumns cols, String sheetName, int sheetIndex) {
		// A sheet name can be used only once in the workbook.
		Sheet sheet = workbook.createSheet(sheetName);
		// setSheetOrder counts from 0 and sheetIndex from 1; an index past the end puts the sheet
		// last. With 2 sheets and sheetIndex 5, the position is min(4, 1) = 1.
		workbook.setSheetOrder(sheetName, Math.min(sheetIndex - 1, workbook.getNumberOfSheets() - 1));
		for (int c = 0; c < cols.size(); c++) {
			// The width is in 1/256 of a character, so a column width of 20 gives 5120.
			sheet.setColumnWidth(c, cols.get(c).getWidth() * 256);
		}
		return sheet;
	}

	private static void writeRow(UiXlsColumns cols, Row row, List<String> values) {
		for (int c = 0; c < values.size(); c++) {
			String value = values.get(c);
			// Values beyond the given columns have no format and are written as text.
			UiXlsColumnsFormat format = c < cols.size() ? cols.get(c) : null;
			if (format != null && format.getBeforeCellWrite() != null) {
				// The hook runs before the number check, so it can change whether the cell is
				// written as a number.
				value = format.getBeforeCellWrite().call(value);
			}
			Cell cell = row.createCell(c);
			// Only plain decimals such as "-12" or "3.5" become number cells; "1e3" or "1,000"
			// stay text.
			if (format != null && format.getType() == UiType.number && value != null && value.matches("-?\\d+(\\.\\d+)?")) {
				cell.setCellValue(Double.parseDouble(value));
			} else {
				cell.setCellValue(value);
			}
		}
	}

	private void save() throws IOException {
		// Each save rewrites the whole file with every sheet made so far.
		try (OutputStream out = new FileOutputStream(xslxTemporaryTargetDir + ".xlsx")) {
			workbook.write(out);
		}
	}
}
