package com.vmware.vcops.api.plugins;

import com.galvarex.alive.common.hibernate.AlertHandlerInstance;
import com.vmware.vcops.alerts.notifications.NotificationRule;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * <p>Remote service for the default notification plugins.</p>
 */
public interface DefaultPluginService extends Remote
{
   /**
    * <p>Fetches the email configuration.</p>
    */
   public EmailPluginConfig getDefaultEmailConfig() throws RemoteException;

   /**
    * <p>Persists the new email plugin config.</p>
    */
   void saveDefaultEmailConfig(EmailPluginConfig config) throws RemoteException;

   /**
    * <p>Fetches the snmp configuration.</p>
    */
   public SnmpPluginConfig getDefaultSnmpConfig() throws RemoteException;

   /**
    * <p>Persists the new snmp configuration.</p>
    */
   void saveDefaultSnmpConfig(SnmpPluginConfig config) throws RemoteException;


   /**
    * <p>Fetches the rules for default email plugin</p>
    */
   public List<NotificationRule> getRulesOfDefaultEmailPlugin() throws RemoteException;

   /**
    * <p>Saves the Rules to the default plugin.</p>
    *
    * @param newRules list of rules.
    */
   public void saveRulesOfDefaultPlugin(List<NotificationRule> newRules) throws RemoteException;

   /**
    * <p>Returns the default email instance.</p>
    *
    * @throws java.rmi.RemoteException
    */
   public AlertHandlerInstance getDefaultEmailInstance() throws RemoteException;

   /**
    * <p>Returns the default snmp instance.</p>
    */
   public AlertHandlerInstance getDefaultSnmpInstance() throws RemoteException;

   /**
    * Enables the default plugin for sending notification.
    *
    * @param pluginType plugin type to be enabled.
    * @throws java.rmi.RemoteException
    */
   public void enableDefaultPlugin(final PluginType pluginType) throws RemoteException;

   /**
    * Disables the default plugin.
    *
    * @param pluginType plugin type to be disabled
    * @throws java.rmi.RemoteException
    */
   public void disableDefaultPlugin(final PluginType pluginType) throws RemoteException;

   /**
    * @return true if the default plugin has been enabled.
    * @param pluginType plugin type to be checked
    * @throws java.rmi.RemoteException
    */
   public boolean isDefaultPluginEnabled(final PluginType pluginType) throws RemoteException;

   /**
    * Enumeration prescribing the currently supported plugins.
    */
   public static enum PluginType
   {
      /**
       * SNMP Plugin
       */
      SNMP,

      /**
       * SMTP Plugin
       */
      SMTP
   };

}
