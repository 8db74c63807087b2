/*
 * Declares how an upgrade from a list of source servers is validated, started and tracked. Callers
 * can check a single source or the whole request first, then start the upgrade either in the
 * background or blocking until it ends, and poll getUpgradeProgress while it runs. The declared
 * exceptions name what a call may fail on: details, state, disk space and usage, database
 * verification and VC errors.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.vm.manager.exception.DatabaseVerificationFailedException;
import com.galvarex.alive.vm.manager.exception.DiskSpaceAvailCheckFailedException;
import com.galvarex.alive.vm.manager.exception.DiskUsageCheckFailedException;
import com.galvarex.alive.vm.manager.exception.InsufficientSpaceException;
import com.galvarex.alive.vm.manager.exception.InvalidDetailsException;
import com.galvarex.alive.vm.manager.exception.InvalidStateException;
import com.galvarex.alive.vm.manager.exception.UpgradeFailedException;
import com.galvarex.alive.vm.manager.exception.UpgradeInvocationFailedException;
import com.galvarex.alive.vm.util.ProgressReport;
import com.galvarex.alive.vm.util.exception.ProgressUnavailableException;

import java.util.List;

public interface UpgradeManager {

    /**
     * Checks one source server's details alone; validateUpgradeInfo covers the whole list together
     * with the VC registration info.
     */
    public void validateSourceService(RegistrationManager.SourceServerDetails sourceNode)
            throws InvalidDetailsException;

    /**
     * Declares the same validation exceptions as upgradeNonBlocking, while the blocking upgrade
     * declares only disk usage, upgrade failure and VC errors.
     */
    public void validateUpgradeInfo(VCRegistrationInfo vcInfo, List<RegistrationManager.SourceServerDetails> sourceNodes)
            throws InvalidDetailsException, InvalidStateException, InsufficientSpaceException, 
             VcException,
             DatabaseVerificationFailedException,
             DiskUsageCheckFailedException,
             DiskSpaceAvailCheckFailedException;

    /**
     * Starts a non-blocking upgrade from the given source server details.
     */
    public void upgradeNonBlocking(VCRegistrationInfo vcInfo,
            List<RegistrationManager.SourceServerDetails> sourceNodes) 
    throws InvalidDetailsException, InvalidStateException, 
     UpgradeInvocationFailedException,
     DiskSpaceAvailCheckFailedException,
     DiskUsageCheckFailedException,
     InsufficientSpaceException, VcException,
     DatabaseVerificationFailedException;
    
    /**
     * Performs the actual upgrade from the given source server details. This
     * method will block until the upgrade completes or until an error occurs.
     */
    public void upgrade(VCRegistrationInfo vcInfo,
            List<RegistrationManager.SourceServerDetails> sourceNodes)
    throws DiskUsageCheckFailedException, UpgradeFailedException, VcException;

    /**
     * Returns the progress report of any ongoing upgrade.
     */
    public ProgressReport getUpgradeProgress()
    throws ProgressUnavailableException;
}
