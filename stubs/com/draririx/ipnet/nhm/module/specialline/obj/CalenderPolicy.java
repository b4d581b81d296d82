// Stand-in for the NHM server's calendar policy object, which can't be had: the fields the project uses.
package com.draririx.ipnet.nhm.module.specialline.obj;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CalenderPolicy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String calendar_policy_id;
	private String calendar_policy_name;
	private String calendar_policy_descr;
	private Map<String, String> itemMap;
	private List<CalenderContent> specialContent;
	private boolean flag;

	public String getCalendar_policy_id() {
		return calendar_policy_id;
	}

	public void setCalendar_policy_id(String calendar_policy_id) {
		this.calendar_policy_id = calendar_policy_id;
	}

	public String getCalendar_policy_name() {
		return calendar_policy_name;
	}

	public void setCalendar_policy_name(String calendar_policy_name) {
		this.calendar_policy_name = calendar_policy_name;
	}

	public String getCalendar_policy_descr() {
		return calendar_policy_descr;
	}

	public void setCalendar_policy_descr(String calendar_policy_descr) {
		this.calendar_policy_descr = calendar_policy_descr;
	}

	public Map<String, String> getItemMap() {
		return itemMap;
	}

	public void setItemMap(Map<String, String> itemMap) {
		this.itemMap = itemMap;
	}

	public List<CalenderContent> getSpecialContent() {
		return specialContent;
	}

	public void setSpecialContent(List<CalenderContent> specialContent) {
		this.specialContent = specialContent;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
