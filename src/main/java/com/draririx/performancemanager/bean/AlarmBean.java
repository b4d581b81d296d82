/*
 * Mutable holder for one alarm policy's attributes, all kept as Strings with no validation;
 * AlarmServlet receives one from AlarmAdapterWlan.getAlarmInfor and hands it to
 * ExtHelper.getJsonFromBean for the JSON reply.
 */
package com.draririx.performancemanager.bean;

public class AlarmBean {
	private String policyName;
	/**
	 * Kept as text like every other field, so numeric ids and type codes are carried unparsed; its
	 * accessors keep the underscore as getPolicy_id and setPolicy_id.
	 */
	private String policy_id;
	private String policyTime;
	private String policyType;
	private String alarmTypeId;
	private String calendarPolicy;
	private String calendarid;
	private String alarmCondition;

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public String getCalendarPolicy() {
		return calendarPolicy;
	}

	public void setCalendarPolicy(String calendarPolicy) {
		this.calendarPolicy = calendarPolicy;
	}

	public String getAlarmCondition() {
		return alarmCondition;
	}

	public void setAlarmCondition(String alarmCondition) {
		this.alarmCondition = alarmCondition;
	}

	public String getPolicy_id() {
		return policy_id;
	}

	public void setPolicy_id(String policy_id) {
		this.policy_id = policy_id;
	}

	public String getPolicyTime() {
		return policyTime;
	}

	public void setPolicyTime(String policyTime) {
		this.policyTime = policyTime;
	}

	public String getAlarmTypeId() {
		return alarmTypeId;
	}

	public void setAlarmTypeId(String alarmTypeId) {
		this.alarmTypeId = alarmTypeId;
	}

	public String getCalendarid() {
		return calendarid;
	}

	public void setCalendarid(String calendarid) {
		this.calendarid = calendarid;
	}
}
