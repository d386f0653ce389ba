/*
 * Holds one tbl_wapda row as DBManager.getalldata fills it, for BillAdapter to display and pass
 * on. The company is kept as a string holding an index into a title list, not a name. When a bill
 * is viewed, the url may have the bill number appended.
 */
package com.quarotra.wapdabill.checking.DataModels;

public class WapdaBill_Model {
    int wapda_id;
String wapda_nickname,wapda_company,wapda_billno,wapda_url;

    public int getWapda_id() {
        return wapda_id;
    }

    public void setWapda_id(int wapda_id) {
        this.wapda_id = wapda_id;
    }

    public String getWapda_nickname() {
        return wapda_nickname;
    }

    public void setWapda_nickname(String wapda_nickname) {
        this.wapda_nickname = wapda_nickname;
    }

    public String getWapda_company() {
        return wapda_company;
    }

    public void setWapda_company(String wapda_company) {
        this.wapda_company = wapda_company;
    }

    public String getWapda_billno() {
        return wapda_billno;
    }

    public void setWapda_billno(String wapda_billno) {
        this.wapda_billno = wapda_billno;
    }

    public String getWapda_url() {
        return wapda_url;
    }

    public void setWapda_url(String wapda_url) {
        this.wapda_url = wapda_url;
    }
}
