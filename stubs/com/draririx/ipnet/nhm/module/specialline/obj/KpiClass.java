// Stand-in for the NHM server's KPI object, which can't be had: a KPI and one of its alarm bindings.
package com.draririx.ipnet.nhm.module.specialline.obj;

import java.io.Serializable;

public class KpiClass implements Serializable {

	private static final long serialVersionUID = 1L;

	private String kpiname;
	private String kpialias;
	private String baseline;
	private String policyname;
	private int alarmflag;
	private String alarmid;
	private String bl_lower_alarm_id;
	private String bl_upper_alarm_id;
	private boolean isspe;

	public String getKpiname() {
		return kpiname;
	}

	public void setKpiname(String kpiname) {
		this.kpiname = kpiname;
	}

	public String getKpialias() {
		return kpialias;
	}

	public void setKpialias(String kpialias) {
		this.kpialias = kpialias;
	}

	public String getBaseline() {
		return baseline;
	}

	public void setBaseline(String baseline) {
		this.baseline = baseline;
	}

	public String getPolicyname() {
		return policyname;
	}

	public void setPolicyname(String policyname) {
		this.policyname = policyname;
	}

	public int getAlarmflag() {
		return alarmflag;
	}

	public void setAlarmflag(int alarmflag) {
		this.alarmflag = alarmflag;
	}

	public String getAlarmid() {
		return alarmid;
	}

	public void setAlarmid(String alarmid) {
		this.alarmid = alarmid;
	}

	public String getBl_lower_alarm_id() {
		return bl_lower_alarm_id;
	}

	public void setBl_lower_alarm_id(String bl_lower_alarm_id) {
		this.bl_lower_alarm_id = bl_lower_alarm_id;
	}

	public String getBl_upper_alarm_id() {
		return bl_upper_alarm_id;
	}

	public void setBl_upper_alarm_id(String bl_upper_alarm_id) {
		this.bl_upper_alarm_id = bl_upper_alarm_id;
	}

	public boolean isIsspe() {
		return isspe;
	}

	public void setIsspe(boolean isspe) {
		this.isspe = isspe;
	}
}
