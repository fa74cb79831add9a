/*
 * Holds one list row with six text fields, five int credit fields and an info string, each reached
 * only through its own getter and setter, with no checks or links between them.
 */
package com.sollaro.kt56info.ui.model;

/**
 * No constructor is declared, so a new row has every String field null and every int field 0 until
 * its setter is called.
 */
public class KTCargoSourceHallLists {
	
	// 卡车 货源大厅 -列表
		private String add_list_arrive;
		private String add_list_setout;
		private String add_list_arrivevar;
		private String add_list_owner;
		private String add_list_distribution;
		private String add_list_varnumber;
		/**
		 * The five credit values are primitive ints, so unlike the String fields they can never be
		 * null and read as 0 when unset; the setters accept any int, including negatives, with no
		 * range check.
		 */
		private int bg_list_credit1;
		private int bg_list_credit2;
		private int bg_list_credit3;
		private int bg_list_credit4;
		private int bg_list_credit5;
		/**
		 * info is a free text field, set and read independently of the list fields.
		 */
		private String info;
		
		public String getAdd_list_arrive() {
			return add_list_arrive;
		}
		public void setAdd_list_arrive(String add_list_arrive) {
			this.add_list_arrive = add_list_arrive;
		}
		public String getAdd_list_setout() {
			return add_list_setout;
		}
		public void setAdd_list_setout(String add_list_setout) {
			this.add_list_setout = add_list_setout;
		}
		public String getAdd_list_arrivevar() {
			return add_list_arrivevar;
		}
		public void setAdd_list_arrivevar(String add_list_arrivevar) {
			this.add_list_arrivevar = add_list_arrivevar;
		}
		public String getAdd_list_owner() {
			return add_list_owner;
		}
		public void setAdd_list_owner(String add_list_owner) {
			this.add_list_owner = add_list_owner;
		}
		public String getAdd_list_distribution() {
			return add_list_distribution;
		}
		public void setAdd_list_distribution(String add_list_distribution) {
			this.add_list_distribution = add_list_distribution;
		}
		public String getAdd_list_varnumber() {
			return add_list_varnumber;
		}
		public void setAdd_list_varnumber(String add_list_varnumber) {
			this.add_list_varnumber = add_list_varnumber;
		}
		public int getBg_list_credit1() {
			return bg_list_credit1;
		}
		public void setBg_list_credit1(int bg_list_credit1) {
			this.bg_list_credit1 = bg_list_credit1;
		}
		public int getBg_list_credit2() {
			return bg_list_credit2;
		}
		public void setBg_list_credit2(int bg_list_credit2) {
			this.bg_list_credit2 = bg_list_credit2;
		}
		public int getBg_list_credit3() {
			return bg_list_credit3;
		}
		public void setBg_list_credit3(int bg_list_credit3) {
			this.bg_list_credit3 = bg_list_credit3;
		}
		public int getBg_list_credit4() {
			return bg_list_credit4;
		}
		public void setBg_list_credit4(int bg_list_credit4) {
			this.bg_list_credit4 = bg_list_credit4;
		}
		public int getBg_list_credit5() {
			return bg_list_credit5;
		}
		public void setBg_list_credit5(int bg_list_credit5) {
			this.bg_list_credit5 = bg_list_credit5;
		}
		public String getInfo() {
			return info;
		}
		public void setInfo(String info) {
			this.info = info;
		}
		
		
}
