/*
 * Describes one page of application records carrying contact, location, picture and certification
 * details. The data field holds a StorageInfoMain page whose info list contains
 * StorageInfoMainInfo entries. Unlike OrderListResponse and the other paged responses shown, this
 * page class has no getCurrentpage, so currentpage is only available as raw text. Only the entry
 * class implements Serializable.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderToApplyResponse extends XtbdHttpResponse {


	public StorageInfoMain data;

	public static class StorageInfoMain {
		public String totalnum;
		public String totalpage;
		public String currentpage;
		/**
		 * Starts as an empty list, so reading entries never meets null unless something assigns
		 * it.
		 */
		public ArrayList<StorageInfoMainInfo> info = new ArrayList<StorageInfoMainInfo>();

	}

	/**
	 * Can go through Java serialization on its own, since every field is a String. The enclosing
	 * page and response are not marked Serializable.
	 */
	public static class StorageInfoMainInfo implements Serializable {
		/***
		 * 信息员ID
		 */
		public String id;
		/**
		 * 星等用户ID
		 */
		public String userId;

		/**
		 * 联系人
		 */
		public String contactPersonName;

		/**
		 * 联系手机
		 */
		public String cellphone;

		/**
		 * QQ
		 */
		public String qq;

		/**
		 * 邮箱
		 */
		public String email;

		/**
		 * 星等用户想谈区域
		 */
		public String environmentType;

		/**
		 * 星等用户想谈面积
		 */
		public String sum;

		/**
		 * 星等用户想谈库房位置
		 */
		public String storageLocation;

		/**
		 * 星等用户想谈库房位置
		 */
		public String detailAddress;

		/**
		 * 授课经验
		 */
		public String area;

		/**
		 * 认证图片2
		 */
		public String pictureTwo;

		/**
		 * 认证图片1
		 */
		public String pictureOne;

		/**
		 * 认证图片3
		 */
		public String pictureThree;

		/**
		 * 申请时间
		 */
		public String optTime;

		/**
		 * 1 申请中 2 已确认
		 */
		public String auditingState;

		/**
		 * 普通用户0、星等用户1、注册信息员2、注册高级信息员3、星等VIP信息员4
		 */
		public String memberState;

		/**
		 * 电话
		 */
		public String telephone;

		/**
		 * 0:未认证；1:待审核; 2:已认证  线下信任
		 */
		public String lineCert;
		/**
		 * 星等用户	 1: none)普通 star)一般诚信 starOne)良好诚信 starTwo)优秀诚信
		 * starThree)卓越诚信
		 * 4:金牌用户,5:尊贵用户,6:金牌客服,7:悟空,8:三差,9:悟空
		 */
		public String starCert;
		/**
		 * 0:否；1:是 是何种用户证书
		 */
		public String vipCert;

		/**
		 * 企业名称
		 */

		public String companyCert;
		/**
		 * 星级证书
		 */
		public String storageCert;

		/**
		 * 仓储地位置编码
		 */
		public String storageLocationCode;

	}

}
