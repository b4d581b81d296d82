/*
 * Tests OperationOnCalendar's calendar policies on the RMI server. A calendar goes in as parallel
 * keys and values. The keys are the seven weekday names plus "Special<date>" keys for dated
 * content. Each value is a day's 24 fields joined by ";", and "inset" marks an hour as set.
 * Calendars are read back through findAllPolicies, whose item map holds an item id per
 * "<DAY>_ITEM", and getDetail gives an item's hours as 0 or 1. The last tests stop the shared
 * server object and start it again.
 */
package com.draririx.performancemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.draririx.ipnet.nhm.module.specialline.obj.CalenderContent;
import com.draririx.ipnet.nhm.module.specialline.obj.CalenderPolicy;
import com.draririx.ipnet.nhm.module.wlan.rmi.WlanRmiServer;
import com.draririx.performancemanager.bean.ListRange;
import com.draririx.performancemanager.wlan.adapter.OperationOnCalendar;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(WebappExtension.class)
class OperationOnCalendarTest {

	private static final String[] DAYS = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };
	private static final String EMPTY = hours(0, 0);
	/** getDetail of a weekday of the seeded calendar 工作日, hours 8 to 17 set. */
	private static final String WORKDAY_DETAIL = "0;0;0;0;0;0;0;0;1;1;1;1;1;1;1;1;1;1;0;0;0;0;0;0";
	private final OperationOnCalendar calendars = new OperationOnCalendar();

	/** A day's 24 fields with "inset" from hour from up to hour to. */
	private static String hours(int from, int to) {
		// Hours count from 0 and to is excluded, so hours(9, 17) sets fields 9 to 16; with from at
		// or after to, nothing is set.
		StringBuilder fields = new StringBuilder();
		for (int h = 0; h < 24; h++) {
			fields.append(h >= from && h < to ? "inset" : "outset").append(';');
		}
		return fields.toString();
	}

	private ListRange page(int start, int limit) {
		return calendars.findAllPolicies(AlarmConfigActionTest.pageCondition(start, limit));
	}

	private CalenderPolicy find(String name) {
		// Looks through the first 1000 policies and gives null when no name matches.
		for (Object policy : page(0, 1000).getData()) {
			if (((CalenderPolicy) policy).getCalendar_policy_name().equals(name)) {
				return (CalenderPolicy) policy;
			}
		}
		return null;
	}

	private CalenderPolicy add(String name, String... specials) {
		List<String> keys = new ArrayList<>(Arrays.asList(DAYS));
		// Saturday gets hour 0 alone: substring(6) drops the first "outset", and "INSET" takes its
		// place.
		List<String> values = new ArrayList<>(Arrays.asList(hours(9, 17), hours(9, 17), hours(9, 17), hours(9, 17), hours(9, 17),
				"INSET" + hours(1, 0).substring(6), EMPTY));
		for (String special : specials) {
			keys.add(special);
			// Each dated key gets hours 10 and 11.
			values.add(hours(10, 12));
		}
		assertEquals(1, calendars.addPolicy(name, "说明", keys.toArray(new String[0]), values));
		return find(name);
	}

	private Map<String, String> specials(CalenderPolicy policy) {
		Map<String, String> byDate = new TreeMap<>();
		for (CalenderContent content : policy.getSpecialContent()) {
			// Each date maps to hour 10 then hour 12, so "10" means hour 10 is set and hour 12 is
			// not.
			byDate.put(content.getItem_date(), content.getHOUR10() + "" + content.getHOUR12());
		}
		return byDate;
	}

	private int update(CalenderPolicy policy, String name, String... pairs) {
		Map<String, String> items = policy.getItemMap();
		// Keys are the seven days, then the first field of each pair. Values start as the days'
		// current item ids, so days not named again are sent unchanged.
		String[] keys = Arrays.copyOf(DAYS, DAYS.length + pairs.length / 2);
		String[] values = new String[keys.length];
		for (int i = 0; i < DAYS.length; i++) {
			values[i] = items.get(DAYS[i].toUpperCase() + "_ITEM");
		}
		for (int i = 0; i < pairs.length; i += 2) {
			keys[DAYS.length + i / 2] = pairs[i];
			values[DAYS.length + i / 2] = pairs[i + 1];
		}
		return calendars.updatePolicy(policy.getCalendar_policy_id(), name, policy.getCalendar_policy_descr(), keys, values);
	}

	@Test
	void addSharesOneItemPerHourPatternAndKeepsDatedContent() {
		CalenderPolicy policy = add("新增日历", "Special2027-01-01");
		Map<String, String> items = policy.getItemMap();
		// The map has one entry per weekday only; dated content is kept apart in
		// getSpecialContent.
		assertEquals(7, items.size());
		// Days with the same hours share one item id.
		assertEquals(items.get("MONDAY_ITEM"), items.get("FRIDAY_ITEM"));
		assertNotEquals(items.get("MONDAY_ITEM"), items.get("SATURDAY_ITEM"));
		// Saturday's upper-case "INSET" still counts as set.
		assertEquals("1;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0", calendars.getDetail(items.get("SATURDAY_ITEM")));
		assertEquals("说明", policy.getCalendar_policy_descr());
		assertEquals("{2027-01-01=10}", specials(policy).toString());
	}

	@Test
	void findAllPoliciesGivesOnePageWithTheTotal() {
		add("分页日历");
		int total = page(0, 1).getTotalSize();
		assertEquals(1, page(0, 1).getData().length);
		// Starting two rows before the end gives those two rows.
		assertEquals(2, page(total - 2, 10).getData().length);
	}

	@Test
	void detailJoinsTheHoursOfADay() {
		String monday = find("工作日").getItemMap().get("MONDAY_ITEM");
		assertEquals(WORKDAY_DETAIL, calendars.getDetail(monday));
	}

	@Test
	void updateSendsOnlyWhatChanged() {
		CalenderPolicy policy = add("修改日历");
		String sunday = policy.getItemMap().get("SUNDAY_ITEM");
		// Sending the same name and the same item ids gives 10000, not 1.
		assertEquals(10000, update(policy, "修改日历"));
		// After the rename, Monday shares Sunday's empty item, Tuesday keeps its item, and the old
		// name is gone.
		assertEquals(1, update(policy, "改名日历", "Monday", EMPTY));
		CalenderPolicy changed = find("改名日历");
		assertEquals(sunday, changed.getItemMap().get("MONDAY_ITEM"));
		assertEquals(policy.getItemMap().get("TUESDAY_ITEM"), changed.getItemMap().get("TUESDAY_ITEM"));
		assertNull(find("修改日历"));

		// In these keys ";0" adds dated content, even when none of its hours are set.
		assertEquals(1, update(changed, "改名日历", "Special2027-01-01;0", hours(10, 11), "Special2027-01-02;0", hours(12, 13),
				"Sunday", EMPTY, "Special2027-01-03;0", EMPTY));
		assertEquals("{2027-01-01=10, 2027-01-02=01, 2027-01-03=00}", specials(find("改名日历")).toString());
		// Here ";1" replaces the hours of 2027-01-01, and ";2" removes 2027-01-02 although all its
		// hours are set. A bare key with an empty value removes 2027-01-03.
		assertEquals(1, update(changed, "改名日历", "Special2027-01-01;1", hours(12, 13), "Special2027-01-02;2", hours(0, 24),
				"Special2027-01-03", ""));
		assertEquals("{2027-01-01=01}", specials(find("改名日历")).toString());
		// An unknown policy id gives -1.
		assertEquals(-1, calendars.updatePolicy("nosuch", "x", "y", DAYS, DAYS));
	}

	@Test
	void deleteRemovesOnlyACalendarNoAlarmPolicyNames() {
		CalenderPolicy policy = add("删除日历");
		assertEquals(1, calendars.deletePolicy(policy.getCalendar_policy_id()));
		assertNull(find("删除日历"));
		// 工作日, which alarm policies name, is not deleted: 0 comes back and the calendar stays.
		assertEquals(0, calendars.deletePolicy(find("工作日").getCalendar_policy_id()));
		assertNotNull(find("工作日"));
	}

	/** Stops or starts the stand-in server that the tests share, keeping its data, as a restart would. */
	private static void serve(boolean on) throws Exception {
		// The server object that WebappExtension started, read from the class as loaded outside
		// the webapp.
		Remote server = (Remote) WebappExtension.shared(WlanRmiServer.class, "server");
		if (on) {
			// The server takes its calls' arguments in the class loader that is current when it is exported.
			Thread thread = Thread.currentThread();
			ClassLoader webapp = thread.getContextClassLoader();
			thread.setContextClassLoader(server.getClass().getClassLoader());
			UnicastRemoteObject.exportObject(server, 0);
			thread.setContextClassLoader(webapp);
			LocateRegistry.getRegistry(1099).rebind("WlanRmi", server);
		} else {
			// Forced unexport drops the object even with calls in progress, and unbind then
			// removes its registry name.
			UnicastRemoteObject.unexportObject(server, true);
			LocateRegistry.getRegistry(1099).unbind("WlanRmi");
		}
	}

	@Test
	void aStoppedServerGivesEmptyRepliesAndARestartedOneIsReachedAgain() throws Exception {
		String monday = find("工作日").getItemMap().get("MONDAY_ITEM");
		serve(false);
		try {
			// With the server gone, the page has null data and getDetail gives "" instead of
			// throwing.
			assertNull(page(0, 10).getData());
			assertEquals("", calendars.getDetail(monday));
		} finally {
			// Restarting in finally keeps later tests working even when an assertion above fails.
			serve(true);
		}
		// The restarted server still holds its data.
		assertEquals(WORKDAY_DETAIL, calendars.getDetail(monday));
	}

	@Test
	void emptyDayHasOneItemId() {
		// isNull gives the item id of the empty day, the one that both 工作日 and a new calendar use
		// for Sunday.
		assertEquals(find("工作日").getItemMap().get("SUNDAY_ITEM"), calendars.isNull());
		assertEquals(calendars.isNull(), add("空日历").getItemMap().get("SUNDAY_ITEM"));
	}
}
