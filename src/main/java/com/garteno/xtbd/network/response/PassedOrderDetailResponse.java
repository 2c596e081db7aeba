/*
 * Describes one order's full detail: data holds a single OrderDetailDTO rather than a page. The
 * DTO is a flat set of text fields covering order identity and status, receiver, cancellation,
 * invoice, insurance, vehicle, goods, dispatching, driver, amounts and handling notices. Its keys
 * follow the sample payload in the comment inside it, plus renderServices and goodsType, which the
 * sample does not list. No field is converted or checked in this file.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.List;

public class PassedOrderDetailResponse extends XtbdHttpResponse {

    /**
     * Null until populated. Unlike the paged responses, there is no list or page counter here.
     */
    public OrderDetailDTO data;

    /**
     * Declared as a non-static inner class, so every instance is bound to an enclosing
     * PassedOrderDetailResponse. Code outside that class creates one with response.new
     * OrderDetailDTO() rather than a plain new.
     */
    public class OrderDetailDTO {
        /**
         * The only list-valued field. It has no initializer, so it is null until assigned, unlike
         * the pre-filled info lists in the paged responses.
         */
        public List<String> renderServices;

        /**
         * orderID : b09562d6521f4be0bf77f6b40c583a44
         * sequenceNo : 81788
         * orderNO : E16032114173281788
         * createTime : 2016-03-21 14:17:28
         * orderType : 5
         * cancelStatus : 00
         * commentState : 0
         * chargeState : 10
         * receiptName :
         * receiptCellphone :
         * receiptTelephone :
         * receiptAddress :
         * cancelOrderState : 0
         * cancelContent :
         * cancelType : 0
         * cancelUserId :
         * applyUserId : e87fb8864a7b490d8df0f6db6e4e099f
         * isInvoice : 0
         * invoiceTelephone :
         * invoiceLocation :
         * invoiceAddress :
         * invoiceConsignee :
         * invoiceZipcode :
         * invoiceLocationCode :
         * fpaInsuranceName :
         * fpaInsuranceNo :
         * fpaInsuranceType :
         * vehicleCategoryId :
         * vehicleName :
         * conditionVehicleType :
         * conditionVehicleLength :
         * goodsVolume :
         * goodsVolumeUnit :
         * goodsPickupDate :
         * goodsPickupArea :
         * goodsPickupAddress :
         * goodsDestinaDate :
         * goodsDestinaArea :
         * goodsDestinaAddress :
         * goodsCategory :
         * goodsName : 土豆
         * goodsWeight : 2
         * goodsWeightUnit : 0
         * goodsValue : 2
         * goodsContactName :
         * goodsContactCellphone :
         * dispatchingTime :
         * dispatchingStartDate :
         * dispatchingEndDate :
         * driverName :
         * driverCellphone :
         * carType :
         * carPlate :
         * carLength :
         * carLoad :
         * carBodyCondition :
         * carDetailAddress :
         * drivingLicense :
         * drivingLicenseAppendix :
         * transportType :
         * transportSum : 100.0
         * agencySum : 点击计算
         * premiumSum : 点击计算
         * cashDepositSum : 30.0
         * totalSum : 点击计算
         * chargeType :
         * insureState : 0
         * goodsLabel : 易碎品
         * goodsLabelId : 00
         * goodsCountNo :
         * isGoodsFpa :
         * transactionType : 1
         * noticeCrispness : 0
         * noticeDanger : 0
         * noticeUp : 0
         * noticeMoisture : 0
         * transportLicense :
         * additionalRemarks :
         * goodsContactTelephone :
         * remark : fdsf
         * starChargeState : new
         */
        public String orderID;
        public String sequenceNo;
        public String orderNO;
        public String createTime;
        public String orderType;
        /**
         * cancelStatus, cancelOrderState, cancelType and cancelUserId are independent text fields,
         * and nothing here keeps them consistent with one another.
         */
        public String cancelStatus;
        public String commentState;
        public String chargeState;
        public String receiptName;
        public String receiptCellphone;
        public String receiptTelephone;
        public String receiptAddress;
        public String cancelOrderState;
        public String cancelContent;
        public String cancelType;
        public String cancelUserId;
        public String applyUserId;
        /**
         * isInvoice is a text flag, not a boolean, so checks on it compare strings. The invoice
         * fields after it are kept whatever its value.
         */
        public String isInvoice;
        public String invoiceTelephone;
        public String invoiceLocation;
        public String invoiceAddress;
        public String invoiceConsignee;
        public String invoiceZipcode;
        public String invoiceLocationCode;
        public String fpaInsuranceName;
        public String fpaInsuranceNo;
        public String fpaInsuranceType;
        public String vehicleCategoryId;
        public String vehicleName;
        public String conditionVehicleType;
        public String conditionVehicleLength;
        public String goodsVolume;
        public String goodsVolumeUnit;
        /**
         * Pickup, destination and dispatching dates stay strings with no format enforced here. The
         * sample leaves them empty, so empty text is a normal value.
         */
        public String goodsPickupDate;
        public String goodsPickupArea;
        public String goodsPickupAddress;
        public String goodsDestinaDate;
        public String goodsDestinaArea;
        public String goodsDestinaAddress;
        public String goodsCategory;
        public String goodsName;
        public String goodsType;
        /**
         * goodsWeight and goodsWeightUnit are separate strings. The unit is a code held as text,
         * so combining the two is left to whoever reads this object.
         */
        public String goodsWeight;
        public String goodsWeightUnit;
        public String goodsValue;
        public String goodsContactName;
        public String goodsContactCellphone;
        public String dispatchingTime;
        public String dispatchingStartDate;
        public String dispatchingEndDate;
        public String driverName;
        public String driverCellphone;
        public String carType;
        public String carPlate;
        public String carLength;
        public String carLoad;
        public String carBodyCondition;
        public String carDetailAddress;
        public String drivingLicense;
        public String drivingLicenseAppendix;
        public String transportType;
        /**
         * In the sample, agencySum, premiumSum and totalSum carry non-numeric text while
         * transportSum and cashDepositSum carry decimals, so parsing any amount field as a number
         * can throw.
         */
        public String transportSum;
        public String agencySum;
        public String premiumSum;
        public String cashDepositSum;
        public String totalSum;
        public String chargeType;
        public String insureState;
        /**
         * The sample pairs a text label in goodsLabel with a two-digit code in goodsLabelId. They
         * are separate fields, so an object built by hand has to set both.
         */
        public String goodsLabel;
        public String goodsLabelId;
        public String goodsCountNo;
        public String isGoodsFpa;
        public String transactionType;
        /**
         * Four handling notices kept as text. The sample shows each as 0, and nothing here treats
         * them as booleans.
         */
        public String noticeCrispness;
        public String noticeDanger;
        public String noticeUp;
        public String noticeMoisture;
        public String transportLicense;
        public String additionalRemarks;
        public String goodsContactTelephone;
        public String remark;
        public String starChargeState;
    }
}
