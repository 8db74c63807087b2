/*
 * Builds the plain-text system summary by joining sections drawn from several sources: the
 * configuration manager's version record, a Hibernate query for adapter kinds, the license
 * manager, the registration manager, and the output of a local admin command run through sudo. The
 * three managers are injected through the @Autowired setters, and the section methods read them.
 * Most sections are a header with a dashed rule followed by "key = value" lines, and getSummary
 * fixes the order of the sections. Database and adapter failures are wrapped in VcException.
 * getLicenseState does not throw: it turns its own failures into returned text.
 */
package com.galvarex.alive.ui.util;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.hibernate.AdapterKind;
import com.galvarex.alive.common.hibernate.HibernateUtil;
import com.galvarex.alive.common.hibernate.Version;
import com.galvarex.alive.common.hibernate.dao.ConfigurationDAO;
import com.galvarex.alive.util.MiscUtils;
import com.galvarex.alive.vm.ConfigurationManager;
import com.galvarex.alive.vm.manager.LicenseConstants;
import com.galvarex.alive.vm.manager.LicenseException;
import com.galvarex.alive.vm.manager.LicenseManager;
import com.galvarex.alive.vm.manager.LicensedVc;
import com.galvarex.alive.vm.manager.RegistrationManager;
import com.galvarex.alive.vm.manager.exception.JavaExecException;
import com.galvarex.alive.vm.util.VCStatusInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Collects information from various sources for the system summary text.
 *
 */
public class SummaryInformationImpl implements SummaryInformation {

	private static final Logger logger = Logger.getLogger(SummaryInformationImpl.class);
	/**
	 * These start null and are filled only through the setters below. A section that uses a
	 * manager before it is set fails when it reaches it.
	 */
	private LicenseManager licenseManager;
	private RegistrationManager registrationManager; 
	private ConfigurationManager configurationManager;
	
	@Autowired
	public void setConfigurationManager(ConfigurationManager configurationManager) {
		this.configurationManager = configurationManager;
	}

	@Autowired
	public void setLicenseManager(LicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}
	
	
	@Autowired
	public void setRegistrationManager(RegistrationManager registrationManager) {
		this.registrationManager = registrationManager;
	}


	/**
	 * Return the full summary string for all the different parts.
	 */
	public String getSummary() throws VcException, JavaExecException {
		// Sections are appended in this fixed order. If any section throws, the whole call fails
		// and no partial text is returned.
		String result = "";
		result += getGeneralInfo();
		result += getAdapterInfo();
		result += getLicenseInfo();
		result += getRegistrationInfo();
		result += getStatusInfo();
		result += getSslInfo();
		return result;
	}
	
	/**
	 * Retrieve the general info for the summary
	 * @throws VcException 
	 */
	public String getGeneralInfo() throws VcException, JavaExecException {
	      // The header ends with the database label so that getDBVersion's result completes that
	      // line. The admin tool's output follows it unchanged.
	      String result = "\nvCenter Operations Manager Info\n" +	                      
	                      "--------------------\n" +	                      
	                      "Database Version               = ";
	      result += getDBVersion() + "\n";
	      
	      // Runs the admin tool as the admin user through sudo. execLocal gathers its output into
	      // the buffer, and a failure comes back as JavaExecException.
	      String[] shellCommand = {"sudo", "-u", "admin", "/usr/local/bin/vcops-admin", "summary-general-api"};
	      StringBuffer output = new StringBuffer();
	      MiscUtils.execLocal(shellCommand, output);
	      result += output;
	      
	      return result;
	}

	/**
	 * Retrieve the db version
	 * @return db version as a string
	 * @throws VcException
	 */
	private String getDBVersion() throws VcException {
		// Any failure, including a null Version, is wrapped in VcException. For example, major 5,
		// minor 8 and build 1234 give "5.8.1234".
		try {
			Version version = configurationManager.getVersion();
			StringBuilder displayMessage = new StringBuilder();
			displayMessage.append(version.getMajor());
			displayMessage.append(".");
			displayMessage.append(version.getMinor());
			displayMessage.append(".");
			displayMessage.append(version.getBuild());

			return displayMessage.toString();
		} catch (Exception e) {
			throw new VcException(e.getMessage(), e);
		}
	}


	/**
	 * Retrieve the adapter info for the summary
	 */
	public String getAdapterInfo() throws VcException {		
		// The session is declared outside the try block so the finally block can close it on both
		// the success path and the failure path.
		Session hbSession = null;
		try {
			String result = "\nAdapter Details\n" +
                            "--------------------\n";		

			// Opens a new session on every call instead of sharing one. The finally block always
			// closes it, even when the query throws.
			hbSession = HibernateUtil.getSessionFactory().openSession();
		    ConfigurationDAO dao = new ConfigurationDAO(hbSession);			    
		
		    List<AdapterKind> adapterList = dao.getAdapterKinds(false);		
	
		    StringBuilder statusMsg = new StringBuilder();
			for(int i=0; i < adapterList.size(); i++){
				AdapterKind adapterKind = adapterList.get(i);
				// One line per adapter kind. A key of "HOST" with version 3 gives "Name: HOST,
				// Describe Version: 3". An empty list leaves only the header and a blank line.
				statusMsg.append("Name: " + adapterKind.getAdapterKey() + ", Describe Version: " + adapterKind.getVersionNum() + "\n");
			}
			statusMsg.append("\n");
			result += statusMsg.toString();
			return result;
		} catch (Exception e) {
			// Only the message is logged here. The full exception stays attached as the cause of
			// the rethrown VcException.
			logger.error(e.getMessage());
			throw new VcException(e.getMessage(), e);
		} finally {
			if (hbSession != null) {
				hbSession.close();
			}
		}
	}

	
	
	/**
	 * Unlike the other sections, this one adds no header. It returns the tool's raw output for the
	 * SSL summary.
	 */
	public String getSslInfo() throws JavaExecException {
	      String[] shellCommand = {"sudo", "-u", "admin", "/usr/local/bin/vcops-admin", "summary-ssl-api"};
	      StringBuffer output = new StringBuffer();
	      MiscUtils.execLocal(shellCommand, output);
	      return output.toString();
	}

	/**
	 * Also headerless: the raw output of the tool's status command.
	 */
	public String getStatusInfo() throws JavaExecException {
	      String[] shellCommand = {"sudo", "-u", "admin", "/usr/local/bin/vcops-admin", "status-api"};
	      StringBuffer output = new StringBuffer();
	      MiscUtils.execLocal(shellCommand, output);
	      return output.toString();
	}

	/**
	 * Retrieve the license info for the summary
	 * @throws VcException
	 */
	public String getLicenseInfo() throws VcException {
		try {
			//first get the generic info for this section
			String result = "\nLicense Details\n" +
	                        "---------------\n";
			// The effective state and the per-vCenter lines come first, then the licensed vCenter
			// and its count. The final newline is added after both.
			result += getLicenseState();
			result += getLicensedVc();			 
			return result + "\n";
		}
		catch (LicenseException e) {
			logger.error(e.getMessage()); 
			throw new VcException(e.getMessage(), e);			
		}
	}
	
	/**
	 * Describe the vCenter whose license is in effect.
	 */
	private String getLicensedVc() throws LicenseException, VcException{
			// The map is empty when the license manager returns no licensed vCenter or one without
			// a connection. In that case the fallback sentence is returned.
			Map<String, String> map = getLicensedVcMap();
			if(!map.containsKey("VC_URL")){				
				return "VC whose license is being used could not be retrieved";
			}
			
			String vc = map.get("VC_URL");
			String count = map.get("COUNT");
			
			// Reduces the URL to its host part, so only that short form appears in the summary.
			vc = parseVcIp(vc);			
			return "Effective License vCenter = " + vc + "\n" +
			       "Entitled Managed System Count = " + count;
		
	}

	/**
	 * Get the licensed VC Map.
	 */
	private Map<String, String> getLicensedVcMap() throws LicenseException, VcException {
		LicensedVc vc = licenseManager.getLicensedVc();
		Map<String, String> map = new HashMap<String, String>();
		if (vc != null && vc.getVcconn() != null) {
			map.put("VC_URL", vc.getVcconn().getVcURL());

			// Integer.MAX_VALUE marks an unlimited entitlement and is shown as "Infinite". Any
			// other count is printed as a number.
			if (vc.getCount() == Integer.MAX_VALUE) {
				map.put("COUNT", "Infinite");
			}  else {
				map.put("COUNT", vc.getCount() + "");
			}
		}
		return map;
	}

	
	private String parseVcIp(String vcurl){
		if(vcurl!=null){
			
			int slashIndex = vcurl.lastIndexOf('/');
			if(slashIndex != -1) { //drop the trailing path segment
				vcurl = vcurl.substring(0, vcurl.lastIndexOf('/'));
			}
			
			//keep only what follows the last remaining slash
			slashIndex = vcurl.lastIndexOf('/');
			if(slashIndex != -1) {
				vcurl = vcurl.substring(vcurl.lastIndexOf('/')+1);
			}
		}
		return vcurl;
	}
	
	/**
	 * The effective status follows a fixed order: any Licensed vCenter wins, then Expired, then
	 * Overlicensed, and otherwise Unlicensed. For example, {a: Expired, b: Licensed} gives
	 * "Licensed". The status line is placed in front of the per-vCenter lines, which follow the
	 * iteration order of the returned map.
	 */
	private String getLicenseState() throws LicenseException, VcException {
		try {
			Map<String, LicenseConstants.LicenseState> state = licenseManager.getLicenseState();
			boolean isLicensed = false;
			boolean isOverLicensed = false;
			boolean isExpiredLicensed = false;
			String msg = "";

			for (Map.Entry<String, LicenseConstants.LicenseState> entry : state.entrySet()) {
				String vc = entry.getKey();
				vc = parseVcIp(vc);
				msg += "vCenter " + vc + " = "+ entry.getValue() + "\n";
				if(entry.getValue().equals(LicenseConstants.LicenseState.Licensed)) {
					isLicensed = true;
				}
				else if (entry.getValue().equals(LicenseConstants.LicenseState.Expired)) {
					isExpiredLicensed = true;
				}
				else if (entry.getValue().equals(LicenseConstants.LicenseState.Overlicensed)) {
					isOverLicensed = true;
				}
			}

			// This check runs after the loop. An empty map produces no lines and returns this
			// single message instead.
			if(state.size() == 0) {
				return "Effective License Status = Unavailable. Reason: No vCenter Server found";
			}

			String licState = null;
			if(isLicensed) {
				licState = "Licensed";
			}
			else if (isExpiredLicensed) {
				licState = "Expired";
			}
			else if (isOverLicensed) {
				licState = "Overlicensed";
			}
			else { licState = "Unlicensed"; }

			String summary = "Effective License Status = " + licState + "\n";
			msg = summary + msg;
			return msg;
		} catch (Exception e) {
			String error = "Failed: Exception occurred while getting license state " + e.getMessage();
			logger.error(error);
			return error;
		}
	}
	
	public String getRegistrationInfo () throws VcException {
		String result = "\nRegistration Details\n" +
                "--------------------\n";
		
			// Each vCenter's block is followed by a dashed separator. An empty list leaves only
			// the header and a trailing blank line.
			List<VCStatusInfo> vcStatus = registrationManager.getVCStatusInfo(true);			
			StringBuffer msg = new StringBuffer();
			for(VCStatusInfo status : vcStatus){				
				msg.append(getVCStatusString(status));
				msg.append("--------------------\n");
			}
			result += msg.toString() + "\n";
			return result;
	
	}
	
	/**
	 * A null url, name or user is shown as "Unavailable". Any connection status other than
	 * CONNECTED prints "Not connected", and any registration status other than REGISTERED prints
	 * "Not registered".
	 */
	private String getVCStatusString(VCStatusInfo status) {
		StringBuilder msg = new StringBuilder();
		String url = status.getUrl();
		String name = status.getName();
		String user = status.getUserName();
		
		msg.append("vCenter Server address  = " + (url==null ? "Unavailable" : url) + "\n");
		msg.append("vCenter Server name = "+ (name==null ? "Unavailable" : name) + "\n");
		msg.append("vCenter Server user  = "+ (user==null ? "Unavailable" : user) + "\n");
		msg.append("vCenter Server connection status  = ");
		if(status.getConnectionStatus() == VCStatusInfo.ConnectionStatus.CONNECTED){
			msg.append("Connected\n");
		}else{
			msg.append("Not connected\n");
		}	
		
		msg.append("vCenter Server registration status  = ");
		if(status.getRegistrationStatus() == VCStatusInfo.RegistrationStatus.REGISTERED){
			msg.append("Registered\n");
		}else{
			msg.append("Not registered\n");
		}	
		
		return msg.toString();
	}
}
