package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics.WdmSonetLabelGraphicImpl;

public class WdmSonetGLGraphicsManager {

	private WdmSonetLabelGraphicImpl labelGraphic;

	public WdmSonetLabelGraphicImpl getLabelGraphic() {
		return labelGraphic;
	}
}
