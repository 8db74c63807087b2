package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.util.CommonConstants;

import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Keeps the control history of alerts (AlertControl): who handles an alert in which state. The
 * current row of an alert is the one without an end time.
 */
public class AlertControlDAO extends CommonBaseDAO {

    /** Creates a DAO working in the given session. */
    public AlertControlDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the user the alert is assigned to (the user of its current ASSIGNED control row), or
     * null when it is not assigned.
     */
    public UserAccount getUserAccountOfAssignedAlert(int alertId) {
        // Only an open row in the ASSIGNED state counts. When that row has no user, or the user id
        // matches no UserAccount, the result is null.
        Integer userId = getCurrentUserId(alertId, true);
        return userId == null ? null : (UserAccount) getHbSession().get(UserAccount.class, userId);
    }

    /**
     * Tells whether the user handles the alert now (is the user of its current control row).
     */
    public boolean isOwnerOfAlert(Alert alert, UserAccount userAccount) {
        if (alert == null || userAccount == null || userAccount.getUserId() == null) {
            return false;
        }
        // Unlike getUserAccountOfAssignedAlert, any open row counts here, whatever its control
        // state.
        Integer userId = getCurrentUserId(alert.getAlertId().intValue(), false);
        return userId != null && userId.intValue() == userAccount.getUserId().intValue();
    }

    /**
     * Ends the current control row of the alert at the given time and starts a new one for the
     * user, state and comment.
     */
    public void saveOrUpdateAlertControl(Alert alert, UserAccount userAccount, CommonConstants.AlertStateEnum state,
            String comment, long time) {
        // The close must run before the insert. The update closes every row of the alert whose
        // endTime is null, so a row inserted first would be closed with the old one.
        SQLQuery close = getHbSession().createSQLQuery(
                "update AlertControl set endTime = :time where AlertID = :alertId and endTime is null");
        close.setLong("time", time);
        close.setInteger("alertId", alert.getAlertId().intValue());
        close.executeUpdate();
        SQLQuery insert = getHbSession().createSQLQuery(
                "insert into AlertControl (AlertID, userId, ControlState, Comments, startTime) values (:alertId, :userId, :state, :comment, :time)");
        insert.setInteger("alertId", alert.getAlertId().intValue());
        // A null user is bound with an explicit integer type, so the insert still gets a typed
        // null for userId.
        insert.setParameter("userId", userAccount != null ? userAccount.getUserId() : null, Hibernate.INTEGER);
        insert.setInteger("state", state.getState());
        insert.setString("comment", comment);
        insert.setLong("time", time);
        insert.executeUpdate();
    }

    private Integer getCurrentUserId(int alertId, boolean assignedOnly) {
        SQLQuery query = getHbSession().createSQLQuery(
                "select userId as userId from AlertControl where AlertID = :alertId and endTime is null"
                + (assignedOnly ? " and ControlState = :assigned" : "") + " order by startTime desc, AlertControlID desc");
        query.setInteger("alertId", alertId);
        if (assignedOnly) {
            query.setInteger("assigned", CommonConstants.AlertStateEnum.ALERT_STATE_ASSIGNED.getState());
        }
        query.addScalar("userId", Hibernate.INTEGER);
        List<?> list = query.list();
        return list.isEmpty() ? null : (Integer) list.get(0);
    }
}
