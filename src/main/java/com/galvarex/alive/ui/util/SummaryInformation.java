/*
 * Contract for building a plain-text system summary from separate sections, where each method
 * returns one section's text and declares the checked exceptions its data sources may raise.
 */
package com.galvarex.alive.ui.util;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.vm.manager.exception.JavaExecException;

/**
 * Helper interface to generate the text of the system summary.
 *
 */
public interface SummaryInformation {

	public String getSummary() throws VcException, JavaExecException;
	
	public String getGeneralInfo() throws VcException, JavaExecException;
	
	public String getAdapterInfo() throws VcException;
	
	public String getSslInfo() throws JavaExecException;

	public String getStatusInfo() throws JavaExecException;

	public String getLicenseInfo() throws VcException;

	public String getRegistrationInfo() throws VcException;

}
