package zj.health.patient.model;

/**
 * The hospital the app is showing (AppContext.currentHospital).
 */
public class HospitalModel {
}
