package com.nokia.nfmt.connection.util;

import java.util.ArrayList;

public class CustomSpectrumWidth {

	public ArrayList<Integer> spectrumWidthsForCustomProfile(Long arg0, double arg1) {
		throw new UnsupportedOperationException("spectrumWidthsForCustomProfile");
	}
}
