/*
 * Answers a request for one alarm policy: the policyname parameter is re-decoded as UTF-8 and
 * passed to a new AlarmAdapterWlan, and the AlarmBean it returns is serialized by
 * ExtHelper.getJsonFromBean into a success envelope. GET and POST behave identically. A null bean
 * produces {success:false}, so the client gets a JSON body in both cases.
 */
package com.draririx.performancemanager.servlet;

import com.draririx.performancemanager.bean.AlarmBean;
import com.draririx.performancemanager.util.ExtHelper;
import com.draririx.performancemanager.wlan.adapter.AlarmAdapterWlan;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AlarmServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Routing GET through doPost lets the same parameter handling serve links and form posts.
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		response.setContentType("text/json;charset=UTF-8");
		String policyname = request.getParameter("policyname");
		// The container decodes parameters as ISO8859-1, so the raw bytes are re-read as UTF-8 to
		// recover non-Latin policy names. A request without policyname finds no policy.
		if (policyname != null) {
			policyname = new String(policyname.getBytes("ISO8859-1") ,"UTF-8");
		}
		System.out.println("policyname = " + policyname);
		AlarmAdapterWlan adapter = new AlarmAdapterWlan();
		AlarmBean alarmBean = adapter.getAlarmInfor(policyname);
		String json = null;
		if (alarmBean != null) {
			// The envelope is built by concatenation with the success and data keys unquoted; the
			// data part is exactly the text getJsonFromBean returns.
			json = "{success:true,data:" + ExtHelper.getJsonFromBean(alarmBean) + "}";
		} else {
			json = "{success:false}";
		}
		response.getWriter().write(json);
	}
}
