/*
 * Authenticates Spring Security requests against the AuthenticationManager bean named
 * "authenticationManagerImpl" and records a successful result in the thread's
 * SecurityContextHolder. authenticate picks a two-argument check when a name is present and a
 * credential-only check when it is blank. On success it builds a token with the single authority
 * ROLE_STANDARD and attaches the returned UserStruct as its details. logout reads that UserStruct
 * back from the context, so it depends on authenticate having stored a token first.
 */
package com.vmware.vcops.api.security;

import com.galvarex.alive.util.VCOpsApiSpringContext;
import com.galvarex.alive.vm.manager.AuthenticationManager;
import com.galvarex.alive.vm.manager.UserStruct;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.manager.exception.InvalidUserException;

import org.apache.log4j.Logger;
import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.AuthenticationProvider;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

public class VCOpsSpringAuthenticationProvider implements AuthenticationProvider {

	final static Logger logger = Logger.getLogger(VCOpsSpringAuthenticationProvider.class.getName());

	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		String  principal = authentication.getName();
		// The cast requires the credentials to be a String; any other type fails here with a
		// ClassCastException before the try block.
		String  passwordOrSessionId = (String)authentication.getCredentials();
		try
		{
			logger.debug("Attempting to authenticate vc user: " + principal);
			// The manager is fetched by bean name on every call rather than held in a field, so
			// the lookup runs on each attempt.
			AuthenticationManager authenticationManager = (AuthenticationManager)VCOpsApiSpringContext.getBean("authenticationManagerImpl");
			
			UserStruct userStruct = null;
			// A blank name selects the credential-only check; for example "  " trims to length 0
			// and so goes to the one-argument authenticate.
			if (principal != null && principal.trim().length() > 0){
				userStruct = authenticationManager.authenticate(principal, passwordOrSessionId);
			}else
				userStruct = authenticationManager.authenticate(passwordOrSessionId);
			if(userStruct==null){
				// pass authentication to other filters like basic filter and its respective providers
				return null;
			}
			
			// set authenticated
			UsernamePasswordAuthenticationToken auth = new UsernamePasswordAuthenticationToken(principal, passwordOrSessionId, new GrantedAuthority[] {new GrantedAuthorityImpl("ROLE_STANDARD")});
			// The UserStruct is kept as token details so that logout can hand the same object back
			// to the manager.
			auth.setDetails(userStruct);
			// Storing the token here makes the user visible to the rest of the request and is
			// where logout later finds it.
			SecurityContextHolder.getContext().setAuthentication(auth);
			return auth;
		} catch (InvalidUserException e) {
			// The incoming token is marked unauthenticated before the manager's exception is
			// translated into the Spring exception type.
			authentication.setAuthenticated(false);
			logger.error("Internal error: InvalidUserException.", e);
			throw new BadCredentialsException("Invalid user: " + principal);
		} catch (InsufficientPermissionException e) {
			// Insufficient permission maps to AccessDeniedException rather than
			// BadCredentialsException, so callers can tell a known user without rights from an
			// unknown one.
			authentication.setAuthenticated(false);
			logger.error("Internal error: InsufficientPermissionException.", e);
			throw new AccessDeniedException("InsufficientPermission: " + principal);
		}

	}

	public boolean supports(Class authentication) {
		// isAssignableFrom is true when the argument is this token class or one of its supertypes,
		// such as Authentication itself; a subclass of the token returns false.
		if (authentication.isAssignableFrom(UsernamePasswordAuthenticationToken.class)) {
			return true;
		} else {
			return false;
		}
	}

	public void logout(){
		// The cast assumes the context holds a UsernamePasswordAuthenticationToken, which is the
		// type authenticate stores.
		UsernamePasswordAuthenticationToken auth = (UsernamePasswordAuthenticationToken)SecurityContextHolder.getContext().getAuthentication();
		if(auth!=null){
			UserStruct userStruct = (UserStruct)auth.getDetails();
			AuthenticationManager authenticationManager = (AuthenticationManager)VCOpsApiSpringContext.getBean("authenticationManagerImpl");
			authenticationManager.logout(userStruct);
		}
		// The context is cleared even when no authentication was present, so logout can be called
		// repeatedly.
		SecurityContextHolder.getContext().setAuthentication(null);
	}

}
