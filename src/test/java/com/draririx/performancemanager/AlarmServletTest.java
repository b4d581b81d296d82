/*
 * Requests /AlarmServlet from the embedded Tomcat with a policy id in policyname. For an inserted
 * policy it expects "{success:true,data:{...}}" holding that policy's summary fields, and for an
 * unknown id it expects "{success:false}". Afterwards the webapp's resource root must track no
 * open resource, so the servlet has to close whatever it reads.
 */
package com.draririx.performancemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draririx.performancemanager.wlan.adapter.AlarmConfigAction;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.webresources.StandardRoot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(WebappExtension.class)
class AlarmServletTest {

	static String get(String query) throws Exception {
		URL url = new URL("http://localhost:" + System.getProperty(WebappExtension.PORT) + "/AlarmServlet?" + query);
		try (InputStream in = url.openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
			// With the "\A" delimiter, next() returns the whole body; an empty body would throw
			// NoSuchElementException.
			return s.useDelimiter("\\A").next();
		}
	}

	@Test
	void answersTheDetailOfAnInsertedPolicyAndFailureForAnUnknownId() throws Exception {
		AlarmConfigAction action = new AlarmConfigAction();
		String id = action.getUuid();
		String calendar = action.getCalendarId("工作日");
		assertEquals(1, action.insert(new String[] { id, "内存持续告警", "2", calendar, "5", "危险错误,>,4.0~1,警告错误,>,3.0~0~0" }));

		String reply = get("policyname=" + id);
		assertTrue(reply.startsWith("{success:true,data:{"), reply);
		// The reply's keys are unquoted, which Gson's lenient JsonParser accepts.
		JsonObject data = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
		assertEquals("内存持续告警", data.get("policyName").getAsString());
		assertEquals("持续告警(持续告警时间：5)", data.get("policyType").getAsString());
		assertEquals("工作日", data.get("calendarPolicy").getAsString());
		assertEquals("上门限二级阈值 发送 警告错误 当KPI值 大于 3.0 时生效\n上门限一级阈值 发送 危险错误 当KPI值 大于 4.0 时生效\n",
				data.get("alarmCondition").getAsString());

		assertEquals("{success:false}", get("policyname=nosuch"));
		// shared reads the context from WebappExtension as loaded outside the webapp, where Tomcat
		// was started.
		WebResourceRoot root = ((Context) WebappExtension.shared(WebappExtension.class, "context")).getResources();
		// With tracking on, a resource opened and not closed stays listed here.
		assertEquals("[]", ((StandardRoot) root).getTrackedResources().toString());
	}
}
