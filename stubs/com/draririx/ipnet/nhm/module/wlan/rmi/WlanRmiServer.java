// Stand-in for the NHM server, which can't be had: an RMI server that keeps alarm levels and types,
// KPI groups with their alarm bindings, alarm policies and calendar policies in memory, and computes
// every reply from that data. Run it with main; it binds at rmi://localhost:1099/WlanRmi.
package com.draririx.ipnet.nhm.module.wlan.rmi;

import com.draririx.ipnet.nhm.module.specialline.obj.AlarmPolicy;
import com.draririx.ipnet.nhm.module.specialline.obj.CalenderContent;
import com.draririx.ipnet.nhm.module.specialline.obj.CalenderPolicy;
import com.draririx.ipnet.nhm.module.specialline.obj.KpiClass;

import ipnet.joysiren.utils.UUID;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WlanRmiServer extends UnicastRemoteObject implements IWlanRmi {

	private static final long serialVersionUID = 1L;
	private static final int PORT = 1099;
	private static final String NAME = "WlanRmi";

	// Strong references, so that neither the registry nor the exported server is collected.
	private static Registry registry;
	private static WlanRmiServer server;

	private final Map<String, String> levels = new LinkedHashMap<>();
	private final Map<String, String> types = new LinkedHashMap<>();
	// Group name to its KPIs; each KPI holds its default bindings in alarmid, bl_lower_alarm_id and
	// bl_upper_alarm_id.
	private final Map<String, List<KpiClass>> groups = new LinkedHashMap<>();
	// Device uuid to kpiname to the device's own policy ids, indexed by baseline flag 1 to 3.
	private final Map<String, Map<String, String[]>> devices = new HashMap<>();
	private final Map<String, AlarmPolicy> policies = new LinkedHashMap<>();
	private final Map<String, CalenderContent> contents = new LinkedHashMap<>();
	private final Map<String, CalenderPolicy> calendars = new LinkedHashMap<>();

	public WlanRmiServer() throws RemoteException {
		levels.put("1", "危险错误");
		levels.put("2", "严重错误");
		levels.put("3", "警告错误");
		levels.put("4", "提示信息");
		types.put("1", "单次告警");
		types.put("2", "持续告警");
		group("国人AP设备性能统计(辽宁)", "MEM_UTILITY", "内存利用率", "CPU_UTILITY", "CPU利用率", "MAXONLINENUM", "最大在线用户数");
		group("AC设备性能统计", "AC_FLOW", "AC流量");

		CalenderContent work = new CalenderContent();
		work.setHOUR8(1);
		work.setHOUR9(1);
		work.setHOUR10(1);
		work.setHOUR11(1);
		work.setHOUR12(1);
		work.setHOUR13(1);
		work.setHOUR14(1);
		work.setHOUR15(1);
		work.setHOUR16(1);
		work.setHOUR17(1);
		String workId = getContentItemId(work);
		String restId = getContentItemId(new CalenderContent());
		Map<String, String> items = new HashMap<>();
		for (String day : new String[] { "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY" }) {
			items.put(day + "_ITEM", workId);
		}
		items.put("SATURDAY_ITEM", restId);
		items.put("SUNDAY_ITEM", restId);
		CalenderPolicy calendar = new CalenderPolicy();
		calendar.setCalendar_policy_name("工作日");
		calendar.setCalendar_policy_descr("周一至周五 8:00-18:00");
		calendar.setItemMap(items);
		addCalenderPolicy(calendar);

		AlarmPolicy memory = policy("1", "内存利用率告警", 1, 0, calendar.getCalendar_policy_id());
		memory.setUpper_two_level(1);
		memory.setUpper_two_operator(3);
		memory.setUpper_two_threshold(90);
		memory.setUpper_one_level(3);
		memory.setUpper_one_operator(3);
		memory.setUpper_one_threshold(80);
		AlarmPolicy online = policy("2", "在线用户持续告警", 2, 3, calendar.getCalendar_policy_id());
		online.setUpper_one_level(3);
		online.setUpper_one_operator(6);
		online.setUpper_one_threshold(200);
		online.setLower_one_level(4);
		online.setLower_one_operator(4);
		online.setLower_one_threshold(1);
		groups.get("国人AP设备性能统计(辽宁)").get(0).setAlarmid("1");
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.rmi.server.hostname", "localhost");
		server = new WlanRmiServer();
		registry = LocateRegistry.createRegistry(PORT);
		registry.rebind(NAME, server);
		System.out.println("NHM stand-in ready at rmi://localhost:" + PORT + "/" + NAME);
	}

	private void group(String name, String... kpis) {
		List<KpiClass> list = new ArrayList<>();
		for (int i = 0; i < kpis.length; i += 2) {
			KpiClass kpi = new KpiClass();
			kpi.setKpiname(kpis[i]);
			kpi.setKpialias(kpis[i + 1]);
			list.add(kpi);
		}
		groups.put(name, list);
	}

	private AlarmPolicy policy(String id, String name, int type, int times, String calendarId) {
		AlarmPolicy p = new AlarmPolicy();
		p.setPolicyId(id);
		p.setPolicyName(name);
		p.setAlarmTypeId(type);
		p.setContinue_times(times);
		p.setCalender_id(calendarId);
		policies.put(id, p);
		return p;
	}

	private AlarmPolicy fill(AlarmPolicy p) {
		p.setAlarmTypeDescr(types.get(String.valueOf(p.getAlarmTypeId())));
		p.setUpper_one_level_descr(levels.get(String.valueOf(p.getUpper_one_level())));
		p.setUpper_two_level_descr(levels.get(String.valueOf(p.getUpper_two_level())));
		p.setLower_one_level_descr(levels.get(String.valueOf(p.getLower_one_level())));
		p.setLower_two_level_descr(levels.get(String.valueOf(p.getLower_two_level())));
		CalenderPolicy calendar = calendars.get(p.getCalender_id());
		p.setCalender_name(calendar == null ? null : calendar.getCalendar_policy_name());
		return p;
	}

	public synchronized AlarmPolicy getAlarmPolicyConfigInfo(String policyId) {
		AlarmPolicy p = policies.get(policyId);
		return p == null ? null : fill(p);
	}

	public synchronized List<AlarmPolicy> getAlarmPolicyNameAndType() {
		List<AlarmPolicy> list = new ArrayList<>();
		for (AlarmPolicy p : policies.values()) {
			list.add(fill(p));
		}
		return list;
	}

	public synchronized int addAlarmPolicyConfig(AlarmPolicy policy) {
		if (policy == null || policies.containsKey(policy.getPolicyId())) {
			return 0;
		}
		policies.put(policy.getPolicyId(), policy);
		return 1;
	}

	public synchronized int modityAlarmPolicyConfig(AlarmPolicy policy) {
		if (policy == null || !policies.containsKey(policy.getPolicyId())) {
			return 0;
		}
		policies.put(policy.getPolicyId(), policy);
		return 1;
	}

	public synchronized int deleteAlarmPolicyConfig(AlarmPolicy policy, boolean force) {
		if (policy == null || !policies.containsKey(policy.getPolicyId())) {
			return 0;
		}
		String id = policy.getPolicyId();
		boolean bound = false;
		for (List<KpiClass> kpis : groups.values()) {
			for (KpiClass kpi : kpis) {
				for (int flag = 1; flag <= 3; flag++) {
					if (id.equals(idOf(kpi, flag))) {
						bound = true;
						if (force) {
							setId(kpi, flag, null);
						}
					}
				}
			}
		}
		for (Map<String, String[]> own : devices.values()) {
			for (String[] ids : own.values()) {
				for (int flag = 1; flag <= 3; flag++) {
					if (id.equals(ids[flag])) {
						bound = true;
						if (force) {
							ids[flag] = null;
						}
					}
				}
			}
		}
		if (bound && !force) {
			return 0;
		}
		policies.remove(id);
		return 1;
	}

	public synchronized Map<String, String> getAllAlarmPolicy() {
		Map<String, String> names = new LinkedHashMap<>();
		for (AlarmPolicy p : policies.values()) {
			names.put(p.getPolicyId(), p.getPolicyName());
		}
		return names;
	}

	public synchronized Map<String, String> getAlarmLevel() {
		return new LinkedHashMap<>(levels);
	}

	public synchronized Map<String, String> getAlarmType() {
		return new LinkedHashMap<>(types);
	}

	private static String idOf(KpiClass kpi, int flag) {
		return flag == 1 ? kpi.getAlarmid() : flag == 2 ? kpi.getBl_lower_alarm_id() : flag == 3 ? kpi.getBl_upper_alarm_id() : null;
	}

	private static void setId(KpiClass kpi, int flag, String id) {
		if (flag == 1) {
			kpi.setAlarmid(id);
		} else if (flag == 2) {
			kpi.setBl_lower_alarm_id(id);
		} else if (flag == 3) {
			kpi.setBl_upper_alarm_id(id);
		}
	}

	private KpiClass kpi(String kpiname) {
		for (List<KpiClass> kpis : groups.values()) {
			for (KpiClass kpi : kpis) {
				if (kpi.getKpiname().equals(kpiname)) {
					return kpi;
				}
			}
		}
		return null;
	}

	public synchronized Map<String, List<KpiClass>> getKpisByGroup() {
		return groups;
	}

	public synchronized int updateKpiClass(List<KpiClass> list) {
		int applied = 0;
		for (KpiClass entry : list) {
			KpiClass kpi = kpi(entry.getKpiname());
			int flag = entry.getAlarmflag();
			if (kpi != null && flag >= 1 && flag <= 3) {
				setId(kpi, flag, idOf(entry, flag));
				applied++;
			}
		}
		return applied;
	}

	public synchronized int updateKpiClassEntity(String deviceUuid, List<KpiClass> list) {
		Map<String, String[]> own = devices.computeIfAbsent(deviceUuid, uuid -> new HashMap<>());
		int applied = 0;
		for (KpiClass entry : list) {
			int flag = entry.getAlarmflag();
			if (kpi(entry.getKpiname()) != null && flag >= 1 && flag <= 3) {
				own.computeIfAbsent(entry.getKpiname(), name -> new String[4])[flag] = idOf(entry, flag);
				applied++;
			}
		}
		return applied;
	}

	public synchronized Map<String, List<KpiClass>> getAlarmTreeWlan(String deviceUuid) {
		Map<String, String[]> own = devices.getOrDefault(deviceUuid, Collections.emptyMap());
		Map<String, List<KpiClass>> tree = new LinkedHashMap<>();
		for (Map.Entry<String, List<KpiClass>> group : groups.entrySet()) {
			List<KpiClass> entries = new ArrayList<>();
			for (KpiClass kpi : group.getValue()) {
				String[] ids = own.getOrDefault(kpi.getKpiname(), new String[4]);
				int before = entries.size();
				for (int flag = 1; flag <= 3; flag++) {
					String id = ids[flag] != null ? ids[flag] : idOf(kpi, flag);
					if (id != null) {
						entries.add(entry(kpi, flag, id, ids[flag] != null));
					}
				}
				if (entries.size() == before) {
					entries.add(entry(kpi, 0, null, false));
				}
			}
			tree.put(group.getKey(), entries);
		}
		return tree;
	}

	private static KpiClass entry(KpiClass kpi, int flag, String id, boolean own) {
		KpiClass entry = new KpiClass();
		entry.setKpiname(kpi.getKpiname());
		entry.setKpialias(kpi.getKpialias());
		entry.setAlarmflag(flag);
		setId(entry, flag, id);
		entry.setIsspe(own);
		return entry;
	}

	public synchronized boolean isDeviceHaveTaskWlan(String deviceUuid) {
		for (String[] ids : devices.getOrDefault(deviceUuid, Collections.emptyMap()).values()) {
			if (ids[1] != null || ids[2] != null || ids[3] != null) {
				return true;
			}
		}
		return false;
	}

	private static String hours(CalenderContent content) {
		StringBuilder hours = new StringBuilder();
		try {
			for (int h = 0; h < 24; h++) {
				hours.append(CalenderContent.class.getMethod("getHOUR" + h).invoke(content)).append(';');
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return hours.toString();
	}

	public synchronized String getContentItemId(CalenderContent content) {
		String key = hours(content);
		for (Map.Entry<String, CalenderContent> item : contents.entrySet()) {
			if (hours(item.getValue()).equals(key)) {
				return item.getKey();
			}
		}
		String id = UUID.getInstance().getUuidInString();
		contents.put(id, content);
		return id;
	}

	public synchronized CalenderContent getNormalContent(String itemId) {
		return contents.get(itemId);
	}

	public synchronized List<CalenderPolicy> getCalenderPolicys() {
		return new ArrayList<>(calendars.values());
	}

	public synchronized int addCalenderPolicy(CalenderPolicy policy) {
		policy.setCalendar_policy_id(UUID.getInstance().getUuidInString());
		if (policy.getSpecialContent() == null) {
			policy.setSpecialContent(new ArrayList<>());
		}
		calendars.put(policy.getCalendar_policy_id(), policy);
		return 1;
	}

	public synchronized int modifyCalenderPolicy(CalenderPolicy policy) {
		CalenderPolicy stored = calendars.get(policy.getCalendar_policy_id());
		if (stored == null) {
			return 0;
		}
		if (policy.isFlag()) {
			stored.setCalendar_policy_name(policy.getCalendar_policy_name());
			stored.setCalendar_policy_descr(policy.getCalendar_policy_descr());
			stored.setItemMap(policy.getItemMap());
		}
		if (policy.getSpecialContent() != null) {
			for (CalenderContent special : policy.getSpecialContent()) {
				if ("AUD".indexOf(special.getOperater()) >= 0) {
					stored.getSpecialContent().removeIf(s -> special.getItem_date().equals(s.getItem_date()));
				}
				if (special.getOperater() == 'A' || special.getOperater() == 'U') {
					stored.getSpecialContent().add(special);
				}
			}
		}
		return 1;
	}

	public synchronized int deleteCalenderPolicy(String policyId, boolean force) {
		if (!calendars.containsKey(policyId)) {
			return 0;
		}
		for (AlarmPolicy p : policies.values()) {
			if (!force && policyId.equals(p.getCalender_id())) {
				return 0;
			}
		}
		calendars.remove(policyId);
		return 1;
	}
}
