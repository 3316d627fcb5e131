/*
 * Pairs one NPTConnection with one NPTRoute so that a single list element carries both; each side
 * is null until set, and nothing checks that the two belong together.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTConnectionWithRoute {
	private NPTConnection nptConnection;
	private NPTRoute nptRoute;

	public NPTConnection getNptConnection() {
		return nptConnection;
	}

	public void setNptConnection(NPTConnection nptConnection) {
		this.nptConnection = nptConnection;
	}

	public NPTRoute getNptRoute() {
		return nptRoute;
	}

	public void setNptRoute(NPTRoute nptRoute) {
		this.nptRoute = nptRoute;
	}
}
