package com.galvarex.alive.common.hibernate;

import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.hibernate.Session;
import org.junit.Test;

/**
 * Every mapped entity loads against the schema of src/main/resources/db: a query on each class
 * reads all its mapped columns.
 */
public class MappingsTest {

    @Test
    public void everyMappedEntityQueriesItsTable() {
        Map<?, ?> classes = HibernateUtil.getSessionFactory().getAllClassMetadata();
        // Guards against empty metadata, which would let the loop pass without checking anything.
        assertTrue(classes.size() > 30);
        Session session = HibernateUtil.openSession();
        try {
            for (Object entityName : classes.keySet()) {
                // One row is enough; a mapped column missing from the table fails the query
                // itself.
                session.createQuery("from " + entityName).setMaxResults(1).list();
            }
        } finally {
            session.close();
        }
    }
}
