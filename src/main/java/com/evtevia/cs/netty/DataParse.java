/*
 * Fills a caller-supplied response entity from a '|'-delimited text reply, choosing the field
 * layout by numeric request code. The caller builds it with the code, an empty entity of the
 * matching type and the raw reply, then calls parseData. The chosen private parser casts the
 * entity and splits the reply, in most cases through handleResponse. Where it has a field-count
 * check, it applies that check, then calls the entity's setters by position. Return codes usually
 * pass through getSubReturnCode. Unknown codes, empty replies and count mismatches leave the
 * entity untouched and return it as given.
 */
package com.evtevia.cs.netty;

import com.syretro.net.model.ArrearsQueryResponseEnity;
import com.syretro.net.model.BuyPowerDetailEntiy;
import com.syretro.net.model.BuyPowerDetailQueryResponseEntity;
import com.syretro.net.model.GenerateOrderResponseEnity;
import com.syretro.net.model.NetMeterBuyPowerPresetQueryResponseEnity;
import com.syretro.net.model.NetMeterCustomerInfoOnlineQueryResponseEnity;
import com.syretro.net.model.SingleUserQueryResponseEnity;
import com.syretro.net.model.SmartMeterBuyPowerPresetQueryResponseEnity;
import com.syretro.net.model.SmartMeterCustomerInfoOnlineQueryResponseEnity;
import com.syretro.net.model.UnionPayOrderResponseEnity;

import java.util.ArrayList;

public class DataParse {
	
	/**
	 * Selects the parser in parseData; only the ten codes listed there do anything.
	 */
	private int requestCode;
	/**
	 * Entity to fill, whose runtime class must match requestCode or the parser's cast throws
	 * ClassCastException; parseData overwrites it with the parser's result, which is this same
	 * instance.
	 */
	private Object obj;
	/**
	 * Raw reply text; null or empty makes every parser return the entity without calling any
	 * setter.
	 */
	private String response;
	
	public DataParse(int requestCode,Object obj,String response){
		this.requestCode = requestCode;
		this.obj = obj;
		this.response = response;
	}
	/**
	 * For a code with no matching case nothing runs, so the entity comes back exactly as passed to
	 * the constructor.
	 */
	public Object parseData(){
		switch(requestCode){
			case 47:
				obj = parseObtainCa(response, obj);
				break;
			case 0:
				obj = parseArrearInfoResponse(response, obj);
				break;
			case 40:
				obj = parseUnionPayOrder(response, obj);
				break;
			case 48:
				obj = parseSingleUserQuery(response, obj);
				break;
			case 81:
				obj = parseBuyPowerDetailQuery(response, obj);
				break;
			case 2:
				obj = parseGenerateOrders(response, obj);
				break;
			case 52:
				obj = parseNetMeterBuyPowerPreQuery(response, obj);
				break;
			case 34:
				obj = parseSmartMeterBuyPowerPresetQuery(response, obj);
				break;
			case 75:
				obj = parseNetMeterCustomerInfoOnlineQuery(response, obj);
				break;
			case 74:
				obj = parseSmartMeterInfoOnlineQuery(response, obj);
				break;
		}
		return obj;
	}
	/**
	 * Reads fixed positions 0 to 14 with no count check, so the reply needs at least 15 fields or
	 * indexing throws ArrayIndexOutOfBoundsException; any extra fields are ignored.
	 */
	private Object parseArrearInfoResponse(String response,Object obj){
		ArrearsQueryResponseEnity responseEnity = (ArrearsQueryResponseEnity)obj;
		if(response == null || "".equals(response))
			return responseEnity;
		String[] responseArray = handleResponse(response);
		// Field 0 goes through getSubReturnCode while the rest are stored verbatim; empty fields
		// reach the setters as the string "null" because of handleResponse.
		responseEnity.setReturnCode(getSubReturnCode(responseArray[0]));
		responseEnity.setReturnMsg(responseArray[1]);
		responseEnity.setBatchNo(responseArray[2]);
		responseEnity.setTransNo(responseArray[3]);
		responseEnity.setTransName(responseArray[4]);
		responseEnity.setElecAddr(responseArray[5]);
		responseEnity.setoRgNo(responseArray[6]);
		responseEnity.setOrgName(responseArray[7]);
		responseEnity.setExchgAMT(responseArray[8]);
		responseEnity.setOweAMT(responseArray[9]);
		responseEnity.setPenalty(responseArray[10]);
		responseEnity.setPrepaybal(responseArray[11]);
		responseEnity.setLastChg(responseArray[12]);
		responseEnity.setThisChg(responseArray[13]);
		responseEnity.setChargeTag(responseArray[14]);
		return responseEnity;
	}
	
	/**
	 * Accepts exactly 14 fields; any other count returns the entity before any setter is called.
	 */
	private Object parseUnionPayOrder(String response,Object obj){
		UnionPayOrderResponseEnity responseEnity = (UnionPayOrderResponseEnity)obj;
		if(response == null || "".equals(response))
			return responseEnity;
		String[] responseArray = handleResponse(response);
		if(responseArray.length != 14)
			return responseEnity;
		responseEnity.setReturnCode(getSubReturnCode(responseArray[0]));
		responseEnity.setReturnMsg(responseArray[1]);
		responseEnity.setOrderNo(responseArray[2]);
		responseEnity.setTransAmt(responseArray[3]);
		responseEnity.setMerchantNo(responseArray[4]);
		responseEnity.setMerTermId(responseArray[5]);
		responseEnity.setOrderTime(responseArray[6]);
		responseEnity.setOrderDate(responseArray[7]);
		responseEnity.setEffectiveTime(responseArray[8]);
		responseEnity.setReserve(responseArray[9]);
		responseEnity.setOrderDesc(responseArray[10]);
		responseEnity.setChrCode(responseArray[11]);
		responseEnity.setTransId(responseArray[12]);
		responseEnity.setMer_sign(responseArray[13]);
		return responseEnity;
	}
	
	/**
	 * Fields 0 to 33 are scalar values and field 34 holds the purchase detail records, so exactly
	 * 35 fields are required.
	 */
	private Object parseBuyPowerDetailQuery(String response,Object obj){
		BuyPowerDetailQueryResponseEntity responseEntity = (BuyPowerDetailQueryResponseEntity)obj;
		if(response == null || "".equals(response))
			return responseEntity;
		String[] responseArray = handleResponse(response);
		if(responseArray.length != 35)
			return responseEntity;
		responseEntity.setReturnCode(getSubReturnCode(responseArray[0]));
		responseEntity.setReturnMsg(responseArray[1]);
		responseEntity.setRequestCode(responseArray[2]);
		responseEntity.setPurchaseId(responseArray[3]);
		responseEntity.setBalanceDate(responseArray[4]);
		responseEntity.setJournNum(responseArray[5]);
		responseEntity.setConsId(responseArray[6]);
		responseEntity.setConsNo(responseArray[7]);
		responseEntity.setConsName(responseArray[8]);
		responseEntity.setOrgNo(responseArray[9]);
		responseEntity.setMeterNo(responseArray[10]);
		responseEntity.setMeterType(responseArray[11]);
		responseEntity.setElecAddr(responseArray[12]);
		responseEntity.setConsSortCode(responseArray[13]);
		responseEntity.setElecTypeCode(responseArray[14]);
		responseEntity.setElecTypeName(responseArray[15]);
		responseEntity.setPurchaseYearCount(responseArray[16]);
		responseEntity.setDownFlag(responseArray[17]);
		responseEntity.setAddAmt(responseArray[18]);
		responseEntity.setSubAmt(responseArray[19]);
		responseEntity.setAddPq(responseArray[20]);
		responseEntity.setSubPq(responseArray[21]);
		responseEntity.setLevDisAmt(responseArray[22]);
		responseEntity.setLevDisBeginYm(responseArray[23]);
		responseEntity.setLevDisEndYm(responseArray[24]);
		responseEntity.setWriteMeterAmt(responseArray[25]);
		responseEntity.setPurchasePq(responseArray[26]);
		responseEntity.setWriteCarPq(responseArray[27]);
		responseEntity.setPurchaseType(responseArray[28]);
		responseEntity.setPurchaseChannel(responseArray[29]);
		responseEntity.setAmt(responseArray[30]);
		responseEntity.setPurchaseNum(responseArray[31]);
		responseEntity.settAmt(responseArray[32]);
		responseEntity.setRecordCount(responseArray[33]);
	
		// Always set on the entity below, so callers get an empty list rather than null when there
		// are no records.
		ArrayList<BuyPowerDetailEntiy> buyPowerDetailEntiys = new ArrayList<BuyPowerDetailEntiy>();
		
		if(responseArray[34] != "null"){
			// Records are separated by '$' and their values by '&'. An empty field 34 has already
			// become "null" in handleResponse, so it splits into the single entry "null", which
			// the equals check skips, leaving an empty list. An empty record between two '$' was
			// likewise rewritten to "null" and is skipped.
			String[] buyPowerDetailList = responseArray[34].split("\\$");
			if(buyPowerDetailList != null){
				for(int i = 0; i < buyPowerDetailList.length;i++){
					if(!buyPowerDetailList[i].equals("null"))
						{
						// Each record needs at least 18 '&'-separated values, mapped in order to
						// positions 0 to 17. Fewer throws ArrayIndexOutOfBoundsException, and
						// trailing empty values are dropped by split, so they count as missing.
						String[] buyPowerDetailStrings = buyPowerDetailList[i].split("\\&");
						BuyPowerDetailEntiy buyPowerDetailEntiy = new BuyPowerDetailEntiy();
						buyPowerDetailEntiy.setPurchaseId(buyPowerDetailStrings[0]);
						buyPowerDetailEntiy.setPurchaseDate(buyPowerDetailStrings[1]);
						buyPowerDetailEntiy.setPurchaseAmt(buyPowerDetailStrings[2]);
						buyPowerDetailEntiy.setWriteCardAmt(buyPowerDetailStrings[3]);
						buyPowerDetailEntiy.setPurchasePq(buyPowerDetailStrings[4]);
						buyPowerDetailEntiy.setConsSortCode(buyPowerDetailStrings[5]);
						buyPowerDetailEntiy.setElecTypeCode(buyPowerDetailStrings[6]);
						buyPowerDetailEntiy.setElecTypeName(buyPowerDetailStrings[7]);
						buyPowerDetailEntiy.setPrcCode(buyPowerDetailStrings[8]);
						buyPowerDetailEntiy.setCatPrcName(buyPowerDetailStrings[9]);
						buyPowerDetailEntiy.setPrcTsCode(buyPowerDetailStrings[10]);
						buyPowerDetailEntiy.setPrcTsName(buyPowerDetailStrings[11]);
						buyPowerDetailEntiy.setLevelNum(buyPowerDetailStrings[12]);
						buyPowerDetailEntiy.setCatKwhPrc(buyPowerDetailStrings[13]);
						buyPowerDetailEntiy.setCatKwhAmt(buyPowerDetailStrings[14]);
						buyPowerDetailEntiy.setKwhPrc(buyPowerDetailStrings[15]);
						buyPowerDetailEntiy.setKwhAmt(buyPowerDetailStrings[16]);
						buyPowerDetailEntiy.setParaVn(buyPowerDetailStrings[17]);
						buyPowerDetailEntiys.add(buyPowerDetailEntiy);
					}
				}
			}
		}
		responseEntity.setBuyPowerDetailEntiys(buyPowerDetailEntiys);
		return responseEntity;
	}
	
	/**
	 * Uses only positions 0 to 2 with no count check, so the reply needs at least three fields.
	 */
	private Object parseGenerateOrders(String response,Object obj){
		GenerateOrderResponseEnity responseEnity = (GenerateOrderResponseEnity)obj;
		if(response == null || "".equals(response))
			return responseEnity;
		String[] responseArray = handleResponse(response);
		responseEnity.setReturnCode(getSubReturnCode(responseArray[0]));
		responseEnity.setReturnMsg(responseArray[1]);
		responseEnity.setOrderNo(responseArray[2]);
		return responseEnity;
	}
	
	/**
	 * Splits the reply itself instead of using handleResponse. It applies the same
	 * doubled-delimiter rewrite, then trims and splits with limit -1, which keeps trailing empty
	 * fields as "" rather than relying on the trailing "null" rewrite.
	 */
	private Object parseNetMeterBuyPowerPreQuery(String response,Object obj){
		NetMeterBuyPowerPresetQueryResponseEnity responseEnity = (NetMeterBuyPowerPresetQueryResponseEnity)obj;
		if(response == null || "".equals(response))
			return responseEnity;
		response = response.replace("||", "|null|").replace("&&", "&null&").replace("$$","$null$")
		.replace("~~","~null~").replace("^^","^null^").replace("``","`null`");
		// With limit -1, "a|b|" gives three fields, the last one empty; exactly 59 are required
		// although only positions 0, 1, 16 and 58 are read.
		String[] responseArray = response.trim().split("\\|", -1);
		if(responseArray.length != 59)
			return responseEnity;
		responseEnity.setReturnCode(getSubReturnCode(responseArray[0]));
		responseEnity.setReturnMsg(responseArray[1]);
		responseEnity.setWriteValue(responseArray[16]);
		responseEnity.setPerip_serial_no(responseArray[58]);
		return responseEnity;
		
	}
	/**
	 * Exactly 31 fields, mapped one to one onto positions 0 to 30 in the order below.
	 */
	private Object parseSmartMeterBuyPowerPresetQuery(String response,Object obj){
		SmartMeterBuyPowerPresetQueryResponseEnity responseEnity = (SmartMeterBuyPowerPresetQueryResponseEnity)obj;
		if(response == null || "".equals(response))
			return responseEnity;
		String[] responseArray = handleResponse(response);
		if(responseArray.length != 31)
			return responseEnity;
		responseEnity.setReturnCode(getSubReturnCode(responseArray[0]));
		responseEnity.setReturnMsg(responseArray[1]);
		responseEnity.setConsNo(responseArray[2]);
		responseEnity.setMeterId(responseArray[3]);
		responseEnity.setConsName(responseArray[4]);
		responseEnity.setElecAddr(responseArray[5]);
		responseEnity.setOrgNo(responseArray[6]);
		responseEnity.setBuyNum(responseArray[7]);
		responseEnity.setRcvAMT(responseArray[8]);
		responseEnity.setAddAMT(responseArray[9]);
		responseEnity.setDedAMT(responseArray[10]);
		responseEnity.setMeterAMT(responseArray[11]);
		responseEnity.setAlarmAMT(responseArray[12]);
		responseEnity.setTickUpperlimitAMT(responseArray[13]);
		responseEnity.setMeterCollTime(responseArray[14]);
		responseEnity.setReMainAMT(responseArray[15]);
		responseEnity.setOverdragtAMT(responseArray[16]);
		responseEnity.setPeakPQ(responseArray[17]);
		responseEnity.setSharpPQ(responseArray[18]);
		responseEnity.setFlatPQ(responseArray[19]);
		responseEnity.setValleyPQ(responseArray[20]);
		responseEnity.setPeakPrice(responseArray[21]);
		responseEnity.setSharpPrice(responseArray[22]);
		responseEnity.setFlatPrice(responseArray[23]);
		responseEnity.setValleyPrice(responseArray[24]);
		responseEnity.setPeripSerialNo(responseArray[25]);
		responseEnity.setWriteFlag(responseArray[26]);
		responseEnity.setReMark(responseArray[27]);
		responseEnity.setLadderFlag(responseArray[28]);
		responseEnity.setRepairLadderYM(responseArray[29]);
		responseEnity.setRepairLadderAMT(responseArray[30]);
		return responseEnity;
	}
	/**
	 * Exactly 47 fields mapped onto positions 0 to 46; a reply with any other count is rejected as
	 * a whole, not filled partially.
	 */
	private Object parseNetMeterCustomerInfoOnlineQuery(String response,Object obj){
		NetMeterCustomerInfoOnlineQueryResponseEnity responseEnity = (NetMeterCustomerInfoOnlineQueryResponseEnity)obj;
		if(response == null || "".equals(response))
			return responseEnity;
		String[] responseArray = handleResponse(response);
		if(responseArray.length != 47)
			return responseEnity;
		responseEnity.setReturnCode(getSubReturnCode(responseArray[0]));
		responseEnity.setReturnMsg(responseArray[1]);
		responseEnity.setBatchNo(responseArray[2]);
		responseEnity.setOrgNo(responseArray[3]);
		responseEnity.setAcctOrgNo(responseArray[4]);
		responseEnity.setBuyTypeCode(responseArray[5]);
		responseEnity.setBuyNum(responseArray[6]);
		responseEnity.setLastChargeDate(responseArray[7]);
		responseEnity.setLastPurchasePq(responseArray[8]);
		responseEnity.setLastRcvAmt(responseArray[9]);
		responseEnity.setAgreeMentPq(responseArray[10]);
		responseEnity.setAlarmValue1(responseArray[11]);
		responseEnity.setAlarmValue2(responseArray[12]);
		responseEnity.setTickUpperLimitPq(responseArray[13]);
		responseEnity.setConsNo(responseArray[14]);
		responseEnity.setConsName(responseArray[15]);
		responseEnity.setElecAddr(responseArray[16]);
		responseEnity.setBuyFixingValue(responseArray[17]);
		responseEnity.setMeterId(responseArray[18]);
		responseEnity.setPeakPrice(responseArray[19]);
		responseEnity.setSharpPrice(responseArray[20]);
		responseEnity.setFlatPrice(responseArray[21]);
		responseEnity.setValleyPrice(responseArray[22]);
		responseEnity.setMeterCollTime(responseArray[23]);
		responseEnity.setRemainPq(responseArray[24]);
		responseEnity.setRemainAmt(responseArray[25]);
		responseEnity.setPeakUsePq(responseArray[26]);
		responseEnity.setSharpUsePq(responseArray[27]);
		responseEnity.setFlatUsePq(responseArray[28]);
		responseEnity.setValleyUsePq(responseArray[29]);
		responseEnity.setAddValue(responseArray[30]);
		responseEnity.setDedValue(responseArray[31]);
		responseEnity.setConsFlag(responseArray[32]);
		responseEnity.setLadderFlag(responseArray[33]);
		responseEnity.setThisLadderPq(responseArray[34]);
		responseEnity.settPurchaseLadderPq(responseArray[35]);
		responseEnity.setFirstPq(responseArray[36]);
		responseEnity.setFirstPrice(responseArray[37]);
		responseEnity.setFirstAmt(responseArray[38]);
		responseEnity.setFirstRemainGuide(responseArray[39]);
		responseEnity.setSecondPq(responseArray[40]);
		responseEnity.setSecondPrice(responseArray[41]);
		responseEnity.setSecondAmt(responseArray[42]);
		responseEnity.setSecondRemainGuide(responseArray[43]);
		responseEnity.setThirdPq(responseArray[44]);
		responseEnity.setThirdPrice(responseArray[45]);
		responseEnity.setThirdAmt(responseArray[46]);
		
		return responseEnity;
	}
	
	/**
	 * Exactly 40 fields mapped onto positions 0 to 39; as with the other counted parsers, a
	 * mismatch leaves every field unset.
	 */
	private Object parseSmartMeterInfoOnlineQuery(String response,Object obj){
		SmartMeterCustomerInfoOnlineQueryResponseEnity responseEnity = (SmartMeterCustomerInfoOnlineQueryResponseEnity)obj;
		if(response == null || "".equals(response))
			return responseEnity;
		String[] responseArray = handleResponse(response);
		if(responseArray.length != 40)
			return responseEnity;
		responseEnity.setReturnCode(getSubReturnCode(responseArray[0]));
		responseEnity.setReturnMsg(responseArray[1]);
		responseEnity.setBatchNo(responseArray[2]);
		responseEnity.setOrgNo(responseArray[3]);
		responseEnity.setIfMeter(responseArray[4]);
		responseEnity.setAcctOrgNo(responseArray[5]);
		responseEnity.setConsNo(responseArray[6]);
		responseEnity.setMeterId(responseArray[7]);
		responseEnity.setConsName(responseArray[8]);
		responseEnity.setElecAddr(responseArray[9]);
		responseEnity.setBuyNum(responseArray[10]);
		responseEnity.setLastChargeDate(responseArray[11]);
		responseEnity.setLastBuyAddr(responseArray[12]);
		responseEnity.setLastRcvAmt(responseArray[13]);
		responseEnity.setLastAddAmt(responseArray[14]);
		responseEnity.setLastdedAmt(responseArray[15]);
		responseEnity.setLastMeterAmt(responseArray[16]);
		responseEnity.setRcRatio(responseArray[17]);
		responseEnity.setVoltRatio(responseArray[18]);
		responseEnity.setAlarmAmt(responseArray[19]);
		responseEnity.setTickUpperLimitAmt(responseArray[20]);
		responseEnity.settPurchaseAmt(responseArray[21]);
		responseEnity.settMeterAmt(responseArray[22]);
		responseEnity.setMeterCollTime(responseArray[23]);
		responseEnity.setRemainAmt(responseArray[24]);
		responseEnity.setOverdraftAmt(responseArray[25]);
		responseEnity.setPeakPq(responseArray[26]);
		responseEnity.setSharpPq(responseArray[27]);
		responseEnity.setFlatPq(responseArray[28]);
		responseEnity.setValleryPq(responseArray[29]);
		responseEnity.setPeakPrice(responseArray[30]);
		responseEnity.setSharpPrice(responseArray[31]);
		responseEnity.setFaltPrice(responseArray[32]);
		responseEnity.setValleryPrice(responseArray[33]);
		responseEnity.setAddAmt(responseArray[34]);
		responseEnity.setDedAmt(responseArray[35]);
		responseEnity.setReMark(responseArray[36]);
		responseEnity.setLadderFlag(responseArray[37]);
		responseEnity.setRepairLadderYm(responseArray[38]);
		responseEnity.setRepairLadderAmt(responseArray[39]);
		return responseEnity;
	}
	/**
	 * Reads positions 0 to 15 with no count check, so the reply needs at least 16 fields.
	 */
	private Object parseSingleUserQuery(String response,Object obj){
		SingleUserQueryResponseEnity responseEnity = (SingleUserQueryResponseEnity)obj;
		if(response == null || "".equals(response))
			return responseEnity;
		String[] responseArray = handleResponse(response);
		responseEnity.setReturnCode(getSubReturnCode(responseArray[0]));
		responseEnity.setReturnMsg(responseArray[1]);
		responseEnity.setRequestCode(responseArray[2]);
		responseEnity.setConsSortCode(responseArray[3]);
		responseEnity.setAcctBal(responseArray[4]);
		responseEnity.setOweAmtSum(responseArray[5]);
		responseEnity.setOwePenaltySum(responseArray[6]);
		responseEnity.setConsNo(responseArray[7]);
		responseEnity.setConsName(responseArray[8]);
		responseEnity.setOrgNo(responseArray[9]);
		responseEnity.setElecAddr(responseArray[10]);
		responseEnity.setPurchaseType(responseArray[11]);
		responseEnity.setLevDisBeginYm(responseArray[12]);
		responseEnity.setLevDisEndYm(responseArray[13]);
		responseEnity.setLevDisAmt(responseArray[14]);
		responseEnity.setIsLevDisFlag(responseArray[15]);
		return responseEnity;
	}
	
	/**
	 * Expects exactly five fields. Position 0 is not read, and the return code at position 1 is
	 * stored as is, without getSubReturnCode.
	 */
	private Object parseObtainCa(String response,Object obj){
		ObtainCAResponseEnity responseEnity = (ObtainCAResponseEnity)obj;
		if(response == null || "".equals(response))
			return responseEnity;
		String[] responseArray = handleResponse(response);
		if(responseArray.length != 5)
			return responseEnity;
		responseEnity.setReturnCode(responseArray[1]);
		responseEnity.setReturnMsg(responseArray[2]);
		responseEnity.setRequestCode(responseArray[3]);
		responseEnity.setCertificate(responseArray[4]);
		return responseEnity;
	}
	/**
	 * Rewrites an empty field between two identical delimiters ('|', '&', '$', '~', '^' or '`')
	 * into the literal "null", then splits on '|'. For example "a||b" becomes "a|null|b" and
	 * splits into three fields. Because the rewrite is global, it also fills empty values inside
	 * compound fields such as the '$'/'&' detail list, and setters receive "null" rather than ""
	 * for empty fields.
	 */
	private String[] handleResponse(String response){
		// A reply ending in '|' gets "null" as its last field, so String.split does not drop it
		// and the exact-length checks in the callers still match.
		String[] responseArray = response.replace("||", "|null|").replace("&&", "&null&").replace("$$","$null$")
		.replace("~~","~null~").replace("^^","^null^").replace("``","`null`").replaceAll("\\|$", "|null").split("\\|");
		return responseArray;
	}
	/**
	 * When the code is exactly nine characters, returns positions 5 to 8, e.g. "ABCDE0000" gives
	 * "0000". Any other length, including the four-character "null" placeholder, is returned
	 * unchanged. The argument always comes from a split array, whose entries are never null.
	 */
	private String getSubReturnCode(String returnCode){
		String transcode;
		if(returnCode.length() == 9)
			transcode = returnCode.substring(5, 9);
		else
			transcode = returnCode;
		return transcode;
	}
}
