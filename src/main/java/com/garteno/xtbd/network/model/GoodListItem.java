/*
 * Holds one goods listing as public text fields, except bidState, which is an int, and pairs most
 * fields with getters and setters. Because the fields are public, code can read or write them
 * directly and skip the accessors. The getters for realname, goodsLabel, orderNumber, modifyTag
 * and nickName turn null into an empty string at read time. Every other String getter returns null
 * for an unset field. Numeric values such as weight or transportSum stay strings and are never
 * parsed here.
 */
package com.garteno.xtbd.network.model;

public class GoodListItem {
    
    /**
     * Starts null, like every String field in this class, and getDeadline returns it unchanged, so
     * callers handle null themselves.
     */
    public String deadline;

    public String biddingNum;

    public String recvCount;

    public String vipCert;

    public String starCert;

    public String companyCert;

    public String storageCert;

    public String lineCert;
    
    public String nickName;

    public String memberState;

    public String destinaLocation;

    public String destinaAddress;

    public String pickupLocation;

    public String pickupAddress;

    public String createTime;

    /**
     * Stored as text rather than a number, so comparisons need equals, and a value such as "007"
     * stays distinct from "7".
     */
    public String id;

    /**
     * Both coordinates are strings, so a caller that needs numbers must parse them and deal with
     * null or non-numeric text itself.
     */
    public String latitude;

    public String longitude;

    public String transactionType;
    
    public String goodsType;

    public String transportType;
    
    public String transportSum;
    
    /**
     * Read together with weightUnit; this class does no conversion or validation between the two.
     */
    public String weight;
    
    public String weightUnit;
    
    public String volume;
    
    public String volumeUnit;
    
    public String remark;
    
    public String releaseDate;
    
    public String creditRating;//信誉
    
    public String userRealName;

    public String userUnitName;
    
    public String userName;
    
    /**
     * Because this is an int, an item whose value is never set reads as 0, which the listed codes
     * treat as no bid. Values outside 0 to 5 are kept as given, since the setter does no range
     * check.
     */
    public int bidState;//0 没有出价、1多次出价，并且还有出价、2 多次出价，没有出价、3 只有一次出价，并且还有出价、4只有一次出价，没有出价、5已过期

    public String orderNumber;//单号
    
    public String modifyTag;//运单标示

    public String goodsNameId;

    public String transportTypeId;
    
    public String agencySum;
    
    /**
     * The only private field, so it can be reached only through getCashDepositSum and
     * setCashDepositSum, unlike the public fields around it.
     */
    private String cashDepositSum;

    /*** 获取加价状态 */
    /* 0 没有出价、1多次出价，并且还有出价、2 多次出价，没有出价、3 只有一次出价，并且还有出价、4只有一次出价，没有出价、5已过期 */
    public int getBidState() {
        return bidState;
    }
    /**
     * Stores any int unchecked; an untouched item still reports the default 0.
     */
    public void setBidState(int bidState) {
        this.bidState = bidState;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getGoodsNameId() {
        return goodsNameId;
    }
    public void setGoodsNameId(String goodsNameId) {
        this.goodsNameId = goodsNameId;
    }
    public String getTransportTypeId() {
        return transportTypeId;
    }
    public void setTransportTypeId(String transportTypeId) {
        this.transportTypeId = transportTypeId;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getPickupAddress() {
        return pickupAddress;
    }
    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }
    public String getGoodsType() {
        return goodsType;
    }
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
    public String getDestinaAddress() {
        return destinaAddress;
    }
    public void setDestinaAddress(String destinaAddress) {
        this.destinaAddress = destinaAddress;
    }
    public String getDeadline() {
        return deadline;
    }
    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
    public String getBiddingNum() {
        return biddingNum;
    }
    public void setBiddingNum(String biddingNum) {
        this.biddingNum = biddingNum;
    }
    public String getVolume() {
        return volume;
    }
    public void setVolume(String volume) {
        this.volume = volume;
    }
    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getLatitude() {
        return latitude;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getLongitude() {
        return longitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getTransportType() {
        return transportType;
    }
    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }
    public String getTransportSum() {
        return transportSum;
    }
    public void setTransportSum(String transportSum) {
        this.transportSum = transportSum;
    }
    public String getPickupLocation() {
        return pickupLocation;
    }
    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }
    public String getDestinaLocation() {
        return destinaLocation;
    }
    public void setDestinaLocation(String destinaLocation) {
        this.destinaLocation = destinaLocation;
    }
    public String getVipCert() {
        return vipCert;
    }
    public void setVipCert(String vipCert) {
        this.vipCert = vipCert;
    }
    public String getStarCert() {
        return starCert;
    }
    public void setStarCert(String starCert) {
        this.starCert = starCert;
    }
    public String getCompanyCert() {
        return companyCert;
    }
    public void setCompanyCert(String companyCert) {
        this.companyCert = companyCert;
    }
    public String getStorageCert() {
        return storageCert;
    }
    public void setStorageCert(String storageCert) {
        this.storageCert = storageCert;
    }
    public String getLineCert() {
        return lineCert;
    }
    public void setLineCert(String lineCert) {
        this.lineCert = lineCert;
    }
    public String getUserRealName() {
        return userRealName;
    }
    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }
    public String getUserUnitName() {
        return userUnitName;
    }
    public void setUserUnitName(String userUnitName) {
        this.userUnitName = userUnitName;
    }
    public String getReleaseDate() {
        return releaseDate;
    }
    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
    public String getWeightUnit() {
        return weightUnit;
    }
    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
    public String getVolumeUnit() {
        return volumeUnit;
    }
    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }
    public String getCreditRating() {
        return creditRating;
    }
    public void setCreditRating(String creditRating) {
        this.creditRating = creditRating;
    }
    public String getTransactionType() {
        return transactionType;
    }
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
    
    /**
     * Java lets members appear in any order, so these three fields behave exactly like those
     * declared at the top of the class.
     */
    public String realname;//发货人真实姓名
    public String type;//中间类型
    public String goodsName;//货名

    /**
	 * 功能说明：获取货名
	 * @return
	 */
    public String getGoodsName() {
        return goodsName;
    }
    /**
     * 功能说明：设置货名
     * @param goodsName
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * 功能说明：获取发货人真实姓名
     * @return
     */
    public String getRealname() {
        // Maps null to an empty string on each call without writing it back, so the realname field
        // itself still holds null after this returns.
        return realname==null?"":realname;
    }
    /**
     * 功能说明：设置发货人真实姓名
     * @param realname
     */
    public void setRealname(String realname) {
        // Accepts null, after which getRealname reports an empty string.
        this.realname = realname;
    }
    public String getRecvCount() {
        return recvCount;
    }
    public void setRecvCount(String recvCount) {
        this.recvCount = recvCount;
    }
    public String getGoodsLabel() {
        // Same null-to-empty fallback as getRealname. goodsLabel is declared just below, which
        // Java allows because field order inside a class does not affect method bodies.
        return goodsLabel==null?"":goodsLabel;
    }
    public void setGoodsLabel(String goodsLabel) {
        this.goodsLabel = goodsLabel;
    }
	public String goodsLabel;//运单标签
    
    /**
     * 功能说明：获取单号
     * @return
     */
    public String getOrderNumber() {
        // An unset order number reads as an empty string, so callers testing for absence should
        // check isEmpty rather than null.
        return orderNumber==null?"":orderNumber;
    }
    /**
     * 功能说明：设置单号
     * @param orderNumber
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
    /**
     * 功能说明：获取运单标示
     * @return
     */
    public String getModifyTag() {
        return modifyTag==null ? "" : modifyTag;
    }
    /**
     * 功能说明：设置运单标示
     * @param modifyTag
     */
    public void setModifyTag(String modifyTag) {
        this.modifyTag = modifyTag;
    }
    /**
     * 功能说明：获取呢称
     * @return
     */
    public String getNickName() {
        // nickName is public, so a direct read of the field can still yield null even though this
        // getter never does.
        return nickName==null ? "" : nickName;
    }
    /**
     * 功能说明：设置呢称
     * @param nickName
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
	/**
	 * No null fallback here, unlike the nickName getter just above.
	 */
	public String getAgencySum() {
		return agencySum;
	}
	public void setAgencySum(String agencySum) {
		this.agencySum = agencySum;
	}
	public String getCashDepositSum() {
		return cashDepositSum;
	}
	public void setCashDepositSum(String cashDepositSum) {
		this.cashDepositSum = cashDepositSum;
	}
    
	/**
	 * memberState has a getter but no setter in this class, so it can only be assigned through the
	 * public field.
	 */
	public String getMemberState() {
		return memberState;
	}
}
