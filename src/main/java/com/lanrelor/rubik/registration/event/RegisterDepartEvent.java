/*
 * Carries a picked department's code and name, plus an optional description, as a plain bus
 * message.
 */
package com.lanrelor.rubik.registration.event;

/**
 * Bus event for a tapped department: its code and name, and for a sub-department its description.
 */
public class RegisterDepartEvent {
    public String deptCode;
    public String deptName;
    public String deptInfo;

    /**
     * Leaves deptInfo null, so receivers must allow for that.
     */
    public RegisterDepartEvent(String deptCode, String deptName) {
        this.deptCode = deptCode;
        this.deptName = deptName;
    }

    public RegisterDepartEvent(String deptCode, String deptName, String deptInfo) {
        this(deptCode, deptName);
        this.deptInfo = deptInfo;
    }
}
