package com.vmware.vcops.alerts;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Primarily targetted to column level filters. Not to be used for composite
 * fields serarches.
 * 
 * 
 * @param <T>
 *            Expected Type of the field value
 */
public final class AlertField<T> implements Serializable {

	/**
	 * Kept fixed so serialized fields from earlier builds still deserialize; change it only if the
	 * serial form becomes incompatible.
	 */
	private static final long serialVersionUID = 6581687298755059704L;

	/**
	 * Name of the field. by default should match the HQL entity bean's
	 * attribute.
	 */
	private final String fieldName;

	/**
	 * class of field
	 */
	private final Class<T> klas;

	/**
	 * private constructor
	 * 
	 * @param name
	 *            - name of the field
	 * @param clas
	 *            - class of the field.
	 */
	private AlertField(String name, Class<T> clas) {
		this.fieldName = name;
		this.klas = clas;
	}

	/**
	 * @return - name of the field.
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * @return - class of the field.
	 */
	public Class<T> getKlass() {
		return klas;
	}

	/**
	 * A map which stores all the fields.
	 */
	private final static Map<String, AlertField<?>> FIELD_MAP = new HashMap<String, AlertField<?>>(
			20);

	/*
	 * Enumeration of alert fields
	 */

	public final static AlertField<Integer> ALERT_ID = create("alertId",
			Integer.class);

	/**
	 * Each constant registers itself in FIELD_MAP through create, so FIELD_MAP must be declared
	 * above these constants or create would run against a null map.
	 */
	public final static AlertField<Integer> STATUS_ID = create("alertStatus",
			Integer.class);

	public final static AlertField<Integer> ALERT_TYPE = create("alertType",
			Integer.class);

	public final static AlertField<Integer> SUB_TYPE = create("alertSubType",
			Integer.class);

	public final static AlertField<Integer> CRITICAL_LEVEL = create(
			"criticalityLevel", Integer.class);

	public final static AlertField<Boolean> OWNER = create("owner",
			Boolean.class);

	public final static AlertField<Integer> CONTROL_STATE = create(
			"controlStateId", Integer.class);

	public final static AlertField<Integer> RESOURCE_ID = create("entityId",
			Integer.class);

	public final static AlertField<String> RESOURCE_NAME = create("entityName",
			String.class);

	public final static AlertField<Integer> RESOURCE_KIND_ID = create(
			"resourceKindId", Integer.class);

	public final static AlertField<String> RESOURCE_KIND_NAME = create(
			"resourceKind", String.class);

	public final static AlertField<String> RESOURCE_IDENTIFIERS = create(
			"resourceIdentifiers", String.class);

	public final static AlertField<String> INFO = create("alertInfo",
			String.class);

	public final static AlertField<Long> START_TIME = create("datetimeCreated",
			Long.class);

	public final static AlertField<Long> DURATION = create("duration",
			Long.class);

	public final static AlertField<Long> UPDATE_TIME = create(
			"datetimeLastUpdated", Long.class);

	public final static AlertField<Long> CANCEL_TIME = create(
			"datetimeCanceled", Long.class);

	public final static AlertField<String> USERNAME = create("userName",
			String.class);

	public final static AlertField<String> METRIC_NAME = create("metricName",
			String.class);

	// Composite fields
	public final static AlertField<AlertTypeFilter> ALERT_TYPE_SUBTYPE = create(
			"alertTypeAndSubType", AlertTypeFilter.class);

	// special search field for global search string.
	public static final AlertField<AlertSearchFilter> SEARCH_STR = create(
			"alertSearch", AlertSearchFilter.class);

	/*
	 * Interfacing methods for the enum
	 */

	/**
	 * 
	 * @param name
	 *            - name of the field
	 * @param klas
	 *            - class of the field
	 * @return - the created type of the field
	 */
	private static <T> AlertField<T> create(String name, Class<T> klas) {
		// A later create with the same name replaces the earlier map entry, so field names must
		// stay distinct.
		final AlertField<T> field = new AlertField<T>(name, klas);
		FIELD_MAP.put(name, field);
		return field;
	}

	/**
	 * Returns the unique field for the given name.
	 * 
	 * @param name
	 *            - name of the field
	 * @return - an Immutable single field.
	 */
	public static AlertField<?> fieldFor(String name) {
		// Returns null, not an exception, for a name that is not registered.
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return FIELD_MAP.get(name);
	}

	/**
	 * 
	 * @return - a set of all the fields in the system.
	 */
	public static Set<AlertField<?>> fields() {
		// Copies into a new set, so callers cannot change the registry through it.
		return new HashSet<AlertField<?>>(FIELD_MAP.values());
	}

	/*
	 * java serialization interfacing
	 */

	/**
	 * Override to resolve to the unique field instance.
	 */
	private Object readResolve() {
		// Replaces a deserialized copy with the registered instance so identity comparisons keep
		// working; an unknown name keeps the copy.
		if (fieldName != null) {
			AlertField<?> field = FIELD_MAP.get(fieldName);
			if (field != null) {
				return field;
			}
		}
		return this;
	}

	/*
	 * Standard methods
	 */
	@Override
	public String toString() {
		return "AlertField [fieldName=" + fieldName + ", klas=" + klas + "]";
	}

	/**
	 * Equality uses name and class, so a deserialized copy that was not resolved still equals its
	 * registered twin.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((fieldName == null) ? 0 : fieldName.hashCode());
		result = prime * result + ((klas == null) ? 0 : klas.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AlertField<?> other = (AlertField<?>) obj;
		if (fieldName == null) {
			if (other.fieldName != null)
				return false;
		} else if (!fieldName.equals(other.fieldName))
			return false;
		if (klas == null) {
			if (other.klas != null)
				return false;
		} else if (!klas.equals(other.klas))
			return false;
		return true;
	}

}
