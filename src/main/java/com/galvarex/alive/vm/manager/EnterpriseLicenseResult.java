package com.galvarex.alive.vm.manager;

import com.vmware.vli.LicenseAttr;

/*
 *  Wrapper class that holds the status of a license check and the License attributes returned from the license.
 */
public class EnterpriseLicenseResult{
	private LicenseConstants.EnterpriseLicenseState state;
	private LicenseAttr licAttributes;
	public EnterpriseLicenseResult(LicenseConstants.EnterpriseLicenseState state,
			LicenseAttr licAttributes) {
		this.state = state;
		this.licAttributes = licAttributes;
	}
	public LicenseConstants.EnterpriseLicenseState getState() {
		return state;
	}
	public void setState(LicenseConstants.EnterpriseLicenseState state) {
		this.state = state;
	}
	public LicenseAttr getLicAttributes() {
		return licAttributes;
	}
	public void setLicAttributes(LicenseAttr licAttributes) {
		this.licAttributes = licAttributes;
	}
	
}
