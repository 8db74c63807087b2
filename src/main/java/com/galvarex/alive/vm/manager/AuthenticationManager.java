package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.security.Classified;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.manager.exception.InvalidUserException;

/**
 * Authenticates users and builds their UserStruct.
 *
 */
public interface AuthenticationManager
{
    /**
     * Authenticates user map to vc
     *
     * @param String vc severs session id
     *
     * @return UserStruct
     * @throws InvalidUserException if user authentication fails
     */
    public UserStruct authenticate(String sessionId) throws InvalidUserException, InsufficientPermissionException;
    
    /**
     * Authenticates a user from directory
     *
     * @param String username
     * @param String password
     *
     * @return UserStruct
     * @throws InvalidUserException if user authentication fails
     */
    public UserStruct authenticate(String userName, @Classified String password) throws InvalidUserException, InsufficientPermissionException;
    
    /**
     * Converts UserAccount to UserStruct
     *
     * @param UserAccount userAccount (db object for user's account)
     *
     * @return UserStruct
     */
    public UserStruct getUserStruct(UserAccount userAccount);
    
    
    /**
     * Does the processing for user log out by removing all VC connections associated with 
     * the user.
     * 
     * @param user
     */
    public void logout(UserStruct user);

}
