package com.garteno.xtbd.network.model;

/**
 * Plain holder for one bidding list entry: goods, pickup and destination, transport, sender
 * identity, certification labels, bid count, deadline and bid state. Four fields are public with
 * no accessors; the rest are private with getters and setters, and some are declared between the
 * methods that use them. Every value except bidState is a String, including coordinates, counts,
 * volume and weight, so callers must parse them. Unlike BiddingDetailModel it does not implement
 * Serializable.
 */
public class BiddingListItem {
	/**
	 * These four public fields are read and written directly; none has a getter or setter.
	 */
	public String orderNumber;
	public String releaseDate;
	public String recvCount;
	public String modifyTag;

	private String type;
	private String id;
	/**
	 * Count kept as text, so compare numerically after parsing: as strings "12" sorts before "9".
	 */
	private String biddingNum;
	private String memberState; // 会员状态
	/**
	 * Coordinates are text; Double.parseDouble is needed before any distance math and throws on an
	 * empty string.
	 */
	private String latitude; // 发布时用户纬度
	private String longitude; // 发布时用户经度
	/**
	 * Kept as the raw string; no date parsing happens in this class.
	 */
	private String deadline; // 竞价截止时间
	private String goodsName;
	private String destinaAddress;
	private String pickupAddress;
	private String createTime;
	private String transportType;
	/**
	 * Volume and weight are plain text with no unit stored alongside.
	 */
	private String volume;
	private String weight;
	private String goodsType;
	private String remark;
	private String userRealName;
	private String userUnitName;
	private String realname;
	/**
	 * pickupLocation and destinaLocation are held separately from pickupAddress and
	 * destinaAddress.
	 */
	private String pickupLocation;
	private String destinaLocation;
	/**
	 * Id counterparts of transportType and goodsName, stored as text.
	 */
	private String transportTypeId;
	private String goodsNameId;
	private String userName;
	private String transportSum;
	private String goodsLabel;
	// 中标状态
	private int bidState;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCompanyCert() {
		return companyCert;
	}

	public void setCompanyCert(String companyCert) {
		this.companyCert = companyCert;
	}

	/**
	 * Declared after its accessors; field position does not affect them.
	 */
	private String companyCert; // 公司认证

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Like companyCert, declared among the methods; only its accessors below touch it.
	 */
	private String creditRating;

	public String getCreditRating() {
		return creditRating;
	}

	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}

	public String getDestinaLocation() {
		return destinaLocation;
	}

	public void setDestinaLocation(String destinaLocation) {
		this.destinaLocation = destinaLocation;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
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

	/**
	 * Certification labels companyCert, lineCert, starCert, storageCert and vipCert are all free
	 * text with no fixed set of values here.
	 */
	private String lineCert; // 线路认证

	public String getLineCert() {
		return lineCert;
	}

	public void setLineCert(String lineCert) {
		this.lineCert = lineCert;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMemberState() {
		return memberState;
	}

	public void setMemberState(String memberState) {
		this.memberState = memberState;
	}

	public String getPickupLocation() {
		return pickupLocation;
	}

	public void setPickupLocation(String pickupLocation) {
		this.pickupLocation = pickupLocation;
	}

	public String getStarCert() {
		return starCert;
	}

	public void setStarCert(String starCert) {
		this.starCert = starCert;
	}

	public String getStorageCert() {
		return storageCert;
	}

	public void setStorageCert(String storageCert) {
		this.storageCert = storageCert;
	}

	public String getTransportSum() {
		return transportSum;
	}

	public void setTransportSum(String transportSum) {
		this.transportSum = transportSum;
	}

	public String getTransportType() {
		return transportType;
	}

	public void setTransportType(String transportType) {
		this.transportType = transportType;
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

	/**
	 * Declared after getStarCert() and setStarCert(), which read and write it.
	 */
	private String starCert; // 星级认证

	private String storageCert; // 仓储认证

	public String getVipCert() {
		return vipCert;
	}

	public void setVipCert(String vipCert) {
		this.vipCert = vipCert;
	}

	/**
	 * Declared after its accessors, like the other certification fields.
	 */
	private String vipCert; // VIP认证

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

	public String getBiddingNum() {
		return biddingNum;
	}

	public void setBiddingNum(String biddingNum) {
		this.biddingNum = biddingNum;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getDestinaAddress() {
		return destinaAddress;
	}

	public void setDestinaAddress(String destinaAddress) {
		this.destinaAddress = destinaAddress;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getPickupAddress() {
		return pickupAddress;
	}

	public void setPickupAddress(String pickupAddress) {
		this.pickupAddress = pickupAddress;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTransportTypeId() {
		return transportTypeId;
	}

	public void setTransportTypeId(String transportTypeId) {
		this.transportTypeId = transportTypeId;
	}

	public String getGoodsNameId() {
		return goodsNameId;
	}

	public void setGoodsNameId(String goodsNameId) {
		this.goodsNameId = goodsNameId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns 0 when never set, since an int has no null; an absent state cannot be told apart
	 * from 0.
	 */
	public int getBidState() {
		return bidState;
	}

	public void setBidState(int bidState) {
		this.bidState = bidState;
	}

	/**
	 * Free text label with no check on its content.
	 */
	public String getGoodsLabel() {
		return goodsLabel;
	}

	public void setGoodsLabel(String goodsLabel) {
		this.goodsLabel = goodsLabel;
	}
}
