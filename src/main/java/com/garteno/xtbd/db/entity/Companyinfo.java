/*
 * Read-only holder for a company certification record. It carries contact numbers, address,
 * license and organization codes, invoice details and the review outcome.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 企业认证信息；auditingState 为审核状态
 */
public class Companyinfo implements Serializable {
	private String auditingRemark;
	/**
	 * An int, so a record with no state reads as 0, the same as an explicit 0.
	 */
	private int auditingState;
	private String cellphone;
	private String companyAddress;
	private String companyName;
	private String contactName;
	private String id;
	/**
	 * invoiceAddress through invoiceZipcode group the invoice title with its mailing address,
	 * recipient, phone and postcode, apart from the company's own contact fields.
	 */
	private String invoiceAddress;
	private String invoiceConsignee;
	private String invoiceTelephone;
	private String invoiceTitle;
	private String invoiceZipcode;
	/**
	 * licenseNo and licensePhone are separate from cellphone, officePhone and telephone. Each
	 * getter returns only its own field, with no fallback between them.
	 */
	private String licenseNo;
	private String licensePhone;
	private String officePhone;
	private String organizationCode;
	private String registration;
	private String telephone;

	public String getAuditingRemark() {
		return auditingRemark;
	}

	public int getAuditingState() {
		return auditingState;
	}

	public String getCellphone() {
		return cellphone;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getContactName() {
		return contactName;
	}

	public String getId() {
		return id;
	}

	public String getInvoiceAddress() {
		return invoiceAddress;
	}

	public String getInvoiceConsignee() {
		return invoiceConsignee;
	}

	public String getInvoiceTelephone() {
		return invoiceTelephone;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public String getInvoiceZipcode() {
		return invoiceZipcode;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public String getLicensePhone() {
		return licensePhone;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public String getRegistration() {
		return registration;
	}

	public String getTelephone() {
		return telephone;
	}
}
