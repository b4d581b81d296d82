// Stand-in for the NHM server's alarm policy object, which can't be had: the fields the project uses.
package com.draririx.ipnet.nhm.module.specialline.obj;

import java.io.Serializable;

public class AlarmPolicy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String policyId;
	private String policyName;
	private int alarmTypeId;
	private String alarmTypeDescr;
	private String calender_id;
	private String calender_name;
	private int continue_times;
	private int upper_one_level;
	private String upper_one_level_descr;
	private int upper_one_operator;
	private float upper_one_threshold;
	private int upper_two_level;
	private String upper_two_level_descr;
	private int upper_two_operator;
	private float upper_two_threshold;
	private int lower_one_level;
	private String lower_one_level_descr;
	private int lower_one_operator;
	private float lower_one_threshold;
	private int lower_two_level;
	private String lower_two_level_descr;
	private int lower_two_operator;
	private float lower_two_threshold;

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public int getAlarmTypeId() {
		return alarmTypeId;
	}

	public void setAlarmTypeId(int alarmTypeId) {
		this.alarmTypeId = alarmTypeId;
	}

	public String getAlarmTypeDescr() {
		return alarmTypeDescr;
	}

	public void setAlarmTypeDescr(String alarmTypeDescr) {
		this.alarmTypeDescr = alarmTypeDescr;
	}

	public String getCalender_id() {
		return calender_id;
	}

	public void setCalender_id(String calender_id) {
		this.calender_id = calender_id;
	}

	public String getCalender_name() {
		return calender_name;
	}

	public void setCalender_name(String calender_name) {
		this.calender_name = calender_name;
	}

	public int getContinue_times() {
		return continue_times;
	}

	public void setContinue_times(int continue_times) {
		this.continue_times = continue_times;
	}

	public int getUpper_one_level() {
		return upper_one_level;
	}

	public void setUpper_one_level(int upper_one_level) {
		this.upper_one_level = upper_one_level;
	}

	public String getUpper_one_level_descr() {
		return upper_one_level_descr;
	}

	public void setUpper_one_level_descr(String upper_one_level_descr) {
		this.upper_one_level_descr = upper_one_level_descr;
	}

	public int getUpper_one_operator() {
		return upper_one_operator;
	}

	public void setUpper_one_operator(int upper_one_operator) {
		this.upper_one_operator = upper_one_operator;
	}

	public float getUpper_one_threshold() {
		return upper_one_threshold;
	}

	public void setUpper_one_threshold(float upper_one_threshold) {
		this.upper_one_threshold = upper_one_threshold;
	}

	public int getUpper_two_level() {
		return upper_two_level;
	}

	public void setUpper_two_level(int upper_two_level) {
		this.upper_two_level = upper_two_level;
	}

	public String getUpper_two_level_descr() {
		return upper_two_level_descr;
	}

	public void setUpper_two_level_descr(String upper_two_level_descr) {
		this.upper_two_level_descr = upper_two_level_descr;
	}

	public int getUpper_two_operator() {
		return upper_two_operator;
	}

	public void setUpper_two_operator(int upper_two_operator) {
		this.upper_two_operator = upper_two_operator;
	}

	public float getUpper_two_threshold() {
		return upper_two_threshold;
	}

	public void setUpper_two_threshold(float upper_two_threshold) {
		this.upper_two_threshold = upper_two_threshold;
	}

	public int getLower_one_level() {
		return lower_one_level;
	}

	public void setLower_one_level(int lower_one_level) {
		this.lower_one_level = lower_one_level;
	}

	public String getLower_one_level_descr() {
		return lower_one_level_descr;
	}

	public void setLower_one_level_descr(String lower_one_level_descr) {
		this.lower_one_level_descr = lower_one_level_descr;
	}

	public int getLower_one_operator() {
		return lower_one_operator;
	}

	public void setLower_one_operator(int lower_one_operator) {
		this.lower_one_operator = lower_one_operator;
	}

	public float getLower_one_threshold() {
		return lower_one_threshold;
	}

	public void setLower_one_threshold(float lower_one_threshold) {
		this.lower_one_threshold = lower_one_threshold;
	}

	public int getLower_two_level() {
		return lower_two_level;
	}

	public void setLower_two_level(int lower_two_level) {
		this.lower_two_level = lower_two_level;
	}

	public String getLower_two_level_descr() {
		return lower_two_level_descr;
	}

	public void setLower_two_level_descr(String lower_two_level_descr) {
		this.lower_two_level_descr = lower_two_level_descr;
	}

	public int getLower_two_operator() {
		return lower_two_operator;
	}

	public void setLower_two_operator(int lower_two_operator) {
		this.lower_two_operator = lower_two_operator;
	}

	public float getLower_two_threshold() {
		return lower_two_threshold;
	}

	public void setLower_two_threshold(float lower_two_threshold) {
		this.lower_two_threshold = lower_two_threshold;
	}
}
