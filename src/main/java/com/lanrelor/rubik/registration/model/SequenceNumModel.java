/*
 * Holds one queue status row read from JSON, as parsed by SequenceNumListTask. A null object
 * leaves every field null.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class SequenceNumModel {

	public String deptName;
	public String docName;
	public String queueNo;
	public String waitNum;
	public String patientId;
	public String detailId;

    public SequenceNumModel(JSONObject object) {
        if (object != null) {
            deptName = object.optString("dept_name");
            // Every key after dept_name is PascalCase. JSONObject lookups are case-sensitive, so
            // each key must match the server's exact spelling.
            docName = object.optString("DocName");
            queueNo = object.optString("QueueNo");
            waitNum = object.optString("WaitNum");
            patientId = object.optString("PatientID");
            detailId = object.optString("DetailID");
        }
	}
}
