/*
 * Saves badge threshold settings by comparing the incoming values with the stored ones for the
 * same VM or non-VM scope. For each changed child badge, it creates, updates or removes threshold
 * rows through the DAO for each criticality level: critical, immediate and warning. Stored
 * settings are loaded without the fail-safe, so saving before any settings exist throws
 * IllegalStateException. If anything differed, badges missing from the new settings are filled
 * from the old ones, the whole set is persisted, and the DAO's resource map is returned; otherwise
 * the result is null.
 */
package com.vmware.vcops.api.alerts.badges.impl;

import com.vmware.vcops.alerts.badges.Badge;
import com.vmware.vcops.alerts.badges.BadgeThresholdSettings;
import com.vmware.vcops.common.hibernate.dao.AlertBadgeDAO;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

 public class DefaultBadgeThresholdService {

	private static final Logger logger = LoggerFactory
			.getLogger(DefaultBadgeThresholdService.class);

	/**
	 * Callers must handle a null result, which means nothing changed. The argument is also
	 * modified in place when badges it lacks are filled from the stored settings.
	 */
	public Map<Integer, Set<Integer>> saveThresholdSettings(
			BadgeThresholdSettings newSettings, AlertBadgeDAO badgeDAO) {

		boolean changed = false;

		boolean isVm = newSettings.isVm();

		// Passing false for failSafe means a missing stored record raises IllegalStateException
		// here, before any database row is touched.
		BadgeThresholdSettings oldSettings = getThresholdSettingsFromDb(
				badgeDAO, false, newSettings.isVm());

		// The three criticality ids are looked up once and reused for every badge in the loop
		// below.
		int criticalId = badgeDAO
				.idOfCriticality(BadgeThresholdSettings.Criticality.CRITICAL);
		int warningId = badgeDAO
				.idOfCriticality(BadgeThresholdSettings.Criticality.WARNING);
		int immediateId = badgeDAO
				.idOfCriticality(BadgeThresholdSettings.Criticality.IMMEDIATE);

		BadgeThresholdSettings.Values oldValue;
		BadgeThresholdSettings.Values newValue;

		for (BadgeThresholdSettings.Values values : newSettings
				.getAllBadgeValues()) {
			Badge badge = values.getBadge();
			oldValue = oldSettings.getValuesOfBadge(badge);
			newValue = values;

			// Any difference marks the settings as changed, including on parent badges. A
			// parent-only change therefore writes no threshold rows but still triggers the full
			// save and the resource lookup after the loop.
			if (!oldValue.equals(values)) {
				// values has changed
				changed = true;
				int rowCount = 0;
				logger.info(
						"For badge = {}, values has changed from = {} to = {}",
						new Object[] { badge, oldValue, newValue });

				// update the database only for child badges, not for the parent badges
				if (Badge.CHILD_BADGES.contains(badge)) {
					// Each level is checked on its own, and the old and new disabled flags pick
					// the DAO call. Enabled to disabled removes the rows, disabled to enabled
					// creates rows with the new value, and enabled in both updates the value. For
					// example, critical going from 90 enabled to 85 enabled calls
					// updateThresholds(85, criticalId, metricKey, isVm). If the level is disabled
					// in both but its value differs, no branch matches and no rows change.
					if (oldValue.getValueForCritical() != newValue
							.getValueForCritical()
							|| oldValue.isDisabledValueForCritical() != newValue
									.isDisabledValueForCritical()) {
						if (newValue.isDisabledValueForCritical()
								&& !oldValue.isDisabledValueForCritical()) {
							rowCount = badgeDAO.removeThresholds(criticalId,
									badge.getMetricKey(), isVm);
							logger.info(
									"Completed remove threshold."
											+ "comparevalue = #{} for 'critical'. Total rows affected = #{} ",
									newValue.getValueForCritical(), rowCount);
						} else if (!newValue.isDisabledValueForCritical()
								&& oldValue.isDisabledValueForCritical()) {
							// Unlike remove and update, creation is given the Badge itself rather
							// than its metric key, and no row count is captured or logged.
							badgeDAO.createThresholds(
									newValue.getValueForCritical(), criticalId,
									badge, isVm);
						} else if (!newValue.isDisabledValueForCritical()
								&& !oldValue.isDisabledValueForCritical()) {
							rowCount = badgeDAO.updateThresholds(
									newValue.getValueForCritical(), criticalId,
									badge.getMetricKey(), isVm);
							logger.info(
									"Completed updating threshold."
											+ "comparevalue = #{} for 'critical'. Total rows affected = #{} ",
									newValue.getValueForCritical(), rowCount);
						}
					}

					// The immediate level follows the same disabled-flag rules as critical, using
					// immediateId.
					if (oldValue.getValueForImmediate() != newValue
							.getValueForImmediate()
							|| oldValue.isDisabledValueForImmediate() != newValue
									.isDisabledValueForImmediate()) {
						if (newValue.isDisabledValueForImmediate()
								&& !oldValue.isDisabledValueForImmediate()) {
							rowCount = badgeDAO.removeThresholds(immediateId,
									badge.getMetricKey(), isVm);
							logger.info(
									"Completed remove threshold."
											+ "comparevalue = #{} for 'immediate'. Total rows affected = #{} ",
									newValue.getValueForImmediate(), rowCount);
						} else if (!newValue.isDisabledValueForImmediate()
								&& oldValue.isDisabledValueForImmediate()) {
							badgeDAO.createThresholds(
									newValue.getValueForImmediate(),
									immediateId, badge, isVm);
						} else if (!newValue.isDisabledValueForImmediate()
								&& !oldValue.isDisabledValueForImmediate()) {
							rowCount = badgeDAO.updateThresholds(
									newValue.getValueForImmediate(),
									immediateId, badge.getMetricKey(), isVm);
							logger.info(
									"Completed updating threshold."
											+ "comparevalue = #{} for 'immediate'. Total rows affected = #{} ",
									newValue.getValueForImmediate(), rowCount);
						}
					}

					// The warning level follows the same disabled-flag rules, using warningId.
					if (oldValue.getValueForWarning() != newValue
							.getValueForWarning()
							|| oldValue.isDisabledValueForWarning() != newValue
									.isDisabledValueForWarning()) {
						if (newValue.isDisabledValueForWarning()
								&& !oldValue.isDisabledValueForWarning()) {
							rowCount = badgeDAO.removeThresholds(warningId,
									badge.getMetricKey(), isVm);
							logger.info(
									"Completed remove threshold."
											+ "comparevalue = #{} for 'warning'. Total rows affected = #{} ",
									newValue.getValueForWarning(), rowCount);
						} else if (!newValue.isDisabledValueForWarning()
								&& oldValue.isDisabledValueForWarning()) {
							badgeDAO.createThresholds(
									newValue.getValueForWarning(), warningId,
									badge, isVm);
						} else if (!newValue.isDisabledValueForWarning()
								&& !oldValue.isDisabledValueForWarning()) {
							rowCount = badgeDAO.updateThresholds(
									newValue.getValueForWarning(), warningId,
									badge.getMetricKey(), isVm);
							logger.info(
									"Completed updating threshold."
											+ "comparevalue = #{} for 'warning'. Total rows affected = #{} ",
									newValue.getValueForWarning(), rowCount);
						}
					}
				}
			}
		}

		logger.info("Did badge threshold settings change ? = {}", changed);

		if (changed) {
			logger.info("Settings for badge thresholds has changed. So writing values to globalSettings table");
			// fill in values missing from the new settings with the old ones
			for (Badge badge : Badge.values()) {
				// Filling gaps from the old settings makes the saved record cover every Badge
				// constant, not only those the caller sent. Without it, untouched badges would be
				// stored with no values.
				if (newSettings.getValuesOfBadge(badge) == null) {
					BadgeThresholdSettings.Values values = oldSettings
							.getValuesOfBadge(badge);
					newSettings.setValuesOfBadge(badge,
							values.getValueForWarning(),
							values.isDisabledValueForWarning(),
							values.getValueForImmediate(),
							values.isDisabledValueForImmediate(),
							values.getValueForCritical(),
							values.isDisabledValueForCritical());
				}
			}

			// The global settings are written only after all threshold rows for this call have
			// been changed.
			badgeDAO.saveBadgeThresholdSettings(newSettings);
			logger.info("Instructing vcops control client to update resources...");
			// The DAO's map of resources using the all-attribute package is returned for the
			// caller to act on after the save.
			return badgeDAO.getResourcesUsingAllAttributePackage();
		}
		return null;
	}

	/**
	 * <p>Return the BadgeThresholdSettings stored in GlobalSettings table.</p>
	 *
	 * <p>
	 * If no settings are stored, this method returns the default values if failSafe is true,
	 * otherwise it throws an IllegalStateException.
	 * </p>
	 *
	 * @param failSafe If true then if no settings stored in GlobalSettings table then it would return default settings
	 * @return the settings from GlobalSettings table, or the default settings if failSafe is true
	 *         and no settings were found.
	 */
	public BadgeThresholdSettings getThresholdSettingsFromDb(
			AlertBadgeDAO badgeDAO, boolean failSafe, boolean isVm) {
		// The isVm flag selects the VM or non-VM record, and the same flag is passed to the
		// default settings used by the fail-safe path.
		BadgeThresholdSettings oldSettings = badgeDAO
				.loadThresholdSettings(isVm);
		if (oldSettings == null) {
			if (failSafe) {
				oldSettings = AlertBadgeDAO
						.getDefaultBadgeThresholdSettings(isVm);
			} else {
				throw new java.lang.IllegalStateException(
						"Global Settings has not been initialized yet!");
			}
		}

		return oldSettings;
	}
}
