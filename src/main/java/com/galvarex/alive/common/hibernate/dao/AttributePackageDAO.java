package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.hibernate.AttributePackage;
import com.galvarex.alive.common.hibernate.ResourceKind;

import java.util.List;

import org.hibernate.Session;

/**
 * Looks up attribute packages.
 */
public class AttributePackageDAO extends CommonBaseDAO {

    /** Creates a DAO working in the given session. */
    public AttributePackageDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the attribute package of a resource kind with the given name, or null.
     */
    public AttributePackage getAttributePackageByName(ResourceKind resourceKind, String name) throws Exception {
        // Ordering by id and keeping one row makes the lowest-id package win when several share
        // the name, where a unique-result query would throw instead.
        List<?> list = getHbSession().createQuery(
                "select a from AttributePackage a where a.resourceKind = ? and a.name = ? order by a.attrpkgId")
                .setEntity(0, resourceKind).setString(1, name).setMaxResults(1).list();
        return list.isEmpty() ? null : (AttributePackage) list.get(0);
    }
}
