/*
 * Holds one row of purchase detail as nineteen private String fields, each with a getter and
 * setter; BuyPowerDetailQueryResponseEntity keeps these rows in its buyPowerDetailEntiys list. No
 * constructor is declared, so every field is null until set, and nothing converts amounts, prices
 * or dates out of text.
 */
package com.syretro.net.model;

/**
 * Extends nothing, unlike the Entity-based models beside it, so it carries no serialVersionUID.
 */
public class BuyPowerDetailEntiy {
    private String purchaseId;
    private String purchaseDate;
    /**
     * purchaseAmt and writeCardAmt are kept apart, so a row can report two different money values;
     * nothing here keeps them equal.
     */
    private String purchaseAmt;
    private String writeCardAmt;
    private String purchasePq;
    /**
     * Spelled writeCarPq, the same as the field in BuyPowerDetailQueryResponseEntity; any code
     * that copies between the two by name relies on the matching spelling.
     */
    private String writeCarPq;
    /**
     * consSortCode, elecTypeCode and elecTypeName repeat fields of the response header, so each
     * row carries its own copy of these values.
     */
    private String consSortCode;
    private String elecTypeCode;
    private String elecTypeName;
    private String prcCode;
    private String catPrcName;
    private String prcTsCode;
    private String prcTsName;
    /**
     * Price and amount fields are strings; parse them before doing sums, and expect null when the
     * source left them out.
     */
    private String catKwhPrc;
    private String catKwhAmt;
    private String levelNum;
    private String kwhPrc;
    private String kwhAmt;// 总电量
    private String paraVn;
    public String getPurchaseId() {
        return purchaseId;
    }
    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }
    public String getPurchaseDate() {
        return purchaseDate;
    }
    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }
    public String getPurchaseAmt() {
        return purchaseAmt;
    }
    public void setPurchaseAmt(String purchaseAmt) {
        this.purchaseAmt = purchaseAmt;
    }
    public String getWriteCardAmt() {
        return writeCardAmt;
    }
    public void setWriteCardAmt(String writeCardAmt) {
        this.writeCardAmt = writeCardAmt;
    }
    public String getPurchasePq() {
        return purchasePq;
    }
    public void setPurchasePq(String purchasePq) {
        this.purchasePq = purchasePq;
    }
    public String getWriteCarPq() {
        return writeCarPq;
    }
    public void setWriteCarPq(String writeCarPq) {
        this.writeCarPq = writeCarPq;
    }
    public String getConsSortCode() {
        return consSortCode;
    }
    public void setConsSortCode(String consSortCode) {
        this.consSortCode = consSortCode;
    }
    public String getElecTypeCode() {
        return elecTypeCode;
    }
    public void setElecTypeCode(String elecTypeCode) {
        this.elecTypeCode = elecTypeCode;
    }
    public String getElecTypeName() {
        return elecTypeName;
    }
    public void setElecTypeName(String elecTypeName) {
        this.elecTypeName = elecTypeName;
    }
    public String getPrcCode() {
        return prcCode;
    }
    public void setPrcCode(String prcCode) {
        this.prcCode = prcCode;
    }
    public String getCatPrcName() {
        return catPrcName;
    }
    public void setCatPrcName(String catPrcName) {
        this.catPrcName = catPrcName;
    }
    public String getPrcTsCode() {
        return prcTsCode;
    }
    public void setPrcTsCode(String prcTsCode) {
        this.prcTsCode = prcTsCode;
    }
    public String getPrcTsName() {
        return prcTsName;
    }
    public void setPrcTsName(String prcTsName) {
        this.prcTsName = prcTsName;
    }
    /**
     * The levelNum accessors sit before those of catKwhPrc and catKwhAmt, out of declaration
     * order; the placement has no effect on behaviour.
     */
    public String getLevelNum() {
        return levelNum;
    }
    public void setLevelNum(String levelNum) {
        this.levelNum = levelNum;
    }
    public String getCatKwhPrc() {
        return catKwhPrc;
    }
    public void setCatKwhPrc(String catKwhPrc) {
        this.catKwhPrc = catKwhPrc;
    }
    public String getCatKwhAmt() {
        return catKwhAmt;
    }
    public void setCatKwhAmt(String catKwhAmt) {
        this.catKwhAmt = catKwhAmt;
    }
    public String getKwhPrc() {
        return kwhPrc;
    }
    public void setKwhPrc(String kwhPrc) {
        this.kwhPrc = kwhPrc;
    }
    public String getKwhAmt() {
        return kwhAmt;
    }
    public void setKwhAmt(String kwhAmt) {
        this.kwhAmt = kwhAmt;
    }
    public String getParaVn() {
        return paraVn;
    }
    public void setParaVn(String paraVn) {
        this.paraVn = paraVn;
    }
}
