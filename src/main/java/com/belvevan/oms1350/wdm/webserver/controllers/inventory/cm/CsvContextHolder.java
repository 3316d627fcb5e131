/*
 * Keeps one BufferedWriter reference that callers set and read back; it neither opens, flushes nor
 * closes the writer.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import java.io.BufferedWriter;

public class CsvContextHolder {

	private BufferedWriter writer;

	public BufferedWriter getWriter() {
		return writer;
	}

	public void setWriter(BufferedWriter writer) {
		this.writer = writer;
	}
}
