/*
 * Carries a request for a network transform: a connection name, one include and one exclude link
 * trail, and lists of temporary include and exclude link trails. Every getter returns its field by
 * reference, and none of these methods sets a field, so a value is null until assigned elsewhere.
 */
package com.belvevan.oms1350.wdm.common.model.tranform;

import com.belvevan.oms1350.wdm.common.model.Trail;
import java.util.List;

public class TransformNetworkReq {
	private Trail excludeLinkTrail;
	private Trail includeLinkTrail;
	private List<Trail> includeTempLinkTrails;
	private List<Trail> excludeTempLinkTrails;
	private String connName;

	public Trail getExcludeLinkTrail() {
		return excludeLinkTrail;
	}

	public Trail getIncludeLinkTrail() {
		return includeLinkTrail;
	}

	public List<Trail> getIncludeTempLinkTrails() {
		return includeTempLinkTrails;
	}

	public List<Trail> getExcludeTempLinkTrails() {
		return excludeTempLinkTrails;
	}

	public String getConnName() {
		return connName;
	}
}
