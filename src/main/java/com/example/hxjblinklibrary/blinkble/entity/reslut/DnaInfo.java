/*
 * Gathers a lock's descriptive data in one flat mutable bean of strings, ints and two longs, each
 * with a matching getter and setter. Identity values such as the MAC, versions and authorization
 * strings sit beside numeric capability codes. Nothing in the class ties one field to another,
 * derives a value or checks a range, so every field holds exactly what its setter last received.
 * Odd spellings such as rFMoudleType, fingerPrintfNum and schoolOpenNormorl stand as written.
 * Since the class comment ties field names to a list of names, renaming a field means changing
 * that list too.
 */
package com.example.hxjblinklibrary.blinkble.entity.reslut;

/**
 * Lock DNA, filled by DnaInfoParser (field names match ParamUtils.fieldNames for the JSON form).
 */
public class DnaInfo {
	/**
	 * Kept as a String beside the individually set fields, and no code here checks that it agrees
	 * with them.
	 */
	private String deviceDnaInfoStr;
	/**
	 * Every String field, such as mac, initTag and the version strings, stays null until set,
	 * while every numeric field starts at 0.
	 */
	private String mac;
	private String initTag;
	private int deviceType;
	/**
	 * hardWareVer and softWareVer are Strings, while moduleSoftwareVer, moduleHardwareVer and
	 * protocolVer are ints, so version values of the two groups cannot be compared without a
	 * conversion.
	 */
	private String hardWareVer;
	private String softWareVer;
	private int protocolVer;
	private int appCmdSets;
	/**
	 * Held as text, not as bytes, so code that needs raw key bytes must convert it; the bean
	 * checks neither its length nor its format.
	 */
	private String dnaAes128Key;
	/**
	 * The three authorized fields are independent Strings, each null until its own setter is
	 * called.
	 */
	private String authorizedRoot;
	private String authorizedUser;
	private String authorizedTempUser;
	/**
	 * The accessors are getrFMoudleType and setrFMoudleType with a lowercase r; the text after get
	 * already starts in lowercase, so the JavaBeans property name is rFMoudleType, the same as the
	 * field.
	 */
	private int rFMoudleType;
	private int lockFunctionType;
	private int maximumVolume;
	private int maximumUserNum;
	private int menuFeature;
	private int fingerPrintfNum;
	private int projectID;
	/**
	 * Starts with two capitals, so JavaBeans decapitalizing leaves the property behind
	 * getRFModuleMac as RFModuleMac, matching this field; renaming it to rfModuleMac would need
	 * both accessors renamed as well.
	 */
	private String RFModuleMac;
	private int motorDriverMode;
	private int motorSetMenuFunction;
	private int moudleFunction;
	private int bleActiveTimes;
	private int moduleSoftwareVer;
	private int moduleHardwareVer;
	private int passwordNumRange;
	private int offlinePasswordVer;
	private int supportSystemLanguage;
	private int hotelFunctionEn;
	private int schoolOpenNormorl;
	private int cabinetLock;
	/**
	 * lockSystemFunction and lockNetSystemFunction are the only long fields; casting either to int
	 * keeps just the low 32 bits, so 0x100000001L would become 1.
	 */
	private long lockSystemFunction;
	private long lockNetSystemFunction;
	private int bleSmartCardNfcFunction;
	private int wisapartmentCardFunction;
	private int lockCompanyId;
	private int functionFlag;
	private int sysLanguage;
	private int keyAddMenuType;

	public String getDeviceDnaInfoStr() {
		return deviceDnaInfoStr;
	}
	public void setDeviceDnaInfoStr(String deviceDnaInfoStr) {
		this.deviceDnaInfoStr = deviceDnaInfoStr;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getInitTag() {
		return initTag;
	}
	public void setInitTag(String initTag) {
		this.initTag = initTag;
	}
	public int getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	public String getHardWareVer() {
		return hardWareVer;
	}
	public void setHardWareVer(String hardWareVer) {
		this.hardWareVer = hardWareVer;
	}
	public String getSoftWareVer() {
		return softWareVer;
	}
	public void setSoftWareVer(String softWareVer) {
		this.softWareVer = softWareVer;
	}
	public int getProtocolVer() {
		return protocolVer;
	}
	public void setProtocolVer(int protocolVer) {
		this.protocolVer = protocolVer;
	}
	public int getAppCmdSets() {
		return appCmdSets;
	}
	public void setAppCmdSets(int appCmdSets) {
		this.appCmdSets = appCmdSets;
	}
	public String getDnaAes128Key() {
		return dnaAes128Key;
	}
	public void setDnaAes128Key(String dnaAes128Key) {
		this.dnaAes128Key = dnaAes128Key;
	}
	public String getAuthorizedRoot() {
		return authorizedRoot;
	}
	public void setAuthorizedRoot(String authorizedRoot) {
		this.authorizedRoot = authorizedRoot;
	}
	public String getAuthorizedUser() {
		return authorizedUser;
	}
	public void setAuthorizedUser(String authorizedUser) {
		this.authorizedUser = authorizedUser;
	}
	public String getAuthorizedTempUser() {
		return authorizedTempUser;
	}
	public void setAuthorizedTempUser(String authorizedTempUser) {
		this.authorizedTempUser = authorizedTempUser;
	}
	public int getrFMoudleType() {
		return rFMoudleType;
	}
	public void setrFMoudleType(int rFMoudleType) {
		this.rFMoudleType = rFMoudleType;
	}
	public int getLockFunctionType() {
		return lockFunctionType;
	}
	public void setLockFunctionType(int lockFunctionType) {
		this.lockFunctionType = lockFunctionType;
	}
	public int getMaximumVolume() {
		return maximumVolume;
	}
	public void setMaximumVolume(int maximumVolume) {
		this.maximumVolume = maximumVolume;
	}
	public int getMaximumUserNum() {
		return maximumUserNum;
	}
	public void setMaximumUserNum(int maximumUserNum) {
		this.maximumUserNum = maximumUserNum;
	}
	public int getMenuFeature() {
		return menuFeature;
	}
	public void setMenuFeature(int menuFeature) {
		this.menuFeature = menuFeature;
	}
	public int getFingerPrintfNum() {
		return fingerPrintfNum;
	}
	public void setFingerPrintfNum(int fingerPrintfNum) {
		this.fingerPrintfNum = fingerPrintfNum;
	}
	public int getProjectID() {
		return projectID;
	}
	public void setProjectID(int projectID) {
		this.projectID = projectID;
	}
	public String getRFModuleMac() {
		return RFModuleMac;
	}
	public void setRFModuleMac(String RFModuleMac) {
		this.RFModuleMac = RFModuleMac;
	}
	public int getMotorDriverMode() {
		return motorDriverMode;
	}
	public void setMotorDriverMode(int motorDriverMode) {
		this.motorDriverMode = motorDriverMode;
	}
	public int getMotorSetMenuFunction() {
		return motorSetMenuFunction;
	}
	public void setMotorSetMenuFunction(int motorSetMenuFunction) {
		this.motorSetMenuFunction = motorSetMenuFunction;
	}
	public int getMoudleFunction() {
		return moudleFunction;
	}
	public void setMoudleFunction(int moudleFunction) {
		this.moudleFunction = moudleFunction;
	}
	public int getBleActiveTimes() {
		return bleActiveTimes;
	}
	public void setBleActiveTimes(int bleActiveTimes) {
		this.bleActiveTimes = bleActiveTimes;
	}
	public int getModuleSoftwareVer() {
		return moduleSoftwareVer;
	}
	public void setModuleSoftwareVer(int moduleSoftwareVer) {
		this.moduleSoftwareVer = moduleSoftwareVer;
	}
	public int getModuleHardwareVer() {
		return moduleHardwareVer;
	}
	public void setModuleHardwareVer(int moduleHardwareVer) {
		this.moduleHardwareVer = moduleHardwareVer;
	}
	public int getPasswordNumRange() {
		return passwordNumRange;
	}
	public void setPasswordNumRange(int passwordNumRange) {
		this.passwordNumRange = passwordNumRange;
	}
	public int getOfflinePasswordVer() {
		return offlinePasswordVer;
	}
	public void setOfflinePasswordVer(int offlinePasswordVer) {
		this.offlinePasswordVer = offlinePasswordVer;
	}
	public int getSupportSystemLanguage() {
		return supportSystemLanguage;
	}
	public void setSupportSystemLanguage(int supportSystemLanguage) {
		this.supportSystemLanguage = supportSystemLanguage;
	}
	public int getHotelFunctionEn() {
		return hotelFunctionEn;
	}
	public void setHotelFunctionEn(int hotelFunctionEn) {
		this.hotelFunctionEn = hotelFunctionEn;
	}
	public int getSchoolOpenNormorl() {
		return schoolOpenNormorl;
	}
	public void setSchoolOpenNormorl(int schoolOpenNormorl) {
		this.schoolOpenNormorl = schoolOpenNormorl;
	}
	public int getCabinetLock() {
		return cabinetLock;
	}
	public void setCabinetLock(int cabinetLock) {
		this.cabinetLock = cabinetLock;
	}
	public long getLockSystemFunction() {
		return lockSystemFunction;
	}
	public void setLockSystemFunction(long lockSystemFunction) {
		this.lockSystemFunction = lockSystemFunction;
	}
	public long getLockNetSystemFunction() {
		return lockNetSystemFunction;
	}
	public void setLockNetSystemFunction(long lockNetSystemFunction) {
		this.lockNetSystemFunction = lockNetSystemFunction;
	}
	public int getBleSmartCardNfcFunction() {
		return bleSmartCardNfcFunction;
	}
	public void setBleSmartCardNfcFunction(int bleSmartCardNfcFunction) {
		this.bleSmartCardNfcFunction = bleSmartCardNfcFunction;
	}
	public int getWisapartmentCardFunction() {
		return wisapartmentCardFunction;
	}
	public void setWisapartmentCardFunction(int wisapartmentCardFunction) {
		this.wisapartmentCardFunction = wisapartmentCardFunction;
	}
	public int getLockCompanyId() {
		return lockCompanyId;
	}
	public void setLockCompanyId(int lockCompanyId) {
		this.lockCompanyId = lockCompanyId;
	}
	public int getFunctionFlag() {
		return functionFlag;
	}
	public void setFunctionFlag(int functionFlag) {
		this.functionFlag = functionFlag;
	}
	public int getSysLanguage() {
		return sysLanguage;
	}
	public void setSysLanguage(int sysLanguage) {
		this.sysLanguage = sysLanguage;
	}
	public int getKeyAddMenuType() {
		return keyAddMenuType;
	}
	public void setKeyAddMenuType(int keyAddMenuType) {
		this.keyAddMenuType = keyAddMenuType;
	}
}
