/*
 * Logs in before every test, so each report test starts from the seeded account and its three
 * cards.
 */
package com.lanrelor.rubik.report;

import org.junit.Before;

import hospital.server.AppTestBase;

/**
 * Each test runs logged in as the seeded patient account (phone 13800000001), whose cards are
 * 张三's, 李梅's and the virtual card of 陈晨.
 */
public abstract class ReportTestBase extends AppTestBase {

    @Before
    public void loggedIn() throws Exception {
        login();
    }
}
