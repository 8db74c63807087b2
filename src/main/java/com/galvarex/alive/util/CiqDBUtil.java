/*
 * Records a VC registration or unregistration in the cm_virtual_centers and cm_admin_settings
 * tables over plain JDBC. Each public entry point first builds a shared pooled data source from
 * cm.properties under the CIQ_HOME system property. It then opens one connection and one plain
 * statement into static fields, runs the private helpers that read and write settings rows, and
 * closes both in its finally block. Every helper uses those static conn and stmt fields, so the
 * helpers can only run inside an entry point after they are set. A settings row with a null vc_id
 * holds a global value, while a row with a vc_id belongs to one VC and is written from the
 * arguments or copied from the global row.
 */
package com.galvarex.alive.util;

import com.galvarex.alive.common.security.Encrypt;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;

import javax.crypto.Cipher;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

public class CiqDBUtil {

    private static final Logger     log       = Logger.getLogger(CiqDBUtil.class);
    
    private static final String algorithm = "AES/CBC/PKCS5Padding";
    private static Cipher ecipher;
    private static Cipher dcipher;
    
    /**
     * Read once when the class loads; if the property is unset, the concatenation in
     * initDataSource yields the path "null/cm.properties".
     */
    private static final String CIQ_HOME 	  = System.getProperty("CIQ_HOME");
    
    /**
     * Filled by initDataSource; a null here makes the next entry point rebuild the data source.
     */
    private static String keyFileLocation;
    private static BasicDataSource ds;
    /**
     * Set by each entry point and closed in its finally block; every query helper runs on this
     * connection.
     */
    private static Connection conn;
    private static Statement stmt;

    /**
     * These are setting_type values in cm_admin_settings; the numbers between them are not
     * referenced here.
     */
    private static final int IDX_VC_URL			   	 			= 0;
    private static final int IDX_VC_USER 			 	 		= 1;
    private static final int IDX_VC_PASSWORD 		   	 		= 2;
    private static final int IDX_SSL_FILE_NAME		 	 		= 3;
    private static final int IDX_EVAL_LICENSE_NUMBER		 	= 6;
    private static final int IDX_REGISTRATION_STATUS			= 7;
    
    private static final int IDX_CONNECTOR_STATUS               = 8;
    
    private static final int IDX_DB_NUM_OPEN_PARTITIONS         = 11;
    private static final int IDX_SMS_COLLECTOR_STATUS           = 12;
    private static final int IDX_LICENSE_CAPACITY_TYPE          = 13;
  
    private static final int IDX_VC_VERSION                     = 15;
    
    private static void initDataSource() throws Exception {
        // If cm.properties has no keyFile entry, keyFileLocation stays null and the data source is
        // rebuilt on every call.
        if (keyFileLocation == null || ds == null) {
          Properties props = new Properties();
          // A missing file throws here, before any connection is opened, and the exception reaches
          // the entry point's caller.
          FileInputStream fis = new FileInputStream( CIQ_HOME + "/cm.properties");
          props.load(fis);

          // Retrieve the keyFile property from cm.properties.
          keyFileLocation = props.getProperty("keyFile");
      
          ds = new BasicDataSource();
          // The inserts below call nextval, which is PostgreSQL sequence syntax, so this driver
          // matches the SQL.
          ds.setDriverClassName("org.postgresql.Driver");
            
          String userName = props.getProperty("ciqDbUsername");
          ds.setUsername(userName);
          String password = props.getProperty("ciqDbPassword");
          // The stored password is tried as encrypted first; any exception from decryption falls
          // back to the raw text.
          try {
        	  ds.setPassword(Encrypt.decrypt(password));
          } catch (Exception e) {
        	  //assume clear text password
        	  log.info("Password decryption failed. Assuming clear text password");
        	  ds.setPassword(password);
          } 
          ds.setUrl(props.getProperty("jdbcUrl"));
        }
      }
    
    /**
     * The ResultSet is returned open. With no params it belongs to the shared stmt, and the next
     * plain query on stmt closes it under JDBC rules, so callers read it before their next call.
     */
    private static ResultSet executeQuery(String query, String... params) throws Exception {
		ResultSet rset = null;
		try {
			log.debug("Executing SQL statement : " + query);
			// With no params the shared stmt runs the raw text; with params a new
			// PreparedStatement binds them. A SQLException is logged and rethrown.
			rset = params.length == 0 ? stmt.executeQuery(query) : prepare(query, params).executeQuery();
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw e;
		}
		return rset;
	}
	
	/**
	 * Returns the affected row count, for example 0 when an update matches nothing.
	 */
	private static int executeUpdate(String query, String... params) throws Exception {
		int result = 0;
		try {
			log.debug("Executing sql statement: " + query);
			// SQLException is logged and rethrown.
			result = params.length == 0 ? stmt.executeUpdate(query) : prepare(query, params).executeUpdate();
			log.debug("Result returned: " + result);
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw e;
		}
		return result;
	}
	
	// Binds the values untyped so the database infers the column type.
	private static PreparedStatement prepare(String query, String... params) throws SQLException {
		// Each call makes a new statement on the shared conn, so conn must already be open.
		PreparedStatement pstmt = conn.prepareStatement(query);
		for (int i = 0; i < params.length; i++) {
			// JDBC parameter indexes start at 1, so params[0] fills the first question mark.
			pstmt.setObject(i + 1, params[i], Types.OTHER);
		}
		return pstmt;
	}
	
	/**
	 * Only the global row is removed; rows bound to a VC keep their value.
	 */
	private static void deleteAdminSetting(int settingType) throws Exception {
	  	String sql = "delete from cm_admin_settings where setting_type = " + settingType + " and vc_id is null";
	  	executeUpdate(sql);
	}
      
    /**
     * Supplies the global value that setOtherAdminSetting copies onto a VC row.
     */
    private static String getAdminSetting(int settingType) throws Exception {
    	String value = null;
    	try {
			// Reads the global value (vc_id null). Returns null when there is no row.
			String sql = "select setting_value from cm_admin_settings where setting_type = " + settingType + " and vc_id is NULL";
			ResultSet rset = executeQuery(sql);
			if (rset != null && rset.next()) {
				// JDBC column labels match case-insensitively, so the upper-case name finds the
				// lower-case column.
				value = rset.getString("SETTING_VALUE");
			}
    	} catch (SQLException e) {			
			log.error(e.getMessage());
			throw e;
		}
		return value;
	}
    
    /**
     * Copies the global value of one type onto the VC row. If there is no global row,
     * getAdminSetting returns null and the VC row is written with null.
     */
    private static void setOtherAdminSetting(int settingType, String vcId) throws Exception {
    	try {
    		String value = getAdminSetting(settingType);
			setAdminSetting(settingType, vcId, value);
		} catch (Exception e) {
			throw e;
		}
	}
    
	/**
	 * Upserts one (type, vcId) row: a matching row is updated, otherwise a new row gets its id
	 * from the sequence. vcId is spliced into the SQL text, so it is the numeric string produced
	 * by getVcId.
	 */
	private static void setAdminSetting(int settingType, String vcId, String value) throws Exception {
		try {
			String sql = "select setting_value from cm_admin_settings where setting_type = " + settingType + "  and vc_id = " + vcId;
			ResultSet rset = executeQuery(sql);
			// The row is only tested for existence; next() runs before the write below, which may
			// reuse stmt.
			if (rset != null && rset.next()) {
				// A null value gets its own statement with a literal null, so no parameter is
				// bound for it.
				if (value != null) {
					sql = "update cm_admin_settings set setting_value = ?  where setting_type = " + settingType + " and vc_id = " + vcId;
					executeUpdate(sql, value);
				} else {
					sql = "update cm_admin_settings set setting_value = null  where setting_type = " + settingType + " and vc_id = " + vcId;
					executeUpdate(sql);
				}
			} else {
				if (value != null) {
					sql = "insert into cm_admin_settings (admin_setting_id, setting_type, setting_value, vc_id) values ( nextval('cm_admin_settings_admin_setting_id_seq'), " + settingType + " , ?, " + vcId + ")";
					executeUpdate(sql, value);
				} else {
					sql = "insert into cm_admin_settings (admin_setting_id, setting_type, setting_value, vc_id) values ( nextval('cm_admin_settings_admin_setting_id_seq'), " + settingType + " , null, " + vcId + ")";
					executeUpdate(sql);
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Only an existing global row changes. If there is no global row for the type, the update
	 * affects 0 rows and nothing is inserted.
	 */
	private static void updateAdminSetting(int settingType, String value) throws Exception {
		String sql = "";
		if (value != null) {
			sql = "update cm_admin_settings set setting_value = ? where setting_type = "+ settingType + " and vc_id is null";
			executeUpdate(sql, value);
		} else {
			sql = "update cm_admin_settings set setting_value = null where setting_type = "+ settingType + " and vc_id is null";
			executeUpdate(sql);
		}
	}
	
	/**
	 * Returns the first match as a decimal string, e.g. 42 becomes "42", or null when the uuid is
	 * unknown.
	 */
	private static String getVcId(String uuid) throws Exception {
		String vcId = null;
		try {
			String sql = "select vc_id from cm_virtual_centers where uuid = ?";
			ResultSet rset = executeQuery(sql, uuid);
			if (rset != null && rset.next()) {
				// The int is turned into text so later helpers can splice it into SQL, e.g. 42
				// becomes "42".
				vcId = rset.getInt("VC_ID") + "";
			}
    	} catch (SQLException e) {			
			log.error(e.getMessage());
			throw e;
		}
		return vcId;
	}
	
	private static void updateVcUUID(String vcUUID, String vcId) throws Exception {
		// Replaces the uuid on an existing cm_virtual_centers row, keeping its vc_id and every
		// settings row bound to it.
		String sql = "update cm_virtual_centers set uuid = ? where vc_id = " + vcId; 
		executeUpdate(sql, vcUUID);
	}
	
	private static void insertVcUUID(String vcUUID) throws Exception {
		// The new vc_id comes from the sequence and is not returned; the caller reads it back with
		// getVcId.
		String sql = "insert into cm_virtual_centers (vc_id, uuid) values ( nextval('seq_cm_virtual_centers'), ?)";
		executeUpdate(sql, vcUUID);
	}
	
	/**
	 * Finds a row of setting_type 0 (IDX_VC_URL) whose value equals vcUrl. JDBC getInt returns 0
	 * for SQL NULL, so a match on a global row yields "0" rather than null.
	 */
	private static String getVcIdbyUrl(String vcUrl) throws Exception {
		String vcId = null;
		try {
			String sql = "select vc_id from cm_admin_settings where setting_type = 0 and setting_value = ?";
			ResultSet rset = executeQuery(sql, vcUrl);
			if (rset != null && rset.next()) {
				vcId = rset.getInt("VC_ID") + "";
			}
    	} catch (SQLException e) {			
			log.error(e.getMessage());
			throw e;
		}
		return vcId;
	}
	
	/**
	 * Removes every settings row of this VC.
	 */
	private static void deleteAllVCSetting(String vcId) throws Exception {
		String sql = "delete from cm_admin_settings where vc_id = " + vcId;
		executeUpdate(sql);
	}
	
	private static int getVcCount() throws Exception {
		// Stays -1 only if no row is read, which the unregistration caller logs as an error.
		int vcCount = -1;
		try {
			// Counts settings rows bound to any vCenter, not distinct vCenters; only zero against
			// nonzero matters to the caller.
			String sql = "select count(*) as vc_count from cm_admin_settings where vc_id is not null";
			ResultSet rset = executeQuery(sql);
			if (rset != null && rset.next()) {
				vcCount = rset.getInt("VC_COUNT");
			}
    	} catch (SQLException e) {			
			log.error(e.getMessage());
			throw e;
		}
		return vcCount;
	}
	
    /**
     * Entrypoint for Extension Registration.
     * Update the vCenter credentials setting in CIQ DB.
     * 
     * @param vcUUID
     * @param ciqUUID
     * @param vcUrl
     * @param vcUser
     * @param vcPassword
     * @throws Exception 
     */
  
    public static void updateCiqRegistration(String vcUUID, String ciqUUID, String vcUrl, String vcUser, String vcPassword) throws Exception {
    	
    	// Builds the data source on first use; conn and stmt must be set before any helper runs.
    	initDataSource();
        
        try {
        	log.debug("Creating connection.");
			conn = ds.getConnection();
			log.debug("Creating statement.");
			stmt = conn.createStatement();
			
			//get VC_ID for existing registered vCenter.
			String vcId = null;
			if (vcUUID != null) {
				// The uuids are trimmed so stray whitespace does not stop the lookup from matching
				// stored values.
				vcUUID = vcUUID.trim();
			}
			if (ciqUUID != null) {
				ciqUUID = ciqUUID.trim();
				// ciqUUID is treated as the uuid already stored for this registration; if a row
				// has it, that row takes vcUUID below and keeps its vc_id.
				vcId = getVcId(ciqUUID);
			}
			
			//if vCenter is already registered with the Extension, vcId != null
			if (vcId != null && !vcId.isEmpty()) {
				updateVcUUID(vcUUID, vcId);
			} else {
				//check if new vCenter has already been registered with the Extension
				vcId = getVcId(vcUUID);
				//new vCenter has not been registered
				if (vcId == null) {
					insertVcUUID(vcUUID);
					// Reads back the id the sequence just assigned, because insertVcUUID does not
					// return it.
					vcId = getVcId(vcUUID);
					if (vcId == null) {
						log.error("Cannot create new vcId in cm_virtual_centers table.");
						// Exits with no settings written; the finally block still closes stmt and
						// conn.
						return;
					}
				}
			}
			
			//delete existing vCenter from cm_admin_settings table 
			deleteAdminSetting(IDX_VC_URL);
			// The global URL, user and password rows are removed, so these credentials stay only
			// in the VC rows written next.
			deleteAdminSetting(IDX_VC_USER);
			deleteAdminSetting(IDX_VC_PASSWORD);
			
			//insert/update settings for new or exsiting vCenter to cm_admin_settings
			setAdminSetting(IDX_VC_URL, vcId, vcUrl);
			// The user and password are stored through Encrypt.encrypt, while the URL is stored as
			// given.
			setAdminSetting(IDX_VC_USER, vcId, Encrypt.encrypt(vcUser));
			setAdminSetting(IDX_VC_PASSWORD, vcId, Encrypt.encrypt(vcPassword));
			setAdminSetting(IDX_REGISTRATION_STATUS, vcId, "1");
			// The types copied from here on are not deleted above, so their global values still
			// exist to be copied onto the VC row.
			setOtherAdminSetting(IDX_SSL_FILE_NAME, vcId);
			setOtherAdminSetting(IDX_EVAL_LICENSE_NUMBER, vcId);
            setOtherAdminSetting(IDX_CONNECTOR_STATUS, vcId);
            setOtherAdminSetting(IDX_DB_NUM_OPEN_PARTITIONS, vcId);
            setOtherAdminSetting(IDX_SMS_COLLECTOR_STATUS, vcId);
            setOtherAdminSetting(IDX_LICENSE_CAPACITY_TYPE, vcId);
            // After every VC row is written, the global registration status is also set to "1".
            setOtherAdminSetting(IDX_VC_VERSION, vcId);

			
			//update global setting for registration status
			updateAdminSetting(IDX_REGISTRATION_STATUS, "1");
        } catch (Exception e) {
        	// Exceptions are rethrown unchanged, and the finally block below still runs.
        	throw e;
        } finally {
            try{
    			// The statement is closed before its connection; a close failure is logged and
    			// rethrown.
    			stmt.close();
    		} catch(Exception e) {
    			log.error(e.getMessage());
                throw e;
    		}
    		try{
    			conn.close();
    		} catch(Exception e) {
    			log.error(e.getMessage());
    			throw e;
    		}
        }
    }
    
    /**
     * Entrypoint for Extension UnRegistration.
     * Update the vCenter credentials setting in CIQ DB.
     * 
     * @param vcUrl
     * @throws Exception 
     */
    public static void updateCiqUnregistration(String vcUrl) throws Exception{

    	initDataSource();
        
        try {
        	log.debug("Creating connection.");
			conn = ds.getConnection();
			log.debug("Creating statement.");
			stmt = conn.createStatement();
			
			// The VC is found by its URL setting; unregistration is given no uuid.
			String vcId = getVcIdbyUrl(vcUrl);
			
			// No matching URL row means there is nothing to remove; the finally block still closes
			// stmt and conn.
			if (vcId == null) {
				log.error("VC : " + vcUrl + " already unregistered");
				return;
			}
			
			//delete from cm_admin_settings table
			deleteAllVCSetting(vcId);
			
			//updated overall registration status if number of vCenters are 0
			
			int vcCount = getVcCount();
			
			// The global status drops to "0" only when no VC-bound settings rows remain at all;
			// e.g. with one VC left, the count is positive and the global status stays unchanged.
			if (vcCount == 0) {
				updateAdminSetting(IDX_REGISTRATION_STATUS, "0");
			} else if (vcCount < 0) {	//cannot retrieve number of vCenters
				log.error("Could not retrive vc count");
			}
        } catch (Exception e) {
        	throw e;
        } finally {
            try{
    			stmt.close();
    		} catch(Exception e) {
    			log.error(e.getMessage());
                throw e;
    		}
    		try{
    			conn.close();
    		} catch(Exception e) {
    			log.error(e.getMessage());
    			throw e;
    		}
        }
    }
}
