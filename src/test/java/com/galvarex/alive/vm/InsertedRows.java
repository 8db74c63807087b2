package com.galvarex.alive.vm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.VoidAction;

/**
 * For tests that write rows of the main database over JDBC: work run in one committed transaction,
 * statements with positional arguments, and the rows inserted remembered so that delete() removes
 * them again, newest first.
 */
public final class InsertedRows {

    /** Work on a JDBC connection of the main database. */
    public interface Work {
        void run(Connection c) throws Exception;
    }

    /**
     * Newest first, because remember() adds at the front.
     */
    private final List<String> deletions = new ArrayList<String>();

    /** Runs the work in one transaction of a new session, committed at the end. */
    public static void inDb(final Work work) throws Exception {
        DBUtils.executeVoid(new VoidAction() {
            @Override
            public void executeVoid(CommonBaseDAO dao) throws Exception {
                // The session's own connection, so the work shares the transaction that
                // executeVoid commits.
                work.run(dao.getHbSession().connection());
            }
        });
    }

    /** The statement with its arguments set; a null argument is a NULL of BIGINT. */
    public static PreparedStatement prepare(Connection c, String sql, Object... args) throws Exception {
        PreparedStatement st = c.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            // setNull needs an SQL type, and setObject gets none from a null.
            if (args[i] == null) {
                // JDBC parameters count from 1.
                st.setNull(i + 1, Types.BIGINT);
            } else {
                st.setObject(i + 1, args[i]);
            }
        }
        return st;
    }

    public static void update(Connection c, String sql, Object... args) throws Exception {
        PreparedStatement st = prepare(c, sql, args);
        st.executeUpdate();
        st.close();
    }

    /** The integer in the first column of the query's first row, or null when it has no row. */
    public static Integer id(Connection c, String sql, Object... args) throws Exception {
        PreparedStatement st = prepare(c, sql, args);
        ResultSet rs = st.executeQuery();
        // Rows after the first are ignored.
        Integer result = rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
        // Closing the statement closes its result set too.
        st.close();
        return result;
    }

    /** Inserts a row, remembers its deletion and returns its new id. */
    public int insert(Connection c, String table, String idColumn, String sql, Object... args) throws Exception {
        // The sql must be an INSERT that returns no column of its own. If no row comes back,
        // intValue() throws a NullPointerException before any deletion is remembered.
        int id = id(c, sql + " RETURNING " + idColumn, args).intValue();
        remember("DELETE FROM " + table + " WHERE " + idColumn + " = " + id);
        return id;
    }

    /** Remembers a deletion to run before those remembered so far. */
    public void remember(String deletion) {
        // Rows come out in reverse of the order they were remembered, so later rows are deleted
        // before the earlier ones.
        deletions.add(0, deletion);
    }

    /** Runs the remembered deletions, newest first, and forgets them. */
    public void delete(Connection c) throws Exception {
        for (String sql : deletions) {
            update(c, sql);
        }
        // Cleared only after every deletion succeeds. If one fails, the list is kept.
        deletions.clear();
    }
}
