/*
 * Carries one user's profile: login name and password, open IDs for QQ, Weibo and WeChat sign-in,
 * contact details, province, studio, school, teacher flag, degree and counters. Setters store
 * values untouched. Many getters normalise on the way out through Commons Lang, turning null into
 * "" and cutting surrounding whitespace. The remaining getters return the stored value as is,
 * which may be null, so code reading the model should know which kind it calls.
 */
package com.evlavik.model.db;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Only the default constructor exists, so every field starts null until set.
 */
public class UserModel {

	/**
	 * id
	 */
	private String id;

	/**
	 * 用户登录名称
	 */
	private String loginname;

	/**
	 * 用户密码
	 */
	private String userpwd;

	/**
	 * qq用户唯一标识
	 */
	private String openid_qq;

	/**
	 * 微博用户唯一标识
	 */
	private String openid_wb;

	/**
	 * 微信登陆用户唯一标识
	 */
	private String openid_wx;

	/**
	 * 头像路径
	 */
	private String photo;

	/**
	 * 电话
	 */
	private String phone;

	/**
	 * qq号码
	 */
	private String qq;

	/**
	 * 省份
	 */
	private String province;
	/**
	 * 省份名称
	 */
	private String provinceName;

	/**
	 * 画室名
	 */
	private String huashiname;

	/**
	 * 所在学校
	 */
	private String school;

	/**
	 * 个性签名
	 */
	private String sign;

	/**
	 * 昵称
	 */
	private String nickname;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * 创建时间
	 */
	private Date createdate;

	/**
	 * 删除标志
	 */
	private String isdelete;

	/**
	 * 登陆次数
	 */
	private Integer loginnum;

	/**
	 * 作品等级
	 */
	private String degree;
	/**
	 * 作品等级名称
	 */
	private String degreeName;

	/**
	 * 是否老师
	 */
	private String isteacher;

	/**
	 * 人气
	 */
	private String looknum;

	/**
	 * 简介
	 */
	private String info;

	/**
	 * 真实姓名
	 */
	private String realname;

	/**
	 * 作品数量
	 */
	private String workNum;

	/**
	 * 会员名称
	 */
	private String memberName;

	/**
	 * 背景图片URL
	 */
	private String backgroundUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginname() {
		return StringUtils.stripToEmpty(loginname);
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	/**
	 * The password is stripped like the other text fields, so leading or trailing spaces stored in
	 * it are not returned.
	 */
	public String getUserpwd() {
		return StringUtils.stripToEmpty(userpwd);
	}

	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	/**
	 * Returns "" rather than null when no QQ open ID is set, so one isEmpty() check covers both
	 * the unset and the blank case.
	 */
	public String getOpenid_qq() {
		return StringUtils.stripToEmpty(openid_qq);
	}

	public void setOpenid_qq(String openidQq) {
		openid_qq = openidQq;
	}

	public String getOpenid_wb() {
		return StringUtils.stripToEmpty(openid_wb);
	}

	public void setOpenid_wb(String openidWb) {
		openid_wb = openidWb;
	}

	public String getOpenid_wx() {
		return StringUtils.stripToEmpty(openid_wx);
	}

	public void setOpenid_wx(String openidWx) {
		openid_wx = openidWx;
	}

	public String getPhoto() {
		return StringUtils.stripToEmpty(photo);
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhone() {
		return StringUtils.stripToEmpty(phone);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return StringUtils.stripToEmpty(qq);
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getProvince() {
		return StringUtils.stripToEmpty(province);
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getHuashiname() {
		return StringUtils.stripToEmpty(huashiname);
	}

	public void setHuashiname(String huashiname) {
		this.huashiname = huashiname;
	}

	public String getSchool() {
		return StringUtils.stripToEmpty(school);
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSign() {
		return StringUtils.stripToEmpty(sign);
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getNickname() {
		return StringUtils.stripToEmpty(nickname);
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Returned unchanged, so unlike the stripped fields above, an unset sex reads as null.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Returns the stored Date object itself, so changing it through the returned reference also
	 * changes this model.
	 */
	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	/**
	 * Integer rather than int, so a missing count reads as null, and unboxing that into an int
	 * throws NullPointerException.
	 */
	public Integer getLoginnum() {
		return loginnum;
	}

	public void setLoginnum(Integer loginnum) {
		this.loginnum = loginnum;
	}

	public String getDegree() {
		return StringUtils.trimToEmpty(degree);
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	/**
	 * Normalised with trimToEmpty, so callers comparing against a flag value get "" instead of
	 * null when it is unset.
	 */
	public String getIsteacher() {
		return StringUtils.trimToEmpty(isteacher);
	}

	public void setIsteacher(String isteacher) {
		this.isteacher = isteacher;
	}

	/**
	 * A count held as a String and returned raw, so it may be null and must be parsed before any
	 * arithmetic.
	 */
	public String getLooknum() {
		return looknum;
	}

	public void setLooknum(String looknum) {
		this.looknum = looknum;
	}

	public String getInfo() {
		return StringUtils.trimToEmpty(info);
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getRealname() {
		return StringUtils.trimToEmpty(realname);
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	/**
	 * Unlike getDegree, the name is neither trimmed nor defaulted and may be null.
	 */
	public String getDegreeName() {
		return degreeName;
	}

	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
	}

	/**
	 * Trimmed with trimToEmpty while getProvince uses stripToEmpty. The two differ for control
	 * characters such as U+0000, which only trim removes, and for Unicode spaces such as U+3000,
	 * which only strip removes.
	 */
	public String getProvinceName() {
		return StringUtils.trimToEmpty(provinceName);
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	/**
	 * Same as getLooknum: a raw String count that may be null.
	 */
	public String getWorkNum() {
		return workNum;
	}

	public void setWorkNum(String workNum) {
		this.workNum = workNum;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	/**
	 * @return the backgroundUrl
	 */
	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	/**
	 * @param backgroundUrl
	 *            the backgroundUrl to set
	 */
	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	@Override
	public String toString() {
		// Reads the fields directly rather than through the getters, so unset values print as
		// "null" and surrounding whitespace is kept.
		return "UserModel [backgroundUrl=" + backgroundUrl + ", createdate="
				+ createdate + ", degree=" + degree + ", degreeName="
				+ degreeName + ", huashiname=" + huashiname + ", id=" + id
				+ ", info=" + info + ", isdelete=" + isdelete + ", isteacher="
				+ isteacher + ", loginname=" + loginname + ", loginnum="
				+ loginnum + ", looknum=" + looknum + ", memberName="
				+ memberName + ", nickname=" + nickname + ", openid_qq="
				+ openid_qq + ", openid_wb=" + openid_wb + ", openid_wx="
				+ openid_wx + ", phone=" + phone + ", photo=" + photo
				+ ", province=" + province + ", provinceName=" + provinceName
				+ ", qq=" + qq + ", realname=" + realname + ", school="
				+ school + ", sex=" + sex + ", sign=" + sign + ", userpwd="
				+ userpwd + ", workNum=" + workNum + "]";
	}

}
