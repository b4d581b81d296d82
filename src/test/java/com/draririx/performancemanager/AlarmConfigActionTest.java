/*
 * Tests AlarmConfigAction's alarm policy operations against the running webapp. Each test inserts
 * its own policy under a fresh id from getUuid, then reads it back through getCondition,
 * getDetail, query or AlarmDefaultAdapterWlan.getAlarmInfor. A policy form holds the id, name,
 * alarm type id, calendar id, the count shown as 持续告警时间, and a condition string. In that string
 * each threshold is level,operator,value, and a flag after "~" says whether the next threshold
 * slot follows. Server data is shared by all tests, so checks look only at the ids a test made, or
 * at lower bounds.
 */
package com.draririx.performancemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draririx.performancemanager.bean.AlarmBean;
import com.draririx.performancemanager.bean.ListRange;
import com.draririx.performancemanager.wlan.adapter.AlarmAdapterWlan;
import com.draririx.performancemanager.wlan.adapter.AlarmConfigAction;
import com.draririx.performancemanager.wlan.adapter.AlarmDefaultAdapterWlan;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(WebappExtension.class)
class AlarmConfigActionTest {

	private final AlarmConfigAction action = new AlarmConfigAction();

	private String insert(String name, String condition) {
		String id = action.getUuid();
		// The type is 1 (单次告警), the calendar is 工作日 and the count is 0; insert gives 1 for the one
		// row it writes.
		assertEquals(1, action.insert(new String[] { id, name, "1", action.getCalendarId("工作日"), "0", condition }));
		return id;
	}

	/** The paging condition that query and findAllPolicies take. */
	static Map<String, String> pageCondition(int start, int limit) {
		// Both bounds go in as decimal strings, and start is a row offset: start 0 with limit 1 is
		// the first row.
		Map<String, String> condition = new HashMap<>();
		condition.put("start", String.valueOf(start));
		condition.put("limit", String.valueOf(limit));
		return condition;
	}

	private ListRange page(int start, int limit) {
		return action.query(pageCondition(start, limit));
	}

	@Test
	void queryGivesOnePageAndNoDataPastTheEnd() {
		insert("分页", "危险错误,>,4.0~0~0~0");
		// The total counts every policy on the server, including those other tests insert, so only
		// a lower bound is fixed.
		int total = page(0, 1).getTotalSize();
		assertTrue(total >= 3);
		assertEquals(1, page(0, 1).getData().length);
		// A page that starts on the last row gives just that row; limit 10 is cut at the end.
		assertEquals(1, page(total - 1, 10).getData().length);
		ListRange past = page(total + 1, 10);
		// Past the end the data is null rather than an empty array, and the total is 0 rather than
		// the real count.
		assertNull(past.getData());
		assertEquals(0, past.getTotalSize());
	}

	@Test
	void insertResolvesLevelNamesAndOperators() {
		// Upper one, upper two and lower one are given here, and the final flag 0 leaves lower two
		// out.
		String id = insert("新增", "危险错误,>,4.0~1,警告错误,>=,3.0~1,提示信息,<,1.5~0");
		// getCondition gives the stored text with a trailing "~".
		assertEquals("危险错误,>,4.0~1,警告错误,>=,3.0~1,提示信息,<,1.5~0~", action.getCondition(id));
		String unknown = insert("未知", "无此级别,=>,4.0~0~0~0");
		// An unknown level name comes back as "null" and the unknown operator "=>" as "|"; the
		// value and the flags survive.
		assertEquals("null,|,4.0~0~0~0~", action.getCondition(unknown));
	}

	@Test
	void updateChangesWhatEachFormNamesAndKeepsTheRest() {
		String id = insert("修改前", "危险错误,>,4.0~1,警告错误,>,3.0~0~0");
		String calendar = action.getCalendarId("工作日");
		// A four-field form (id, name, type, count) changes those fields and keeps the calendar
		// and condition; update answers 0, unlike insert's 1.
		assertEquals(0, action.update(new String[] { id, "四项", "2", "7" }));
		String[] detail = action.getDetail(id).split("\n");
		assertEquals("四项", detail[0]);
		assertEquals("持续告警", detail[2]);
		assertEquals(calendar, detail[4]);
		assertEquals("7", detail[5]);
		assertEquals("危险错误,>,4.0~1,警告错误,>,3.0~0~0~", detail[8]);

		// A fifth field replaces the calendar id, and an empty one leaves the policy without a
		// calendar.
		assertEquals(0, action.update(new String[] { id, "五项", "1", "0", "" }));
		detail = action.getDetail(id).split("\n");
		assertEquals("五项", detail[0]);
		assertEquals("", detail[4]);

		// Only the thresholds the form gives are written: upper one and lower one change, and the
		// stored upper two stays although this form's flag for it is 0.
		assertEquals(0, action.update(new String[] { id, "六项", "1", "0", calendar, "警告错误,<,9.0~0~1,提示信息,=,2.0" }));
		assertEquals("警告错误,<,9.0~1,警告错误,>,3.0~1,提示信息,=,2.0~0~", action.getCondition(id));

		// A three-field form changes nothing, so the name stays 六项, yet 0 still comes back.
		assertEquals(0, action.update(new String[] { id, "三项", "2" }));
		assertEquals("六项", action.getDetail(id).split("\n")[0]);
	}

	@Test
	void deleteKeepsABoundPolicyUnlessForced() {
		String id = insert("删除", "危险错误,>,4.0~0~0~0");
		String device = action.getUuid();
		Map<String, String> row = new HashMap<>();
		row.put("kpiname", "CPU_UTILITY");
		row.put("baseline", "普通告警");
		row.put("policyid", id);
		AlarmAdapterWlan adapter = new AlarmAdapterWlan();
		// Binding the policy to a device's CPU_UTILITY 普通告警 baseline puts it in use.
		assertEquals(1, adapter.updateKpiClassEntity(device, new Map[] { row }));

		// Without force, a bound policy stays and 0 comes back.
		assertEquals(0, action.deleteParams(id, false));
		assertEquals("删除", action.getDetail(id).split("\n")[0]);
		// Forced, the comma-joined argument deletes the policy and gives 1, and the device binding
		// goes with it.
		assertEquals(1, action.deleteParams(id + ",1", true));
		assertEquals("fail", action.getDetail(id));
		assertEquals("false", adapter.isDeviceHaveTaskWlan(device));
		assertEquals(0, action.deleteParams("nosuch", true));
	}

	@Test
	void detailListsThePolicyAndItsConditionIsAcceptedAgain() {
		String id = insert("详情", "危险错误,>,4.0~0~1,警告错误,<,2.0~1,危险错误,<,1.0");
		String[] detail = action.getDetail(id).split("\n");
		// The detail is nine lines joined by "\n": name, id, type name and calendar name first,
		// with the condition last.
		assertEquals(9, detail.length);
		assertEquals(id, detail[1]);
		assertEquals("单次告警", detail[2]);
		assertEquals("工作日", detail[3]);
		// The summary has one part per threshold slot, each closed by "~"; upper two is absent, so
		// its part is empty and "~~" shows.
		assertEquals("上门限一级阙值 发送 危险错误当KPI大于4.0时 生效~~下门限一级阙值 发送 警告错误当KPI小于2.0时 生效~"
				+ "下门限二级阙值 发送 危险错误当KPI小于1.0时 生效~", detail[6]);
		assertEquals("1", detail[7]);
		assertEquals(action.getCondition(id), detail[8]);
		// Fed back into insert with its trailing "~", the condition from the detail is stored
		// unchanged.
		assertEquals(detail[8], action.getCondition(insert("复制", detail[8])));
		// Unknown ids give the text "fail", not null.
		assertEquals("fail", action.getDetail("nosuch"));
		assertEquals("fail", action.getCondition("nosuch"));
	}

	@Test
	void referenceDataAndNameLookups() {
		assertTrue(action.getAllAlarmLevel().contains("1=危险错误"));
		assertTrue(action.getAllAlarmType().contains("2=持续告警"));
		String calendar = action.getCalendarId("工作日");
		assertEquals(32, calendar.length());
		// getAllCalendar writes each calendar as name, tab, id and "~".
		assertTrue(AlarmConfigAction.getAllCalendar().contains("工作日\t" + calendar + "~"));
		assertEquals(calendar, action.getCalendarId("工作日".toUpperCase()));
		// An unknown calendar name gives an empty string, while getNum and getAlarmTypeId give 0
		// for unknown names.
		assertEquals("", action.getCalendarId("无此日历"));
		assertEquals(3, AlarmConfigAction.getNum("警告错误"));
		assertEquals(0, AlarmConfigAction.getNum("无此级别"));
		assertEquals(2, AlarmConfigAction.getAlarmTypeId("持续告警"));
		assertEquals(0, AlarmConfigAction.getAlarmTypeId("无此类型"));
		String uuid = action.getUuid();
		// getUuid gives 32 lower-case hex digits, new on each call.
		assertTrue(uuid.matches("[0-9a-f]{32}"), uuid);
		assertNotEquals(uuid, action.getUuid());
	}

	@Test
	void defaultAdapterSummaryLabelsAndOrdersTheThresholds() {
		AlarmDefaultAdapterWlan adapter = new AlarmDefaultAdapterWlan();
		// getAlarmInfor writes upper two before upper one, then lower one and lower two, each on a
		// line ending in "\n".
		AlarmBean both = adapter.getAlarmInfor(insert("上下", "危险错误,>,4.0~1,警告错误,>,3.0~1,警告错误,<,2.0~1,危险错误,<,1.0"));
		assertEquals("上下", both.getPolicyName());
		assertEquals("单次告警", both.getPolicyType());
		assertEquals("工作日", both.getCalendarPolicy());
		assertEquals("上门限二级阈值 发送 警告错误 当KPI值 大于 3.0 时生效\n上门限一级阈值 发送 危险错误 当KPI值 大于 4.0 时生效\n"
				+ "下门限一级阈值 发送 警告错误 当KPI值 小于 2.0 时生效\n下门限二级阈值 发送 危险错误 当KPI值 小于 1.0 时生效\n",
				both.getAlarmCondition());
		// With one threshold per side, the level word is left out; != becomes 不等于 and <= becomes
		// 小于等于.
		AlarmBean single = adapter.getAlarmInfor(insert("单级", "危险错误,!=,4.0~0~1,警告错误,<=,2.0~0"));
		assertEquals("上门限阈值 发送 危险错误 当KPI值 不等于 4.0 时生效\n下门限阈值 发送 警告错误 当KPI值 小于等于 2.0 时生效\n",
				single.getAlarmCondition());
		// For type 持续告警 the type text adds the count, here 3 for the existing policy "2".
		assertEquals("持续告警(持续告警时间：3)", adapter.getAlarmInfor("2").getPolicyType());
		// An unknown id gives null here, where AlarmConfigAction gives "fail".
		assertNull(adapter.getAlarmInfor("nosuch"));
	}
}
