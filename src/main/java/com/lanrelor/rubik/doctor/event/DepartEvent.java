/*
 * Bus event holding one department id in a public mutable field.
 */
package com.lanrelor.rubik.doctor.event;

public class DepartEvent {
    public String deptId;

    public DepartEvent(String deptId) {
        this.deptId = deptId;
    }
}
