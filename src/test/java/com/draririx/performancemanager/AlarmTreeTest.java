/*
 * Walks the two alarm configuration trees one level at a time, passing each node's id back as the
 * next parent. The default tree runs from "root_0" to KPIs (_1), baselines (_2) and policies (_3).
 * The device tree starts from a device id with "_0" and runs through groups (_01), KPIs, baselines
 * and policies. Ids carry the parent's fields, joined by "," and ";", ahead of the level suffix.
 * Bindings are changed through updateKpiClass, updateKpiClass2 and updateKpiClassEntity, and a
 * checked node shows a bound policy below it. Binding tests touch only AC_FLOW or their own device
 * and unbind at the end, so the walk tests see the same data in any order.
 */
package com.draririx.performancemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draririx.ipnet.nhm.module.specialline.obj.KpiClass;
import com.draririx.performancemanager.bean.TreeNode2;
import com.draririx.performancemanager.wlan.adapter.AlarmAdapterWlan;
import com.draririx.performancemanager.wlan.adapter.AlarmDefaultAdapterWlan;
import com.draririx.performancemanager.wlan.util.DataConnectionWlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(WebappExtension.class)
class AlarmTreeTest {

	private static final String AP = "国人AP设备性能统计(辽宁)";
	private static final String SAMPLE_DEVICE = "8ac6c85d2383c083012383c2f73a005e";
	private final AlarmDefaultAdapterWlan defaults = new AlarmDefaultAdapterWlan();
	private final AlarmAdapterWlan device = new AlarmAdapterWlan();

	/**
	 * One binding row as the update methods take it; an empty, blank or null policyid removes the
	 * binding.
	 */
	private static Map<String, String> row(String kpiname, String baseline, String policyid) {
		Map<String, String> row = new HashMap<>();
		row.put("kpiname", kpiname);
		row.put("baseline", baseline);
		row.put("policyid", policyid);
		return row;
	}

	/**
	 * Writes each node as its id and text plus the checked and leaf marks, so a whole level
	 * compares as one list.
	 */
	private static List<String> describe(List<TreeNode2> nodes) {
		List<String> lines = new ArrayList<>();
		for (TreeNode2 node : nodes) {
			lines.add(node.getId() + " " + node.getText() + (node.isChecked() ? " checked" : "") + (node.isLeaf() ? " leaf" : ""));
		}
		return lines;
	}

	private static List<String> checkedLeaves(List<TreeNode2> leaves) throws Exception {
		// The policy level has one leaf per policy on the server, read straight from the
		// connection, so this count includes policies that other tests insert.
		assertEquals(DataConnectionWlan.getInstance().getConnection().getAllAlarmPolicy().size(), leaves.size());
		List<String> checked = new ArrayList<>();
		for (TreeNode2 leaf : leaves) {
			assertTrue(leaf.isLeaf());
			if (leaf.isChecked()) {
				checked.add(leaf.getId() + " " + leaf.getText());
			}
		}
		return checked;
	}

	@Test
	void defaultTreeWalksFromKpisToBaselinesToPolicies() throws Exception {
		List<TreeNode2> kpis = defaults.getAlarmChildren("root_0");
		// Only MEM_UTILITY is checked, because its 普通告警 baseline has policy 1.
		assertEquals(Arrays.asList("MEM_UTILITY,内存利用率_1 内存利用率 checked", "CPU_UTILITY,CPU利用率_1 CPU利用率",
				"MAXONLINENUM,最大在线用户数_1 最大在线用户数", "AC_FLOW,AC流量_1 AC流量"), describe(kpis));
		List<TreeNode2> baselines = defaults.getAlarmChildren(kpis.get(0).getId());
		// A baseline id holds the KPI, the bound policy id (empty when none) and the baseline
		// name, joined by ";".
		assertEquals(Arrays.asList("MEM_UTILITY,内存利用率;1;普通告警_2 普通告警 checked", "MEM_UTILITY,内存利用率;;低基线告警_2 低基线告警",
				"MEM_UTILITY,内存利用率;;高基线告警_2 高基线告警"), describe(baselines));
		// Under a bound baseline exactly the bound policy is checked; its id is
		// KPI;baseline;policy id.
		assertEquals(Arrays.asList("MEM_UTILITY,内存利用率;普通告警;1_3 内存利用率告警"),
				checkedLeaves(defaults.getAlarmChildren(baselines.get(0).getId())));
		assertEquals(Arrays.asList(), checkedLeaves(defaults.getAlarmChildren(baselines.get(1).getId())));
		// A blank or null parent gives an empty list.
		assertTrue(defaults.getAlarmChildren(" ").isEmpty());
		assertTrue(defaults.getAlarmChildren(null).isEmpty());
	}

	@Test
	void defaultBindingsChangeThroughBothRowForms() {
		// Four rows give 2, because the rows naming an unknown KPI or an unknown baseline are not
		// counted.
		assertEquals(2, defaults.updateKpiClass(new Map[] { row("AC_FLOW", "普通告警", "2"), row("AC_FLOW", "高基线告警", "1"),
				row("NOSUCH", "普通告警", "1"), row("AC_FLOW", "无此基线", "1") }));
		// 普通告警 is stored as alarmid and 高基线告警 as bl_upper_alarm_id; AC_FLOW is the first KPI of
		// getKpisByGroup.
		KpiClass flow = (KpiClass) AlarmDefaultAdapterWlan.getKpisByGroup().get(0);
		assertEquals("AC_FLOW", flow.getKpiname());
		assertEquals("2", flow.getAlarmid());
		assertNull(flow.getBl_lower_alarm_id());
		assertEquals("1", flow.getBl_upper_alarm_id());

		// updateKpiClass2 takes a single row and gives 1; the empty policy id on the next line
		// unbinds 普通告警.
		assertEquals(1, defaults.updateKpiClass2(row("AC_FLOW", "低基线告警", "2")));
		assertEquals(1, defaults.updateKpiClass2(row("AC_FLOW", "普通告警", "")));
		assertEquals(Arrays.asList("AC_FLOW,AC流量;;普通告警_2 普通告警", "AC_FLOW,AC流量;2;低基线告警_2 低基线告警 checked",
				"AC_FLOW,AC流量;1;高基线告警_2 高基线告警 checked"), describe(defaults.getAlarmChildren("AC_FLOW,AC流量_1")));

		Map<String, String> noId = row("AC_FLOW", "高基线告警", null);
		// A blank and a null policy id both unbind, so AC_FLOW ends with no policy, as the first
		// walk test expects.
		assertEquals(2, defaults.updateKpiClass(new Map[] { row("AC_FLOW", "低基线告警", " "), noId }));
		assertFalse(defaults.getAlarmChildren("root_0").get(3).isChecked());
	}

	@Test
	void deviceTreeWalksFromGroupsToPoliciesWithTheDefaultsMarked() throws Exception {
		// Group ids join the group name and the device id before "_01".
		List<TreeNode2> groups = device.getWlanDeviceAlarmTree(SAMPLE_DEVICE + "_0");
		assertEquals(Arrays.asList(AP + "," + SAMPLE_DEVICE + "_01 " + AP + " checked", "AC设备性能统计," + SAMPLE_DEVICE + "_01 AC设备性能统计"),
				describe(groups));
		List<TreeNode2> aliases = device.getWlanDeviceAlarmTree(groups.get(0).getId());
		String mem = "MEM_UTILITY,内存利用率;" + AP + "," + SAMPLE_DEVICE;
		assertEquals(Arrays.asList(mem + "_1 内存利用率 checked", "CPU_UTILITY,CPU利用率;" + AP + "," + SAMPLE_DEVICE + "_1 CPU利用率",
				"MAXONLINENUM,最大在线用户数;" + AP + "," + SAMPLE_DEVICE + "_1 最大在线用户数"), describe(aliases));
		List<TreeNode2> baselines = device.getWlanDeviceAlarmTree(aliases.get(0).getId());
		// Device baseline ids add two more fields after the name, which are blank for an unbound
		// baseline. A policy taken from the defaults gets "[默认配置]" in its text.
		assertEquals(Arrays.asList("MEM_UTILITY,内存利用率;1;普通告警;1;false_2 普通告警[默认配置] checked",
				"MEM_UTILITY,内存利用率;;低基线告警; ; _2 低基线告警", "MEM_UTILITY,内存利用率;;高基线告警; ; _2 高基线告警"), describe(baselines));
		assertEquals(Arrays.asList("MEM_UTILITY,内存利用率;普通告警;1_3 内存利用率告警"),
				checkedLeaves(device.getWlanDeviceAlarmTree(baselines.get(0).getId())));
		assertEquals(Arrays.asList(), checkedLeaves(device.getWlanDeviceAlarmTree(baselines.get(2).getId())));
		assertTrue(device.getWlanDeviceAlarmTree("").isEmpty());
	}

	@Test
	void deviceBindingsOverrideTheDefaultsForThatDeviceOnly() {
		String uuid = "device-own-bindings";
		// isDeviceHaveTaskWlan answers "true" only while the device has bindings of its own.
		assertEquals("false", device.isDeviceHaveTaskWlan(uuid));
		// Any string serves as a device id; three rows give 3, and the bindings hold for this
		// device alone.
		assertEquals(3, device.updateKpiClassEntity(uuid, new Map[] { row("MEM_UTILITY", "普通告警", "2"),
				row("MEM_UTILITY", "高基线告警", "1"), row("AC_FLOW", "低基线告警", "2") }));
		assertEquals("true", device.isDeviceHaveTaskWlan(uuid));
		assertEquals("false", device.isDeviceHaveTaskWlan(SAMPLE_DEVICE));
		String mem = "MEM_UTILITY,内存利用率;" + AP + "," + uuid + "_1";
		// Bindings the device owns show without "[默认配置]" and overrule the default policy 1 on
		// 普通告警.
		assertEquals(Arrays.asList("MEM_UTILITY,内存利用率;2;普通告警;2;false_2 普通告警 checked",
				"MEM_UTILITY,内存利用率;;低基线告警; ; _2 低基线告警", "MEM_UTILITY,内存利用率;1;高基线告警;1;false_2 高基线告警 checked"),
				describe(device.getWlanDeviceAlarmTree(mem)));
		// The second group turns checked for this device through its AC_FLOW 低基线告警 binding.
		assertTrue(device.getWlanDeviceAlarmTree(uuid + "_0").get(1).isChecked());
		assertFalse(device.getWlanDeviceAlarmTree(SAMPLE_DEVICE + "_0").get(1).isChecked());

		// Empty or null policy ids remove the device's bindings, so the default shows again and
		// the device has no task left.
		assertEquals(3, device.updateKpiClassEntity(uuid, new Map[] { row("MEM_UTILITY", "普通告警", ""),
				row("MEM_UTILITY", "高基线告警", null), row("AC_FLOW", "低基线告警", "") }));
		assertEquals("普通告警[默认配置]", device.getWlanDeviceAlarmTree(mem).get(0).getText());
		assertEquals("false", device.isDeviceHaveTaskWlan(uuid));
	}
}
