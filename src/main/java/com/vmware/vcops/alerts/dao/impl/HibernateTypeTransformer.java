/*
 * Turns an array of java.sql.Types codes into Hibernate types in the same order, so it can be used
 * when declaring query parameter types. Common codes come from a fixed static table. Any other
 * code is resolved through the database dialect of the session factory, which only works when one
 * was passed in and it is a SessionFactoryImpl. A code that neither way resolves aborts the whole
 * conversion.
 */
package com.vmware.vcops.alerts.dao.impl;

import com.vmware.vcops.alerts.utils.TypedTransformer;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.hibernate.Hibernate;
import org.hibernate.SessionFactory;
import org.hibernate.dialect.Dialect;
import org.hibernate.impl.SessionFactoryImpl;
import org.hibernate.type.Type;
import org.hibernate.type.TypeFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HibernateTypeTransformer extends TypedTransformer<int[], Type[]> {
	final private static Logger log = LoggerFactory
			.getLogger(HibernateTypeTransformer.class);
	private SessionFactory sessionFactory;

	public HibernateTypeTransformer(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public HibernateTypeTransformer() {
	}

	/**
	 * Fixed table for the seven codes it covers; for example Types.BIGINT maps to Hibernate.LONG
	 * and Types.VARCHAR maps to Hibernate.STRING.
	 */
	private static final Map<Integer, Type> SQL_TO_HB_MAP = new HashMap<Integer, Type>() {
		{
			put(Types.INTEGER, Hibernate.INTEGER);
			put(Types.BIGINT, Hibernate.LONG);
			put(Types.VARCHAR, Hibernate.STRING);
			put(Types.FLOAT, Hibernate.FLOAT);
			put(Types.DOUBLE, Hibernate.DOUBLE);
			put(Types.BOOLEAN, Hibernate.BOOLEAN);
			put(Types.DATE, Hibernate.DATE);
		}
	};

	@Override
	public Type[] convert(int[] obj) {
		List<Type> types = new ArrayList<Type>(obj.length);
		// Each int is boxed for the map lookup, and exactly one type is added per element, so
		// result index i matches input index i; {BIGINT, VARCHAR} becomes {LONG, STRING}.
		for (Integer sqlType : obj) {
			Type type = SQL_TO_HB_MAP.get(sqlType);
			if (type != null) {
				types.add(type);
			} else {
				types.add(determineTypeFromHbSession(sqlType));
			}
		}
		return types.toArray(new Type[obj.length]);
	}

	private Type determineTypeFromHbSession(Integer sqlType) {

		Type hbType = null;

		// Only SessionFactoryImpl exposes getDialect here, so a null factory or any other
		// implementation leaves hbType null.
		if (sessionFactory != null
				&& sessionFactory instanceof SessionFactoryImpl) {
			SessionFactoryImpl factoryImpl = (SessionFactoryImpl) sessionFactory;
			Dialect dialect = factoryImpl.getDialect();
			// The dialect turns the code into a Hibernate type name, and heuristicType resolves
			// that name into a Type object.
			String name = dialect.getHibernateTypeName(sqlType);
			hbType = TypeFactory.heuristicType(name);
			log.debug("The hibernate type of java.sql.Type:[{}] is {}", sqlType,
					hbType);
		}

		// Validate.notNull throws IllegalArgumentException when nothing was found, so one
		// unresolvable code fails the entire array.
		Validate.notNull(hbType, "Unable to find hibernate type for :"
				+ sqlType);
		return hbType;
	}

}
