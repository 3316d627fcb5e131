/*
 * Mutable settings for one spreadsheet column: caption kind, caption style index, value type, an
 * optional string callback and a width. The constructor sets all five, and each setter replaces
 * one afterwards. Nothing is validated, so null enums or a null callback are kept as given and
 * reach whatever reads them.
 */
package com.belvevan.oms1350.commonUi.webserver.util;

public class UiXlsColumnsFormat {
	private UiCaption caption;
	private int captionStyleIndex;
	private UiType type;
	private BeforeCellWrite beforeCellWrite;
	private int width;
	
	public UiXlsColumnsFormat(UiCaption caption, int captionStyleIndex, UiType type,
			BeforeCellWrite beforeCellWrite, int width) {
		this.caption = caption;
		this.captionStyleIndex = captionStyleIndex;
		this.type = type;
		// The exporter in this document passes null here, so readers of this field must allow a
		// missing callback.
		this.beforeCellWrite = beforeCellWrite;
		// Units are not fixed here; the exporter in this document passes 25 for each column.
		this.width = width;
	}

	public UiCaption getCaption() {
		return caption;
	}

	public void setCaption(UiCaption caption) {
		this.caption = caption;
	}

	public int getCaptionStyleIndex() {
		return captionStyleIndex;
	}

	public void setCaptionStyleIndex(int captionStyleIndex) {
		this.captionStyleIndex = captionStyleIndex;
	}

	public UiType getType() {
		return type;
	}

	public void setType(UiType type) {
		this.type = type;
	}

	public BeforeCellWrite getBeforeCellWrite() {
		return beforeCellWrite;
	}

	public void setBeforeCellWrite(BeforeCellWrite beforeCellWrite) {
		this.beforeCellWrite = beforeCellWrite;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public String toString() {
		return "UiXlsColumnsFormat [caption=" + caption + ", captionStyleIndex=" + captionStyleIndex + ", type=" + type
				+ ", beforeCellWrite=" + beforeCellWrite + ", width=" + width + "]";
	}	
}
