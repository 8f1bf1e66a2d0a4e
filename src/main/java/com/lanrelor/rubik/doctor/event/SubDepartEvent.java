/*
 * Event holding a sub-department id and info text, which SubDepartmentListActivity copies into
 * DoctorListActivity extras.
 */
package com.lanrelor.rubik.doctor.event;

public class SubDepartEvent {
    public String secDeptId;
    public String secDeptInfo;

    public SubDepartEvent(String secDeptId, String secDeptInfo) {
        this.secDeptId = secDeptId;
        this.secDeptInfo = secDeptInfo;
    }
}
