/*
 * Models an employee-list reply: a status, an error and a list of EmpList entries read from the
 * "emplist" key. The setters are protected, so only code in the same package or in subclasses can
 * change the values.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TravelInsuranceEmployeeListBean {
	
	@SerializedName("status")
	int status;	
	@SerializedName("error")
	String error;
	@SerializedName("emplist")
	ArrayList<TravelInsuranceEmployeeListBean.EmpList> emplist;
	public int getStatus() {
		return status;
	}
	protected void setStatus(int status) {
		this.status = status;
	}
	public String getError() {
		return error;
	}
	protected void setError(String error) {
		this.error = error;
	}
	public ArrayList<TravelInsuranceEmployeeListBean.EmpList> getEmplist() {
		return emplist;
	}
	protected void setEmplist(
			ArrayList<TravelInsuranceEmployeeListBean.EmpList> emplist) {
		this.emplist = emplist;
	}
	
	public class EmpList
	{
		/**
		 * The JSON key custFullName is stored in name and exposed through getName.
		 */
		@SerializedName("custFullName")
		String name;
		
		/**
		 * The field is capitalised like its key CustID. The setter assigns it without this because
		 * the parameter is named custID.
		 */
		@SerializedName("CustID")
		String CustID;
		
		public String getCustID() {
			return CustID;
		}
		protected void setCustID(String custID) {
			CustID = custID;
		}
		public String getName() {
			return name;
		}
		protected void setName(String name) {
			this.name = name;
		}
		
	}

}
