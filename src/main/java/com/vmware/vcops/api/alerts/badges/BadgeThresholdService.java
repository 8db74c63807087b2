package com.vmware.vcops.api.alerts.badges;

import com.vmware.vcops.alerts.badges.BadgeThresholdSettings;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * <p>Interface for fetching and saving the per-badge threshold settings.</p>
 */
public interface BadgeThresholdService extends Remote
{
   /**
    * <p>Return the BadgeThresholdSettings </p>
    *
    * @param isVm whether the settings for virtual machines (true) or for other resources (false) are wanted.
    * @return the current badge threshold settings.
    */
   public BadgeThresholdSettings getBadgeThresholdSettings(boolean isVm)
      throws RemoteException, IllegalStateException;


   /**
    * <p>Save or update settings</p>.
    *
    * The new values are compared against the existing ones; resources are updated only if they differ.
    *
    * @param settings values to be saved.
    */
   public void saveBadgeThresholdSettings(BadgeThresholdSettings settings)
      throws RemoteException, IllegalStateException;

}
