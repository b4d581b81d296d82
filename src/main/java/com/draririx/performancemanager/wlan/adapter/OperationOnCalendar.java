/*
 * Bridges callers to a remote WLAN RMI service for calendar policies: each method gets an IWlanRmi
 * from the DataConnectionWlan singleton, makes its remote calls and turns exceptions raised inside
 * that remote section into a fallback value such as an empty ListRange, "" or -1. Listing pages
 * the remote policy list in memory, and detail rendering joins a content's 24 hour values with
 * ";". Update and add take day names and Special entries paired with ";"-separated hour tokens,
 * turn each token into 1 for "inset" and 0 otherwise, replace day schedules with item ids from the
 * remote, and send a CalenderPolicy holding an item map and a list of special rows. The class
 * keeps no fields, so its calls need no order.
 */
package com.draririx.performancemanager.wlan.adapter;

import com.draririx.ipnet.nhm.module.specialline.obj.CalenderContent;
import com.draririx.ipnet.nhm.module.specialline.obj.CalenderPolicy;
import com.draririx.ipnet.nhm.module.wlan.rmi.IWlanRmi;
import com.draririx.performancemanager.bean.ListRange;
import com.draririx.performancemanager.wlan.util.DataConnectionWlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationOnCalendar {

	/**
	 * condition must hold "start" and "limit" as integer strings, or parseInt throws; start is
	 * used unclamped, so it must lie between 0 and the list size. When the policies can't be had,
	 * lr is returned without data.
	 */
	public ListRange findAllPolicies(Map<String, String> condition) {
		System.out.println("------------------findAllPolicies------------------");
		List<CalenderPolicy> list = null;
		int start = Integer.parseInt(condition.get("start").toString());
		int pageSize = Integer.parseInt(condition.get("limit").toString());
		// Created before the try so the failure path can return it with neither data nor total
		// set.
		ListRange lr = new ListRange();
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance()
					.getConnection();

			list = rmi.getCalenderPolicys();
			// Only logs each policy's name, item map and special rows; the list that is paged
			// below is exactly what the remote returned.
			for(int i = 0;i < list.size();i++){
				CalenderPolicy cp = list.get(i);
				System.out.println("policy_name="+cp.getCalendar_policy_name());
				Map itemMap = cp.getItemMap();
				System.out.println("ItemMap="+itemMap);
				List slist = cp.getSpecialContent();
				if(slist != null && slist.size() >0){
					for(int j = 0;j<slist.size();j++){
						CalenderContent cc = (CalenderContent)slist.get(j);
						// Hour values are joined in order HOUR0 through HOUR23 for the log line
						// only; the string is not kept.
						String result = cc.getHOUR0()+";"+cc.getHOUR1()+";"+cc.getHOUR2()+";"+cc.getHOUR3()+";"+cc.getHOUR4()+";"+cc.getHOUR5()+";"+cc.getHOUR6()+";"+cc.getHOUR7()
								+";"+cc.getHOUR8()+";"+cc.getHOUR9()+";"+cc.getHOUR10()+";"+cc.getHOUR11()+";"+cc.getHOUR12()+";"+cc.getHOUR13()+";"+cc.getHOUR14()+";"+cc.getHOUR15()+";"+cc.getHOUR16()+";"+cc.getHOUR17()
								+";"+cc.getHOUR18()+";"+cc.getHOUR19()+";"+cc.getHOUR20()+";"+cc.getHOUR21()+";"+cc.getHOUR22()+";"+cc.getHOUR23();
						System.out.println("Item_date="+cc.getItem_date());
						System.out.println("ccresult="+result);
					}
				}else{

					System.out.println("slist="+slist);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// A null list from the remote also lands here, because list.size() throws inside the
			// try.
			return lr;
		}

		// Clamps the page end to the list size, e.g. start 20, limit 10, total 25 gives end 30,
		// clamped to 25, so the page holds 5 policies while totalSize stays 25.
		int end = start + pageSize;
		int total = list.size();

		if (end > total) {
			end = total;
		}
		System.out.println("开始:" + start + ", 结束:" + end + ", 页长:" + pageSize);
		System.out.println("------------------findAllPolicies end------------------");
		// subList and the copy below run outside the try, so a bad start throws to the caller
		// instead of returning lr.
		list = list.subList(start, end);
		lr.setData(list.toArray());
		lr.setTotalSize(total);

		return lr;
	}
	
	/**
	 * Returns the normal content of the policy as 24 hour values joined by ";", from HOUR0 to
	 * HOUR23, or "" when that content can't be had.
	 */
	public String getDetail(String id) {
		System.out.println("------------------getDetail------------------");
		System.out.println("id=" + id);

		String result = "";

		CalenderContent cc = null;
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance()
					.getConnection();
			// The id is passed to the remote as given; the result is only the policy's normal
			// content, never its special rows.
			cc = rmi.getNormalContent(id);

		} catch (Exception e) {
			// On failure cc stays null, which the check below turns into the empty result.
			e.printStackTrace();
		}
		if (cc != null) {
			result = cc.getHOUR0() + ";" + cc.getHOUR1() + ";" + cc.getHOUR2()
					+ ";" + cc.getHOUR3() + ";" + cc.getHOUR4() + ";"
					+ cc.getHOUR5() + ";" + cc.getHOUR6() + ";" + cc.getHOUR7()
					+ ";" + cc.getHOUR8() + ";" + cc.getHOUR9() + ";"
					+ cc.getHOUR10() + ";" + cc.getHOUR11() + ";" + cc.getHOUR12()
					+ ";" + cc.getHOUR13() + ";" + cc.getHOUR14() + ";"
					+ cc.getHOUR15() + ";" + cc.getHOUR16() + ";" + cc.getHOUR17()
					+ ";" + cc.getHOUR18() + ";" + cc.getHOUR19() + ";"
					+ cc.getHOUR20() + ";" + cc.getHOUR21() + ";" + cc.getHOUR22()
					+ ";" + cc.getHOUR23();
		}
		System.out.println("result=" + result);
		System.out.println("------------------getDetail end------------------");
		return result;

	}
	
	/**
	 * Each key is paired with the value at the same index, so values must be at least as long as
	 * keys. The seven English day names become the *_ITEM keys; every other key, such as a
	 * Special entry, is copied unchanged.
	 */
	public int updatePolicy(String id, String name, String desc, String[] keys,
			String[] values) {
		System.out
				.println("------------------------------updatePolicy------------------------------");
		System.out.println("id=" + id);
		System.out.println("name=" + name);
		System.out.println("desc=" + desc);
		HashMap<String, String> contentTemp = new HashMap<String, String>();
		HashMap<String, String> content = new HashMap<String, String>();
		// Pairs keys and values by index; a repeated key keeps the value of its last occurrence.
		for(int i = 0; i < keys.length; i++){
			contentTemp.put(keys[i], values[i]);
		}
		//contentTemp 转存  content
		content.put("MONDAY_ITEM", contentTemp.get("Monday"));
		// Each English day name is moved from contentTemp into content under its *_ITEM key. A
		// missing day leaves a null value there, which makes the indexOf call in the loop below
		// throw, so the method returns -1.
		contentTemp.remove("Monday");
		content.put("TUESDAY_ITEM", contentTemp.get("Tuesday"));
		contentTemp.remove("Tuesday");
		content.put("WEDNESDAY_ITEM", contentTemp.get("Wednesday"));
		contentTemp.remove("Wednesday");
		content.put("THURSDAY_ITEM", contentTemp.get("Thursday"));
		contentTemp.remove("Thursday");
		content.put("FRIDAY_ITEM", contentTemp.get("Friday"));
		contentTemp.remove("Friday");
		content.put("SATURDAY_ITEM", contentTemp.get("Saturday"));
		contentTemp.remove("Saturday");
		content.put("SUNDAY_ITEM", contentTemp.get("Sunday"));
		contentTemp.remove("Sunday");
		// Drains contentTemp by taking the first key from a fresh iterator and removing it, so no
		// iterator is held across the removal; the loop ends once the map is empty.
		while(contentTemp.keySet().iterator().hasNext()){
			String keyString = contentTemp.keySet().iterator().next();
			content.put(keyString, contentTemp.get(keyString));
			contentTemp.remove(keyString);
		}
		
		// Maps a day's raw ";"-joined value to the item id the remote gave for it, so days with
		// identical schedules need one getContentItemId call. HashMap order decides which day
		// makes the call.
		HashMap<String, String> existingIds = new HashMap<String, String>();
		String timeId = "";

		HashMap<String, String> itemMap = new HashMap<String, String>();

		ArrayList<CalenderContent> contentList = new ArrayList<CalenderContent>();
		CalenderPolicy calenderPolicy = null;
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance()
					.getConnection();
			
			// All stored policies are fetched only to find the one being edited, for the change
			// check further down.
			List<CalenderPolicy> ls = rmi.getCalenderPolicys();
			
			calenderPolicy = new CalenderPolicy();
			// Stays a fresh CalenderPolicy when no stored policy id matches, ignoring case, the
			// given id.
			CalenderPolicy calenderPolicyOriginal = new CalenderPolicy();//历史的
			
//			获取历史policy
			for(int i = 0 ; i < ls.size(); i++){
				CalenderPolicy cp = ls.get(i);
				
				if(cp.getCalendar_policy_id().equalsIgnoreCase(id)){
					calenderPolicyOriginal = ls.get(i);
					break;
				}
			}
		

			calenderPolicy.setCalendar_policy_id(id);
			calenderPolicy.setCalendar_policy_descr(desc);
			calenderPolicy.setCalendar_policy_name(name);

			// Same drain pattern as above: each pass handles one key and removes it at the end, so
			// the loop ends when content is empty.
			while (content.keySet().iterator().hasNext()) {
				CalenderContent cc = new CalenderContent();
				String key = content.keySet().iterator().next();
				// A value containing ";" is an hour list to parse; any other value is handled by
				// the else branch below.
				if(content.get(key).indexOf(";") != -1){
					// Only day keys reuse a cached id; a Special key is always parsed and sent.
					if (key.indexOf("Special") == -1 && existingIds.containsKey(content.get(key))) {
						timeId = existingIds.get(content.get(key));
						itemMap.put(key, timeId);
						
					} else {
						// Tokens map to hours by position, e.g. "inset;off;..." gives HOUR0=1 and
						// HOUR1=0. String.split drops trailing empty tokens, so fewer than 24
						// tokens, as in "inset;;", throws and the method returns -1.
						String[] detail = content.get(key).split(";");
						cc.setHOUR0("inset".equalsIgnoreCase(detail[0])?1:0);
						cc.setHOUR1("inset".equalsIgnoreCase(detail[1])?1:0);
						cc.setHOUR2("inset".equalsIgnoreCase(detail[2])?1:0);
						cc.setHOUR3("inset".equalsIgnoreCase(detail[3])?1:0);
						cc.setHOUR4("inset".equalsIgnoreCase(detail[4])?1:0);
						cc.setHOUR5("inset".equalsIgnoreCase(detail[5])?1:0);
						cc.setHOUR6("inset".equalsIgnoreCase(detail[6])?1:0);
						cc.setHOUR7("inset".equalsIgnoreCase(detail[7])?1:0);
						cc.setHOUR8("inset".equalsIgnoreCase(detail[8])?1:0);
						cc.setHOUR9("inset".equalsIgnoreCase(detail[9])?1:0);
						cc.setHOUR10("inset".equalsIgnoreCase(detail[10])?1:0);
						cc.setHOUR11("inset".equalsIgnoreCase(detail[11])?1:0);
						cc.setHOUR12("inset".equalsIgnoreCase(detail[12])?1:0);
						cc.setHOUR13("inset".equalsIgnoreCase(detail[13])?1:0);
						cc.setHOUR14("inset".equalsIgnoreCase(detail[14])?1:0);
						cc.setHOUR15("inset".equalsIgnoreCase(detail[15])?1:0);
						cc.setHOUR16("inset".equalsIgnoreCase(detail[16])?1:0);
						cc.setHOUR17("inset".equalsIgnoreCase(detail[17])?1:0);
						cc.setHOUR18("inset".equalsIgnoreCase(detail[18])?1:0);
						cc.setHOUR19("inset".equalsIgnoreCase(detail[19])?1:0);
						cc.setHOUR20("inset".equalsIgnoreCase(detail[20])?1:0);
						cc.setHOUR21("inset".equalsIgnoreCase(detail[21])?1:0);
						cc.setHOUR22("inset".equalsIgnoreCase(detail[22])?1:0);
						cc.setHOUR23("inset".equalsIgnoreCase(detail[23])?1:0);
						
						// A Special key has the form "Special<date>;<code>": the text before ";"
						// without "Special" becomes the item date, and code "0" gives operator
						// 'A', "2" gives 'D', "1" gives 'U' plus the policy id as item id. Other
						// codes leave the operator unset, and a key without ";" throws, returning
						// -1.
						if (key.indexOf("Special") != -1) {
							System.out
							.println("--------------Special key1---------------="
									+ key);
							String[] temp4Special = key.split(";");
							cc.setItem_date(temp4Special[0].replace("Special", ""));
							
							if ("0".equalsIgnoreCase(temp4Special[1])) {
								cc.setOperater('A');
							} else if ("2".equalsIgnoreCase(temp4Special[1])) {
								cc.setOperater('D');
							} else if ("1".equalsIgnoreCase(temp4Special[1])) {
								cc.setOperater('U');
								cc.setCalendar_item_id(id);
							}

							String ccresult = cc.getHOUR0() + ";" + cc.getHOUR1()
									+ ";" + cc.getHOUR2() + ";" + cc.getHOUR3()
									+ ";" + cc.getHOUR4() + ";" + cc.getHOUR5()
									+ ";" + cc.getHOUR6() + ";" + cc.getHOUR7()
									+ ";" + cc.getHOUR8() + ";" + cc.getHOUR9()
									+ ";" + cc.getHOUR10() + ";" + cc.getHOUR11()
									+ ";" + cc.getHOUR12() + ";" + cc.getHOUR13()
									+ ";" + cc.getHOUR14() + ";" + cc.getHOUR15()
									+ ";" + cc.getHOUR16() + ";" + cc.getHOUR17()
									+ ";" + cc.getHOUR18() + ";" + cc.getHOUR19()
									+ ";" + cc.getHOUR20() + ";" + cc.getHOUR21()
									+ ";" + cc.getHOUR22() + ";" + cc.getHOUR23();
							System.out.println("ccresult=" + ccresult);
							// Special rows go into contentList and never into itemMap, so they
							// take no part in the day-id comparison below.
							contentList.add(cc);

						}else{
							// Day keys get their item id from the remote and cache it under the
							// raw value for later days with the same schedule.
							timeId = rmi.getContentItemId(cc);
							existingIds.put(content.get(key), timeId);
							itemMap.put(key, timeId);
						}
					}
				}else{
					System.out
					.println("--------------Special key2------------="
							+ key);
					// A value without ";": for a Special key, e.g. "Special<d>", it becomes a
					// deletion row dated "<d>" with operator 'D' and the policy id as item id; for
					// a day key the value itself is stored in itemMap as that day's item id.
					if(key.indexOf("Special") != -1){
						System.out.println("key2 Special="+key);
					 cc.setItem_date(key.replace("Special", ""));
					 cc.setOperater('D');
					 cc.setCalendar_item_id(id);
					 contentList.add(cc);
					}else{
						itemMap.put(key, content.get(key));
					}
				}
				// Removing the handled key is what moves the drain loop forward.
				content.remove(key);

			}

			// itemFlag ends false at the first day whose item id differs, ignoring case, from the
			// stored policy's item map; the else-if chain stops checking there.
			boolean itemFlag = true; 
			boolean flag = false;
			boolean changeFlag = true;
			System.out.println("itemMap="+itemMap);
			Map<String, String> temp4Item = calenderPolicyOriginal.getItemMap();
			if(!(itemMap.get("MONDAY_ITEM").equalsIgnoreCase(temp4Item.get("MONDAY_ITEM")))){
				itemFlag = false;
			}else if(!(itemMap.get("TUESDAY_ITEM").equalsIgnoreCase(temp4Item.get("TUESDAY_ITEM")))){
				itemFlag = false;
			}else if(!(itemMap.get("WEDNESDAY_ITEM").equalsIgnoreCase(temp4Item.get("WEDNESDAY_ITEM")))){
				itemFlag = false;
			}else if(!(itemMap.get("THURSDAY_ITEM").equalsIgnoreCase(temp4Item.get("THURSDAY_ITEM")))){
				itemFlag = false;
			}else if(!(itemMap.get("FRIDAY_ITEM").equalsIgnoreCase(temp4Item.get("FRIDAY_ITEM")))){
				itemFlag = false;
			}else if(!(itemMap.get("SATURDAY_ITEM").equalsIgnoreCase(temp4Item.get("SATURDAY_ITEM")))){
				itemFlag = false;
			}else if(!(itemMap.get("SUNDAY_ITEM").equalsIgnoreCase(temp4Item.get("SUNDAY_ITEM")))){
				itemFlag = false;
			}
			

			// flag is true only when the description and name match the stored ones, ignoring case
			// and treating stored nulls as "", and every day id matched. A null desc or name
			// throws here and yields -1.
			flag =  calenderPolicy.getCalendar_policy_descr().equalsIgnoreCase(calenderPolicyOriginal.getCalendar_policy_descr()==null?"":calenderPolicyOriginal.getCalendar_policy_descr()) &&
					calenderPolicy.getCalendar_policy_name().equalsIgnoreCase(calenderPolicyOriginal.getCalendar_policy_name()==null?"":calenderPolicyOriginal.getCalendar_policy_name()) && 
					itemFlag;
			
			// The policy is flagged as changed whenever its name, description or any day id
			// differs.
			calenderPolicy.setFlag(!flag);
			// changeFlag is true only when nothing differs and no special row was built; e.g.
			// re-saving an unchanged policy with no Special entries returns 10000 without a modify
			// call.
			changeFlag = contentList.isEmpty()?flag:false;
			
			// nothing changed compared to the stored policy
			if(changeFlag){
				return 10000;
			}
			
			//将itemMap和contentList放入CalenderPolicy中
			calenderPolicy.setItemMap(itemMap);
			// The special rows list is handed to the policy as built, after the day ids were
			// already placed in itemMap.
			calenderPolicy.setSpecialContent(contentList);
			
			// Logs each special row's hours, item id, date and operator; it changes nothing in the
			// policy.
			List slist = calenderPolicy.getSpecialContent();
			if(slist != null && slist.size() >0){
				for(int j = 0;j<slist.size();j++){
					CalenderContent ccc = (CalenderContent)slist.get(j);
					String cccresult = ccc.getHOUR0()+";"+ccc.getHOUR1()+";"+ccc.getHOUR2()+";"+ccc.getHOUR3()+";"+ccc.getHOUR4()+";"+ccc.getHOUR5()+";"+ccc.getHOUR6()+";"+ccc.getHOUR7()
							+";"+ccc.getHOUR8()+";"+ccc.getHOUR9()+";"+ccc.getHOUR10()+";"+ccc.getHOUR11()+";"+ccc.getHOUR12()+";"+ccc.getHOUR13()+";"+ccc.getHOUR14()+";"+ccc.getHOUR15()+";"+ccc.getHOUR16()+";"+ccc.getHOUR17()
							+";"+ccc.getHOUR18()+";"+ccc.getHOUR19()+";"+ccc.getHOUR20()+";"+ccc.getHOUR21()+";"+ccc.getHOUR22()+";"+ccc.getHOUR23();
					System.out.println("cccresult="+cccresult);
					System.out.println("Calendar_item_id="+ccc.getCalendar_item_id());
					System.out.println("Item_date="+ccc.getItem_date());
					System.out.println("Operater="+ccc.getOperater());
				}
			}

			// The remote modify result is returned as is; any exception inside the try yields -1
			// instead.
			int result = rmi.modifyCalenderPolicy(calenderPolicy);
			System.out
					.println("------------------------------updatePolicy end ------------------------------"
							+ result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	
	
	/**
	 * Builds a new policy from day and Special entries and adds it through the remote, returning
	 * the remote result or -1 on an exception inside the try. Unlike updatePolicy every value must
	 * be a ";"-separated list of at least 24 hour tokens, and there is no comparison with stored
	 * policies.
	 */
	public int addPolicy(String name, String desc, String[] keys,
			List<String> values) {
		System.out
				.println("------------------------------addCalenderPolicy------------------------------");
		HashMap<String, String> contentTemp = new HashMap<String, String>();
		HashMap<String, String> content = new HashMap<String, String>();
		for(int i = 0; i < keys.length; i++){
			// values must hold at least keys.length entries; this loop runs before the try, so a
			// shorter list throws to the caller instead of returning -1.
			contentTemp.put(keys[i], values.get(i));
		}
		//contentTemp 转存  content
		System.out.println("contentTemp="+contentTemp);
		// A missing day name leaves a null value under its *_ITEM key, which makes the split below
		// throw, so the method returns -1.
		content.put("MONDAY_ITEM", contentTemp.get("Monday"));
		contentTemp.remove("Monday");
		content.put("TUESDAY_ITEM", contentTemp.get("Tuesday"));
		contentTemp.remove("Tuesday");
		content.put("WEDNESDAY_ITEM", contentTemp.get("Wednesday"));
		contentTemp.remove("Wednesday");
		content.put("THURSDAY_ITEM", contentTemp.get("Thursday"));
		contentTemp.remove("Thursday");
		content.put("FRIDAY_ITEM", contentTemp.get("Friday"));
		contentTemp.remove("Friday");
		content.put("SATURDAY_ITEM", contentTemp.get("Saturday"));
		contentTemp.remove("Saturday");
		content.put("SUNDAY_ITEM", contentTemp.get("Sunday"));
		contentTemp.remove("Sunday");
		while(contentTemp.keySet().iterator().hasNext()){
			String keyString = contentTemp.keySet().iterator().next();
			content.put(keyString, contentTemp.get(keyString));
			contentTemp.remove(keyString);
		}
		HashMap<CalenderContent, String> existingIds = new HashMap<CalenderContent, String>();

		String timeId = "";

		CalenderPolicy calenderPolicy = new CalenderPolicy();

		HashMap<String, String> itemMap = new HashMap<String, String>();

		calenderPolicy.setCalendar_policy_descr(desc);
		calenderPolicy.setCalendar_policy_name(name);

		ArrayList<CalenderContent> contentList = new ArrayList<CalenderContent>();
		int result = 0;
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance()
					.getConnection();
			while (content.keySet().iterator().hasNext()) {
				CalenderContent cc = new CalenderContent();
				String key = content.keySet().iterator().next();

				if (existingIds.containsKey(content.get(key))) {
					timeId = existingIds.get(content.get(key));
				} else {
					// Every value, Special ones included, is parsed here; a token equal to
					// "inset", ignoring case, sets that hour to 1 and any other token sets it to
					// 0.
					String[] detail = content.get(key).split(";");
					cc.setHOUR0("inset".equalsIgnoreCase(detail[0])?1:0);
					cc.setHOUR1("inset".equalsIgnoreCase(detail[1])?1:0);
					cc.setHOUR2("inset".equalsIgnoreCase(detail[2])?1:0);
					cc.setHOUR3("inset".equalsIgnoreCase(detail[3])?1:0);
					cc.setHOUR4("inset".equalsIgnoreCase(detail[4])?1:0);
					cc.setHOUR5("inset".equalsIgnoreCase(detail[5])?1:0);
					cc.setHOUR6("inset".equalsIgnoreCase(detail[6])?1:0);
					cc.setHOUR7("inset".equalsIgnoreCase(detail[7])?1:0);
					cc.setHOUR8("inset".equalsIgnoreCase(detail[8])?1:0);
					cc.setHOUR9("inset".equalsIgnoreCase(detail[9])?1:0);
					cc.setHOUR10("inset".equalsIgnoreCase(detail[10])?1:0);
					cc.setHOUR11("inset".equalsIgnoreCase(detail[11])?1:0);
					cc.setHOUR12("inset".equalsIgnoreCase(detail[12])?1:0);
					cc.setHOUR13("inset".equalsIgnoreCase(detail[13])?1:0);
					cc.setHOUR14("inset".equalsIgnoreCase(detail[14])?1:0);
					cc.setHOUR15("inset".equalsIgnoreCase(detail[15])?1:0);
					cc.setHOUR16("inset".equalsIgnoreCase(detail[16])?1:0);
					cc.setHOUR17("inset".equalsIgnoreCase(detail[17])?1:0);
					cc.setHOUR18("inset".equalsIgnoreCase(detail[18])?1:0);
					cc.setHOUR19("inset".equalsIgnoreCase(detail[19])?1:0);
					cc.setHOUR20("inset".equalsIgnoreCase(detail[20])?1:0);
					cc.setHOUR21("inset".equalsIgnoreCase(detail[21])?1:0);
					cc.setHOUR22("inset".equalsIgnoreCase(detail[22])?1:0);
					cc.setHOUR23("inset".equalsIgnoreCase(detail[23])?1:0);
		
					
					// A Special key such as "Special<d>" yields a row dated "<d>"; no operator or
					// item id is set here, and the row goes to contentList.
					if (key.indexOf("Special") != -1) {
						cc.setItem_date(key.replace("Special", ""));
						contentList.add(cc);
					} else {
						// Any key without "Special", the seven *_ITEM keys and other extra keys
						// alike, gets its item id from the remote and is stored in itemMap.
						timeId = rmi.getContentItemId(cc);
						existingIds.put(cc, timeId);
						itemMap.put(key, timeId);
					}
				}

				content.remove(key);
			
			}
			
			System.out.println("itemMap="+itemMap);
			calenderPolicy.setItemMap(itemMap);
			calenderPolicy.setSpecialContent(contentList);
			
			// Logs each special row's hours, item id, date and operator before sending; the policy
			// is left unchanged.
			List slist = calenderPolicy.getSpecialContent();
			if(slist != null && slist.size() >0){
				for(int j = 0;j<slist.size();j++){
					CalenderContent ccc = (CalenderContent)slist.get(j);
					String cccresult = ccc.getHOUR0()+";"+ccc.getHOUR1()+";"+ccc.getHOUR2()+";"+ccc.getHOUR3()+";"+ccc.getHOUR4()+";"+ccc.getHOUR5()+";"+ccc.getHOUR6()+";"+ccc.getHOUR7()
							+";"+ccc.getHOUR8()+";"+ccc.getHOUR9()+";"+ccc.getHOUR10()+";"+ccc.getHOUR11()+";"+ccc.getHOUR12()+";"+ccc.getHOUR13()+";"+ccc.getHOUR14()+";"+ccc.getHOUR15()+";"+ccc.getHOUR16()+";"+ccc.getHOUR17()
							+";"+ccc.getHOUR18()+";"+ccc.getHOUR19()+";"+ccc.getHOUR20()+";"+ccc.getHOUR21()+";"+ccc.getHOUR22()+";"+ccc.getHOUR23();
					System.out.println("cccresult="+cccresult);
					System.out.println("Calendar_item_id="+ccc.getCalendar_item_id());
					System.out.println("Item_date="+ccc.getItem_date());
					System.out.println("Operater="+ccc.getOperater());
				}
			}

			 // The remote add result is passed back unchanged.
			 result = rmi.addCalenderPolicy(calenderPolicy);
			System.out
					.println("------------------------------addCalenderPolicy end ------------------------------"
							+ result);
			
			return result;

			
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	
	public int deletePolicy(String id) {
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance()
					.getConnection();

			// The id goes to the remote as given together with a fixed false argument; the remote
			// result is returned, or -1 if the connection or call throws.
			return rmi.deleteCalenderPolicy(id, false);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Builds a content with every one of its 24 hours set to 0 and returns the item id the remote
	 * gives for it, or "" when the connection or call throws.
	 */
	public String isNull(){
		String result = "";
		CalenderContent cc = new CalenderContent();
		cc.setHOUR0(0);
		cc.setHOUR1(0);
		cc.setHOUR2(0);
		cc.setHOUR3(0);
		cc.setHOUR4(0);
		cc.setHOUR5(0);
		cc.setHOUR6(0);
		cc.setHOUR7(0);
		cc.setHOUR8(0);
		cc.setHOUR9(0);
		cc.setHOUR10(0);
		cc.setHOUR11(0);
		cc.setHOUR12(0);
		cc.setHOUR13(0);
		cc.setHOUR14(0);
		cc.setHOUR15(0);
		cc.setHOUR16(0);
		cc.setHOUR17(0);
		cc.setHOUR18(0);
		cc.setHOUR19(0);
		cc.setHOUR20(0);
		cc.setHOUR21(0);
		cc.setHOUR22(0);
		cc.setHOUR23(0);
		try {
			IWlanRmi rmi = DataConnectionWlan.getInstance()
					.getConnection();
			result = rmi.getContentItemId(cc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		
		return result;
		
	}
	
}
