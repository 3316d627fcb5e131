package com.nokia.nfmt.wdm.connection.services;

import java.util.ArrayList;

public class KmlPoint {

	public KmlPoint(ArrayList<String> arg0) {
	}
}
