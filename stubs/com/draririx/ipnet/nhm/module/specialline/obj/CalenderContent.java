// Stand-in for the NHM server's calendar content object, which can't be had: 24 hours (1 = inside), and for dated content its date and operation.
package com.draririx.ipnet.nhm.module.specialline.obj;

import java.io.Serializable;

public class CalenderContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String calendar_item_id;
	private String item_date;
	private char operater;
	private int HOUR0;
	private int HOUR1;
	private int HOUR2;
	private int HOUR3;
	private int HOUR4;
	private int HOUR5;
	private int HOUR6;
	private int HOUR7;
	private int HOUR8;
	private int HOUR9;
	private int HOUR10;
	private int HOUR11;
	private int HOUR12;
	private int HOUR13;
	private int HOUR14;
	private int HOUR15;
	private int HOUR16;
	private int HOUR17;
	private int HOUR18;
	private int HOUR19;
	private int HOUR20;
	private int HOUR21;
	private int HOUR22;
	private int HOUR23;

	public String getCalendar_item_id() {
		return calendar_item_id;
	}

	public void setCalendar_item_id(String calendar_item_id) {
		this.calendar_item_id = calendar_item_id;
	}

	public String getItem_date() {
		return item_date;
	}

	public void setItem_date(String item_date) {
		this.item_date = item_date;
	}

	public char getOperater() {
		return operater;
	}

	public void setOperater(char operater) {
		this.operater = operater;
	}

	public int getHOUR0() {
		return HOUR0;
	}

	public void setHOUR0(int HOUR0) {
		this.HOUR0 = HOUR0;
	}

	public int getHOUR1() {
		return HOUR1;
	}

	public void setHOUR1(int HOUR1) {
		this.HOUR1 = HOUR1;
	}

	public int getHOUR2() {
		return HOUR2;
	}

	public void setHOUR2(int HOUR2) {
		this.HOUR2 = HOUR2;
	}

	public int getHOUR3() {
		return HOUR3;
	}

	public void setHOUR3(int HOUR3) {
		this.HOUR3 = HOUR3;
	}

	public int getHOUR4() {
		return HOUR4;
	}

	public void setHOUR4(int HOUR4) {
		this.HOUR4 = HOUR4;
	}

	public int getHOUR5() {
		return HOUR5;
	}

	public void setHOUR5(int HOUR5) {
		this.HOUR5 = HOUR5;
	}

	public int getHOUR6() {
		return HOUR6;
	}

	public void setHOUR6(int HOUR6) {
		this.HOUR6 = HOUR6;
	}

	public int getHOUR7() {
		return HOUR7;
	}

	public void setHOUR7(int HOUR7) {
		this.HOUR7 = HOUR7;
	}

	public int getHOUR8() {
		return HOUR8;
	}

	public void setHOUR8(int HOUR8) {
		this.HOUR8 = HOUR8;
	}

	public int getHOUR9() {
		return HOUR9;
	}

	public void setHOUR9(int HOUR9) {
		this.HOUR9 = HOUR9;
	}

	public int getHOUR10() {
		return HOUR10;
	}

	public void setHOUR10(int HOUR10) {
		this.HOUR10 = HOUR10;
	}

	public int getHOUR11() {
		return HOUR11;
	}

	public void setHOUR11(int HOUR11) {
		this.HOUR11 = HOUR11;
	}

	public int getHOUR12() {
		return HOUR12;
	}

	public void setHOUR12(int HOUR12) {
		this.HOUR12 = HOUR12;
	}

	public int getHOUR13() {
		return HOUR13;
	}

	public void setHOUR13(int HOUR13) {
		this.HOUR13 = HOUR13;
	}

	public int getHOUR14() {
		return HOUR14;
	}

	public void setHOUR14(int HOUR14) {
		this.HOUR14 = HOUR14;
	}

	public int getHOUR15() {
		return HOUR15;
	}

	public void setHOUR15(int HOUR15) {
		this.HOUR15 = HOUR15;
	}

	public int getHOUR16() {
		return HOUR16;
	}

	public void setHOUR16(int HOUR16) {
		this.HOUR16 = HOUR16;
	}

	public int getHOUR17() {
		return HOUR17;
	}

	public void setHOUR17(int HOUR17) {
		this.HOUR17 = HOUR17;
	}

	public int getHOUR18() {
		return HOUR18;
	}

	public void setHOUR18(int HOUR18) {
		this.HOUR18 = HOUR18;
	}

	public int getHOUR19() {
		return HOUR19;
	}

	public void setHOUR19(int HOUR19) {
		this.HOUR19 = HOUR19;
	}

	public int getHOUR20() {
		return HOUR20;
	}

	public void setHOUR20(int HOUR20) {
		this.HOUR20 = HOUR20;
	}

	public int getHOUR21() {
		return HOUR21;
	}

	public void setHOUR21(int HOUR21) {
		this.HOUR21 = HOUR21;
	}

	public int getHOUR22() {
		return HOUR22;
	}

	public void setHOUR22(int HOUR22) {
		this.HOUR22 = HOUR22;
	}

	public int getHOUR23() {
		return HOUR23;
	}

	public void setHOUR23(int HOUR23) {
		this.HOUR23 = HOUR23;
	}
}
