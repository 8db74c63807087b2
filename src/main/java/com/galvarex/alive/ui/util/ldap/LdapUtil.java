/*
 * Reads groups and their members from an LDAP directory over JNDI and mirrors them into the
 * application's user accounts and group memberships. getUserGroups opens one directory context and
 * lists every entry matching the group filter. It then reads each group's member values and turns
 * them into LdapUser objects, either through a preloaded map of user entries or through one
 * directory lookup per member. synchronizeUserGroups runs inside a single DAO transaction. For
 * each host with auto-sync on it calls getUserGroups, maps LDAP group DNs to application groups,
 * creates or re-enables accounts, adds missing memberships, removes stale ones and disables
 * accounts left with no group.
 */
package com.galvarex.alive.ui.util.ldap;

import com.galvarex.alive.common.hibernate.Ldaphost;
import com.galvarex.alive.common.hibernate.LdaphostGroup;
import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.UserAccountGroup;
import com.galvarex.alive.common.hibernate.UserAccountSetting;
import com.galvarex.alive.common.hibernate.UserGroup;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.UserAccountDAO;
import com.galvarex.alive.common.hibernate.dao.VoidAction;
import com.galvarex.alive.common.security.Encrypt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.commons.collections.MultiHashMap;
import org.apache.log4j.Logger;

/**
 * Helper class to collect Active Directory user and group information.
 *
 */
public class LdapUtil
{
	/**
	 * Default group filter, used when the config has none; it matches entries of either object
	 * class.
	 */
	private static final String DEFAUL_GROUP_SEARCH = "(|(objectClass=group)(objectClass=groupOfNames))";
	/**
	 * Default attribute read from each group entry to list its members.
	 */
	private static final String DEFAUL_USER_ATTRIBUTE = "member";
	private static final Logger logger = Logger.getLogger(LdapUtil.class);
 
	/**
	 * Retrieves collection of user groups in the directory using LDAP
	 * @param config LdapConfig instance
	 * @return collection of user groups found in active directory
	 * @throws Exception
	 */
	public static Collection<LdapUserGroup> getUserGroups(LdapConfig config) throws Exception
	{
		logger.debug("Starting getUserGroups for LDAP server " + config.getHost() + ":" +  config.getPort());
		InitialDirContext dirCtx = null;
		try
		{
			dirCtx = createContext(config);
			String baseDn = config.getBaseDn();
			NamingEnumeration ne = null;
			// Blank settings are replaced on the caller's config object itself, so getGroups and
			// addGroupMembersToGroup see the defaults, and the caller's config still holds them
			// after return.
			if(config.getGroupSearch() == null || config.getGroupSearch().trim().isEmpty())
				config.setGroupSearch(DEFAUL_GROUP_SEARCH);
			if(config.getUserAttribute() == null || config.getUserAttribute().trim().isEmpty())
				config.setUserAttribute(DEFAUL_USER_ATTRIBUTE);
			
			Map<String, SearchResult> usersMap = null;
			
			// With a user filter set, all user entries are fetched once and members are resolved
			// from that map; otherwise addGroupMembersToGroup runs one directory search per
			// member.
			if(config.getUserSearch() != null && !config.getUserSearch().isEmpty())
			{
				usersMap = getUsers(dirCtx, config);
			}

			// getGroups first creates an empty LdapUserGroup for every matching DN, so groups with
			// no resolvable members still appear in the result. The second search below repeats
			// the same filter but returns only the member attribute.
			Map<String, LdapUserGroup> groupMap = getGroups(dirCtx, config);
			ne = search(dirCtx, baseDn, config.getGroupSearch(), SearchControls.SUBTREE_SCOPE, new String[]{config.getUserAttribute()});
			if(ne != null)
			{
				while (ne.hasMoreElements()) 
				{
					try
					{
						// A bad entry is logged and fails the whole listing, so no group is returned
						// with an incomplete member list.
						SearchResult item = (SearchResult) ne.next();
						logger.debug("Processing entry " + item.getNameInNamespace());
						addGroupMembersToGroup(item, groupMap, usersMap, config, dirCtx);
					}
					catch(Exception e)
					{
						logger.error(e.getMessage());
						logger.info(e.getMessage(), e);
						throw e;
					}
				}				
			}

			if(groupMap != null)
				logger.debug("Found " + groupMap.size() + " groups." );
			else
				logger.debug("Group map is null");
			return groupMap.values();
		}
		catch(Throwable t)
		{
			logger.error(t.getMessage());
			logger.info(t.getMessage(), t);
			// Every failure, including the per-entry one rethrown above, reaches the caller
			// wrapped in a plain Exception.
			throw new Exception(t);
		}
		finally
		{
			// Closing here releases the connection on success and failure alike; a close error is
			// only logged, so it cannot replace the result or the original exception.
			if(dirCtx != null)
				try
				{
					logger.debug("Closing directory context");
					dirCtx.close();
				} 
				catch (Exception e) 
				{
					logger.error(e.toString());
					logger.info(e.getMessage(), e);
				}
			logger.debug("Finished getUserGroups for LDAP server " + config.getHost() + ":" +  config.getPort());
		}
	}
	
	private static InitialDirContext createContext(LdapConfig config) throws NamingException
	{ 
		logger.debug("Starting createContext");
		Hashtable<String, String> env = new Hashtable<String, String>();
		// Uses the JDK's built-in LDAP provider.
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");

	    env.put(Context.PROVIDER_URL, "ldap://" + config.getHost() + ":" + config.getPort());		
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
	    // Referrals returned by the server are chased automatically, so results may come from
	    // other servers.
	    env.put(Context.REFERRAL, "follow");
	    if(config.isSsl())
	    	env.put(Context.SECURITY_PROTOCOL, "ssl");	    
	    // Without a username no principal or credentials are set, which gives an anonymous bind.
	    if(config.getUsername() != null && !config.getUsername().isEmpty())
	    {
	    	env.put(Context.SECURITY_PRINCIPAL, config.getUsername());
	    	env.put(Context.SECURITY_CREDENTIALS, config.getPassword());
	    
	    }
	    // Applied last, so a key given there replaces any value set above, since Hashtable.put
	    // overwrites.
	    applyAdditionalAttributes(config,  env);
	    InitialDirContext context = new InitialDirContext(env);
    	logger.debug("Finished createContext");
	    return context;
	}
	
	/**
	 * Parses a comma-separated list of key=value pairs into JNDI environment entries. For example
	 * "com.sun.jndi.ldap.connect.timeout = 5000, x" adds one entry with trimmed key and value and
	 * drops "x". A token such as "a=b=c" splits into three parts and is also dropped, so values
	 * can contain neither ',' nor '='.
	 */
	private static void applyAdditionalAttributes(LdapConfig config, Hashtable<String, String> env)
	{
		String additionalAttributes = config.getAdditionalAttributes();
		if(additionalAttributes != null && !additionalAttributes.isEmpty())
		{
			String tokens[] = additionalAttributes.split(",");
			if(tokens != null)
			{
				for(String token : tokens)
				{
					String items[] = token.split("=");
					if(items != null && items.length == 2)
					{
						String key = items[0].trim();
						String value = items[1].trim();
						if(logger.isDebugEnabled())
							logger.debug("Applying " + key + " = " + value);
						env.put(key, value);
					}
				}
			}
		}
	}
	
	/**
	 * Turns a wildcard pattern into a regular expression. Each '?' becomes a class matching one
	 * character other than a comma, and each '*' one character other than a comma or asterisk. For
	 * example "OU=Sales*" becomes "OU=Sales[^,*]". Null or empty input returns null.
	 */
	public static String cleanSearchString(String searchString)
	{
		String searchStr = null;
		if(searchString != null && !searchString.isEmpty())
		{
			searchStr = searchString.replaceAll("\\?","[^,]");
			searchStr = searchStr.replaceAll("\\*", "[^,*]");
		}
		return searchStr;
	}
	
	/**
	 * Returns a map keyed by each matching entry's full DN, with an empty LdapUserGroup per entry.
	 * No attributes are requested, so only names come back. An entry that fails is logged and
	 * skipped, while a failure of the search itself is wrapped and thrown.
	 */
	public static Map<String, LdapUserGroup> getGroups(InitialDirContext dirCtx, LdapConfig config) throws Exception
	{
		logger.debug("Starting getGroups for LDAP server " + config.getHost() + ":" +  config.getPort());
		Map<String, LdapUserGroup> groups = new HashMap<String, LdapUserGroup>();
		try
		{
			NamingEnumeration<?> ne = search(dirCtx, config.getBaseDn(), config.getGroupSearch(), SearchControls.SUBTREE_SCOPE, new String[0]);
			if(ne != null)
			{
				while (ne.hasMoreElements()) 
				{
					try
					{
						SearchResult item = (SearchResult) ne.next();
						logger.debug("Processing entry " + item.getNameInNamespace());
						LdapUserGroup group = new LdapUserGroup(item.getNameInNamespace());
						groups.put(group.getGroupDN(), group);
					}
					catch(Exception e)
					{
						logger.error(e.getMessage());
						logger.info(e.getMessage(), e);
					}
				}				
			}
		}
		catch(Throwable t)
		{
			logger.error(t.getMessage());
			logger.info(t.getMessage(), t);
			throw new Exception(t);
		}
		logger.debug("Finished getGroups for LDAP server " + config.getHost() + ":" +  config.getPort());
		return groups;
	}
	
	/**
	 * Fetches every entry matching the user filter and keys it by the String value of the match
	 * attribute, so addGroupMembersToGroup can look up a member value without another search. Only
	 * the match and name attributes are returned. A later entry with the same key replaces the
	 * earlier one. An entry without the attribute, or whose value is not a String, is left out.
	 */
	public static Map<String, SearchResult> getUsers(InitialDirContext dirCtx, LdapConfig config) throws Exception
	{
		logger.debug("Starting getUsers for LDAP server " + config.getHost() + ":" +  config.getPort());
		Map<String, SearchResult> users = new HashMap<String, SearchResult>();
		try
		{
			NamingEnumeration<?> ne = search(dirCtx, config.getBaseDn(), config.getUserSearch(), SearchControls.SUBTREE_SCOPE, new String[]{config.getUserAttributeMatch(), config.getUserNameField()});
			if(ne != null)
			{
				while (ne.hasMoreElements()) 
				{
					try
					{
						SearchResult item = (SearchResult) ne.next();
						logger.debug("Processing user entry " + item.getNameInNamespace());
						Attributes attributes = item.getAttributes();
						if(attributes != null)
						{
							Attribute keyAttr = attributes.get(config.getUserAttributeMatch());
							Object object = keyAttr.get();
							if(object instanceof String)
							{
								String key = (String)object;
								users.put(key, item);
							}
						}
					}
					catch(Exception e)
					{
						logger.error(e.getMessage());
						logger.info(e.getMessage(), e);
					}
				}				
			}
		}
		catch(Throwable t)
		{
			logger.error(t.getMessage());
			logger.info(t.getMessage(), t);
			throw new Exception(t);
		}
		logger.debug("Finished getGroups for LDAP server " + config.getHost() + ":" +  config.getPort());
		return users;
	}
	
	/**
	 * Count and time limits of 0 mean no limit. An empty attribute array asks for no attributes,
	 * while null would ask for all. The enumeration is returned unread, so the caller consumes the
	 * results.
	 */
	private static NamingEnumeration<?> search(InitialDirContext dirCtx, String searchbase, String filter, int searchScope, String[] returnAttributes) throws NamingException
	{
		logger.debug("Starting search from " + searchbase + " for " + "return attributes " + returnAttributes + " with filter " + filter);
		SearchControls constraints = new SearchControls();
		constraints.setSearchScope(searchScope);
		constraints.setCountLimit(0); // Time/size restrictions. 0 = none
        constraints.setTimeLimit(0);

		constraints.setReturningAttributes(returnAttributes);
		
		NamingEnumeration<?> ne = dirCtx.search(searchbase, filter, constraints);
		logger.debug("Finished search from " + searchbase + " for " + "return attributes " + returnAttributes + " with filter " + filter);
		return ne;
	}
	
	// Escapes a value for use inside an LDAP search filter (RFC 4515)
	private static String escapeFilterValue(String value)
	{
		StringBuilder sb = new StringBuilder();
		// Works one character at a time, so the backslashes it adds are never escaped again; for
		// example a*b becomes a\2ab.
		for(char c : value.toCharArray())
		{
			switch(c)
			{
				case '\\': sb.append("\\5c"); break;
				case '*': sb.append("\\2a"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\0': sb.append("\\00"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns the first value of the attribute when it is a String; a missing attribute or a
	 * non-String value gives null.
	 */
	private static String getAttribute(Attributes attrs, String userNameField) throws NamingException
	{
		Attribute attr = attrs.get(userNameField);
		if(attr != null)
		{
			Object userPrincipal = attr.get();
			if(userPrincipal instanceof String)
				return (String)userPrincipal;
		}
		return null;
	}
	
	/**
	 * Resolves the member values of one group entry into LdapUser objects. It adds them to the
	 * group in groupDNMap under the entry's DN, creating the group there if getGroups did not list
	 * it.
	 */
	private static void addGroupMembersToGroup(SearchResult entry, Map<String, LdapUserGroup> groupDNMap, Map<String, SearchResult> usersMap, LdapConfig config, InitialDirContext dirCtx) throws NamingException
	{
		logger.debug("Starting addUserToGroup for user " + entry.getNameInNamespace());
		// Only the first configured member attribute found on the entry is read; a group without
		// it yields an empty list and no members.
		Collection<String> userItems = getAttributes(entry.getAttributes(), new String[]{config.getUserAttribute()});
		if(logger.isDebugEnabled())
			logger.debug("Object " + entry.getNameInNamespace() + " has following " + userItems + " members");
		Collection<String> groupNames = new ArrayList<String>();
		
		// groupNames starts empty, so it always holds just this entry's DN.
		if(groupNames.size() == 0)
			groupNames.add(entry.getNameInNamespace());
		// A set, so a member listed twice, or two values resolving to the same entry, is added
		// once.
		Collection<String> userDNs = new HashSet<String>();
		String userAttributeMatch = config.getUserAttributeMatch();
		if(userAttributeMatch != null && !userAttributeMatch.isEmpty())
		{
			for(String userItem : userItems)
			{
				SearchResult item = null;
				// The member value is escaped before it goes into the filter, so characters such
				// as '(' or '*' match literally.
				String  filter = "(" + userAttributeMatch + "=" + escapeFilterValue(userItem) + ")";
				
				// With the preloaded map, a member value missing from it resolves to nothing and
				// is dropped; the directory is not searched as a fallback.
				if(usersMap != null)
					item = usersMap.get(userItem);
				else
				{
					NamingEnumeration<?> dnSearch = search(dirCtx, config.getBaseDn(), filter, SearchControls.SUBTREE_SCOPE, new String[0]);
					if(dnSearch != null)
					{
						// If the search returns several entries, the last one read is used.
						while (dnSearch.hasMoreElements()) 
						{
							try
							{
								item = (SearchResult) dnSearch.next();
							}
							catch(Exception e)
							{
								logger.error(e.getMessage());
								logger.info(e.getMessage(), e);
							}
						}
					}
				}

				if(item != null)
				{
					String nameInNamespace = item.getNameInNamespace();
					logger.debug("Adding DN '" +  nameInNamespace + "' for object found using filter " + filter);
					userDNs.add(nameInNamespace);
				}
			}
		}
		else
			userDNs.addAll(userItems);
			
		for(String userDN : userDNs)
		{
			// This is one directory read per member when a name field is set. A member whose name
			// cannot be found is left out of the group.
			String userPrincipal = getDisplayName(userDN, config.getUserNameField(), dirCtx);
			if(userDN != null && userPrincipal != null)
			{
				LdapUser user = new LdapUser(userDN, userPrincipal);
				for(String groupName : groupNames)
				{
					LdapUserGroup userGroup = groupDNMap.get(groupName);
					if(userGroup == null)
					{
						userGroup = new LdapUserGroup(groupName);
						groupDNMap.put(groupName,  userGroup);
					}
					userGroup.getUsers().add(user);
				}
			}
		}
		logger.debug("Finished addUserToGroup for user " + entry.getNameInNamespace());
	}
	
	/**
	 * Reads the configured name attribute from the member's entry. With no field configured it
	 * parses the first CN out of the DN instead, e.g. "CN=svc01,OU=Staff,DC=example,DC=com" gives
	 * "svc01". The pattern needs a comma after the CN value, so a DN that is only "CN=svc01" gives
	 * null. Any error is logged and also gives null.
	 */
	private static String getDisplayName(String userDN, String userNameField, InitialDirContext dirCtx) throws NamingException
	{
		String result = null;
		try
		{
			if(userNameField != null && !userNameField.isEmpty())
			{
				Attributes attrs = dirCtx.getAttributes(userDN, new String[]{userNameField});
				if(attrs != null)
				{
					Attribute attr = attrs.get(userNameField);
					if(attr != null)
					{
						Object o = attr.get();
						if(o instanceof String)
							result = (String)o;
					}
				}
			}
			else
			{
				String pattern = "CN=([^,]*),";
			    Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
			    // Now create matcher object.
			    Matcher m = r.matcher(userDN);
			    if (m.find( )) 
			    {
					result = m.group(1);
			    } 
			}
		}
		catch(Exception e)
		{
			logger.error("Error while processing entry: " + userDN + ". Message:" + e.getMessage());
			logger.info(e.getMessage(), e);
		}
		
		return result;
	}
	
	/**
	 * Reads the first attribute in attrNames that the entry has and returns all its String values.
	 * Non-String values and a missing attribute add nothing, so the result is never null.
	 */
	private static Collection<String> getAttributes(Attributes attrs, String[] attrNames) throws NamingException
	{
		Attribute attr = null;
		for(String attrName : attrNames)
		{
			attr = attrs.get(attrName);
			if(attr != null)
				break;
		}

		Collection<String> attributes = new ArrayList<String>();
		
		if(attr != null)
		{
			NamingEnumeration<?> ne = attr.getAll();
			if(ne != null)
			{
				while(ne.hasMoreElements())
				{
					Object o = ne.next();
					if(o instanceof String)
						attributes.add((String)o);
				}
			}
		}

		return attributes;
	}
	
	/**
	 * Errors from one host are logged and the loop moves on to the next host. An error outside the
	 * host loop is logged here and not passed to the caller.
	 */
	public static void synchronizeUserGroups() 
	{
		try 
		{
			logger.info("Starting user synchronization with LDAP servers.");
			final UserAccountDAO dao = new UserAccountDAO();
			dao.executeInTransaction(new VoidAction() {
				
				@Override
				public void executeVoid() throws Exception {
					List<UserAccount> allUsers = dao.execute("select distinct a from UserAccount as a ",null);
					// Keyed by user name without regard to case, so an LDAP name differing only in
					// case matches an existing account.
					Map<String, UserAccount> allUserNames = new TreeMap<String, UserAccount>(String.CASE_INSENSITIVE_ORDER);
					for(UserAccount userAccount : allUsers)
					{
						logger.debug("User Found in Database:" + userAccount.getUserName());
						allUserNames.put(userAccount.getUserName(), userAccount);
					}
					// Because of the inner join, a host with auto-sync on but no mapped groups is
					// not loaded and so is not synchronized.
					List<Ldaphost> ldaphosts = dao.execute("select distinct a from Ldaphost as a inner join fetch a.ldaphostGroups where a.autoSync=1", null);
					if(ldaphosts != null)
					{
						logger.info("Ldap Hosts with AutoSync On:" + ldaphosts.size());
						for(Ldaphost ldaphost : ldaphosts)
						{
							try
							{
								logger.info("Synchronizing with LDAP server " + ldaphost.getHost() + ":" + ldaphost.getPort());
								// Holds, per application group, the accounts currently linked to
								// it. Each pair confirmed by LDAP is removed below, so the pairs
								// left afterwards are memberships to delete.
								MultiHashMap aliveGroupUsersMap = new MultiHashMap();
								// Keyed by the account's stored DN, case-insensitively, to match
								// LdapUser DNs from this host.
								Map<String, UserAccount> aliveUserMap = new TreeMap<String, UserAccount>(String.CASE_INSENSITIVE_ORDER);
								List<UserAccount> userAccounts = dao.execute("select distinct a from UserAccount as a inner join fetch a.userAccountGroups as b  inner join b.userGroup.ldaphostGroups as lg where a.ldaphost = ? and lg.ldaphost=?", new Object[]{ldaphost, ldaphost});
								for(UserAccount userAccount : userAccounts)
								{
									aliveUserMap.put(userAccount.getDomainName(), userAccount);
									Collection<UserAccountGroup> userAccountGroups = userAccount.getUserAccountGroups();
									if(userAccountGroups != null)
									{
										for(UserAccountGroup userAccountGroup : userAccountGroups)
										{
											aliveGroupUsersMap.put(userAccountGroup.getUserGroup(), userAccountGroup.getUserAccount());
										}
									}
								}
								
								// Several application groups can map to the same LDAP group DN.
								// DNs are compared without regard to case but must otherwise match
								// exactly.
								Map<String, List<UserGroup>> groupMap = new TreeMap<String, List<UserGroup>>(String.CASE_INSENSITIVE_ORDER);
								for(LdaphostGroup ldaphostGroup : ldaphost.getLdaphostGroups())
								{
									List<UserGroup> groupList = groupMap.get(ldaphostGroup.getLdapGroup());
									if(groupList == null)
									{
										groupList = new ArrayList<UserGroup>();
										groupMap.put(ldaphostGroup.getLdapGroup(), groupList);
									}
									groupList.add(ldaphostGroup.getUserGroup());
								}
								// The stored password is decrypted only to build the config passed
								// to getUserGroups.
								LdapConfig ldapConfig = new LdapConfig(ldaphost.getHost(), ldaphost.getPort(), ldaphost.getBaseDn(), ldaphost.getUserName(), Encrypt.decrypt(ldaphost.getPassword()), ldaphost.isSsl(), ldaphost.getLdapUserNameField(), ldaphost.getGroupSearch(),
										ldaphost.getUserAttribute(), ldaphost.getUserSearch(), ldaphost.getUserAttributeMatch(), null, ldaphost.getAdditionalAttributes());
								Collection<LdapUserGroup> ldapUserGroups = LdapUtil.getUserGroups(ldapConfig);
								Set<UserAccount> usersThatExist = new HashSet<UserAccount>();
								if(ldapUserGroups != null)
								{
									for(LdapUserGroup ldapUserGroup : ldapUserGroups)
									{
										if(ldapUserGroup.getGroupName() == null)
										{
											logger.debug("Skipping empty group");
											continue;
										}
										List<UserGroup> aliveGroupList = groupMap.get(ldapUserGroup.getGroupName());
										if(aliveGroupList != null)
										{
											for(LdapUser ldapUser : ldapUserGroup.getUsers())
											{
												// Accounts are matched first by DN, then by user
												// name.
												UserAccount existingUser = aliveUserMap.get(ldapUser.getUserDn());
												if(existingUser == null)
												{
													existingUser = allUserNames.get(ldapUser.getUserPrincipal());
													if(existingUser == null)
													{
														logger.info("Creating new user in Alive " + ldapUser.getUserPrincipal() + ", DN=" + ldapUser.getUserDn());
														existingUser = importUserAcount(dao, ldapUser.getUserPrincipal(), ldapUser.getUserDn(), ldaphost, null);
														aliveUserMap.put(ldapUser.getUserDn(), existingUser);
														allUserNames.put(ldapUser.getUserPrincipal(), existingUser);
													}
													else
													{
														// A name match is reused only when the account is
														// tied to this host; an account of another host or a
														// local one is left alone and this member is
														// skipped.
														if(existingUser.getLdaphost() != null && ldaphost.equals(existingUser.getLdaphost()))
														{
															// user already belongs to this LDAP host
														}
														else
														{
															logger.info("Cannot create a user. User with name " + ldapUser.getUserPrincipal() + " already exists in Alive");
															continue;
														}
													}
												}
												else
												{
													// Found by DN: a disabled account is enabled again
													// because it is back in a mapped group.
													if(Boolean.FALSE.equals(existingUser.getIsEnabled()))
													{
														existingUser.setIsEnabled(true);
														dao.save(existingUser);
													}
												}

												// Marks the account as seen, so the disabling pass
												// below leaves it enabled.
												usersThatExist.add(existingUser);
												for(UserGroup aliveUserGroup : aliveGroupList)
												{
													if(!userAssociatedWithGroup(existingUser, aliveUserGroup))
													{
														logger.info("Assinging the user " + ldapUser.getUserPrincipal() + ", DN=" + ldapUser.getUserDn() + " to group " + aliveUserGroup.getName());
														UserAccountGroup userAccountGroup = new UserAccountGroup();
														userAccountGroup.setUserAccount(existingUser);
														userAccountGroup.setUserGroup(aliveUserGroup);
														// Adding the link to the in-memory collection as
														// well keeps userAssociatedWithGroup accurate when
														// the same account is met again in another mapped
														// LDAP group.
														existingUser.getUserAccountGroups().add(userAccountGroup);
														dao.save(userAccountGroup);
													}
													// Removes only this account from the group's
													// collection, confirming the pair.
													aliveGroupUsersMap.remove(aliveUserGroup, existingUser);
												}
											}
										}
									}
								}
								// Any pairs still left were not found in LDAP for this host, so
								// those memberships are removed.
								for(Object o : aliveGroupUsersMap.keySet())
								{
									UserGroup userGroup = (UserGroup)o;
									Collection<UserAccount> users = aliveGroupUsersMap.getCollection(o);
									if(users != null)
									{
										for(UserAccount userAccount : users)
										{
											logger.info("User " + userAccount.getUserName() + ", DN=" + userAccount.getDomainName() + " was not found in group " + userGroup.getName() + " so will be removed from that group.");
											dao.removeUserFromGroup(userAccount, userGroup);
										}
									}
								}
								// Runs after the removals above. An account of this host that is
								// enabled or unset, was not seen, and now has no group links at
								// all is disabled, not deleted.
								for(UserAccount userAccount : aliveUserMap.values())
								{
									if(!usersThatExist.contains(userAccount))
									{
										if(userAccount.getIsEnabled() == null || userAccount.getIsEnabled())
										{
											Collection<UserAccountGroup> list = dao.execute("select a from UserAccountGroup as a where a.userAccount=? ", new Object[]{userAccount});
											if(list.size() == 0)
											{
												logger.info("User " + userAccount.getUserName() + ", DN=" + userAccount.getDomainName() + " was not found in server " + ldaphost.getHost() + " so will be disabled.");
												userAccount.setIsEnabled(false);
											}
										}
									}
								}
								
								logger.info("Finished with LDAP server " + ldaphost.getHost() + ":" + ldaphost.getPort());
							}
							catch(Throwable e)
							{
								logger.error(e.getMessage());
								logger.info(e.getMessage(), e);
							}
						}
					}
					else
					{
						logger.info("No LDAP Host to Sync");
					}
				}
			});
			logger.info("Finished user synchronization with LDAP servers.");
		} 
		catch (Exception e) 
		{
			logger.error("Error during LDAP synchronization. Message: " + e.getMessage());
			logger.info(e.getMessage(), e);
		}
	}
	
	/**
	 * Compares with UserGroup.equals over the account's in-memory links, so it sees links added
	 * earlier in the same run.
	 */
	protected static boolean userAssociatedWithGroup(UserAccount userAccount, UserGroup userGroup)
	{
		Collection<UserAccountGroup> userAccountGroups = userAccount.getUserAccountGroups();
		if(userAccountGroups != null)
		{
			for(UserAccountGroup userAccountGroup : userAccountGroups)
			{
				if(userGroup.equals(userAccountGroup.getUserGroup()))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Creates an enabled, unlocked, non-admin account named userName, stores the DN as its domain
	 * name, ties it to the given host, saves it, then saves a default setting row for it. The
	 * account is saved first so the setting and the optional group link can refer to it. Passing
	 * null for userGroup, as synchronizeUserGroups does, creates no membership.
	 */
	public static UserAccount importUserAcount(CommonBaseDAO dao, String userName, String userDn, Ldaphost ldaphost, UserGroup userGroup)
	{
		UserAccount userAccount = new UserAccount();
		userAccount.setUserName(userName);
		userAccount.setIsEnabled(true);
		userAccount.setIsLocked(false);
		userAccount.setIsSuperAdmin(false);
		userAccount.setDomainName(userDn);
		userAccount.setLdaphost(ldaphost);
		
		dao.save(userAccount);
		
		UserAccountSetting userAccountSetting = new UserAccountSetting(userAccount, "light","Browser", "{}", false, null, null);
		dao.save(userAccountSetting);

		if(userGroup != null)
		{
			UserAccountGroup userAccountGroup = new UserAccountGroup();
			userAccountGroup.setUserAccount(userAccount);
			userAccountGroup.setUserGroup(userGroup);
			dao.save(userAccountGroup);
		}
		return userAccount;
	}
	
}
