/*
 * Connects the alarm-policy screens to the WLAN RMI service and fetches the connection from
 * DataConnectionWlan on every call. Policies travel as delimited text: "~" separates the four
 * threshold sections and "," separates the fields within each one. Level names and operator
 * symbols are turned into numbers by getNum and getOperator on the way in, and back into text on
 * the way out. Remote failures are caught and printed, then reported as -1, "fail", "{}", an empty
 * string or an empty ListRange.
 */
package com.draririx.performancemanager.wlan.adapter;

import com.draririx.ipnet.nhm.module.specialline.obj.AlarmPolicy;
import com.draririx.ipnet.nhm.module.specialline.obj.CalenderPolicy;
import com.draririx.ipnet.nhm.module.wlan.rmi.IWlanRmi;
import com.draririx.performancemanager.bean.ListRange;
import com.draririx.performancemanager.wlan.util.DataConnectionWlan;

import ipnet.joysiren.utils.UUID;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlarmConfigAction {

	/**
	 * Pages the full policy list in memory: end is clamped to the size, e.g. start=20, limit=10,
	 * total=25 gives subList(20,25) with totalSize 25. A missing start or limit, or a start beyond
	 * the size, throws inside the try and leaves the ListRange unfilled.
	 */
	public ListRange query(Map<String, String> condition) {

		List list = null;
		ListRange lr = new ListRange();
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			list = rmi.getAlarmPolicyNameAndType();
			int start = Integer.parseInt(condition.get("start").toString());
			int pageSize = Integer.parseInt(condition.get("limit").toString());
			int end = start + pageSize;
			int total = list.size();
			if (end > total) {
				end = total;
			}
			System.out.println("开始:" + start + ", 结束:" + end + ", 页长:" + pageSize);
			list = list.subList(start, end);
			System.out.println("========list=" + list);
			lr.setData(list.toArray());
			lr.setTotalSize(total);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lr;
	}

	public int deleteParams(String ids, boolean force) {
		// Only param_ids[0] is fetched and deleted. A null ids throws before the try and reaches
		// the caller.
		String[] param_ids = ids.split(",");
		AlarmPolicy targetalarm = new AlarmPolicy();
		int deleted = 0;
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			targetalarm = rmi.getAlarmPolicyConfigInfo(param_ids[0]);
			// The RMI result is passed back as is, and -1 marks an exception.
			deleted = rmi.deleteAlarmPolicyConfig(targetalarm, force);
		} catch (Exception e) {
			deleted = -1;
			e.printStackTrace();
		}
		return deleted;
	}

	/**
	 * 
	 * @param param
	 * @return
	 *         添加策略(0：策略id，1：策略名字，2：报警类型，3：日历策略id，4：连续周期，5：image_alarm_cond的串--第一个参数为1代表有该域，0代表没有该域)
	 */
	public int insert(String[] param) {
		String name = "";

		// The concatenated name is only printed and is not used to build the policy.
		for (int i = 0; i < param.length; i++) {
			name += param[i] + ";";
			System.out.println(name);
		}
		AlarmPolicy target_alarm = new AlarmPolicy();
		// Insert order: 0 id, 1 name, 2 alarm type, 3 calendar id, 4 continue times. update reads
		// indexes 3 and 4 the other way round.
		target_alarm.setPolicyId(param[0]);
		target_alarm.setPolicyName(param[1]);
		target_alarm.setAlarmTypeId(Integer.parseInt(param[2]));
		target_alarm.setCalender_id(param[3]);
		target_alarm.setContinue_times(Integer.parseInt(param[4]));

		// All four sections are required, e.g. "L1,>,90~1,L2,>=,80~0~0". The first is
		// level,operator,value with no flag; the others start with a flag, and "0" skips that
		// section. Parsing runs before the try, so malformed text throws to the caller instead of
		// returning -1.
		String[] condition = param[5].split("~");
		String[] upper_one = condition[0].split(",");
		// Each getNum call makes its own RMI lookup, and an unknown level name becomes 0.
		target_alarm.setUpper_one_level(getNum(upper_one[0]));
		target_alarm.setUpper_one_operator(getOperator(upper_one[1]));
		target_alarm.setUpper_one_threshold(Float.parseFloat(upper_one[2]));

		String[] upper_two = condition[1].split(",");
		if (!upper_two[0].equalsIgnoreCase("0")) {
			target_alarm.setUpper_two_level(getNum(upper_two[1]));
			target_alarm.setUpper_two_operator(getOperator(upper_two[2]));
			target_alarm.setUpper_two_threshold(Float.parseFloat(upper_two[3]));
		}

		String[] lower_one = condition[2].split(",");
		if (!lower_one[0].equalsIgnoreCase("0")) {
			target_alarm.setLower_one_level(getNum(lower_one[1]));
			target_alarm.setLower_one_operator(getOperator(lower_one[2]));
			target_alarm.setLower_one_threshold(Float.parseFloat(lower_one[3]));
		}
		String[] lower_two = condition[3].split(",");
		if (!lower_two[0].equalsIgnoreCase("0")) {
			target_alarm.setLower_two_level(getNum(lower_two[1]));
			target_alarm.setLower_two_operator(getOperator(lower_two[2]));
			target_alarm.setLower_two_threshold(Float.parseFloat(lower_two[3]));
		}
		int result;
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			result = rmi.addAlarmPolicyConfig(target_alarm);
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * 
	 * @param param
	 * @return 修改策略(0:策略id, 1:策略名字, 2:报警类型, 3:连续周期, 4:日历策略id, 5:image_alarm_cond)
	 */
	public int update(String[] param) {
		// Loads the stored policy and overwrites fields according to param.length: 4 sets name,
		// type and continue times; 5 adds the calendar id; 6 also parses conditions. Any other
		// length saves the policy back unchanged.
		AlarmPolicy target_alarm = new AlarmPolicy();
		String id = param[0];
		int result;
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			target_alarm = rmi.getAlarmPolicyConfigInfo(id);
			if (param.length == 4) {
				target_alarm.setPolicyName(param[1]);
				target_alarm.setAlarmTypeId(Integer.parseInt(param[2]));
				target_alarm.setContinue_times(Integer.parseInt(param[3]));
			}
			if (param.length == 5) {
				target_alarm.setPolicyName(param[1]);
				target_alarm.setAlarmTypeId(Integer.parseInt(param[2]));
				target_alarm.setContinue_times(Integer.parseInt(param[3]));
				target_alarm.setCalender_id(param[4]);
			}
			if (param.length == 6) {
				target_alarm.setPolicyName(param[1]);
				target_alarm.setAlarmTypeId(Integer.parseInt(param[2]));
				target_alarm.setContinue_times(Integer.parseInt(param[3]));
				target_alarm.setCalender_id(param[4]);
				String[] condition = param[5].split("~");
				String[] upper_one = condition[0].split(",");
				target_alarm.setUpper_one_level(getNum(upper_one[0]));
				target_alarm.setUpper_one_operator(getOperator(upper_one[1]));
				target_alarm.setUpper_one_threshold(Float.parseFloat(upper_one[2]));
				// Unlike insert, sections after the first are optional here. Sections that are
				// absent or flagged "0" keep their stored values instead of being cleared.
				if (condition.length >= 2) {
					String[] upper_two = condition[1].split(",");
					if (!upper_two[0].equalsIgnoreCase("0")) {
						target_alarm.setUpper_two_level(getNum(upper_two[1]));
						target_alarm.setUpper_two_operator(getOperator(upper_two[2]));
						target_alarm.setUpper_two_threshold(Float.parseFloat(upper_two[3]));
					}
				}
				if (condition.length >= 3) {
					String[] lower_one = condition[2].split(",");
					if (!lower_one[0].equalsIgnoreCase("0")) {
						target_alarm.setLower_one_level(getNum(lower_one[1]));
						target_alarm.setLower_one_operator(getOperator(lower_one[2]));
						target_alarm.setLower_one_threshold(Float.parseFloat(lower_one[3]));
					}
				}
				if (condition.length >= 4) {
					String[] lower_two = condition[3].split(",");
					if (!lower_two[0].equalsIgnoreCase("0")) {
						target_alarm.setLower_two_level(getNum(lower_two[1]));
						target_alarm.setLower_two_operator(getOperator(lower_two[2]));
						target_alarm.setLower_two_threshold(Float.parseFloat(lower_two[3]));
					}
				}
			}
			// The RMI return value is ignored, so success is always reported as 0. Parse errors
			// occur inside the try and give -1.
			rmi.modityAlarmPolicyConfig(target_alarm);
			result = 0;
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	public String getUuid() {
		return UUID.getInstance().getUuidInString();
	}

	/**
	 * 
	 * @param id
	 *            获取策略详情
	 *            ：当前策略名\n当前策略id\n当前策略报警类型\n当前策略日历策略名\n当前策略日历策略id\n当前策略连续
	 *            周期\n当前策略上门限一级阙值 发送XXX当KPI大等xx时 生效~当前策略上门限二级阙值 发送XXX当KPI大等xx时
	 *            生效~或者~当前策略下门限一级阙值 发送XXX当KPI大等xx时 生效~或者~当前策略下门限二级阙值
	 *            发送XXX当KPI大等xx时 生效~或者~\n报警类型id\n上门限1
	 *            ：优先级,操作符,值~生效时上门限2：1,优先级,操作符,值~或者0~生效时下门限1
	 *            ：1,优先级,操作符,值~或者0~生效时下门限2：1,优先级,操作符,值~或者0~
	 * @return
	 */
	public String getDetail(String id) {
		// Builds nine newline-ended lines: name, id, type description, calendar name, calendar id,
		// continue times, a readable threshold sentence, alarm type id, and a condition line in
		// the same format insert and update parse. Section texts default to "~" in the readable
		// line and "0~" in the condition line, so an absent section still occupies its slot.
		StringBuffer detail = new StringBuffer();
		AlarmPolicy target_alarm = new AlarmPolicy();
		String up_2 = "~";
		String down_1 = "~";
		String down_2 = "~";
		String up1_detail = "0~";
		String up2_detail = "0~";
		String down1_detail = "0~";
		String down2_detail = "0~";
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			target_alarm = rmi.getAlarmPolicyConfigInfo(id);

			detail.append(target_alarm.getPolicyName());
			detail.append("\n");
			detail.append(target_alarm.getPolicyId());
			detail.append("\n");
			detail.append(target_alarm.getAlarmTypeDescr());// 报警类型
			detail.append("\n");
			detail.append(target_alarm.getCalender_name());
			detail.append("\n");
			detail.append(target_alarm.getCalender_id());
			detail.append("\n");
			detail.append(target_alarm.getContinue_times());
			detail.append("\n");
			String up_1 = "上门限一级阙值 " + "发送 " + target_alarm.getUpper_one_level_descr() + "当KPI" + toOperaterName(target_alarm.getUpper_one_operator())
					+ target_alarm.getUpper_one_threshold() + "时 生效~";
			up1_detail = target_alarm.getUpper_one_level_descr() + "," + toOperater(target_alarm.getUpper_one_operator()) + ","
					+ target_alarm.getUpper_one_threshold() + "~";
			// A level of 0 counts as an absent section, and that includes a level name getNum
			// could not resolve when the policy was saved.
			if (target_alarm.getUpper_two_level() != 0) {
				up_2 = "上门限二级阙值 " + "发送 " + target_alarm.getUpper_two_level_descr() + "当KPI"
						+ toOperaterName(target_alarm.getUpper_two_operator()) + target_alarm.getUpper_two_threshold() + "时 生效 ~";
				up2_detail = "1," + target_alarm.getUpper_two_level_descr() + "," +

				toOperater(target_alarm.getUpper_two_operator()) + "," + target_alarm.getUpper_two_threshold() + "~";
			}
			if (target_alarm.getLower_two_level() != 0) {
				down_2 = "下门限二级阙值 " + "发送 " + target_alarm.getLower_two_level_descr() + "当KPI"
						+ toOperaterName(target_alarm.getLower_two_operator()) + target_alarm.getLower_two_threshold() + "时 生效~";
				down2_detail = "1," + target_alarm.getLower_two_level_descr() + "," +

				toOperater(target_alarm.getLower_two_operator()) + "," + target_alarm.getLower_two_threshold() + "~";
			}
			if (target_alarm.getLower_one_level() != 0) {
				down_1 = "下门限一级阙值 " + "发送 " + target_alarm.getLower_one_level_descr() + "当KPI"
						+ toOperaterName(target_alarm.getLower_one_operator()) + target_alarm.getLower_one_threshold() + "时 生效~";
				down1_detail = "1," + target_alarm.getLower_one_level_descr() + "," +

				toOperater(target_alarm.getLower_one_operator()) + "," + target_alarm.getLower_one_threshold() + "~";
			}
			// Append order is fixed as upper one, upper two, lower one, lower two, whatever order
			// they were computed in, because readers split by position.
			detail.append(up_1);
			detail.append(up_2);
			detail.append(down_1);
			detail.append(down_2);
			detail.append("\n");

			detail.append(target_alarm.getAlarmTypeId());
			detail.append("\n");
			detail.append(up1_detail);
			detail.append(up2_detail);
			detail.append(down1_detail);
			detail.append(down2_detail);
			detail.append("\n");
		} catch (Exception e) {
			e.printStackTrace();
			// "fail" follows any lines already appended before the exception.
			detail.append("fail");
		}
		return detail.toString();
	}

	/**
	 * 
	 * @param id
	 *            获取从策略名到格式化....之间的有关联的具体信息...如：危险错误,=,4.0~1,警告错误,=,3.0~0~0~
	 * @return
	 */
	public String getCondition(String id) {
		// Produces the condition line on its own, e.g. "L1,>,4.0~1,L2,=,3.0~0~0~". Because
		// String.split drops trailing empty strings, it can be passed straight back as update's
		// param[5]. All appends come at the end, so a failure returns exactly "fail".
		StringBuffer detail = new StringBuffer();
		AlarmPolicy target_alarm = new AlarmPolicy();
		String up_1 = "~";
		String up_2 = "~";
		String down_1 = "~";
		String down_2 = "~";
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			target_alarm = rmi.getAlarmPolicyConfigInfo(id);
			up_1 = target_alarm.getUpper_one_level_descr() + "," + toOperater(target_alarm.getUpper_one_operator()) + ","
					+ target_alarm.getUpper_one_threshold() + "~";
			if (target_alarm.getUpper_two_level() != 0) {
				up_2 = "1," + target_alarm.getUpper_two_level_descr() + "," +

				toOperater(target_alarm.getUpper_two_operator()) + "," + target_alarm.getUpper_two_threshold() + "~";
			} else {
				up_2 = "0~";
			}
			if (target_alarm.getLower_two_level() != 0) {
				down_2 = "1," + target_alarm.getLower_two_level_descr() + "," +

				toOperater(target_alarm.getLower_two_operator()) + "," + target_alarm.getLower_two_threshold() + "~";
			} else {
				down_2 = "0~";
			}
			if (target_alarm.getLower_one_level() != 0) {
				down_1 = "1," + target_alarm.getLower_one_level_descr() + "," +

				toOperater(target_alarm.getLower_one_operator()) + "," + target_alarm.getLower_one_threshold() + "~";
			} else {
				down_1 = "0~";
			}

			detail.append(up_1);
			detail.append(up_2);
			detail.append(down_1);
			detail.append(down_2);

		} catch (Exception e) {
			e.printStackTrace();
			detail.append("fail");
		}
		return detail.toString();
	}

	/**
	 * 
	 * @return 取得当前的所有告警级别(Map的字符串形式)
	 */
	public String getAllAlarmLevel() {
		// Returned in Map.toString form, "{key=value, ...}", or "{}" when the levels can't be had.
		// getNum parses the keys as integers.
		Map alarmLevels = new HashMap();
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			alarmLevels = rmi.getAlarmLevel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alarmLevels.toString();
	}

	/**
	 * 
	 * @return 取得当前的所有日历策略: 日历策略名\t日历策略id~日历策略名\t日历策略id~
	 */
	public static String getAllCalendar() {
		// Returns one "name\tid~" entry per calendar, or an empty string when there are none. A
		// failure part way through keeps the entries already written.
		StringBuffer alarmCalendar = new StringBuffer();

		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			List<CalenderPolicy> calendars = rmi.getCalenderPolicys();
			for (int i = 0; i < calendars.size(); i++) {
				alarmCalendar.append(calendars.get(i).getCalendar_policy_name() + "\t" + calendars.get(i).getCalendar_policy_id() + "~");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alarmCalendar.toString();
	}

	/**
	 * 
	 * @return 取得所有的告警类型(Map的字符串形式)
	 */
	public String getAllAlarmType() {
		// Map.toString form, or "{}" when the RMI call fails.
		Map alarmTypes = new HashMap();
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			alarmTypes = rmi.getAlarmType();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return alarmTypes.toString();
	}

	/**
	 * Used only for getDetail's readable sentence. Code 0 gives a "not a standard operator" phrase
	 * here, where Util gives "|".
	 */
	private String toOperaterName(int code) {
		if (code == 3) {
			return "大于";
		}
		if (code == 6) {
			return "大于等于";
		}
		if (code == 7) {
			return "小于等于";
		}
		if (code == 4) {
			return "小于";
		}
		if (code == 5) {
			return "等于";
		}
		if (code == 2) {
			return "不等于";
		}
		if (code == 0) {
			return "不是标准操作符";
		}
		return "unknown";
	}

	/**
	 * Inverse of getOperator for the six symbols; 0 gives "|" and other codes give "unknown", and
	 * both map back to 0.
	 */
	private String toOperater(int code) {
		if (code == 3) {
			return ">";
		}
		if (code == 6) {
			return ">=";
		}
		if (code == 7) {
			return "<=";
		}
		if (code == 4) {
			return "<";
		}
		if (code == 5) {
			return "=";
		}
		if (code == 2) {
			return "!=";
		}
		if (code == 0) {
			return "|";
		}
		return "unknown";

	}

	/**
	 * Exact matches, so ">" is never confused with ">=". Anything unlisted, including "|" and
	 * "unknown", returns 0, and null throws.
	 */
	public static int getOperator(String operator) {
		if (operator.equalsIgnoreCase(">")) {
			return 3;
		}
		if (operator.equalsIgnoreCase(">=")) {
			return 6;
		}
		if (operator.equalsIgnoreCase("<=")) {
			return 7;
		}
		if (operator.equalsIgnoreCase("<")) {
			return 4;
		}
		if (operator.equalsIgnoreCase("!=")) {
			return 2;
		}
		if (operator.equalsIgnoreCase("=")) {
			return 5;
		}
		return 0;
	}

	// 根据告警级别名称查找其对应的数值
	public static int getNum(String levelName) {
		int i = 0;
		Map alarmLevels = null;
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			alarmLevels = rmi.getAlarmLevel();
			if (alarmLevels.containsValue(levelName)) {
				Iterator it = alarmLevels.keySet().iterator();
				while (it.hasNext()) {
					String keyvalue = (String) it.next();
					if (((String) alarmLevels.get(keyvalue)).equalsIgnoreCase(levelName)) {
						i = Integer.parseInt(keyvalue);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Same reverse lookup and 0 fallback as getNum, applied to the alarm-type map.
	 */
	public static int getAlarmTypeId(String typeName) {
		int i = 0;
		Map alarmTypes = null;
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			alarmTypes = rmi.getAlarmType();
			if (alarmTypes.containsValue(typeName)) {
				Iterator it = alarmTypes.keySet().iterator();
				while (it.hasNext()) {
					String keyvalue = (String) it.next();
					if (((String) alarmTypes.get(keyvalue)).equalsIgnoreCase(typeName)) {
						i = Integer.parseInt(keyvalue);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 
	 * @param calendarName
	 * @return
	 *         根据日历策略名字查找其id
	 */
	public String getCalendarId(String calendarName) {

		// A case-insensitive name match where the last matching calendar wins; the result is an
		// empty string when nothing matches or the RMI call fails.
		String result = "";
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance().getConnection();
			List<CalenderPolicy> calendars = rmi.getCalenderPolicys();
			for (int i = 0; i < calendars.size(); i++) {
				if (calendars.get(i).getCalendar_policy_name().equalsIgnoreCase(calendarName))
					result = calendars.get(i).getCalendar_policy_id();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
