/*
 * Wraps one Hibernate result tuple with its column aliases so that values can be read by alias
 * without regard to case. The constructor pairs each alias with the value at the same index in a
 * case-insensitive map. Most accessors cast the stored value directly and throw ClassCastException
 * when the column holds another type. bool, dte, defaultStr and the defaulting asInt return
 * fallbacks instead.
 */
package com.vmware.vcops.alerts.dao.impl;

import java.util.Date;

import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.BooleanUtils;

public class TransformerHelper {
	final private Object[] values;
 	final private String[] aliases;
 	final private CaseInsensitiveMap aliasToValueMap;
	
	public TransformerHelper(Object[] values, String[] aliases){
		this.values = values;
		this.aliases = aliases;
		// values must be at least as long as aliases. If the same alias appears twice, the later
		// value replaces the earlier one.
		this.aliasToValueMap = new CaseInsensitiveMap(aliases.length);
		for(int i=0;i<aliases.length;i++){
			aliasToValueMap.put(aliases[i].toLowerCase(), values[i]);
		}
	}

	/**
	 * @return the values
	 */
	public Object[] getValues() {
		return values;
	}

	/**
	 * @return the aliases
	 */
	public String[] getAliases() {
		return aliases;
	}
	
	public Object value(String alias){
		return aliasToValueMap.get(alias);
	}
	
	public Integer asInt(String alias){
		// Casts directly, so a column that holds a Long or BigDecimal throws ClassCastException
		// rather than converting.
		return (Integer)aliasToValueMap.get(alias);
	}
	
	public Integer asInt(String alias, int defaultValue){
		Integer value = asInt(alias);
		// The default applies only when the value is null, not when it is zero.
		if( value!=null){
			return value;
		}else{
			return defaultValue;
		}
	}
	
	public Double dble(String alias){
		return (Double)aliasToValueMap.get(alias);
	}
	
	public boolean bool(String alias){
		Object value = aliasToValueMap.get(alias);
		// Only an Integer is interpreted: 0 is false and any other number is true. A null, Long or
		// Boolean value gives false.
		if(value!=null && value  instanceof  Integer){
			return BooleanUtils.toBoolean(((Integer)value).intValue());
		}else{
			return false;
		}
	}
	
	public Date dte(String alias){
		Object value = aliasToValueMap.get(alias);
		if(value!=null){
			// A Date instance is returned as is, and a Number is read as epoch milliseconds; any
			// other type yields null.
			if(value instanceof Date){
				return (Date)value;
			}else if (value instanceof Number){
				return new Date(((Number)value).longValue());
			}else if(value instanceof java.sql.Date){
				return new Date(((java.sql.Date)value).getTime());
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	
	
	public String str(String alias){
		return (String)aliasToValueMap.get(alias);
	}

    public String defaultStr(String alias){
		String val = (String)aliasToValueMap.get(alias);
		// A missing or null column becomes "", which spares callers a null check.
		if(val == null){
			return "";
		}else{
			return val;
		}
	}
	
	public Long lng(String alias){
		return (Long)aliasToValueMap.get(alias);
	}
	
	
}
