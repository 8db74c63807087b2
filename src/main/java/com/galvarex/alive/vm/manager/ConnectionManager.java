package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.security.Classified;
import com.vmware.vim.InvalidLogin;

import java.util.List;
import java.util.Set;

public interface ConnectionManager {
	
	/**
	 * Get a list of admin VC connections where all have admin permission
	 */
	public List<VcConnectionIntf> getAdminVcConn();
	
	/**
	 * Returns a list of host links
	 */
	public List<Set<String>> getLinkedVCs();
	
	/**
	 * Returns the set of VCs linked to the VC at vcUrl, signing in to it with username and password.
	 */
	public Set<String> getLinkedVCs(final String vcUrl, final String username, @Classified final String password);
	
	/**
	 * Get the VC connection for given VC URL based on super admin
	 * @param vcUrl
	 * @throws VcException
	 */
    public VcConnectionIntf getAdminVcConn(String vcUrl) throws VcException;
    
    /**
     * Returns every VC connection registered under the given session id.
     */
    public List<VcConnectionIntf> getVcFromSessionId(String sessionId);
	
	/**
	 * Returns a vc connection using session ID
	 * 
	 * @param vcUrl
	 * @param sessionId
	 */
	public VcConnectionIntf getVcFromSessionId(String vcUrl, String sessionId) throws VcException;
	
	/**
	 * Gets a VCConnection for a specified User. 
	 * 
	 * @param vcUrl Specifies which host we want, by its URL.
	 * @param userName
	 */
	public VcConnectionIntf getVcByUser(String vcUrl, final String userName);
	
	/**
	 * Gets all VC Connections from a User.
	 * @param sessionUser
	 */
	public List<VcConnectionIntf> getVcByUser(final String sessionUser);
	
	
    /**
     * Add all vc hosts linked to host associated with the input login to the
     * list.
     * 
     * @param username
     *            vc host userName
     * @param password
     *            vc host password
     * @return success login
     */
    public List<VcConnectionIntf> addVcForUser(final String username, @Classified final String password);
    
    /**
     * Add a new VC connection using the passed parameters. Parameters should be valid user account created in Alive
     * 
     * @param vcHost
     * @param userName
     * @param userPassword
     * @throws VcException
     * @throws InvalidLogin
     */  
    public VcConnectionIntf createVc(String vcHost, String userName, @Classified String userPassword) throws VcException, InvalidLogin;
    
    /**
     * Closes and removes the registered VC connections with the given session ids.
     * 
     * @param sessionIds
     *            the session ids of the VC connections to be disconnected
     */
    public void removeVcConnections(final String[] sessionIds);

    /**
     * Removes all VC connections and disconnect each one of them.
     */
    public boolean removeAllVCConnections();
    
    
    /**
     * Reset all vc connections.  For now the caller has to ensure all the vc connections are stopped first.
     */
    public void reset();

}
